/*
 * JXTable subclass whose seven constructors all finish in addFunction, which wires a popup menu,
 * an ITableKeyStore and a mouse listener around one shared ITableFunction and ITableCellRenderer.
 * Highlighting is one CompoundHighlighter rebuilt from striping, per-column regex highlighters for
 * the last keyword, and rollover. A one-column line-number table follows the table's row count and
 * row heights, and sits in the enclosing scroll pane's row header only while showLineNum is true.
 */
package tw.org.taltalix.ui.itable;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.CompoundHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdesktop.swingx.decorator.PatternPredicate;

public class ITable extends JXTable {
	/**
	 * Overrides Component naming: setName and getName use this field, which starts from the
	 * Messages bundle.
	 */
	String name = Messages.getString("ITable.0");//$NON-NLS-1$
	Highlighter alHighLighter = HighlighterFactory.createSimpleStriping();
	Highlighter rollover =
		new ColorHighlighter(
			HighlightPredicate.ROLLOVER_ROW,
			Color.BLUE,
			Color.WHITE);
	Highlighter[] patternHighlighter = new Highlighter[0];
	Color patternBg = Color.WHITE;
	Color patternFg = Color.MAGENTA;
	String keyWord = ""; //$NON-NLS-1$
	/**
	 * Last cell under the pointer in view coordinates. It is -1 when cleared or when the point
	 * falls outside the rows or columns.
	 */
	int columnIndex = -1;
	int rowIndex = -1;
	ITablePopupMenu menu;
	/**
	 * Backing model of the line-number table: one column, with its row count reset to the table's
	 * on every table change.
	 */
	DefaultTableModel rowHeadModel = new DefaultTableModel(1, 1);
	JTable rowHeaderTable = new JTable(rowHeadModel);
	boolean showLineNum = false;

	public ITable() {
		super();
		addFunction();
	}

	public ITable(TableModel dm) {
		super(dm);
		addFunction();
	}

	public ITable(TableModel dm, TableColumnModel cm) {
		super(dm, cm);
		addFunction();
	}

	public ITable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
		super(dm, cm, sm);
		addFunction();
	}

	public ITable(int numRows, int numColumns) {
		super(numRows, numColumns);
		addFunction();
	}

	public ITable(Vector rowData, Vector columnNames) {
		super(rowData, columnNames);
		addFunction();
	}

	public ITable(final Object[][] rowData, final Object[] columnNames) {
		super(rowData, columnNames);
		addFunction();
	}

	/**
	 * The function object is created once and handed to both the popup menu and the
	 * ITableKeyStore, so both receive the same instance.
	 */
	private void addFunction() {
		ITableCellRenderer render = new ITableCellRenderer();
		ITableFunction ff = new ITableFunction(this, render);
		menu = new ITablePopupMenu(ff);
		new ITableKeyStore(this, ff);
		ITablePopupListener listener = new ITablePopupListener(this, menu);
		this.addMouseListener(listener);
		addRowHeader();
		this.getTableHeader().setToolTipText(Messages.getString("ITable.2"));//$NON-NLS-1$
		this.setHorizontalScrollEnabled(true);
		this.setColumnControlVisible(true);
		this.setITableHighlighters();
		this.setRolloverEnabled(true);
		this.packAll();
	}

	protected void setITableHighlighters() {
		// Striping goes first, search patterns in the middle and rollover last, and the compound
		// applies them in that order. For example, three pattern highlighters give an array of
		// five.
		Highlighter[] lighters = new Highlighter[patternHighlighter.length + 2];
		lighters[0] = alHighLighter;
		System.arraycopy(
			patternHighlighter,
			0,
			lighters,
			1,
			patternHighlighter.length);
		lighters[lighters.length - 1] = rollover;
		this.setHighlighters(new Highlighter[] {
			new CompoundHighlighter(lighters) });
	}

	protected void changeHighlighter(Highlighter highLighter) {
		this.alHighLighter = highLighter;
		this.setITableHighlighters();
	}

	protected void changeRolloverColor(Highlighter highLighter) {
		this.rollover = highLighter;
		this.setITableHighlighters();
	}

	protected void changeHighlightBGColor(Color c) {
		this.patternBg = c;
		// A colour change is applied at once only while a search keyword is active; otherwise the
		// next highlight call uses it.
		if (!"".equals(keyWord)) { //$NON-NLS-1$
			highlight(keyWord);
		}
	}

	protected void changeHighlightFGColor(Color c) {
		this.patternFg = c;
		if (!"".equals(keyWord)) { //$NON-NLS-1$
			highlight(keyWord);
		}
	}

	protected void highlight(String key) {
		this.keyWord = key;
		// The key is compiled as a case-sensitive regular expression, so invalid syntax throws
		// PatternSyntaxException. One highlighter is made for each column index up to the current
		// column count.
		Pattern pat = Pattern.compile(keyWord, 0);
		patternHighlighter = new Highlighter[this.getColumnCount()];
		for (int i = 0; i < patternHighlighter.length; i++) {
			patternHighlighter[i] =
				new ColorHighlighter(new PatternPredicate(pat, i), this.patternBg, this.patternFg);
			addHighlighter(patternHighlighter[i]);
		}
		setITableHighlighters();
	}

	protected void unHighlight() {
		if (patternHighlighter != null) {
			for (int i = 0; i < patternHighlighter.length; i++) {
				this.removeHighlighter(patternHighlighter[i]);
			}
			patternHighlighter = new Highlighter[0];
		}
		keyWord = ""; //$NON-NLS-1$
		setITableHighlighters();
	}

	public boolean isPastable() {
		// True only when every cell in the grid of selected rows by selected columns is editable.
		// With nothing selected the loops do not run, and the result is true.
		int numcols = getSelectedColumnCount();
		int numrows = getSelectedRowCount();
		int[] rowsselected = getSelectedRows();
		int[] colsselected = getSelectedColumns();
		for (int i = 0; i < numrows; i++) {
			for (int j = 0; j < numcols; j++) {
				if (!isCellEditable(rowsselected[i], colsselected[j])) {
					return false;
				}
			}
		}
		return true;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	protected void setPointerPosition(int x, int y) {
		Point p = new Point(x, y);
		this.columnIndex = this.columnAtPoint(p);
		this.rowIndex = this.rowAtPoint(p);
	}

	protected void clearPointerPosition() {
		columnIndex = -1;
		rowIndex = -1;
	}

	public int getColumnAtPoint() {
		return columnIndex;
	}

	public int getModelColumnAtPoint() {
		return convertColumnIndexToModel(columnIndex);
	}

	public int getRowAtPoint() {
		return rowIndex;
	}

	public int getModelRowAtPoint() {
		return convertRowIndexToModel(rowIndex);
	}

	public void add(Action[] a) {
		// The menu is emptied first, so each call replaces the previous custom items. A separator
		// and putMenuItem follow the new items.
		menu.removeAll();
		for (int i = 0; i < a.length; i++) {
			menu.add(a[i]);
		}
		menu.addSeparator();
		menu.putMenuItem();
	}
	public void add(JMenuItem[] m) {
		menu.removeAll();
		for (int i = 0; i < m.length; i++) {
			menu.add(m[i]);
		}
		menu.addSeparator();
		menu.putMenuItem();
	}

	/**
	 * @see javax.swing.JTable#setRowHeight(int)
	 */
	public void setRowHeight(int rowHeight) {
		super.setRowHeight(rowHeight);
		// Calls that arrive while the superclass constructor runs, before field initializers, find
		// rowHeaderTable null and skip it. Afterwards both tables keep the same row height.
		if (rowHeaderTable != null) {
			rowHeaderTable.setRowHeight(rowHeight);
		}
	}

	/**
	 * @see javax.swing.JTable#setRowHeight(int, int)
	 */
	public void setRowHeight(int row, int rowHeight) {
		super.setRowHeight(row, rowHeight);
		if (rowHeaderTable != null) {
			rowHeaderTable.setRowHeight(row, rowHeight);
		}
	}

	protected void addRowHeader() {
		// One unnamed column 50 pixels wide, disabled so it cannot be selected or edited, with
		// every cell drawn by ITableRowHeader.
		rowHeadModel.setColumnCount(1);
		rowHeadModel.setRowCount(this.getRowCount());
		rowHeadModel.setColumnIdentifiers(new Object[] { "" }); //$NON-NLS-1$
		rowHeaderTable.setEnabled(false);
		rowHeaderTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		rowHeaderTable.getColumnModel().getColumn(0).setPreferredWidth(50);
		rowHeaderTable.setRowHeight(getRowHeight());
		rowHeaderTable.setDefaultRenderer(
			rowHeaderTable.getColumnClass(0),
			new ITableRowHeader(this));
		rowHeaderTable.setPreferredScrollableViewportSize(
			new Dimension(
				rowHeaderTable.getColumnModel().getColumn(0).getPreferredWidth(),
				0));
		rowHeadModel.fireTableDataChanged();
	}

	public boolean isShowLineNum() {
		return showLineNum;
	}

	/**
	 * Setter for showLineNum.
	 * @param showLineNum The showLineNum to set
	 */
	public void setShowLineNum(boolean showLineNum) {
		this.showLineNum = showLineNum;
		configureLineNum();
	}
	/**
	 * @see javax.swing.JTable#tableChanged(javax.swing.event.TableModelEvent)
	 */
	public void tableChanged(TableModelEvent e) {
		super.tableChanged(e);
		// The JTable constructor calls this before field initializers run, while rowHeadModel is
		// still null. After that, the line-number rows are kept equal to the table's rows.
		if (rowHeadModel != null) {
			rowHeadModel.setRowCount(this.getRowCount());
			rowHeadModel.fireTableDataChanged();
		}
	}

	/**
	 * Configures the enclosing scroll pane as usual, then shows or hides
	 * the line number row header.
	 */
	protected void configureEnclosingScrollPane() {
		super.configureEnclosingScrollPane();
		configureLineNum();
	}
	protected void configureLineNum() {
		// Get the enclosing viewport of the table
		Container p = getParent();
		// Nothing happens unless the table sits in a viewport inside a JScrollPane, so a call
		// before the table is added has no effect.
		if (p instanceof JViewport) {
			final Container gp = p.getParent();

			if (gp instanceof JScrollPane) {
				final JScrollPane scrollPane = (JScrollPane) gp;

				// Make certain we are the viewPort's view and not, for example, the 
				// rowHeaderView of the scrollPane, or the viewport defaults.
				final JViewport viewport = scrollPane.getViewport();
				if (viewport == null || viewport.getView() != this) {
					return;
				}

				if (this.isShowLineNum()) {
					scrollPane.setRowHeaderView(rowHeaderTable);
				} else {
					try {
						scrollPane.setRowHeaderView(null);
					} catch (Exception e) {
						//no rowheader
					}
				}

			}
		}
	}
}
