/*
 * Cell renderer that paints selected cells light blue, with a border on the focused one, and
 * paints search hits yellow. Hits are a list of ITableFunction.CellCoordinates supplied from
 * outside. Display type 1 marks every hit; any other type marks only the hit at index, which prev
 * and next move.
 */
package tw.org.taltalix.ui.itable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 簡單的TableRenderer
 */
public class ITableCellRenderer extends DefaultTableCellRenderer {
	ArrayList searchResult = new ArrayList();
	int conType; 
	int disType; 
	Color bg;
	Font font; 
	Border border; 
	Color sbg;
	int index = 0;

	/**
	 * The plain font keeps the default font's name and size. It, the border and the selection
	 * colour are built once and reused for every cell.
	 */
	public ITableCellRenderer() {
		bg = getBackground();
		Font tmpFont = getFont();
		int size = tmpFont.getSize();
		String name = tmpFont.getName();
		font = new Font(name, Font.PLAIN, size);
		border = BorderFactory.createLineBorder(new Color(102, 102, 153));
		sbg = new Color(204, 204, 255);
	}

	public void setSearchResult(ArrayList searchResult) {
		this.searchResult = searchResult;
	}
	public void setConType(int conType) {
		this.conType = conType;
	}
	public void setDisType(int disType) {
		this.disType = disType;
	}
	public void clearSearchResult() {
		searchResult.clear();
		index = 0;
	}
	public int getSearchResultSize() {
		return searchResult.size();
	}
	public int getCurrentIndex() {
		return index;
	} 
	public ITableFunction.CellCoordinates getCurrentPosition() {
		return (ITableFunction.CellCoordinates) searchResult.get(index);
	}
	public int prev() {
		return --index;
	}
	public int next() {
		return ++index;
	}
	// display type 1: highlight every search result
	public void showAll() {
		disType = 1;
	}

	/**
	 * For type 1 every hit is scanned, so cost grows with the hit count for each painted cell.
	 * Otherwise only the hit at index is compared, and an empty list never matches.
	 */
	private boolean isNeedChange(int row, int col) {
		if (disType == 1) {
			for (int i = 0; i < searchResult.size(); i++) {
				if (((ITableFunction.CellCoordinates) searchResult.get(i)).isEqual(row, col))
					return true;
			}
		} else {
			if(searchResult.size()>0)
				if (((ITableFunction.CellCoordinates) searchResult.get(index)).isEqual(row, col))
					return true;
		}
		return false;
	}

	/**
	 * Every branch returns this same label after setting text, font, border and background, so
	 * none of these leaks from the previous cell. A null value renders as the text null.
	 */
	public Component getTableCellRendererComponent(
		JTable table,
		Object value,
		boolean isSelected,
		boolean hasFocus,
		int row,
		int col) {
			Color sbg = new Color(204,204,255);
		if (isSelected) {
			if (hasFocus) {
				setText("" + value);
				setBorder(border);
				setBackground(sbg);
				setFont(font);
			} else {
				setText("" + value);
				setBorder(null);
				setBackground(sbg);
				setFont(font);
			}
		} else {
			if (isNeedChange(row, col)) {
				setText("" + value);
				setBackground(Color.yellow);
				setBorder(null);
				setFont(font);
			} else {
				setFont(font);
				setText("" + value);
				setBorder(null);
				setBackground(bg);
			}
		}
		return this;
	}
}
