/*
 * Sends plain-text email over SMTP through JavaMail, with an optional file attachment, and reports
 * the outcome as a ResultData instead of throwing. The setters fill in the connection settings.
 * The four-argument send then reads them to build a Session and a MimeMessage, connects a
 * Transport and delivers the message. The other send overloads turn a Message or Contact objects
 * into a recipient string and pass an empty filename, so no attachment is sent. Any exception is
 * caught, and its stack trace is copied into the returned message text.
 */
package tw.org.taltalix.msg;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

public class EMailMessenger implements Messenger {
	/**
	 * Defaults apply until the matching setter is called. The port starts empty, and isSmtpAuth
	 * decides both how the session is created and how the transport connects.
	 */
	private String from = "sender@mail.example";
	private String smtpHost = "203.0.113.10";
	private String id = "user";
	private String pw = "changeme";
	private boolean isSmtpAuth = false;
	private String smtpPort = "";
	private boolean isTLS = false;

	public void setFrom(String from) {
		this.from = from;
	}

	public void setSmtpHost(String smtp) {
		this.smtpHost = smtp;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPw(String pw) {
		this.pw = pw;
	}

	public void setSmtpAuth(boolean isSmtpAuth) {
		this.isSmtpAuth = isSmtpAuth;
	}

	/**
	 * The port is kept as a string because it is stored directly as the mail.smtp.port property
	 * value.
	 */
	public void setSmtpPort(int port){
		smtpPort=""+port;
	}
	
	public void setTLS(boolean isTLS){
		this.isTLS=isTLS;
	}
	
	/*
	 * 功能：發送郵件，依設定決定是否以帳密登入
	 * 輸入：收件者, 主旨，內容, 附件
	 * 傳回：是否成功
	 */
	public ResultData send(String mailto, String subject, String text,
			String filename) {
		// The result starts as a failure, and only the successful delivery branch sets it to true.
		ResultData data = new ResultData(false, "");
		String strResult = "";
		
		try {

			// Create some properties and get the default Session
			Properties properties = new Properties(System.getProperties());
			
			properties.put("mail.smtp.host", smtpHost);
			properties.put("mail.mime.charset", "UTF-8");
			properties.put("mail.smtp.auth", Boolean.toString(isSmtpAuth));
			properties.put("mail.smtp.port",smtpPort);			
			properties.put("mail.smtp.ssl.trust", "smtp.gmail.com");			
			properties.put("mail.smtp.starttls.enable", Boolean.toString(isTLS));
			Session session = null;
			// With authentication on, the anonymous Authenticator reads this instance's id and pw
			// when JavaMail asks for credentials, not when the session is built.
			if (isSmtpAuth) {
				session = Session.getInstance(properties, new Authenticator() {
					protected PasswordAuthentication getPasswordAuthentication() {
						return new PasswordAuthentication(id, pw);
					}
				});
			} else {
				session = Session.getInstance(properties, null);
			}
			
			// The transport is obtained here but only connected further down, and only when a
			// recipient string is present.
			Transport trans = session.getTransport("smtp");

			MimeMessage mimemessage = new MimeMessage(session);

			// Set the From and To address
			mimemessage.setFrom(new InternetAddress(from));
			mimemessage.setSentDate(new Date());
			// The subject is encoded as a UTF-8 Base64 encoded-word, so non-ASCII subjects survive
			// mail headers.
			mimemessage.setSubject(MimeUtility.encodeText(subject,"UTF-8","B")); // 給郵件設置題目
			// The String form of setRecipients parses a comma-separated list, such as the
			// "a@x,b@y," string built by the Contact[] overload.
			mimemessage.setRecipients(javax.mail.Message.RecipientType.TO, mailto);

			MimeBodyPart mimebodypart = new MimeBodyPart();
			mimebodypart.setText(text, "UTF-8");

			MimeMultipart mimemultipart = new MimeMultipart();
			mimemultipart.addBodyPart(mimebodypart);

			// The attachment is added only for a non-null, non-blank filename, and the recipient
			// sees just the file's base name.
			if (filename != null && !filename.trim().equals("")) {
				mimebodypart = new MimeBodyPart();
				FileDataSource filedatasource = new FileDataSource(filename);
				mimebodypart.setDataHandler(new DataHandler(filedatasource));
				mimebodypart.setFileName(filedatasource.getFile().getName());
				mimemultipart.addBodyPart(mimebodypart);
			}
			mimemessage.setContent(mimemultipart);
				// An empty recipient string skips connecting entirely and returns a failure
				// without an exception.
				if (!mailto.equals("")) {
					if (isSmtpAuth) {
						trans.connect(smtpHost, id, pw);
					}else{
						trans.connect();
					}
					// The transport is closed in finally even if sendMessage throws, and that
					// exception then reaches the outer catch and becomes a failure result.
					try {
						trans.sendMessage(mimemessage, mimemessage
								.getAllRecipients());
					} finally {
						trans.close();
					}
					strResult = "傳送<" + mailto + ":" + subject + ">成功";
					data.setResult(true);
					data.setMessage(strResult);
				} else {
					strResult = "傳送<" + mailto + ":" + subject + ">失敗 ";
					data.setResult(false);
					data.setMessage(strResult);
				}
		} catch (Exception exc) {
			// The stack trace is printed to stderr and also captured into a string appended to the
			// failure message.
			exc.printStackTrace();
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			exc.printStackTrace(pw);
			pw.flush();
			strResult = "傳送<" + mailto + ":" + subject + ">失敗," + sw.toString();
			data.setResult(false);
			data.setMessage(strResult);
		}

		return data;
	}

	@Override
	public ResultData send(Message msg) {
		// Forwards the message's contacts, subject and content to the Contact-based overload that
		// matches getAllContacts, with no attachment.
		return send(msg.getAllContacts(),msg.getSubject(),msg.getContent());
	}
	
	/**
	 * 發件
	 * @param recipient 必須有email屬性(錯誤發送)
	 */
	public ResultData send(Contact recipient, String subject, String text){
		// A single contact's email becomes the whole recipient string, and the empty filename
		// means no attachment.
		return send(recipient.getEmail(),subject,text,"");
	}
	
	/**
	 * 發件
	 * @param recipient 必須有email屬性(錯誤發送)
	 */
	public ResultData send(Contact[] recipient, String subject, String text){
		// Each email is followed by a comma, e.g. contacts a@x and b@y give "a@x,b@y,". An empty
		// array yields "", which send reports as a failure.
		StringBuilder  sb=new StringBuilder();
		for(Contact c:recipient){
			sb.append(c.getEmail()).append(",");
		}
		return send(sb.toString(),subject,text,"");
				
	}
	
	/**
	 * Manual test that sends one mail with authentication and STARTTLS on port 587, then prints
	 * the result and, on failure, the error text.
	 */
	public static void main(String args[]){
		EMailMessenger messenger=new EMailMessenger();
		messenger.setId("user");
		messenger.setPw("changeme");
		messenger.setSmtpAuth(true);
		messenger.setSmtpPort(587);
		messenger.setTLS(true);
		messenger.setSmtpHost("smtp.gmail.com");
		messenger.setFrom("alarm@mail.example");
	
		ResultData rd = messenger.send("recipient@mail.example","這是寄信測試","系統自動寄出，請勿回信","");
		System.out.println("寄出信件了,結果為:"+rd.getResult()+
				(rd.getResult()?"":",錯誤訊息："+rd.getMessage()));
	}
}
