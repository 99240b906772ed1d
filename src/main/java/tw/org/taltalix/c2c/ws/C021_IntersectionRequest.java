package tw.org.taltalix.c2c.ws;

/**
 * Request bean of the ctocwebservice type C021_IntersectionRequest; the service hands it on unread.
 */
public class C021_IntersectionRequest implements java.io.Serializable {
    public C021_IntersectionRequest() {
    }
}
