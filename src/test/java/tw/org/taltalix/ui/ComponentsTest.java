/*
 * Exercises the library's Swing components through the Gui helper. Each test builds or launches a
 * component, drives it on the event dispatch thread with clicks and edits, and checks model state,
 * printed output, labels or positions. tearDown disposes every window after each test, so a window
 * that Gui.window finds by its title belongs to the current test. Actions that open a modal dialog
 * go through Gui.later, because Gui.run would block until the dialog closed.
 */
package tw.org.taltalix.ui;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.table.DefaultTableModel;

import org.junit.After;
import org.junit.Test;

import tw.org.taltalix.Console;

public class ComponentsTest {

    @After
    public void tearDown() throws Exception {
        Gui.disposeAll();
    }

    /**
     * Tells the arrow buttons apart by the end of their icon's toString, such as right.gif.
     */
    static AbstractButton iconButton(java.awt.Container c, String icon) throws Exception {
        return Gui.find(c, AbstractButton.class, b -> b.getIcon() != null && b.getIcon().toString().endsWith(icon));
    }

    @Test
    public void movableListMovesAndOrdersItems() throws Exception {
        // main prints its starting state while it builds the window on the EDT. The output is
        // captured, and newlines are turned into spaces so the check doesn't depend on line
        // breaks.
        String out = Console.capture(() -> Gui.run(() -> MovableList.main(null)));
        assertTrue(out, out.replace("\n", " ").contains("Selection:4 1 3 4 5 Selected:1 2"));
        Window w = Gui.window("Test");
        MovableList list = Gui.find(w, MovableList.class, l -> true);
        List<JList> lists = Gui.all(w, JList.class);
        Gui.run(() -> lists.get(0).setSelectedValue("4", false));
        Gui.click(iconButton(w, "right.gif"));
        // Moving "4" right puts it after "2". Up then puts it first, and left removes "2", leaving
        // only "4".
        assertArrayEquals(new Object[] {"2", "4"}, list.getSelected());
        Gui.run(() -> lists.get(1).setSelectedValue("4", false));
        Gui.click(iconButton(w, "up.gif"));
        assertArrayEquals(new Object[] {"4", "2"}, list.getSelected());
        Gui.run(() -> lists.get(1).setSelectedValue("2", false));
        Gui.click(iconButton(w, "left.gif"));
        assertArrayEquals(new Object[] {"4"}, list.getSelected());
        Gui.run(list::reset);
        assertEquals(0, list.getSelectedSize());
    }

    @Test
    public void regexVerifierWarnsBesideTheField() throws Exception {
        // The email pattern with empty input disallowed; the field's tool tip text becomes part of
        // the warning.
        RegexInputVerifier v = new RegexInputVerifier();
        v.setRegex(RegexInputVerifier.REGEX_EMAIL);
        v.setAllowEmptyInput(false);
        JTextField field = Gui.edt(() -> {
            JTextField f = new JTextField(20);
            f.setToolTipText("電子郵件");
            JFrame frame = new JFrame("verify");
            frame.getContentPane().setLayout(new java.awt.FlowLayout());
            frame.getContentPane().add(f);
            frame.setBounds(300, 250, 400, 200);
            frame.setVisible(true);
            return f;
        });
        Gui.window("verify");
        Gui.run(() -> field.setText("not-an-address"));
        assertFalse(Gui.edt(() -> v.verify(field)));
        JToolTip tip = Gui.shownTip();
        // The warning is a fixed prefix followed by the field's own tool tip text.
        assertEquals("輸入格式錯誤！ 電子郵件", tip.getTipText());
        Point at = Gui.edt(field::getLocationOnScreen);
        // The tip must sit at the field's bottom-right corner on screen: a field at (300,280)
        // sized 220x20 puts the tip at (520,300).
        assertEquals(new Point(at.x + field.getWidth(), at.y + field.getHeight()), Gui.edt(tip::getLocationOnScreen));
        Gui.run(() -> field.setText("a@b.tw"));
        assertTrue(Gui.edt(() -> v.verify(field)));
        // Input that passes must hide the warning tip again.
        assertFalse(Gui.edt(tip::isShowing));
        Gui.run(() -> field.setText(" "));
        // A lone space fails as well, so blank input is not taken as empty input.
        assertFalse(Gui.edt(() -> v.verify(field)));
    }

    @Test
    public void addRemoveTablePanelHandsModelRowsToItsModel() throws Exception {
        List<String> calls = new ArrayList<>();
        // The model keeps its own rows c, a, b and records each add, edit and remove call, so the
        // test can see which model row index the panel passes.
        AddRemoveTableModel model = new AddRemoveTableModel(new String[] {"名稱"}) {
            List<String> rows = new ArrayList<>(Arrays.asList("c", "a", "b"));

            public int getRowCount() {
                return rows.size();
            }

            public Object getValueAt(int r, int c) {
                return rows.get(r);
            }

            public void add() {
                calls.add("add");
                rows.add("d");
            }

            public void remove(int row) {
                calls.add("remove " + row);
                rows.remove(row);
            }

            public void edit(int row) {
                calls.add("edit " + row);
            }
        };
        AddRemoveTablePanel panel = Gui.edt(() -> new AddRemoveTablePanel(model));
        org.jdesktop.swingx.JXTable table = (org.jdesktop.swingx.JXTable) panel.getTable();
        assertEquals("名稱", table.getColumnName(0));
        // add appends "d", giving the model rows c, a, b, d.
        Gui.click(Gui.button(panel, "新增"));
        Gui.run(() -> {
            // Sorted ascending, the view shows a, b, c, d, so view row 0 is "a", which is model
            // row 1; the edit call therefore gets 1.
            table.setSortOrder(0, org.jdesktop.swingx.decorator.SortOrder.ASCENDING);
            table.setRowSelectionInterval(0, 0);
        });
        Gui.click(Gui.button(panel, "修改"));
        // View rows 0 and 1 are a and b, model rows 1 and 2. The expected calls remove 2 before 1,
        // the higher index first, so the first removal doesn't shift the row still to be removed;
        // c and d remain, two rows.
        Gui.run(() -> table.setRowSelectionInterval(0, 1));
        Gui.click(Gui.button(panel, "刪除"));
        assertEquals(Arrays.asList("add", "edit 1", "remove 2", "remove 1"), calls);
        assertEquals(2, (int) Gui.edt(table::getRowCount));
    }

    @Test
    public void colorCellEditorTakesTheChosenColour() throws Exception {
        DefaultTableModel model = new DefaultTableModel(new Object[][] {{Color.RED}}, new Object[] {"顏色"});
        JTable table = Gui.edt(() -> {
            JTable t = new JTable(model);
            t.setDefaultEditor(Object.class, new ColorCellEditor());
            JFrame f = new JFrame("color");
            f.getContentPane().add(t);
            f.setBounds(100, 100, 200, 100);
            f.setVisible(true);
            return t;
        });
        Gui.window("color");
        Gui.run(() -> table.editCellAt(0, 0));
        AbstractButton button = (AbstractButton) table.getEditorComponent();
        // The editor's button opens a modal colour chooser, so the click is queued with later to
        // keep the test thread free.
        Gui.later(button::doClick);
        JDialog d = (JDialog) Gui.window("選擇顏色");
        assertEquals(Color.RED, Gui.edt(() -> Gui.find(d, JColorChooser.class, c -> true).getColor()));
        Gui.run(() -> Gui.find(d, JColorChooser.class, c -> true).setColor(Color.BLUE));
        // The default button accepts the chosen colour. The model is updated after the dialog
        // closes, so the loop polls up to 100 times at 50 ms, about five seconds.
        Gui.click(d.getRootPane().getDefaultButton());
        for (int i = 0; i < 100 && !Color.BLUE.equals(model.getValueAt(0, 0)); i++)
            Thread.sleep(50);
        assertEquals(Color.BLUE, model.getValueAt(0, 0));
    }

    @Test
    public void processingDialogShowsTheFailureAfterItsLimit() throws Exception {
        // main opens the modal processing window, so it is queued with later.
        Gui.later(() -> ProcessingDialog.main(null));
        Window main = Gui.window("處理中..");
        assertNotNull(Gui.find(main, JLabel.class, l -> "資料及命令處理中，請耐心等候......".equals(l.getText())));
        Gui.run(main::dispose);

        ProcessingDialog pd = Gui.edt(() -> new ProcessingDialog(null, 1));
        // Setting time to 58 cuts the wait before the dialog passes its limit of 1; the failure
        // label then shows the elapsed time as 1分0秒.
        pd.time = 58;
        Gui.later(() -> pd.setVisible(true));
        // Polls for the end button that only the failure state adds.
        for (int i = 0; i < 100 && Gui.all(pd, AbstractButton.class).stream().noneMatch(b -> "結束程式".equals(b.getText())); i++)
            Thread.sleep(50);
        assertNotNull(Gui.find(pd, JLabel.class, l -> "處理失敗，請重新啟動此功能".equals(l.getText())));
        assertNotNull(Gui.find(pd, JLabel.class, l -> "1分0秒".equals(l.getText())));
        Gui.run(pd::stopProcess);
    }

    @Test
    public void waitingDialogHidesOnCloseAndShowsAgain() throws Exception {
        WaitingDialog d = Gui.edt(WaitingDialog::new);
        Gui.later(() -> d.setVisible(true));
        Gui.window("資料讀取中");
        assertTrue(Gui.find(d, JProgressBar.class, p -> true).isIndeterminate());
        // A window-closing event must only hide the dialog: the same instance is found showing
        // again afterwards.
        Gui.run(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
        assertTrue(Gui.gone(d));
        Gui.later(() -> d.setVisible(true));
        assertSame(d, Gui.window("資料讀取中"));
        Gui.run(() -> d.setVisible(false));
    }

    @Test
    public void iPanelTellsItsListeners() {
        List<String> got = new ArrayList<>();
        // Only the abstract method is filled in; firing goes through the class's own listener
        // list.
        AbstractIPanel panel = new AbstractIPanel() {
            public void setSelectedObjects(Object[] srcObjs) {
            }
        };
        panel.addIPanelStatusListener(new IPanelStatusListener() {
            public void updateStatus(UIStatusEvent e) {
                // Each entry records whether the source was the panel, followed by the payload, so
                // "true42" shows the Integer passed as data.
                got.add((e.getSource() == panel) + e.getStatus());
            }

            public void updateData(UIDataEvent e) {
                got.add((e.getSource() == panel) + "" + e.getData());
            }
        });
        panel.fireStatusUpdate(panel, "選取");
        panel.fireDataUpdate(panel, 42);
        assertEquals(Arrays.asList("true選取", "true42"), got);
    }
}
