/*
 * Swing panel that pairs an ITable showing an AddRemoveTableModel with add, delete and edit
 * buttons. One ActionListener sends each button to the model's add, remove or edit, converting
 * view rows to model rows first, and then fires a full data change. Column widths are repacked
 * after each model change.
 */
package tw.org.taltalix.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import tw.org.taltalix.ui.itable.ITable;

public class AddRemoveTablePanel extends JPanel {
    ITable table;
    AddRemoveTableModel model;
    Container btnPane = null;
    JButton addBtn = new JButton("新增"), delBtn = new JButton("刪除"), editBtn = new JButton("修改");

    public AddRemoveTablePanel() {
        this(null, BorderLayout.EAST);
    }

    public AddRemoveTablePanel(AddRemoveTableModel armodel) {
        this(armodel, BorderLayout.EAST);
    }



    public AddRemoveTablePanel(AddRemoveTableModel armodel, String placement) {
        BorderLayout layout = new BorderLayout();
        layout.setHgap(3);
        layout.setVgap(3);
        setLayout(layout);
        table = new ITable();
        setModel(armodel);
        add(new JScrollPane(table), BorderLayout.CENTER);


        // Only BorderLayout.EAST or WEST, as those same constants, get a vertical Box. Any other
        // placement gets a JPanel, which lays the buttons out in a row.
        if (placement == BorderLayout.EAST || placement == BorderLayout.WEST)
            btnPane = new Box(BoxLayout.Y_AXIS);
        else
            btnPane = new JPanel();

        btnPane.add(addBtn);
        btnPane.add(delBtn);
        btnPane.add(editBtn);

        add(btnPane, placement);
        ActionListener act = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == addBtn) {
                    model.add();
                } else if (e.getSource() == delBtn) {
                    // Selected rows are view indices, which differ from model indices when the
                    // table is sorted, so they are converted before removal.
                    int[] row = table.getSelectedRows();
                    for (int i = 0; i < row.length; i++) {
                        row[i] = table.convertRowIndexToModel(row[i]);
                    }
                    // Removing from the highest model index down keeps the lower indices valid.
                    // With rows 2 and 5 selected, 5 is removed first; removing 2 first would shift
                    // the old row 5 to 4.
                    Arrays.sort(row);
                    for (int j = row.length - 1; j >= 0; j--) {
                        model.remove(row[j]);
                    }
                } else if (e.getSource() == editBtn) {
                    int row = table.getSelectedRow();
                    // With no row selected, the listener returns before firing a data change.
                    if (row == -1)
                        return;
                    int mr = table.convertRowIndexToModel(row);
                    model.edit(mr);
                } else {
                    return;
                }
                // Reached after add, delete or edit, so each handled button ends with one full
                // table refresh.
                model.fireTableDataChanged();
            }
        };
        addBtn.addActionListener(act);
        delBtn.addActionListener(act);
        editBtn.addActionListener(act);
    }

    /**
     * Buttons passed false are taken out of the pane, and this method never puts a removed button
     * back.
     */
    public void setActionMask(boolean add, boolean edit, boolean del) {
        if (!add)
            btnPane.remove(addBtn);
        if (!edit)
            btnPane.remove(editBtn);
        if (!del)
            btnPane.remove(delBtn);
    }

    public void setModel(AddRemoveTableModel mod) {
        // A null argument is ignored and the current model stays in place.
        if (mod == null)
            return;
        model = mod;
        table.setModel(model);
        model.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                // after the table's own listener has taken the change (a sorted view maps rows)
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        table.packAll();
                    }
                });
            }
        });
        table.packAll();
    }

    public void addButton(JButton button) {
        btnPane.add(button);
    }

    public JTable getTable() {
        return table;
    }

    /**
     * Only the components in the button pane change state, including buttons added through
     * addButton. The table itself is untouched.
     */
    public void setEnabled(boolean e){
      Component com[] = btnPane.getComponents();
      for (int i=0;i<com.length;i++){
        com[i].setEnabled(e);
      }
    }


}
