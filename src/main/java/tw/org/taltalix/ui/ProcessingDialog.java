/*
 * Shows a modal busy dialog with a picture and an elapsed-time label that a background Counter
 * thread updates once per second. Building the dialog starts the count at once; setVisible(true)
 * then blocks the caller until stopProcess ends the count and disposes the dialog. If a deadline
 * in minutes was given and is reached first, the counter instead switches to a stop icon and
 * offers a button that exits the program.
 */
package tw.org.taltalix.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class ProcessingDialog
    extends JDialog {
  private JLabel jLabelPicture;
  private JPanel jPanel1 = new JPanel();
  private GridLayout gridLayout1 = new GridLayout();
  private JPanel jPanel2 = new JPanel();
  private JPanel jPanel3 = new JPanel();
  private JLabel jLabel2 = new JLabel();
  private JLabel jLabelT = new JLabel();
  private JLabel jLabelTime = new JLabel();
  /**
   * Volatile so the Counter thread sees the flag that stopProcess sets from another thread; the
   * loop ends after its current sleep.
   */
  volatile boolean isStopCount = false;
  int time = 0; //秒
  /**
   * Limit in whole minutes; zero or less, including the default -1, disables the deadline check.
   */
  private int deadLine = -1;

  public ProcessingDialog(Component com) {
    super();
    setTitle("處理中..");
    setModal(true);
    try {
      jbInit();
      Counter oCounter = new Counter();
      oCounter.start();
      pack();
      setLocationRelativeTo(com);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * deadLine is assigned after this(com) has already started the counter, so it takes effect from
   * the counter's next check.
   */
  public ProcessingDialog(Component com, int min) {
    this(com);
    this.deadLine = min;
  }

  /**
   * Looks the icon up under resource/ on the class path with the name trimmed, and returns null
   * when it is not found.
   */
  public ImageIcon getIcon(String strIconName) {
    URL url = this.getClass().getClassLoader().getResource("resource/" +
        strIconName.trim());
    if (url != null) {
      return new ImageIcon(url);
    }
    return null;
  }

  private void jbInit() throws Exception {
    jLabelPicture = new JLabel(getIcon("Processing.gif"));
    jLabelPicture.setBorder(BorderFactory.createEtchedBorder());
    jLabelPicture.setPreferredSize(new Dimension(100, 75));
    jPanel1.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    gridLayout1.setRows(2);
    jLabel2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 14));
    jLabel2.setText("資料及命令處理中，請耐心等候......");
    jLabelT.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 14));
    jLabelT.setText("目前已經花費時間：");
    jLabelTime.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 14));
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    getContentPane().add(jLabelPicture, BorderLayout.WEST);
    getContentPane().add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jPanel2, null);
    jPanel2.add(jLabel2, null);
    jPanel1.add(jPanel3, null);
    jPanel3.add(jLabelT, null);
    jPanel3.add(jLabelTime, null);
    // The window's close control does nothing, so the user cannot dismiss the dialog from the
    // title bar; stopProcess or the exit button end it.
    this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    setSize(new Dimension(410, 115));

  }

  /**
   * Builds the label from the largest unit down, leaving out hours and minutes while they are
   * zero; time 3725 gives sec 5 and min 62, then hour 1 and min 2. Returns true once whole elapsed
   * minutes reach deadLine, e.g. at time 120 for a deadline of 2.
   */
  boolean displayAndCheckTime() {
    int sec = time % 60;
    int min = time / 60;
    StringBuffer br = new StringBuffer(sec + "秒");
    if (min > 0) {
      int hour = min / 60;
      min = min % 60;
      br.insert(0, min + "分");
      if (hour > 0) {
        br.insert(0, hour + "小時");
      }
    }
    jLabelTime.setText(br.toString());
    if (deadLine > 0) { //就是有設定時間
      if (time / 60 >= deadLine) { //超過了
        return true; //要停止了
      }
    }
    return false;
  }

  /**
   * Replaces the picture with the stop icon and the elapsed-time caption with a button that ends
   * the JVM; validate lays out the changed containers again.
   */
  void showStopMessage() {
    jLabel2.setText("處理失敗，請重新啟動此功能");
    this.getContentPane().remove(jLabelPicture);
    jLabelPicture = new JLabel(getIcon("Stop.gif"));
    jLabelPicture.setBorder(BorderFactory.createEtchedBorder());
    jLabelPicture.setPreferredSize(new Dimension(100, 75));
    this.getContentPane().add(jLabelPicture, BorderLayout.WEST);
    JButton exitButton = new JButton("結束程式");
    jPanel3.remove(jLabelT);
    jPanel3.add(exitButton, 0);
    exitButton.addActionListener(new java.awt.event.ActionListener() {
      /**
       * actionPerformed
       *
       * @param e ActionEvent
       */
      public void actionPerformed(ActionEvent e) {
        System.exit(0);
      }
    });
    validate();
  }

  public void stopProcess() {
    this.isStopCount = true;
    this.dispose();
  }

  public static void main(String[] args) {
    JFrame frame = new JFrame("ProcessingDialogTest");
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    frame.pack();
    frame.setVisible(true);
    ProcessingDialog wD = new ProcessingDialog(frame);
    wD.setVisible(true);
  }

  class Counter
      extends Thread {
    public void run() {
      boolean isDeadLine = false;
      // Each pass sleeps about a second, so time counts elapsed seconds; an interrupted sleep is
      // ignored and still counts as a tick.
      while (!isStopCount && !isDeadLine) {
        try {
          Thread.sleep(1000);
        }
        catch (Exception ex) {}
        time++;
        isDeadLine = displayAndCheckTime();
      }
      if (isDeadLine) {
        showStopMessage();
      }
    }
  }

}
