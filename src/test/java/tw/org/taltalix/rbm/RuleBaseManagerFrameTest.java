/*
 * Drives RuleBaseManagerFrame in this JVM against a rule server started through
 * RuleServerTest.startServer, which also empties the rule base. The first test adds a rule through
 * the naming dialog, fills it in through the editor's condition and response dialogs, and checks
 * the saved rule on the server. It then cancels an edit, saves XML through the file dialog, and
 * deletes the rule after confirming. The second test runs the condition editor's main and checks
 * what it prints. tearDown disposes every window and kills the server process kept in
 * RuleServerTest.server.
 */
package tw.org.taltalix.rbm;

import static org.junit.Assert.*;

import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tw.org.taltalix.Console;
import tw.org.taltalix.ui.Gui;

/**
 * The window in this JVM, the rule server in another.
 */
public class RuleBaseManagerFrameTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    RuleBaseManagerFrame frame;

    @After
    public void tearDown() throws Exception {
        Gui.disposeAll();
        if (RuleServerTest.server != null)
            RuleServerTest.server.kill();
    }

    static String ok() {
        // The OK label is read from the look and feel, so the button is found by whatever text the
        // platform uses.
        return UIManager.getString("OptionPane.okButtonText");
    }

    /** Presses a button that opens a dialog, and answers the dialog with OK. */
    static Window open(javax.swing.AbstractButton b, String title) throws Exception {
        // The click is scheduled through Gui.later, and the dialog is then looked up by its title
        // and returned.
        Gui.later(b::doClick);
        return Gui.window(title);
    }

    static void name(Window d, String text) throws Exception {
        // Types into the dialog's first text field, presses OK and asserts that the dialog has
        // closed.
        Gui.type(Gui.find(d, JTextField.class, f -> true), text);
        Gui.click(Gui.button(d, ok()));
        assertTrue(Gui.gone(d));
    }

    /** Clicks the tree row showing the name. */
    void select(String name) throws Exception {
        Gui.run(() -> {
            // Every tree row whose label equals the name gets selected in turn, so when several
            // rows match, the last one stays selected.
            for (int r = 0; r < frame.ruleTree.getRowCount(); r++)
                if (name.equals(frame.ruleTree.getPathForRow(r).getLastPathComponent().toString()))
                    frame.ruleTree.setSelectionRow(r);
        });
    }

    tw.org.taltalix.rbm.Rule selected() throws Exception {
        return Gui.edt(() -> (tw.org.taltalix.rbm.Rule) frame.ruleTree.getSelectionPath().getLastPathComponent());
    }

    @Test
    public void rulesAreAddedEditedSavedAsXmlAndDeleted() throws Exception {
        RuleBaseService svc = RuleServerTest.startServer();
        Gui.thread(() -> RuleBaseManagerFrame.main(null));
        frame = (RuleBaseManagerFrame) Gui.window("反應計畫規則庫管理");
        JTree tree = frame.ruleTree;
        assertEquals("反應計畫規則庫", Gui.edt(() -> tree.getPathForRow(0).getLastPathComponent().toString()));

        // A name made only of a blank adds no rule, so the root stays empty.
        name(open(frame.addBtn, "新增規則"), " ");
        assertEquals(0, svc.getRoot().getChildCount());
        name(open(frame.addBtn, "新增規則"), "事故");
        assertEquals(1, svc.getRoot().getChildCount());
        assertEquals("事故", selected().getName());
        assertTrue(frame.okBtn.isEnabled());
        // The tree now has two rows: the root and the new rule, which also becomes the selection.
        assertEquals(2, (int) Gui.edt(tree::getRowCount));

        // edit: name, OR, a condition and an e-mail response
        RuleEditorPanel ed = frame.ruleEditor;
        Gui.type(ed.ruleName, "事故壅塞");
        Gui.click(ed.orBtn);
        Window cond = open(Gui.button(ed.condTable, "新增"), "請選擇新增的條件及值");
        java.util.List<JComboBox> boxes = Gui.all(cond, JComboBox.class);
        // Combo box 1 holds the operator and box 2 the value. Box 0 is left at its default, which
        // the assertions below expect to be 車速.
        Gui.run(() -> boxes.get(1).setSelectedItem(RuleCondition.Operator.SMALLER_THAN));
        Gui.run(() -> boxes.get(2).setSelectedItem(40));
        Gui.click(Gui.button(cond, ok()));
        Window type = open(Gui.button(ed.respTable, "新增"), "請選擇新增的反應項目");
        // The default response type is accepted; later it is saved as an E-mail output.
        Gui.click(Gui.button(type, ok()));
        JTable resp = (JTable) ed.respTable.getTable();
        Gui.run(() -> resp.setRowSelectionInterval(0, 0));
        Window out = open(Gui.button(ed.respTable, "修改"), "請編輯反應項目內容");
        java.util.List<JTextField> f = Gui.all(out, JTextField.class);
        // The first field is the address and the second the content; they come back as "address:
        // content".
        Gui.type(f.get(0), "ops@localhost");
        Gui.type(f.get(1), "事故壅塞");
        Gui.click(Gui.button(out, ok()));
        Gui.click(frame.okBtn);
        // a second 修改/確定 without selecting the rule again keeps the first edit, once
        Gui.click(frame.editBtn);
        Gui.click(frame.okBtn);
        // The rule is selected again so its id can be read and the copy held by the server
        // fetched.
        select("事故壅塞");
        tw.org.taltalix.rbm.Rule saved = svc.findRuleById(selected().getRuleId());
        assertEquals("事故壅塞", saved.getName());
        assertEquals(tw.org.taltalix.rbm.Rule.Operator.OR, saved.getOperator());
        assertEquals(1, saved.getConditionCount());
        assertEquals(1, saved.getResponse().length);
        assertEquals("車速", saved.getConditionAt(0).getName());
        assertEquals(40, saved.getConditionAt(0).getValue());
        assertEquals("ops@localhost: 事故壅塞", saved.getResponseAt(0).toString());

        // cancel puts the editor back and saves nothing
        Gui.click(frame.editBtn);
        Gui.type(ed.ruleName, "改掉");
        Gui.click(frame.cancelBtn);
        // Cancel restores the editor's field to the saved name, and the server copy is unchanged.
        assertEquals("事故壅塞", ed.ruleName.getText());
        assertEquals("事故壅塞", svc.findRuleById(saved.getRuleId()).getName());

        // 檔案/存檔
        File xml = new File(tmp.getRoot(), "rule.xml");
        Gui.later(() -> Gui.find(frame.getJMenuBar(), javax.swing.JMenuItem.class, m -> "存檔".equals(m.getText())).doClick());
        FileDialog fd = (FileDialog) Gui.window(w -> w instanceof FileDialog);
        // The save dialog suggests the rule's name plus ".xml" as the file name.
        assertEquals("事故壅塞.xml", fd.getFile());
        // The directory and file are set and the dialog is hidden, which lets the save go ahead
        // into the temporary folder.
        Gui.run(() -> {
            fd.setDirectory(tmp.getRoot().getPath());
            fd.setFile("rule.xml");
            fd.setVisible(false);
        });
        String text = "";
        // The file is polled every 50 ms, up to 100 times, until it holds the closing rule tag.
        for (int i = 0; i < 100 && !text.contains("</rule>"); i++) {
            Thread.sleep(50);
            text = xml.exists() ? new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8) : "";
        }
        assertTrue(text, text.contains("<rule name=\"事故壅塞\" operator=\"OR\">"));
        // The "<" of SMALLER_THAN is written as &lt; inside the XML attribute.
        assertTrue(text, text.contains("<condition name=\"車速\" operator=\"&lt;\" value=\"40\"/>"));
        assertTrue(text, text.contains("<output type=\"E-mail\">ops@localhost: 事故壅塞</output>"));

        // 刪除 after confirming
        Window confirm = open(frame.delBtn, "刪除規則");
        Gui.click(Gui.button(confirm, UIManager.getString("OptionPane.yesButtonText")));
        assertTrue(Gui.gone(confirm));
        assertEquals(0, svc.getRoot().getChildCount());
        assertEquals(1, (int) Gui.edt(tree::getRowCount));
        // Once the only rule is deleted, the selection falls back to the root, whose id is 0.
        assertEquals(0, selected().getRuleId());
        // the root itself is not offered for deletion
        Gui.later(frame.delBtn::doClick);
        // After half a second, no confirmation dialog may be showing, and the root stays selected.
        Thread.sleep(500);
        assertTrue(Gui.edt(() -> java.util.Arrays.stream(Window.getWindows()).noneMatch(w -> w.isShowing() && "刪除規則".equals(Gui.title(w)))));
        assertEquals(0, selected().getRuleId());
    }

    @Test
    public void conditionEditorMainPrintsTheChoice() throws Exception {
        String printed = Console.capture(() -> {
            Thread t = Gui.thread(() -> RuleConditionEditorPanel.main(null));
            Window d = Gui.window("新增條件");
            java.util.List<JComboBox> boxes = Gui.all(d, JComboBox.class);
            Gui.run(() -> boxes.get(2).setSelectedItem(65));
            Gui.click(Gui.button(d, ok()));
            // The main thread is given at most 10000 ms to end after OK is pressed, before the
            // captured output is checked.
            t.join(10000);
        });
        assertTrue(printed, printed.contains("車速=65"));
    }
}
