/*
 * Sends the table through its popup mail item to a GreenMail SMTP server, with user.home pointed
 * at a temporary folder so no earlier mail settings are found and the saved ones can be read back
 * there. setUp starts the server and shows a one-row ITable. chooseMail opens the popup and clicks
 * the mail item, and writeAndSend fills the editor that follows and confirms the sent notice.
 * tearDown disposes the windows and stops the server, so each test begins with zero received
 * messages.
 */
package tw.org.taltalix.ui.itable;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Properties;

import javax.mail.Multipart;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import tw.org.taltalix.msg.MailPropertyBean;
import tw.org.taltalix.msg.Message;
import tw.org.taltalix.ui.Gui;

/**
 * The table's mail item, with the SMTP server on 127.0.0.1:25 (the table mail sets no port).
 */
public class TableMailTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();
    GreenMail smtp;
    ITable table;

    @Before
    public void setUp() throws Exception {
        // Set before the table is built, so ITableMail.prop is looked for and written in the
        // temporary folder.
        System.setProperty("user.home", home.getRoot().getPath());
        smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", "smtp"));
        smtp.start();
        Gui.run(() -> {
            table = new ITable(new DefaultTableModel(new Object[][] {{"台北", 1}}, new Object[] {"城市", "編號"}));
            JFrame f = new JFrame("mail");
            f.getContentPane().add(new JScrollPane(table));
            f.setBounds(100, 100, 400, 200);
            f.setVisible(true);
        });
        Gui.window("mail");
    }

    @After
    public void tearDown() throws Exception {
        Gui.disposeAll();
        smtp.stop();
    }

    static String ok() {
        return UIManager.getString("OptionPane.okButtonText");
    }

    void chooseMail() throws Exception {
        Rectangle r = Gui.edt(() -> table.getCellRect(0, 0, true));
        Gui.rightPress(table, r.x + 5, r.y + 5);
        Gui.rightRelease();
        // Press and release come first, then the item click is queued with Gui.later. Callers go
        // on to wait for the settings or editor window.
        Gui.later(() -> Gui.button(table.menu, "以電子郵件寄出").doClick());
    }

    void writeAndSend(String to) throws Exception {
        Window editor = Gui.window("寄送資料表");
        // The recipient goes into the editor's second JTextField, index 1.
        Gui.type(Gui.all(editor, JTextField.class).get(1), to);
        Gui.click(Gui.button(editor, ok()));
        // After OK, a window titled 訊息 must show 郵件已寄出 before it is dismissed.
        Window done = Gui.window("訊息");
        assertNotNull(Gui.find(done, JLabel.class, l -> "郵件已寄出".equals(l.getText())));
        Gui.click(Gui.button(done, ok()));
    }

    @Test
    public void firstUseAsksForSettingsThenTheTableGoesAsExcel() throws Exception {
        chooseMail();
        // No settings exist on first use, so the settings dialog comes first. Field 0 takes the
        // sender address, field 1 the server host, and ticking 儲存設定 asks for them to be kept.
        Window settings = Gui.window("郵件設定");
        List<JTextField> f = Gui.all(settings, JTextField.class);
        Gui.type(f.get(0), "taltalix@localhost");
        Gui.type(f.get(1), "127.0.0.1");
        Gui.click(Gui.find(settings, JCheckBox.class, c -> "儲存設定".equals(c.getText())));
        Gui.click(Gui.button(settings, ok()));
        writeAndSend("a@localhost");

        Properties saved = new Properties();
        saved.load(new FileInputStream(new File(home.getRoot(), "ITableMail.prop")));
        // The saved file must hold mailServer and save=true but no pw key.
        assertEquals("127.0.0.1", saved.getProperty("mailServer"));
        assertEquals("true", saved.getProperty("save"));
        assertFalse("the password is not saved", saved.containsKey("pw"));

        javax.mail.internet.MimeMessage m = smtp.getReceivedMessages()[0];
        assertEquals("資料表", m.getSubject());
        // The table must arrive as an attachment named ITable.xlsx in body part 1, under the
        // subject 資料表.
        assertEquals("ITable.xlsx", ((Multipart) m.getContent()).getBodyPart(1).getFileName());

        // the saved settings are used from now on
        chooseMail();
        writeAndSend("b@localhost");
        // The second send must go through without the settings dialog, giving two messages in
        // total.
        assertEquals(2, smtp.getReceivedMessages().length);
    }

    @Test
    public void noModelShowsItsError() throws Exception {
        // mailTo gets a null model. It must show an error dialog titled 錯誤 and send nothing.
        Gui.later(() -> ITableExportUtil.getInstance().mailTo(new MailPropertyBean(), new Message(), null));
        Window err = Gui.window("錯誤");
        assertNotNull(Gui.find(err, JLabel.class, l -> "沒有可寄送的資料表".equals(l.getText())));
        Gui.click(Gui.button(err, ok()));
        assertEquals(0, smtp.getReceivedMessages().length);
    }
}
