/*
 * Subscribes itself to each named Hazelcast topic through the shared client and prints every
 * message it receives. A failure is printed, and subscriptions made before it stay registered.
 */
package tw.org.taltalix.hazelcast;

import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.core.ITopic;
import com.hazelcast.core.Message;
import com.hazelcast.core.MessageListener;

public class HzMessageSubscriber implements MessageListener {
  public HzMessageSubscriber(String [] subjects) {
    HazelcastInstance hz;

    try {
        hz = HazelcastService.getHazelcastClient();

        // A null client or a null subjects array throws here and is only printed.
        for(int i = 0; i < subjects.length; i++) {
          ITopic topic = hz.getTopic(subjects[i]);
          topic.addMessageListener(this);
        }
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  public void onMessage(Message message) {
    System.out.println("Received: " + message.getMessageObject());
  }

  public static void main(String [] args) {
    new HzMessageSubscriber(new String[] {"TEST1" , "TEST2"});
  }
}
