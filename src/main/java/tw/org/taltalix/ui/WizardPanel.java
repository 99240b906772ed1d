package tw.org.taltalix.ui;

import javax.swing.JPanel;

/**
	WizardPanel是WizardDialog專屬的畫面
	@see tw.org.taltalix.ui.WizardDialog
	@see tw.org.taltalix.ui.WizardModel
	@see tw.org.taltalix.ui.WizardModelListener
	@see tw.org.taltalix.ui.WizardModelEvent
	@see tw.org.taltalix.ui.DefaultWizardModel
 */
public abstract class WizardPanel extends JPanel{

	/**
	 WizardPanel要給WizardDialog回傳的值
	 @return Object Step的回傳值
	 */
	abstract public Object getResult();

}
