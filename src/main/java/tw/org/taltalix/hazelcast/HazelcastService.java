/*
 * Lazily creates one Hazelcast client held in static fields and shared by every caller. The
 * constructor loads hazelcast-client.xml, falls back to a default configuration when loading
 * fails, and leaves the client null if connecting fails.
 */
package tw.org.taltalix.hazelcast;

import com.hazelcast.client.HazelcastClient;
import com.hazelcast.client.config.ClientConfig;
import com.hazelcast.client.config.XmlClientConfigBuilder;
import com.hazelcast.core.HazelcastInstance;

public class HazelcastService {
    private static HazelcastService instance = null;
    private static HazelcastInstance hz = null;

    private HazelcastService() {
      ClientConfig clientConfig;

        try {
            clientConfig = new XmlClientConfigBuilder(
              "hazelcast-client.xml").build();
        } catch(Exception e) {
            e.printStackTrace();
            clientConfig = new ClientConfig();
        }

        try {
          hz = HazelcastClient.newHazelcastClient(clientConfig);
        } catch(Exception e) {
          e.printStackTrace();
        }
    }

  public static HazelcastInstance getHazelcastClient() {
        // Rebuilding whenever hz is null retries a failed connection on each call, and an attempt
        // that still fails returns null.
        if(instance == null || hz == null) {
            instance = new HazelcastService();
        }

        return hz;
    }
}
