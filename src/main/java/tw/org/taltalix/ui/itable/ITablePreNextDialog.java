/*
 * Lets the user step through search matches held by an ITableCellRenderer one at a time, scrolling
 * the matched cell into view on the ITable. The constructor stores the renderer, table and
 * options, builds the layout in jbInit, reads the match count from the renderer and shows the
 * dialog. When the dialog is modal, setVisible blocks until the dialog is disposed. Each Prev or
 * Next click asks the renderer to move and return the new zero-based index, repaints the table,
 * scrolls to the renderer's current position, then updates the counter label and button states.
 * The All button asks the renderer to show every match and closes the dialog.
 */
package tw.org.taltalix.ui.itable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p>Title: 尋找的功能列表視窗</p>
 * <p>Description: 尋找的功能列表視窗</p>
 */
public class ITablePreNextDialog
    extends JDialog
    implements ActionListener {
  private JPanel panel1 = new JPanel();
  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel2 = new JPanel();
  private JPanel jPanel3 = new JPanel();
  private JPanel jPanelButton = new JPanel();
  private FlowLayout flowLayout1 = new FlowLayout();
  private JButton jButtonClose = new JButton();
  private JButton jButtonAll = new JButton();
  private JButton jButtonNext = new JButton();
  private JButton jButtonPrev = new JButton();
  private BorderLayout borderLayout1 = new BorderLayout();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabelKey = new JLabel();
  private JLabel jLabelCount = new JLabel();

  private ITable table = null;
  private ITableCellRenderer render = null;
  private ITableFunction ff = null;
  /**
   * Zero-based index of the match on display, as returned by the renderer; the label shows it plus
   * one, so index 0 reads as 1/N.
   */
  private int currentSelectedIndex = 0;
  /**
   * Read once from the renderer in the constructor and never refreshed afterwards; Next is
   * disabled when the index reaches totalCount - 1.
   */
  private int totalCount = 0;
  /**
   * Read by jbInit to decide whether the All button is placed in the button row.
   */
  private boolean isCouldSelectAll = false;

  /**
   * <p>Description: 建構子</p>
   * @param frame Component
   * @param title String 本視窗的標題
   * @param modal boolean 傳入 true 表示 Modal ，否則表示 non-modal
   * @param render ITableCellRenderer 傳入函數類別為 render 的物件，明確的說是顯示結果的Table的 render 物件
   * @param key String 傳入欄位名，使用者就知道目前是以那個欄位來搜尋
   * @param table ITable 結果顯示的表格物件
   */
  public ITablePreNextDialog(Component frame, String title, boolean modal,
                             ITableCellRenderer render, String key,
                             ITable table, ITableFunction ff, boolean isCouldSelectAll) {
    try {
      this.setModal(modal);
      this.setTitle(title);
      this.render = render;
      this.isCouldSelectAll = isCouldSelectAll;
      this.table = table;
      this.ff = ff;
      // jbInit must run after isCouldSelectAll is assigned, because it reads that flag to decide
      // whether to add the All button.
      jbInit();
      this.jLabelKey.setText(key);
      totalCount = render.getSearchResultSize();
      this.jLabelCount.setText(Messages.getString("ITablePreNextDialog.0") + (currentSelectedIndex + 1) + "/" + totalCount); //$NON-NLS-1$
      // pack replaces the 200 by 75 size set in jbInit with the layout's preferred size.
      pack();
      this.setLocationRelativeTo(frame);
      // For a modal dialog this call does not return until the dialog is disposed by Close, by the
      // All button or from the window frame.
      this.setVisible(true);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * <p>Description: 建構子</p>
   * @param frame Component
   * @param render ITableCellRenderer 傳入函數類別為 render 的物件，明確的說是顯示結果的Table的 render 物件
   * @param key String 傳入欄位名，使用者就知道目前是以那個欄位來搜尋
   * @param table ITable 結果顯示的表格物件
   * @param ff ITableFunction
   */
  public ITablePreNextDialog(Component frame, ITableCellRenderer render,
                             String key, ITable table, ITableFunction ff) {
    // Convenience form that is always modal, takes its title from the message bundle and shows the
    // All button.
    this(frame, Messages.getString("ITablePreNextDialog.2"), true, render, key, table, ff, true); //$NON-NLS-1$
  }

  private void jbInit() throws Exception {
    jPanelButton.setLayout(flowLayout1);
    flowLayout1.setHgap(10);
    jButtonClose.setText(Messages.getString("ITablePreNextDialog.3")); //$NON-NLS-1$
    jButtonAll.setText(Messages.getString("ITablePreNextDialog.4")); //$NON-NLS-1$
    jButtonNext.setText(Messages.getString("ITablePreNextDialog.5")); //$NON-NLS-1$
    jButtonPrev.setText(Messages.getString("ITablePreNextDialog.6")); //$NON-NLS-1$
    panel1.setLayout(borderLayout1);
    jLabel1.setText(Messages.getString("ITablePreNextDialog.7")); //$NON-NLS-1$
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setLayout(borderLayout2);
    jPanel2.add(jPanel1, BorderLayout.CENTER);
    jPanel3.setBorder(BorderFactory.createEtchedBorder());
    jPanel3.add(jLabelCount, null);
    jPanel2.add(jPanel3, BorderLayout.EAST);
    this.getContentPane().add(panel1);
    panel1.add(jPanel2, BorderLayout.CENTER);
    jPanel1.add(jLabel1, null);
    jPanel1.add(jLabelKey, null);
    panel1.add(jPanelButton, BorderLayout.SOUTH);
    jPanelButton.add(jButtonPrev, null);
    jPanelButton.add(jButtonNext, null);
    // When the flag is false the All button is left out of the panel, but its listener is still
    // registered below.
    if (isCouldSelectAll)
      jPanelButton.add(jButtonAll, null);
    jPanelButton.add(jButtonClose, null);
    // 因為使用者並不能 previous 上一值
    jButtonPrev.setEnabled(false);
    setSize(200, 75);

    jButtonPrev.addActionListener(this);
    jButtonNext.addActionListener(this);
    jButtonAll.addActionListener(this);
    jButtonClose.addActionListener(this);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    Object o = e.getSource();
    if (o == jButtonPrev) { // 上一筆
      // The renderer, not this dialog, moves the position; the dialog only mirrors the index it
      // returns.
      currentSelectedIndex = render.prev();
      table.updateUI();
      ITableFunction.CellCoordinates position = render.getCurrentPosition();
      // getPX() is passed as the row argument and getPY() as the column; true includes the
      // intercell spacing so the whole cell is scrolled into view.
      Rectangle rect = table.getCellRect(position.getPX(), position.getPY(), true);
      table.scrollRectToVisible(rect);
      jLabelCount.setText(Messages.getString("ITablePreNextDialog.8") + (currentSelectedIndex + 1) + "/" + totalCount); //$NON-NLS-1$
      // Only reaching the first match disables Prev; Next is re-enabled because a step back leaves
      // at least one match ahead.
      if (currentSelectedIndex == 0)
        jButtonPrev.setEnabled(false); // 表示使用者目前是 0 ，所以上一筆應該 disable
      jButtonNext.setEnabled(true);
    }
    else if (o == jButtonNext) { // 下一筆
      currentSelectedIndex = render.next();
      table.updateUI();
      ITableFunction.CellCoordinates position = render.getCurrentPosition();
      Rectangle rect = table.getCellRect(position.getPX(), position.getPY(), true);
      table.scrollRectToVisible(rect);
      jLabelCount.setText(Messages.getString("ITablePreNextDialog.10") + (currentSelectedIndex + 1) + "/" + totalCount); //$NON-NLS-1$
      // With totalCount 3, the click that returns index 2 shows 3/3 and disables Next.
      if (currentSelectedIndex == totalCount - 1)
        jButtonNext.setEnabled(false); // 表示使用者目前已是最後一筆，所以下一筆應該 disable
      jButtonPrev.setEnabled(true);
    }
    else if (o == jButtonAll) { // 顯示全部
      // Closes through dispose directly rather than close(), after the renderer has switched to
      // showing all matches.
      render.showAll();
      table.updateUI();
      this.dispose();
    }
    else if (o == jButtonClose) { // 關閉
      this.close();
    }
  }

  /**
   * <p>Description: 關閉這個Dialog</p>
   */
  public void close() {
    this.dispose();
  }
}
