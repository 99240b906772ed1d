/*
 * Presents the rule hierarchy to a Swing tree by reading child ids from each Rule and fetching the
 * rule for each id from the shared RuleBaseService, while add and remove go to the service before
 * the matching tree event is fired.
 */
package tw.org.taltalix.rbm;

import tw.org.taltalix.ui.treeutil.AbstractTreeModel;

class RemoteRuleTreeModel extends AbstractTreeModel {
	private RuleBaseService ruleSvc=RuleBaseService.getInstance();
	public RemoteRuleTreeModel(){}
	/**
	 * Listeners are told about the rule the service returns.
	 */
	public Rule addRule(Rule parent, String name){
		Rule child=ruleSvc.addRule(parent.getRuleId(),name);
		fireTreeNodesInserted(child);
		return child;
	}
	public void removeRule(Rule parent, Rule child){
		ruleSvc.removeRule(parent,child);
		fireTreeNodesRemoved(child);
	}
	/**
	 * Only saves the rule through the service; no tree event is fired.
	 */
	public void updateRule(Rule rule){
		ruleSvc.updateRule(rule);
	}
	@Override
	public Object getChild(Object parent, int index) {
		Integer childId=((Rule)parent).getChildAt(index);
		return ruleSvc.findRuleById(childId);
	}

	@Override
	public int getChildCount(Object parent) {
		return ((Rule)parent).getChildCount();
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		return ((Rule)parent).indexOf(((Rule)child).getRuleId());
	}

	@Override
	public Object getRoot() {
		return ruleSvc.getRoot();
	}

	@Override
	public boolean isLeaf(Object node) {
		return ((Rule)node).getChildCount()==0;
	}
}
