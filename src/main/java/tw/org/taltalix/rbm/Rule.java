/*
 * Stores one rule as a persisted entity: a name, an AND/OR operator joining its conditions, and
 * the outputs it yields when those conditions hold. Conditions and outputs point back to their
 * rule, and the add and remove methods set or clear that link. The tree is kept two ways: parentId
 * is stored, while child ids live only in memory and are filled by the rule base from rows whose
 * parentId matches. evaluate decides the rule, and respond appends its outputs when it passes.
 */
package tw.org.taltalix.rbm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.TableGenerator;
import javax.persistence.Transient;

@Entity
@Table(name="RBM_RULE")
public class Rule implements Serializable, Cloneable {
	public enum Operator {OR,AND};
	@Id
	@TableGenerator(name="RBM_SEQ", initialValue=400, allocationSize=1)
	@GeneratedValue(strategy=GenerationType.TABLE, generator="RBM_SEQ")
	private int ruleId;
	private int parentId=0;
	@Column(length=32)
	private String name="新規則";
	private Operator operator=Operator.AND; //預設連接符號
	@OneToMany(mappedBy="rule", cascade=CascadeType.ALL, fetch=FetchType.EAGER)
	private List<RuleCondition> condition=new ArrayList<>();
	@OneToMany(mappedBy="rule", cascade=CascadeType.ALL, fetch=FetchType.EAGER)
	private List<RuleOutput> resp=new ArrayList<>();
	
	@Transient
	private List<Integer> childrenId=new ArrayList<>();

	public void setOperator(Operator op){
		operator=op;
	}
	public Operator getOperator(){
		return operator;
	}
	public String getName() {
		return name;
	}
	public void setName(String n){
		name=n;
	}
	public int getRuleId(){
		return ruleId;
	}
	public void setRuleId(int rid){
		ruleId=rid;
	}
	public int getParentId(){
		return parentId;
	}
	public void setParentId(int parentId){
		this.parentId=parentId;
	}
	/**
	 * Copies parent, name and operator, but appends the other rule's conditions and outputs to the
	 * current lists; ruleId and child ids stay unchanged.
	 */
	public void update(Rule exp){
		parentId=exp.parentId;
		name=exp.name;
		operator=exp.operator;
		condition.addAll(exp.condition);
		resp.addAll(exp.resp);
	}
	public RuleCondition[] getConditions(){
		RuleCondition[] rc=new RuleCondition[condition.size()];
		return condition.toArray(rc);
	}
	public RuleCondition getConditionAt(int i){
		return condition.get(i);
	}
	public void addCondition(RuleCondition tcase){
		tcase.setRule(this);
		condition.add(tcase);
	}
	public void removeConditionAt(int i){
		RuleCondition cond=condition.remove(i);
		cond.setRule(null);
	}
	public int getConditionCount(){
		return condition.size();
	}
	public void addResponse(RuleOutput rsp){
		rsp.setRule(this);
		resp.add(rsp);
	}
	public void removeResponseAt(int i){
		RuleOutput out=resp.remove(i);
		out.setRule(null);
	}
	public RuleOutput getResponseAt(int i){
		return resp.get(i);
	}
	public RuleOutput[] getResponse(){
		RuleOutput[] rsp=new RuleOutput[resp.size()];
		return resp.toArray(rsp);
	}
	public int getResponseCount(){
		return resp.size();
	}
	/**
	 * Ids already present are skipped, so loading the same children again does not duplicate them.
	 */
	public void addChild(int childId){
		if(!childrenId.contains(childId)){
			childrenId.add(childId);
		}
	}
	public int removeChildAt(int i){
		return childrenId.remove(i);
	}
	/**
	 * Boxing selects List.remove(Object), which removes the id by value; removeChildAt passes an
	 * int and so removes by position.
	 */
	public void removeChild(int childId){
		childrenId.remove(new Integer(childId));
	}
	public int getChildAt(int i){
		return childrenId.get(i);
	}
	public int indexOf(int childId){
		return childrenId.indexOf(childId);
	}
	public int[] getChildren(){
		int[] childIds=new int[childrenId.size()];
		for(int i=0;i<childIds.length;i++){
			childIds[i]=childrenId.get(i);
		}
		return childIds;
	}
	public int getChildCount(){
		return childrenId.size();
	}

	/*
	 * 檢查是否符合這一條規則的檢驗 
	 */
	public boolean evaluate(RuleInput rin){
		if(condition.size()==0){
			return true; //沒有條件的規則一律VALID
		}
		// Reached after the loop only when no condition ended it early: AND then passes and OR
		// fails, so OR with two false conditions returns false.
		boolean defaultPass = operator==Operator.AND;
		for(RuleCondition tcase:condition){
			if(operator==Operator.AND && !tcase.test(rin)) return false; //若and條件中有一個為假，則整個條件為假，不必再檢查
			if(operator==Operator.OR && tcase.test(rin)) return true; //若OR的條件中有一個為真，則整個條件為真，不必再檢查
		}
		return defaultPass;
	}
	/**
	 * Outputs go into the caller's list only when evaluate passes; the return value lets the
	 * caller decide whether to visit this rule's children.
	 */
	public boolean respond(RuleInput rin, List<RuleOutput> rout){
		boolean isTrue=evaluate(rin);
		System.out.println("Rule["+name+"]=="+isTrue);
		if(!isTrue) return false;
		rout.addAll(resp);
		return true;
	}
	
	public String toString(){
		return name;
	}
	/**
	 * Equality rests on ruleId alone, so two copies of one stored rule match even if their names
	 * differ.
	 */
	public boolean equals(Object o){
		return o!=null && o instanceof Rule && ((Rule)o).ruleId==ruleId;
	}
	/**
	 * New list objects let the copy add or remove conditions, outputs and children without
	 * changing this rule's lists, though the elements themselves are shared.
	 */
	public Rule clone(){
		Rule exp=null;
		try {
			exp=(Rule) super.clone();
			exp.condition=new ArrayList<>(condition);
			exp.resp=new ArrayList<>(resp);
			exp.childrenId=new ArrayList<>(childrenId);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return exp;
	}
}
