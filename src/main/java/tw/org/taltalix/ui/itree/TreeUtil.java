/*
 * Expands every node of a JTree built from DefaultMutableTreeNode objects by walking the model
 * depth-first with a stack and calling expandPath on each node that has children.
 */
package tw.org.taltalix.ui.itree;

import java.util.Stack;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class TreeUtil {
	
	/**
	 *  全部展開樹
	 * @param tree 需要被展開的樹
	 */
	
	public static void showAllTree(JTree tree){
		DefaultMutableTreeNode tmpNode = null;
		Stack stack = new Stack();
		stack.push(tree.getModel().getRoot());
		while (stack.size() > 0) {
			tmpNode = (DefaultMutableTreeNode) stack.pop();
			if (!tmpNode.isLeaf())
				tree.expandPath(new TreePath(tmpNode.getPath()));

			if (!tmpNode.isLeaf()) {
				for (int i = tmpNode.getChildCount() - 1; i >= 0; i--)
					stack.push(tmpNode.getChildAt(i));
			}
		}
	}
}
