package tw.org.taltalix.rbm;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import tw.org.taltalix.db.jpa.GenericDAO;

public class RuleBase {
	private Logger logger=Logger.getLogger(RuleBase.class);
	private GenericDAO dao=new GenericDAO(RuleBase.class.getPackage().getName());
	/**
	 * The root is never saved and keeps ruleId 0. Its children are the rules stored with parentId
	 * 0.
	 */
	private Rule root=new Rule();
	public RuleBase(){
		root.setName("反應計畫規則庫");
		loadChildren(root);
	}

	/**
	 * Returns null for an unknown id. Children are reloaded on every lookup, so the list reflects
	 * the database at that moment.
	 */
	public Rule findRuleById(int rid){
		Rule rule=(Rule)dao.findById(Rule.class, new Integer(rid));
		if(rule!=null){
			loadChildren(rule);
		}
		return rule;
	}

	private void loadChildren(Rule parent){
		// ruleId 0 is excluded so the root id never appears as anyone's child.
		List<Integer> childrenId=dao.find("select r.ruleId from Rule r where r.ruleId <> 0 and r.parentId = :pid",
				new String[]{"pid"},new Integer[]{new Integer(parent.getRuleId())});
		for(Integer integer:childrenId){
			parent.addChild(integer);
		}
	}
	public Rule getRoot() {
		return root;
	}
	
	public Rule addRule(int parentId, String name){
		Rule child=new Rule();
		child.setParentId(parentId);
		child.setName(name);
		dao.insert(child);
		if(parentId==root.getRuleId()) root.addChild(child.getRuleId());
		return child;
	}
	
	/**
	 * Deletes the rule first, then recurses into the child ids read from the copy fetched here.
	 * An id with no stored rule, such as the root's, removes nothing.
	 */
	public void removeRule(int rid){
		Rule rule=findRuleById(rid);
		if(rule==null) return;
		dao.delete(rule);
		root.removeChild(rid);
		int[] childIds=rule.getChildren();
		for(int i=0;i<childIds.length;i++){
			removeRule(childIds[i]);
		}
	}
	public void searchRemoveRule(int rid){
		// The inner search returns true only when rid equals the root's own id. Matches further
		// down are removed and detached from their parents there instead.
		if(searchRemoveRule(root,rid)){
			removeRule(root.getRuleId());
		}
	}

	private boolean searchRemoveRule(Rule parent, int rid){
		if(parent.getRuleId()==rid) return true;
		int[] childIds=parent.getChildren(); //update parent model also
		for(int i=0;i<childIds.length;i++){
			Rule child=findRuleById(childIds[i]);
			if(searchRemoveRule(child,rid)){
				removeRule(childIds[i]);
				parent.removeChild(childIds[i]);
			}
		}
		return false;
	}

/*
 * 更新後規則資料後，對於已無法使用的回應(資料庫回應物件)，將之刪除	
 */
	public void updateRule(Rule rule){
		Rule old=findRuleById(rule.getRuleId()); //MUST be in current object, if not there must be an error!
		//update rule response 比較舊資料與新資料(rule instance)，舊資料有但新資料無者=被改變或刪除者
		RuleOutput[] oldResp=old.getResponse();
		RuleOutput[] newResp=rule.getResponse();
		for(RuleOutput o:oldResp){
			boolean isExist=false;
			for(RuleOutput n:newResp){
				if(n.getId()==o.getId()){
					isExist=true;
					break;
				}
			}
			if(!isExist) dao.delete(o);
		}
		//update condition
		RuleCondition[] orc=old.getConditions();
		RuleCondition[] nrc=rule.getConditions();
		for(RuleCondition o:orc){
			boolean isExist=false;
			for(RuleCondition n:nrc){
				if(n.getId()==o.getId()){
					isExist=true;
					break;
				}
			}
			if(!isExist) dao.delete(o);
		}
		dao.update(rule);
	}
	/**RESPOND應僅在構成圖中部份有資料的狀態
	 * 
	 * @param rin
	 * @return
	 */
	public List<RuleOutput> respond(RuleInput rin){
		List<RuleOutput> rout=new ArrayList<>();
		logger.debug("Evaluating "+rin.getType()+": "+rin.getInput());
		respond(getRoot(),rin,rout);
		return rout;
	}
	/**
	 * Children are evaluated only when the parent is true, depth first. Outputs therefore come
	 * parent before children, in child order.
	 */
	private boolean respond(Rule parent, RuleInput rin, List<RuleOutput> rout){
		if(parent.respond(rin,rout)){
			int[] childIds=parent.getChildren();
			for(int i=0;i<childIds.length;i++){
				Rule child=findRuleById(childIds[i]);
				respond(child,rin,rout);
			}
			logger.debug("Rule["+parent.getRuleId()+":"+parent.getName()+"] is true");
			return true;
		}
		return false;
	}
	
	/**
	 * Walks parentId links upward until a lookup finds nothing. The list runs from the topmost
	 * rule down to the requested one and is empty for an unknown id.
	 */
	public List<Rule> getPath(int ruleId){
		List<Rule> path=new ArrayList<>();
		Rule rule=findRuleById(ruleId);
		while(rule!=null){
			path.add(0,rule);
			rule=findRuleById(rule.getParentId());
		}
		return path;
	}
}
