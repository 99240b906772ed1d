/*
 * Runs MessageQueueTest in a single child JVM with the server, producer, consumer and
 * batch-consumer flags. The test passes once the producer's timing line and both consumers' data=3
 * lines appear, and the process is killed in every case.
 */
package tw.org.taltalix.queue;

import org.junit.Test;

import tw.org.taltalix.JavaProcess;

public class MessageQueueTestTest {

    @Test
    public void serverInSameJvmFeedsConsumersFromProducer() throws Exception {
        JavaProcess.Running p = JavaProcess.start(null, null, "tw.org.taltalix.Loopback", "tw.org.taltalix.queue.MessageQueueTest",
                "-q", "-r", "1", "-b", "4", "-c", "-ca", "-p");
        try {
            p.await("Producer Time:", 60);
            p.await("Consumer: data=3", 30);
            p.await("BatchConsumer: data=3", 30);
        } finally {
            p.kill();
        }
    }
}
