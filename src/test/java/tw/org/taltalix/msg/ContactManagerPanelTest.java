/*
 * Drives the contact manager window through Swing. It adds contacts and groups with the add
 * dialog, edits and saves them, and puts a contact in a group. It then checks that deleting a
 * contact still in a group is refused until the group is deleted. Each test builds a fresh Spring
 * context from msg-context.xml and removes leftover T- entries first. tearDown disposes every
 * window before closing the context. The select, children and add helpers use the tree and frame
 * fields, which the test sets once the window appears.
 */
package tw.org.taltalix.msg;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Window;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import tw.org.taltalix.ui.Gui;

public class ContactManagerPanelTest {
    ClassPathXmlApplicationContext ctx;
    MessageService service;

    @Before
    public void clean() {
        ctx = new ClassPathXmlApplicationContext("msg-context.xml");
        service = (MessageService) ctx.getBean("messageManager");
        MessageManagerTest.removeTestEntries(service);
    }

    @After
    public void tearDown() throws Exception {
        Gui.disposeAll();
        ctx.close();
    }

    JTree tree;
    JFrame frame;

    /**
     * Runs on the event thread and selects every node whose user object prints as label; with
     * duplicate labels, the last one in depth-first order stays selected.
     */
    void select(String label) throws Exception {
        Gui.run(() -> {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
            for (java.util.Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements();) {
                DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
                if (label.equals(String.valueOf(n.getUserObject())))
                    tree.setSelectionPath(new TreePath(n.getPath()));
            }
        });
    }

    int children(int row) throws Exception {
        // Reads, on the event thread, the child count of the node shown at a tree row; row 0 is
        // the first visible row.
        return Gui.edt(() -> ((DefaultMutableTreeNode) tree.getPathForRow(row).getLastPathComponent()).getChildCount());
    }

    void add(String title, String name) throws Exception {
        // The click is queued with later because it opens a modal dialog, which would block a
        // synchronous call until closed.
        Gui.later(() -> Gui.button(frame, "新增").doClick());
        Window d = Gui.window(title);
        // Types into the first text field of the dialog.
        Gui.type(Gui.find(d, JTextField.class, f -> true), name);
        Gui.click(Gui.button(d, UIManager.getString("OptionPane.okButtonText")));
        // The dialog must close after OK, even for input that adds nothing.
        assertTrue(Gui.gone(d));
    }

    /** Answers a message dialog, returning its lines. */
    static String answer(String title) throws Exception {
        // Collects every non-null label text, one per line, then presses the look-and-feel OK
        // button.
        Window d = Gui.window(title);
        StringBuilder sb = new StringBuilder();
        for (JLabel l : Gui.all(d, JLabel.class))
            if (l.getText() != null)
                sb.append(l.getText()).append('\n');
        Gui.click(Gui.button(d, UIManager.getString("OptionPane.okButtonText")));
        return sb.toString();
    }

    @Test
    public void contactsAndGroupsAreAddedEditedGroupedAndDeleted() throws Exception {
        Gui.thread(() -> ContactManagerPanel.main(null));
        frame = (JFrame) Gui.window("聯絡人管理");
        tree = Gui.find(frame, JTree.class, t -> true);
        select("聯絡人");
        int before = children(0);
        // A blank name adds nothing: the child count stays the same.
        add("新增聯絡人", "  ");
        assertEquals(before, children(0));

        add("新增聯絡人", "T-王");
        assertEquals(before + 1, children(0));
        ContactEditor editor = Gui.find(frame, ContactEditor.class, c -> true);
        List<JTextField> f = Gui.all(editor, JTextField.class);
        // By position in the editor, field 2 holds the phone and field 3 the e-mail address.
        Gui.type(f.get(2), "0912345678");
        Gui.type(f.get(3), "not-mail");
        // A malformed address fails the verifier, which shows a red tooltip.
        assertFalse(Gui.edt(() -> f.get(3).getInputVerifier().verify(f.get(3))));
        JToolTip warning = Gui.shownTip();
        assertEquals(Color.RED, warning.getBackground());
        Gui.type(f.get(3), "wang@taltalix.tw");
        assertTrue(Gui.edt(() -> f.get(3).getInputVerifier().verify(f.get(3))));
        Gui.click(Gui.button(frame, "存檔"));
        assertEquals("wang@taltalix.tw", service.getContact("T-王").getEmail());

        select("群組");
        add("新增群組", "T-組");
        ContactGroupEditor groupEditor = Gui.find(frame, ContactGroupEditor.class, c -> true);
        List<JList> lists = Gui.all(groupEditor, JList.class);
        Gui.run(() -> lists.get(0).setSelectedValue(service.getContact("T-王"), false));
        // The button with the right.gif icon moves the contact selected in the first list into the
        // group.
        Gui.click(Gui.find(groupEditor, AbstractButton.class, b -> b.getIcon() != null && b.getIcon().toString().endsWith("right.gif")));
        Gui.click(Gui.button(frame, "存檔"));
        assertEquals("T-王", service.getContactGroup("T-組").getContacts()[0].getFullName());

        select("T-王");
        Gui.later(() -> Gui.button(frame, "刪除").doClick());
        // Deleting a contact that a group still holds shows an error listing those groups, and the
        // contact stays stored.
        assertEquals("下列群組中還有該聯絡人，請先移除：\nT-組\n", answer("錯誤"));
        assertNotNull(service.getContact("T-王"));

        // Once the group is deleted, the contact can be deleted too.
        select("T-組");
        Gui.later(() -> Gui.button(frame, "刪除").doClick());
        assertEquals("刪除成功\n", answer("訊息"));
        select("T-王");
        Gui.later(() -> Gui.button(frame, "刪除").doClick());
        assertEquals("刪除成功\n", answer("訊息"));
        // The child count is back to its starting value and no T- contact remains.
        assertEquals(before, children(0));
        for (Contact c : service.getAllContacts())
            assertFalse(c.getFullName().startsWith("T-"));
    }
}
