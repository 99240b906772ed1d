/*
 * Wizard model over a fixed array of panels, with panelId as the array index. For three panels,
 * hasMorePanel(1) is true and hasMorePanel(2) is false. Every step is allowed.
 */
package tw.org.taltalix.ui;

public class DefaultWizardModel extends AbstractWizardModel {
  private WizardPanel[] data;
  public DefaultWizardModel(WizardPanel[] data) {
    this.data = data;
  }

  public boolean hasMorePanel(int panelId) {
    return panelId + 1 < data.length;
  }

  public WizardPanel getNextPanel(int panelId) {
    return data[panelId + 1];
  }

  public boolean nextStep(int panelId) {
    return true;
  }

  public boolean prevStep(int panelId) {
    return true;
  }
}
