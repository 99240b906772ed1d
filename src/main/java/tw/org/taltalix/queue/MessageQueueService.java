/*
 * Client-side facade for the remote message queue server: it looks up a MessageQueueRMI by name,
 * optionally on a given server, and forwards each call to it. Every remote call is wrapped the
 * same way: on any exception it prints the error, replaces the reference by calling rebind, and
 * returns null or nothing without retrying. A static list of adapters lets delAllQueue close every
 * adapter recorded through setQueueAdapter. main offers a small command line for listing names,
 * deleting queues and showing types.
 */
package tw.org.taltalix.queue;

import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.util.ArrayList;

import tw.org.taltalix.rmi.AbstractService;

/**
 * This class is an rmi service for MessageQueue
 *
 */
public class MessageQueueService extends AbstractService {

	/**
	 * Shared default instance created lazily by getInstance; the public constructors make separate
	 * instances that do not touch it.
	 */
	private static MessageQueueService mqService;
	/**
	 * Static, so adapters from every instance land in one list and delAllQueue closes them all
	 * regardless of which instance they used.
	 */
	private static ArrayList<MessageQueueAdapter> mqlist = 
			new ArrayList<MessageQueueAdapter>();
	/**
	 * May be null when rebind failed; the next call then throws inside its try, reaches the catch
	 * and attempts rebind again.
	 */
	private MessageQueueRMI qman;
	
	public static MessageQueueService getInstance() {
		if (mqService == null) {
			mqService = new MessageQueueService();
		}
		return mqService;
	}
	
	private MessageQueueService() {
		super(MessageQueueRMI.NAME);
		// The cast succeeds on null, so a failed lookup leaves qman null rather than throwing from
		// the constructor.
		qman = (MessageQueueRMI) rebind();
	}
	
	public MessageQueueService(String svr) {
		super(MessageQueueRMI.NAME, svr);
		qman = (MessageQueueRMI) rebind();
	}
	
	public MessageQueueService(String obj, String svr) {
		super(obj, svr);
		qman = (MessageQueueRMI) rebind();
	}

	public String makeSerialName() {
		try {
			return qman.makeSerialName();
		}
		catch (Exception e) {
			System.err.println(e);
			// rebind
			qman = (MessageQueueRMI) rebind();
		}
		return null;
	}
	
	public String addQueue(String qname) {
		try {
			qman.addQueue(qname);
			return qname;
		}
		catch (Exception e) {
			System.err.println(e);
			// rebind
			qman = (MessageQueueRMI) rebind();
		}
		return null;
	}

	public String addQueue() {
		try {
			// Two remote calls: a serial name is fetched first and then added; if the add fails,
			// the fetched name is dropped and null is returned.
			String qname = qman.makeSerialName();
			qman.addQueue(qname);
			return qname;
		}
		catch (Exception e) {
			System.err.println(e);
			// rebind
			qman = (MessageQueueRMI) rebind();
		}
		return null;
	}
	
	public void delQueue(String qname) {
		try {
			qman.delQueue(qname);
		}
		catch (Exception e) {
			System.err.println(e);
			// rebind
			qman = (MessageQueueRMI) rebind();
		}
	}
	
	public void register(String qname, int type) {
		try {
			qman.register(qname, type);
		}
		catch (Exception e) {
			System.err.println(e);
			// rebind
			qman = (MessageQueueRMI) rebind();
		}
	}
	
	public void register(String qname, int[] types) {
		try {
			// A failure on any type stops the loop, so later types are not registered; with types
			// 3, 5, 7 and a failure on 5, only 3 ends up registered.
			for (int i=0; i<types.length; i++) {
				qman.register(qname, types[i]);
			}
		}
		catch (Exception e) {
			System.err.println(e);
			// rebind
			qman = (MessageQueueRMI) rebind();
		}
	}
	
	public void unregister(String qname, int type) {
		try {
			qman.unregister(qname, type);
		}
		catch (Exception e) {
			System.err.println(e);
			// rebind
			qman = (MessageQueueRMI) rebind();
		}
	}
	
	public QueueStatus[] getQueueStatus() {
		try {
			return qman.getQueueStatus();
		}
		catch (Exception e) {
			System.err.println(e);
			// rebind
			qman = (MessageQueueRMI) rebind();
		}
		return null;
	}
	
	public String[] getQueueNames() {
		try {
			return qman.getQueueNames();
		}
		catch (Exception e) {
			System.err.println(e);
			// rebind
			qman = (MessageQueueRMI) rebind();
		}
		return null;
	}
	
	public int[] getRegisteredTypes(String qname) {
		try {
			return qman.getRegisteredTypes(qname);
		}
		catch (Exception e) {
			System.err.println(e);
			// rebind
			qman = (MessageQueueRMI) rebind();
		}
		return null;
	}

	public void push(int type, Object data) {
		try {
			qman.push(type, data);
		}
		catch (Exception e) {
			System.err.println(e);
			// rebind
			qman = (MessageQueueRMI) rebind();
		}
	}
	
	public void push(String qname, int type, Object data) {
		try {
			qman.push(qname, type, data);
		}
		catch (Exception e) {
			System.err.println(e);
			// rebind
			qman = (MessageQueueRMI) rebind();
		}
	}

	public QueueData pop(String qname) {
		try {
			return qman.pop(qname);
		}
		catch (Exception e) {
			System.err.println(e);
			// rebind
			qman = (MessageQueueRMI) rebind();
		}
		return null;
	}
	
	public QueueData[] popAll(String qname) {
		try {
			return qman.popAll(qname);
		}
		catch (Exception e) {
			System.err.println(e);
			// rebind
			qman = (MessageQueueRMI) rebind();
		}
		return null;
	}
	
	public QueueData peek(String qname) {
		try {
			return qman.peek(qname);
		}
		catch (Exception e) {
			System.err.println(e);
			// rebind
			qman = (MessageQueueRMI) rebind();
		}
		return null;
	}
	
	@Override public Remote rebind() {
		try {
			return super.rebind();
		}
		catch (MalformedURLException e) {
			e.printStackTrace();
		}
		catch (NotBoundException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Null, after printing the stack trace, is what callers receive when the lookup fails for
		// any reason.
		return null;
	}
	
	public void setQueueAdapter(MessageQueueAdapter mq) {
		mqlist.add(mq);
	}
	
	public void delAllQueue() {
		for (MessageQueueAdapter ad: mqlist) {
			try {
				// Each close is guarded so one failing adapter does not stop the rest from
				// closing.
				ad.close();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void main(String[] arg) {
		if (arg.length == 0) {
			System.out.println("java tw.org.taltalix.queue.MessageQueueService [option]");
			System.out.println(" -n: \tshow all names");
			System.out.println(" -dq qname: \tdelete queue");
			System.out.println(" -t qname: \tshow types registered by queue");
			return;
		}
		
		// Looks up MessageQueueRMI.NAME without a server argument.
		MessageQueueService service = new MessageQueueService();
		if (arg[0].equals("-n")) {
			String[] names = service.getQueueNames();
			System.out.println("Current queues:");
			for (int i=0; i<names.length; i++) {
				System.out.println(names[i]);
			}
		}
		else if (arg[0].equals("-dq")) {
			// Every argument after -dq is a queue name, so several queues can be deleted in one
			// run.
			for (int i=1; i<arg.length; i++) {
				System.out.println("Delete queue: " + arg[i]);
				service.delQueue(arg[i]);
			}
		}
		else if (arg[0].equals("-t") && arg.length>=2) {
			System.out.println("Types registered by queue: " + arg[1]);
			int[] types = service.getRegisteredTypes(arg[1]);
			for (int i=0; i<types.length; i++) {
				System.out.println(types[i]);
			}
		}
	}
		
}
