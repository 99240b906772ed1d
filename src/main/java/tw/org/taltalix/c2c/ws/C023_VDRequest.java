package tw.org.taltalix.c2c.ws;

/**
 * Request bean of the ctocwebservice type C023_VDRequest; the service hands it on unread.
 */
public class C023_VDRequest implements java.io.Serializable {
    public C023_VDRequest() {
    }
}
