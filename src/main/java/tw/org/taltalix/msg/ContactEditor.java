/*
 * A JPanel that edits one Contact in a two-column GridBagLayout, with labels in column 0 and text
 * fields in column 1 across rows 0 to 4. The name, organization, mobile and email fields each get
 * their own RegexInputVerifier set to refuse empty input, and two of those also get a pattern; the
 * description field has no verifier. setContact binds an existing Contact and fills the fields,
 * and getContact writes the field text back into that same object, so setContact must come first.
 * The constructor builds every field through its lazy getter, so the fields are never null once
 * construction ends.
 */
package tw.org.taltalix.msg;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import tw.org.taltalix.ui.RegexInputVerifier;

/** 使用者資料編輯器
 *  
 * Default edit fields:
 * <pre>
 *  ---------------------
 *  |      姓名 [       ]
 *  |  服務單位 [       ]
 *  |  行動電話 [       ]
 *  | 電子郵件 [       ]
 *  |      備註 [       ]
 *  ---------------------
 * </pre>
 * Wrong Input handled by {@link RegexInputVerifier}
 * 
 */
public class ContactEditor extends JPanel {

	private static final long serialVersionUID = 1L;

	private JLabel jLabel = null;

	private JLabel jLabel1 = null;

	private JLabel jLabel2 = null;

	private JLabel jLabel3 = null;

	private JLabel jLabel4 = null;

	private JTextField jTextFieldName = null;

	private JTextField jTextFieldOrg = null;

	private JTextField jTextFieldMobile = null;

	private JTextField jTextFieldEmail = null;

	private JTextField jTextFieldDesc = null;
	
	/**
	 * The object being edited; null until setContact, and getContact changes this instance in
	 * place instead of creating a new one.
	 */
	private Contact contact = null;
	
	/**
	 * This is the default constructor
	 */
	public ContactEditor() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Field-column constraints: weightx 1.0 gives column 1 all the extra width, while fill
		// NONE keeps each field at its column-based width, anchored left. This last row also has
		// weighty 1.0 and a NORTHWEST anchor, so it absorbs all spare height and the rows above
		// stay packed at the top.
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.fill = GridBagConstraints.NONE;
		gridBagConstraints10.gridy = 4;
		gridBagConstraints10.weightx = 1.0;
		gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints10.insets = new Insets(3, 3, 3, 3);
		gridBagConstraints10.weighty = 1.0;
		gridBagConstraints10.gridx = 1;
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.fill = GridBagConstraints.NONE;
		gridBagConstraints9.gridy = 3;
		gridBagConstraints9.weightx = 1.0;
		gridBagConstraints9.anchor = GridBagConstraints.WEST;
		gridBagConstraints9.insets = new Insets(3, 3, 3, 3);
		gridBagConstraints9.gridx = 1;
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.fill = GridBagConstraints.NONE;
		gridBagConstraints8.gridy = 2;
		gridBagConstraints8.weightx = 1.0;
		gridBagConstraints8.anchor = GridBagConstraints.WEST;
		gridBagConstraints8.insets = new Insets(3, 3, 3, 3);
		gridBagConstraints8.gridx = 1;
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.fill = GridBagConstraints.NONE;
		gridBagConstraints7.gridy = 1;
		gridBagConstraints7.weightx = 1.0;
		gridBagConstraints7.anchor = GridBagConstraints.WEST;
		gridBagConstraints7.insets = new Insets(3, 3, 3, 3);
		gridBagConstraints7.gridx = 1;
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.fill = GridBagConstraints.NONE;
		gridBagConstraints6.gridy = 0;
		gridBagConstraints6.weightx = 1.0;
		gridBagConstraints6.anchor = GridBagConstraints.WEST;
		// Row 0 gets a top inset of 8 rather than 3, adding a gap above the first field; the
		// matching label uses the same top inset so both stay aligned.
		gridBagConstraints6.insets = new Insets(8, 3, 3, 3);
		gridBagConstraints6.gridx = 1;
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
		// Labels use a left inset of 8 to keep them off the panel edge; the notes label is
		// anchored NORTHWEST so it lines up with its top-anchored field.
		gridBagConstraints5.insets = new Insets(3, 8, 3, 3);
		gridBagConstraints5.gridy = 4;
		jLabel4 = new JLabel();
		jLabel4.setText("備註");
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.insets = new Insets(3, 8, 3, 3);
		gridBagConstraints4.gridy = 3;
		jLabel3 = new JLabel();
		jLabel3.setText("電子郵件");
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.insets = new Insets(3, 8, 3, 3);
		gridBagConstraints3.gridy = 2;
		jLabel2 = new JLabel();
		jLabel2.setText("行動電話");
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.insets = new Insets(3, 8, 3, 3);
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.gridy = 1;
		jLabel1 = new JLabel();
		jLabel1.setText("服務單位");
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.insets = new Insets(8, 8, 3, 3);
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.gridy = 0;
		jLabel = new JLabel();
		jLabel.setText("姓名");
		this.setSize(300, 160);
		this.setLayout(new GridBagLayout());
		// Parent layouts use the preferred size, so 300x160 is the size this editor normally gets,
		// not only the setSize value.
		this.setPreferredSize(new Dimension(300, 160));
		// With GridBagLayout the gridx and gridy in each constraint place the component, so add
		// order does not decide its position.
		this.add(jLabel, gridBagConstraints1);
		this.add(jLabel1, gridBagConstraints2);
		this.add(jLabel2, gridBagConstraints3);
		this.add(jLabel3, gridBagConstraints4);
		this.add(jLabel4, gridBagConstraints5);
		this.add(getJTextFieldName(), gridBagConstraints6);
		this.add(getJTextFieldOrg(), gridBagConstraints7);
		this.add(getJTextFieldMobile(), gridBagConstraints8);
		this.add(getJTextFieldEmail(), gridBagConstraints9);
		this.add(getJTextFieldDesc(), gridBagConstraints10);
	}

	/**
	 * This method initializes jTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextFieldName() {
		if (jTextFieldName == null) {
			jTextFieldName = new JTextField();
			// With fill NONE the column count sets the visible width; 10 columns here versus 20
			// for email and notes.
			jTextFieldName.setColumns(10);
			RegexInputVerifier ver = new RegexInputVerifier();
			// 開頭不可為空白字元
			ver.setRegex("(\\S)+(.)*");
			// 不能接受空字串
			ver.setAllowEmptyInput(false);
			// Swing consults the input verifier when focus tries to leave the field; how a
			// rejected value is handled is decided inside RegexInputVerifier.
			jTextFieldName.setInputVerifier(ver);
			jTextFieldName.setToolTipText("請填寫聯絡人姓名, 不可空白.");
		}
		return jTextFieldName;
	}

	/**
	 * This method initializes jTextField1	
	 * 	 <pre>
	 *  服務單位	
	 * </pre>
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextFieldOrg() {
		if (jTextFieldOrg == null) {
			jTextFieldOrg = new JTextField();
			jTextFieldOrg.setColumns(10);
			RegexInputVerifier ver = new RegexInputVerifier();
			// 開頭不可為空白字元
			ver.setRegex("(\\S)+(.)*");
			// 不能接受空字串
			ver.setAllowEmptyInput(false);
			// Organization uses the same pattern and empty rule as the name, so it is required
			// too.
			jTextFieldOrg.setInputVerifier(ver);
			jTextFieldOrg.setToolTipText("請填寫聯絡人服務單位, 不可空白.");
			}
		return jTextFieldOrg;
	}

	/**
	 * This method initializes jTextField2	
	 * 	 <pre>
	 *   行動電話
	 * </pre>
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextFieldMobile() {
		if (jTextFieldMobile == null) {
			jTextFieldMobile = new JTextField();
			jTextFieldMobile.setColumns(10);
			// Unlike name and email, only the empty-input rule is set on this verifier; no pattern
			// is given.
			RegexInputVerifier mobileVerifier = new RegexInputVerifier();
			// 不能接受空字串
			mobileVerifier.setAllowEmptyInput(false);
			jTextFieldMobile.setInputVerifier(mobileVerifier);
			jTextFieldMobile.setToolTipText("請填寫聯絡人行動電話如0911222333, 不可空白.");
		}
		return jTextFieldMobile;
	}
	
	/**
	 * This method initializes jTextField3	
	 * 
	 *  	 <pre>
	 *   電子郵件
	 * </pre>
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextFieldEmail() {
		if (jTextFieldEmail == null) {
			jTextFieldEmail = new JTextField();
			jTextFieldEmail.setColumns(20);
			RegexInputVerifier emailVerifier = new RegexInputVerifier();
			// 一定要輸入email
			emailVerifier.setAllowEmptyInput(false);
			emailVerifier.setRegex("\\S+@\\S+\\.\\S+");
			jTextFieldEmail.setInputVerifier(emailVerifier);
			jTextFieldEmail.setToolTipText("請填寫聯絡人Email, 不可空白.");
			}
		return jTextFieldEmail;
	}

	/**
	 * This method initializes jTextField4	
	 * 	 <pre>
	 *  備註
	 * </pre>
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextFieldDesc() {
		// No verifier is attached, so the notes field may be left empty.
		if (jTextFieldDesc == null) {
			jTextFieldDesc = new JTextField();
			jTextFieldDesc.setColumns(20);
		}
		return jTextFieldDesc;
	}

	/**
	 * <pre>
	 *  顯示使用者資料
	 * </pre>
	 * @param aContact
	 */
	public void setContact(Contact aContact) {
		// aContact must not be null; each field shows the value of the matching getter.
		this.contact = aContact;
		jTextFieldName.setText(contact.getFullName());
		jTextFieldOrg.setText(contact.getOrganization());
		jTextFieldMobile.setText(contact.getMobile());
		jTextFieldEmail.setText(contact.getEmail());
		jTextFieldDesc.setText(contact.getDescription());
	}

	/**
	 * @return the contact
	 */
	public Contact getContact() {
		// Calling this before setContact throws NullPointerException because contact is still
		// null; after it, every call overwrites the same object's five properties and returns that
		// instance.
		contact.setFullName(jTextFieldName.getText());
		contact.setOrganization(jTextFieldOrg.getText());
		contact.setMobile(jTextFieldMobile.getText());
		contact.setEmail(jTextFieldEmail.getText());
		contact.setDescription(jTextFieldDesc.getText());
		return contact;
	}
}
