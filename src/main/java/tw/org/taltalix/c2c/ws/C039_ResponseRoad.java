package tw.org.taltalix.c2c.ws;

/**
 * Request bean of the ctocwebservice type C039_ResponseRoad; the service hands it on unread.
 */
public class C039_ResponseRoad implements java.io.Serializable {
    public C039_ResponseRoad() {
    }
}
