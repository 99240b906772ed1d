/*
 * Delivers SMS through an HTTP gateway. send(Message) expands to all recipients. The Contact[]
 * form joins mobile numbers in batches of NUM_OF_CONTACT and calls send(String, String) for each
 * batch. That method splits the text into pieces of MESSAGE_LENGTH characters, issues one GET per
 * piece and parses each reply with parseResponse. Every level stops at the first failure and
 * otherwise returns the last ResultData.
 */
package tw.org.taltalix.msg;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Properties;

import org.apache.log4j.Logger;

import tw.org.taltalix.util.JndiEnvInitial;

public class SmGatewaySmsMessenger implements Messenger {
	Logger logger = Logger.getLogger(this.getClass());
	/**
	 * Sent as the username and password query parameters; from is stored but not put in the
	 * request.
	 */
	private String id = "YOUR_SMS_USERNAME";
	private String password = "YOUR_SMS_PASSWORD";
	private String from = "na";
	private final int MESSAGE_LENGTH = 1000000; 
	private final int NUM_OF_CONTACT = 1; // 單次發送時收件者數目
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setPassword(String pw) {
		this.password = pw;
	}
	
	public void setFrom(String from) {
		this.from = from;
	}
	
	public ResultData send(String recipient, String smsMsg) {
	    logger.info("傳送訊息(" + smsMsg.length() + ")=" + smsMsg);
		ResultData resultData = new ResultData(false, "");
		String[] msgs = divideMsg(smsMsg);
		// Each piece is a separate request: an accepted piece moves on to the next, and any other
		// outcome returns at once.
		for (int i = 0; i < msgs.length; i++) {
			logger.info("傳送第" + (i + 1) + "封(" + msgs[i].length() + "):" + msgs[i]);
			try {
				// Recipient and credentials are concatenated as they are; only the body is
				// URL-encoded, using Big5 bytes.
				String request = "http://sms.gateway.example:9000/SpLmGet?" + 
				        "username=" + id +
				        "&password=" + password +
				        "&dstaddr=" + recipient +
						"&smbody=" + java.net.URLEncoder.encode(msgs[i], "Big5");
				logger.info("送至三竹指令:" + request.replace("&password=" + password, "&password=****"));
				String proxyHost = JndiEnvInitial.getProperty("http.proxyHost");
				String  proxyPort = JndiEnvInitial.getProperty("http.proxyPort");
				// Both values must be present. They are written into the JVM-wide system
				// properties, so later HTTP connections in the process use the same proxy.
				if (proxyHost != null && proxyPort != null) {
					Properties prop = System.getProperties();
					prop.put("http.proxyHost", proxyHost);
					prop.put("http.proxyPort", proxyPort);
				}
				URL u = new URL(request);
				URLConnection uc = u.openConnection();
				BufferedReader br = new BufferedReader(new InputStreamReader(
						uc.getInputStream()));
				StringBuilder html = new StringBuilder();
				String line = br.readLine();
				while (line != null) {
					// Lines are rejoined with ~ so that parseResponse can split them back apart.
					html.append(line + "~");
					line = br.readLine();
				}
				br.close();
				// get result data
				String[][] rsp = parseResponse(html.toString());
				
				if (rsp == null) {
					resultData.setMessage("傳送<" + recipient + ">無回傳資訊");
					resultData.setResult(false);
					logger.info("傳送<" + recipient + ">無回傳資訊");
					
					return resultData;
				} else {
					// A status value whose text starts with 1 counts as accepted; the third value
					// is echoed into the message.
					if (rsp[0][1].startsWith("1")) {										
						resultData.setMessage("傳送<" + recipient + ">成功. 剩餘點數: " + rsp[0][2]);
						resultData.setResult(true);
						logger.info("結果:傳送<" + recipient + ">成功. 剩餘點數: " + rsp[0][2]);
						Thread.sleep(1000); // sleep 1 sec.
					} else {
						resultData.setMessage("傳送<" + recipient + ">失敗. 錯誤碼：" + rsp[0][1] +
								",剩餘點數： " + rsp[0][2]);
						resultData.setResult(false);
						logger.info("結果:傳送<" + recipient + ">失敗. " + "錯誤碼：" + rsp[0][1] +
								",剩餘點數：" + rsp[0][2]);
						return resultData;
					}
				} 

        	} catch (Exception e) {
            	// Any exception from encoding, connecting, reading or the sleep ends the send,
            	// with the exception text placed in the message.
            	resultData.setMessage("傳送<" + recipient +">失敗. 無法連結網站:" + e.getMessage());
            	logger.info("結果:傳送<" + recipient + ">失敗. 無法連結網站:" + e.getMessage());
            	return resultData;
        	}
		}
		return resultData; 
	}
	
	/**
	 * Turns the ~-joined reply into one three-value row per four-line record: the first line of
	 * each record is skipped, and each of the next three gives the text after its first '='. For
	 * reply lines a, b=1, c=2, d=3 the result is {{"1","2","3"}}.
	 */
	private String[][] parseResponse(String html) {
		System.out.println(html);
		logger.info("三竹回覆訊息:" + html);
		// split drops trailing empty strings, so the final ~ adds no element; an empty reply still
		// yields one empty element and fails the count check.
		String result[] = html.split("~");
	    // for test
	    for (int i = 0; i < result.length; i++) {
	        System.out.println("reuslt[" + i + "]=" + result[i]);
	    }
	    // each response record is four lines of "key=value"
	    if (result.length == 0 || (result.length % 4) != 0) {
	    	return null;
	    } else {
	        String[][] response = new String[result.length / 4][];
	        try {
		        for (int i = 0; i < result.length / 4; i++) {
		        	response[i] = new String[3];
		            String[] temp = result[i*4+1].split("=");
		            response[i][0] = temp[1];
		            temp = result[i*4+2].split("=");
		            response[i][1] = temp[1];
		            temp = result[i*4+3].split("=");
		            response[i][2] = temp[1];
		        }	        	
	        } catch (Exception ex) {
	        	// A line without '=' has no index 1, which also leads to null.
	        	return null;
	        }

	        for (int i = 0; i < result.length / 4; i++) {
	        	for (int j = 0; j < response[i].length; j++) {
	        		logger.debug("res["+i+"]["+j+"]="+response[i][j]);
	        	}
	        }
	        
	        return response;
	    }
	} 
	
	public ResultData send(Contact recipient, String subject, String text) {
	    // Subject and text are trimmed and joined with a colon, so both must be non-null.
	    String smsMsg = subject.trim() + ":" + text.trim();
	    return send(recipient.getMobile(), smsMsg);
	}

    public ResultData send(Contact[] recipient, String subject, String text) {
        String smsMsg = subject.trim() + ":" + text.trim();
        int numContact = recipient.length;
        int groupNum = 0;
        ResultData resultData = new ResultData(false, "");
        // Full batches are sent first. With three recipients and a batch size of 1, the loop sends
        // three times and numContact ends at 0. An empty array skips all sending and returns the
        // initial failed result with empty text.
        while (numContact >= NUM_OF_CONTACT) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < NUM_OF_CONTACT; i++) {
                sb.append(recipient[groupNum * NUM_OF_CONTACT + i].getMobile()).append(",");
            }
            String user = sb.toString().substring(0, sb.toString().length() - 1);
            logger.info("發送訊息給第" + (groupNum + 1) + "組的組員:" + user);
            resultData = send(user, smsMsg);
            if (!resultData.getResult()) {
                return resultData;
            }
            numContact -= NUM_OF_CONTACT;
            groupNum++;
        }
        // Sends whatever is left when the count is not a multiple of NUM_OF_CONTACT; for example,
        // 5 recipients in batches of 2 leave one.
        if (numContact > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < numContact; i++) {
                sb.append(recipient[groupNum * NUM_OF_CONTACT + i].getMobile()).append(",");
            }
            String user = sb.toString().substring(0, sb.toString().length() - 1);
            logger.info("發送訊息給第" + (groupNum + 1) + "組的組員:" + user);
            return send(user, smsMsg);
        }
        return resultData;
    }
    
	public static void main(String[] args) {
		SmGatewaySmsMessenger sms = new SmGatewaySmsMessenger();
		sms.runTest();
	}

	private String[] divideMsg(String msg) {
		// The piece count is length / MESSAGE_LENGTH plus one. A text of 2,500,000 characters
		// gives three pieces ending at 1,000,000, 2,000,000 and 2,500,000, and anything shorter
		// than MESSAGE_LENGTH is a single piece.
		int msgNum = msg.length() / MESSAGE_LENGTH;
		String[] back = new String[msgNum + 1];
		for (int i = 0; i < back.length; i++) {
			back[i] = msg.substring(i * MESSAGE_LENGTH, 
					Math.min((i + 1) * MESSAGE_LENGTH, msg.length()));
		}
		return back;
	}
	
	public void runTest() {
		String smsLongMsg = "新訊息，台灣隊昨天只靠7支安打攻得1分，" +
				"1：4敗給不論投、打、守均略勝一籌的中國隊，率先遭到淘汰，" +
				"還寫下連續在兩個國際大賽中敗給中國的奇恥大辱，" +
				"林哲瑄出局確定輸球後，球員還難以置信，" +
				"花了些時間才接受失敗的事實，儘管心中五味雜陳，" +
				"全隊也有所覺醒，最慢明年廣州亞運，" +
				"定要連本帶利討回來。";
		System.out.println("sms long msg length=" + smsLongMsg.length());
		ResultData result = send(genContacts(), 
				"這是北控簡訊測試，用來測試超過70個字，以及20個以上聯絡的訊息，請大家收到不要驚慌", smsLongMsg);
		System.out.println("傳送結果：" + result.getResult() + ",訊息：" + result.getMessage());
	}
	
	private Contact genContact() {
	    Contact back = new Contact();
	    back.setMobile("0900000001");
	    return back;
	}
	
	private Contact[] genContacts() {
		String[] mobiles = {"0900000001", "0900000002", "0900000003"};
		Contact[] back = new Contact[mobiles.length];
		for (int i = 0; i < back.length; i++) {
			back[i] = new Contact();
			back[i].setMobile(mobiles[i]);
		}
		return back;
	}

    @Override
    public ResultData send(Message msg) {
        // Uses the merged direct and group recipients, with the subject and content combined as
        // the SMS text.
        return send(msg.getAllContacts(), msg.getSubject(), msg.getContent());
    }
}
