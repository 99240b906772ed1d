/*
 * Tests the MessageService bean from msg-context.xml against the real contact store, a GreenMail
 * SMTP server and an SMS gateway stub process. Setup starts the SMTP server and the stub and waits
 * for the stub's ready line. It then points the HTTP proxy settings at the stub's port, builds the
 * context and clears T- entries. All tests share this state, so mail counts and stub output build
 * up across them.
 */
package tw.org.taltalix.msg;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import tw.org.taltalix.JavaProcess;
import tw.org.taltalix.util.JndiEnvInitial;

/**
 * The shipped msg-context.xml: contact store on PostgreSQL, mail to SMTP on 127.0.0.1:3025, SMS
 * through the stand-in.
 */
public class MessageManagerTest {
    static ClassPathXmlApplicationContext ctx;
    static MessageService service;
    static GreenMail smtp;
    static JavaProcess.Running stub;

    @BeforeClass
    public static void start() throws Exception {
        smtp = new GreenMail(new ServerSetup(3025, "127.0.0.1", "smtp"));
        smtp.start();
        // The stub runs from its source file with its listening port as the argument.
        stub = JavaProcess.start(null, null, new File("stubs/SmsGatewayStub.java").getAbsolutePath(), "18083");
        stub.await("stand-in", 60);
        // The proxy properties are set before the context is built, so SMS requests go to the stub
        // on port 18083.
        JndiEnvInitial.setProperty("http.proxyHost", "127.0.0.1");
        JndiEnvInitial.setProperty("http.proxyPort", "18083");
        ctx = new ClassPathXmlApplicationContext("msg-context.xml");
        service = (MessageService) ctx.getBean("messageManager");
        removeTestEntries(service);
    }

    /** Contacts and groups named T-... are the tests' own. */
    static void removeTestEntries(MessageService service) {
        // Groups go before contacts, because the store refuses to delete a contact that a group
        // still holds.
        for (ContactGroup g : service.getAllGroups())
            if (g.getName().startsWith("T-"))
                service.delete(g);
        for (Contact c : service.getAllContacts())
            if (c.getFullName().startsWith("T-"))
                service.delete(c);
    }

    @AfterClass
    public static void stop() throws Exception {
        ctx.close();
        smtp.stop();
        stub.kill();
    }

    static Contact contact(String name, String mobile, String email) {
        Contact c = new Contact();
        c.setFullName(name);
        c.setMobile(mobile);
        c.setEmail(email);
        return c;
    }

    /**
     * Keeps, in order, the string form of items starting with T-, which relies on toString giving
     * the name.
     */
    static List<String> names(Object[] items) {
        List<String> out = new ArrayList<>();
        for (Object o : items)
            if (o.toString().startsWith("T-"))
                out.add(o.toString());
        return out;
    }

    @Test
    public void contactStoreInsertsFindsUpdatesAndDeletes() {
        service.insert(contact("T-乙", "0900000002", "b@localhost"));
        service.insert(contact("T-甲", "0900000001", "a@localhost"));
        assertEquals(Arrays.asList("T-乙", "T-甲"), names(service.getAllContacts()));
        Contact a = service.getContact("T-甲");
        assertEquals("a@localhost", a.getEmail());

        ContactGroup g = new ContactGroup();
        g.setName("T-值班");
        service.insert(g);
        g = service.getContactGroup("T-值班");
        g.setDesciption("夜間");
        g.setContacts(Arrays.asList(a, service.getContact("T-乙")));
        service.update(g);
        ContactGroup read = service.getContactGroup("T-值班");
        assertEquals("夜間", read.getDesciption());
        assertEquals(2, read.getContacts().length);
        assertTrue(names(service.getAllGroups()).contains("T-值班"));

        a.setOrganization("交控中心");
        service.update(a);
        assertEquals("交控中心", service.getContact("T-甲").getOrganization());

        // still a member: the database refuses
        assertEquals(MessageManager.STATE_CODE_UNKNOW_ERROR, service.delete(service.getContact("T-甲")));
        // Deleting the group frees the contact, and then its delete succeeds.
        assertEquals(MessageManager.STATE_CODE_SUCCESSFUL, service.delete(read));
        assertEquals(MessageManager.STATE_CODE_SUCCESSFUL, service.delete(service.getContact("T-甲")));
        assertEquals(Arrays.asList("T-乙"), names(service.getAllContacts()));
    }

    @Test
    public void sendMessageUsesTheChannelsItsFlagsAsk() throws Exception {
        Message msg = new Message();
        msg.setSubject("通知");
        msg.setContent("測試");
        msg.setContacts(Arrays.asList(contact("T-丙", "0900000003", "c@localhost")));
        msg.setSendEmail(true);
        // With only the e-mail flag set, one mail arrives and the stub sees no SubmitSM request.
        service.sendMessage(msg);
        assertEquals(1, smtp.getReceivedMessages().length);
        assertFalse(stub.output().contains("/imsp/sms/servlet/SubmitSM"));

        msg.setSendEmail(false);
        msg.setSendSms(true);
        service.sendMessage(msg);
        // With only the SMS flag set, the mail count stays at one and the stub logs the SubmitSM
        // path.
        assertEquals(1, smtp.getReceivedMessages().length);
        assertTrue(stub.output().contains("/imsp/sms/servlet/SubmitSM"));
    }

    @Test
    public void springLauncherStartsTheContext() throws Exception {
        // Runs SpringLauncher in a separate JVM with the context file name as its argument.
        JavaProcess p = JavaProcess.run(null, null, "tw.org.taltalix.util.SpringLauncher", "msg-context.xml");
        assertTrue(p.output, p.output.contains("Spring application context ready to serve"));
    }
}
