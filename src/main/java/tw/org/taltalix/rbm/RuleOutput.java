/*
 * Abstract persisted base for a rule's responses; all subclasses share RBM_RULE_OUTPUT and are
 * told apart by the TYPE column. Each output links to its owning Rule, and the named query removes
 * outputs left with no rule.
 */
package tw.org.taltalix.rbm;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * This is the base class of every customized RuleOutput
 */
@SuppressWarnings("serial")
@Entity
@Table(name="RBM_RULE_OUTPUT")
@Inheritance(strategy=InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name="TYPE", length=16)
@NamedQuery(name="deleteOrphanedRuleOutput", query="DELETE FROM RuleOutput c WHERE c.rule is NULL")
public abstract class RuleOutput implements Serializable,Cloneable
{
    @Id
    @GeneratedValue(strategy=GenerationType.AUTO)
	private int id;
    
	/**
	 * For an object built in code this holds the constructor's string, which getType returns and
	 * RuleOutputTableModel uses to find an editor.
	 */
	@Column(name="TYPE", length=16, insertable=false, updatable=false) // written as the discriminator
	private String type;
	
    @ManyToOne
    @JoinColumn(name = "RULEID")
	private Rule rule;

	/**
	 * JPA needs a no-argument constructor; it gives the placeholder type until a loaded TYPE value
	 * replaces it.
	 */
	protected RuleOutput()
	{
		this("未指定");
	}

	protected RuleOutput(String type)
	{
		super();
		this.type = type;
	}

	/**
	 * 此RuleOutput的種類, 例如: E-mail.
	 * 表示此RuleOutput的classification
	 */
	public String getType()
	{
		return type;
	}

	public void setRule(Rule r)
	{
		this.rule = r;
	}

	public Rule getRule()
	{
		return rule;
	}

	public int getId()
	{
	    return this.id;
	}
}
