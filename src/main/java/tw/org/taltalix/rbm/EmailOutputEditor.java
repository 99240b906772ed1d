/*
 * Swing editor for one e-mail output, laid out as a two-by-two grid of labelled text fields.
 * setRuleOutput loads the output's address and content into the fields. getRuleOutput writes the
 * field text back into that same object and returns it.
 */
package tw.org.taltalix.rbm;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edits an EmailOutput in place: recipients and text.
 */
public class EmailOutputEditor implements RuleOutputEditor<EmailOutput>
{
	private EmailOutput out;
	private JTextField address = new JTextField(24);
	private JTextField content = new JTextField(24);
	private JPanel panel = new JPanel(new GridLayout(2, 2, 3, 3));

	public EmailOutputEditor()
	{
		panel.add(new JLabel("收件者"));
		panel.add(address);
		panel.add(new JLabel("內容"));
		panel.add(content);
	}

	/**
	 * Must be called before getRuleOutput, which writes into this object.
	 */
	public void setRuleOutput(EmailOutput out)
	{
		this.out = out;
		address.setText(out.getAddress());
		content.setText(out.getContent());
	}

	/**
	 * Changes and returns the object given to setRuleOutput, not a copy.
	 */
	public EmailOutput getRuleOutput()
	{
		out.setAddress(address.getText());
		out.setContent(content.getText());
		return out;
	}

	public Component getComponent()
	{
		return panel;
	}
}
