package tw.org.taltalix.ui;

import java.util.EventListener;

/**
	WizardModelListener是處理WizardModel的Listener
	@see tw.org.taltalix.ui.WizardModel
	@see tw.org.taltalix.ui.WizardModelEvent
	@see tw.org.taltalix.ui.DefaultWizardModel
	@see tw.org.taltalix.ui.WizardDialog
 */
public interface WizardModelListener extends EventListener {
	/**
		處理WizardPanel有變動
		@param e 事情型別
	 */
	public void wizardPanelChange(WizardModelEvent e);
}
