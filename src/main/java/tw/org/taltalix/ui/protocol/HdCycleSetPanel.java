/*
 * Swing panel for choosing the hardware transmission cycle from a combo box of six texts inside a
 * titled border. getSetResult writes the chosen index into byte 2 of the command array given to
 * the constructor. It then wraps that array in a single ProtocolData.
 */
package tw.org.taltalix.ui.protocol;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

public class HdCycleSetPanel extends ProtocolSetPanel implements
		ActionListener {

	private static final long serialVersionUID = -7958683892387330493L;
	GridLayout gridLayout1 = new GridLayout();
	JPanel jPanel1 = new JPanel();

	JComboBox jComboBoxHdValue = new JComboBox();

	FlowLayout flowLayout1 = new FlowLayout();

	JLabel jLabelVd = new JLabel();

	private byte[] command;

	public HdCycleSetPanel(String name, byte[] command) {
		super(name);
		try {
			this.command = command;
			// An exception from jbInit is printed and swallowed, so construction still returns a
			// panel.
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 元件初始設定
	 * 
	 * @exception Exception
	 */
	void jbInit() throws Exception {

		TitledBorder titledBorder1 = new TitledBorder(BorderFactory
				.createBevelBorder(BevelBorder.RAISED, Color.white, Color.white, new Color(142,
								142, 142), new Color(99, 99, 99)), getName());

		this.setBorder(titledBorder1);

		this.setLayout(gridLayout1);

		gridLayout1.setRows(2);
		gridLayout1.setColumns(1);

		jLabelVd.setText("硬體傳輸週期：");

		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);

		add(jPanel1, null);
		jPanel1.add(jLabelVd, null);
		jPanel1.add(jComboBoxHdValue, null);

		// Item order is the code sent, and it matches hdCycle in BasicProtocolCollection, which
		// turns the same code back into this text.
		jComboBoxHdValue.addItem("停止傳送");
		jComboBoxHdValue.addItem("一秒鐘");
		jComboBoxHdValue.addItem("兩秒鐘");
		jComboBoxHdValue.addItem("五秒鐘");
		jComboBoxHdValue.addItem("一分鐘");
		jComboBoxHdValue.addItem("五分鐘");
	}

	/**
	 * 處理事件
	 * 
	 * @param e
	 *            事件
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		e.getSource();
	}

	/**
	 * 取得設定後的封包內容
	 * 
	 * @return 可用於寫入序列埠的封包內容
	 */
	@Override
	public ProtocolData[] getSetResult() {
		// 硬體傳輸週期
		command[2] = (byte)jComboBoxHdValue.getSelectedIndex();

		// command[2] has just been overwritten in place, so the caller's array changes on every
		// call and must hold at least three bytes; bytes 0 and 1 stay as given.
		return new ProtocolData[]{
			new ProtocolData("設定硬體週期",
				"sys-loc-t-01-03", command)
		};
	}
}
