/*
 * Persistent named group of contacts in table MSG_CONTACT_GROUP, linked to its members
 * many-to-many through join table MSG_GROUP_CONTACT. The member list is fetched eagerly with the
 * group. Readers get an array copied from the list, while setContacts replaces the list outright.
 */
package tw.org.taltalix.msg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

/**
 * 聯絡人群組; its members are loaded with it, so a detached group still lists them.
 */
@Entity
@Table(name = "MSG_CONTACT_GROUP")
public class ContactGroup implements Serializable {

    @Id @GeneratedValue(strategy=GenerationType.AUTO)
    private int id;
    @Column(length=60)
    private String name;
    @Column(length=255)
    private String description;
    /**
     * Starts empty, so getContacts works on a new group. setContacts must not be given null,
     * because getContacts calls size on this list.
     */
    @ManyToMany(fetch=FetchType.EAGER)
    @JoinTable(name="MSG_GROUP_CONTACT")
    private List<Contact> contacts = new ArrayList<Contact>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesciption() {
        return description;
    }

    public void setDesciption(String description) {
        this.description = description;
    }

    /**
     * Returns a new array each time, so changing it does not alter the group's membership; changes
     * go through setContacts.
     */
    public Contact[] getContacts() {
        return contacts.toArray(new Contact[contacts.size()]);
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public String toString() {
        return name;
    }
}
