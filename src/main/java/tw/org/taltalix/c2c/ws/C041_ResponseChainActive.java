package tw.org.taltalix.c2c.ws;

/**
 * Request bean of the ctocwebservice type C041_ResponseChainActive; the service hands it on unread.
 */
public class C041_ResponseChainActive implements java.io.Serializable {
    public C041_ResponseChainActive() {
    }
}
