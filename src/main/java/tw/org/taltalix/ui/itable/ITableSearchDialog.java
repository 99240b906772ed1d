/*
 * Collects a search key, a match condition (cell or row) and a display choice (function list or
 * all results) for ITable in a dialog that both public constructors make modal. Because the
 * constructor ends with setVisible(true), it returns only after the user closes the dialog. The
 * caller then reads getResult and, when it is OK, getKey, getCondition and getSelectionType. OK
 * stays disabled until the key field holds non-blank text, and Enter in the field acts as OK only
 * when OK is enabled.
 */
package tw.org.taltalix.ui.itable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * <p>Title: 查詢 </p>
 * <p>Description: 本視窗僅提供給 ITable 使用</p>
 */
public class ITableSearchDialog
    extends JDialog implements ActionListener {
  private JPanel panel1 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanelCondition = new JPanel();
  private JPanel jPanelButton = new JPanel();
  private FlowLayout flowLayout1 = new FlowLayout();
  JButton jButtonOK = new JButton();
  JButton jButtonCancel = new JButton();
  private JPanel jPanel1 = new JPanel();
  private BorderLayout borderLayout3 = new BorderLayout();
  private JLabel jLabel1 = new JLabel();
  JTextField jTextFieldKey = new JTextField();
  private FlowLayout flowLayout2 = new FlowLayout();
  private JPanel jPanel2 = new JPanel();
  private JPanel jPanel3 = new JPanel();
  private JRadioButton jRadioButtonRow = new JRadioButton();
  private JRadioButton jRadioButtonCell = new JRadioButton();
  private GridLayout gridLayout1 = new GridLayout();
  private GridLayout gridLayout2 = new GridLayout();
  private JRadioButton jRadioButtonDiv = new JRadioButton();
  private JRadioButton jRadioButtonAll = new JRadioButton();
  private TitledBorder titledBorder1;
  private Border border2;
  private TitledBorder titledBorder2;
  private ButtonGroup bg = new ButtonGroup();
  private ButtonGroup bg1 = new ButtonGroup();
  /**
   * Holds OK or CANCEL; the caller reads it through getResult after the modal dialog closes.
   */
  private int result;
  public static final int OK = 0;
  public static final int CANCEL = 1;

  /**
   * Private, so instances are created only through the public constructors, which both pass modal
   * as true.
   */
  private ITableSearchDialog(Component comp, String title, boolean modal) {
    try {
      this.setModal(modal);
      this.setTitle(title);
      jbInit();
      this.validate();
      pack();
      this.setLocationRelativeTo(comp);
      // Blocks here until dispose is called, so the caller reaches getResult only after the user
      // has chosen.
      this.setVisible(true);
    }
    catch (Exception ex) {
      // An exception while building is only printed, and the constructor then returns normally.
      ex.printStackTrace();
    }
  }

  public ITableSearchDialog() {
    this(null, Messages.getString("ITableSearchDialog.0"), true); //$NON-NLS-1$
  }

  public ITableSearchDialog(Component comp) {
    this(comp, Messages.getString("ITableSearchDialog.1"), true); //$NON-NLS-1$
  }

  private void jbInit() throws Exception {
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.
        white, new Color(148, 145, 140)), Messages.getString("ITableSearchDialog.2")); //$NON-NLS-1$
    border2 = BorderFactory.createEtchedBorder(Color.white,
                                               new Color(148, 145, 140));
    titledBorder2 = new TitledBorder(border2, Messages.getString("ITableSearchDialog.3")); //$NON-NLS-1$
    panel1.setLayout(borderLayout1);
    jPanelButton.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    flowLayout1.setHgap(30);
    jButtonOK.setText(Messages.getString("ITableSearchDialog.4")); //$NON-NLS-1$
    jButtonCancel.setText(Messages.getString("ITableSearchDialog.5")); //$NON-NLS-1$
    jPanel1.setLayout(flowLayout2);
    jPanelCondition.setLayout(borderLayout3);
    jLabel1.setText(Messages.getString("ITableSearchDialog.6")); //$NON-NLS-1$
    jTextFieldKey.setPreferredSize(new Dimension(180, 23));
    flowLayout2.setAlignment(FlowLayout.LEFT);
    flowLayout2.setHgap(10);
    jRadioButtonRow.setText(Messages.getString("ITableSearchDialog.7")); //$NON-NLS-1$
    jRadioButtonCell.setText(Messages.getString("ITableSearchDialog.8")); //$NON-NLS-1$
    jPanel2.setLayout(gridLayout1);
    gridLayout1.setColumns(2);
    gridLayout1.setRows(2);
    jPanel3.setLayout(gridLayout2);
    gridLayout2.setColumns(1);
    gridLayout2.setRows(2);
    jPanel2.setBorder(titledBorder1);
    jRadioButtonDiv.setText(Messages.getString("ITableSearchDialog.9")); //$NON-NLS-1$
    jRadioButtonAll.setText(Messages.getString("ITableSearchDialog.10")); //$NON-NLS-1$
    jPanel3.setBorder(titledBorder2);
    jPanelButton.add(jButtonOK, null);
    jPanelButton.add(jButtonCancel, null);
    this.getContentPane().add(panel1);
    panel1.add(jPanelCondition, BorderLayout.CENTER);
    panel1.add(jPanelButton, BorderLayout.SOUTH);
    jPanelCondition.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(jLabel1, null);
    jPanel1.add(jTextFieldKey, null);
    jPanelCondition.add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jRadioButtonCell, null);
    jPanel2.add(jRadioButtonRow, null);
    jPanelCondition.add(jPanel3, BorderLayout.EAST);
    jPanel3.add(jRadioButtonDiv, null);
    jPanel3.add(jRadioButtonAll, null);
    bg.add(jRadioButtonAll);
    bg.add(jRadioButtonDiv);
    bg1.add(jRadioButtonCell);
    bg1.add(jRadioButtonRow);
    // Starts disabled because the key field starts empty; the key listener below is the only code
    // that enables it.
    jButtonOK.setEnabled(false);
    // Defaults are to show results in the function list and match by cell, so getSelectionType()
    // gives TYPE_SINGLE and getCondition() CON_CELL unless changed.
    jRadioButtonDiv.setSelected(true);
    jRadioButtonCell.setSelected(true);
    // Must be set here because the field's default of 0 equals OK, so closing from the window
    // frame would otherwise report OK.
    result = CANCEL;
    setSize(370, 200);

    jButtonOK.addActionListener(this);
    jButtonCancel.addActionListener(this);
    // Pressing Enter in the key field fires an action event, which actionPerformed handles.
    jTextFieldKey.addActionListener(this);
    // 加一個鍵盤監聽器
    jTextFieldKey.addKeyListener(new KeyAdapter() {
      @Override
      public void keyReleased(KeyEvent e) {
        // Trimming makes a key of only spaces count as empty, though getKey later returns the
        // untrimmed text.
        if (jTextFieldKey.getText().trim().equals(""))
          jButtonOK.setEnabled(false);
        else
          jButtonOK.setEnabled(true);
      }
    });
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    Object o = e.getSource();
    if (o == jButtonOK) {
      result = OK;
      this.dispose();
    }
    else if (o == jButtonCancel) {
      result = CANCEL;
      this.dispose();
    }
    else if (o == jTextFieldKey) {
      // Enter accepts only when OK is enabled, so a blank key cannot be confirmed from the
      // keyboard either.
      if (jButtonOK.isEnabled()) {
        result = OK;
        this.dispose();
      }
    }
  }

  /**
   * <p>Description: 取得使用者輸入的 Key 值</p>
   * @return 使用者輸入的 Key 值
   */
  public String getKey() {
    // Returns the text as typed, including any leading or trailing spaces.
    return jTextFieldKey.getText();
  }

  /**
   * <p>Description: 使用者在查詢時是以 Item </p>
   * @return 回傳使用者在查詢時是以 Item 來匹配 Key 值
   */
  public int getCondition() {
    // Cell and Row share one ButtonGroup with Cell selected at start, so the final CON_CELL return
    // is only a fallback for when neither is selected.
    if (jRadioButtonCell.isSelected()) {
      return ITableFunction.CON_CELL;
    }
    else if (jRadioButtonRow.isSelected()) {
      return ITableFunction.CON_ROW;
    }
    return ITableFunction.CON_CELL;
  }

  /**
   * <p>Description: 取得顯示的方式：功能列表或全部僅顯示結果</p>
   * @return 功能列表為 TYPE_SINGLE，全部為 TYPE_MULTIPLE
   */
  public int getSelectionType() {
    // Any state other than Div selected, which here means All, yields TYPE_MULTIPLE.
    if (jRadioButtonDiv.isSelected())
      return ITableFunction.TYPE_SINGLE;
    else
      return ITableFunction.TYPE_MULTIPLE;
  }

  /**
   * <p>Description: 取得本視窗的結果，表示使用者是按那個按鈕關閉本視窗</p>
   * @return 如果是按 OK 則取得  ITableSearchDialog.OK 的常數，
   * 否則取得  ITableSearchDialog.CANCEL 的常數
   */
  public int getResult() {
    return result;
  }

  /**
   * Manual demo: the modal constructor blocks until the dialog closes, and the chosen values are
   * printed only when the result is OK.
   */
  public static void main(String[] args) {
    ITableSearchDialog test = new ITableSearchDialog();
    if (test.getResult() == ITableSearchDialog.OK) {
      System.out.println("\u95dc\u9375\u5b57:" + test.getKey());
      System.out.println("\u9078\u53d6\u7684\u65b9\u5f0f\uff1a" + test.getSelectionType());
      System.out.println("\u689d\u4ef6\u7684\u7a2e\u985e\uff1a" + test.getCondition());
    }
    else
      System.out.println("\u6309\u4e0b\u53d6\u6d88\u5440~~~");
  }

}
