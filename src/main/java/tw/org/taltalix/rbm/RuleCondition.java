/*
 * Abstract persisted base for the conditions a rule matches on. All subclasses share one table and
 * are told apart by the CLASS column; each subclass supplies its name, value conversion, allowed
 * values and the test against a RuleInput. The operator and value are set through init or the
 * setters, and the owning Rule link lets the named query bulk-delete conditions no longer attached
 * to any rule.
 */
package tw.org.taltalix.rbm;

import java.io.Serializable;

import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@SuppressWarnings("serial")
@Entity
@Table(name="RBM_RULE_CONDITION")
@Inheritance(strategy=InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name="CLASS", length=64)
@NamedQuery(name="deleteOrphanedRuleCondition", query="DELETE FROM RuleCondition c WHERE c.rule is NULL")
public abstract class RuleCondition implements Serializable
{
	@Id
	@GeneratedValue(strategy=GenerationType.AUTO)
	private int id;

	/**
	 * Many conditions point at one Rule through RULEID; a row whose rule is null is what
	 * deleteOrphanedRuleCondition removes.
	 */
	@ManyToOne
	@JoinColumn(name="RULEID")
	private Rule rule;

	/**
	 * toString returns the symbol, so combo boxes and tables show "=" or " >= " rather than the
	 * constant name.
	 */
	public enum Operator 
	{
		EQUAL("="),
		GREATER_THAN(" > "),
		SMALLER_THAN(" < "),
		GREATER_EQUAL(" >= "),
		SMALLER_EQUAL(" <= "),
		NOT_EQUAL(" != ");

		private final String symbol;
		Operator(String sym)
		{
			symbol = sym;
		}
		public String toString() 
		{
			return symbol;
		}
	}

	/**
	 * With no EnumType given, JPA stores the ordinal, so reordering these constants changes what
	 * stored rows mean.
	 */
	@Enumerated
	private Operator operator = Operator.EQUAL;
	protected String value;

	public abstract String getName();

	public void init(int rid, Operator op, Object val)
	{
		this.operator = op;
		this.setValue(val);
	}

	public void setRule(Rule r)
	{
		this.rule = r;
	}

	public Rule getRule()
	{
		return rule;
	}

	public Operator getOperator()
	{
		return operator;
	}

	public void setOperator(Operator op)
	{
		this.operator = op;
	}

	public abstract void setValue(Object val);

	public abstract Object getValue();

	public abstract Class<?> getValueClass();

	public abstract Object[] getAcceptableValues();

	public abstract boolean test(RuleInput rin);

	public int getId()
	{
		return id;
	}

}
