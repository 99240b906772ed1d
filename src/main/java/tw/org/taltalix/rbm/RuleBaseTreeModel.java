package tw.org.taltalix.rbm;

import java.util.List;

import javax.swing.tree.TreePath;

import tw.org.taltalix.ui.treeutil.AbstractTreeModel;

/**
 * 
 * 代表RuleBaseManager的內容, using RuleBaseService.
 *
 */
public class RuleBaseTreeModel extends AbstractTreeModel
{
	private RuleBaseService ruleBase;
	public RuleBaseTreeModel()
	{
		this.ruleBase = RuleBaseService.getInstance();
	}

	/**
	 * 新增規則為指定的規則(node)的子規則
	 * @param parent 指定的規則
	 * @param name 新規則的名稱
	 * @return 子規則
	 */
	public Rule addRule(Rule parent, String name)
	{
		// The child id comes from the server; null after a remote failure adds nothing.
		Rule child = this.ruleBase.addRule(parent.getRuleId(), name);
		if(child == null) return null;
		parent.addChild(child.getRuleId());
		this.fireTreeNodesInserted(child);
		return child;
	}

	/**
	 * 從父規則中刪除指定的子規則
	 * @param parent 父規則
	 * @param child 子規則
	 */
	public void removeRule(Rule parent, Rule child) 
	{
		// and remove it from children list
		parent.removeChild(child.getRuleId());
		this.ruleBase.removeRule(child.getRuleId());
		this.fireTreeNodesRemoved(child);
	}

	public void updateRule(Rule rule) 
	{
		this.ruleBase.updateRule(rule);
		this.fireTreeNodesChanged(rule);
	}

	/* tree model methods */

	@Override
	public Object getChild(Object parent, int index)
	{
		// Children are stored as ids, so every getChild is a lookup through the service.
		Integer childId = ((Rule)parent).getChildAt(index);
		return ruleBase.findRuleById(childId);
	}

	@Override
	public int getChildCount(Object parent)
	{
		return ((Rule)parent).getChildCount();
	}

	@Override
	public int getIndexOfChild(Object parent, Object child)
	{
		return ((Rule)parent).indexOf(((Rule)child).getRuleId());
	}

	@Override
	public Object getRoot() 
	{
		return ruleBase.getRoot();
	}

	@Override
	public boolean isLeaf(Object node)
	{
		return ((Rule)node).getChildCount() == 0;
	}

	/**
	 * TreePath expects the root first, so getPath must list rules from the root down to ruleId.
	 */
	public TreePath getTreePath(int ruleId)
	{
		List<Rule> path = this.ruleBase.getPath(ruleId);
		return new TreePath(path.toArray());
	}
}
