/*
 * Drives the tree and table search dialogs and the tree filter panel against a default JTree,
 * whose built-in sample nodes supply the hits. showTree stores the shown tree in the tree field
 * that searchFromMenu and selected read, so each tree test calls it first. A search from the menu
 * goes like this: a right press on the root row opens the popup, its item opens the modal search
 * dialog through later, answerSearch types the key and confirms, and the results are read back
 * from the tree's selection.
 */
package tw.org.taltalix.ui;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.junit.After;
import org.junit.Test;

import tw.org.taltalix.Console;
import tw.org.taltalix.ui.itable.ITableSearchDialog;
import tw.org.taltalix.ui.itree.ITreeFilterPanel;
import tw.org.taltalix.ui.itree.ITreeSearchDialog;
import tw.org.taltalix.ui.itree.ITreeSearchUtil;
import tw.org.taltalix.ui.itree.TreeUtil;
import tw.org.taltalix.ui.treeutil.PreNextDialog;
import tw.org.taltalix.ui.treeutil.TreeSearchDialog;
import tw.org.taltalix.ui.treeutil.TreeSearchUtil;

public class TreeSearchTest {

    @After
    public void tearDown() throws Exception {
        Gui.disposeAll();
    }

    /** Runs a search dialog's main, answers it and returns what it printed. */
    static String dialogMain(Gui.Block main, String key, String button) throws Exception {
        // The main runs on its own thread because it blocks while its modal dialog shows. The
        // first showing JDialog is taken as that dialog, and output is captured until the thread
        // ends or 10 seconds pass.
        return Console.capture(() -> {
            Thread t = Gui.thread(main);
            Window w = Gui.window(x -> x instanceof javax.swing.JDialog);
            // A null key skips typing, for a dialog that is answered only with a button.
            if (key != null)
                Gui.type(Gui.find(w, JTextField.class, f -> true), key);
            Gui.click(Gui.button(w, button));
            t.join(10000);
        });
    }

    @Test
    public void searchDialogMainsPrintTheChoice() throws Exception {
        // The confirm labels differ between dialogs, down to the spacing, so each call passes its
        // own.
        assertTrue(dialogMain(() -> ITableSearchDialog.main(null), "台北", "確定").contains("關鍵字:台北"));
        assertTrue(dialogMain(() -> ITreeSearchDialog.main(null), "pizza", "確  定").contains("關鍵字:pizza"));
        assertTrue(dialogMain(() -> TreeSearchDialog.main(null), null, "取  消").contains("按下取消"));
    }

    JTree tree;

    JTree showTree() throws Exception {
        Gui.run(() -> {
            tree = new JTree();
            JFrame f = new JFrame("tree");
            f.getContentPane().add(new JScrollPane(tree));
            f.setBounds(100, 100, 300, 400);
            f.setVisible(true);
        });
        Gui.window("tree");
        return tree;
    }

    /** Right press on the root row opens the search menu; its item opens the search dialog. */
    void searchFromMenu(String key) throws Exception {
        // Point (10,5) in the tree's own coordinates lies on row 0, the root.
        Gui.rightPress(tree, 10, 5);
        Gui.rightRelease();
        // all walks the frame's component tree, so the popup is found only when it is shown inside
        // the frame.
        JPopupMenu menu = Gui.find((JFrame) Gui.window("tree"), JPopupMenu.class, JPopupMenu::isVisible);
        Gui.later(() -> Gui.button(menu, "搜尋建構樹").doClick());
        answerSearch(key);
    }

    static void answerSearch(String key) throws Exception {
        Window d = Gui.window("搜尋建構樹");
        Gui.type(Gui.find(d, JTextField.class, f -> true), key);
        Gui.click(Gui.button(d, "確  定"));
        // Confirming must close the search dialog.
        assertTrue(Gui.gone(d));
    }

    String selected() throws Exception {
        // Throws a NullPointerException when nothing is selected, because getSelectionPath then
        // returns null.
        return Gui.edt(() -> tree.getSelectionPath().getLastPathComponent().toString());
    }

    @Test
    public void iTreeSearchStepsThroughHitsAndWarnsOnNone() throws Exception {
        showTree();
        // The instance is not kept; constructing it attaches the popup menu and the Ctrl+F
        // handling used below.
        new ITreeSearchUtil(tree, ITreeSearchUtil.FUNCTION_CTRL_F_POPMENU);
        searchFromMenu("ba");
        // basketball, football and bananas: the previous/next dialog steps through them
        Window pn = Gui.window("搜尋建構樹");
        assertEquals("basketball", selected());
        // The counter shows the position in the hits and their total: the first of three.
        assertEquals("目前搜尋1/3", Gui.find(pn, JLabel.class, l -> l.getText().startsWith("目前搜尋")).getText());
        Gui.click(Gui.button(pn, "下一個"));
        assertEquals("football", selected());
        Gui.click(Gui.button(pn, "關  閉"));

        // Ctrl+F opens the same modal search dialog, so the key press is queued with later.
        Gui.later(() -> Gui.key(tree, KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK));
        answerSearch("zzz");
        Window warn = Gui.window("訊息");
        assertNotNull(Gui.find(warn, JLabel.class, l -> "沒有找到符合條件的資料".equals(l.getText())));

        Gui.run(() -> tree.clearSelection());
        // A direct call selects every hit at once in multiple mode, three for "o".
        Gui.run(() -> ITreeSearchUtil.searchTree(null, tree, "o", ITreeSearchUtil.CON_TREENODE, ITreeSearchUtil.TYPE_MULTIPLE));
        assertEquals(3, (int) Gui.edt(tree::getSelectionCount));
    }

    @Test
    public void treeSearchUtilSelectsASingleHit() throws Exception {
        showTree();
        new TreeSearchUtil(tree);
        searchFromMenu("pizza");
        assertEquals("pizza", selected());

        // with both kinds checked, tree nodes are searched too
        Gui.rightPress(tree, 10, 5);
        Gui.rightRelease();
        JPopupMenu menu = Gui.find((JFrame) Gui.window("tree"), JPopupMenu.class, JPopupMenu::isVisible);
        Gui.later(() -> Gui.button(menu, "搜尋建構樹").doClick());
        Window d = Gui.window("搜尋建構樹");
        // Ticking the path option before answering lets "food", a branch rather than a leaf, be
        // selected.
        Gui.click(Gui.find(d, javax.swing.JCheckBox.class, c -> "搜尋路徑(路段)".equals(c.getText())));
        answerSearch("food");
        assertEquals("food", selected());

        // one hit in the previous/next dialog: nothing after it
        javax.swing.tree.TreePath[] one = {Gui.edt(() -> tree.getPathForRow(0))};
        // Built directly with a single path, so the button state is checked without running a
        // search.
        Window pn = Gui.edt(() -> new PreNextDialog(one, "x", tree));
        assertFalse(Gui.button(pn, "下一個").isEnabled());
    }

    /**
     * Counts the node and all of its descendants: a root with one child that has one leaf gives 3.
     */
    static int count(TreeNode n) {
        int c = 1;
        for (int i = 0; i < n.getChildCount(); i++)
            c += count(n.getChildAt(i));
        return c;
    }

    @Test
    public void filterPanelKeepsMatchingPathsAndShowAllExpands() throws Exception {
        showTree();
        ITreeFilterPanel panel = Gui.edt(ITreeFilterPanel::new);
        panel.setTree(tree);
        JComboBox box = Gui.find(panel, JComboBox.class, b -> true);
        javax.swing.AbstractButton go = Gui.find(panel, javax.swing.AbstractButton.class, b -> "開始過濾".equals(b.getToolTipText()));
        Gui.click(go);
        // Both the editor text and the selected item are set, so the box holds "pizza" whichever
        // one the panel reads.
        Gui.run(() -> box.getEditor().setItem("pizza"));
        Gui.run(() -> box.setSelectedItem("pizza"));
        Gui.click(go);
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        // Only the path to pizza stays: root, food and pizza, three nodes. The root is read again
        // after each pass, so the count is taken on the filtered tree.
        assertEquals(3, count(root));
        Gui.run(() -> box.setSelectedItem("s"));
        Gui.click(go);
        root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        // "s" matches leaves in more than one branch, so more than three nodes remain.
        assertTrue(count(root) > 3);

        Gui.run(() -> TreeUtil.showAllTree(tree));
        // Fully expanded, every node is a visible row, including the root that JTree shows by
        // default, so the row count equals the node count.
        assertEquals(count(root), (int) Gui.edt(tree::getRowCount));
    }
}
