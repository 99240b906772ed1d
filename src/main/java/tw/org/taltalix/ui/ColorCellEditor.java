package tw.org.taltalix.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class ColorCellEditor
    extends AbstractCellEditor
    implements TableCellEditor
{
    Color currentColor;
    JButton button;
    protected static final String EDIT = "edit";

    public ColorCellEditor() {
        //Set up the editor (from the table's point of view),
        //which is a button.
        //This button brings up the color chooser dialog,
        //which is the editor from the user's point of view.
        button = new JButton();
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                button.setBackground(currentColor);
                Color c = JColorChooser.showDialog(button, "選擇顏色", currentColor);
                if (c != null)
                    currentColor = c;
                fireEditingStopped();
            }
        });
    }


    public Component getTableCellEditorComponent(JTable table,
            Object value, boolean isSelected, int row, int column) {
        currentColor = (Color)value;
        return button;
    }

    public Object getCellEditorValue() {
        return currentColor;
    }

}
