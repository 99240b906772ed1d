/*
 * Drives three message panels through their main methods: the contact dialog's validation and
 * result, the mail settings panel and the e-mail editor. The last two print the edited data when
 * they finish. tearDown disposes every window, so each test starts with none open. Windows are
 * found by title and buttons by label, so the text here must match the panels' own text.
 */
package tw.org.taltalix.msg;

import static org.junit.Assert.*;

import java.awt.Window;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Test;

import tw.org.taltalix.Console;
import tw.org.taltalix.ui.Gui;

public class MsgPanelsTest {

    @After
    public void tearDown() throws Exception {
        Gui.disposeAll();
    }

    /**
     * The OK label comes from the look and feel, so button lookup works in any locale.
     */
    static String ok() {
        return UIManager.getString("OptionPane.okButtonText");
    }

    @Test
    public void contactDialogChecksPhoneThenName() throws Exception {
        Gui.thread(() -> ContactDialog.main(null));
        JDialog d = (JDialog) Gui.window("聯絡人編輯對話視窗");
        List<JLabel> labels = Gui.all(d, JLabel.class);
        assertEquals(5, labels.size());
        for (JLabel l : labels) {
            // Converts each label's bounds into content-pane coordinates; each must lie inside the
            // pane, so no label is clipped by the layout.
            java.awt.Rectangle r = Gui.edt(() -> SwingUtilities.convertRectangle(l.getParent(), l.getBounds(), d.getContentPane()));
            assertTrue(l.getText() + r, Gui.edt(() -> new java.awt.Rectangle(d.getContentPane().getSize()).contains(r)));
        }
        List<JTextField> f = Gui.all(d, JTextField.class);
        Gui.type(f.get(2), "12ab");
        // The phone is checked first: with only a bad phone the warning names it, and once the
        // phone is valid the missing name is reported.
        Gui.later(() -> Gui.button(d, "確定").doClick());
        Window warn = Gui.window("警告對話視窗");
        assertNotNull(Gui.find(warn, JLabel.class, l -> "請輸入正確的電話號碼!!!".equals(l.getText())));
        Gui.click(Gui.button(warn, ok()));
        Gui.type(f.get(2), "0912345678");
        Gui.later(() -> Gui.button(d, "確定").doClick());
        warn = Gui.window("警告對話視窗");
        assertNotNull(Gui.find(warn, JLabel.class, l -> "請輸入使用者姓名!!!".equals(l.getText())));
        Gui.click(Gui.button(warn, ok()));
        Gui.type(f.get(0), "王小明");
        Gui.type(f.get(1), "交通局");
        Gui.type(f.get(3), "wang@localhost");
        Gui.click(Gui.button(d, "確定"));
        assertTrue(Gui.gone(d));
        // The found window is the ContactDialog itself, and its result and contact are read after
        // it closes.
        ContactDialog cd = (ContactDialog) d;
        assertEquals(javax.swing.JOptionPane.OK_OPTION, cd.getResult());
        assertEquals("王小明", cd.getContact().getFullName());
        assertEquals("0912345678", cd.getContact().getMobile());
        assertEquals("交通局", cd.getContact().getOrganization());
        assertEquals("wang@localhost", cd.getContact().getEmail());
        Contact c = new Contact();
        c.setOrganization("警察局");
        c.setEmail("lee@localhost");
        // setContact refills the fields from the given contact.
        Gui.run(() -> cd.setContact(c));
        assertEquals("警察局", f.get(1).getText());
        assertEquals("lee@localhost", f.get(3).getText());
    }

    @Test
    public void mailPropertyMainPrintsTheEditedSettings() throws Exception {
        String out = Console.capture(() -> {
            // main runs on its own thread and ends once the window closes; join bounds the wait to
            // ten seconds.
            Thread t = Gui.thread(() -> MailPropertyPanel.main(null));
            Window w = Gui.window("郵件設定");
            JCheckBox auth = Gui.find(w, JCheckBox.class, c -> "SMTP 伺服器需要驗證".equals(c.getText()));
            // The loaded settings start with authentication on and a password set.
            assertTrue(auth.isSelected());
            assertEquals("changeme", new String(Gui.find(w, JPasswordField.class, p -> true).getPassword()));
            Gui.type(Gui.all(w, JTextField.class).get(1), "127.0.0.1");
            Gui.click(auth);
            Gui.click(Gui.button(w, ok()));
            t.join(10000);
        });
        // With authentication unchecked, the printed settings carry an empty id and password.
        assertTrue(out, out.contains("獲得資料=") && out.contains("mailServer=127.0.0.1,id=,pw=,SMTPAuth=false,save=true"));
    }

    @Test
    public void emailEditorMainPrintsTheEditedMessage() throws Exception {
        String out = Console.capture(() -> {
            Thread t = Gui.thread(() -> EmailEditorPanel.main(null));
            Window w = Gui.window("編輯郵件");
            List<JTextField> f = Gui.all(w, JTextField.class);
            assertEquals("測試主旨", f.get(0).getText());
            assertEquals("user@mail.example", f.get(1).getText());
            // Addresses separated by a semicolon and ending in a comma; both must appear in the
            // printed message.
            Gui.type(f.get(1), "a@x.tw; b@y.tw,");
            Gui.run(() -> Gui.find(w, JTextArea.class, a -> true).setText("內文"));
            // the settings button warns while no mail settings are given
            Gui.later(() -> Gui.find(w, javax.swing.JButton.class, b -> "郵件設定".equals(b.getToolTipText())).doClick());
            // Closes the error that the settings button raises before OK is pressed on the editor.
            Window err = Gui.window("錯誤");
            Gui.click(Gui.button(err, ok()));
            Gui.click(Gui.button(w, ok()));
            t.join(10000);
        });
        assertTrue(out, out.contains("獲得訊息=") && out.contains("content=內文"));
        assertTrue(out, out.contains("a@x.tw") && out.contains("b@y.tw"));
    }
}
