package tw.org.taltalix.queue;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface MessageQueueRMI extends Remote {
	public static final String NAME = "MessageQueueServer";

	/**
	 * Make a serial name
	 * @return String name
	 * @throws RemoteException
	 */
	public String makeSerialName() throws RemoteException;
	
	/**
	 * Add a named queue
	 * @param qname
	 * @throws RemoteException
	 */
	public void addQueue(String qname) throws RemoteException;
	
	/**
	 * Delete a named queue
	 * @param qname
	 * @throws RemoteException
	 */
	public void delQueue(String qname) throws RemoteException;

	/**
	 * Register the data type known by the queue
	 * @param qname
	 * @param type
	 * @throws RemoteException
	 */
	public void register(String qname, int type) throws RemoteException;

	/**
	 * Unregister the data type known by the queue
	 * @param qname
	 * @param type
	 * @throws RemoteException
	 */
	public void unregister(String qname, int type) throws RemoteException;
	
	/**
	 * Get queue status
	 * @return QueueStatus[] status
	 * @throws RemoteException
	 */
	public QueueStatus[] getQueueStatus() throws RemoteException;
	
	/**
	 * Return queue names in an array
	 * @return
	 * @throws RemoteException
	 */
	public String[] getQueueNames() throws RemoteException;

	/**
	 * Return the types registered by the queue
	 * @return int[] types
	 * @throws RemoteException
	 */
	public int[] getRegisteredTypes(String qname) throws RemoteException;

	/**
	 * Push to queues registered the type specified, if any.
	 * @param type
	 * @param o
	 * @throws RemoteException
	 */
	public void push(int type, Object o) throws RemoteException;

	/**
	 * Push to queue's specified if the queue registered the type
	 * @param qname
	 * @param type
	 * @param o
	 * @throws RemoteException
	 */
	public void push(String qname, int type, Object o) throws RemoteException;

	/**
	 * Pop the 1st element of the named queue
	 * @param qname
	 * @return
	 * @throws RemoteException
	 */
	public QueueData pop(String qname) throws RemoteException;

	/**
	 * Pop all elements from the named queue
	 * @param qname
	 * @return
	 * @throws RemoteException
	 */
	public QueueData[] popAll(String qname) throws RemoteException; 

	/**
	 * Return the 1st element of the named queue without removing it
	 * @param qname
	 * @return
	 * @throws RemoteException
	 */
	public QueueData peek(String qname) throws RemoteException; 
}
