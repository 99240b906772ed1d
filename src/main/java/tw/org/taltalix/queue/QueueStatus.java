package tw.org.taltalix.queue;

import java.io.Serializable;
import java.util.Set;
import java.util.TreeSet;

/**
 * Snapshot of one managed queue: name, fill level, times and the types it is registered for.
 * A new queue counts as popped at its creation, so the idle sweep gives it the full timeout.
 */
public class QueueStatus implements Serializable {
    private String name;
    private int size;
    private int remainingCapacity;
    private final long creationTime = System.currentTimeMillis();
    private long lastPopTime = creationTime;
    private long lastPushTime;
    private Set<Integer> types = new TreeSet<Integer>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getRemainingCapacity() {
        return remainingCapacity;
    }

    public void setRemainingCapacity(int remainingCapacity) {
        this.remainingCapacity = remainingCapacity;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public long getLastPopTime() {
        return lastPopTime;
    }

    public void setLastPopTime(long lastPopTime) {
        this.lastPopTime = lastPopTime;
    }

    public long getLastPushTime() {
        return lastPushTime;
    }

    public void setLastPushTime(long lastPushTime) {
        this.lastPushTime = lastPushTime;
    }

    public synchronized void addType(int type) {
        types.add(type);
    }

    public synchronized void removeType(int type) {
        types.remove(type);
    }

    public synchronized int[] getTypes() {
        int[] t = new int[types.size()];
        int i = 0;
        for (int type : types)
            t[i++] = type;
        return t;
    }
}
