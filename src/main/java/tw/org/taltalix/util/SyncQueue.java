/*
 * Unbounded first-in, first-out queue on a Vector: put appends and wakes all waiting threads, get
 * waits for an element and removes the first, and peek reads it in place. All three lock the
 * queue, the monitor wait and notifyAll use.
 */
package tw.org.taltalix.util;

import java.util.Vector;

public class SyncQueue extends Vector
{

	String name;

	public SyncQueue()
	{
		super();
		name = "";
	}

	public SyncQueue(String name)
	{
		super();
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
	
	public synchronized Object put(Object item)
	{
		addElement(item);
		notifyAll();
		return item;
	}
	public synchronized Object get()
	{
		Object obj=null;
		boolean found=false; // a queued null is an element too
		while (!found)
		{
			try
			{
				obj=peek();
				found=true;
			} 
			catch (QueueEmptyException e)
			{				
				try
				{
					// An interrupt is ignored and the loop checks again.
					wait();
				} catch (InterruptedException e1)
				{
				}
			}
		}
		removeElementAt(0);
		return obj;
	}
	public synchronized Object peek() throws QueueEmptyException
	{
		int len = size();
		if (len == 0)
			throw new QueueEmptyException();
		return elementAt(0);
	}	
}
