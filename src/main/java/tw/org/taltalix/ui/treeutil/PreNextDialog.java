/*
 * Steps through an array of search-result paths in a JTree one at a time, using Previous and Next
 * buttons, an optional Select All button and a Close button. The constructor stores the paths,
 * tree and flag before jbInit builds the layout and selects the first path, and then the dialog is
 * shown at once. currentSelectedIndex is the only navigation state. Each Previous or Next press
 * deselects the path at that index, moves the index by one, selects and scrolls to the new path,
 * and refreshes the 1-based counter label. Button enabling keeps the index between 0 and
 * selects.length - 1.
 */
package tw.org.taltalix.ui.treeutil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * <p>Title: 查詢樹狀結構時，可逐一選取上一個與下一個結果的 UI 程式</p>
 * <p>Description: 當以搜尋方式取得 JTree 的多個 TreePath 時；<br>
 * 可使用本 UI（PreNextDialog）來開啟，以達到可以上下選取的功能。<br>
 * </p>
 */
public class PreNextDialog extends JDialog implements ActionListener {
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

	/**
	 * The tree whose selection this dialog changes; it must be non-null before jbInit runs, and so
	 * must selects, which must hold at least one path.
	 */
	private JTree tree = null;
	private TreePath[] selects = null;
	/**
	 * Index into selects of the path now selected; it starts at 0 so the first result is selected
	 * when the dialog opens.
	 */
	private int currentSelectedIndex = 0;
	/**
	 * When false, jbInit leaves the Select All button out of the button row.
	 */
	private boolean isCouldSelectAll = false;

	/**
	 * construct a object
	 *
	 * @param frame Frame
	 * @param title String
	 * @param modal boolean
	 * @param selects TreePath[]
	 * @param key String
	 * @param tree JTree
	 */
	public PreNextDialog(Frame frame, String title, boolean modal,
						 TreePath[] selects,
						 String key, JTree tree, boolean isCouldSelectAll) {
		super(frame, title, modal);
		try {
			// The fields are assigned before jbInit because jbInit reads selects, tree and
			// isCouldSelectAll to set up the buttons and the first selection.
			this.selects = selects;
			this.isCouldSelectAll = isCouldSelectAll;
			this.tree = tree;

			jbInit();

			jLabelKey.setText(key);
			// The counter is 1-based: index 0 out of 4 paths shows 1/4.
			jLabelCount.setText("目前搜尋" + (currentSelectedIndex + 1) + "/" +
								selects.length);
			pack();

			setLocationRelativeTo(frame);
			// The other constructors pass modal false, so with them setVisible returns at once and
			// the dialog stays open alongside the tree.
			setVisible(true);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * for test
	 */
	public PreNextDialog() {
		this(null, "搜尋建構樹", false, null, "測試用", null, true);
	}

	/**
	 * construct a object
	 *
	 * @param selects TreePath[]
	 * @param key String
	 * @param tree JTree
	 */
	public PreNextDialog(TreePath[] selects,
						 String key, JTree tree) {
		this(null, "搜尋建構樹", false, selects, key, tree, true);
	}

	/**
	 * constuct a object
	 *
	 * @param frame JFrame
	 * @param selects TreePath[]
	 * @param key String
	 * @param tree JTree
	 */
	public PreNextDialog(JFrame frame, TreePath[] selects, String key,
						 JTree tree) {
		this(frame, "搜尋建構樹", false, selects, key, tree, true);
	}

	/**
	 * 介面物件初始化
	 */
	private void jbInit() throws Exception {
		jPanelButton.setLayout(flowLayout1);
		flowLayout1.setHgap(10);
		jButtonClose.setText("關  閉");
		jButtonAll.setText("選取全部");
		jButtonNext.setText("下一個");
		jButtonPrev.setText("上一個");
		panel1.setLayout(borderLayout1);
		jLabel1.setText("搜尋的關鍵值為 :");
		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		jPanel2.setLayout(borderLayout2);
		jPanel2.add(jPanel1, BorderLayout.CENTER);
		jPanel3.setBorder(BorderFactory.createEtchedBorder());
		jPanel3.add(jLabelCount, null);
		jPanel2.add(jPanel3, BorderLayout.EAST);
		getContentPane().add(panel1);
		panel1.add(jPanel2, BorderLayout.CENTER);
		jPanel1.add(jLabel1, null);
		jPanel1.add(jLabelKey, null);
		panel1.add(jPanelButton, BorderLayout.SOUTH);
		jPanelButton.add(jButtonPrev, null);
		jPanelButton.add(jButtonNext, null);
		if (isCouldSelectAll)
			jPanelButton.add(jButtonAll, null);
		jPanelButton.add(jButtonClose, null);

		// At index 0 there is no previous path; Next is also disabled when selects holds a single
		// path, so neither navigation button can move the index out of range.
		jButtonPrev.setEnabled(false);
		if (currentSelectedIndex == selects.length - 1)
			jButtonNext.setEnabled(false);
		// This adds to the tree's existing selection rather than replacing it.
		tree.addSelectionPath(selects[currentSelectedIndex]);

		setSize(200, 75);

		jButtonPrev.addActionListener(this);
		jButtonNext.addActionListener(this);
		jButtonAll.addActionListener(this);
		jButtonClose.addActionListener(this);

	}

	/**
	 * actionPerformed
	 *
	 * @param e ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();

		// 上一個選項
		if (o == jButtonPrev) {
			tree.removeSelectionPath(selects[currentSelectedIndex]);
			// The pre-decrement picks the path just before the old one; Previous is only enabled
			// while the index is above 0.
			tree.addSelectionPath(selects[--currentSelectedIndex]);
			tree.scrollPathToVisible(selects[currentSelectedIndex]);
			jLabelCount.setText("目前搜尋" + (currentSelectedIndex + 1) + "/" +
								selects.length);

			// idx = 0
			if (currentSelectedIndex == 0)
				jButtonPrev.setEnabled(false);

			// After moving back, a later path always exists, so Next is enabled again.
			jButtonNext.setEnabled(true);
		}

		// 下一個選項
		else if (o == jButtonNext) {
			tree.removeSelectionPath(selects[currentSelectedIndex]);
			// The pre-increment picks the path just after the old one; Next is only enabled while
			// the index is below selects.length - 1, so with 3 paths it stops at index 2.
			tree.addSelectionPath(selects[++currentSelectedIndex]);
			tree.scrollPathToVisible(selects[currentSelectedIndex]);
			jLabelCount.setText("目前搜尋" + (currentSelectedIndex + 1) + "/" +
								selects.length);

			// idx = length - 1
			if (currentSelectedIndex == selects.length - 1)
				jButtonNext.setEnabled(false);

			jButtonPrev.setEnabled(true);
		}

		// 選取全部
		else if (o == jButtonAll) {
			// All paths are added on top of the current one, which is among them, and then the
			// dialog closes.
			tree.addSelectionPaths(selects);
			dispose();
		}

		// 關閉
		else if (o == jButtonClose) {
			// Closing leaves the path selected at that moment still selected in the tree.
			dispose();
		}
	}

}
