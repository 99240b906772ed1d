/*
 * Checks the util helpers with no GUI or database: the waiting SyncQueue, the bounded SyncQueue2,
 * ByteArray conversions and SortUtil's case-insensitive order. Each test builds its own objects
 * and shares no state.
 */
package tw.org.taltalix.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class HelpersTest {

    @Test
    public void syncQueueGetWaitsForPut() throws Exception {
        // get is called before the producer thread, which sleeps 200 ms, has put anything, so get
        // must wait rather than fail. Once both items are taken, peek must throw
        // QueueEmptyException instead of waiting.
        SyncQueue q = new SyncQueue("q");
        new Thread(() -> {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
            q.put("a");
            q.put("b");
        }).start();
        assertEquals("a", q.get());
        assertEquals("b", q.get());
        try {
            q.peek();
            fail();
        } catch (QueueEmptyException e) {
        }
    }

    @Test
    public void syncQueue2DropsOldestWhenFullAndGetAllUnwraps() throws Exception {
        // With capacity 4 the queue keeps at most 3 items. After putting 1 to 4 the oldest is
        // gone, size is 3 and get gives 2. Putting 5 into [3, 4] gives [3, 4, 5], which getAll
        // returns while emptying the queue. putAll of six values keeps the last three.
        SyncQueue2 q = new SyncQueue2("r", 4);
        for (int i = 1; i <= 4; i++)
            q.put(i);
        assertEquals(3, q.size());
        assertEquals(2, q.get());
        q.put(5);
        assertEquals("[3, 4, 5]", Arrays.toString(q.getAll()));
        assertEquals(0, q.size());
        q.putAll(new Object[] {1, 2, 3, 4, 5, 6});
        assertEquals("[4, 5, 6]", Arrays.toString(q.getAll()));
        assertEquals(new SyncQueue2("r"), q);

        // a batch that wraps past the end, or fills the gap before head, keeps the newest three
        q = new SyncQueue2("w", 4);
        // First case: after put 1, 2 and a get, [2] is left, and putAll 3, 4 gives [2, 3, 4].
        // Second case: after 1, 2, 3 and two gets only 3 is left, put 4 gives [3, 4], and putAll
        // 5, 6 must drop 3 to keep [4, 5, 6].
        q.put(1);
        q.put(2);
        q.get();
        q.putAll(new Object[] {3, 4});
        assertEquals(3, q.size());
        assertEquals("[2, 3, 4]", Arrays.toString(q.getAll()));
        q.put(1);
        q.put(2);
        q.put(3);
        q.get();
        q.get();
        q.put(4);
        q.putAll(new Object[] {5, 6});
        assertEquals(3, q.size());
        assertEquals("[4, 5, 6]", Arrays.toString(q.getAll()));
    }

    @Test
    public void queuedNullsAreTakenLikeOtherItems() throws Exception {
        SyncQueue q = new SyncQueue("n");
        SyncQueue2 q2 = new SyncQueue2("n", 4);
        Object[] got = new Object[4];
        Thread t = new Thread(() -> {
            q.put(null);
            q.put("a");
            got[0] = q.get();
            got[1] = q.get();
            q2.put(null);
            q2.put("a");
            got[2] = q2.get();
            got[3] = q2.get();
        });
        t.setDaemon(true); // a get that spins must not keep the JVM up
        t.start();
        // If a queued null is never handed back, the join gives up after 10 seconds. got then
        // lacks the "a" entries and the assertion fails instead of the test hanging.
        t.join(10000);
        assertArrayEquals(new Object[] {null, "a", null, "a"}, got);
    }

    @Test
    public void byteArrayConversions() {
        // intByteArray must be big-endian: 0x01020304 gives 1, 2, 3, 4. FF FE read as a short is
        // signed, so -2.
        assertArrayEquals(new byte[] {1, 2, 3, 4}, ByteArray.intByteArray(0x01020304));
        assertEquals(0x01020304, ByteArray.intValue(ByteArray.intByteArray(0x01020304)));
        assertEquals(-2, ByteArray.shortValue(new byte[] {(byte) 0xFF, (byte) 0xFE}));
        // Must return 0, not throw, although fewer than four bytes follow offset 1.
        assertEquals(0, ByteArray.intValue(new byte[3], 1));
        assertEquals("0a:ff", ByteArray.toHexString(new byte[] {0x0A, -1}, ":"));
        assertArrayEquals(new byte[] {0x0A, -1}, ByteArray.toByteArray("0aff"));
        // A hex string of odd length gives an empty array.
        assertEquals(0, ByteArray.toByteArray("abc").length);
        // compare checks len bytes from each offset: 1, 2 at offset 1 matches. Asking for 2 bytes
        // of one-byte arrays gives false rather than an exception.
        assertTrue(ByteArray.compare(new byte[] {9, 1, 2}, 1, new byte[] {1, 2}, 0, 2));
        assertFalse(ByteArray.compare(new byte[] {1}, 0, new byte[] {1}, 0, 2));
    }

    @Test
    public void sortUtilKeepsCaseInsensitiveOrder() {
        // Order ignores case, so Banana sorts between apple and cherry.
        assertArrayEquals(new String[] {"apple", "Banana", "cherry"},
                SortUtil.sortColloection(Arrays.asList("cherry", "apple", "Banana")));
        ArrayList<String> list = new ArrayList<>(Arrays.asList("a", "c"));
        // Inserting B into [a, c] returns index 1. The later search for C at index 2 relies on B
        // having been added to the list.
        assertEquals(1, SortUtil.binaryInsert(list, "B"));
        assertEquals(2, SortUtil.binarySearch(list, "C"));
    }
}
