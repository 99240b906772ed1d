/*
 * Provides a Swing form for editing a Message: a recipients field, a subject field, a body text
 * area, and a button that edits mail account settings. setMessage copies a Message into the
 * widgets. getMessage writes the widgets back into that same Message, rebuilding its contacts from
 * the separated addresses typed in the recipients field. The panel holds its own clone of a
 * MailPropertyBean, set through setMailPropertyBean. The button opens a MailPropertyPanel on that
 * clone and keeps the edited result only when the user confirms. Every widget is built by lazy
 * getters during initialize, so the fields used by getMessage and setMessage exist once the
 * constructor returns.
 */
package tw.org.taltalix.msg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.apache.commons.beanutils.BeanUtils;

public class EmailEditorPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JLabel jLabel = null;
	private JTextField jTextFieldSubject = null;
	private JTextArea jTextAreaContent = null;
	private JLabel jLabel1 = null;

	private JPanel jPanel = null;

	private JTextField jTextFieldContacts = null;
	/**
	 * This is the object passed to setMessage. getMessage mutates and returns it, and it is null
	 * until setMessage is called.
	 */
	private Message message;
	private JButton jButtonContact = null; // @jve:decl-index=0:visual-constraint="306,292"
	/**
	 * Holds the panel's own copy of the account settings. It is null until setMailPropertyBean
	 * succeeds and is replaced when the user confirms the settings dialog.
	 */
	private MailPropertyBean mBean = null; // @jve:decl-index=0:

	/**
	 * This is the default constructor
	 */
	public EmailEditorPanel() {
		super();
		// Builds and adds every component, and setMessage and getMessage rely on the text fields
		// this creates.
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Grid layout: row 0 holds a label, the recipients field (stretching) and the settings
		// button. Row 2 holds the empty jPanel, and row 4 holds a label and the subject field
		// spanning two columns. Row 5 holds the body area spanning all three columns, and
		// GridBagLayout collapses the unused rows 1 and 3.
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.gridx = 2;
		gridBagConstraints12.insets = new Insets(3, 3, 3, 3);
		gridBagConstraints12.gridy = 0;
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints11.gridy = 0;
		gridBagConstraints11.weightx = 1.0;
		gridBagConstraints11.insets = new Insets(3, 3, 3, 3);
		gridBagConstraints11.gridx = 1;
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 1;
		gridBagConstraints6.insets = new Insets(3, 3, 3, 3);
		gridBagConstraints6.anchor = GridBagConstraints.WEST;
		gridBagConstraints6.fill = GridBagConstraints.NONE;
		gridBagConstraints6.gridy = 2;
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.insets = new Insets(3, 3, 3, 3);
		gridBagConstraints5.anchor = GridBagConstraints.WEST;
		gridBagConstraints5.gridy = 4;
		jLabel1 = new JLabel();
		// Label texts come from the Messages resource bundle, and icons are loaded from the
		// classpath under /resource/ITable.
		jLabel1.setText(Messages
				.getString("EmailEditorPanel.0")); //$NON-NLS-1$
		jLabel1.setIcon(new ImageIcon(getClass().getResource(
				"/resource/ITable/pen1_16.png"))); //$NON-NLS-1$
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.fill = GridBagConstraints.BOTH;
		gridBagConstraints4.gridy = 5;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.weighty = 1.0;
		gridBagConstraints4.insets = new Insets(3, 3, 3, 3);
		gridBagConstraints4.gridwidth = 3;
		gridBagConstraints4.gridx = 0;
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.gridy = 4;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.gridwidth = 2;
		gridBagConstraints3.insets = new Insets(3, 3, 3, 3);
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.gridx = 1;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		gridBagConstraints.gridy = 0;
		jLabel = new JLabel();
		jLabel.setText(Messages
				.getString("EmailEditorPanel.2")); //$NON-NLS-1$
		jLabel.setIcon(new ImageIcon(getClass().getResource(
				"/resource/ITable/post_16.png"))); //$NON-NLS-1$
		// The later setPreferredSize call wins, so a hosting dialog sizes the panel to 400x300.
		this.setSize(400, 300);
		this.setPreferredSize(this.getSize());
		this.setLayout(new GridBagLayout());
		this.setPreferredSize(new Dimension(400, 300));
		this.add(jLabel, gridBagConstraints);
		this.add(getJTextFieldSubject(), gridBagConstraints3);
		// The body area has both weights set to 1, so it takes all extra space when the dialog is
		// resized.
		this.add(getJTextAreaContent(), gridBagConstraints4);
		this.add(jLabel1, gridBagConstraints5);
		this.add(getJPanel(), gridBagConstraints6);
		this.add(getJTextFieldContacts(), gridBagConstraints11);
		this.add(getJButtonContact(), gridBagConstraints12);
	}

	/**
	 * This method initializes jTextFieldSubject
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextFieldSubject() {
		// Each widget getter creates its component on the first call and returns the same instance
		// afterwards.
		if (jTextFieldSubject == null) {
			jTextFieldSubject = new JTextField();
			jTextFieldSubject.setColumns(20);
		}
		return jTextFieldSubject;
	}

	/**
	 * This method initializes jTextAreaContent
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getJTextAreaContent() {
		if (jTextAreaContent == null) {
			jTextAreaContent = new JTextArea();
			jTextAreaContent.setBorder(BorderFactory.createTitledBorder(null,
					Messages.getString("EmailEditorPanel.4"),
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD,
							12), new Color(51, 51, 51)));
			jTextAreaContent.setLineWrap(true);
		}
		return jTextAreaContent;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			// One KeyAdapter instance is registered on both the body and the subject. It reads
			// their field values directly, which works because both are created before this getter
			// runs.
			KeyAdapter wordCounter = new KeyAdapter() {
				public void keyReleased(KeyEvent e) {
					int count = jTextFieldSubject.getText().length()
							+ jTextAreaContent.getText().length() + 1;
				}
			};
			getJTextAreaContent().addKeyListener(wordCounter);
			getJTextFieldSubject().addKeyListener(wordCounter);

			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
		}
		return jPanel;
	}

	/**
	 * Returns null before setMessage. Otherwise it splits the trimmed recipients text on ';' and
	 * ',', and StringTokenizer skips empty pieces. Each trimmed token becomes a Contact whose
	 * email and full name are both that token, e.g. "a@x; b@y" gives two contacts a@x and b@y.
	 * These replace the message's previous contacts.
	 */
	public Message getMessage() {
		if (message == null) {
			return null;
		}
		HashSet<Contact> contacts = new HashSet<Contact>();
		StringTokenizer st = new StringTokenizer(jTextFieldContacts.getText()
				.trim(), ";,");
		while (st.hasMoreTokens()) {
			Contact contact = new Contact();
			String email = st.nextToken().trim();
			contact.setEmail(email);
			contact.setFullName(email);
			contacts.add(contact);
		}
		message.setContacts(contacts);
		message.setSubject(jTextFieldSubject.getText());
		message.setContent(jTextAreaContent.getText());
		return message;
	}

	/**
	 * Requires a non-null msg, because its contact emails, subject and content are read straight
	 * into the widgets.
	 */
	public void setMessage(Message msg) {
		this.message = msg;
		jTextFieldContacts.setText(message.contactEmailToString());
		jTextFieldSubject.setText(message.getSubject());
		jTextAreaContent.setText(message.getContent());
		int count = jTextFieldSubject.getText().length()
				+ jTextAreaContent.getText().length() + 1;
	}

	/**
	 * 設定帳密的資料
	 * @param mBean
	 */
	public void setMailPropertyBean(MailPropertyBean mBean) {
		// BeanUtils.cloneBean creates a new bean, so edits made through this panel leave the
		// caller's bean untouched. The save flag is turned off only on this copy.
		try {
			this.mBean = (MailPropertyBean)BeanUtils.cloneBean(mBean);
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		this.mBean.setSave(false);
	}
	
	/**
	 * 取得帳密的資料(gui面)
	 */
	public MailPropertyBean getMailPropertyBean() {
		// Returns the panel's copy, which reflects any settings the user confirmed in the dialog,
		// or null if none was set.
		return mBean;
	}
	
	
	/**
	 * This method initializes jTextFieldContacts	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextFieldContacts() {
		if (jTextFieldContacts == null) {
			jTextFieldContacts = new JTextField();

			jTextFieldContacts.setEditable(true);
		}
		return jTextFieldContacts;
	}

	/**
	 * This method initializes jButtonContact	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonContact() {
		if (jButtonContact == null) {
			jButtonContact = new JButton();
			jButtonContact.setIcon(new ImageIcon(getClass().getResource("/resource/ITable/at_16.png")));
			jButtonContact.setMinimumSize(new Dimension(30, 26));
			jButtonContact.setPreferredSize(new Dimension(30, 26));
			jButtonContact.setToolTipText(Messages.getString("EmailEditorPanel.8"));
			// Without settings, the handler shows an error dialog and stops. Otherwise
			// MailPropertyPanel.setData clones mBean again, and mBean is replaced by the edited
			// data only on OK, so Cancel leaves it unchanged.
			jButtonContact.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e) {    
					if(mBean==null){
						JOptionPane.showMessageDialog(null,Messages.getString("EmailEditorPanel.9"),Messages.getString("EmailEditorPanel.10"),JOptionPane.ERROR_MESSAGE);
						return;
					}		
					
					MailPropertyPanel panel=new MailPropertyPanel();
					panel.setData(mBean);
					if (JOptionPane.showConfirmDialog(null,panel, Messages.getString("EmailEditorPanel.11"),
							JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {		
						mBean=panel.getData();
					}
				}
			});
		}
		return jButtonContact;
	}



	
	/**
	 * Test method that shows this panel in a confirm dialog.
	 */
	public static void main(String[] args) {
		// Manual test: fills a message with one contact, shows the panel in an OK/Cancel dialog,
		// and prints the rebuilt message on OK.
		Message msg = new Message();
		Contact contact = new Contact();
		contact.setEmail("user@mail.example");
		contact.setFullName("user@mail.example");
		HashSet<Contact> contacts = new HashSet<Contact>();
		contacts.add(contact);
		msg.setContacts(contacts);
		msg.setSubject(Messages.getString("EmailEditorPanel.14"));
		msg.setContent(Messages.getString("EmailEditorPanel.15"));

		EmailEditorPanel panel = new EmailEditorPanel();
		panel.setMessage(msg);

		if (JOptionPane.showConfirmDialog(null,panel, Messages.getString("EmailEditorPanel.16"),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {		
			System.out.println("獲得訊息=" + panel.getMessage());
		} else {
			System.out.println("按下取消");
		}

	}



	

}  //  @jve:decl-index=0:visual-constraint="10,10"
