package tw.org.taltalix.c2c.ws;

/**
 * Request bean of the ctocwebservice type C032_SignalStrategy; the service hands it on unread.
 */
public class C032_SignalStrategy implements java.io.Serializable {
    public C032_SignalStrategy() {
    }
}
