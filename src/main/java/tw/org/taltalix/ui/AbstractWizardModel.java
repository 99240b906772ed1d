/*
 * Base wizard model that holds registered WizardModelListeners in a Vector. fireWizardPanelChanged
 * creates one event with this model as source and passes that same event to each listener in the
 * order they were added.
 */
package tw.org.taltalix.ui;

import java.util.Vector;

public abstract class AbstractWizardModel implements WizardModel {
  private Vector eventList = new Vector();
  public void addWizardModelListener(WizardModelListener l) {
    eventList.add(l);
  }

  public void removeWizardModelListener(WizardModelListener l) {
    eventList.remove(l);
  }

  public abstract boolean hasMorePanel(int panelId);

  public abstract WizardPanel getNextPanel(int panelId);

  public abstract boolean nextStep(int panelId);

  public abstract boolean prevStep(int panelId);


  public void fireWizardPanelChanged(){
    WizardModelEvent wmEvent = new WizardModelEvent(this);
    for (int i=0;i<eventList.size();i++){
      ((WizardModelListener)eventList.elementAt(i)).wizardPanelChange(wmEvent);
    }
  }
}
