/*
 * A JPanel that edits one ContactGroup: a GridBagLayout strip at the top holds the name and
 * description fields, and a MovableList in the center picks the member contacts. Callers give the
 * pool of choices through setAvailableContacts and the group through setGroup. getGroup then
 * copies the field text and the list's selected items back into that same group object and returns
 * it. The constructor builds all parts through lazy getters, so the fields and the list exist
 * before any public method runs.
 */
package tw.org.taltalix.msg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import tw.org.taltalix.ui.MovableList;
import tw.org.taltalix.ui.RegexInputVerifier;

/**
 * 好友群組編輯器
 * 
 */
public class ContactGroupEditor extends JPanel {

	private static final long serialVersionUID = 1L;

	private MovableList movableList = null;

	private JPanel jPanel = null;

	private JLabel jLabel = null;

	private JTextField jTextFieldName = null;

	private JLabel jLabel1 = null;

	private JTextField jTextFieldDesc = null;
	
	/**
	 * Null until setGroup is called; getGroup returns null in that state instead of building a
	 * group.
	 */
	private ContactGroup group;

	/**
	 * This is the default constructor
	 */
	public ContactGroupEditor() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setSize(360, 240);
		this.setLayout(new BorderLayout());
		this.setPreferredSize(new Dimension(360, 240));
		// The list fills CENTER and takes all space left after the NORTH strip's preferred
		// 64-pixel height.
		this.add(getMovableList(), BorderLayout.CENTER);
		this.add(getJPanel(), BorderLayout.NORTH);
	}

	/**
	 * This method initializes movableList	
	 * 	
	 * @return tw.org.taltalix.ui.MovableList	
	 */
	private MovableList getMovableList() {
		if (movableList == null) {
			movableList = new MovableList();
			movableList.setBorder(BorderFactory.createTitledBorder(null, "群組成員", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
		}
		return movableList;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			// The description field stretches across the width of column 1, while the name field
			// above uses fill NONE and keeps its 15-column width.
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(3, 3, 3, 3);
			gridBagConstraints3.gridx = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.insets = new Insets(3, 3, 3, 3);
			gridBagConstraints2.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(3, 3, 3, 3);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			// The name label gets 8 pixels of space on the left and right, so column 0 is wider
			// than the label text alone.
			gridBagConstraints.insets = new Insets(3, 8, 3, 8);
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridx = 0;
			jLabel = new JLabel();
			jLabel.setText("群組名稱");
			jPanel = new JPanel();
			jPanel.setPreferredSize(new Dimension(364, 64));
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(jLabel, gridBagConstraints);
			jPanel.add(getJTextFieldName(), gridBagConstraints1);
			jLabel1 = new JLabel();
			jLabel1.setText("補充說明");
			jPanel.add(jLabel1, gridBagConstraints2);
			jPanel.add(getJTextFieldDesc(), gridBagConstraints3);
		}
		return jPanel;
	}

	/**
	 * This method initializes jTextField	
	 * 	
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextFieldName() {
		if (jTextFieldName == null) {
			jTextFieldName = new JTextField();
			jTextFieldName.setColumns(15);
			jTextFieldName.setToolTipText("請填寫群組名稱. 不可空白.");
			RegexInputVerifier ver = new RegexInputVerifier();
			// 開頭不可為空白字元
			ver.setRegex("(\\S)+(.)*");
			// 不能接受空字串
			ver.setAllowEmptyInput(false);
			jTextFieldName.setInputVerifier(ver);
		}
		return jTextFieldName;
	}

	/**
	 * This method initializes jTextField1	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextFieldDesc() {
		if (jTextFieldDesc == null) {
			jTextFieldDesc = new JTextField();
			jTextFieldDesc.setColumns(20);
		}
		return jTextFieldDesc;
	}

	/**
	 * <pre>
	 *  建立群組內部成員關係
	 * </pre>
	 * 
	 * @param grp
	 */
	public void setGroup(ContactGroup grp) {
		// The list is reset before the new group's name, description and current contacts are
		// loaded; grp must not be null.
		movableList.reset();
		this.group = grp;
		jTextFieldName.setText(group.getName());
		jTextFieldDesc.setText(group.getDesciption());
		// 曾經加入成為成員
		movableList.setSelected(group.getContacts());
	}

	/**
	 * @return the group
	 */
	public ContactGroup getGroup() {
		// Without a prior setGroup there is no object to write into, so null is returned.
		if (group == null) return null;
		group.setName(jTextFieldName.getText());
		group.setDesciption(jTextFieldDesc.getText());
		// Every selected item is cast to Contact, so the list must hold only Contact objects, or a
		// ClassCastException is thrown; three selected items give a new three-element list in the
		// same order, which replaces the group's contacts.
		Object[] selected = movableList.getSelected();
		List<Contact> selectedContacts = new ArrayList<Contact>();
		for (int i=0;i<selected.length;i++){
			selectedContacts.add((Contact)selected[i]);
		}
		group.setContacts(selectedContacts);
		return group;
	}
	
	/**
	 * <pre>
	 *  用來設定有那些聯絡人可以讓使用者選擇並加入群組
	 * </pre>
	 * 
	 * @param c
	 */
	public void setAvailableContacts(Contact[] c){
		// The array is passed to the MovableList unchanged, as the pool the user chooses members
		// from.
		movableList.setAvailable(c);
	}
	
}
