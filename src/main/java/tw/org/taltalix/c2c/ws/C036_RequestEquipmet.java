package tw.org.taltalix.c2c.ws;

/**
 * Request bean of the ctocwebservice type C036_RequestEquipmet; the service hands it on unread.
 */
public class C036_RequestEquipmet implements java.io.Serializable {
    public C036_RequestEquipmet() {
    }
}
