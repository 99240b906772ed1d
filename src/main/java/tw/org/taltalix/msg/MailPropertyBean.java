/*
 * Holds mail sending settings as bean properties: sender address, SMTP server, login id and
 * password, whether SMTP authentication is used, and whether the settings are to be saved.
 * toString builds its text from all fields by reflection.
 */
package tw.org.taltalix.msg;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

/**
 * 郵件設定: sender address, SMTP server and account. Strings start empty, so a saved copy
 * (Properties) never holds null.
 */
public class MailPropertyBean {
    /**
     * Empty rather than null until set; the setters store whatever they are given.
     */
    private String address = "";
    private String mailServer = "";
    private String id = "";
    private String pw = "";
    /**
     * Both flags default to false.
     */
    private boolean SMTPAuth;
    private boolean save;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMailServer() {
        return mailServer;
    }

    public void setMailServer(String mailServer) {
        this.mailServer = mailServer;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPw() {
        return pw;
    }

    public void setPw(String pw) {
        this.pw = pw;
    }

    public boolean isSMTPAuth() {
        return SMTPAuth;
    }

    public void setSMTPAuth(boolean SMTPAuth) {
        this.SMTPAuth = SMTPAuth;
    }

    public boolean isSave() {
        return save;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    /**
     * Uses Commons Lang reflection, so fields added later appear in the text without changes here.
     */
    public String toString() {
        return ReflectionToStringBuilder.toString(this);
    }
}
