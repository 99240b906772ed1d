/*
 * Integration test that starts the message queue server as a child JVM bound to loopback and
 * creates a queue registered for the codes of the queued operations. It also runs an Axis SOAP
 * server on a free local port. The tests post hand-built SOAP envelopes to the ctocSOAPport
 * endpoint and check the replies. The operations test also checks whether a message reached the
 * queue with the expected code and bean class. All tests share the server, queue and endpoint set
 * up once in start and torn down in stop.
 */
package tw.org.taltalix.c2c;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.axis.transport.http.SimpleAxisServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import tw.org.taltalix.JavaProcess;
import tw.org.taltalix.queue.MessageQueueService;
import tw.org.taltalix.queue.QueueData;
import tw.org.taltalix.util.JndiEnvInitial;

/**
 * Axis' own SimpleAxisServer (reading the shipped server-config.wsdd) on 127.0.0.1 in this JVM,
 * the queue server as its own program.
 */
public class C2CServiceTest {
    static JavaProcess.Running queueServer;
    static SimpleAxisServer axis;
    static String endpoint;
    static MessageQueueService queue;
    static String qname;

    /**
     * Each row holds the operation name, the request type and the expected queue code; null means
     * the operation is answered but nothing is queued for it.
     */
    static final Object[][] OPS = {
        {"OP_C021IntersectionRequest", "C021_IntersectionRequest", C2CWSManager.C2C_MESSAGE_021},
        {"OP_C022EquipmentTiming", "C022_EquipmentTiming", C2CWSManager.C2C_MESSAGE_022},
        {"OP_C023VDRequest", "C023_VDRequest", C2CWSManager.C2C_MESSAGE_023},
        {"OP_C024VDResponse", "C024_VDResponse", C2CWSManager.C2C_MESSAGE_024},
        {"OP_C029RunTiming", "C029_RunTiming", C2CWSManager.C2C_MESSAGE_029},
        {"OP_C030ResponeRunTiming", "C030_ResponeRunTiming", C2CWSManager.C2C_MESSAGE_030},
        {"OP_C031RequestSignalStrategy", "C031_RequestSignalStrategy", null},
        {"OP_C032SignalStrategy", "C032_SignalStrategy", null},
        {"OP_C033HighwayEvent", "C033_HighwayEvent", null},
        {"OP_C034RecommendCMSMsg", "C034_RecommendCMSMsg", C2CWSManager.C2C_MESSAGE_034},
        {"OP_C035RequestCMSMsg", "C035_RequestCMSMsg", C2CWSManager.C2C_MESSAGE_035},
        {"OP_C036RequestEquipmet", "C036_RequestEquipmet", null},
        {"OP_C037ResponseEquipment", "C037_ResponseEquipment", null},
        {"OP_C038RequestRoad", "C038_RequestRoad", null},
        {"OP_C039ResponseRoad", "C039_ResponseRoad", null},
        {"OP_C040ChainActive", "C040_ChainActive", C2CWSManager.C2C_MESSAGE_040},
        {"OP_C041ResponseChainActive", "C041_ResponseChainActive", C2CWSManager.C2C_MESSAGE_041},
    };

    @BeforeClass
    public static void start() throws Exception {
        JndiEnvInitial.setProperty("FAIL_EXIT", "false");
        queueServer = JavaProcess.start(null, null, "tw.org.taltalix.Loopback", "tw.org.taltalix.queue.MessageQueueRMIImpl");
        // Waits for the server's ready line before connecting, failing after 60 seconds or if the
        // child exits first.
        queueServer.await("MessageQueueRMIImpl ready.", 60);
        // Port 1099 is the standard RMI registry port.
        queue = new MessageQueueService("127.0.0.1:1099");
        qname = queue.addQueue();
        // Only rows with a code are registered, so the queue receives just those operations'
        // messages.
        for (Object[] op : OPS)
            if (op[2] != null)
                queue.register(qname, (Integer) op[2]);

        axis = new SimpleAxisServer();
        // Port 0 lets the system choose a free port, which is read back below to build the
        // endpoint.
        ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        axis.setServerSocket(socket);
        axis.start(true);
        endpoint = "http://127.0.0.1:" + socket.getLocalPort() + "/axis/services/ctocSOAPport";
    }

    @AfterClass
    public static void stop() throws Exception {
        axis.stop();
        // kill requests normal termination, so the queue server's shutdown hooks run.
        queueServer.kill();
    }

    /**
     * Builds a SOAP envelope whose single parameter element is empty and carries only its
     * xsi:type; for example, post("OP_C021IntersectionRequest", "C021_IntersectionRequest") sends
     * an empty C021_IntersectionRequest.
     */
    static String post(String op, String type) throws Exception {
        String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:c=\"http://ctocwebservice\">"
                + "<soapenv:Body><c:" + op + "><parameter xsi:type=\"c:" + type + "\"/></c:" + op + ">"
                + "</soapenv:Body></soapenv:Envelope>";
        HttpURLConnection conn = (HttpURLConnection) new URL(endpoint).openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        // The SOAPAction value is quoted and is urn:# followed by the operation name.
        conn.setRequestProperty("SOAPAction", "\"urn:#" + op + "\"");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return read(conn);
    }

    static String read(HttpURLConnection conn) throws Exception {
        // Fault replies come back with an error status, so the error stream is read for codes of
        // 400 and above.
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        in.transferTo(buf);
        return buf.toString("UTF-8");
    }

    @Test
    public void everyOperationAnswersTrueAndQueuedOnesArriveUnderTheirCode() throws Exception {
        for (Object[] op : OPS) {
            String reply = post((String) op[0], (String) op[1]);
            assertTrue(op[0] + ": " + reply, reply.contains(">true</flag>"));
            if (op[2] == null) {
                // A null peek shows that the unqueued operation left nothing behind. Each queued
                // message is popped in the same pass, so the queue is empty again before the next
                // row.
                assertNull((String) op[0], queue.peek(qname));
            } else {
                QueueData d = queue.pop(qname);
                // Checks that the queue entry carries the row's code and holds an instance of the
                // row's request bean class.
                assertEquals((String) op[0], op[2], d.type);
                assertEquals("tw.org.taltalix.c2c.ws." + op[1], d.data.getClass().getName());
            }
        }
    }

    @Test
    public void unknownOperationFaultsAndWsdlAnswers() throws Exception {
        // Status only gives the envelope a known type; the unknown operation name is what must
        // produce the fault.
        String reply = post("OP_C099Nothing", "Status");
        assertTrue(reply, reply.contains("<soapenv:Fault>") && reply.contains("No such operation"));
        // Appending ?wsdl asks the endpoint for its service description.
        String wsdl = read((HttpURLConnection) new URL(endpoint + "?wsdl").openConnection());
        assertTrue(wsdl, wsdl.contains("wsdl:definitions") && wsdl.contains("OP_C021IntersectionRequest"));
    }
}
