package tw.org.taltalix.c2c.ws;

/**
 * Request bean of the ctocwebservice type C035_RequestCMSMsg; the service hands it on unread.
 */
public class C035_RequestCMSMsg implements java.io.Serializable {
    public C035_RequestCMSMsg() {
    }
}
