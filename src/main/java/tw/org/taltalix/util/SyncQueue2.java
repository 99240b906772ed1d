/*
 * Blocking queue over a fixed circular array: head is the oldest slot and tail the next slot to
 * write, and head equal to tail means empty, so at most maxSize-1 items are held. Writers never
 * block: put and putAll overwrite the oldest items when the buffer is full. get waits for one
 * item, and getAll waits until at least one is queued and then drains them all, oldest first. The
 * reading and writing methods lock the queue, which is also the monitor for wait and notifyAll.
 */
package tw.org.taltalix.util;

public class SyncQueue2
{

    String name;
    /**
     * Slot count, replaced by the three-argument constructor; indices are taken modulo it, so it
     * must be positive.
     */
    protected int maxSize = 1024;
    int curSize = 0;
    protected Object objArray[];
    protected int head = 0;
    protected int tail = 0;

    public SyncQueue2()
    {
        name = "";
        objArray = new Object[maxSize];
    }

    public SyncQueue2(String name)
    {
        super();
        this.name = name;
        objArray = new Object[maxSize];
    }
    
    public SyncQueue2(String name, int size)
    {
        super();
        this.name = name;
        maxSize = size;
        objArray = new Object[size];
    }

    public String getName()
    {
        return name;
    }
    
    public synchronized Object put(Object item)
    {
        objArray[tail] = item;
        tail = (tail + 1) % maxSize;
        // When tail reaches head, the oldest item is dropped: with maxSize 4 and head 0, a fourth
        // put writes slot 3, tail wraps to 0, head moves to 1 and size is 3.
        if (tail == head) head = (head + 1) % maxSize;
        notifyAll();
        return item;
    }
    
    /**
     * An array as long as the buffer or longer replaces all queued content with its last maxSize-1
     * items. For example, with maxSize 4 and 6 items, items 3 to 5 land in slots 0 to 2. As with
     * put, a buffer that overflows keeps its newest maxSize-1 elements.
     */
    public synchronized Object[] putAll(Object item[])
    {
        // Worked out before any index moves; when the old and new items together fill maxSize or
        // more slots, head is set just after tail so only the newest maxSize-1 remain.
        boolean overflow = size() + item.length >= maxSize;
        if (item.length >= maxSize)
        {
            head = 0;
            tail = maxSize-1;
            System.arraycopy(item, item.length - tail,  
                        objArray, head, tail); 
        }                                
        else if (item.length < (maxSize-tail))    
        {
            // The items fit before the end of the array, so one copy is enough.
            System.arraycopy(item, 0, objArray, tail, item.length);
            tail = (tail + item.length) % maxSize;
        }
        else
        {
            // Fills slots from tail to the end, then wraps to slot 0: with maxSize 4, tail 2 and
            // three items, two go to slots 2 and 3 and the third to slot 0, leaving tail at 1.
            int pivot = maxSize-tail;
            System.arraycopy(item, 0, objArray, tail, pivot);            
            tail = item.length - pivot;
            System.arraycopy(item, pivot, objArray, 0, tail);
        }
        if (overflow) head = (tail + 1) % maxSize;
        notifyAll();
        return item;
    }
    
    
    
    public synchronized Object get()
    {
        Object obj = null;
        boolean found = false; // a queued null is an element too
        while (!found)
        {
            try
            {
                obj = peek();
                found = true;
            }
            catch (QueueEmptyException e)
            {
                try
                {
                    wait();
                }
                catch (InterruptedException e1)
                {
                }
            }
        }
        // Clearing the slot drops the buffer's reference to the removed item.
        objArray[head]= null;
        head = (head + 1) % maxSize;
        return obj;
    }
    
    public synchronized Object[] getAll()
    {
        while (size() == 0)
        {
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
            }
        }
        Object obj[] = new Object[size()];
        // The items are contiguous when tail is past head; otherwise the copy wraps, so maxSize 4,
        // head 2 and tail 1 take slots 2, 3, then 0.
        if (tail>head)
            System.arraycopy(objArray, head,  
                            obj, 0, tail-head); 
        else
        {
            System.arraycopy(objArray, head,  
                            obj, 0, maxSize-head); 
            System.arraycopy(objArray, 0, obj,
                            (maxSize-head), tail); 
        }
        // Setting both indices to 0 empties the buffer.
        tail = 0;
        head = 0;
        return obj;
    }
    
    


    public synchronized Object peek() throws QueueEmptyException
    {
        if (head==tail) throw new QueueEmptyException();
        return objArray[head];
    }
    
    public int size()
    {
        if (tail >= head)
        {
            return tail - head;
        }
        else
        {
            // Wrapped case: head 3, tail 1 and maxSize 4 give 1+4-3 = 2 items.
            return tail + maxSize - head;
        }
    }
    
    /**
     * Queues are equal when their names are equal, whatever they hold.
     */
    public boolean equals(Object obj)    
    {
        if (!(obj instanceof SyncQueue2) || obj == null)
            return false;
        if (obj == this)
            return true;
        else
            return name.equals(((SyncQueue2) obj).name);    
    }
}
