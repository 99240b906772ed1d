package tw.org.taltalix.ui;

import java.util.EventObject;

/**
 * Selected data sent by an AbstractIPanel to its IPanelStatusListeners.
 */
public class UIDataEvent extends EventObject {
  private Object data;

  public UIDataEvent(AbstractIPanel source, Object data) {
    super(source);
    this.data = data;
  }

  public Object getData() {
    return data;
  }
}
