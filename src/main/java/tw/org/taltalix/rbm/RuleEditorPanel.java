/*
 * Form for editing one Rule: a name field, an AND/OR choice, a condition table and a response
 * table. setRule keeps the given rule as a backup and works on a clone, so table edits touch only
 * the clone; getRule copies the name and operator onto it and returns it, and cancel reloads the
 * backup. The condition table reads the clone through an inner model, and the response model is
 * handed the same clone.
 */
package tw.org.taltalix.rbm;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import tw.org.taltalix.ui.AddRemoveTableModel;
import tw.org.taltalix.ui.AddRemoveTablePanel;

@SuppressWarnings("serial")
public class RuleEditorPanel extends JPanel
{
	/**
	 * rule is the working clone that both tables edit; bak is the rule last passed to setRule.
	 */
	Rule rule;
	Rule bak;
	JTextField ruleName = new JTextField(16);
	JRadioButton andBtn = new JRadioButton("符合全部(AND)");
	JRadioButton orBtn = new JRadioButton("符合其中之一(OR)");
	AddRemoveTablePanel condTable;
	AddRemoveTablePanel respTable;
	/**
	 * Both models read the current rule, so they show zero rows until setRule is called.
	 */
	AddRemoveTableModel condModel = new ConditionTableModel();
	RuleOutputTableModel respModel = new RuleOutputTableModel();

	private class ConditionTableModel extends AddRemoveTableModel
	{
		public ConditionTableModel()
		{
			super(new String[]{"條件","運算子","值"});
		}

		public int getRowCount()
		{
			if(rule == null) return 0;
			return rule.getConditionCount();
		}

		public Object getValueAt(int row, int col)
		{
			RuleCondition rc = rule.getConditionAt(row);
			if(col == 0)return rc.getName();
			if(col == 1)return rc.getOperator();
			if(col == 2)return rc.getValue();
			return "";
		}

		/**
		 * A condition is added only on OK, and it is the panel's own fresh prototype, so it is not
		 * shared with any other rule.
		 */
		public void add()
		{
			RuleConditionEditorPanel cedit = new RuleConditionEditorPanel();
			int option = JOptionPane.showConfirmDialog(RuleEditorPanel.this, cedit, "請選擇新增的條件及值", JOptionPane.OK_CANCEL_OPTION);
			if(option == JOptionPane.OK_OPTION)
			{
				rule.addCondition(cedit.getCondition());
			}
		}

		public void remove(int i)
		{
			rule.removeConditionAt(i);
		}

		/**
		 * Editing replaces rather than mutates: the old condition is removed and the panel's
		 * selection appended, so the edited condition moves to the end of the list.
		 */
		public void edit(int i)
		{
			RuleCondition condition = rule.getConditionAt(i);
			RuleConditionEditorPanel cedit = new RuleConditionEditorPanel();
			cedit.setCondition(condition);
			int option = JOptionPane.showConfirmDialog(null, cedit, "請選擇條件及值", JOptionPane.OK_CANCEL_OPTION);
			if(option == JOptionPane.OK_OPTION)
			{
				rule.removeConditionAt(i);
				rule.addCondition(cedit.getCondition());
			}
		}
	}

	public RuleEditorPanel()
	{
		JPanel condPane = new JPanel();
		condPane.setLayout(new BorderLayout());
		condPane.setBorder(BorderFactory.createTitledBorder("比對條件"));
		JPanel operPane = new JPanel();

		ButtonGroup bgrp = new ButtonGroup();
		bgrp.add(andBtn);
		bgrp.add(orBtn);
		operPane.add(andBtn);
		operPane.add(orBtn);
		condPane.add(operPane, BorderLayout.NORTH);
		condTable = new AddRemoveTablePanel(condModel, "East");
		condPane.add(condTable, BorderLayout.CENTER);

		JPanel respPane = new JPanel();
		respTable = new AddRemoveTablePanel(respModel, "East");
		respPane.setLayout(new BorderLayout());
		respPane.setBorder(BorderFactory.createTitledBorder("反應項目"));
		respPane.add(respTable, BorderLayout.CENTER);

		// Reused constraints carry over: the name sits on row 0, conditions span rows 2–3 with
		// weighty 0.5 and responses rows 5–8 with weighty 1.0, so responses take the larger share
		// of extra height.
		setLayout(new GridBagLayout());
		GridBagConstraints gb = new GridBagConstraints();
		gb.insets = new Insets(3,3,3,3);
		gb.gridy=0; gb.gridx=0; add(new JLabel("規則名稱"), gb);
		gb.gridy=0; gb.gridx=1; gb.fill=GridBagConstraints.HORIZONTAL; gb.weightx=0.3; gb.gridwidth=GridBagConstraints.REMAINDER; add(ruleName, gb);
		gb.gridy=2; gb.gridx=0; gb.fill=GridBagConstraints.BOTH; gb.weighty=0.5; gb.gridwidth=3; gb.gridheight=2; add(condPane, gb);
		gb.gridy=5; gb.weighty=1.0; gb.gridheight=4; add(respPane, gb);
	}

	/**
	 * The flag goes to the child controls only; super is not called, so the panel's own enabled
	 * state is unchanged.
	 */
	public void setEnabled(boolean e)
	{
		this.ruleName.setEnabled(e);
		this.condTable.setEnabled(e);
		this.respTable.setEnabled(e);
		this.andBtn.setEnabled(e);
		this.orBtn.setEnabled(e);
	}

	public void setRule(Rule r)
	{
		this.bak = r;
		// Working on a clone is what lets cancel return to the state of the rule last passed in.
		this.rule = r.clone();
		ruleName.setText(rule.getName());
		if(rule.getOperator() == Rule.Operator.AND)andBtn.setSelected(true);
		else orBtn.setSelected(true);
		condModel.fireTableDataChanged();
		if(respModel != null) respModel.setRule(rule);
	}

	/**
	 * Conditions and responses are already on the clone; only name and AND/OR are read from the
	 * controls here, and the clone, not the original, is returned.
	 */
	public Rule getRule()
	{
		rule.setName(ruleName.getText());
		if(andBtn.isSelected())rule.setOperator(Rule.Operator.AND);
		else rule.setOperator(Rule.Operator.OR);
		return rule;
	}

	/**
	 * Reloads and re-clones the backup, dropping every change since the last setRule; setRule must
	 * have been called first.
	 */
	public void cancel()
	{
		this.setRule(this.bak);
	}

	/**
	 * The new model gets no rule until the next setRule.
	 */
	public void setRuleOutputModel(RuleOutputTableModel model)
	{
		this.respModel = model;
		this.respTable.setModel(this.respModel);
	}
}
