package tw.org.taltalix.c2c.ws;

/**
 * Request bean of the ctocwebservice type C038_RequestRoad; the service hands it on unread.
 */
public class C038_RequestRoad implements java.io.Serializable {
    public C038_RequestRoad() {
    }
}
