/*
 * Declares contact and group lookups, generic entity insert, update and delete, and sending a
 * Message; delete reports an int status code.
 */
package tw.org.taltalix.msg;

public interface MessageService {
    public Contact[] getAllContacts();
    public ContactGroup[] getAllGroups();
    public Contact getContact(String name);
    public ContactGroup getContactGroup(String name);
    public void insert(Object entity);
    public int delete(Object object);
    
    public void update(Object object);
    
    /**寄發一則訊息*/
    public void sendMessage(Message msg);
}
