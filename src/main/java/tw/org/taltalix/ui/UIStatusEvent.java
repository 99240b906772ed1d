package tw.org.taltalix.ui;

import java.util.EventObject;

/**
 * Status text sent by an AbstractIPanel to its IPanelStatusListeners.
 */
public class UIStatusEvent extends EventObject {
  private String status;

  public UIStatusEvent(AbstractIPanel source, String status) {
    super(source);
    this.status = status;
  }

  public String getStatus() {
    return status;
  }
}
