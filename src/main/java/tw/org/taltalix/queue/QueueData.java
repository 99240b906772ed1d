/*
 * Serializable message envelope pairing an int type with any payload.
 */
package tw.org.taltalix.queue;

import java.io.Serializable;

public class QueueData implements Serializable {
    public int type=-1;
    public Object data=null;
    
    public QueueData(int t, Object d){
        type=t;
        data=d;
    }
}
