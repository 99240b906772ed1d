/*
 * Builds device commands for two on-site settings, an operation password and an operation mode,
 * each guarded by its own checkbox. Ticking a checkbox flips a matching flag and enables its
 * input; getSetResult then assembles one ProtocolData for each ticked row that passes its checks.
 * Every call to getSetResult ends with init, which clears both flags, unticks both checkboxes and
 * disables both inputs.
 */
package tw.org.taltalix.ui.protocol;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

/**
 * 操作設定。含設定操作密碼與操作模式
 */
public class OperationSetPanel extends ProtocolSetPanel implements
		ActionListener {

	private static final long serialVersionUID = 2590913422928274345L;
	GridLayout gridLayout1 = new GridLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	JTextField jTextFieldPW = new JTextField();
	JComboBox jComboBoxOperator = new JComboBox();
	JCheckBox jCheckBoxPW = new JCheckBox();
	JCheckBox jCheckBoxOperation = new JCheckBox();
	/**
	 * Tracks whether the password row is ticked; actionPerformed flips it on each click and init
	 * clears it, which keeps it equal to the checkbox state.
	 */
	boolean isChangePW;
	boolean isChangeOperation;

	/**
	 * Construct the panel
	 */
	public OperationSetPanel(String name) {
		super(name);
		try {
			isChangePW = false;
			isChangeOperation = false;
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Component initialization
	 * 
	 * @throws Exception
	 */
	void jbInit() throws Exception {
		TitledBorder titledBorder1 = new TitledBorder(BorderFactory
				.createBevelBorder(BevelBorder.RAISED, Color.white,
						Color.white, new Color(142, 142, 142), new Color(99,
								99, 99)), "現場操作設定");
		this.setBorder(titledBorder1);
		gridLayout1.setRows(2);
		gridLayout1.setColumns(1);
		this.setLayout(gridLayout1);
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		jPanel2.setLayout(flowLayout2);
		flowLayout2.setAlignment(FlowLayout.LEFT);
		jTextFieldPW.setPreferredSize(new Dimension(100, 23));
		jCheckBoxPW.setText("設定現場操作密碼：");
		jCheckBoxOperation.setText("設定現場操作模式：");
		this.add(jPanel1, null);
		jPanel1.add(jCheckBoxPW, null);
		jPanel1.add(jTextFieldPW, null);
		this.add(jPanel2, null);
		jPanel2.add(jCheckBoxOperation, null);
		jPanel2.add(jComboBoxOperator, null);
		jComboBoxOperator.addItem("允許現場操作");
		jComboBoxOperator.addItem("不允許現場操作");
		jComboBoxOperator.addItem("允許現場查看資料");
		// Runs after the combo box is filled, so the panel opens with both checkboxes clear and
		// both inputs disabled.
		this.init();

		jCheckBoxPW.addActionListener(this);
		jCheckBoxOperation.addActionListener(this);

	}

	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();

		if (source == jCheckBoxPW) {
			// Inverts the flag rather than reading the checkbox. This stays correct only because
			// init clears the flag and the checkbox together.
			isChangePW = isChangePW ? false : true;

			jTextFieldPW.setEnabled(isChangePW);
		} else if (source == jCheckBoxOperation) {
			isChangeOperation = isChangeOperation ? false : true;

			jComboBoxOperator.setEnabled(isChangeOperation);
		}
	}

	public ProtocolData[] getSetResult() {
		Vector tmp = new Vector();

		ProtocolData[] back = new ProtocolData[0];
		byte[] command;
		boolean isCorrect = true;
		if (isChangePW) {
			// Two prefix bytes copied from SET_PASSWORD, then six password bytes at indices 2 to
			// 7.
			command = new byte[8];
			System.arraycopy(BasicProtocolCollection.SET_PASSWORD, 0, command,
					0, 2);

			String passwd = jTextFieldPW.getText();
			byte value;
			if (passwd.length() == 6) {
				for (int i = 0; i < 6; i++) {
					// Characters at or above 128 become 0, which then fails the range test below.
					value = passwd.charAt(i) < 128 ? (byte) passwd.charAt(i) : 0;
					// Accepts only 48-57, 65-90 and 97-122, which are ASCII digits, uppercase and
					// lowercase letters. For example "ab12CD" passes, but "ab-2CD" stops at '-'
					// (45), shows the dialog and adds no command.
					if ((value > 47 && value < 58) || (value > 64 && value < 91)
							|| (value > 96 && value < 123)) {
						command[i + 2] = value;
					} else {
						JOptionPane
								.showMessageDialog(
										this,
										"現場操作密碼設定錯誤，必須為0-9,A-Z,a-z",
										"錯 誤", JOptionPane.ERROR_MESSAGE); // 現場操作密碼設定錯誤，必須為０-９，Ａ－Ｚ，ａ－ｚ
						isCorrect = false;
						break;
					}
				}
				if (isCorrect) {
					tmp.add(new ProtocolData("設定操作密碼", "sys-loc-t-01-05",
							command));
				}
			} else {
				JOptionPane.showMessageDialog(this, "現場操作密碼長度不為6碼",
						"錯 誤", JOptionPane.ERROR_MESSAGE);
			}
		}

		if (isChangeOperation) {
			command = new byte[3];
			System.arraycopy(BasicProtocolCollection.SET_OPERATOR, 0, command,
					0, 2);
			// The selected index becomes the mode byte, following the order the items were added:
			// 0 allows on-site operation, 1 forbids it, 2 allows viewing data only.
			command[2] = (byte) jComboBoxOperator
					.getSelectedIndex();
			tmp.add(new ProtocolData("設定操作模式", "sys-loc-t-01-15", command));
		}

		// Resets even after a validation error, so the user has to tick the row again.
		init();
		// Passing a zero-length array makes toArray return a correctly typed ProtocolData array
		// sized to the list; it is empty when nothing was ticked or validation failed.
		return (ProtocolData[]) (ProtocolData[]) tmp.toArray(back);
	}

	void init() {
		isChangePW = false;
		isChangeOperation = false;

		jCheckBoxPW.setSelected(false);
		jCheckBoxOperation.setSelected(false);

		jComboBoxOperator.setEnabled(false);
		jTextFieldPW.setEnabled(false);
	}
}
