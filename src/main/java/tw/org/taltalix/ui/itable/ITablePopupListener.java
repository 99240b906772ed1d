/*
 * Opens the table's popup menu on the platform's popup trigger, first selecting the cell or row
 * under the pointer when nothing is selected, and refreshes the menu's enabled items before
 * showing it. It records the click point on the table while the menu is up and clears it on an
 * ordinary release while the menu is hidden.
 */
package tw.org.taltalix.ui.itable;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Popup Menu 產生的監聽器
 */
public class ITablePopupListener extends MouseAdapter {

  ITable table;

  boolean isShowRemove;

  ITablePopupMenu popupMenu;

  public ITablePopupListener(ITable table, ITablePopupMenu popupMenu) {

    this.table = table;

    this.popupMenu = popupMenu;
  }

  /** On X11 the press, not the release, is the popup trigger. */
  public void mousePressed(MouseEvent e) {
    if (e.isPopupTrigger())
      mouseReleased(e);
  }

  public void mouseReleased(MouseEvent e) {
    // Focus is requested on every release, so the table's focused-only key bindings work after any
    // click on it.
    table.requestFocus();
    maybeShowPopup(e);
  }

  private void maybeShowPopup(MouseEvent e) {
    if (e.isPopupTrigger()) {

      // An existing selection is kept so the menu acts on it; only when nothing is selected does
      // the click choose the target.
      if (table.getSelectedRowCount() <= 0) {

        Point p = new Point(e.getX(), e.getY());

        int columnIndex = table.columnAtPoint(p);

        int rowIndex = table.rowAtPoint(p);

        if (table.getCellSelectionEnabled()) {

          table.setRowSelectionAllowed(true);
          table.setColumnSelectionAllowed(true);
          table.changeSelection(rowIndex, columnIndex, false, false);
        }
        else {

          // rowAtPoint returns -1 for a point below the last row, and this check excludes that
          // case.
          if (table.getRowCount() > 0 && rowIndex >= 0) { // 要放在這個判斷式的裡面
            table.setRowSelectionInterval(rowIndex, rowIndex);
          }
        }
      } // end of if

      popupMenu.setCopyEnabled(true);
      popupMenu.setPasteEnabled(table.isPastable());
      popupMenu.setDeSearchEnabled();



      // Stored on the table before the menu opens; the else branch clears it only once the menu is
      // no longer visible.
      table.setPointerPosition(e.getX(), e.getY());

      popupMenu.show(e.getComponent(), e.getX(), e.getY());
    }
    else if (!popupMenu.isVisible()) {
      table.clearPointerPosition();
    }
  }
}
