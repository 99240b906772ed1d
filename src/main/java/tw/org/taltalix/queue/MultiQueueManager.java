/*
 * Keeps named bounded blocking queues and routes typed messages to every queue registered for a
 * message's type. queues maps names to ManagedMessageQueue objects. types is a Vector of TypeEntry
 * chains sorted by type number, where each chain head carries no queue and each following link
 * names one subscribed queue. push(type, data) finds the chain by binary search and offers the
 * data to each linked queue, while pop and popAll block on a single named queue. A background task
 * removes idle queues every TIMEOUT, and delQueue also drops type chains left with no queue.
 */
package tw.org.taltalix.queue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class MultiQueueManager {
    /**
     * Last value returned by makeSerialName, guarded by the class lock.
     */
    private static int serial=0;
    /**
     * Both the idle limit and the period of the cleanup task, in milliseconds.
     */
    private static long TIMEOUT=10*60*1000; // 10 minute
    private Logger logger=Logger.getLogger(this.getClass());
    
    private Map<String, ManagedMessageQueue> queues;
    /**
     * Kept sorted by type so getType and register can use Collections.binarySearch; initial
     * capacity 16, grown by 8.
     */
    private Vector<TypeEntry> types; // type=>queue
    
    public MultiQueueManager(){
        queues=new ConcurrentHashMap<String, ManagedMessageQueue>();
        types=new Vector<TypeEntry>(16,8);
        // The first cleanup runs one TIMEOUT after construction and then once per TIMEOUT; each
        // manager starts its own scheduler.
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new Runnable(){
                public void run()
                {
                    removeIdleQueue();
                }
            },
            TIMEOUT,
            TIMEOUT,
            TimeUnit.MILLISECONDS
        );
    }
    
    /**
     * Builds a name from the current time in milliseconds, truncated to int by the cast. If it
     * equals the previous value, the method sleeps 1 ms and reads the clock again so that
     * back-to-back calls get different names. If that sleep is interrupted, the repeated value is
     * returned.
     */
    public static synchronized String makeSerialName(){
    	int newSerial=(int)System.currentTimeMillis();
        if(newSerial==serial)
        {
            try{
                Thread.sleep(1);
                newSerial=(int)System.currentTimeMillis();
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        serial=newSerial;
        return "Q"+serial;
    }
    
    /**
     * Marks queues whose last pop was at least TIMEOUT ago and that either hold data or report
     * isBlocking false. An empty queue whose isBlocking is true is kept however old it is.
     * Deletion happens in a second loop, so the map is not changed while it is iterated.
     */
    public synchronized void removeIdleQueue()
    {
        long now=System.currentTimeMillis();
        logger.debug("Remove idle queues: begin");
        List <String>idleQueue=new ArrayList<String>();
        for(ManagedMessageQueue queue: queues.values())
        {
            QueueStatus status=queue.getStatus();
            if(now>=status.getLastPopTime()+TIMEOUT && (queue.size()!=0||!queue.isBlocking()))
            {
                logger.debug("Marking idle queue: "+queue.getName());
                idleQueue.add(queue.getName());
            }
        }
        
        for(String qname: idleQueue)
        {
            logger.debug("Removing idle queue: "+qname);
            delQueue(qname);
        }
        logger.debug("Remove idle queues: done");
    }

    public synchronized boolean addQueue(String qname){
    	if(queues.containsKey(qname))
    		return false;
        // New queues get a capacity of 1024. A duplicate name leaves the existing queue untouched
        // and returns false.
        queues.put(qname, new ManagedMessageQueue(qname, 1024));
        logger.debug("Queue added: "+qname);
        return true;
    }
    
    public synchronized void delQueue(String qname){
        ManagedMessageQueue q=queues.remove(qname);
        // go thru types list, if q is the only queue associate to that type
        // then remove the type
        TypeEntry t;
        // Unlinks the queue from every type chain and removes a chain once its head has no links
        // left. j is decremented after a removal so the entry that shifts into place is not
        // skipped.
        for(int j=0;j<types.size();j++){
            t=types.get(j);
            t.unregister(q);
            if(t.next==null) {
                logger.debug("Type[" + t.type + "] unregistered by "+qname);
                types.remove(j--);
            }
        }
        try {
            // Offering a type-1 item with an empty string wakes a consumer blocked in take on the
            // removed queue. Errors here are printed and not rethrown.
            q.offer(new QueueData(1,"")); // unblock waiter
        } catch (Exception e) { e.printStackTrace(); }
        logger.debug("Queue removed: "+qname);
    }
    
    /**
     * Records the type on the queue itself and links the queue into that type's chain, creating a
     * sorted chain head when none exists. An unknown queue name does nothing.
     */
    public synchronized void register(String qname, int type)
    { // a queue registers for a type
        ManagedMessageQueue q=queues.get(qname);
        if(q==null)
            return;
        // queue register to another peer queue for type events
        q.register(type);
        
        TypeEntry t=getType(type);
        if(t==null){
            synchronized(types){
                t=new TypeEntry(type, null);
                int index=Collections.binarySearch(types, t);
                if(index<0){
                    // binarySearch returns -(insertion point)-1 when the key is absent, so
                    // -index-1 keeps types sorted. For example, index -3 inserts at position 2.
                    types.add(-index-1, t);
                    logger.debug("New type["+type+"] added");
                }
                // else impossible. just be there is created by other thread
            }
        }
        // A queue is appended only if it is not already linked, so registering twice does not
        // duplicate delivery.
        t.register(q);
        logger.debug("Type["+type+"] registered by " + qname);
    }
    /**
     * Reverses register for one type and drops the type's chain when no queue is left linked. A
     * missing queue or type returns after at most a log line.
     */
    public synchronized void unregister(String qname, int type)
    { // a queue unregisters a type
        ManagedMessageQueue q=queues.get(qname);
        if(q==null)
            return;
        // queue unregister to another peer queue
        q.unregister(type);
        
        TypeEntry t=getType(type);
        if(t==null){
            logger.debug("Type["+type+"] not found.");
            return;
        }
        t.unregister(q);
        logger.debug("Type["+type+"] unregistered by " + qname);
        // remove(Object) matches by TypeEntry.equals, which compares only type numbers.
        if(t.next==null)
            types.remove(t);
    }
    
    /**
     * Builds a snapshot of every queue's status without the manager lock, reading the concurrent
     * map directly.
     */
    public QueueStatus[] getQueueStatus()
    {
        ArrayList <QueueStatus> qs=new ArrayList <QueueStatus>();
        for(ManagedMessageQueue q: queues.values())
            qs.add(q.getStatus());
        return qs.toArray(new QueueStatus[qs.size()]);
    }
    
    public String [] getQueueNames(){
        Set <String>keys=queues.keySet();
        String kstr[]=new String[keys.size()];
        keys.toArray(kstr);
        return kstr;
    }

    public int [] getRegisteredTypes(String qname){
        ManagedMessageQueue q=queues.get(qname);
        if(q==null)
            return new int [0];
        return q.getRegisteredTypes();
    }
    
    /**
     * Delivers one new QueueData, the same object, to every queue linked for the type. With no
     * chain, the data is dropped after a debug line. Offers that fail because a queue is full are
     * logged and not retried.
     */
    public synchronized void push(int type, Object data){
        TypeEntry t=getType(type);
        if(t==null){
            logger.debug("type["+type+"] not registered by any queue.");
            return;
        }
        logger.debug("adding data["+type+"]");
        t.put(new QueueData(type,data));
    }
    
    /**
     * Sends straight to one named queue, ignoring type registrations. A null name or unknown queue
     * drops the data.
     */
    public void push(String qname, int type, Object data){
        if(qname==null)
            return;
        BlockingQueue<QueueData> q=queues.get(qname);
        if(q==null) {
            logger.warn("Queue not found: " + qname);
            return;
        }

        if(q.offer(new QueueData(type,data)))
            logger.debug("add data["+type+"] to " +qname+ ": ok. length=" +q.size());
        else
            logger.warn("add data["+type+"] to " +qname+ ": failed. length=" +q.size());
    }
    
    /**
     * Blocks in take until data arrives and returns null if the name is unknown or the wait is
     * interrupted. The method is not synchronized, so a waiting consumer does not hold the manager
     * lock.
     */
    public QueueData pop(String qname){
        BlockingQueue<QueueData> q=queues.get(qname);
        if(q==null) {
            logger.warn("Queue not found: " + qname);
            return null;
        }
        QueueData qd=null;
        try {
            qd=q.take();
            logger.debug("data["+qd.type+"] poped from " +qname+ ". length=" +q.size());
        } catch (InterruptedException e) {
            logger.warn("Queue interrupted: " +qname);
        }
        return qd;
    }
    /**
     * Pops all queued data at once using drainTo
     * @param qname _The name of the queue
     * @return an array of queue data, size of _<b>0</b>_ indicate interruption
     */
    public QueueData[] popAll(String qname){
    	BlockingQueue<QueueData> q=queues.get(qname);
        if(q==null) {
            logger.warn("Queue not found: " + qname);
            return null;
        }
        //drainTo() will NOT block thread, put() and take() will
        ArrayList <QueueData> obj=new ArrayList<QueueData>();
        try {
            // A non-empty queue is drained without waiting, while an empty one blocks for one
            // item, so a normal return holds at least one element. An interrupt yields an empty
            // array.
            if(q.size()>0)
                q.drainTo(obj);
            else
                obj.add(q.take());
        } catch (InterruptedException e) {
            logger.warn("Queue interrupted: " +qname);
        }
        QueueData []qd=new QueueData[obj.size()];
        obj.toArray(qd);
        logger.debug(qd.length+" records poped from " +qname);
        return qd;
    }
    
    public QueueData peek(String qname){
        BlockingQueue<QueueData> q=queues.get(qname);
        if(q==null)
            return null;
        return q.peek();
    }
    
    // callers hold this manager's lock
    private TypeEntry getType(int type){
        // A bare key holding only the type number is enough, because compareTo looks at type
        // alone.
        TypeEntry key=new TypeEntry(type, null);
        int index=Collections.binarySearch(types, key);
        if(index>=0)
            return types.get(index);
        return null;
    }
    
    /**
     * Singly linked chain for one type. The head stored in types has a null queue, and each later
     * link holds one subscribed queue.
     */
    private class TypeEntry implements Comparable<TypeEntry> {
        public int type;
        public ManagedMessageQueue queue;
        public TypeEntry next;
        
        public TypeEntry(int t, ManagedMessageQueue q){
            type=t;
            queue=q;
        }
        
        /**
         * Walks to the tail and appends a link, stopping early if some link already holds q.
         */
        public void register(ManagedMessageQueue q){
            if(queue==null || q==null || !queue.equals(q)){
                if(next!=null){
                    next.register(q);
                }else{
                    next=new TypeEntry(type, q);
                }
            }
        }

        /**
         * Returns the link holding q so its predecessor can splice it out by taking that link's
         * next. The head is never removed here because its queue is null.
         */
        public TypeEntry unregister(ManagedMessageQueue q){
            if(queue!=null && q!=null && queue.equals(q))
                return this;
            if(next!=null){
                TypeEntry t=next.unregister(q);
                if(t!=null) 
                    next=t.next;
            }
            return null;
        }

        /**
         * Offers the data to this link's queue, if any, and then recurses down the chain, so
         * subscribed queues receive it in registration order.
         */
        public void put(QueueData data){
            if(queue!=null) {
                if(queue.offer(data)) {
                    logger.debug("add data["+type+"] to " +queue.getName()+ ": ok. length=" +queue.size());
                } else {
                    logger.warn("add data["+type+"] to " +queue.getName()+ ": failed. length=" +queue.size());
                }
            }
            if(next!=null)
                next.put(data);
        }
        
        public boolean isRegistered(BlockingQueue<QueueData> q){
            if(queue!=null && q!=null && queue.equals(q))
                return true;
            if(next!=null)
                return next.isRegistered(q);
            return false;
        }
        
        public String toString(){
            if(queue==null)
                return type+"="+(next==null?"":next.toString());
            return queue.getName()+";"+(next==null?"":next.toString());
        }
        @Override
        public int compareTo(TypeEntry obj) {
            // Orders entries by type number alone, which the binary searches on types rely on.
            return type-obj.type;
        }
        
        /**
         * Equality, like ordering, looks only at type; a non-TypeEntry argument throws
         * ClassCastException.
         */
        public boolean equals(Object obj){
            if(obj==null)
                return false;
            if(obj==this)
                return true;
            return type==((TypeEntry)obj).type;
        }
    }
    
    /**
     * queue1 subscribes to types 1 and 2 and queue2 to types 1 and 3, giving three chains. Type 1
     * reaches both queues, type 2 only queue1, type 3 only queue2, and type 4 is dropped. Each
     * queue then holds three items, so its three pops do not block.
     */
    public static void main(String [] arg){
        MultiQueueManager qman=new MultiQueueManager();
        
        String queue1=makeSerialName();
        qman.addQueue(queue1);
        qman.register(queue1, 1);
        qman.register(queue1, 2);
        
        String queue2=makeSerialName();
        qman.addQueue(queue2);
        qman.register(queue2, 1);
        qman.register(queue2, 3);
        
        System.out.println("Number of queues:"+qman.queues.size());
        System.out.println("Number of types:"+qman.types.size());
        
        // start test
        qman.push(1,"1");
        qman.push(1,"1");
        qman.push(2,"2");
        qman.push(3,"3");
        qman.push(4,"4");
        
        qman.pop(queue1);
        qman.pop(queue1);
        qman.pop(queue1);

        qman.pop(queue2);
        qman.pop(queue2);
        qman.pop(queue2);

        // Unregistering queue1 from type 2 empties that chain, leaving two types. Deleting queue2
        // then empties type 3, leaving only type 1 with queue1.
        qman.unregister(queue1, 2);
        System.out.println("Number of queues:"+qman.queues.size());
        System.out.println("Number of types:"+qman.types.size());
        for(int i=0;i<qman.types.size();i++)
            System.out.println(qman.types.get(i));

        qman.delQueue(queue2);
        System.out.println("Number of queues:"+qman.queues.size());
        System.out.println("Number of types:"+qman.types.size());
        for(int i=0;i<qman.types.size();i++)
            System.out.println(qman.types.get(i));
    }
}
