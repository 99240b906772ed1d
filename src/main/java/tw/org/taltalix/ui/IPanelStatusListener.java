package tw.org.taltalix.ui;

public interface IPanelStatusListener {
  /**Update active status.
   * @param event UIStatusEvent
   */
  public void updateStatus(UIStatusEvent event);
  /**Update selected data.
   * @param event UIDataEvent
   */
  public void updateData(UIDataEvent event);
}
