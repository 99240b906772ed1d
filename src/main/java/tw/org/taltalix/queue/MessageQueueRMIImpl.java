/*
 * Server-side remote object that answers each MessageQueueRMI call by delegating directly to its
 * own MultiQueueManager, so all queues live in this one instance; main builds one under the
 * default name and exits with status 1 if that throws.
 */
package tw.org.taltalix.queue;

import java.rmi.RemoteException;

import tw.org.taltalix.rmi.AbstractRMIImpl;

/**
 * Implement a multi-queue manager in RMI interface
 */
public class MessageQueueRMIImpl extends AbstractRMIImpl implements MessageQueueRMI {
	/**
	 * Held per instance, so separate instances keep separate queue sets.
	 */
	private MultiQueueManager qman = new MultiQueueManager();
	
	public MessageQueueRMIImpl(String name) throws RemoteException {
		super(name);
	}

	public MessageQueueRMIImpl() throws RemoteException {
		// The superclass receives MessageQueueRMI.NAME, the same name MessageQueueService looks up
		// when no name is given.
		super(MessageQueueRMI.NAME);
	}

	public String makeSerialName() {
		// Names come from a static method of MultiQueueManager, not from this instance's qman.
		return MultiQueueManager.makeSerialName();
	}
	
	public void addQueue(String name) {
		qman.addQueue(name);
	}

	public void delQueue(String name) {
		qman.delQueue(name);
	}

	public void register(String name, int type) {
		qman.register(name, type);
	}

	public void unregister(String name, int type) {
		qman.unregister(name, type);
	}

	public QueueStatus[] getQueueStatus() {
		return qman.getQueueStatus();
	}
	
	public String[] getQueueNames() {
		return qman.getQueueNames();
	}

	public int[] getRegisteredTypes(String name) {
		return qman.getRegisteredTypes(name);
	}

	public void push(int type, Object data) {
		qman.push(type, data);
	}

	public void push(String name, int type, Object data) {
		qman.push(name, type, data);
	}

	public QueueData pop(String name) {
		return qman.pop(name);
	}

	public QueueData[] popAll(String name) {
		return qman.popAll(name);
	}

	public QueueData peek(String name) {
		return qman.peek(name);
	}
	
	public static void main(String[] arg) {
		try {
			new MessageQueueRMIImpl();
			System.out.println("MessageQueueRMIImpl ready.");
		}
		catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
	}
	
}
