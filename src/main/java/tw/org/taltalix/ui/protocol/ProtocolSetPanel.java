/*
 * Base for panels that each yield zero or more ProtocolData commands. getResult forwards to the
 * subclass's getSetResult, and isForAll returns false unless a subclass overrides it.
 */
package tw.org.taltalix.ui.protocol;

import tw.org.taltalix.ui.WizardPanel;

public abstract class ProtocolSetPanel extends WizardPanel {

	private static final long serialVersionUID = -3595606554419389477L;

	public String name = "";

	public ProtocolSetPanel() {
	}

	public ProtocolSetPanel(String name) {
		this.name = name;
	}
	
	public void setName(String name){
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isForAll() {
		return false;
	}

	public void executeMethod(String protocol, String[] success, String[] fail) {
	}

	public Object getResult() {
		return getSetResult();
	}

	public abstract ProtocolData[] getSetResult();
}
