/*
 * A rule output that sends an e-mail, persisted in the rule output hierarchy with address and
 * content columns. The constructor passes the same constant to the superclass as the output's
 * type.
 */
package tw.org.taltalix.rbm;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * 反應: 寄一封 E-mail. The discriminator equals the type, as both are kept in column TYPE.
 */
@SuppressWarnings("serial")
@Entity
@DiscriminatorValue(EmailOutput.TYPE)
public class EmailOutput extends RuleOutput
{
	public static final String TYPE = "E-mail";

	/**
	 * Both fields start empty, so a new output has non-null text for the editor and toString.
	 */
	@Column(length=255)
	private String address = "";
	@Column(length=255)
	private String content = "";

	public EmailOutput()
	{
		super(TYPE);
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	/**
	 * RuleOutputWriter also writes this text as the output element's content.
	 */
	public String toString()
	{
		return address + ": " + content;
	}
}
