/*
 * Base Swing panel that keeps a list of IPanelStatusListeners and notifies them. Each fire method
 * calls the listeners in registration order and builds a new event for each listener, with the obj
 * argument as its source.
 */
package tw.org.taltalix.ui;

import java.util.ArrayList;

import javax.swing.JPanel;

public abstract class AbstractIPanel extends JPanel {
  ArrayList listeners = new ArrayList();

  public abstract void setSelectedObjects(Object []srcObjs);


  public void addIPanelStatusListener(IPanelStatusListener l) {
    listeners.add(l);
  }

  public void fireStatusUpdate(AbstractIPanel obj,String desc){
    for (int i=0;i<listeners.size();i++){
      IPanelStatusListener l = (IPanelStatusListener)listeners.get(i);
      l.updateStatus(new UIStatusEvent(obj,desc));
    }
  }

  public void fireDataUpdate(AbstractIPanel obj,Object data){
    for (int i=0;i<listeners.size();i++){
      IPanelStatusListener l = (IPanelStatusListener)listeners.get(i);
      l.updateData(new UIDataEvent(obj,data));
    }
  }



}
