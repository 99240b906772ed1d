/*
 * Checks three SMS messengers by running a gateway stub as a separate Java process and pointing
 * the HTTP proxy settings at it, so every request a messenger makes lands at the stub. Requests
 * are counted by scanning the stub's printed output for a servlet path, and results are checked
 * through their message text. One test starts a second stub on another port and kills it in the
 * middle of a send. That test switches the proxy port back to the shared stub in a finally block,
 * so the later tests still reach it.
 */
package tw.org.taltalix.msg;

import static org.junit.Assert.*;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import tw.org.taltalix.JavaProcess;
import tw.org.taltalix.util.JndiEnvInitial;

/**
 * The three SMS messengers against stubs/SmsGatewayStub.java, reached as their HTTP proxy.
 */
public class SmsMessengerTest {
    /**
     * The path is made absolute against the working directory, so the stub's source is found
     * wherever the child process starts.
     */
    static final String STUB = new File("stubs/SmsGatewayStub.java").getAbsolutePath();
    static JavaProcess.Running stub;

    static JavaProcess.Running startStub(int port) throws Exception {
        // The port is passed as the stub's only argument, and await blocks until the stub prints
        // its ready line with that same port.
        JavaProcess.Running s = JavaProcess.start(null, null, STUB, String.valueOf(port));
        s.await("SMS gateway stand-in on 127.0.0.1:" + port, 60);
        return s;
    }

    @BeforeClass
    public static void start() throws Exception {
        // Port 18081 must match the proxy port set two lines below, or the messengers would reach
        // no stub.
        stub = startStub(18081);
        JndiEnvInitial.setProperty("http.proxyHost", "127.0.0.1");
        JndiEnvInitial.setProperty("http.proxyPort", "18081");
    }

    @AfterClass
    public static void stop() throws Exception {
        stub.kill();
    }

    static Contact[] contacts(int n) {
        Contact[] cs = new Contact[n];
        for (int i = 0; i < n; i++) {
            cs[i] = new Contact();
            // Each number is "09" plus i+1 padded to eight digits, so i=0 gives 0900000001 and 25
            // contacts run up to 0900000025.
            cs[i].setMobile(String.format("09%08d", i + 1));
        }
        return cs;
    }

    static int requests(String path) {
        // Splitting with limit -1 keeps the trailing empty piece, so a path that ends the output
        // is still counted. The number of pieces minus one is the number of times the path occurs.
        return stub.output().split(path, -1).length - 1;
    }

    static ChtSmsMessenger cht(String password) {
        ChtSmsMessenger m = new ChtSmsMessenger();
        m.setId("taltalix");
        m.setPassword(password);
        m.setFrom("0900000010");
        return m;
    }

    static String text(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length)
            sb.append("簡訊測試內容");
        // The six-character phrase is repeated until the text is long enough, then cut to exactly
        // length characters, so text(137) is 137 characters long.
        return sb.substring(0, length);
    }

    @Test
    public void chtSplitsTextAndRecipientsAndReportsErrors() throws Exception {
        int before = requests("/imsp/sms/servlet/SubmitSM");
        // 3 + 137 characters: two pieces, to 19 + 6 numbers
        ResultData r = cht("taltalix").send(contacts(25), "主旨", text(137));
        assertTrue(r.getMessage(), r.getResult());
        // The success message names only the last batch of recipients: numbers 20 to 25 are the
        // six that follow the first 19.
        assertTrue(r.getMessage(), r.getMessage().startsWith("傳送<0900000020,0900000021,0900000022,0900000023,0900000024,0900000025>成功. MSGID: "));
        // Two pieces sent to two batches of recipients give 2 × 2 = 4 SubmitSM requests.
        assertEquals(4, requests("/imsp/sms/servlet/SubmitSM") - before);

        r = cht("wrong").send(contacts(1)[0], "主旨", "內容");
        assertFalse(r.getResult());
        assertEquals("傳送<0900000001>失敗. 錯誤碼：1 帳號或密碼錯誤", r.getMessage());
        Contact bad = new Contact();
        bad.setMobile("12345");
        assertEquals("傳送<12345>失敗. 錯誤碼：2 收訊號碼錯誤", cht("taltalix").send(bad, "主旨", "內容").getMessage());
    }

    @Test
    public void chtReportsFailureWhenALaterPieceCannotBeSent() throws Exception {
        // A second stub on 18082 receives only this test's requests, so killing it leaves the
        // shared stub running.
        JavaProcess.Running other = startStub(18082);
        JndiEnvInitial.setProperty("http.proxyPort", "18082");
        try {
            AtomicReference<ResultData> result = new AtomicReference<>();
            // The send runs on its own thread because this thread has to kill the stub while the
            // send is still in progress.
            Thread t = new Thread(() -> result.set(cht("taltalix").send("0912345678", text(100))));
            t.start();
            // Waiting for the first SubmitSM line means the first piece has reached the stub.
            // Killing the stub then makes a later piece of the 100-character text fail to connect.
            other.await("/imsp/sms/servlet/SubmitSM", 30);
            other.kill();
            // The join gives the sending thread at most 30000 ms to finish.
            t.join(30000);
            assertFalse(result.get().getMessage(), result.get().getResult());
            assertTrue(result.get().getMessage().contains("無法連結網站"));
        } finally {
            other.kill();
            // The shared stub's port is restored so the tests that follow reach it again.
            JndiEnvInitial.setProperty("http.proxyPort", "18081");
        }
    }

    static BizmmSmsMessenger bizmm() {
        BizmmSmsMessenger m = new BizmmSmsMessenger();
        m.setId("taltalix");
        m.setPassword("taltalix");
        return m;
    }

    @Test
    public void bizmmSendsAllNumbersAtOnceAndNamesItsErrors() {
        ResultData r = bizmm().send(contacts(3), "主旨", "內容");
        assertTrue(r.getMessage(), r.getResult());
        // The pattern expects one numeric MSGID for each of the three numbers, joined by commas,
        // which shows that all three were sent in one request.
        assertTrue(r.getMessage(), r.getMessage().matches("傳送<0900000001,0900000002,0900000003>成功\\. MSGID: \\d+,\\d+,\\d+"));
        assertEquals("傳送<0800>失敗. 錯誤碼：32 手機號碼格式錯誤", bizmm().send("0800", "主旨", "內容").getMessage());
        assertEquals("傳送<0900000001>失敗. 錯誤碼：24 M 訊息內容錯誤 (簡訊長度超過70字或者空白)",
                bizmm().send("0900000001", "主旨", text(80)).getMessage());
        BizmmSmsMessenger wrong = bizmm();
        wrong.setPassword("x");
        assertEquals("傳送<0900000001>失敗. 錯誤碼：20 帳號或密碼錯誤", wrong.send("0900000001", "主旨", "內容").getMessage());
        // An empty contact array gives only this message, without the usual recipient list.
        assertEquals("未指定聯絡人", bizmm().send(new Contact[0], "主旨", "內容").getMessage());
    }

    @Test
    public void smGatewaySendsOneNumberAtATime() {
        SmGatewaySmsMessenger m = new SmGatewaySmsMessenger();
        m.setId("taltalix");
        m.setPassword("taltalix");
        int before = requests("/SpLmGet");
        ResultData r = m.send(contacts(3), "主旨", "內容");
        assertTrue(r.getMessage(), r.getResult());
        assertTrue(r.getMessage(), r.getMessage().startsWith("傳送<0900000003>成功. 剩餘點數: "));
        // Three contacts give three /SpLmGet requests, one for each number.
        assertEquals(3, requests("/SpLmGet") - before);
        m.setPassword("x");
        r = m.send(contacts(1), "主旨", "內容");
        assertFalse(r.getResult());
        assertTrue(r.getMessage(), r.getMessage().startsWith("傳送<0900000001>失敗. 錯誤碼：e"));
    }

    @Test
    public void mainsRunAgainstTheStandIn() throws Exception {
        // The child JVMs get the proxy as -D system properties on their command lines.
        String[] proxy = {"-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=18081"};
        JavaProcess p = JavaProcess.run(null, null, proxy[0], proxy[1], "tw.org.taltalix.msg.ChtSmsMessenger",
                "taltalix", "taltalix", "0900000010", "0912345678", "測試");
        assertTrue(p.output, p.output.contains("結果:傳送<0912345678>成功. MSGID: "));
        p = JavaProcess.run(null, null, proxy[0], proxy[1], "tw.org.taltalix.msg.BizmmSmsMessenger");
        // Run with no arguments, the Bizmm main prints a request URL with placeholder credentials
        // and the password masked.
        assertTrue(p.output, p.output.contains("http://api.bizmm.com/SendSMS.php?CID=YOUR_BIZMM_ID&CPW=****&N=0900000009"));
        p = JavaProcess.run(null, null, proxy[0], proxy[1], "tw.org.taltalix.msg.SmGatewaySmsMessenger");
        assertTrue(p.output, p.output.contains("傳送結果：false,訊息：傳送<0900000001>失敗. 錯誤碼：e"));
    }
}
