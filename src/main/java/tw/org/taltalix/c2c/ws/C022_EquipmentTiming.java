package tw.org.taltalix.c2c.ws;

/**
 * Request bean of the ctocwebservice type C022_EquipmentTiming; the service hands it on unread.
 */
public class C022_EquipmentTiming implements java.io.Serializable {
    public C022_EquipmentTiming() {
    }
}
