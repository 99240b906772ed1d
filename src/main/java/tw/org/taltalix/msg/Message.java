/*
 * Persists an outgoing message as a JPA entity: text, type, location values, per-channel send
 * flags and an end time, plus direct Contact recipients and ContactGroups linked through join
 * tables. Collection getters hand out new arrays and collection setters replace the set contents,
 * so callers never hold the internal sets. getAllContacts merges direct contacts with every
 * group's members into one recipient list, which the messengers use for delivery. The toString
 * helpers cover only direct contacts and group names. clone copies content and links into a new,
 * unsaved instance.
 */
package tw.org.taltalix.msg;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinTable;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

@Entity
@Table(name = "MSG_MESSAGE")
public class Message implements Serializable, Cloneable {

    /**
     * Generated by the persistence provider on insert; it stays 0 on a new or cloned instance
     * until that instance is saved.
     */
    @Id @GeneratedValue(strategy=GenerationType.AUTO)
    private int id;
    @Temporal(TemporalType.TIMESTAMP)
    private Date sendDate;
    /**
     * Column lengths bound what the table accepts; the setters do not check them.
     */
    @Column(length=60)
    private String subject;
    @Column(length=255)
    private String content;
    @Column(length=100)
    private String loc;
    @Column(length=10)
    private String msgType;
    private boolean sendEmail;
    private boolean sendSms;
    private boolean sendWS;
    private double gisX;
    private double gisY;
    private boolean sendTaipei;
    
    @Temporal(TemporalType.TIMESTAMP)
    private Date endTime;
    
    /**
     * Only refresh cascades, so persisting or removing a message does not persist or remove the
     * Contact rows, only the join-table links; eager fetch loads the contacts together with the
     * message.
     */
    @OneToMany(cascade=CascadeType.REFRESH, fetch=FetchType.EAGER)
    @JoinTable(name="MSG_MESSAGE_CONTACT")
    private Set<Contact> contacts = new HashSet<Contact>();
    /**
     * Same mapping as contacts, with its links kept in a separate join table.
     */
    @OneToMany(cascade=CascadeType.REFRESH, fetch=FetchType.EAGER)
    @JoinTable(name="MSG_MESSAGE_GROUP")
    private Set<ContactGroup> groups = new HashSet<ContactGroup>();

    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date date) {
        sendDate = date;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSendEmail() {
        return sendEmail;
    }

    public void setSendEmail(boolean sendEmail) {
        this.sendEmail = sendEmail;
    }

    public boolean isSendSms() {
        return sendSms;
    }
    public void setSendSms(boolean sendSms) {
        this.sendSms = sendSms;
    }

    public Contact[] getContacts() {
        // The sized array lets toArray fill it directly; a new array is built on each call, so
        // changing it leaves the set alone.
        Contact[] c = new Contact[contacts.size()];
        return contacts.toArray(c);
    }

    public void setContacts(Collection<Contact> contact) {
        // Clears before adding, so the set ends up holding exactly the given elements with
        // duplicates collapsed; a null collection throws after the set has already been emptied.
        this.contacts.clear();
        this.contacts.addAll(contact);
    }
    
    public ContactGroup[] getGroups() {
        ContactGroup[] g = new ContactGroup[groups.size()];
        return groups.toArray(g);
    }

    public void setGroups(Collection<ContactGroup> group) {
        this.groups.clear();
        this.groups.addAll(group);
    }

    /**取得此訊息所有收件者*/
    public Contact[] getAllContacts() {
        // Direct contacts and each group's contacts go into one HashSet, so a person reachable
        // both ways appears once, as decided by Contact's equals and hashCode; the array order is
        // not fixed.
        Set<Contact> allContacts = new HashSet<Contact>();
        allContacts.addAll(this.contacts);
        for(ContactGroup grp:this.groups) {
            allContacts.addAll(Arrays.asList(grp.getContacts()));
        }
        return allContacts.toArray(new Contact[0]);
    }

    public String contactToString() {
        StringBuilder txt = new StringBuilder();
        for(Contact c : contacts) {
            txt.append(c.getFullName()).append(",");
        }
        // Trims the trailing comma: contacts named A and B give "A,B", and no contacts give an
        // empty string.
        if(txt.length() > 0) {
            return txt.substring(0, txt.length() - 1);
        } else {
            return txt.toString();
        }
    }
    
    public String contactEmailToString() {
        StringBuilder txt = new StringBuilder();
        for(Contact c : contacts) {
            txt.append(c.getEmail()).append(",");
        }
        if(txt.length() > 0) {
            return txt.substring(0, txt.length() - 1);
        } else {
            return txt.toString();
        }
    }
    
    /**
     * Joins group names the same way; group members are not listed.
     */
    public String groupToString() {
        StringBuilder txt = new StringBuilder();
        for(ContactGroup g : groups) {
            txt.append(g.getName()).append(",");
        }
        if(txt.length() > 0) {
            return txt.substring(0, txt.length() - 1);
        } else {
            return txt.toString();
        }
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public boolean isSendWS() {
        return sendWS;
    }

    public void setSendWS(boolean sendWS) {
        this.sendWS = sendWS;
    }

    public double getGisX() {
        return gisX;
    }

    public void setGisX(double gisX) {
        this.gisX = gisX;
    }

    public double getGisY() {
        return gisY;
    }

    public void setGisY(double gisY) {
        this.gisY = gisY;
    }

    public boolean isSendTaipei() {
        return sendTaipei;
    }

    public void setSendTaipei(boolean sendTaipei) {
        this.sendTaipei = sendTaipei;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    
    /**
     * Builds a new instance through the setters instead of Object.clone; id and sendDate are not
     * copied, and contacts and groups go into new sets that share the same Contact and
     * ContactGroup objects.
     */
    public Message clone() {
        Message msg = new Message();
        msg.setSubject(subject);
        msg.setContent(content);
        msg.setSendEmail(this.isSendEmail());
        msg.setSendSms(this.isSendSms());
        msg.setSendWS(this.isSendWS());
        msg.setSendTaipei(this.isSendTaipei());
        msg.setContacts(Arrays.asList(getContacts()));
        msg.setGroups(Arrays.asList(getGroups()));
        msg.setLoc(loc);
        msg.setMsgType(msgType);
        msg.setGisX(gisX);
        msg.setGisY(gisY);
        msg.setEndTime(endTime);
        return msg;
    }
    
    public String toString() {
        // Reflection lists every field, including the eagerly loaded sets.
        return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

}
