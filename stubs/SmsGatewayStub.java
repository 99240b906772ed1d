/*
 * Stand-in for the three outside SMS gateways (Chunghwa SubmitSM, BizMM SendSMS.php, the
 * SpLmGet gateway), which can't be reached from here. It is an HTTP proxy on 127.0.0.1: point
 * http.proxyHost/http.proxyPort at it and the messengers' fixed URLs arrive here. It checks the
 * account, the numbers and the text, makes message ids and answers in each gateway's reply form.
 *
 *   java stubs/SmsGatewayStub.java [port]          (default 8081)
 *   -Dcht.account=.. -Dcht.password=..  -Dbizmm.account=.. -Dbizmm.password=..
 *   -Dsmgateway.account=.. -Dsmgateway.password=..   (each defaults to taltalix / taltalix)
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Answers the three gateway paths on the loopback address, checks the account, numbers and text
 * from the decoded query, and replies in each gateway's reply form; unlike the real gateways it
 * sends no SMS at all, but only prints each request and reply, draws message ids from one
 * in-process counter shared by all three paths (so the first id is 1001), and keeps a point
 * balance in memory that starts at 1000 on every launch and drops by one for each accepted SpLmGet
 * message.
 */
public class SmsGatewayStub {
    static final AtomicInteger ids = new AtomicInteger(1000);
    static final String MOBILE = "09\\d{8}";
    static int points = 1000;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/imsp/sms/servlet/SubmitSM", ex -> reply(ex, "text/html", cht(query(ex, "Big5"))));
        server.createContext("/SendSMS.php", ex -> reply(ex, "text/plain", bizmm(query(ex, "UTF-8"))));
        server.createContext("/SpLmGet", ex -> reply(ex, "text/plain", smGateway(query(ex, "Big5"))));
        server.start();
        System.out.println("SMS gateway stand-in on 127.0.0.1:" + port);
    }

    static Map<String, String> query(HttpExchange ex, String charset) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), charset));
            }
        System.out.println(ex.getRequestURI().getPath() + " " + q.keySet());
        return q;
    }

    static void reply(HttpExchange ex, String type, String body) throws IOException {
        System.out.println("  -> " + body.trim());
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    static boolean account(String gateway, String id, String pw) {
        return System.getProperty(gateway + ".account", "taltalix").equals(id)
                && System.getProperty(gateway + ".password", "taltalix").equals(pw);
    }

    static List<String> numbers(String list) {
        List<String> out = new ArrayList<>();
        if (list != null)
            for (String n : list.split(","))
                if (!n.trim().isEmpty())
                    out.add(n.trim());
        return out;
    }

    static boolean allMobile(List<String> numbers) {
        for (String n : numbers)
            if (!n.matches(MOBILE))
                return false;
        return !numbers.isEmpty();
    }

    /** Chunghwa: one "number|status|msgid|text" record a number, "<br>" between, in the body. */
    static String cht(Map<String, String> q) {
        List<String> to = numbers(q.get("to_addr"));
        String msg = q.getOrDefault("msg", "");
        String first = to.isEmpty() ? "" : to.get(0);
        String error = null;
        if (!account("cht", q.get("account"), q.get("password")))
            error = "1||帳號或密碼錯誤";
        else if (!allMobile(to))
            error = "2||收訊號碼錯誤";
        else if (to.size() > 20)
            error = "3||收訊號碼超過20筆";
        else if (msg.isEmpty() || msg.length() > 70)
            error = "4||簡訊內容空白或超過70字";
        StringBuilder body = new StringBuilder("<html><head></head><body>");
        if (error != null)
            body.append(first).append('|').append(error);
        else
            for (int i = 0; i < to.size(); i++)
                body.append(i > 0 ? "<br>" : "").append(to.get(i)).append("|0|").append(ids.incrementAndGet()).append("|成功");
        return body.append("</body></html>").toString();
    }

    /** BizMM: a two-digit code first; "00,msgid,..." when sent. */
    static String bizmm(Map<String, String> q) {
        List<String> to = numbers(q.get("N"));
        String msg = q.getOrDefault("M", "");
        if (!account("bizmm", q.get("CID"), q.get("CPW")))
            return "20\n";
        if (to.isEmpty())
            return "23\n";
        if (to.size() > 80)
            return "31\n";
        if (!allMobile(to))
            return "32\n";
        if (msg.trim().isEmpty() || msg.length() > 70)
            return "24\n";
        StringBuilder out = new StringBuilder("00");
        for (int i = 0; i < to.size(); i++)
            out.append(',').append(ids.incrementAndGet());
        return out.append('\n').toString();
    }

    /** SpLmGet: records of four "key=value" lines; statuscode 1 is sent, points are what is left. */
    static synchronized String smGateway(Map<String, String> q) {
        List<String> to = numbers(q.get("dstaddr"));
        String body = q.getOrDefault("smbody", "");
        String status;
        String id = "0";
        if (!account("smgateway", q.get("username"), q.get("password")))
            status = "e";
        else if (to.size() != 1 || !allMobile(to))
            status = "k";
        else if (body.isEmpty())
            status = "m";
        else {
            status = "1";
            id = String.valueOf(ids.incrementAndGet());
            points--;
        }
        return "[1]\nmsgid=" + id + "\nstatuscode=" + status + "\nAccountPoint=" + points + "\n";
    }
}
