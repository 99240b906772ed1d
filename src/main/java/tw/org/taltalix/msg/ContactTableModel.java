/*
 * A read-only table model that shows one Contact per row across five String columns. setContact
 * replaces all rows and tells the attached table to redraw.
 */
package tw.org.taltalix.msg;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

class ContactTableModel extends AbstractTableModel {
	private String[] header = { "姓名", "服務單位", "行動電話", "電子郵件信箱", "備註" };
	private ArrayList <Contact> contactList = new ArrayList<Contact>();

	public ContactTableModel() {
	}

	/**
	 * Copies the array's references into the list, so later changes to the array itself do not
	 * alter the rows.
	 */
	public void setContact(Contact[] contact) {
		contactList.clear();
		for (int i = 0; i < contact.length; i++)
			contactList.add(contact[i]);
		fireTableDataChanged();
	}

	public Contact getContact(int row) {
		return contactList.get(row);
	}

	public boolean isCellEditable(int r, int c) {
		return false;
	}

	public Class<?> getColumnClass(int col) {
		return String.class;
	}

	public String getColumnName(int col) {
		return header[col];
	}

	public int getColumnCount() {
		return header.length;
	}

	public int getRowCount() {
		return contactList.size();
	}

	/**
	 * The column index follows the header order; any other index yields null.
	 */
	public Object getValueAt(int row, int col) {
		Contact contact = contactList.get(row);

		switch (col) {
			case 0:
				return contact.getFullName();
			case 1:
				return contact.getOrganization();
			case 2:
				return contact.getMobile();
			case 3:
				return contact.getEmail();
			case 4:
				return contact.getDescription();
			default:
				return null;
		}
	}
}
