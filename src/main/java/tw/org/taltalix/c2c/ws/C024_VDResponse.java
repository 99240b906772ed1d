package tw.org.taltalix.c2c.ws;

/**
 * Request bean of the ctocwebservice type C024_VDResponse; the service hands it on unread.
 */
public class C024_VDResponse implements java.io.Serializable {
    public C024_VDResponse() {
    }
}
