/*
 * Edits one RuleOutput through a Swing component: set in, then read back.
 */
package tw.org.taltalix.rbm;

import java.awt.Component;

public interface RuleOutputEditor<T extends RuleOutput>
{
    public void setRuleOutput(T out);
    public T getRuleOutput();
    public Component getComponent();
}
