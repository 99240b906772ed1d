/*
 * Implements MessageService by passing lookups and entity insert, update and delete to a
 * ContactDao, and by sending a Message through an email Messenger and an SMS Messenger. All three
 * collaborators arrive through setters and start null, so each must be set before the methods that
 * use it are called. delete turns exceptions into the status codes declared here.
 */
package tw.org.taltalix.msg;

import java.util.List;

import org.apache.log4j.Logger;

public class MessageManager implements MessageService {
    private ContactDao contactDao;
    public final static int STATE_CODE_SUCCESSFUL = 0;
    public final static int STATE_CODE_UNKNOW_ERROR = 1;
    public final static int STATE_CODE_MOSSION_REFERENCE = 2;
    protected Logger logger;
    protected Messenger emailMessenger = null;
    protected Messenger smsMessenger = null;

    public MessageManager() {
        logger = Logger.getLogger(getClass());
    }

    public void setContactDao(ContactDao dao) {
        this.contactDao = dao;
    }
    
    public void setEmailMessenger(Messenger msgr) {
        emailMessenger = msgr;
    }
    
    public void setSmsMessenger(Messenger msgr) {
        smsMessenger = msgr;
    }

    @Override
    public Contact[] getAllContacts() {
        List<Contact> c = contactDao.findContacts();
        return c.toArray(new Contact[0]);
    }

    @Override
    public ContactGroup[] getAllGroups() {
        List<ContactGroup> g = contactDao.findGroups();
        return g.toArray(new ContactGroup[0]);
    }

    @Override
    public Contact getContact(String name) {
        return contactDao.findContactByName(name);
    }

    @Override
    public void insert(Object entity) {
        contactDao.insert(entity);
    }
    
    @Override
    public int delete(Object entity) {
        // Any exception from the DAO is caught and its stack trace printed. Code 2 is returned
        // when the exception text contains the fixed reference-constraint message; code 1 is
        // returned otherwise.
        try {
            contactDao.delete(entity);
            return STATE_CODE_SUCCESSFUL;
        } catch (Exception ex) {
            ex.printStackTrace();
            if ((ex.toString().indexOf("DELETE 陳述式與 REFERENCE 條件約束 \"MSGMSSGECONTACTcntctsD\"")) >= 0) 
                return STATE_CODE_MOSSION_REFERENCE;

            return STATE_CODE_UNKNOW_ERROR;
        }
    }
    
    @Override
    public void update(Object entity) {
        contactDao.update(entity);
    }
    
    @Override
    public void sendMessage(Message msg) {
        // Email goes first, then SMS, each only when its flag is set; the WS and Taipei flags are
        // not read here. Each messenger's ResultData text is only logged, not returned.
        if(msg.isSendEmail()) {
            ResultData data = emailMessenger.send(msg);
            logger.info(data.getMessage());
        }

        if(msg.isSendSms()) {
            ResultData data = smsMessenger.send(msg);
            logger.info(data.getMessage());
        }
    }

    private static void test() {
        MessageManager message = new MessageManager();
        Contact smsUser = new Contact();
        
        message.delete(smsUser);
        message.insert(smsUser);
        
        smsUser.setDescription("第二次修改");
        message.update(smsUser);
        
    }

    @Override
    public ContactGroup getContactGroup(String name) {
        return contactDao.findGroupByName(name);
    }
}
