/*
 * Lets the user send either the current system clock or a time chosen in a date spinner. Two radio
 * buttons in one group pick the source, and the spinner is enabled only for the user-chosen time.
 * getSetResult writes the chosen moment into bytes 2 to 8 of the command array supplied at
 * construction, one byte each for Minguo year, month, day, weekday, hour, minute and second. The
 * array must therefore hold at least 9 bytes, and its first two bytes are left to the caller.
 */
package tw.org.taltalix.ui.protocol;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.border.TitledBorder;

import tw.org.taltalix.util.ByteArray;

/**
 * 現場時間設定。可選擇目前系統時間或使用者定義時間
 */
public class TimeSetPanel extends ProtocolSetPanel {

	private static final long serialVersionUID = 2131096903828351519L;
	GridLayout gridLayout1 = new GridLayout();
	JPanel jPanel2 = new JPanel();
	FlowLayout flowLayout2 = new FlowLayout();
	JSpinner jSpinnerTime = new JSpinner();
	JLabel timeLabel = new JLabel();
	private JRadioButton userSelectRadioButton = null;
	private JRadioButton systemTimeRadioButton = null;
	private ButtonGroup bg = new ButtonGroup();
	private JPanel systemTimePanel = null;
	private JLabel systemTimeLabel = null;
	/**
	 * Owned by the caller and overwritten in place on every getSetResult call; the returned
	 * ProtocolData holds this same array.
	 */
	private byte[] command;

	String stringCommand = "";

	int lane = -1;

	public TimeSetPanel(String name, byte[] command) {
		super(name);
		try {
			this.command = command;
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception {

		this.setPreferredSize(new Dimension(60, 30));

		this.setBorder(BorderFactory.createCompoundBorder(
				new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
						new Color(142, 142, 142)), "設定現場時間"), BorderFactory
						.createEmptyBorder(0, 0, 0, 0)));
		gridLayout1.setRows(2);
		this.setLayout(gridLayout1);
		jPanel2.setLayout(flowLayout2);
		flowLayout2.setAlignment(FlowLayout.LEFT);
		timeLabel.setText("設定使用者定義時間：");
		jSpinnerTime.setBounds(new Rectangle(50, 30));
		jPanel2.add(getUserSelectRadioButton(), null);
		jPanel2.add(timeLabel, null);
		jPanel2.add(jSpinnerTime, null);
		this.add(getSystemTimePanel());
		this.add(jPanel2, null);
		// SpinnerDateModel starts at the current date and time; the editor pattern shows 24-hour
		// time down to seconds.
		jSpinnerTime.setModel(new SpinnerDateModel());
		jSpinnerTime.setEditor(new JSpinner.DateEditor(jSpinnerTime, "yyyy-MM-dd HH:mm:ss"));
		// Both buttons exist only because getUserSelectRadioButton and getSystemTimePanel ran
		// above. Without that, setSelected below throws NullPointerException.
		bg.add(systemTimeRadioButton);
		bg.add(userSelectRadioButton);
		systemTimeRadioButton.setSelected(true);
		// Matches the default choice of system time, so the spinner starts disabled.
		jSpinnerTime.setEnabled(false);
	}

	/**
	 * This method initializes userSelectRadioButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getUserSelectRadioButton() {
		// Lazy getter: the button is built once and every later call returns the same instance.
		if (userSelectRadioButton == null) {
			userSelectRadioButton = new JRadioButton();
			userSelectRadioButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					// Only enables the spinner; the system-time button's listener is what disables
					// it again.
					if (userSelectRadioButton.isSelected())
					jSpinnerTime.setEnabled(true);
				}
			});
		}
		return userSelectRadioButton;
	}
	/**
	 * This method initializes systemTimeRadioButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getSystemTimeRadioButton() {
		if (systemTimeRadioButton == null) {
			systemTimeRadioButton = new JRadioButton();
			systemTimeRadioButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e){
					if (systemTimeRadioButton.isSelected())
						jSpinnerTime.setEnabled(false);
				}
			});
		}
		return systemTimeRadioButton;
	}
	/**
	 * This method initializes systemTimePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSystemTimePanel() {
		if (systemTimePanel == null) {
			// Reuses flowLayout2, which jbInit set to left alignment, so both rows line up on the
			// left.
			systemTimePanel = new JPanel(flowLayout2);
			systemTimePanel.add(getSystemTimeRadioButton(), null);
			systemTimePanel.add(getSystemTimeLabel(), null);
		}
		return systemTimePanel;
	}
	/**
	 * This method initializes systemTimeLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSystemTimeLabel() {
		if (systemTimeLabel == null) {
			systemTimeLabel = new JLabel("設定目前系統時間：");
		}
		return systemTimeLabel;
	}

	public ProtocolData[] getSetResult() {
		// Defaults to the current time; only the user-selected button replaces it with the spinner
		// value.
		Date time = Calendar.getInstance().getTime();
		if (userSelectRadioButton.isSelected())
			time = ((Date)jSpinnerTime.getValue());

		Calendar theday = Calendar.getInstance();
		theday.setTime(time);

		// 民國年
		int year = theday.get(Calendar.YEAR) - 1911;
		command[2] = (byte) (year & 0xff);

		int month = theday.get(Calendar.MONTH);
		// Calendar.MONTH counts from 0, so adding 1 turns January (0) into 1 and December (11)
		// into 12.
		command[3] = (byte) ((month & 0xff) + 1);

		int day = theday.get(Calendar.DAY_OF_MONTH);
		command[4] = (byte) (day & 0xff);

		int week = theday.get(Calendar.DAY_OF_WEEK);
		// Calendar numbers days from SUNDAY = 1 to SATURDAY = 7. Remapping gives Monday 1 through
		// Saturday 6, and Sunday becomes 7.
		if (week == Calendar.SUNDAY) {
			week = 7;
		} else {
			week -= 1;
		}
		command[5] = (byte) (week & 0xff);

		// HOUR_OF_DAY gives 0-23, not the 12-hour clock value.
		int hour = theday.get(Calendar.HOUR_OF_DAY);
		command[6] = (byte) (hour & 0xff);

		int minute = theday.get(Calendar.MINUTE);
		command[7] = (byte) (minute & 0xff);

		int second = theday.get(Calendar.SECOND);
		command[8] = (byte) (second & 0xff);
		// Prints the finished command as hex to standard output.
		System.out.println(ByteArray.toHexString(command));
		// The panel's own name becomes the display name of the result.
		return new ProtocolData[] { new ProtocolData(name, "sys-loc-t-01-22",
				command) };
	}

	public void executeMethod(String protocol, String[] success, String[] fail) {

	}

	public static void main(String[] args) {
		// Nine bytes is the exact length that getSetResult fills, up to index 8; bytes 0 and 1 are
		// the prefix it leaves alone.
		byte[] command = new byte[9];
		command[0] = (byte) 0x0F;
		command[1] = (byte) 0x12;

		TimeSetPanel tsp = new TimeSetPanel("時間設定畫面", command);
		JFrame test = new JFrame();
		test.getContentPane().add(tsp);
		// the panel asks for 60x30; show it at the wizard's least size
		test.setSize(400, 200);
		test.setVisible(true);
	}
}
