/*
 * Swing panel that picks one condition type, operator and value with three combo boxes. The
 * choices are prototype conditions from RuleConditionFactory.getAllConditions, which makes new
 * instances on each call, so each panel has its own. Choosing a type refills the value list from
 * that prototype, and choosing an operator or value writes straight into the selected prototype,
 * which getCondition then returns.
 */
package tw.org.taltalix.rbm;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class RuleConditionEditorPanel extends JPanel implements ActionListener
{
    private JComboBox condType, oper;
    private JComboBox condValue;
    private RuleCondition[] condList;

    public RuleConditionEditorPanel()
    {
        super();
        condType = new JComboBox();
        oper = new JComboBox();
        condValue = new JComboBox();

        this.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        this.setPreferredSize(new Dimension(240,70));

        RuleCondition.Operator[] opArray = RuleCondition.Operator.values();
        for(int i=0;i<opArray.length;i++)oper.addItem(opArray[i]);
        condList = RuleConditionFactory.getAllConditions();
        for(int i=0;i<condList.length;i++)condType.addItem(condList[i].getName());

        // An empty condition configuration makes condList[0] throw, so at least one condition
        // class must load.
        this.setCondition(condList[0]);
        this.add(condType);
        this.add(oper);
        this.add(condValue);

        // Listeners are attached only after the first fill, so building the panel runs no handler.
        condType.addActionListener(this);
        condValue.addActionListener(this);
        oper.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e)
    {
        JComboBox src = (JComboBox)e.getSource();
        // The type combo's index lines up with condList because the names were added in array
        // order.
        RuleCondition rc = condList[condType.getSelectedIndex()];
        if(src == condType)
        {
            this.setCondition(rc);
        }
        else if(src == condValue)
        {
            Object val = condValue.getSelectedItem();
            // A null selection occurs while the value list is being cleared or refilled.
            if(val != null) rc.setValue(val);
        }
        else if(src==oper)
        {
            rc.setOperator((RuleCondition.Operator)oper.getSelectedItem());
        }
    }

    public void setCondition(RuleCondition rc)
    {
        condType.setSelectedItem(rc.getName());
        condValue.removeAllItems();

        // Only a NumericCondition gets a choosable operator; any other type is shown as EQUAL with
        // the box disabled.
        if(rc instanceof NumericCondition)
        {
            oper.setSelectedItem(rc.getOperator());
            oper.setEnabled(true);
        } else
        {
            oper.setSelectedItem(RuleCondition.Operator.EQUAL);
            oper.setEnabled(false);
        }
        Object[] item = rc.getAcceptableValues();
        for(int i=0;i<item.length;i++) condValue.addItem(item[i]);
        condValue.setSelectedItem(rc.getValue());
    }

    public RuleCondition getCondition()
    {
        return condList[condType.getSelectedIndex()];
    }

    /**
     * Shows the panel in a confirm dialog and prints the selected condition's name and value,
     * whichever button closed it.
     */
    public static void main(String[] arg)
    {
        RuleConditionEditorPanel cedit = new RuleConditionEditorPanel();
        JOptionPane.showConfirmDialog(new JFrame("JF"), cedit, "新增條件", JOptionPane.OK_CANCEL_OPTION);
        RuleCondition rc = cedit.getCondition();
        System.out.println(rc.getName()+"="+rc.getValue());
    }

}
