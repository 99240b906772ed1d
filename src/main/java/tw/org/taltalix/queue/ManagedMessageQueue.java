/*
 * Wraps a fair bounded blocking queue of QueueData and keeps a QueueStatus record beside it:
 * offers, takes, drains and peeks stamp times on it, and getStatus fills in the current size and
 * free space before handing it out.
 */
package tw.org.taltalix.queue;

import java.util.Collection;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Managed version of ArrayBlockingQueue for internal use.
 */
public class ManagedMessageQueue extends ArrayBlockingQueue<QueueData> {

	private QueueStatus status;
	/**
	 * Counts threads currently inside take; isBlocking reads it to tell whether a consumer is
	 * waiting.
	 */
	private final AtomicInteger blocked = new AtomicInteger();
		
	public ManagedMessageQueue(String name, int capacity) {
		// Passing true for fairness makes threads waiting on the queue get served in arrival
		// order.
		super(capacity, true);
		status = new QueueStatus();
		status.setName(name);
	}

	public QueueStatus getStatus() {
		// The same status object is returned each time, so a caller holding it sees later updates
		// too.
		status.setSize(size());
		status.setRemainingCapacity(remainingCapacity());
		return status;
	}
	
	public void setName(String name) {
		status.setName(name);
	}
	
	public String getName() {
		return status.getName();
	}

	public void register(int type) {
		status.addType(type);
	}

	public void unregister(int type) {
		status.removeType(type);
	}

	public int[] getRegisteredTypes() {
		return status.getTypes();
	}
	
	public boolean isBlocking() {
		return blocked.get() > 0;
	}
	
	public int drainTo(Collection<? super QueueData> c) {
		try {
			return super.drainTo(c);
		}
		finally {
			// The time is stamped in finally, so it is set even when the call throws; a peek
			// stamps the pop time as well.
			status.setLastPopTime(System.currentTimeMillis());
		}
	}
	
	public boolean offer(QueueData e) {
		try {
			return super.offer(e);
		}
		finally {
			status.setLastPushTime(System.currentTimeMillis());
		}
	}

	public QueueData take() throws InterruptedException {
		try {
			blocked.incrementAndGet();
			return super.take();
		}
		finally {
			blocked.decrementAndGet();
			status.setLastPopTime(System.currentTimeMillis());
		}
	}

	public QueueData peek() {
		try {
			return super.peek();
		}
		finally {
			status.setLastPopTime(System.currentTimeMillis());
		}
	}
}
