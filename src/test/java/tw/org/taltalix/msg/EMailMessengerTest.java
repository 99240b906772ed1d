/*
 * Sends mail through EMailMessenger to an in-process GreenMail SMTP server on port 3025, started
 * and stopped around each test, and reads the received messages back. It covers a text body with a
 * file attachment, and the overloads taking a contact, a contact array, a Message or a joined
 * address string. It also covers an empty recipient list, SMTP login, and a port with no server.
 */
package tw.org.taltalix.msg;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class EMailMessengerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    GreenMail smtp;
    EMailMessenger mail;

    @Before
    public void start() {
        smtp = new GreenMail(new ServerSetup(3025, "127.0.0.1", "smtp"));
        smtp.start();
        mail = new EMailMessenger();
        mail.setSmtpHost("127.0.0.1");
        mail.setSmtpPort(3025);
        mail.setFrom("taltalix@localhost");
    }

    @After
    public void stop() {
        smtp.stop();
    }

    static Contact contact(String name, String email) {
        Contact c = new Contact();
        c.setFullName(name);
        c.setEmail(email);
        return c;
    }

    @Test
    public void textWithAttachmentArrives() throws Exception {
        File file = tmp.newFile("報表.txt");
        Files.write(file.toPath(), "附件內容".getBytes("UTF-8"));
        // The attachment is given by path; the result carries a success flag and a message used
        // when it fails.
        ResultData r = mail.send("a@localhost", "測試主旨", "內容文字", file.getPath());
        assertTrue(r.getMessage(), r.getResult());
        MimeMessage m = smtp.getReceivedMessages()[0];
        assertEquals("測試主旨", m.getSubject());
        Multipart parts = (Multipart) m.getContent();
        // The body is the first part and the file the second.
        assertEquals("內容文字", parts.getBodyPart(0).getContent());
        // The file name is MIME-encoded for its non-ASCII characters, so it is decoded before
        // comparing.
        assertEquals("報表.txt", javax.mail.internet.MimeUtility.decodeText(parts.getBodyPart(1).getFileName()));
    }

    @Test
    public void contactsAndMessagesReachEveryAddress() throws Exception {
        assertTrue(mail.send(contact("甲", "a@localhost"), "s1", "t").getResult());
        assertTrue(mail.send(new Contact[] {contact("乙", "b@localhost"), contact("丙", "c@localhost")}, "s2", "t").getResult());

        Message msg = new Message();
        msg.setSubject("s3");
        msg.setContent("t");
        msg.setContacts(Arrays.asList(contact("丁", "d@localhost"), contact("戊", "e@localhost")));
        ContactGroup g = new ContactGroup();
        g.setContacts(Arrays.asList(contact("己", "f@localhost")));
        msg.setGroups(Arrays.asList(g));
        // A Message reaches its own contacts and the contacts of each of its groups.
        assertTrue(mail.send(msg).getResult());
        // the editor and the table mail send to the joined addresses of the message
        ResultData joined = mail.send(msg.contactEmailToString(), "s4", "t", "");
        assertTrue(joined.getMessage(), joined.getResult());

        // one delivered copy a recipient
        java.util.Map<String, Integer> copies = new java.util.TreeMap<>();
        // Each delivered copy is keyed by subject and sorted recipients, so a mail to n addresses
        // counts n times: s2 has two addresses and counts 2, s3 joins two contacts and one group
        // member and counts 3, s4 carries only the two direct contacts.
        for (MimeMessage m : smtp.getReceivedMessages()) {
            String[] to = Arrays.stream(m.getAllRecipients()).map(Object::toString).sorted().toArray(String[]::new);
            copies.merge(m.getSubject() + " " + String.join(",", to), 1, Integer::sum);
        }
        assertEquals("{s1 a@localhost=1, s2 b@localhost,c@localhost=2, s3 d@localhost,e@localhost,f@localhost=3, "
                + "s4 d@localhost,e@localhost=2}", copies.toString());
    }

    @Test
    public void noRecipientFailsWithoutConnectingAndAuthLogsIn() throws Exception {
        // An empty array fails with a failure message, and nothing reaches the server.
        ResultData r = mail.send(new Contact[0], "s", "t");
        assertFalse(r.getResult());
        assertTrue(r.getMessage().contains("失敗"));
        assertEquals(0, smtp.getReceivedMessages().length);

        // Registers the account that the login must match.
        smtp.setUser("user@localhost", "user", "secret");
        mail.setSmtpAuth(true);
        mail.setId("user");
        mail.setPw("secret");
        assertTrue(mail.send("a@localhost", "auth", "t", null).getResult());
        assertEquals(1, smtp.getReceivedMessages().length);
        // No server listens on this port, so the send reports false instead of throwing.
        mail.setSmtpPort(3026);
        assertFalse(mail.send("a@localhost", "down", "t", null).getResult());
    }
}
