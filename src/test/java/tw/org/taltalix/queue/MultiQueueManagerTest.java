/*
 * Tests MultiQueueManager inside this JVM, with no server: the counts printed by its main,
 * delivery by type versus by name, status fields, the idle sweep, concurrent registration, and
 * serial names. Each test builds its own manager, so no state carries over between tests.
 */
package tw.org.taltalix.queue;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import tw.org.taltalix.Console;

public class MultiQueueManagerTest {

    private QueueStatus status(MultiQueueManager m, String q) {
        // Linear search by name; returns null when no queue has that name.
        for (QueueStatus s : m.getQueueStatus())
            if (s.getName().equals(q))
                return s;
        return null;
    }

    @Test
    public void selfTestPrintsQueueAndTypeCounts() throws Exception {
        String out = Console.capture(() -> MultiQueueManager.main(new String[0]));
        // Whitespace is collapsed to single spaces so that line breaks in the output don't affect
        // the match.
        assertTrue(out, out.replaceAll("\\s+", " ").contains("Number of queues:2 Number of types:3 "
                + "Number of queues:2 Number of types:2"));
        assertTrue(out, out.replaceAll("\\s+", " ").contains("Number of queues:1 Number of types:1"));
    }

    @Test
    public void pushByTypeReachesEverySubscriberOnceAndByNameOnlyThatQueue() {
        MultiQueueManager m = new MultiQueueManager();
        assertTrue(m.addQueue("a"));
        assertFalse(m.addQueue("a"));
        m.addQueue("b");
        m.register("a", 5);
        // Queue a registers type 5 twice, yet it receives "five" only once: after one pop, peek
        // returns null.
        m.register("a", 5);
        m.register("b", 5);
        m.register("b", 2);
        m.push(5, "five");
        m.push(7, "dropped");
        m.push("b", 9, "direct");
        assertEquals("five", m.peek("a").data);
        assertEquals("five", m.pop("a").data);
        assertNull(m.peek("a"));
        QueueData[] all = m.popAll("b");
        assertEquals(2, all.length);
        // Queue b holds "five" (pushed by type) and then "direct" (pushed by name), so the direct
        // item comes second, as index 1.
        assertEquals(9, all[1].type);
        assertEquals("direct", all[1].data);
        // Types registered as 5 and then 2 come back as {2, 5}, in ascending order.
        assertArrayEquals(new int[] {2, 5}, m.getRegisteredTypes("b"));
        // An unknown queue gives null from popAll and pop, but an empty array from
        // getRegisteredTypes.
        assertNull(m.popAll("none"));
        assertNull(m.pop("none"));
        assertEquals(0, m.getRegisteredTypes("none").length);
    }

    @Test
    public void statusCountsAndUnregisterAndDelete() {
        MultiQueueManager m = new MultiQueueManager();
        m.addQueue("s");
        m.register("s", 1);
        m.register("s", 3);
        m.push(1, "x");
        m.push(3, "y");
        QueueStatus st = status(m, "s");
        assertEquals(2, st.getSize());
        // With two items held, a remaining capacity of 1022 means the queue holds 1024 items in
        // total.
        assertEquals(1022, st.getRemainingCapacity());
        assertTrue(st.getLastPushTime() >= st.getCreationTime());
        m.unregister("s", 3);
        assertArrayEquals(new int[] {1}, m.getRegisteredTypes("s"));
        m.popAll("s");
        // After type 3 is unregistered and the queue emptied, a push of type 3 no longer reaches
        // s.
        m.push(3, "gone");
        assertNull(m.peek("s"));
        m.delQueue("s");
        assertEquals(0, m.getQueueNames().length);
        // A push with no queues left must complete without an exception.
        m.push(1, "nobody");
    }

    @Test
    public void idleSweepKeepsNewQueuesAndDropsOnesNotPoppedForTenMinutes() {
        MultiQueueManager m = new MultiQueueManager();
        m.addQueue("fresh");
        m.addQueue("old");
        m.addQueue("waiting");
        m.register("old", 4);
        // Eleven minutes is past the ten-minute limit. The sweep has to see this change made
        // through the status object.
        status(m, "old").setLastPopTime(System.currentTimeMillis() - 11 * 60 * 1000);
        m.removeIdleQueue();
        String[] names = m.getQueueNames();
        Arrays.sort(names);
        // Queues that were never popped survive while they are new; only "old" is dropped, and its
        // type registration goes with it.
        assertArrayEquals(new String[] {"fresh", "waiting"}, names);
        assertEquals(0, m.getRegisteredTypes("old").length);
    }

    @Test
    public void queuesRegisteringANewTypeAtOnceBothReceiveIt() throws Exception {
        MultiQueueManager m = new MultiQueueManager();
        m.addQueue("a");
        m.addQueue("b");
        // For 500 new types, a barrier releases both threads together so they register the same
        // type at the same moment. Each push must then reach both queues, and the pops empty them
        // again before the next round.
        for (int type = 100; type < 600; type++) {
            int t = type;
            java.util.concurrent.CyclicBarrier gate = new java.util.concurrent.CyclicBarrier(2);
            Thread other = new Thread(() -> {
                try {
                    // An interrupted or broken barrier is ignored here, and the registration still
                    // runs.
                    gate.await();
                } catch (Exception e) {
                }
                m.register("b", t);
            });
            other.start();
            gate.await();
            m.register("a", t);
            other.join();
            m.push(t, "x");
            assertNotNull("a, type " + t, m.peek("a"));
            assertNotNull("b, type " + t, m.peek("b"));
            m.pop("a");
            m.pop("b");
        }
    }

    @Test
    public void serialNamesDiffer() {
        // Two calls made one after the other must give different names.
        assertNotEquals(MultiQueueManager.makeSerialName(), MultiQueueManager.makeSerialName());
    }
}
