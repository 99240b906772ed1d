package tw.org.taltalix.ui;

/**
	WizardModel是WizardDialog用的Model
	@see tw.org.taltalix.ui.WizardDialog
	@see tw.org.taltalix.ui.WizardModelListener
	@see tw.org.taltalix.ui.DefaultWizardModel
	@see tw.org.taltalix.ui.WizardModelEvent
	@see tw.org.taltalix.ui.WizardPanel
 */
public interface WizardModel {
	/**
		把WizardModelListener加入Model
		@param listener 要被Model管理的 WizardModelListener
	 */
	public void addWizardModelListener(WizardModelListener listener);
	/**
		從Model中移除WizardModelListener
		@param listener 要從Model中移除的WizardModelListener
	 */
	public void removeWizardModelListener(WizardModelListener listener);
	/**
		是否還有WizardPanel
		@param currentStep 目前的step
		@return 是否還有更多Step
	 */
	public boolean hasMorePanel(int currentStep);
	/**
		取得下一個WizardPanel
		@param step 目前的step
		@return 下一個WizardPage
	 */
	public WizardPanel getNextPanel(int step);
	/**
		下一步
		@param step 目前的step
		@return 是否要繼續
	 */
	public boolean nextStep(int step);
	/**
		上一步
		@param step 目前的step
		@return 是否要繼續
	 */
	public boolean prevStep(int step);
}
