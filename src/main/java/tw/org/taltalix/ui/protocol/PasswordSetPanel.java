/*
 * Collects a six-character on-site lock password in one text field. getSetResult copies the first
 * six characters into bytes 2 to 7 of the command array supplied at construction, and returns that
 * array as one ProtocolData.
 */
package tw.org.taltalix.ui.protocol;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

public class PasswordSetPanel extends ProtocolSetPanel implements
		ActionListener {

	private static final long serialVersionUID = -9077835730010928603L;
	private GridLayout gridLayout1 = new GridLayout();
	private JPanel jPanel1 = new JPanel();
	private JLabel title = new JLabel();
	/**
	 * The 6 sets only the field's width; it does not limit what can be typed.
	 */
	private JTextField passwordTextField = new JTextField(6);
	private FlowLayout flowLayout1 = new FlowLayout();
	/**
	 * Owned by the caller. Each call writes into it in place, and the returned ProtocolData holds
	 * this same array.
	 */
	private byte[] command;

	/**
	 * Construct the panel
	 */
	public PasswordSetPanel(String name, byte[] command) {
		super(name);
		try {
			this.command = command;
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
								99, 99)), "現場操作鎖定密碼設定");
		this.setBorder(titledBorder1);
		this.setLayout(gridLayout1);
		gridLayout1.setRows(2);
		gridLayout1.setColumns(1);
		title.setText("現場操作鎖定密碼(6個字元)：");
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		this.add(jPanel1, null);
		jPanel1.add(title, null);
		jPanel1.add(passwordTextField, null);
	}

	public boolean isForAll() {
		// Overrides the base default of false.
		return true;
	}

	public void actionPerformed(ActionEvent event) {
	}

	public ProtocolData[] getSetResult() {
		byte[] passwordByteArray = new byte[6];
		// Fewer than six characters give an error and no command. Characters past the sixth are
		// ignored.
		if (passwordTextField.getText().length() < passwordByteArray.length) {
			JOptionPane.showMessageDialog(this, "現場操作鎖定密碼長度不足6碼",
					"錯 誤", JOptionPane.ERROR_MESSAGE);
			return new ProtocolData[0];
		}
		for (int i = 0; i < passwordByteArray.length; i++) {
			// The cast keeps only the low 8 bits of each char, so the characters are not checked.
			passwordByteArray[i] = (byte) passwordTextField.getText()
					.charAt(i);
		}
		// The command must be at least 8 bytes long; its bytes 0 and 1 come from the caller and
		// are left untouched.
		System.arraycopy(passwordByteArray, 0, command, 2,
				passwordByteArray.length);

		return new ProtocolData[] { new ProtocolData("設定AVI現場操作鎖定密碼",
				"4F05", command) };
	}
}
