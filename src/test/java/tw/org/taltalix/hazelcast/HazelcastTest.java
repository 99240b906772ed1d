/*
 * Starts one Hazelcast member for the class and runs HzMessageSubscriber in a separate JVM. It
 * then checks that messages sent on the topics the subscriber listens to are printed, while a null
 * message and a message on another topic are not. Hazelcast.shutdownAll stops the member after the
 * class's tests.
 */
package tw.org.taltalix.hazelcast;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.HazelcastInstance;

import tw.org.taltalix.JavaProcess;

/**
 * One Hazelcast member in this JVM, configured by the shipped hazelcast.xml (127.0.0.1 only).
 */
public class HazelcastTest {
    static HazelcastInstance member;

    @BeforeClass
    public static void startMember() {
        member = Hazelcast.newHazelcastInstance();
    }

    @AfterClass
    public static void stopMember() {
        Hazelcast.shutdownAll();
    }

    @Test
    public void subscriberPrintsWhatThePublisherSends() throws Exception {
        JavaProcess.Running sub = JavaProcess.start(null, null, "tw.org.taltalix.hazelcast.HzMessageSubscriber");
        try {
            // A topic does not hold messages for a subscriber that joins later, so publishing
            // waits for the connected line plus a pause.
            sub.await("is CLIENT_CONNECTED", 60);
            Thread.sleep(1000);
            HzMessagePublisher pub = HzMessagePublisher.getInstance();
            pub.send("TEST2", null);
            pub.send("OTHER", "elsewhere");
            pub.send("TEST1", "哈囉");
            pub.send("TEST2", 42);
            // Waits for the last message sent before the output is inspected.
            sub.await("Received: 42", 30);
            assertTrue(sub.output().contains("Received: 哈囉"));
            // A null message must print nothing.
            assertFalse(sub.output().contains("Received: null"));
            assertFalse(sub.output().contains("elsewhere"));
            assertNotNull(pub.getITopic("TEST1"));
        } finally {
            sub.kill();
        }
    }
}
