package tw.org.taltalix.c2c.ws;

/**
 * Request bean of the ctocwebservice type C040_ChainActive; the service hands it on unread.
 */
public class C040_ChainActive implements java.io.Serializable {
    public C040_ChainActive() {
    }
}
