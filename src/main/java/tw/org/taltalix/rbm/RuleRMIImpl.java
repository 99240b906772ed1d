/*
 * Remote object that forwards each rule call unchanged to one RuleBase that it creates and owns.
 * It passes the RuleServer name to its superclass constructor. All clients of this server share
 * that RuleBase and its state.
 */
package tw.org.taltalix.rbm;

import java.rmi.RemoteException;
import java.util.List;

import tw.org.taltalix.rmi.AbstractRMIImpl;

/**
 * Serves one RuleBase as "RuleServer"; ServerLoader can load it by its class name.
 */
public class RuleRMIImpl extends AbstractRMIImpl implements RuleRMI
{
	/**
	 * Created together with the server object, so the rule base lives as long as this remote
	 * object.
	 */
	private RuleBase ruleBase = new RuleBase();

	public RuleRMIImpl() throws RemoteException
	{
		super(RuleRMI.NAME);
	}

	public Rule getRoot()
	{
		return ruleBase.getRoot();
	}

	public Rule findRuleById(int rid)
	{
		return ruleBase.findRuleById(rid);
	}

	public Rule addRule(int parentId, String name)
	{
		return ruleBase.addRule(parentId, name);
	}

	public void removeRule(int rid)
	{
		ruleBase.removeRule(rid);
	}

	public void updateRule(Rule rule)
	{
		ruleBase.updateRule(rule);
	}

	public List<RuleOutput> respond(RuleInput rin)
	{
		return ruleBase.respond(rin);
	}

	public List<Rule> getPath(int ruleId)
	{
		return ruleBase.getPath(ruleId);
	}
}
