/*
 * Publishes objects to named Hazelcast topics through a lazily created singleton that borrows the
 * shared client from HazelcastService. Both getITopic and send try to reconnect once when no
 * client is held, then give up quietly. getITopic returns null and send only logs, so failures are
 * logged or printed rather than thrown to the caller.
 */
package tw.org.taltalix.hazelcast;

import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.core.ITopic;

import org.apache.log4j.Logger;

public class HzMessagePublisher {
  private static HzMessagePublisher publisher = null;
  private HazelcastInstance hz = null;
  private Logger logger = Logger.getLogger(getClass());

  /**
   * The first call creates the instance, whose constructor connects at once; later calls reuse it.
   */
  public static HzMessagePublisher getInstance() {
    if(publisher == null) {
      publisher = new HzMessagePublisher();
    }

    return publisher;
  }

  private HzMessagePublisher() {
    connectServer();
  }

  public ITopic getITopic(String subject) {
    try {
      if(hz == null) {
          logger.debug("producer == null! reconnect!");
          connectServer();
      }

      if(hz == null) {
        logger.debug("producer: Hazelcast連線尚未建立完成!無法傳送資料!");
        return null;
      } else {
        return hz.getTopic(subject);
      }
    } catch(Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public void send(String subject, Object messageData) {

    try {
        if(hz == null) {
            logger.debug("producer == null! reconnect!");
            connectServer();
        }

        if(hz == null) {
            logger.debug("producer: Hazelcast連線尚未建立完成!無法傳送資料!");
        } else {
            if(messageData != null) {
              ITopic topic = hz.getTopic(subject);
              topic.publish(messageData);
              logger.debug("producer:" + subject + " 傳送資料成功!");
            } else {
              logger.debug("messageData == null!");
            }
        }
    } catch (Exception e) {
        logger.error("傳送至Hazelcast發生例外:<" + subject + ">", e);
    }

  }

  /**
   * Any exception while fetching the shared client leaves hz null, so the next getITopic or send
   * tries again.
   */
  private void connectServer() {
    try {
      hz = HazelcastService.getHazelcastClient();
    } catch(Exception e) {
      e.printStackTrace();
      hz = null;
    }
  }

  /**
   * Creates the publisher, which connects to the cluster, then prints a line; it publishes
   * nothing.
   */
  public static void main(String [] args) {
    HzMessagePublisher.getInstance();

    System.out.println("send successful!");
  }
}
