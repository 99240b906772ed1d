package tw.org.taltalix.c2c.ws;

/**
 * Request bean of the ctocwebservice type C034_RecommendCMSMsg; the service hands it on unread.
 */
public class C034_RecommendCMSMsg implements java.io.Serializable {
    public C034_RecommendCMSMsg() {
    }
}
