/*
 * Collects a tree search request in a modal dialog: a keyword, which kinds of nodes to match, and
 * whether matches are selected at once or stepped through one by one. Because the dialog is modal,
 * setVisible in the constructor blocks until an OK or Cancel press disposes it, so the caller
 * reads getResult, getKey, getCondition and getSelectionType right after construction. The OK
 * button is enabled only while two flags both hold: isSetKey, updated on each key release, and
 * isSetCon, updated on each checkbox change. getCondition treats device plus node as all, and
 * falls back to leaf when no box is checked.
 */
package tw.org.taltalix.ui.treeutil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * <p>Title: 搜尋 Tree 內容的關鍵字條件</p>
 *
 * <p>Description: <br>
 * 以 modal 對話方塊輸入關鍵字、搜尋條件與選取方式；
 * 關閉後以 getResult()、getKey()、getCondition()、getSelectionType() 取得結果。</p>
 */
public class TreeSearchDialog
					extends JDialog
					implements ActionListener, ItemListener {

	// 基本使用
	private JPanel panel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanelCondition = new JPanel();
	private JPanel jPanelButton = new JPanel();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JButton jButtonOK = new JButton();
	private JButton jButtonCancel = new JButton();
	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JLabel jLabel1 = new JLabel();
	private JTextField jTextFieldKey = new JTextField();
	private FlowLayout flowLayout2 = new FlowLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JCheckBox jCheckBoxNode = new JCheckBox();
	private JCheckBox jCheckBoxDevice = new JCheckBox();
	private JCheckBox jCheckBoxAll = new JCheckBox();
	private GridLayout gridLayout1 = new GridLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private JRadioButton jRadioButtonDiv = new JRadioButton();
	private JRadioButton jRadioButtonAll = new JRadioButton();
	private TitledBorder titledBorder1;
	private Border border2;
	private TitledBorder titledBorder2;

	// 作業流程使用
	private ButtonGroup bg = new ButtonGroup();
	/**
	 * Holds OK or CANCEL; jbInit sets CANCEL so that a dialog closed from its title bar reports
	 * CANCEL.
	 */
	private int result;
	/**
	 * True when the keyword field holds non-blank text after trimming.
	 */
	private boolean isSetKey = false;
	/**
	 * Starts true because jbInit checks the device box by default; it becomes false only when all
	 * three boxes are unchecked.
	 */
	private boolean isSetCon = true;

	// 提供查詢結果回覆用的的常數
	/** result for ok */
	public final static int OK = 0x0000;
	/** result for cancel */
	public final static int CANCEL = 0x0001;

	/**
	 * construct a object
	 */
	private TreeSearchDialog(Frame frame, String title, boolean modal) {
		// Private, so the public constructors always build the dialog as modal.
		super(frame, title, modal);

		try {
			jbInit();
			pack();
			setLocationRelativeTo(frame);
			// Blocks here until actionPerformed calls dispose, because the public constructors
			// pass modal true; the constructor returns only after the user has answered.
			setVisible(true);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * construct a object
	 */
	public TreeSearchDialog() {
		this(null, "搜尋建構樹", true);
	}

	/**
	 * construct a object
	 */
	public TreeSearchDialog(JFrame frame) {
		this(frame, "搜尋建構樹", true);
	}

	/**
	 * System defined method construct user interface
	 */
	private void jbInit() throws Exception {
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.
				white, new Color(148, 145, 140)), "搜尋條件");
		border2 = BorderFactory.createEtchedBorder(Color.white,
				new Color(148, 145, 140));
		titledBorder2 = new TitledBorder(border2, "選取方式");
		panel1.setLayout(borderLayout1);
		jPanelButton.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		flowLayout1.setHgap( (int) 30);
		jButtonOK.setText("確  定");
		jButtonCancel.setText("取  消");
		jPanel1.setLayout(flowLayout2);
		jPanelCondition.setLayout(borderLayout3);
		jLabel1.setText("請輸入要查找的關鍵字:");
		jTextFieldKey.setPreferredSize(new Dimension(180, 23));
		flowLayout2.setAlignment(FlowLayout.LEFT);
		flowLayout2.setHgap( (int) 10);
		jCheckBoxNode.setText("搜尋路徑(路段)");
		jCheckBoxDevice.setText("搜尋節點(設備)");
		jCheckBoxAll.setText("搜尋全部");
		jPanel2.setLayout(gridLayout1);
		gridLayout1.setColumns(2);
		gridLayout1.setRows(2);
		jPanel3.setLayout(gridLayout2);
		gridLayout2.setColumns(1);
		gridLayout2.setRows(2);
		jPanel2.setBorder(titledBorder1);
		jRadioButtonDiv.setText("逐一單選");
		jRadioButtonAll.setText("一次全部選取");
		jPanel3.setBorder(titledBorder2);
		jPanelButton.add(jButtonOK, null);
		jPanelButton.add(jButtonCancel, null);
		getContentPane().add(panel1);
		panel1.add(jPanelCondition, BorderLayout.CENTER);
		panel1.add(jPanelButton, BorderLayout.SOUTH);
		jPanelCondition.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jLabel1, null);
		jPanel1.add(jTextFieldKey, null);
		jPanelCondition.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jCheckBoxDevice, null);
		jPanel2.add(jCheckBoxAll, null);
		// The 2x2 GridLayout fills row by row, so device and all sit on the top row and node
		// starts the second row.
		jPanel2.add(jCheckBoxNode, null);
		jPanelCondition.add(jPanel3, BorderLayout.EAST);
		jPanel3.add(jRadioButtonDiv, null);
		jPanel3.add(jRadioButtonAll, null);
		// Grouping makes the two selection radio buttons mutually exclusive.
		bg.add(jRadioButtonAll);
		bg.add(jRadioButtonDiv);

		// OK starts disabled because the key is still empty; with the default choices,
		// getSelectionType returns TYPE_SINGLE and getCondition returns CON_LEAF.
		jButtonOK.setEnabled(false);
		jRadioButtonDiv.setSelected(true);
		jCheckBoxDevice.setSelected(true);

		result = CANCEL;

		setSize(370, 200);

		// 註冊事件監聽者
		jButtonOK.addActionListener(this);
		jButtonCancel.addActionListener(this);
		jCheckBoxAll.addItemListener(this);
		jCheckBoxDevice.addItemListener(this);
		jCheckBoxNode.addItemListener(this);
		// Only key releases update isSetKey, and each release recomputes the OK button from both
		// flags.
		jTextFieldKey.addKeyListener(
				new KeyAdapter() {
					public void keyReleased(KeyEvent e) {
						if (jTextFieldKey.getText().trim().equals(""))
							isSetKey = false;
						else
							isSetKey = true;

						jButtonOK.setEnabled(isSetKey & isSetCon);
					}
				});
	}

	/**
	 * 事件處裡（本物件為 modal UI，所以僅有一個 Diaog 的事件處理。）
	 */
	public void actionPerformed(ActionEvent e) {
		// Any other source fails both tests but still disposes the dialog, and result keeps its
		// last value.
		Object o = e.getSource();

		// jButtonOK，若按下去表示有選取的對像；
		// 所以設定整個 dialog 的結果為 TreeSearchDiglog.OK
		if (o == jButtonOK)
			result = OK;

		// jButtonCancel，並且設定整個 dialog 的結果為 TreeSearchDiglog.CANCEL
		else if (o == jButtonCancel)
			result = CANCEL;

		// 處理完，結束本 Dialog（TreeSearchDialog）
		dispose();
	}

	/**
	 * 事件處理；由於要設定當 jCheckBoxAll == true 時，
	 * 不能使用者選取設備(jCheckBoxDevice) 與 路段(jCheckBoxNode)
	 */
	public void itemStateChanged(ItemEvent e) {
		// The all checkbox is handled first, then isSetCon is recomputed on every checkbox event,
		// so unchecking the last checked box disables OK.
		Object o = e.getSource();

		// jCheckBoxAll -------------------------------
		if (o == jCheckBoxAll) {
			// jCheckBoxAll not select; 'can modify' data to UI member
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				// Unchecking all re-enables the two boxes but leaves them checked, so getCondition
				// still returns CON_ALL until one of them is unchecked.
				jCheckBoxDevice.setEnabled(true);
				jCheckBoxNode.setEnabled(true);
			}
			// jCheckBoxAll select; UI data is selected(true)
			else {
				// Checking all forces both other boxes on and locks them, so they cannot be
				// unchecked while all stays checked.
				jCheckBoxDevice.setSelected(true);
				jCheckBoxDevice.setEnabled(false);
				jCheckBoxNode.setSelected(true);
				jCheckBoxNode.setEnabled(false);
			}
		}

		// check group is empty -----------------------
		if (!jCheckBoxDevice.isSelected()
			&&
			!jCheckBoxAll.isSelected()
			&&
			!jCheckBoxNode.isSelected())
			isSetCon = false;
		else
			isSetCon = true;

		// set jButtonOK enable
		jButtonOK.setEnabled(isSetKey & isSetCon);
	}

	/**
	 * 取得查詢的關鍵值
	 *
	 * @return queryKey
	 */
	public String getKey() {
		// Returns the text untrimmed; TreeSearchUtil.searchTree splits it on single spaces.
		return jTextFieldKey.getText();
	}

	/**
	 * 取得搜尋條件；闡明條件時，要注意選項的 default 值為何
	 * @return condition
	 */
	public int getCondition() {

		// 搜尋全部, also when both kinds are checked
		if (jCheckBoxAll.isSelected()
			|| (jCheckBoxDevice.isSelected() && jCheckBoxNode.isSelected()))
			return TreeSearchUtil.CON_ALL;

		// 搜尋葉節點 [default]
		else if (jCheckBoxDevice.isSelected())
			return TreeSearchUtil.CON_LEAF;

		// 搜尋樹節點
		else if (jCheckBoxNode.isSelected())
			return TreeSearchUtil.CON_TREENODE;

		else
			return TreeSearchUtil.CON_LEAF;
	}

	/**
	 * 取得選取方式
	 *
	 * @return selectType
	 */
	public int getSelectionType() {
		// The default radio choice is one-by-one, which maps to TYPE_SINGLE; the other choice maps
		// to TYPE_MULTIPLE.
		if (jRadioButtonDiv.isSelected())
			return TreeSearchUtil.TYPE_SINGLE;
		else
			return TreeSearchUtil.TYPE_MULTIPLE;
	}

	/**
	 * 取得搜尋的結果
	 *
	 * @return result
	 */
	public int getResult() {
		// Meaningful only once the modal dialog has closed, which for the public constructors
		// happens before they return.
		return result;
	}

	public static void main(String[] args) {
		// Construction shows the dialog and blocks, so the check below runs only after the user
		// has answered.
		TreeSearchDialog test = new TreeSearchDialog();

		if (test.getResult() == TreeSearchDialog.OK) {
			System.out.println("關鍵字:" + test.getKey());
			System.out.println("選取的方式：" + test.getSelectionType());
		}
		else {
			System.out.println("按下取消呀~~~");
		}
	}
}
