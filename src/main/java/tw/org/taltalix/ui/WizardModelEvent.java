/*
 * Event a WizardModel sends its listeners when its panels change; it carries the changed index,
 * which stays 0 with the source-only constructor.
 */
package tw.org.taltalix.ui;

import java.util.EventObject;

/**
	WizardModel發生Panel改變時使用的事情型別
	@see tw.org.taltalix.ui.WizardModelListener
	@see tw.org.taltalix.ui.WizardModel
	@see tw.org.taltalix.ui.DefaultWizardModel
	@see tw.org.taltalix.ui.WizardDialog
 */
public class WizardModelEvent extends EventObject {
	private int index;
	public WizardModelEvent(Object source) {
		super(source);
	}
	public WizardModelEvent(Object source, int index) {
		super(source);
		this.index = index;
	}
	public int getChangedIndex() {
		return this.index;
	}

}
