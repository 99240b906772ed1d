/*
 * Carries the single flag string that a ctocwebservice operation returns; the test looks for the
 * text true in it.
 */
package tw.org.taltalix.c2c.ws;

/**
 * Reply of every ctocwebservice operation, type {http://ctocwebservice}Status.
 */
public class Status implements java.io.Serializable {
    private java.lang.String flag;

    public Status() {
    }

    public java.lang.String getFlag() {
        return flag;
    }

    public void setFlag(java.lang.String flag) {
        this.flag = flag;
    }
}
