/*
 * Adds keyword search to a JTree. Depending on the mode, a right-click popup item, a Ctrl+F
 * binding, or both trigger one shared FindAction. That action opens ITreeSearchDialog and, on OK,
 * passes its key, node condition and selection type to searchTree. searchTree walks the model
 * depth-first and tests each node's text with searchKeywords. It then selects the matching paths,
 * hands them to PreNextDialog, or warns that nothing matched. The model must be a DefaultTreeModel
 * built from DefaultMutableTreeNode nodes.
 */
package tw.org.taltalix.ui.itree;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Stack;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import tw.org.taltalix.ui.treeutil.PreNextDialog;

/**
 * 設定到任何tree上的滑鼠動作<br>
 * 給定搜尋關鍵字後，搜尋關鍵字，就給關鍵字攜帶JTreePath列表回來<br>
 *
 */
public class ITreeSearchUtil extends MouseAdapter {

	/**
	 * Node conditions for searchTree: only leaves, only nodes with children, or every node; any
	 * other value matches nothing.
	 */
	public static final int CON_LEAF=0;
	public static final int CON_TREENODE=1;
	public static final int CON_ALL=2;
	
	/**
	 * With TYPE_MULTIPLE every match is selected at once; otherwise a lone match is selected
	 * directly and several go to PreNextDialog.
	 */
	public static final int TYPE_SINGLE=0;
	public static final int TYPE_MULTIPLE=1;
	
	/**
	 * FUNCTION_POPMENU adds the popup, FUNCTION_CTRL_F binds Ctrl+F, FUNCTION_CTRL_F_POPMENU does
	 * both, and FUNCTION_NONE installs nothing.
	 */
	public static final int FUNCTION_CTRL_F=2;
	public static final int FUNCTION_CTRL_F_POPMENU=3;
	public static final int FUNCTION_POPMENU=1;
	public static final int FUNCTION_NONE=0;
	
	private JPopupMenu searchMenu = new JPopupMenu();
	private JMenuItem searchMenuItem;
	private JTree tree = null;
	private JFrame frame = null;

	public ITreeSearchUtil(JFrame frame, JTree tree, int mode) {
		this.tree = tree;
		this.frame = frame;
		FindAction action =null;
		if (mode==FUNCTION_CTRL_F_POPMENU || mode==FUNCTION_POPMENU) {
			action= new FindAction(
					"搜尋樹",
					new ImageIcon(this.getClass().getResource(
							"/resource/ITable/searchx_16.png")),
					"搜尋樹，以找到吻合的資料");
			searchMenuItem  = new JMenuItem(action);

			searchMenu.add(searchMenuItem);
			tree.addMouseListener(this);
		}
		if (mode==FUNCTION_CTRL_F_POPMENU || mode==FUNCTION_CTRL_F) {
			// 讓此元件對Ctrl+F鍵具有作用
			KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_F,
					InputEvent.CTRL_MASK);
			// The key goes into the tree's default input map, so Ctrl+F fires only while the tree
			// has focus; in the combined mode the popup's action is reused.
			this.tree.getInputMap().put(key, "find");
			if (action==null) action=new FindAction("搜尋樹",
					new ImageIcon(this.getClass().getResource(
							"/resource/ITable/searchx_16.png")),
					"搜尋樹，以找到吻合的資料");
			this.tree.getActionMap().put("find", action);
		}
	}
	public ITreeSearchUtil(JTree tree,int mode){
		this(null,tree,mode);
	}
	public ITreeSearchUtil(JTree tree){
		this(tree,FUNCTION_POPMENU);
	}

	/**
	 * Delegates so the popup trigger is caught whichever of press or release the platform reports
	 * it on.
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		mouseReleased(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// Only popup triggers (the press on X11, the release elsewhere) are handled.
		if (!e.isPopupTrigger()) return;
		TreePath selPath = tree.getPathForLocation(e.getX(), e.getY());
		int selRow = tree.getRowForLocation(e.getX(), e.getY());
		// selRow is -1 when no row is under the pointer, and selPath is then null; the check
		// short-circuits before selPath is used. The menu opens only when the clicked path has
		// exactly one element.
		if (selRow == -1 || selPath.getPathCount()!=1) return;
		// 只有在點選在JTree上，與point有資料，且選取item只有一個點時，才會有作用
		tree.clearSelection();
		tree.addSelectionPath(selPath);
		searchMenuItem.setText("搜尋建構樹");
		searchMenu.show(e.getComponent(), e.getX(), e.getY());
	}

	/**
	 * 一個搜尋用的Action
	 *
	 */
	class FindAction extends AbstractAction {
		public FindAction(String text, ImageIcon icon, String desc) {
			super(text, icon);
			putValue(SHORT_DESCRIPTION, desc);
		}

		/**
		 * 跳出一個搜尋要求介面，由使用者選擇輸入條件
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			// The dialog's result, key and choices are read right after construction, so they must
			// be set by the time the constructor returns.
			ITreeSearchDialog tsd = new ITreeSearchDialog(frame);
			// The search runs only when the dialog reports OK; any other result does nothing.
			if (tsd.getResult() == ITreeSearchDialog.OK) {
				searchTree(tsd.getKey(), tsd.getCondition(), tsd
						.getSelectionType());
			}
		}
	}


	/**
	 * 開始搜尋板，也就是產生搜尋結果
	 * @param key	符合的搜尋字串
	 * @param con	條件
	 * @param type	顯示樹的型態是點選後看到明細，還是所有結果外加明細
	 */
	public void searchTree(String key, int con, int type) {
		searchTree(frame,tree,key,con,type);

	}

	/**
	 * 開始搜尋板，也就是產生搜尋結果
	 * @param frame parent框架
	 * @param tree	搜尋目標
	 * @param key 	符合的搜尋字串
	 * @param con	符合條件
	 * @param type	類型
	 */
	public static void searchTree(JFrame frame, JTree tree, String key, int con, int type) {
		DefaultMutableTreeNode tmpNode = null;
		ArrayList<TreePath> back = new ArrayList<TreePath>();
		Stack<Object> stack = new Stack<Object>();
		// The key is split on single spaces, and every piece must appear in order in a node's
		// text; for example "ab cd" matches "xxabyycd".
		String[] keys = key.split(" ");

		stack.push(tree.getModel().getRoot());
		while (stack.size() > 0) {
			tmpNode = (DefaultMutableTreeNode) stack.pop();
			String nodeStr = tmpNode.toString();
			switch (con) {
			case CON_LEAF:
				// 針對明細
				if (tmpNode.isLeaf()
						&& searchKeywords(nodeStr, keys)) {
					back.add(new TreePath(tmpNode.getPath()));
				}
				break;
			case CON_TREENODE:
				// 只針對可展開的點
				if (!tmpNode.isLeaf()
						&& searchKeywords(nodeStr, keys)) {
							back.add(new TreePath(tmpNode.getPath()));
						}
				break;
			case CON_ALL:
				//針對所有的點
				if (searchKeywords(nodeStr, keys)) {
					back.add(new TreePath(tmpNode.getPath()));
				}
				break;
			default:
				break;
			}// switch (con)

			if (!tmpNode.isLeaf()) {
				// Children are pushed last to first so the first child pops next. This gives a
				// pre-order walk, so back lists matches top to bottom and selects[0] is the
				// topmost.
				for (int i = tmpNode.getChildCount() - 1; i >= 0; i--) {
					stack.push(tmpNode.getChildAt(i));
				}
			}
		}
		if (back.size() > 0) {
			// The cast below needs a DefaultTreeModel, and reload runs before any path is
			// selected.
			TreePath[] selects = back.toArray(new TreePath[back.size()]);
			((DefaultTreeModel)tree.getModel()).reload();
			// A single-type search with exactly one match selects it; with several, PreNextDialog
			// gets the matches, the key and the tree.
			if (type == TYPE_MULTIPLE) {
				tree.addSelectionPaths(selects);
				tree.scrollPathToVisible(selects[0]);
				
			} else if (selects.length==1){
				tree.addSelectionPath(selects[0]);
				tree.scrollPathToVisible(selects[0]);
			} else {
				new PreNextDialog(frame, selects, key, tree);
			}
		} else {
			JOptionPane.showMessageDialog(frame, "沒有找到符合條件的資料", "訊息",
					JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * 比較關鍵字是否有在字串中
	 * @param text	做比較的字串
	 * @param keys	所有關鍵字都須依序出現在字串裏才回傳真
	 * @return 回傳真假
	 */
	public static boolean searchKeywords(String text, String[] keys) {
		int index = 0;
		for (int i = 0; i < keys.length; i++) {
			// Each key is searched from where the previous key matched. Tracing "cd ab" on
			// "xxabyycd": "cd" is found at 6, and "ab" is not found from 6, so the result is
			// false.
			index = text.indexOf(keys[i], index);
			if (index == -1)
				return false;
		}
		return index != -1;
	}

	/**
	 * Demo that installs both popup and Ctrl+F search on a JTree with Swing's default sample
	 * model.
	 */
	public static void main(String[] args) {
		JTree jt = new JTree();
		JFrame jf = new JFrame();
		new ITreeSearchUtil(jt, FUNCTION_CTRL_F_POPMENU);
		jf.getContentPane().add(
				new JScrollPane().getViewport().add(jt));
		jf.pack();
		jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jf.setLocationRelativeTo(null);
		jf.setVisible(true);
	}
}
