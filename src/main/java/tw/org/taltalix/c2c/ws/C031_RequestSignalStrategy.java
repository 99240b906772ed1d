package tw.org.taltalix.c2c.ws;

/**
 * Request bean of the ctocwebservice type C031_RequestSignalStrategy; the service hands it on unread.
 */
public class C031_RequestSignalStrategy implements java.io.Serializable {
    public C031_RequestSignalStrategy() {
    }
}
