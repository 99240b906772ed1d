/*
 * Gathers user actions for an ITable: clipboard copy and paste as tab-separated text, report
 * previews built from the table model, switching between cell and row selection, search,
 * regular-expression filtering, keyword highlighting and color choices made through JColorChooser.
 * Most actions read the table's selection or model when called and write results straight back
 * into the table. The class itself keeps only a highlight flag, a second flag and an
 * ITablePreNextDialog reference. As a TableModelListener and TableColumnModelListener it sends
 * every model or column event to closeShiftSR, which closes that dialog and removes the highlight.
 * The two print methods scale column widths the same way but lay out different report bands.
 */
package tw.org.taltalix.ui.itable;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;

import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.SearchFactory;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.Filter;
import org.jdesktop.swingx.decorator.FilterPipeline;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.PatternFilter;
import org.jfree.report.ElementAlignment;
import org.jfree.report.Group;
import org.jfree.report.GroupHeader;
import org.jfree.report.GroupList;
import org.jfree.report.ItemBand;
import org.jfree.report.JFreeReport;
import org.jfree.report.JFreeReportBoot;
import org.jfree.report.PageFooter;
import org.jfree.report.PageHeader;
import org.jfree.report.ReportFooter;
import org.jfree.report.ReportHeader;
import org.jfree.report.ReportProcessingException;
import org.jfree.report.SimplePageDefinition;
import org.jfree.report.elementfactory.LabelElementFactory;
import org.jfree.report.elementfactory.StaticShapeElementFactory;
import org.jfree.report.elementfactory.TextFieldElementFactory;
import org.jfree.report.function.PageOfPagesFunction;
import org.jfree.report.modules.gui.base.PreviewDialog;
import org.jfree.report.style.ElementStyleSheet;
import org.jfree.report.style.FontDefinition;
import org.jfree.report.util.PageFormatFactory;
import org.jfree.ui.FloatDimension;
import org.jfree.util.Log;

import tw.org.taltalix.msg.MailPropertyBean;

/**
 * 此類別提供ITable複製、貼上、搜尋、篩選及顔色設定功能。
 * ITable是實作javax.swing.JTable相關方法得到的另一元件。
 *
 */
public class ITableFunction implements TableModelListener,TableColumnModelListener
{
    /**
     * 單元狀態
     */
    public final static int CON_CELL = 0;
    /**
     * 列狀態
     */
    public final static int CON_ROW = 1;

    /**
     * 單一狀態
     */
    public final static int TYPE_SINGLE = 0;

    /**
     * 多重狀態
     */
    public final static int TYPE_MULTIPLE = 1;

    /**
     * Set true only after highlight() has applied a non-blank keyword. unHighlight, and so
     * closeShiftSR, sets it back to false; callers read it through isHighlight().
     */
    private boolean isHighlight;
    /**
     * Starts false, and finishShiftSR and closeShiftSR (when it closes the dialog) set it back to
     * false.
     */
    private boolean isShiftOnSR;
    /**
     * Static and shared by every instance; print uses it to stamp the build time in the footer.
     * SimpleDateFormat keeps mutable state, so format calls must not run on several threads at
     * once.
     */
    private final static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Fixed x coordinate of the rightmost border line in print's header and item bands; it does
     * not follow the page width that the columns are scaled to.
     */
    private final static int PAGE_WIDTH = 785;

    /**
     * 用來承儲所有關鍵資料
     */
    ITable table;
    /**
     * 承儲顔色
     */
    ITableCellRenderer render;

    /**
     * Dialog that closeShiftSR closes; it may be null, and closeShiftSR checks for that before
     * using it.
     */
    ITablePreNextDialog pnd;

    /**
     * 建構子,建構時指定ITable及顔色物件
     * 
     * @param table
     * @param render
     */
    public ITableFunction(ITable table, ITableCellRenderer render)
    {
        this.table = table;
        this.render = render;
        // Both flags begin cleared, so isHighlight() reports false until highlight() succeeds.
        isHighlight = false;
        isShiftOnSR = false;
    }

    /**
     * 將選取的部分複製至系統剪貼簿。
     * <p>
     * 可單行或單列複製，須先選取相關資料。
     */
    public void copy()
    {
        // Copies the grid formed by each selected row crossed with each selected column, even when
        // the rows or columns are not contiguous.
        Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
        StringBuffer sbf = new StringBuffer();
        // The counts and the index arrays come from the same selection, so numrows equals
        // rowsselected.length and numcols equals colsselected.length.
        int numcols = table.getSelectedColumnCount();
        int numrows = table.getSelectedRowCount();
        int[] rowsselected = table.getSelectedRows();
        int[] colsselected = table.getSelectedColumns();
        for (int i = 0; i < numrows; i++)
        {
            for (int j = 0; j < numcols; j++)
            {
                // getValueAt takes view indices, which match the selection arrays;
                // StringBuffer.append(Object) writes a null cell as the text null.
                sbf.append(table.getValueAt(rowsselected[i], colsselected[j]));
                // Tabs separate cells, and every row ends with a newline, the last row included.
                // For selected rows {1,3} and columns {0,2} holding a, b, c, d, the text is a TAB
                // b NEWLINE c TAB d NEWLINE.
                if (j < numcols - 1) sbf.append("\t");
            }
            sbf.append("\n");
        }
        StringSelection stsel = new StringSelection(sbf.toString());
        // The StringSelection is both the contents and the clipboard owner, so no separate owner
        // object is needed.
        system.setContents(stsel, stsel);
    }

    /**
     * <p>
     * 變更Highlighter
     */
    public void changeHighLightMode(Highlighter highLighter)
    {
        table.changeHighlighter(highLighter);
    }

    /**
     * <p>
     * 變更Highlighter的背景顏色
     */
    public void changeHighlightBGColor()
    {
        Color newColor = JColorChooser.showDialog(table, Messages.getString("ITableFunction.3"), Color.WHITE); //$NON-NLS-1$

        if (newColor != null)
        {
            table.changeHighlightBGColor(newColor);
        }
    }

    /**
     * <p>
     * 變更Highlighter的字型顏色
     */
    public void changeHighlightFGColor()
    {
        Color newColor = JColorChooser.showDialog(table, Messages.getString("ITableFunction.4"), Color.MAGENTA); //$NON-NLS-1$

        if (newColor != null)
        {
            table.changeHighlightFGColor(newColor);
        }
    }

    /**
     * <p>
     * 變更Rollover記錄列的顔色
     */
    public void changeRolloverColor()
    {
        Color newColor = JColorChooser.showDialog(table, Messages.getString("ITableFunction.5"), Color.BLUE); //$NON-NLS-1$

        if (newColor != null)
        {
            table.changeRolloverColor(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, newColor, Color.WHITE));
        }
    }

    /**
     * 將資料貼置於選取位置的第一個位置，若無選取區域則為起始位置。
     */
    public void paste()
    {
        Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
        System.out.println("Trying to Paste");
        // With no selection both arrays are empty and pasting starts at cell (0,0). Otherwise it
        // starts at the lowest selected row and column, because JTable returns these arrays in
        // ascending order.
        int[] selectedRows = table.getSelectedRows();
        int[] selectedCols = table.getSelectedColumns();
        int startRow = selectedRows.length > 0 ? selectedRows[0] : 0;
        int startCol = selectedCols.length > 0 ? selectedCols[0] : 0;
        try
        {
            // Asking for stringFlavor throws when the clipboard holds no text. That exception goes
            // to the catch below and leaves the table unchanged.
            String trstring = (String) (system.getContents(this).getTransferData(
                    DataFlavor.stringFlavor));
            System.out.println("String is:" + trstring);
            // Rows split on newlines and cells on tabs, the layout that copy produces.
            // StringTokenizer skips empty tokens, so blank lines and empty fields between two tabs
            // give no value, and the values after them move up or left.
            StringTokenizer st1 = new StringTokenizer(trstring, "\n");
            // i and j count tokens, not characters, and are offsets from the start cell.
            for (int i = 0; st1.hasMoreTokens(); i++)
            {
                String rowstring = st1.nextToken();
                StringTokenizer st2 = new StringTokenizer(rowstring, "\t");
                for (int j = 0; st2.hasMoreTokens(); j++)
                {
                    String value = st2.nextToken();
                    // Values past the last row or column are dropped and the table does not grow.
                    // For a start of (8,0) in a 10-row table, a four-line clipboard fills rows 8
                    // and 9 only. setValueAt receives the raw String, so any type conversion is
                    // left to the model.
                    if (startRow + i < table.getRowCount()
                            && startCol + j < table.getColumnCount()) table.setValueAt(value,
                            startRow + i, startCol + j);
                    // Logged even when the bounds check above dropped the value.
                    System.out.println("Putting " + value + "at row=" + (startRow + i) + "column="
                            + (startCol + j));
                }
            }
        } catch (Exception ex)
        {
            // Any failure is only printed. Cells written before the failure keep their new values.
            ex.printStackTrace();
        }
    }

    /**
     * 進行報表列印動作。
     * <p>
     * 本功能由JFreeReport支援，列印畫面中一定顯示現在時間。
     */
    public void print()
    {
        // Every model column is made visible first so the view has a column for each model column.
        // The width loop below depends on this, because it reads this.table.getColumn(i) with
        // model-range indices.
        TableModel tm = this.table.getModel();
        for (int i = 0; i < tm.getColumnCount(); i++)
        {
            this.table.getColumnExt(tm.getColumnName(i)).setVisible(true);
        }
        // Boots the report engine before any report objects are built.
        JFreeReportBoot.getInstance().start();

        // With no columns the method returns here, after the columns were made visible and the
        // engine booted. Without this check, the column arrays would have length zero and
        // columnPos[0] would throw.
        if (0 == tm.getColumnCount()) return;

        // report output in A4 size (297mm x 210mm is landscape)
        final PageFormatFactory pff = PageFormatFactory.getInstance();
        final Paper paper = pff.createPaper(PageFormatFactory.A4);
        pff.setBordersMm(paper, 10.0, 10.0, 10.0, 10.0);
        // A4 paper with 10 mm margins on every side, turned to landscape. The page definition
        // built from it gives the width the columns are scaled to.
        PageFormat format = pff.createPageFormat(paper, PageFormat.LANDSCAPE);

        JFreeReport report = new JFreeReport();
        report.setPageDefinition(new SimplePageDefinition(format));
        report.setName(table.getName());

        // Fonts are embedded and Identity-H encoding is set so that PDF output can carry non-Latin
        // characters with the embedded fonts.
        report.getReportConfiguration().setConfigProperty(
                "org.jfree.report.modules.output.pageable.pdf.EmbedFonts", "true"); //$NON-NLS-1$ //$NON-NLS-2$
        report.getReportConfiguration().setConfigProperty(
                "org.jfree.report.modules.output.pageable.pdf.Encoding", "Identity-H"); //$NON-NLS-1$ //$NON-NLS-2$

        float[] columnWidth = new float[tm.getColumnCount()];
        float[] columnPos = new float[tm.getColumnCount()];
        // Sum of the current on-screen column widths in pixels; it is the divisor for proportional
        // scaling.
        int width = 0;

        for (int i = 0; i < tm.getColumnCount(); i++)
        {
            width += this.table.getColumn(i).getWidth();
        }
        // 按照比例放大
        if (width != 0)
        {
            for (int i = 0; i < tm.getColumnCount(); i++)
            {
                // Each column gets the page width times its share of the on-screen width. With a
                // page width of 800 and screen widths 100 and 300, the sum is 400 and the report
                // widths are 200 and 600. The page width is a float, so the division is floating
                // point and nothing is truncated.
                columnWidth[i] = report.getPageDefinition().getWidth() * this.table
                        .getColumn(i).getWidth() / width;
                System.out.println("Column[" + i + "]=" + columnWidth[i]);
            }
        } else
        {
            System.out.println("按照比例分配");
            // Used when every column is zero wide: the page width is split evenly by
            // table.getColumnCount().
            for (int i = 0; i < tm.getColumnCount(); i++)
                columnWidth[i] = report.getPageDefinition().getWidth() / table
                        .getColumnCount();
        }

        // Positions are running sums of the widths. For widths 200 and 600 they are 0 and 200, so
        // the last column ends at the page width.
        columnPos[0] = 0;

        for (int i = 1; i < tm.getColumnCount(); i++)
        {
            columnPos[i] = columnWidth[i - 1] + columnPos[i - 1];
        }

        // The report header comes first ...

        GroupHeader header = new GroupHeader();
        // Column titles go in a group header rather than the report header; setRepeat(true) below
        // makes it print again at the top of each page.
        header.setName("Report-Header"); //$NON-NLS-1$
        header.getStyle().setStyleProperty(ElementStyleSheet.MINIMUMSIZE,
                new FloatDimension(0, 24));
        header.getStyle().setFontDefinitionProperty(
                new FontDefinition(new Font("新細明體", Font.BOLD, 12)));

        // The label for the header label
        final LabelElementFactory factory = new LabelElementFactory();
        // Every column label is made by this one factory, so the font size set here applies to
        // each title created in the loop.
        factory.setFontSize(new Integer(14));

        for (int i = 0; i < tm.getColumnCount(); i++)
        {
            // For each column the loop adds a cyan filled rectangle 28 high as the title
            // background, a centered label 4 units narrower than the column, and a gray line at
            // the column's left edge. The rectangle is added first so that the label draws over
            // it.
            header.addElement(StaticShapeElementFactory.createShapeElement(
                    "", Color.CYAN, new BasicStroke(1), new Rectangle2D.Float(
                            columnPos[i], 0, columnWidth[i], 28), true, true));
            factory.setName("Column" + String.valueOf(i)); //$NON-NLS-1$ 
            factory.setMinimumSize(new FloatDimension(columnWidth[i] - 4, 24));
            factory.setAbsolutePosition(new Point2D.Float(columnPos[i], 0));
            factory.setHorizontalAlignment(ElementAlignment.CENTER);
            factory.setVerticalAlignment(ElementAlignment.MIDDLE);

            factory.setText(tm.getColumnName(i));
            header.addElement(factory.createElement());
            header.addElement(StaticShapeElementFactory.createVerticalLine(null, Color.LIGHT_GRAY,
                    new BasicStroke(1), columnPos[i]));
        }
        // put a line at the far right
        header.addElement(StaticShapeElementFactory.createVerticalLine(null, Color.LIGHT_GRAY,
                new BasicStroke(1), PAGE_WIDTH));
        // Rules at y 0 and y 28 frame the header and match the rectangle height.
        header.addElement(StaticShapeElementFactory.createHorizontalLine(null, Color.LIGHT_GRAY,
                new BasicStroke(1), 0));
        header.addElement(StaticShapeElementFactory.createHorizontalLine(null, Color.LIGHT_GRAY,
                new BasicStroke(1), 28));
        header.setRepeat(true);
        GroupList gList = new GroupList();
        // Uses the group named default from the new list and gives it the header. No fields are
        // added to the group, so the table rows are not split into groups.
        Group group = gList.getGroupByName("default"); //$NON-NLS-1$
        group.setHeader(header);
        report.setGroups(gList);
        // rfFactory is reused for the page-header label and for the footer time label. Each
        // element takes the settings that are current when its createElement call runs.
        LabelElementFactory rfFactory = new LabelElementFactory();
        rfFactory.setName("Report-Footer-Label"); //$NON-NLS-1$
        PageHeader pHeader = new PageHeader();
        pHeader.setName(Messages.getString("ITableFunction.23")); //$NON-NLS-1$
        rfFactory.setAbsolutePosition(new Point2D.Float(0, 0));
        // JFreeReport reads a negative minimum width as a percentage of the band, so -100 spans
        // the full width, and right alignment puts the table name at the right edge.
        rfFactory.setMinimumSize(new FloatDimension(-100, 24));
        rfFactory.setHorizontalAlignment(ElementAlignment.RIGHT);
        rfFactory.setVerticalAlignment(ElementAlignment.MIDDLE);
        rfFactory.setText(this.table.getName());
        pHeader.addElement(rfFactory.createElement());

        report.setPageHeader(pHeader);

        PageFooter pageFooter = new PageFooter();
        pageFooter.getStyle().setStyleProperty(ElementStyleSheet.MINIMUMSIZE,
                new FloatDimension(0, 24));
        rfFactory.setVerticalAlignment(ElementAlignment.BOTTOM);
        pageFooter.getStyle().setFontDefinitionProperty(
                new FontDefinition(new Font("新細明體", Font.PLAIN, 10)));

        pageFooter.setName("Page-Footer"); //$NON-NLS-1$

        // The function computes the page count, and the footer text field reads it under the name
        // pageXofY, so the two names must stay equal.
        PageOfPagesFunction pageFunction = new PageOfPagesFunction();
        pageFunction.setName("pageXofY"); //$NON-NLS-1$
        // Global default format. You can use other formats too ..
        pageFunction.setFormat(Messages.getString("ITableFunction.27")); //$NON-NLS-1$  
        report.addExpression(pageFunction);

        TextFieldElementFactory elementFactory = new TextFieldElementFactory();
        elementFactory.setAbsolutePosition(new Point2D.Float(0, 4));
        elementFactory.setMinimumSize(new FloatDimension(-100, 18));
        elementFactory.setVerticalAlignment(ElementAlignment.MIDDLE);
        elementFactory.setHorizontalAlignment(ElementAlignment.RIGHT);
        elementFactory.setFieldname("pageXofY"); //$NON-NLS-1$

        pageFooter.addElement(elementFactory.createElement());

        // The time is taken once, when the report is built, so every page shows the same time
        // rather than the moment it prints.
        Calendar current = Calendar.getInstance();
        rfFactory.setAbsolutePosition(new Point2D.Float(0, 0));
        rfFactory.setMinimumSize(new FloatDimension(-100, 24));
        rfFactory.setHorizontalAlignment(ElementAlignment.LEFT);
        rfFactory.setVerticalAlignment(ElementAlignment.MIDDLE);
        // The label text is a localized prefix followed by the formatted time.
        rfFactory.setText(Messages.getString("ITableFunction.29") + timeFormat.format(current.getTime())); //$NON-NLS-1$
        pageFooter.addElement(rfFactory.createElement());

        report.setPageFooter(pageFooter);

        // The main part of the report, that is, the lines from the table ..

        final ItemBand items = report.getItemBand();
        items.getStyle().setFontDefinitionProperty(
                new FontDefinition(new Font("新細明體", Font.PLAIN, 12)));
        items.setName("Items"); //$NON-NLS-1$

        final TextFieldElementFactory tfFactory = new TextFieldElementFactory();
        tfFactory.setColor(Color.black);
        tfFactory.setNullString(""); //$NON-NLS-1$
        tfFactory.setHorizontalAlignment(ElementAlignment.LEFT);
        tfFactory.setVerticalAlignment(ElementAlignment.MIDDLE);

        // One text field per model column, bound by column name to the rows that setData supplies,
        // so each field name must match tm.getColumnName exactly. Each field sits at its scaled
        // position, with a gray line at its left edge.
        for (int i = 0; i < tm.getColumnCount(); i++)
        {
            tfFactory.setName(tm.getColumnName(i));
            tfFactory.setMinimumSize(new FloatDimension(columnWidth[i] - 4, 18));

            tfFactory.setAbsolutePosition(new Point2D.Float(columnPos[i], 0));
            tfFactory.setFieldname(tm.getColumnName(i));

            items.addElement(tfFactory.createElement());
            items.addElement(StaticShapeElementFactory.createVerticalLine(null, Color.LIGHT_GRAY,
                    new BasicStroke(1), columnPos[i]));

        }
        // put a line at the far right
        items.addElement(StaticShapeElementFactory.createVerticalLine(null, Color.LIGHT_GRAY,
                new BasicStroke(1), PAGE_WIDTH));
        // Each row is 18 high, the same as its text fields, with a gray rule along its bottom.
        items.addElement(StaticShapeElementFactory.createHorizontalLine(null, Color.LIGHT_GRAY,
                new BasicStroke(1), 18));

        // The TableModel itself is the data source, so rows print in model order and include rows
        // hidden by view filters or sorting.
        report.setData(tm);
        try
        {
            // The preview is modal, with a new JFrame that is never shown as its owner, so this
            // call blocks until the dialog closes. A ReportProcessingException is only logged.
            PreviewDialog preview = new PreviewDialog(report, new JFrame(), true);
            preview.setSize(1024, 768);
            preview.setLocationRelativeTo(null);
            preview.setVisible(true);
        } catch (ReportProcessingException e)
        {
            Log.error("Failed to generate report ", e); //$NON-NLS-1$
        }
    }

    /**
     * Builds a second report layout that scales column widths the same way, but it sets no page
     * format, so the report's default page definition decides the width. A report header printed
     * once holds a centered title and the column titles. A page header with its own label appears
     * from page two onward, and the footer holds a page counter. Rows print without grid lines.
     * Unlike print, this method boots the engine before it makes the columns visible.
     */
    public void print1()
    {
        JFreeReportBoot.getInstance().start();

        TableModel tm = this.table.getModel();
        // Hidden columns are shown first so every model column has a view column.
        for (int i = 0; i < tm.getColumnCount(); i++)
        {
            this.table.getColumnExt(tm.getColumnName(i)).setVisible(true);
        }
        // Widths here are read from the column model, which the loop above has filled with a
        // visible entry for each model column.
        TableColumnModel tcm = this.table.getColumnModel();

        if (0 == tm.getColumnCount()) return;

        JFreeReport report = new JFreeReport();
        report.setName(Messages.getString("ITableFunction.0"));//$NON-NLS-1$

        float[] columnWidth = new float[tm.getColumnCount()];
        float[] columnPos = new float[tm.getColumnCount()];
        int width = 0;

        for (int i = 0; i < tm.getColumnCount(); i++)
        {
            width += tcm.getColumn(i).getWidth();
        }
        // 按照比例放大
        if (width != 0)
        {
            for (int i = 0; i < tm.getColumnCount(); i++)
                columnWidth[i] = report.getPageDefinition().getWidth() * tcm
                        .getColumn(i).getWidth() / width;
        } else
        {
            for (int i = 0; i < tm.getColumnCount(); i++)
                columnWidth[i] = report.getPageDefinition().getWidth() / table
                        .getColumnCount();
        }

        columnPos[0] = 0;

        for (int i = 1; i < tm.getColumnCount(); i++)
        {
            columnPos[i] = columnWidth[i - 1] + columnPos[i - 1];
        }

        // The report header comes first ...

        ReportHeader header = new ReportHeader();
        // This header is a ReportHeader, printed once at the start and 50 high, with the title on
        // top and the column titles at y 30.
        header.setName("Report-Header"); //$NON-NLS-1$
        header.getStyle().setStyleProperty(ElementStyleSheet.MINIMUMSIZE,
                new FloatDimension(0, 50));
        header.getStyle().setFontDefinitionProperty(
                new FontDefinition("Serif", 20, true, false, false, false));

        // The label for the header label
        final LabelElementFactory factory = new LabelElementFactory();
        factory.setName("Report-Header-Label"); //$NON-NLS-1$
        factory.setAbsolutePosition(new Point2D.Float(0, 0));
        factory.setMinimumSize(new FloatDimension(-400, 24));
        factory.setHorizontalAlignment(ElementAlignment.CENTER);
        factory.setVerticalAlignment(ElementAlignment.MIDDLE);
        factory.setText(Messages.getString("ITableFunction.38")); //$NON-NLS-1$
        header.addElement(factory.createElement());
        // The font size is lowered only after the title element exists, so 12 applies to the
        // column labels alone.
        factory.setFontSize(new Integer(12));

        for (int i = 0; i < tm.getColumnCount(); i++)
        {
            factory.setName("Column" + String.valueOf(i)); //$NON-NLS-1$  
            factory.setMinimumSize(new FloatDimension(columnWidth[i] - 4, 24));
            factory.setAbsolutePosition(new Point2D.Float(columnPos[i], 30));
            factory.setHorizontalAlignment(ElementAlignment.CENTER);
            factory.setVerticalAlignment(ElementAlignment.MIDDLE);

            factory.setText(tm.getColumnName(i));
            header.addElement(factory.createElement());
        }
        // line under the header 
        header.addElement(StaticShapeElementFactory.createHorizontalLine(null, null, new BasicStroke(
                1), 20));
        // Rules at y 20 and y 50 frame the column titles placed at y 30.
        header.addElement(StaticShapeElementFactory.createHorizontalLine(null, null, new BasicStroke(
                1), 50));
        report.setReportHeader(header);

        ReportFooter footer = new ReportFooter();
        footer.setName("Report-Footer"); //$NON-NLS-1$
        footer.getStyle().setStyleProperty(ElementStyleSheet.MINIMUMSIZE,
                new FloatDimension(0, 40));
        footer.getStyle().setFontDefinitionProperty(
                new FontDefinition("Serif", 12, true, false, false, false));

        // This factory is reused, first for the report-footer label and then, with top alignment
        // and new text, for the page-header label.
        final LabelElementFactory rfFactory = new LabelElementFactory();
        rfFactory.setName("Report-Footer-Label"); //$NON-NLS-1$
        rfFactory.setAbsolutePosition(new Point2D.Float(0, 0));
        rfFactory.setMinimumSize(new FloatDimension(-100, 24));
        rfFactory.setHorizontalAlignment(ElementAlignment.RIGHT);
        rfFactory.setVerticalAlignment(ElementAlignment.BOTTOM);
        rfFactory.setText("www.reportvendor.example"); //$NON-NLS-1$
        footer.addElement(rfFactory.createElement());

        PageHeader pHeader = new PageHeader();
        pHeader.setName("Page-pHeader"); //$NON-NLS-1$
        rfFactory.setVerticalAlignment(ElementAlignment.TOP);
        rfFactory.setText(Messages.getString("ITableFunction.45")); //$NON-NLS-1$
        pHeader.addElement(rfFactory.createElement());
        pHeader.addElement(StaticShapeElementFactory.createHorizontalLine(null, null, new BasicStroke(
                1), 24));
        // The page header is left off the first page, where the report header already shows the
        // title.
        pHeader.setDisplayOnFirstPage(false);
        report.setPageHeader(pHeader);

        PageFooter pageFooter = new PageFooter();
        pageFooter.getStyle().setStyleProperty(ElementStyleSheet.MINIMUMSIZE,
                new FloatDimension(0, 24));
        rfFactory.setVerticalAlignment(ElementAlignment.BOTTOM);
        pageFooter.setName("Page-Footer"); //$NON-NLS-1$

        PageOfPagesFunction pageFunction = new PageOfPagesFunction();
        pageFunction.setName("pageXofY"); //$NON-NLS-1$
        // Global default format. You can use other formats too ..
        pageFunction.setFormat("page {0} of {1}"); //$NON-NLS-1$
        report.addExpression(pageFunction);

        TextFieldElementFactory elementFactory = new TextFieldElementFactory();
        elementFactory.setAbsolutePosition(new Point2D.Float(0, 4));
        // The page counter and the item fields below are 10 high, less than the 18 that print
        // uses.
        elementFactory.setMinimumSize(new FloatDimension(-100, 10));
        elementFactory.setVerticalAlignment(ElementAlignment.MIDDLE);
        elementFactory.setHorizontalAlignment(ElementAlignment.RIGHT);
        elementFactory.setFieldname("pageXofY"); //$NON-NLS-1$

        pageFooter.addElement(elementFactory.createElement());

        report.setPageFooter(pageFooter);

        // The main part of the report, that is, the lines from the table ..

        final ItemBand items = report.getItemBand();
        items.setName("Items"); //$NON-NLS-1$

        final TextFieldElementFactory tfFactory = new TextFieldElementFactory();
        tfFactory.setColor(Color.black);
        tfFactory.setNullString(""); //$NON-NLS-1$
        tfFactory.setHorizontalAlignment(ElementAlignment.LEFT);
        tfFactory.setVerticalAlignment(ElementAlignment.MIDDLE);

        for (int i = 0; i < tm.getColumnCount(); i++)
        {
            tfFactory.setName(tm.getColumnName(i));
            tfFactory.setMinimumSize(new FloatDimension(columnWidth[i] - 4, 10));

            tfFactory.setAbsolutePosition(new Point2D.Float(columnPos[i], 0));
            tfFactory.setFieldname(tm.getColumnName(i));

            items.addElement(tfFactory.createElement());
        }
        // As in print, rows come straight from the model, so view filters and sorting are ignored.
        report.setData(tm);
        try
        {
            PreviewDialog preview = new PreviewDialog(report, new JFrame(), true);
            preview.setSize(1024, 768);
            preview.setLocationRelativeTo(null);
            preview.setVisible(true);
        } catch (ReportProcessingException e)
        {
            Log.error("Failed to generate report ", e); //$NON-NLS-1$
        }
    }

    /**
     * 變更狀態至單元選取模式
     */
    public void changeCellMode()
    {
        // Selection is cleared so that no region from the previous mode carries over.
        table.clearSelection();
        table.setCellSelectionEnabled(true);
        table.setRowSelectionAllowed(true);
    }

    /**
     * 變更狀態至列選取模式
     */
    public void changeRowMode()
    {
        table.clearSelection();
        // Turning cell selection off also disallows both row and column selection, so row
        // selection is switched back on and clicks select whole rows.
        table.setCellSelectionEnabled(false);
        table.setRowSelectionAllowed(true);
    }

    /**
     * @return 判斷是否為單元模式
     */
    public boolean isCellMode()
    {
        // JTable reports cell selection as enabled only when row and column selection are both
        // allowed; changeCellMode sets this and changeRowMode clears it.
        return table.getCellSelectionEnabled();
    }

    /**
     * 開啟搜尋對話盒
     */
    public void search()
    {
        // Opens the SwingX find input bound to the table's Searchable, which does the matching.
        SearchFactory.getInstance().showFindInput(table, table.getSearchable());
    }

    /**
     * 開啟篩選對話盒
     */
    public void filter()
    {
        // 無選取任何column
        if (table.columnIndex == -1) return;

        String keyWord = ""; //$NON-NLS-1$
        // The prompt names the column at table.columnIndex by its identifier, while the filter
        // below is built for table.getModelColumnAtPoint().
        String message = Messages.getString("ITableFunction.54") + table.getColumn(table.columnIndex).getIdentifier() + Messages.getString("ITableFunction.55"); //$NON-NLS-1$ //$NON-NLS-2$
        // Cancel returns null, and blank or all-whitespace input is ignored; in both cases any
        // current filter stays in place.
        if ((keyWord = JOptionPane.showInputDialog(table, message, Messages
                .getString("ITableFunction.56"), JOptionPane.WARNING_MESSAGE)) != null //$NON-NLS-1$
                && !keyWord.trim().equals("")) //$NON-NLS-1$
        {
            System.out.println("key=" + keyWord); //$NON-NLS-1$
            // PatternFilter treats the keyword as a regular expression with no match flags, so
            // characters such as . or * keep their regex meaning. The new pipeline replaces every
            // existing filter instead of adding to them.
            table.setFilters(new FilterPipeline(new Filter[]{new PatternFilter(keyWord,
                    0, table.getModelColumnAtPoint())}));
        }
    }

    /**
     * 取消篩選動作，並將資料還原。
     */
    public void unFilter()
    {
        // Passing null removes the pipeline, so every model row is shown again.
        table.setFilters(null);
    }

    /**
     * 關鍵字搜尋並標示顯示，若無關鍵字則無反應。
     */
    public void highlight()
    {
        String keyWord = ""; //$NON-NLS-1$
        // Same input rules as filter: cancel or blank input leaves the current highlight and the
        // flag unchanged.
        if ((keyWord = JOptionPane.showInputDialog(table, Messages.getString("ITableFunction.60"), //$NON-NLS-1$
                Messages.getString("ITableFunction.61"), JOptionPane.WARNING_MESSAGE)) != null //$NON-NLS-1$
                && !keyWord.trim().equals("")) //$NON-NLS-1$
        {
            System.out.println("key=" + keyWord); //$NON-NLS-1$

            table.highlight(keyWord);
            // Set only after table.highlight returns, so the flag stays false if that call throws.
            isHighlight = true;
        }
    }

    /**
     * 清除關鍵字搜尋結果。
     */
    public void unHighlight()
    {
        // The flag is cleared before the table removes its highlight.
        isHighlight = false;
        table.unHighlight();
    }

    /**
     * 關鍵字搜尋Table並返回搜尋結果陣列
     * <p>
     * <ul>
     * <li>資料結構ArrayList內每一個元素均為CellCoordinates</li>
     * <li>CellCoordinates會記錄每一個result的X及Y序號</li>
     * <li>若為列搜尋則Y爲-1</li>
     * </ul>
     * 
     * @param key :關鍵字
     * @param conType :單元搜尋或列搜尋
     * 
     * @return Search結果的ArrayList
     */
    private ArrayList findTableByKeyWord(String key, int conType)
    {
        // Scans rows in order, and the columns within each row, using view counts and indices.
        // Each cell's text is tested for the key as a plain, case-sensitive substring.
        int rowCount = table.getRowCount();
        int columnCount = table.getColumnCount();
        ArrayList<CellCoordinates> back = new ArrayList<CellCoordinates>();
        for (int i = 0; i < rowCount; i++)
        {
            for (int j = 0; j < columnCount; j++)
            {
                String tmpValue = table.getValueAt(i, j).toString();
                if (tmpValue.indexOf(key) != -1)
                {
                    // In row mode each matching cell adds its own (row, -1) entry, so a row with
                    // three matching cells appears three times.
                    if (conType == CON_CELL)
                    // 單元搜尋
                        back.add(new CellCoordinates(i, j));
                    else
                        // 列搜尋
                        back.add(new CellCoordinates(i, -1));
                }
            }
        }
        for (int i = 0; i < back.size(); i++)
            System.out.println("找尋的資料:" + back.get(i)); //$NON-NLS-1$

        // Returns an empty list when nothing matches; an empty key matches every cell, because
        // indexOf of an empty string is 0.
        return back;
    }

    /**
     * 記錄X及Y座標之輔助類別
     * 
     *
     */
    class CellCoordinates
    {
        /**
         * x holds the row and y the column, with -1 in y meaning the whole row.
         */
        int x = -1;
        int y = -1;

        public CellCoordinates(int x, int y)
        {
            this.x = x;
            this.y = y;
        }

        public int getX()
        {
            return x;
        }

        public int getPX()
        {
            return x;
        }

        public int getY()
        {
            return y;
        }

        public int getPY()
        {
            // A whole-row entry reports column 0 here, which gives it a concrete cell, while getY
            // still returns -1.
            return (y != -1) ? y : 0;
        }

        public boolean isEqual(int row, int column)
        {
            // A whole-row entry matches any column in its row; for (4,-1), isEqual(4,7) is true.
            if (x == row && y == -1) return true;

            return (x == row && y == column) ? true : false;
        }

        public String toString()
        {
            return "(" + x + "," + y + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }

    }

    public boolean isHighlight()
    {
        return isHighlight;
    }

    /**
     * Clears the flag without closing the dialog or removing the highlight, unlike closeShiftSR.
     */
    public void finishShiftSR()
    {
        isShiftOnSR = false;
    }

    public void closeShiftSR()
    {
        // Does nothing when no dialog is set or the dialog is hidden, and then leaves the flag and
        // the highlight as they are.
        if (pnd != null && pnd.isVisible())
        {
            pnd.close();
            isShiftOnSR = false;
            // Closing also removes the keyword highlight and clears isHighlight through
            // unHighlight.
            unHighlight();
        }
    }

    public void mail()
    {
        ITableExportUtil exportUtil = ITableExportUtil.getInstance();
        // When loadProperty returns null the method stops without building any mail content.
        MailPropertyBean mBean = exportUtil.loadProperty();
        if (mBean == null) return;
        // The whole model is passed on, not the view or the selection.
        exportUtil.getMailContent(mBean, table.getModel());

    }

    /**
     * Model changes and every column-model event below all go to closeShiftSR. Once this object is
     * registered as a listener, edits, column resizes, moves, additions, removals and selection
     * changes all close a visible dialog and its highlight.
     */
    public void tableChanged(TableModelEvent e)
    {
        closeShiftSR();
    }

    public void columnMarginChanged(ChangeEvent e)
    {
        closeShiftSR();
    }

    /**
     * Any change to the column selection triggers this, clicks included, so just selecting another
     * column closes the dialog.
     */
    public void columnSelectionChanged(ListSelectionEvent e)
    {
        closeShiftSR();
    }

    public void columnAdded(TableColumnModelEvent e)
    {
        closeShiftSR();
    }

    public void columnMoved(TableColumnModelEvent e)
    {
        closeShiftSR();
    }

    public void columnRemoved(TableColumnModelEvent e)
    {
        closeShiftSR();
    }
}
