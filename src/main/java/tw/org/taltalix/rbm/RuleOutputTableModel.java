/*
 * Table model listing one Rule's responses as type and text rows, with add, edit and remove driven
 * by dialogs. Adding offers one fresh instance per configured type from RuleOutputFactory; editing
 * shows the editor registered for the output's type in a confirm dialog.
 */
package tw.org.taltalix.rbm;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import tw.org.taltalix.ui.AddRemoveTableModel;

public class RuleOutputTableModel extends AddRemoveTableModel
{
	protected Rule rule;

	public RuleOutputTableModel()
	{
		super(new String[]{"類別","內容"});
	}

	public void setRule(Rule r)
	{
		rule = r;
		fireTableDataChanged();
	}

	public int getRowCount()
	{
		if(rule == null) return 0;
		return rule.getResponseCount();
	}

	public void add()
	{
		RuleOutput[] rout = RuleOutputFactory.getAll();
		JComboBox combo = new JComboBox();
		for(int i=0;i<rout.length;i++)combo.addItem(rout[i].getType());
		int option = JOptionPane.showConfirmDialog(null, combo, "請選擇新增的反應項目", JOptionPane.OK_CANCEL_OPTION);
		// getSelectedIndex is -1 when no type is configured, so OK on an empty list adds nothing.
		if(option == JOptionPane.OK_OPTION && combo.getSelectedIndex() >= 0)
		{
			// getAll builds new instances on each call, so the added output is not shared with any
			// other rule.
			rule.addResponse(rout[combo.getSelectedIndex()]);
		}
	}

	public void edit(int i)
	{
		RuleOutput out = rule.getResponseAt(i);
		RuleOutputEditor editor = RuleOutputFactory.getEditor(out.getType());
		// A type with no registered editor cannot be edited; the call returns without a dialog.
		if(editor == null) return;
		editor.setRuleOutput(out);
		int option = JOptionPane.showConfirmDialog(null, editor.getComponent(), "請編輯反應項目內容", JOptionPane.OK_CANCEL_OPTION);
		if(option == JOptionPane.OK_OPTION)
		{
			editor.getRuleOutput();
		}
	}

	public Object getValueAt(int rowIndex, int columnIndex)
	{
		RuleOutput out = rule.getResponseAt(rowIndex);
		switch(columnIndex)
		{
			case 0:
				return out.getType();
			case 1:
				// The content column shows whatever text the subclass's toString gives.
				return out.toString();
			default:
				return "沒有這欄";
		}
	}

	public void remove(int i)
	{
		rule.removeResponseAt(i);
		fireTableDataChanged();
	}
}
