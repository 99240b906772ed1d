package tw.org.taltalix.c2c.ws;

/**
 * Request bean of the ctocwebservice type C030_ResponeRunTiming; the service hands it on unread.
 */
public class C030_ResponeRunTiming implements java.io.Serializable {
    public C030_ResponeRunTiming() {
    }
}
