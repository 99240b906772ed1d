/*
 * Exercises the message-queue service through command-line roles: producers push Integer messages
 * of type PRODUCER, while consumers create their own queue, register it for that type and pop from
 * it, either one item or all waiting items at a time. main first reads the -q, -r and -b options
 * across the whole argument list, then in a second pass starts one thread per -p, -c or -ca flag,
 * so sizes given anywhere in the arguments apply to every role. Each instance adds a shutdown hook
 * that deletes its queue when it is a consumer. Timings are printed from the value 0 to the value
 * batchSize-1 of a batch.
 */
package tw.org.taltalix.queue;

public class MessageQueueTest implements Runnable{
    public final static int PRODUCER=0;
    public final static int CONSUMER=1;
    public final static int CONSUMEALL=2;
    public final static int MSGQUEUE=3;
    
    
	MessageQueueService qsvc;
	int role; // producer or consumer
	String qname;
	/**
	 * Shared by every instance. main may overwrite them from -r and -b before any thread starts,
	 * and consumers use batchSize to spot the last value of a batch.
	 */
	static int batchSize=100,runs=10;
	
	/**
	 * Consumers get a fresh queue name from the service and register it for type PRODUCER, so
	 * messages pushed with that type can reach it. Producers keep the name "test" and create no
	 * queue.
	 */
	public MessageQueueTest(int r){
		qsvc=MessageQueueService.getInstance();
		role=r;
		qname="test";
		if(role==CONSUMER || role==CONSUMEALL)
        {
			qname=qsvc.addQueue();
			qsvc.register(qname, PRODUCER); // register to be consumer for producers
		}
		// The hook calls exit when the JVM stops, so a consumer's queue is deleted from the
		// service.
		Runtime.getRuntime().addShutdownHook(new ShutDownHook());
	}
	
	// role=0: producer 
	public void produce(){
		// Pushes an ever-growing counter forever with a random pause of 0 to under 20 ms, printing
		// a line break after 0, 10, 20 and so on.
		int i=0;
		while(true){
			System.out.print(i + " ");
			if(i%10==0)
				System.out.println("");
			qsvc.push(PRODUCER, new Integer(i++)); 
			try { Thread.sleep((int)(10*Math.random()*2)); }
			catch (InterruptedException e){} ;
		}
	}
	
	/**
	 * Sends runs batches of the values 0 to batchSize-1, which with the defaults is 10 batches of
	 * 100. It prints the push time of each batch, then sleeps a random 0 to under 5000 ms between
	 * batches.
	 */
	public void batchProduce(){
        long t1=0,t2=0;
		for(int r=0;r<runs;r++){
		    t1=System.currentTimeMillis();
	        for(int b=0;b<batchSize;b++){
	        	qsvc.push(PRODUCER, new Integer(b)); 
	        }
	        t2=System.currentTimeMillis();
            System.out.println("Producer Time:"+t1+"\t"+t2+"\t"+(t2-t1));
            try { Thread.sleep((int)(500*10*Math.random())); }
            catch (InterruptedException e){} ;
		}
	}
	
	//when role=1:consumer
	public void consume(){
		// Blocks in pop, where null means the queue is missing or the wait was interrupted. The
		// value 0 starts the clock and batchSize-1 stops it, so the printed time covers one batch
		// as this consumer saw it.
		long t1=0,t2=0;
		
		while(true){
			QueueData qd;
			qd=qsvc.pop(qname);
			if(qd==null){
				System.out.println("Consumer: empty queue");
			}else{
				System.out.println("Consumer: data=" + qd.data);
				// Messages must carry Integer data; any other payload throws ClassCastException
				// here.
				int d=((Integer)(qd.data)).intValue();
				if(d==0)
				    t1=System.currentTimeMillis();
				else if(d==batchSize-1){
				    t2=System.currentTimeMillis();
				    System.out.println("Consumer: Time="+t1+"\t"+t2+"\t"+(t2-t1));
				}
			}
		}
	}
    
	//for batch popping
	//when role=CONSUMEALL:consumer
    public void consumeAll(){
        long t1=0,t2=0;
        
        while(true){
            QueueData []qd;
            // Returns everything waiting, or blocks for a single item when the queue is empty.
            // Null or an empty array means the queue is gone or the wait was interrupted.
            qd=qsvc.popAll(qname);
            if(qd==null || qd.length==0){
            	System.out.println("BatchConsumer: empty queue");
            }else{
            	for(int k=0;k<qd.length;k++)
            		System.out.println("BatchConsumer: data=" + qd[k].data);
            	
            	// Only the first and last items of a drained chunk are checked, so a 0 or
            	// batchSize-1 in the middle of a chunk neither starts nor stops the clock. For
            	// example, one chunk holding 0 to 99 with batchSize 100 starts and stops the timer
            	// in one pass.
            	int i=((Integer)(qd[0].data)).intValue();
            	int j=((Integer)(qd[qd.length-1].data)).intValue();
                if(i==0)
                    t1=System.currentTimeMillis();
                if(j==batchSize-1){
                    t2=System.currentTimeMillis();
                    System.out.println("BatchConsumer Time:"+t1+"\t"+t2+"\t"+(t2-t1));
                }
            }
        }
    }
	
	
	public void run(){
		// PRODUCER runs batchProduce, CONSUMER runs consume, and any other role runs consumeAll.
		if(role==PRODUCER){
			batchProduce();
		}else if(role==CONSUMER)
		    consume();
		else consumeAll(); 
	}
	
	public void exit(){
		// CONSUMER and CONSUMEALL both exceed PRODUCER, so both delete the queue made in the
		// constructor.
		if(role>PRODUCER) //we're consumer, destroy our message queue if any
			qsvc.delQueue(qname);
	}
	
	public static void main(String [] arg){
		for(int i=0;i<arg.length;i++){
            if(arg[i].equals("-q")){
                MessageQueueRMIImpl.main(null);
            }else if(arg[i].equals("-r"))
		    {
                // -r and -b take the next argument as their number; a missing or non-numeric value
                // throws and stops main.
                runs=Integer.parseInt(arg[++i]);
		    }
            else if(arg[i].equals("-b"))
		    {
                batchSize=Integer.parseInt(arg[++i]);
            }
		}
		
		for(int i=0;i<arg.length;i++){
			if(arg[i].equals("-p")){
				MessageQueueTest test=new MessageQueueTest(PRODUCER);
				new Thread(test).start();
			}else if(arg[i].equals("-c")){
				MessageQueueTest test=new MessageQueueTest(CONSUMER);
                new Thread(test).start();
			}else if(arg[i].equals("-ca"))
		    { 
                
				MessageQueueTest test=new MessageQueueTest(CONSUMEALL);
				new Thread(test).start();
            }
        // A random pause of up to one second follows every argument, options included, which
        // staggers thread start-up.
        try { Thread.sleep((int)(1000 * Math.random())); }
        catch (InterruptedException e){};

		}//end for

	}
	
	/**
	 * One hook is registered per instance, so the exit of each instance runs at JVM shutdown.
	 */
	private class ShutDownHook extends Thread {
		public void run(){
		     System.out.println("Shutting down...");
			MessageQueueTest.this.exit();
		}
	}

}
