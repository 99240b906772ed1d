package tw.org.taltalix.ui.itable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.TableColumn;

/**
 * <p>Title: 某Table 元件的工具程式</p>
 * <p>Description: 本類別的方法為靜態方法，提供給某些元件如 java.swing.JTable，經常會使用到的共同方法</p>
 */
public class TableUtil {
  /**
   * <p>Description: JTable 可依據 JScrollPane 的大小自動調整欄位寬度。
   * 此方法會自動依據欄位的文字內容的大小來調整寬度，如果 JScrollPane 的
   * 大小足夠將欄位做一個寬的調整，否則依據文字內容的大小來調整。
   * 本方法必須在 JScollPane.validate() 之後被呼叫才有效。</p>
   * <p>其他註記： 例：
   * <BR>TableUtil.autoResize( scrollpane, columnheader );
   * </p>
   * @param pane 傳入 JScrollPane 物件
   * @param table 傳入 JTable 物件
   */
  public static void autoResize(JScrollPane pane, JTable table) {
    autoResize(pane.getSize(), table);
  }

  /**
   * <p>Description: JTable 可依據存在的 JViewport 大小自動調整欄位寬度。
   * 此方法將透過 table.getParent() 來取得 JViewport，如果 JViewport
   * 不存在則不會作任何事。本方法必須在 JScollPane.validate() 之後被
   * 呼叫才有效</p>
   * <p>其他註記： 例：
   * <BR>TableUtil.autoResize( table );
   * </p>
   * @param table 傳入 JTable 物件
   */
  public static void autoResize(JTable table) {
    Container c = table.getParent();
    if (c instanceof JViewport) {
      // Extent size is the visible part of the viewport, not the whole table.
      Dimension d = ((JViewport) c).getExtentSize();
      autoResize(d, table);
    }
  }

  /**
   * <p>Description: JTable 可依據 Dimension 大小自動調整欄位寬度</p>
   * <p>其他註記： 例：
   * <BR>TableUtil.autoResize( this.getSize(), table ); 　//例如依據 JFrame 的大小來調整 Table
   * </p>
   * @param dim 傳入 Dimension 物件
   * @param table 傳入 JTable 物件
   */
  public static void autoResize(Dimension dim, JTable table) {
    // Below 20 nothing is changed; the spread below reserves 20 pixels.
    if (dim.getWidth() < 20)
      return;
    else {
      // Auto-resize is off so the preferred widths set below are kept instead of squeezed into the
      // viewport.
      table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      // Cell text is measured with the header font too.
      FontMetrics metrics = table.getFontMetrics(table.getTableHeader().getFont());
      TableColumn column = null;
      Object rowObj = null;
      int columnCount = table.getColumnCount();
      int[] columnWidth = new int[columnCount];
      int sum = 0;
      for (int col = 0; col < table.getColumnCount(); col++) {
        // Start from the header name plus 10 pixels of padding.
        columnWidth[col] = metrics.stringWidth(table.getColumnName(col)) + 10;
        for (int row = 0; row < table.getRowCount(); row++) {
          rowObj = table.getValueAt(row, col);
          if (rowObj != null) {
            if ( (rowObj instanceof String) || (rowObj instanceof Number)) { //如果是 String or Number
              if (metrics.stringWidth(rowObj.toString()) > columnWidth[col]) {
                columnWidth[col] = metrics.stringWidth(rowObj.toString()) + 10;
              }
            }
            else if (rowObj instanceof Component) { // 如果是繪圖元件
              Component c = (Component) rowObj;
              if (c.getPreferredSize().width > columnWidth[col]) {
                columnWidth[col] = c.getPreferredSize().width + 10;
              }
            }
            else { // 採用 toString() 的方式
              if (metrics.stringWidth(rowObj.toString()) > columnWidth[col]) {
                columnWidth[col] = metrics.stringWidth(rowObj.toString()) + 10;
              }
            }
          } // 判斷是否為 null
        } // for row
        sum += columnWidth[col];
      } // for col

      // columnWidth 裡面是一個大小最適合的常數值，接下來依據 JScrollPane 的大小來調整 Table
      if ( (sum > dim.width) && (dim.width != 0)) {
        for (int col = 0; col < columnCount; col++) {
          column = table.getColumnModel().getColumn(col);
          column.setPreferredWidth(columnWidth[col] + 10);
        }
      }
      else {
        // 沒有欄位時不需分配剩餘寬度
        int residual = columnCount == 0 ? 0 : (dim.width - 20 - sum) / columnCount;
        for (int col = 0; col < columnCount; col++) {
          column = table.getColumnModel().getColumn(col);
          if (col != (columnCount - 1))
            column.setPreferredWidth(columnWidth[col] + residual);
          else
            column.setPreferredWidth(columnWidth[col] + residual + 20);
        }
      }

    }

  }
}
