package tw.org.taltalix.ui;

import javax.swing.table.AbstractTableModel;

/**
 * Table model behind AddRemoveTablePanel: fixed column names, and the panel's 新增/刪除/修改
 * buttons call add, remove and edit with model row indexes.
 */
public abstract class AddRemoveTableModel extends AbstractTableModel {
    private String[] columnNames;

    public AddRemoveTableModel(String[] columnNames) {
        this.columnNames = columnNames;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int col) {
        return columnNames[col];
    }

    public abstract void add();

    public abstract void remove(int row);

    public abstract void edit(int row);
}
