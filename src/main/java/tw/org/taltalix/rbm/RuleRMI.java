package tw.org.taltalix.rbm;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * The rule base as the remote "RuleServer" offers it; each call is RuleBase's method of the same
 * name.
 */
public interface RuleRMI extends Remote
{
	public static final String NAME = "RuleServer";

	public Rule getRoot() throws RemoteException;

	public Rule findRuleById(int rid) throws RemoteException;

	public Rule addRule(int parentId, String name) throws RemoteException;

	/** Removes the rule and its descendants. */
	public void removeRule(int rid) throws RemoteException;

	/** Saves the rule; conditions and outputs it no longer holds are deleted. */
	public void updateRule(Rule rule) throws RemoteException;

	public List<RuleOutput> respond(RuleInput rin) throws RemoteException;

	/** The rules from the top down to ruleId. */
	public List<Rule> getPath(int ruleId) throws RemoteException;
}
