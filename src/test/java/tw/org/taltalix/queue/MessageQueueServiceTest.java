package tw.org.taltalix.queue;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import tw.org.taltalix.JavaProcess;
import tw.org.taltalix.util.JndiEnvInitial;

/**
 * The queue server runs as its own program (MessageQueueRMIImpl) on 127.0.0.1; this JVM is the client.
 */
public class MessageQueueServiceTest {
    static JavaProcess.Running server;
    static MessageQueueService svc;

    @BeforeClass
    public static void startServer() throws Exception {
        JndiEnvInitial.setProperty("FAIL_EXIT", "false");
        server = JavaProcess.start(null, null, "tw.org.taltalix.Loopback", "tw.org.taltalix.queue.MessageQueueRMIImpl");
        // No test may connect before the server prints its ready line; the wait is at most 60.
        server.await("MessageQueueRMIImpl ready.", 60);
        svc = new MessageQueueService("127.0.0.1:1099");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.kill();
    }

    @Test
    public void clientCallsReachTheServer() {
        String q = svc.addQueue();
        assertTrue(q.startsWith("Q"));
        svc.register(q, new int[] {7, 8, 7});
        // Registering 7 twice leaves one entry, so the types come back as {7, 8}.
        assertArrayEquals(new int[] {7, 8}, svc.getRegisteredTypes(q));
        svc.push(7, "seven");
        // A push by type reaches every queue registered for 7. A push by name goes straight to q
        // even though type 99 is not registered there.
        svc.push(q, 99, 123);
        assertEquals("seven", svc.peek(q).data);
        assertEquals("seven", svc.pop(q).data);
        boolean seen = false;
        for (QueueStatus s : svc.getQueueStatus())
            if (s.getName().equals(q)) {
                seen = true;
                // After one pop, only the directly pushed 123 remains, so the size is 1.
                assertEquals(1, s.getSize());
            }
        assertTrue(seen);
        QueueData[] all = svc.popAll(q);
        assertEquals(1, all.length);
        assertEquals(123, all[0].data);
        // Given a name, addQueue returns that name rather than a generated "Q" name.
        assertEquals("named", svc.addQueue("named"));
        assertTrue(Arrays.asList(svc.getQueueNames()).containsAll(Arrays.asList(q, "named")));
        svc.delQueue(q);
        svc.delQueue("named");
        assertFalse(Arrays.asList(svc.getQueueNames()).contains(q));
    }

    @Test
    public void commandLineListsTypesAndDeletes() throws Exception {
        svc.addQueue("cli");
        svc.register("cli", 42);
        // With no arguments, the command prints its usage, which includes the -dq option.
        assertTrue(JavaProcess.run(null, null, "tw.org.taltalix.queue.MessageQueueService").output.contains("-dq qname"));
        String out = JavaProcess.run(null, null, "tw.org.taltalix.queue.MessageQueueService", "-n").output;
        assertTrue(out, out.contains("Current queues:\ncli"));
        out = JavaProcess.run(null, null, "tw.org.taltalix.queue.MessageQueueService", "-t", "cli").output;
        assertTrue(out, out.contains("Types registered by queue: cli\n42"));
        // The queue is deleted by the child process, and the client confirms it on the next line.
        JavaProcess.run(null, null, "tw.org.taltalix.queue.MessageQueueService", "-dq", "cli");
        assertFalse(Arrays.asList(svc.getQueueNames()).contains("cli"));
    }

    @Test
    public void adapterSubclassReceivesPushedData() throws Exception {
        List<Object> got = new CopyOnWriteArrayList<>();
        // refresh runs on the adapter's own thread while this thread reads the list, which is why
        // the list is a CopyOnWriteArrayList.
        MessageQueueAdapter adapter = new MessageQueueAdapter(svc, "adapter", new int[] {11}) {
            public void refresh(QueueData[] data) {
                for (QueueData d : data)
                    got.add(d.data);
            }
        };
        adapter.start();
        svc.push(11, "a");
        svc.push(11, "b");
        // The wait polls every 100 ms, up to 100 times, and stops as soon as both items have
        // arrived.
        for (int i = 0; i < 100 && got.size() < 2; i++)
            Thread.sleep(100);
        assertEquals(Arrays.asList("a", "b"), got);
        adapter.close();
        adapter.join(10000);
        assertFalse(adapter.isAlive());
        // Closing the adapter ends its thread and also removes its "adapter" queue from the
        // server.
        assertFalse(Arrays.asList(svc.getQueueNames()).contains("adapter"));
    }

    @Test
    public void consumerQueueIsDeletedWhenTheConsumerExits() throws Exception {
        JavaProcess.Running consumer = JavaProcess.start(null, null, "tw.org.taltalix.queue.MessageQueueTest", "-c");
        try {
            String q = null;
            // The consumer's queue has a generated name, so it is found as the one whose only
            // registered type is PRODUCER. The search repeats up to 100 times at 100 ms intervals
            // until the queue appears.
            for (int i = 0; i < 100 && q == null; i++) {
                for (String n : svc.getQueueNames())
                    if (Arrays.equals(svc.getRegisteredTypes(n), new int[] {MessageQueueTest.PRODUCER}))
                        q = n;
                Thread.sleep(100);
            }
            assertNotNull(q);
            JavaProcess p = JavaProcess.run(null, null, "tw.org.taltalix.queue.MessageQueueTest", "-r", "1", "-b", "3", "-p");
            assertTrue(p.output, p.output.contains("Producer Time:"));
            // The consumer is killed only after it prints data=2. Its shutdown message and the
            // removal of its queue are then checked.
            consumer.await("Consumer: data=2", 30);
            consumer.kill();
            assertTrue(consumer.output().contains("Shutting down..."));
            assertFalse(Arrays.asList(svc.getQueueNames()).contains(q));
        } finally {
            // A second kill in finally stops the consumer even when an assertion above fails.
            consumer.kill();
        }
    }
}
