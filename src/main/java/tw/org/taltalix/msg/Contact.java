/*
 * Persistent contact record in table MSG_CONTACT, with a generated integer id and length-limited
 * text columns. Identity rests only on the id. equals and hashCode agree, so a saved contact
 * matches any other instance with the same id. An unsaved contact matches only itself.
 */
package tw.org.taltalix.msg;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 聯絡人. A saved contact equals another by id; an unsaved one (id 0) only equals itself.
 */
@Entity
@Table(name = "MSG_CONTACT")
public class Contact implements Serializable {

    /**
     * Zero until the persistence provider assigns a value; equals and hashCode treat zero as not
     * yet saved.
     */
    @Id @GeneratedValue(strategy=GenerationType.AUTO)
    private int id;
    @Column(length=60)
    private String fullName;
    @Column(length=100)
    private String organization;
    @Column(length=30)
    private String mobile;
    @Column(length=100)
    private String email;
    @Column(length=255)
    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        // Two unsaved contacts with id 0 are unequal even when every field matches, so both can
        // sit in one hash set.
        return id != 0 && obj instanceof Contact && ((Contact) obj).id == id;
    }

    public int hashCode() {
        // Falls back to the identity hash for id 0, in line with equals. The hash changes once the
        // id is set, so a contact kept in a hash set while it is saved will no longer be found
        // there.
        return id != 0 ? id : System.identityHashCode(this);
    }

    /**
     * Lists and tables that render a contact show only its full name.
     */
    public String toString() {
        return fullName;
    }
}
