/*
 * Swing table model that shows an array of contact groups, one row each, in three read-only string
 * columns. setGroup copies the array into its own list and tells listening tables to refresh.
 * getValueAt then reads each cell from the stored groups.
 */
package tw.org.taltalix.msg;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only list of groups: name, description and members.
 */
class ContactGroupTableModel extends AbstractTableModel {
	private String[] header = { "群組名稱", "補充說明", "群組成員" };
	private ArrayList <ContactGroup> groupList = new ArrayList<ContactGroup>();

	public ContactGroupTableModel() {
	}

	public void setGroup(ContactGroup[] group) {
		// Clears first, so a new array replaces the rows instead of adding to them.
		groupList.clear();
		for (int i = 0; i < group.length; i++)
			groupList.add(group[i]);
		fireTableDataChanged();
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
		return groupList.size();
	}

	public Object getValueAt(int row, int col) {
		ContactGroup group = groupList.get(row);

		switch (col) {
			case 0:
				return group.getName();
			case 1:
				return group.getDesciption();
			case 2:
				// Joins the member names with commas; for example, members A and B give "A, B",
				// and a group with no members gives an empty string.
				StringBuilder sb = new StringBuilder();
				for (Contact c : group.getContacts())
					sb.append(sb.length() > 0 ? ", " : "").append(c.getFullName());
				return sb.toString();
			default:
				return null;
		}
	}
}
