/*
 * Provides a Swing form with absolute positioning for editing a MailPropertyBean: sender address,
 * mail server, an authentication checkbox, a save checkbox, and an account sub-panel with id and
 * password. setData clones the given bean and pushes its values into the widgets through
 * updatePanel. getData pulls the widget values back into that clone through retrievePanel and
 * returns it. The panel listens to its own authentication checkbox to enable or disable the
 * account fields. setData must be called before getData, since the clone is null until then.
 */
package tw.org.taltalix.msg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 只允許一個輸入email
 *
 */
public class MailPropertyPanel extends JPanel implements ActionListener {
	private static final long serialVersionUID = 1L;
	private JLabel jLabel = null;
	private JTextField jTextFieldEmail = null;
	private JLabel jLabel1 = null;
	private JTextField jTextFieldSmtp = null;
	private JCheckBox jCheckBoxAuth = null;
	private JLabel jLabel2 = null;
	private JTextField jTextFieldId = null;
	private JLabel jLabel3 = null;
	private JCheckBox jCheckBoxSave = null;
	private JPanel jPanelAccount = null;
	private JPasswordField jPasswordFieldPw = null;
	/**
	 * This is the clone made in setData. getData writes into and returns this same instance, so
	 * repeated calls return one object.
	 */
	private MailPropertyBean mBean = null;  //  @jve:decl-index=0:

	/**
	 * This is the default constructor
	 */
	public MailPropertyPanel() {
		super();
		initialize();
	}

	
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		String img="/resource/ITable/";
		// The two account labels must exist before getJPanelAccount runs at the end of this
		// method, because that getter adds them to the account sub-panel.
		jLabel3 = new JLabel();
		jLabel3.setIcon(new ImageIcon(getClass().getResource(
				img + "key_16.png")));
		// The coordinates of jLabel3 and jLabel2 are relative to the account sub-panel, which
		// lines them up with the password field (y 57) and the id field (y 22).
		jLabel3.setLocation(new Point(26, 57));
		jLabel3.setSize(new Dimension(91, 30));
		jLabel3.setText(Messages
				.getString("MailPropertyPanel.1")); //$NON-NLS-1$
		jLabel2 = new JLabel();
		jLabel2.setIcon(new ImageIcon(getClass().getResource(
				img + "people_16.png")));
		jLabel2.setLocation(new Point(26, 22));
		jLabel2.setSize(new Dimension(91, 30));
		jLabel2.setText(Messages
				.getString("MailPropertyPanel.3")); //$NON-NLS-1$
		jLabel1 = new JLabel();
		jLabel1.setIcon(new ImageIcon(getClass().getResource(
				img + "mail2_16.png")));
		jLabel1.setLocation(new Point(0, 41));
		jLabel1.setSize(new Dimension(136, 30));
		jLabel1.setText(Messages
				.getString("MailPropertyPanel.5")); //$NON-NLS-1$
		jLabel = new JLabel();
		jLabel.setIcon(new ImageIcon(getClass().getResource(
				img + "mail1_16.png")));
		jLabel.setLocation(new Point(0, 1));
		jLabel.setSize(new Dimension(99, 30));
		jLabel.setText(Messages
				.getString("MailPropertyPanel.7")); //$NON-NLS-1$
		// With a null layout, every component keeps the location and size set on it. The panel's
		// preferred size is fixed at 391x236 for the hosting dialog.
		this.setSize(391, 236);
		this.setPreferredSize(this.getSize());
		this.setLayout(null);
		this.add(jLabel, null);
		this.add(getJTextFieldEmail(), null);
		this.add(getJCheckBoxSave(), null);
		this.add(jLabel1, null);
		this.add(getJTextFieldSmtp(), null);
		this.add(getJCheckBoxAuth(), null);
		this.add(getJPanelAccount(), null);
	}

	/**
	 * This method initializes jTextFieldEmail
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextFieldEmail() {
		if (jTextFieldEmail == null) {
			jTextFieldEmail = new JTextField();

			jTextFieldEmail.setLocation(new Point(98, 0));
			jTextFieldEmail.setSize(new Dimension(285, 30));
		}
		return jTextFieldEmail;
	}

	/**
	 * This method initializes jTextFieldSmtp
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextFieldSmtp() {
		if (jTextFieldSmtp == null) {
			jTextFieldSmtp = new JTextField();
			jTextFieldSmtp.setPreferredSize(new Dimension(4, 30));
			jTextFieldSmtp.setSize(new Dimension(243, 30));
			jTextFieldSmtp.setLocation(new Point(138, 41));
		}
		return jTextFieldSmtp;
	}

	/**
	 * This method initializes jCheckBoxAuth
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJCheckBoxAuth() {
		if (jCheckBoxAuth == null) {
			jCheckBoxAuth = new JCheckBox();

			jCheckBoxAuth.setText(Messages
					.getString("MailPropertyPanel.8")); //$NON-NLS-1$
			jCheckBoxAuth.setSize(new Dimension(227, 30));
			jCheckBoxAuth.setLocation(new Point(0, 81));
			// The panel itself handles this checkbox's clicks in actionPerformed.
			jCheckBoxAuth.addActionListener(this);
		}
		return jCheckBoxAuth;
	}

	/**
	 * This method initializes jTextFieldId
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextFieldId() {
		if (jTextFieldId == null) {
			jTextFieldId = new JTextField();

			jTextFieldId.setLocation(new Point(131, 22));
			jTextFieldId.setSize(new Dimension(190, 30));
		}
		return jTextFieldId;
	}

	/**
	 * This method initializes jCheckBoxSave
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJCheckBoxSave() {
		if (jCheckBoxSave == null) {
			jCheckBoxSave = new JCheckBox();

			jCheckBoxSave.setText(Messages
					.getString("MailPropertyPanel.9")); //$NON-NLS-1$
			jCheckBoxSave.setSize(new Dimension(127, 30));
			// The save checkbox sits on the same row as the authentication checkbox, at its right.
			jCheckBoxSave.setLocation(new Point(250, 80));
		}
		return jCheckBoxSave;
	}

	/**
	 * This method initializes jPanelAccount
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelAccount() {
		if (jPanelAccount == null) {
			jPanelAccount = new JPanel();
			jPanelAccount.setLayout(null);
			jPanelAccount.setBorder(BorderFactory.createTitledBorder(null,
					Messages.getString("MailPropertyPanel.10"),
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12),
					new Color(51, 51, 51)));
			jPanelAccount.setSize(new Dimension(364, 106));
			// The sub-panel groups the id and password controls at (11,116). Their own coordinates
			// are measured from this panel's corner.
			jPanelAccount.setLocation(new Point(11, 116));
			jPanelAccount.add(jLabel3, null);
			jPanelAccount.add(getJTextFieldId(), null);
			jPanelAccount.add(jLabel2, null);
			jPanelAccount.add(getJPasswordFieldPw(), null);
		}
		return jPanelAccount;
	}

	/**
	 * This method initializes jPasswordFieldPw
	 * 
	 * @return javax.swing.JPasswordField
	 */
	private JPasswordField getJPasswordFieldPw() {
		if (jPasswordFieldPw == null) {
			jPasswordFieldPw = new JPasswordField();
			jPasswordFieldPw.setLocation(new Point(131, 57));
			jPasswordFieldPw.setSize(new Dimension(190, 30));
		}
		return jPasswordFieldPw;
	}

	/**
	 * Test method that shows this panel in a confirm dialog.
	 */
	public static void main(String[] args) {
		// Manual test: loads a sample bean with authentication and save on, shows the form in an
		// OK/Cancel dialog, and prints the collected data on OK.
		MailPropertyPanel panel = new MailPropertyPanel();
		MailPropertyBean testBean = new MailPropertyBean();
		testBean.setAddress("user@mail.example");
		testBean.setMailServer("smtp.mail.example");
		testBean.setSMTPAuth(true);
		testBean.setSave(true);
		testBean.setId("user");
		testBean.setPw("changeme");		
		System.out.println(testBean);
		panel.setData(testBean);

		
		if (JOptionPane.showConfirmDialog(null,panel, Messages.getString("MailPropertyPanel.0"),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {		
			System.out.println("獲得資料=" + panel.getData());
		} else {
			System.out.println("按下取消");
		}

	}



	public void setData(MailPropertyBean bean) {
		try {
			// Cloning keeps widget edits away from the caller's bean until getData returns the
			// copy.
			mBean = (MailPropertyBean)BeanUtils.cloneBean(bean);
		} catch (Exception exc) {
			exc.printStackTrace();
		}		
		
		updatePanel();
	}

	
	/**
	 * With authentication off, the id and password fields are cleared even if the bean holds
	 * values. The account controls are then enabled to match the flag.
	 */
	private void updatePanel() {
		jTextFieldEmail.setText(mBean.getAddress());
		jTextFieldSmtp.setText(mBean.getMailServer());
		jCheckBoxAuth.setSelected(mBean.isSMTPAuth());
		jCheckBoxSave.setSelected(mBean.isSave());
		if (mBean.isSMTPAuth()) {
			jTextFieldId.setText(mBean.getId());
			jPasswordFieldPw.setText(mBean.getPw());
		} else {
			jTextFieldId.setText("");
			jPasswordFieldPw.setText("");			
		}			
		setAccountEnable(mBean.isSMTPAuth());
	}
	/**
	 * Copies every widget back into the bean. With authentication unchecked, id and password are
	 * stored as empty strings, and any text still in those fields is dropped. The password's char
	 * array is turned into a String.
	 */
	public void retrievePanel() {
		mBean.setAddress(jTextFieldEmail.getText());
		mBean.setMailServer(jTextFieldSmtp.getText());
		mBean.setSMTPAuth(jCheckBoxAuth.isSelected());
		mBean.setSave(jCheckBoxSave.isSelected());
		if (mBean.isSMTPAuth()) {
			mBean.setId(jTextFieldId.getText());
			mBean.setPw(new String(jPasswordFieldPw.getPassword()));
		} else {
			mBean.setId("");
			mBean.setPw("");			
		}
	}	

	/**
	 * Re-reads the widgets on every call, so the returned bean always reflects the current form
	 * state.
	 */
	public MailPropertyBean getData() {
		retrievePanel();		
		return mBean;
	}
	
	
	/**
	 * Toggles both account labels and both input fields together.
	 */
	private void setAccountEnable(boolean flag) {
		jLabel2.setEnabled(flag);
		jLabel3.setEnabled(flag);
		jTextFieldId.setEnabled(flag);
		jPasswordFieldPw.setEnabled(flag);		
	}


	/**
	 * Only the authentication checkbox is handled. Toggling it changes enablement but leaves the
	 * id and password text in place until retrievePanel runs.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == jCheckBoxAuth) {
			setAccountEnable(jCheckBoxAuth.isSelected());
		
		}
	}

	

}  //  @jve:decl-index=0:visual-constraint="37,37"
