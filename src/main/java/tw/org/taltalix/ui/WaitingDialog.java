/*
 * Shows a fixed-size modal dialog holding only an indeterminate progress bar, so it signals
 * waiting without reporting progress; setVisible(true) blocks until the dialog is hidden, and
 * closing its window hides it rather than disposing it.
 */
package tw.org.taltalix.ui;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JProgressBar;

public class WaitingDialog extends JDialog {
  private JProgressBar progressBar;

  public WaitingDialog() {
    this.setTitle("資料讀取中");
    this.setSize(new Dimension(330, 62));
    this.setResizable(false);
    FlowLayout layout = new FlowLayout();
    layout.setAlignment(FlowLayout.CENTER);
    this.setLayout(layout);
    this.setModal(true);
    this.add(getJProgressBar());
    this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);  
  }

  private JProgressBar getJProgressBar() {
    if (progressBar == null) {
      progressBar = new JProgressBar();
      progressBar.setPreferredSize(new Dimension(300, 20));
      progressBar.setIndeterminate(true);
    }
    return progressBar;
  }

}
