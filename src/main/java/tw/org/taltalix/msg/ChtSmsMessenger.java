/*
 * Sends SMS through an HTTP GET gateway whose parameters are Big5-encoded. send(String, String)
 * uses divideMsg to cut the text into pieces of at most 70 characters and submits them in order.
 * It pauses a second after each success, stops at the first failure and returns the result of the
 * last attempt. The array overload puts at most 19 numbers in each request and stops at the first
 * failed batch. The gateway answers in HTML whose body holds pipe-separated records.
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

/**
 * 可以連上中華電信的Simple Message Service 發送短簡訊
 */
public class ChtSmsMessenger implements Messenger {
	Logger logger = Logger.getLogger(getClass());

	private String id = "YOUR_CHT_ACCOUNT";  //帳號
	private String password = "YOUR_CHT_PASSWORD"; //密碼
	private String from = "0900000010";   //發送號碼
	/**
	 * Both limits count Java chars: MESSAGE_LENGTH caps each piece and NUM_OF_CONTACT caps the
	 * numbers joined into one request.
	 */
	private final int MESSAGE_LENGTH = 70; //單封訊息長度
	private final int NUM_OF_CONTACT = 19; //一次發送的號碼數量

	public ChtSmsMessenger(){

	}

	public void setId(String id){
		this.id=id;
	}

	public void setPassword(String pw){
		password=pw;
	}

	public void setFrom(String from){
		this.from=from;
	}


	/**
	 * 實際送出一封簡訊.
	 *@param recipient 欲發送簡訊的收件人手機號碼, 多個號碼以逗號分隔
	 *@param smsMsg 簡訊內容
	 */
	public ResultData send(String recipient,String smsMsg){
		logger.info("傳送訊息("+smsMsg.length()+")="+smsMsg);
		ResultData resultData = new ResultData(false, "");
		String[] msgs = divideMsg(smsMsg);//將訊息拆成(長度<=70字元)的phrase
		for(int i=0;i<msgs.length;i++){

			logger.info("傳送第"+(i+1)+"封("+msgs[i].length()+"):"+msgs[i]);
			try{
				String request = "http://imsp.emome.net:8008/imsp/sms/servlet/SubmitSM?"
						+ "account="+id+"&password="+password
						+ "&from_addr_type=0&from_addr="+from+"&to_addr_type=0&to_addr="+URLEncoder.encode(recipient,"Big5")
						+ "&msg_type=0&msg_dcs=0&msg_pclid=0&msg_udhi=0&msg="
						+ URLEncoder.encode(msgs[i],"Big5");
				String maskedRequest = request.replace("&password="+password, "&password=****");
				System.out.println(maskedRequest);
				logger.info("送至中華指令:"+maskedRequest);

				String proxyHost = JndiEnvInitial.getProperty("http.proxyHost"); //Jndi.ProxyHost or null
				String proxyPort = JndiEnvInitial.getProperty("http.proxyPort");
				// Only when both values exist are they written to JVM-wide system properties,
				// which then apply to every later HTTP connection.
				if((proxyHost!=null) && (proxyPort!=null)){
					Properties prop = System.getProperties();
					prop.put("http.proxyHost",proxyHost);
					prop.put("http.proxyPort",proxyPort);
				}

				URL u = new URL(request);
				URLConnection uc = u.openConnection();
				BufferedReader theHTML =
					new BufferedReader(new InputStreamReader(uc.getInputStream()));

				String line =theHTML.readLine();
				StringBuilder html = new StringBuilder();
				while(line!=null){
					html.append(line);
					line = theHTML.readLine();
				}
				theHTML.close();
				String[][] rsp = parseResponse(html.toString());//解析中華電信回傳碼
				// Only record 0 is checked: field 1 is the status, field 2 the message id reported
				// on success, and field 3 the error text.
				if(rsp[0][1].startsWith("0")){ //如果是以 0 開頭，代表傳送成功
					resultData.setMessage("傳送<"+recipient+">成功. MSGID: "+rsp[0][2]);
					resultData.setResult(true);

					logger.info("結果:傳送<"+recipient+">成功. MSGID: "+rsp[0][2]);
					Thread.sleep(1000);//相隔一秒發下一封
					continue;
				}else{ //其他狀態都是錯誤的, 不再發送其他訊息
					resultData.setMessage("傳送<"+recipient+">失敗. 錯誤碼："+rsp[0][1]+" "+rsp[0][3]);
					resultData.setResult(false);
					logger.info("結果:傳送<"+recipient+">失敗. 錯誤碼："+rsp[0][1]+" "+rsp[0][3]);
					break;
				}
			}catch(Exception e){
				// Any exception ends the loop with a connection-failure message, including a body
				// without the body tags or a record with too few fields.
				resultData.setResult(false);
				resultData.setMessage("傳送<"+recipient+">失敗. 無法連結網站:"+e.getMessage());
				logger.info("結果:傳送<"+recipient+">失敗. 無法連結網站:"+e.getMessage());
				break;
			}
		}
		return resultData;
	}

	/**
	 * 解析中華電信 SMS 的回傳訊息
	 * @param html 中華回應內容
	 * @return 解析後的二維陣列
	 */
	private String[][] parseResponse(String html){
		System.out.println(html);
		logger.info("中華回覆訊息:"+html);

		//<body>與</body>之中
		int si = html.indexOf("<body>")+6;
		int ei = html.indexOf("</body>");

		String txt = html.substring(si,ei).trim();

		//中華電信有可能會傳回兩種以上的回應結果,若中間有<br>則表示有兩種以上
		String [] record = txt.split("<br>");
		// Each record split on <br> is then split on the pipe character, which has to be escaped
		// because split takes a regular expression; a|b|c yields three fields.
		String[][] response = new String[record.length][];
		for(int i=0;i<record.length;i++){
			response[i] = record[i].split("\\|");
			System.out.println("res="+response[i]);
		}

		for(int i=0;i<record.length;i++){
			for(int j=0;j<response[i].length;j++){
				logger.debug("res["+i+"]["+j+"]="+response[i][j]);
			}
		}

		return response;
	}

	@Override
	public ResultData send(Contact recipient, String subject, String text) {
		// Subject and text are trimmed and joined with a colon before being cut into pieces.
		String smsMsg = subject.trim()+":"+text.trim();
		return send(recipient.getMobile(),smsMsg);
	}


	/**
	 * 一次只發送19組號碼, 以下迴圈將聯絡人每19組分成一批發送
	 */
	@Override
	public ResultData send(Contact[] recipient, String subject, String text) {
		String smsMsg = subject.trim()+":"+text.trim();
		// With 45 contacts, two full batches take indexes 0-18 and 19-37, then the remaining 7
		// (38-44) go in a final request. With exactly 19 the loop empties numContact and that
		// batch's result is returned; an empty array returns the initial failure with an empty
		// message.
		int numContact = recipient.length;
		int groupNum = 0; //分組號碼, 從零開始
		ResultData resultData= new ResultData(false, "");
		while(numContact>=NUM_OF_CONTACT){
			StringBuilder sb = new StringBuilder();
			for(int i=0;i<NUM_OF_CONTACT;i++){
				sb.append(recipient[groupNum*NUM_OF_CONTACT+i].getMobile()).append(",");
			}
			String user = sb.toString().substring(0,sb.toString().length()-1);//去掉最後的逗號
			logger.info("發送訊息給第"+(groupNum+1)+"組的組員:"+user);
			resultData = send(user,smsMsg);
			if(!resultData.getResult()){  //當發送失敗時,不繼續發送
				return resultData; //回覆失敗原因
			}
			numContact = numContact - NUM_OF_CONTACT;
			groupNum++;
		}

		//剩餘的人數,再發送一波
		if(numContact>0){
			StringBuilder sb = new StringBuilder();
			for(int i=0;i<numContact;i++){
				sb.append(recipient[groupNum*NUM_OF_CONTACT+i].getMobile()).append(",");
			}
			String user = sb.toString().substring(0,sb.toString().length()-1);//去掉最後的逗號
			logger.info("發送訊息給第"+(groupNum+1)+"組的組員:"+user);
			return send(user,smsMsg);
		}

		return resultData;
	}

	/**
	 * Expects the account, password, sender number, recipient list and message text as the first
	 * five arguments.
	 */
	public static void main(String[] args){
		ChtSmsMessenger sms = new ChtSmsMessenger();
		sms.setId(args[0]);
		sms.setPassword(args[1]);
		sms.setFrom(args[2]);
		sms.send(args[3], args[4]);
	}

	/**
	 * 將長訊息切割成不超過一定的長度(MESSAGE_LENGTH)的片段
	 * @param msg 原始訊息
	 * @return 切割後的訊息片段
	 */
	private String[] divideMsg(String msg){
		// Ceiling division: 150 characters give (150+69)/70 = 3 pieces of 70, 70 and 10. An empty
		// message gives 0, which is raised to 1 so one empty piece is still sent.
		int msgNum = (msg.length()+MESSAGE_LENGTH-1)/MESSAGE_LENGTH;
		String[] back = new String[Math.max(msgNum, 1)]; //空訊息仍送出一封
		for(int i=0;i<back.length;i++){
			back[i]=msg.substring(i*MESSAGE_LENGTH, Math.min((i+1)*MESSAGE_LENGTH, msg.length()));
		}
		return back;
	}


	/**
	 * 測試程式
	 */
	public void runTest(){
		// Sends the long text to the eight generated contacts; with fewer than 19 numbers only the
		// remainder batch runs.
		String smsLongMsg ="台灣隊昨天只輸7支安打敗1，1：4敗給不論投、打、守均略勝一籌的中國隊，率先遭到淘汰，還寫下連續在兩個國際大賽中敗給中國的奇恥大辱，林哲瑄出局確定輸球後，球員還難以置信，花了些時間才接受失敗的事實，儘管心中五味雜陳，全隊也有所覺醒，最慢明年廣州亞運，定要連本帶利討回來。";
		System.out.println("sms long msg length="+smsLongMsg.length());
		ResultData result = send(genContacts(),"這是北控簡訊測試，用來測試超過70個字，以及20個以上聯絡的訊息，請大家收到不要驚慌",smsLongMsg);
		System.out.println("傳送結果："+result.getResult()+",訊息："+result.getMessage());
	}


	private Contact genContact(){
		Contact back = new Contact();
		back.setMobile("0900000001");
		return back;
	}

	private Contact[] genContacts(){
		String[] mobiles = new String[]{
				"0900000001",
				"0900000002",
				"0900000003",
				"0900000004",
				"0900000005",
				"0900000006",
				"0900000007",
				"0900000008"
		};

		Contact[] back = new Contact[mobiles.length];
		for(int i=0;i<back.length;i++){
			back[i] = new Contact();
			back[i].setMobile(mobiles[i]);
		}

		return back;
	}

	@Override
	public ResultData send(Message msg) {
		return send(msg.getAllContacts(), msg.getSubject(), msg.getContent());
	}
}
