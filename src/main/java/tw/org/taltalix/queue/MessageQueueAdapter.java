/*
 * Base class for a consumer thread that owns one named queue on the message queue service. A
 * constructor creates the queue, either under a serial name from the server or under a given name
 * after deleting any old one. It then registers the adapter's types and records the adapter with
 * the service. run pulls all pending items in a loop and hands them to refresh, rebuilding the
 * queue whenever popAll yields null or throws, until close clears keepRunning.
 */
package tw.org.taltalix.queue;

public abstract class MessageQueueAdapter extends Thread {
	private String qname = "";
	private MessageQueueService queue;
	/**
	 * Starts empty, so a reconnect before any registration recreates the queue with zero types.
	 */
	private int[] types = new int[0];
	private volatile boolean keepRunning = true;
		
	public MessageQueueAdapter(MessageQueueService queue) {
		this.queue = queue;
		qname = queue.addQueue();
		queue.setQueueAdapter(this);
		System.out.println("Queue added: " + qname);
	}
	
	public MessageQueueAdapter(MessageQueueService queue, int[] types) {
		this(queue);
		this.types = types;
		queue.register(qname, types);
		queue.setQueueAdapter(this);
	}

	public MessageQueueAdapter(MessageQueueService queue, String qname) {
		this.queue = queue;
		this.qname = qname;
		// Deleting first means the adapter starts on a new queue even if one with this name
		// already exists.
		queue.delQueue(this.qname);
		queue.addQueue(this.qname);
		queue.setQueueAdapter(this);
		System.out.println("Queue added: " + qname);
	}

	public MessageQueueAdapter(MessageQueueService queue, String qname, int[] types) {
		this(queue, qname);
		this.types = types;
		queue.register(qname, types);
		queue.setQueueAdapter(this);
	}

	public MessageQueueAdapter() {
		queue = MessageQueueService.getInstance();
		qname = queue.addQueue();
		queue.setQueueAdapter(this);
		System.out.println("Queue added: " + qname);
	}

	public MessageQueueAdapter(int[] types) {
		this();
		this.types = types;
		queue.register(qname, types);
		queue.setQueueAdapter(this);
	}
	
	public MessageQueueAdapter(String qname) {
		queue = MessageQueueService.getInstance();
		this.qname = qname;
		queue.delQueue(this.qname);
		queue.addQueue(this.qname);
		queue.setQueueAdapter(this);
		System.out.println("Queue added: " + qname);
	}
	
	public MessageQueueAdapter(String qname, int[] types) {
		this(qname);
		this.types = types;
		queue.register(qname, types);
		queue.setQueueAdapter(this);
	}
	
	public void reconnect() {
		queue.delQueue(qname);
		queue.addQueue(qname);
		queue.register(qname, types);
	}
	
	public void register(int[] type) {
		queue.register(qname, type);
		types = type;
	}
	
	public int[] getTypes() {
		return types;
	}
	
	public void close() {
		keepRunning = false;
		queue.delQueue(qname);
		System.out.println("Queue removed: " + qname);
	}
	
	public abstract void refresh(QueueData[] data);
	
	public void run() {
		// loop until closed
		System.out.println("MessageQueueAdapter: Begin listening to " + qname);
		while (keepRunning) {
			QueueData[] data = null;
			try {
				// A null result is how the service reports a failed remote call, so it leads to
				// reconnect rather than refresh.
				data = queue.popAll(qname);
				if (data != null) {
					// update data
					refresh(data);
				}
				else {
					// reconnect
					reconnect();
				}
			}
			catch (Exception ex) {
				System.err.println("MessageQueueAdapter exception!");
				ex.printStackTrace();
				reconnect();
			}
		}
		close();
	}
	
	public void finalize() throws Throwable {
		close();
		super.finalize();
	}
	
}
