package tw.org.taltalix.rbm;

import java.io.Serializable;

/**
 * The rule input
 */
public interface RuleInput extends Serializable
{
	/**
	 * The type of this rule input.
	 */
	public String getType();

	/**
	 * Object along with this rule input
	 */
	public Object getInput();
}
