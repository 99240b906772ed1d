package tw.org.taltalix.rbm;

import javax.persistence.Entity;

/**
 * 車速 (km/h, 0-120): true when a RuleInput of the same name compares true with the value.
 */
@SuppressWarnings("serial")
@Entity
public class SpeedCondition extends NumericCondition
{
	public SpeedCondition()
	{
		super("車速", 0, 120);
	}

	@Override
	public boolean test(RuleInput rin)
	{
		return getName().equals(rin.getType()) && rin.getInput() instanceof Number
				&& compareWith(((Number) rin.getInput()).intValue());
	}
}
