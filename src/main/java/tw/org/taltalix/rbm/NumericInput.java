package tw.org.taltalix.rbm;

/**
 * A measured number, named as the condition that reads it (e.g. 車速).
 */
@SuppressWarnings("serial")
public class NumericInput implements RuleInput
{
	private String type;
	private Integer value;

	public NumericInput(String type, int value)
	{
		this.type = type;
		this.value = value;
	}

	public String getType()
	{
		return type;
	}

	public Object getInput()
	{
		return value;
	}
}
