/*
 * Sends one SMS per call as an HTTP GET to a gateway, passing the account and password as query
 * parameters along with the URL-encoded recipients and message. The Contact and Message overloads
 * join mobile numbers with commas and all lead into send(String, String, String). That method
 * reads one response line whose first two characters are the result code: 00 means success, and
 * other codes are turned into text through ERROR_CODE. Failures come back in a ResultData rather
 * than being thrown.
 */
package tw.org.taltalix.msg;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Properties;

import tw.org.taltalix.util.JndiEnvInitial;

/**
 * BizMM 主動發送簡訊
 */
public class BizmmSmsMessenger implements Messenger {
	/**
	 * BizMM 指定號碼回應代碼
	 */
	private static Properties ERROR_CODE = new Properties();

	private String id = "YOUR_BIZMM_ID"; // 帳號
	private String password = "YOUR_BIZMM_PASSWORD"; // 密碼

	static {
		// Maps gateway result codes to readable reasons; send shows an empty reason for any code
		// not listed here.
		ERROR_CODE.setProperty("20", "帳號或密碼錯誤");
		ERROR_CODE.setProperty("21", "找不到回傳碼記錄");
		ERROR_CODE.setProperty("22", "L 設定語言錯誤");
		ERROR_CODE.setProperty("23", "N 手機號碼錯誤");
		ERROR_CODE.setProperty("24", "M 訊息內容錯誤 (簡訊長度超過70字或者空白)");
		ERROR_CODE.setProperty("27", "P 設定 POPUP 錯誤");
		ERROR_CODE.setProperty("30", "帳戶沒有通數可以發送");
		ERROR_CODE.setProperty("31", "電話號碼多筆傳送大於 80 筆");
		ERROR_CODE.setProperty("32", "手機號碼格式錯誤");
		ERROR_CODE.setProperty("33", "帳戶的通數不足, 無法發送");
		ERROR_CODE.setProperty("99", "系統錯誤, 請聯絡BizMM全球通商─商務簡訊中心");
	}

	public BizmmSmsMessenger() {

	}

	/**
	 * 設定您 BizMM 網站的帳號
	 *
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 設定您 BizMM 網站的密碼
	 *
	 * @param pw
	 */
	public void setPassword(String pw) {
		password = pw;
	}

	/**
	 * 發送單封簡訊
	 *
	 * @param recipient
	 *            收件者號碼
	 * @param subject
	 *            簡訊主旨
	 * @param content
	 *            簡訊內容
	 */
	public ResultData send(String recipient, String subject,String content) {
		ResultData resultData = new ResultData(false, "");
		try {
			String msg = subject.trim()+": "+content.trim();
			// 組成 http get 時需給的參數
			String request = "http://api.bizmm.com/SendSMS.php?CID=" + id
					+ "&CPW=" + password + "&N=" + URLEncoder.encode(recipient, "UTF-8") + "&M=" + URLEncoder.encode(msg, "UTF-8");
			System.out.println(request.replace("&CPW=" + password, "&CPW=****"));
			// Proxy settings come from JndiEnvInitial and are copied only when both host and port
			// are present. They go into JVM-wide system properties, so they apply to every later
			// HTTP connection in the process.
			String proxyHost = JndiEnvInitial.getProperty("http.proxyHost");
			String proxyPort = JndiEnvInitial.getProperty("http.proxyPort");
			if (proxyHost != null && proxyPort != null) {
				Properties prop = System.getProperties();
				prop.put("http.proxyHost", proxyHost);
				prop.put("http.proxyPort", proxyPort);
			}

			// 向 BizMM 網站做 http get 的 request
			URL u = new URL(request);
			URLConnection uc = u.openConnection();
			BufferedReader theHTML = new BufferedReader(new InputStreamReader(
							uc.getInputStream()));

			// 取得網站回傳內容, 前兩碼為回傳碼
			String response = theHTML.readLine();
			theHTML.close();
			// The message id is read from index 3 on, skipping the two-digit code and index 2. A
			// missing or shorter line throws and is reported by the catch block as a connection
			// failure.
			String rspcode = response.substring(0, 2);
			// 回傳碼為 00 時表示簡訊傳送成功,否則為失敗
			if ("00".equals(rspcode)) {
				resultData.setMessage("傳送<" + recipient + ">成功. MSGID: " + response.substring(3));
				resultData.setResult(true);
				return resultData;
			} else {
				String errmsg = ERROR_CODE.getProperty(rspcode, "");
				resultData.setMessage("傳送<" + recipient + ">失敗. 錯誤碼：" + rspcode + " " + errmsg);
				resultData.setResult(false);
				return resultData;
			}
		} catch (Exception e) {
			resultData.setMessage("傳送<" + recipient + ">失敗. 無法連結網站:"
					+ e.getMessage());
			return resultData;
		}
	}

	@Override
	public ResultData send(Contact recipient, String subject, String text) {
		return send(recipient.getMobile(),subject,text);
	}

	@Override
	public ResultData send(Contact[] recipient, String subject, String text) {
		// A null or empty array returns a failure without contacting the gateway.
		if(recipient ==null || recipient.length ==0){
			return new ResultData(false, "未指定聯絡人");
		}

		StringBuilder sb = new StringBuilder();
		for(Contact user:recipient){
			sb.append(user.getMobile()).append(",");
		}
		// Drops the trailing comma, so for mobiles A and B the builder's A,B, becomes A,B.
		String user = sb.substring(0,sb.length()-1);//去掉最後的逗號
		return send(user,subject, text);
	}

	/**
	 * Sends one test message with the field defaults for account and password; proxy settings
	 * still come from JndiEnvInitial.
	 */
	public static void main(String[] args) {
		BizmmSmsMessenger sms = new BizmmSmsMessenger();
		sms.send("0900000009", "簡訊問題：",
				"果然是 Java 沒用 IE Proxy 的關係，加上 http.proxyHost 及 http.proxyPort 就行了");
	}

	@Override
	public ResultData send(Message msg) {
		return send(msg.getAllContacts(), msg.getSubject(), msg.getContent());
	}
}
