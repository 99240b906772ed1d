package tw.org.taltalix.c2c.ws;

/**
 * Request bean of the ctocwebservice type C033_HighwayEvent; the service hands it on unread.
 */
public class C033_HighwayEvent implements java.io.Serializable {
    public C033_HighwayEvent() {
    }
}
