package tw.org.taltalix.ui.treeutil;

import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * 基本的 TreeModel 實作，主要功能是幫忙處理 TreeModelListener. <br>
 * 若有自行開發 TreeModel，可以繼承這個類別來實作。 只要再實作底下的 method 就可以：
 * <ul>
 * <li>getRoot</li>
 * <li>getChild</li>
 * <li>getChildCount</li>
 * <li>getIndexOfChild</li>
 * <li>isLeaf</li>
 * </ul>
 * <p>
 * 若樹狀結構有需要異動內容時，請記得覆寫 valueForPathChanged，並且呼叫底下的 method 進行相關的 事件通知
 * (View 會因此連帶調整)，以確保畫面的同步：
 * <ul>
 * <li><code>fireTreeStructureChanged(Object oldRoot) </code><br>
 * 當整個樹狀結構都異動的時候</li>
 * <li><code>fireTreeNodesInserted(Object newNode) </code><br>
 * 當有新節點增加</li>
 * <li><code>fireTreeNodesRemoved(Object delNode) </code><br>
 * 當有節點移除</li>
 * <li><code>fireTreeNodesChanged(Object chNode) </code><br>
 * 當有節點異動</li>
 * </ul>
 * </p>
 */
public abstract class AbstractTreeModel implements TreeModel {

	/** listeners */
	private Vector<TreeModelListener> treeModelListeners = new Vector<TreeModelListener>();

	/**
	 * Adds a listener for the TreeModelEvent posted after the tree changes.
	 * 
	 * @see #removeTreeModelListener
	 * @param l
	 *            the listener to add
	 */
	public void addTreeModelListener(TreeModelListener l) {
		// The same listener can be added twice and is then notified twice; each removeElement call
		// takes out one copy.
		treeModelListeners.addElement(l);
	}

	/**
	 * Removes a listener previously added with <code>addTreeModelListener()</code>.
	 * 
	 * @see #addTreeModelListener
	 * @param l
	 *            the listener to remove
	 */
	public void removeTreeModelListener(TreeModelListener l) {
		treeModelListeners.removeElement(l);
	}

	/**
	 * Messaged when the user has altered the value for the item identified by <code>path</code>.
	 * This implementation only posts a <code>treeNodesChanged</code> event to all listeners.<br>
	 * <b>若樹狀結構有需要異動內容時 <span class=highLight> 請記得覆寫 valueForPathChanged </span> </b><br>
	 * 
	 * @param path
	 *            path to the node that the user has altered
	 * @param newValue
	 *            the new value from the TreeCellEditor
	 */
	public void valueForPathChanged(TreePath path, Object newValue) {
		// This only notifies; newValue is not stored, so a subclass that edits nodes must apply it
		// itself.
		TreeModelEvent e = new TreeModelEvent(this, path);
		// Listeners are called in registration order. The loop uses the Vector's fail-fast
		// iterator, so a listener that adds or removes a listener during notification raises a
		// ConcurrentModificationException.
		for (TreeModelListener ln : treeModelListeners) {
			ln.treeNodesChanged(e);
		}
	}

	//
	// 觀察者模式，與 listeners 的相關方法
	//
	/**
	 * Notifies all registered listeners that the tree structure has changed.
	 */
	protected void fireTreeStructureChanged(Object oldRoot) {
		TreeModelEvent e = new TreeModelEvent(this, new Object[] { oldRoot });
		for (TreeModelListener ln : treeModelListeners) {
			ln.treeStructureChanged(e);
		}
	}

	protected void fireTreeNodesInserted(Object newNode) {
		// The event path holds only the given node, with no child indices or children.
		TreeModelEvent e = new TreeModelEvent(this, new Object[] { newNode });
		for (TreeModelListener ln : treeModelListeners) {
			ln.treeNodesInserted(e);
			// Every insert, remove and change notice is followed by treeStructureChanged with the
			// same event, so a JTree also rebuilds the subtree under that path.
			ln.treeStructureChanged(e);
		}
	}

	protected void fireTreeNodesRemoved(Object delNode) {
		TreeModelEvent e = new TreeModelEvent(this, new Object[] { delNode });
		for (TreeModelListener ln : treeModelListeners) {
			ln.treeNodesRemoved(e);
			ln.treeStructureChanged(e);
		}
	}

	/**
	 * Notifies all registered listeners that a node has changed; a structure change is posted as
	 * well.
	 */
	protected void fireTreeNodesChanged(Object chNode) {

		TreeModelEvent e = new TreeModelEvent(this, new Object[] { chNode });
		for (TreeModelListener ln : treeModelListeners) {
			ln.treeNodesChanged(e);
			ln.treeStructureChanged(e);
		}
	}

}
