package tw.org.taltalix.c2c.ws;

/**
 * Request bean of the ctocwebservice type C037_ResponseEquipment; the service hands it on unread.
 */
public class C037_ResponseEquipment implements java.io.Serializable {
    public C037_ResponseEquipment() {
    }
}
