/*
 * Drives an ITable inside a real JFrame through simulated keys, right-button presses and
 * popup-menu clicks, then checks the table, its model, the system clipboard, the dialogs that open
 * and the exported workbook. Each test starts from setUp, which builds a fresh model of three rows
 * and four columns (text, Integer, Double, Boolean) and shows it. tearDown disposes the windows
 * after each test. The helpers are called in a fixed order: menuOn opens the popup on a cell,
 * choose clicks a named item, and answer or pickColor then fills the dialog that item opens. The
 * fields table, scroll and model are replaced on every call to show.
 */
package tw.org.taltalix.ui.itable;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.jdesktop.swingx.JXFindPanel;
import org.jfree.report.modules.gui.base.PreviewDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tw.org.taltalix.ui.Gui;

public class ITableTest {
    ITable table;
    JScrollPane scroll;
    DefaultTableModel model;

    /**
     * Builds the model and frame inside Gui.run, then looks the frame up by its title before any
     * test acts on it. The anonymous model returns the editable argument for every cell, so
     * show(false) gives a table where nothing can be edited.
     */
    void show(boolean editable) throws Exception {
        Gui.run(() -> {
            // The copy, paste, filter and Excel tests below assert on these exact values and
            // types: column 0 text, column 1 Integer, column 2 Double, column 3 Boolean.
            model = new DefaultTableModel(new Object[][] {{"台北", 1, 2.5, true}, {"台中", 2, 3.5, false}, {"高雄", 3, 4.5, true}},
                    new Object[] {"城市", "編號", "數值", "啟用"}) {
                public boolean isCellEditable(int r, int c) {
                    return editable;
                }
            };
            table = new ITable(model);
            scroll = new JScrollPane(table);
            JFrame f = new JFrame("ITable");
            f.getContentPane().add(scroll);
            f.setBounds(100, 100, 600, 300);
            f.setVisible(true);
        });
        Gui.window("ITable");
    }

    @Before
    public void setUp() throws Exception {
        // Every test starts with all cells editable; only the read-only menu test rebuilds the
        // table with show(false).
        show(true);
    }

    @After
    public void tearDown() throws Exception {
        // Also called by hand in the read-only menu test, to drop the editable frame before the
        // second frame is built.
        Gui.disposeAll();
    }

    /** Presses the right button on a cell, waits for the menu, then releases. */
    void menuOn(int row, int col) throws Exception {
        // The press lands 5 pixels inside the cell's top-left corner, and the loop polls up to 100
        // times at 50 ms, about 5 seconds, for the popup to show while the button is still down.
        Rectangle r = Gui.edt(() -> table.getCellRect(row, col, true));
        Gui.rightPress(table, r.x + 5, r.y + 5);
        for (int i = 0; i < 100 && !Gui.edt(table.menu::isVisible); i++)
            Thread.sleep(50);
        assertTrue("menu opens on the press", Gui.edt(table.menu::isVisible));
        Gui.rightRelease();
        // After release, getColumnAtPoint must report the view column pressed; the filter test
        // relies on this after moving columns.
        assertEquals(col, (int) Gui.edt(table::getColumnAtPoint));
    }

    void choose(String item) throws Exception {
        // The click goes through Gui.later, not Gui.run, and every caller follows it with a wait
        // on the dialog or the state the item leads to.
        Gui.later(() -> Gui.button(table.menu, item).doClick());
    }

    /** Answers the JOptionPane input dialog with a title. */
    static void answer(String title, String text) throws Exception {
        // Types into the first JTextField found, since the predicate accepts any. Then it presses
        // the button labelled with the look-and-feel's OK text and requires the window to close.
        Window w = Gui.window(title);
        Gui.type(Gui.find(w, JTextField.class, f -> true), text);
        Gui.click(Gui.button(w, UIManager.getString("OptionPane.okButtonText")));
        assertTrue(Gui.gone(w));
    }

    static void pickColor(String title, Color c) throws Exception {
        Window w = Gui.window(title);
        // Sets the colour straight on the JColorChooser and presses the root pane's default
        // button, not a labelled one. The cast on the next line throws ClassCastException if the
        // window is not a JDialog.
        Gui.run(() -> Gui.find(w, JColorChooser.class, x -> true).setColor(c));
        Gui.run(() -> ((javax.swing.JDialog) w).getRootPane().getDefaultButton().doClick());
        assertTrue(Gui.gone(w));
    }

    String clipboard() throws Exception {
        // Throws UnsupportedFlavorException if the clipboard holds no string.
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    @Test
    public void lineNumbersCopyAndPasteThroughKeys() throws Exception {
        // Turning line numbers on must put rowHeaderTable into the scroll pane's row header, with
        // one row for each of the 3 model rows.
        Gui.run(() -> table.setShowLineNum(true));
        assertSame(table.rowHeaderTable, Gui.edt(() -> scroll.getRowHeader().getView()));
        assertEquals(3, (int) Gui.edt(table.rowHeaderTable::getRowCount));

        Gui.run(() -> {
            // Cell selection from (0,0), extended with the shift flag to (1,1), selects a 2x2
            // block. Ctrl+C must therefore give two rows of two tab-separated cells, each row
            // ending in a newline.
            table.setCellSelectionEnabled(true);
            table.changeSelection(0, 0, false, false);
            table.changeSelection(1, 1, false, true);
        });
        Gui.key(table, KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK);
        assertEquals("台北\t1\n台中\t2\n", clipboard());

        // pasting at the last column writes what fits and goes on to the next line
        StringSelection s = new StringSelection("x\ty\nz\tw");
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(s, s);
        // Worked case: the anchor is (0,3) and no column lies to its right. So x and z land in
        // column 3 of rows 0 and 1, y and w have no column, and row 1 column 2 keeps 3.5.
        Gui.run(() -> table.changeSelection(0, 3, false, false));
        Gui.key(table, KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
        assertEquals("x", model.getValueAt(0, 3));
        assertEquals("z", model.getValueAt(1, 3));
        assertEquals(3.5, model.getValueAt(1, 2));
    }

    @Test
    public void menuOpensOnPressAndPasteIsOffForReadOnlyCells() throws Exception {
        Gui.run(() -> table.changeSelection(1, 1, false, false));
        menuOn(1, 1);
        assertTrue(Gui.edt(() -> table.menu.popMenuItemPaste.isEnabled()));
        Gui.run(() -> table.menu.setVisible(false));
        // The read-only frame built next is disposed by the normal @After.
        tearDown();
        show(false);
        Gui.run(() -> table.changeSelection(1, 1, false, false));
        menuOn(1, 1);
        // With no editable cell, Paste must be off while Copy stays on.
        assertFalse(Gui.edt(() -> table.menu.popMenuItemPaste.isEnabled()));
        assertTrue(Gui.edt(() -> table.menu.popMenuItemCopy.isEnabled()));
    }

    @Test
    public void menuOpensBelowTheLastRow() throws Exception {
        Rectangle r = Gui.edt(() -> table.getCellRect(2, 0, true));
        // In the 600x300 frame the table must extend more than 20 pixels below the third row. The
        // press is 10 pixels below that row, so it hits no cell. Unlike in menuOn, the polling
        // comes after the release.
        assertTrue(Gui.edt(() -> table.getHeight()) > r.y + r.height + 20);
        Gui.rightPress(table, r.x + 5, r.y + r.height + 10);
        Gui.rightRelease();
        for (int i = 0; i < 100 && !Gui.edt(table.menu::isVisible); i++)
            Thread.sleep(50);
        assertTrue(Gui.edt(table.menu::isVisible));
    }

    @Test
    public void highlightColoursAndEscape() throws Exception {
        menuOn(0, 0);
        choose("標示關鍵字");
        answer("標示", "台");
        assertEquals(4, (int) Gui.edt(() -> table.patternHighlighter.length));
        assertTrue(table.menu.ff.isHighlight());

        menuOn(0, 0);
        // Each colour item opens a chooser with its own title. The picked colour must appear in
        // patternBg, patternFg and the rollover ColorHighlighter's background, in that order.
        choose("標示背景顏色");
        pickColor("選擇標示背景顏色", Color.YELLOW);
        assertEquals(Color.YELLOW, table.patternBg);
        menuOn(0, 0);
        choose("標示字型顏色");
        pickColor("選擇標示字型顏色", Color.RED);
        assertEquals(Color.RED, table.patternFg);
        menuOn(0, 0);
        choose("滑鼠所在列顏色");
        pickColor("選擇滑鼠所在列的顏色", Color.GREEN);
        assertEquals(Color.GREEN, ((org.jdesktop.swingx.decorator.ColorHighlighter) table.rollover).getBackground());

        // Escape is sent both as a key press and as a typed character. Afterwards the highlighter
        // array must be empty and highlighting off.
        Gui.key(table, KeyEvent.VK_ESCAPE, 0);
        Gui.typed(table, (char) KeyEvent.VK_ESCAPE);
        assertEquals(0, (int) Gui.edt(() -> table.patternHighlighter.length));
        assertFalse(table.menu.ff.isHighlight());
    }

    @Test
    public void filterUsesThePointedColumnAfterAMove() throws Exception {
        // Only the view order changes; 城市 stays model column 0.
        Gui.run(() -> table.moveColumn(0, 2));
        // view columns are now 編號, 數值, 城市
        menuOn(0, 2);
        // The press is on view column 2, which now shows 城市, so filtering on 台 keeps 台北 and 台中: 2
        // of 3 rows. Taking model column 2 instead would search 數值, which holds only numbers, and
        // leave no rows.
        choose("篩選此欄");
        answer("篩選", "台");
        assertEquals(2, (int) Gui.edt(table::getRowCount));
        menuOn(0, 0);
        choose("取消篩選");
        // Clearing the filter is polled for up to 2.5 seconds (50 x 50 ms) until all 3 rows are
        // back.
        for (int i = 0; i < 50 && Gui.edt(table::getRowCount) != 3; i++)
            Thread.sleep(50);
        assertEquals(3, (int) Gui.edt(table::getRowCount));
    }

    @Test
    public void stripingAndSelectionModes() throws Exception {
        // alHighLighter is read from the field directly and compared by identity. Choosing the
        // striping item must replace the object, not alter it.
        Object before = table.alHighLighter;
        menuOn(0, 0);
        choose("米色");
        for (int i = 0; i < 50 && table.alHighLighter == before; i++)
            Thread.sleep(50);
        assertNotSame(before, table.alHighLighter);
        menuOn(0, 0);
        choose("儲存格模式");
        // A fixed 300 ms pause, not a poll, comes before each selection-mode check.
        Thread.sleep(300);
        assertTrue(Gui.edt(table::getCellSelectionEnabled));
        menuOn(0, 0);
        choose("整列模式");
        Thread.sleep(300);
        assertFalse(Gui.edt(table::getCellSelectionEnabled));
    }

    @Test
    public void ctrlFOpensTheFindInput() throws Exception {
        Gui.later(() -> Gui.key(table, KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK));
        // Ctrl+F must open some window that contains a JXFindPanel. An exception from Gui.all
        // counts as no match for that window, so the search moves on.
        Window w = Gui.window(x -> {
            try {
                return !Gui.all(x, JXFindPanel.class).isEmpty();
            } catch (Exception e) {
                return false;
            }
        });
        assertNotNull(w);
    }

    @Test
    public void ctrlPShowsThePrintPreviewOfTheTable() throws Exception {
        Gui.later(() -> Gui.key(table, KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK));
        PreviewDialog d = (PreviewDialog) Gui.window(w -> w instanceof PreviewDialog);
        // Waits up to 10 seconds (200 x 50 ms) for the report pane to paginate. It then requires
        // exactly one page and the report's data to be the same model object.
        for (int i = 0; i < 200 && Gui.edt(() -> d.getBase().getReportPane().getNumberOfPages()) < 1; i++)
            Thread.sleep(50);
        assertEquals(1, (int) Gui.edt(() -> d.getBase().getReportPane().getNumberOfPages()));
        assertSame(model, d.getBase().getReport().getData());
        // the column title boxes side by side fill the page width
        double widths = 0;
        // Only ShapeElements whose value is a Rectangle2D are counted, and their summed widths
        // must match the page width within 1 unit.
        for (org.jfree.report.Element e : d.getBase().getReport().getGroup(0).getHeader().getElementArray())
            if (e instanceof org.jfree.report.ShapeElement && e.getValue() instanceof Rectangle2D)
                widths += ((Rectangle2D) e.getValue()).getWidth();
        assertEquals(d.getBase().getReport().getPageDefinition().getWidth(), widths, 1);
        Gui.run(d::dispose);
    }

    @Test
    public void variantPrintShowsHiddenColumns() throws Exception {
        // 數值 is hidden, then print1 runs directly. Once the preview is open the table must report
        // all 4 columns again, so print1 is expected to leave hidden columns visible.
        Gui.run(() -> table.getColumnExt("數值").setVisible(false));
        Gui.later(() -> table.menu.ff.print1());
        PreviewDialog d = (PreviewDialog) Gui.window(w -> w instanceof PreviewDialog);
        assertEquals(4, (int) Gui.edt(table::getColumnCount));
        Gui.run(d::dispose);
    }

    @Test
    public void excelExportWritesHeaderAndTypedCells() throws Exception {
        // The sheet named 資料 must hold the column names in row 0 and data from row 1, so model row
        // 1 (台中) is sheet row 2. The Integer must be a NUMERIC cell, the Double must read back as
        // exactly 3.5, and the Boolean must be a boolean cell.
        String path = ITableExportUtil.getInstance().genExcel(model);
        assertTrue(path, path.endsWith(".xlsx"));
        try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(new File(path)))) {
            XSSFSheet sheet = wb.getSheet("資料");
            assertEquals("城市", sheet.getRow(0).getCell(0).getStringCellValue());
            assertEquals("啟用", sheet.getRow(0).getCell(3).getStringCellValue());
            assertEquals("台中", sheet.getRow(2).getCell(0).getStringCellValue());
            assertEquals(CellType.NUMERIC, sheet.getRow(2).getCell(1).getCellTypeEnum());
            assertEquals(3.5, sheet.getRow(2).getCell(2).getNumericCellValue(), 0);
            assertFalse(sheet.getRow(2).getCell(3).getBooleanCellValue());
        }
    }
}
