package tw.org.taltalix.rbm;

import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

import tw.org.taltalix.rmi.AbstractService;

/**
 * Client proxy for the remote "RuleServer" binding. On a RemoteException, or while no remote
 * object is bound, each call prints the trace, rebinds and returns null or nothing. The failed
 * call is not retried, so callers must accept a null result.
 */
public class RuleBaseService extends AbstractService implements RuleRMI
{
	private static RuleBaseService instance;
	private RuleRMI ruleBase;

	/**
	 * Lazy singleton with no synchronization. Creating it performs the remote lookup.
	 */
	public static RuleBaseService getInstance()
	{
		if(instance == null)
			instance = new RuleBaseService();
		return instance;
	}

	private RuleBaseService()
	{
		super(RuleRMI.NAME);
		this.ruleBase = (RuleRMI)this.rebind();
	}

	@Override
	public Remote rebind() 
	{
		try
		{
			return super.rebind();
		}
		catch(RemoteException e)
		{
			e.printStackTrace();
		}
		catch(MalformedURLException e)
		{
			e.printStackTrace();
		}
		catch(NotBoundException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A failed lookup left no remote object: that is reported like any remote failure, so the
	 * caller's handler rebinds.
	 */
	private RuleRMI remote() throws RemoteException
	{
		if(this.ruleBase == null)
			throw new RemoteException("RuleServer 無法連線");
		return this.ruleBase;
	}

	@Override
	public Rule getRoot() 
	{
		try 
		{
			return remote().getRoot();
		}
		catch(RemoteException e)
		{
			e.printStackTrace();
			this.ruleBase = (RuleRMI)this.rebind();
			return null;
		}
	}

	@Override
	public Rule findRuleById(int rid)
	{
		try
		{
			return remote().findRuleById(rid);
		}
		catch(RemoteException e)
		{
			this.ruleBase = (RuleRMI)this.rebind();
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public Rule addRule(int parentId, String name)
	{
		try 
		{
			return remote().addRule(parentId, name);
		}
		catch(RemoteException e)
		{
			e.printStackTrace();
			this.ruleBase = (RuleRMI)this.rebind();
			return null;
		}
	}

	/**
	 * The local parent loses the child id first, so it stays changed even if the remote removal
	 * fails.
	 */
	public void removeRule(Rule parent, Rule child) 
	{
		// and remove it from children list
		parent.removeChild(child.getRuleId());
		try
		{
			remote().removeRule(child.getRuleId());
		}
		catch(RemoteException e)
		{
			e.printStackTrace();
			this.ruleBase = (RuleRMI)this.rebind();
		}
	}

	@Override
	public void updateRule(Rule rule) 
	{
		try
		{
			remote().updateRule(rule);
		}
		catch(RemoteException e)
		{
			this.ruleBase = (RuleRMI)this.rebind();
			e.printStackTrace();
		}
	}

	@Override
	public List<RuleOutput> respond(RuleInput rin) {
		try
		{
			return remote().respond(rin);
		}
		catch(RemoteException e)
		{
			e.printStackTrace();
			this.ruleBase = (RuleRMI)this.rebind();
			return null;
		}
	}

	@Override
	public List<Rule> getPath(int ruleId)
	{
		try
		{
			return remote().getPath(ruleId);
		}
		catch(RemoteException e)
		{
			e.printStackTrace();
			this.ruleBase = (RuleRMI)this.rebind();
			return null;
		}
	}

    @Override
    public void removeRule(int rid)
    {
        try
		{
            remote().removeRule(rid);
		}
		catch(RemoteException e)
		{
            e.printStackTrace();
            this.ruleBase = (RuleRMI)this.rebind();
		}
    }

}
