package tw.org.taltalix.c2c.ws;

/**
 * Request bean of the ctocwebservice type C029_RunTiming; the service hands it on unread.
 */
public class C029_RunTiming implements java.io.Serializable {
    public C029_RunTiming() {
    }
}
