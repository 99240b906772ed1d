/*
 * Paints row-header cells as centred one-based row numbers, styled like the referenced ITable's
 * column header; the same label is reconfigured and returned for every cell.
 */
package tw.org.taltalix.ui.itable;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * <p>Title: 繪製欄位的Renderer</p>
 *
 * <p>Description: 本類別依據 JTableHeader 的屬性來繪製欄位</p>
 */
public class ITableRowHeader
    extends JLabel
    implements TableCellRenderer {
  ITable reftable;

  public ITableRowHeader(ITable reftable) {
    this.reftable = reftable;
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object obj,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row, int col) {
    // Colours and font come from reftable's header, not from the table argument passed in.
    JTableHeader header = reftable.getTableHeader();
    setOpaque(true);
    setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    setHorizontalAlignment(SwingConstants.CENTER);
    setBackground(header.getBackground());
    Font font = header.getFont();
    setForeground(header.getForeground());
    setFont(font);
    // Row indices are zero-based, so row 0 shows "1".
    setText(String.valueOf(row + 1));
    return this;
  }
}
