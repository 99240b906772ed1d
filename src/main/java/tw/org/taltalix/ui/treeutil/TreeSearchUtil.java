/*
 * Adds a keyword search to a JTree. A popup on the root row offers a search item, which opens the
 * modal TreeSearchDialog and, on OK, runs searchTree. searchTree walks the whole tree depth-first
 * from the root. It keeps the paths whose node text contains the space-separated keywords in order
 * and whose node kind matches the chosen condition. It then selects all the matches at once, or
 * hands them to PreNextDialog to step through.
 */
package tw.org.taltalix.ui.treeutil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Stack;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class TreeSearchUtil extends MouseAdapter
						implements ActionListener
{
	private JPopupMenu searchMenu = new JPopupMenu();
	private JMenuItem searchMenuItem = new JMenuItem();

	private JTree searchTree = null;
	private JFrame manFrame = null;

	public TreeSearchUtil(JFrame frame, JTree tree)
	{
		searchTree = tree;
		manFrame = frame;

		searchMenuItem.addActionListener(this);
		searchMenu.add(searchMenuItem);

		// The instance listens for mouse events on the tree in order to show the popup.
		tree.addMouseListener(this);
	}

	public TreeSearchUtil(JTree tree)
	{
		this(null, tree);
	}

	public void mousePressed(MouseEvent e)
	{
		// Popup triggers fire on press on some platforms and on release on others, so both events
		// run the same check.
		mouseReleased(e);
	}

	public void mouseReleased(MouseEvent e)
	{
		if (e.isPopupTrigger())
		{
			TreePath selPath = searchTree.getPathForLocation(e.getX(), e.getY());
			// A row of -1 means there is no node under the pointer, and that is tested before
			// selPath is used; a path count of 1 is the root alone.
			int selRow = searchTree.getRowForLocation(e.getX(), e.getY());
			// only the root node offers the search menu
			if (selRow != -1 && selPath.getPathCount() == 1)
			{
				searchTree.clearSelection();
				searchTree.addSelectionPath(selPath);

				searchMenuItem.setText("搜尋建構樹");
				searchMenu.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}

	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();

		if (source == searchMenuItem)
		{
			TreeSearchDialog tsd = new TreeSearchDialog(manFrame);

			if (tsd.getResult() == TreeSearchDialog.OK)
				searchTree(manFrame, searchTree,
							tsd.getKey(), tsd.getCondition(),
							tsd.getSelectionType());
		}
		else
		{
			// Any other action source collapses each selected path.
			TreePath[] selects = searchTree.getSelectionPaths();
			if (selects != null)
				for (int i = 0; i < selects.length; i++)
					searchTree.collapsePath(selects[i]);

		}
	}

	public void searchTree(String key, int cons, int type)
	{
		searchTree(manFrame, searchTree, key, cons, type);
	}

	/**
	 * Every node is cast to DefaultMutableTreeNode and the model to DefaultTreeModel, so the tree
	 * must be built from those classes.
	 */
	public static void searchTree(JFrame frame, JTree tree, String key, int cons, int type)
	{
		DefaultMutableTreeNode tmpNode = null;
		ArrayList<TreePath> back = new ArrayList<TreePath>();
		Stack<Object> stack = new Stack<Object>();
		// The key is split on single spaces: "a b" gives two keys that must both appear, with a
		// before b.
		String[] keys = key.split(" ");

		stack.push(tree.getModel().getRoot());

		while (stack.size() > 0)
		{
			tmpNode = (DefaultMutableTreeNode) stack.pop();

			String nodeStr = tmpNode.toString();
			switch(cons)
			{
				case CON_LEAF:
					if (tmpNode.isLeaf() && searchKeywords(nodeStr, keys))
						back.add(new TreePath(tmpNode.getPath()));
					break;
				case CON_TREENODE:
					if (!tmpNode.isLeaf() && searchKeywords(nodeStr, keys))
						back.add(new TreePath(tmpNode.getPath()));
					break;
				case CON_ALL:
					if (searchKeywords(nodeStr, keys))
						back.add(new TreePath(tmpNode.getPath()));
					break;
			}

			// Children are pushed last to first so that the first child is popped next, giving a
			// pre-order walk in display order; selects[0] is then the topmost match.
			if (!tmpNode.isLeaf())
				for (int i = tmpNode.getChildCount() - 1; i >= 0; i--)
					stack.push(tmpNode.getChildAt(i));
		}

		if (back.size() > 0)
		{
			TreePath[] selects = back.toArray(new TreePath[back.size()]);

			((DefaultTreeModel) tree.getModel()).reload();
			// Multiple mode selects all matches and scrolls to the first; single mode selects a
			// lone match directly, or opens PreNextDialog when there are several.
			if (type == TYPE_MULTIPLE)
			{
				tree.addSelectionPaths(selects);
				tree.scrollPathToVisible(selects[0]);
			}
			else
			{
				if (selects.length == 1)
				{
					tree.addSelectionPath(selects[0]);
					tree.scrollPathToVisible(selects[0]);
				}
				else
					new PreNextDialog(frame, selects, key, tree);
			}
		}
		else
			JOptionPane.showMessageDialog(frame, "沒有找到符合條件的資料", "訊息", JOptionPane.WARNING_MESSAGE);
	}

	public static boolean searchKeywords(String str, String[] keys)
	{
		return searchKeywords(str, keys, false);
	}

	/**
	 * 依序尋找每個關鍵字；每個關鍵字都從前一個找到的位置開始找
	 */
	public static boolean searchKeywords(String str, String[] keys, boolean isIgnoreCase)
	{
		int index = 0;

		if (isIgnoreCase)
			str = str.toLowerCase();

		for (int i = 0; i < keys.length; i++)
		{
			String key = keys[i];

			if (isIgnoreCase)
				key = keys[i].toLowerCase();
			// Each search starts at the previous match position, not after it, so keywords must
			// appear in order, and the keys ab, ab both match a single occurrence in ab.
			index = str.indexOf(key, index);

			if (index == -1)
				return false;
		}

		return (index != -1);
	}

	// 查詢的三種型態 -------------------------------------------------
	/** condition for leafnode; this default value */
	public final static int CON_LEAF = 0x0000;
	/** condition for treenode */
	public final static int CON_TREENODE = 0x0001;
	/** condition for all */
	public final static int CON_ALL = 0x0002;

	// 選取的兩種方式
	/** selectionType for select one-by-one */
	public final static int TYPE_SINGLE = 0x0000;
	/** selectionType for select all */
	public final static int TYPE_MULTIPLE = 0x0001;

	/**
	 * test main method
	 */
	public static void main(String[] args)
	{
		// With isIgnoreCase false, TE is not found in te10054, so this prints false.
		System.out.println(searchKeywords("te10054", new String[]{"TE"}, false));
	}
}
