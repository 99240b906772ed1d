package tw.org.taltalix.ui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionListener;

/**
 * Represents a list with two sub-lists, left is the orignal, right
 * is the selected list.
 * This component doesn't know how to fill the data, it just holds
 * a list that the user you select.
 *
 */
public class MovableList extends JPanel {

  /**
   * Items live in exactly one of the two models at a time: the left list shows origModel, the
   * right list shows destModel, and move() takes an item out of one before adding it to the other.
   */
  private DefaultListModel origModel = new DefaultListModel();
  private DefaultListModel destModel = new DefaultListModel();
  private JScrollPane jScrollPane1 = null;
  private JButton jButtonUp = null;
  private JButton jButtonDown = null;
  private JPanel jPanelOrder = null;
  private JButton jButtonAdd = null;
  private JPanel jPanelSelect = null;
  private JButton jButtonDel = null;
  private JScrollPane jScrollPane = null;
  private JList jListOrig = null;
  private JList jListDest = null;
  /**
   * We may need this as the default value if
   * somebody would reset this.
   */
  private Object[] available;

  /**
   * This method initializes
   *
   */
  public MovableList() {
    super();
    initialize();
  }

  /**
   * This method initializes this
   *
   */
  private void initialize() {
    GridBagConstraints gridBagConstraints;
    GridBagConstraints gridBagConstraints1;
    GridBagConstraints gridBagConstraints2;
    GridBagConstraints gridBagConstraints3;
    gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 3;
    gridBagConstraints3.insets = new Insets(3, 3, 3, 3);
    gridBagConstraints3.gridy = 0;
    gridBagConstraints3.weightx = 0.0;
    gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.fill = GridBagConstraints.BOTH;
    gridBagConstraints2.gridy = 0;
    gridBagConstraints2.weightx = 1.0;
    gridBagConstraints2.weighty = 1.0;
    gridBagConstraints2.insets = new Insets(3, 3, 3, 3);
    gridBagConstraints2.gridx = 2;
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.insets = new Insets(3, 3, 3, 3);
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.weightx = 0.0;
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill =GridBagConstraints.BOTH;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(3, 3, 3, 3);
    gridBagConstraints.weightx = 1.0;
    this.setLayout(new GridBagLayout());
    this.setPreferredSize(new Dimension(240, 150));
    // Column 0 is the left list, 1 the add/delete buttons, 2 the right list and 3 the up/down
    // buttons. Only the two lists have weightx 1, so extra width is shared between them and the
    // button columns keep their size.
    this.add(getJScrollPane1(), gridBagConstraints);
    this.add(getJPanelSelect(), gridBagConstraints1);
    this.add(getJScrollPane(), gridBagConstraints2);
    this.add(getJPanelOrder(), gridBagConstraints3);
  }

  /**
   * This method initializes jButtonUp
   *
   * @return javax.swing.JButton
   */
  private JButton getJButtonUp() {
    if (jButtonUp == null) {
      jButtonUp = new JButton();
      // The icon is loaded from the classpath at /resource/up.gif, so that file must be present.
      jButtonUp.setIcon(new ImageIcon(getClass().getResource("/resource/up.gif")));
      jButtonUp.setMinimumSize(new Dimension(24, 24));
      jButtonUp.setPreferredSize(new Dimension(24, 24));
      jButtonUp.addActionListener(new java.awt.event.ActionListener() {
	public void actionPerformed(
	  java.awt.event.ActionEvent e) {
	  // Go up one level.
	  int idx = jListDest.getSelectedIndex();
	  // A result of -1 (nothing selected) and 0 (already at the top) both leave the list
	  // unchanged.
	  if (idx <= 0) {
	    return;
	  }
	  // After remove(idx), the item above is still at idx-1, so inserting at idx-1 swaps the two
	  // items. Reselecting the item lets repeated clicks keep moving the same item.
	  Object item = destModel.remove(idx);
	  destModel.add(idx-1, item);
	  jListDest.setSelectedIndex(idx-1);
	}
      });
    }
    return jButtonUp;
  }

  /**
   * This method initializes jButtonDown
   *
   * @return javax.swing.JButton
   */
  private JButton getJButtonDown() {
    if (jButtonDown == null) {
      jButtonDown = new JButton();
      jButtonDown.setIcon(new ImageIcon(getClass().getResource("/resource/down.gif")));
      jButtonDown.setMinimumSize(new Dimension(24, 24));
      jButtonDown.setPreferredSize(new Dimension(24, 24));
      jButtonDown.addActionListener(new java.awt.event.ActionListener() {
	public void actionPerformed(java.awt.event.ActionEvent e) {
	  // Go down one level.
	  int idx = jListDest.getSelectedIndex();
	  // With nothing selected or an empty list, the selected index is -1.
	  if (idx == -1) {
	    return;
	  }
	  // The last item cannot move further down.
	  if (idx == destModel.size()-1) {
	    return;
	  }
	  Object item = destModel.remove(idx);
	  destModel.add(idx+1, item);
	  jListDest.setSelectedIndex(idx+1);
	}
      });
    }
    return jButtonDown;
  }

  /**
   * This method initializes jPanelOrder
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJPanelOrder() {
    if (jPanelOrder == null) {
      jPanelOrder = new JPanel();
      jPanelOrder.setLayout(new BoxLayout(jPanelOrder, BoxLayout.Y_AXIS));
      jPanelOrder.setMinimumSize(new Dimension(30, 68));
      jPanelOrder.add(getJButtonUp(), null);
      jPanelOrder.add(Box.createVerticalStrut(5));
      jPanelOrder.add(getJButtonDown(), null);
    }
    return jPanelOrder;
  }

  /**
   * This method initializes jButtonAdd
   *
   * @return javax.swing.JButton
   */
  private JButton getJButtonAdd() {
    if (jButtonAdd == null) {
      jButtonAdd = new JButton();
      jButtonAdd.setIcon(new ImageIcon(getClass().getResource("/resource/right.gif")));
      jButtonAdd.setMinimumSize(new Dimension(24, 24));
      jButtonAdd.setPreferredSize(new Dimension(24, 24));
      jButtonAdd.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent ae) {
	  move(jListOrig, jListDest);
	}
      });
    }
    return jButtonAdd;
  }

  /**
   * This method initializes jButtonDel
   *
   * @return javax.swing.JButton
   */
  private JButton getJButtonDel() {
    if (jButtonDel == null) {
      jButtonDel = new JButton();
      jButtonDel.setIcon(new ImageIcon(getClass().getResource("/resource/left.gif")));
      jButtonDel.setMinimumSize(new Dimension(24, 24));
      jButtonDel.setPreferredSize(new Dimension(24, 24));
      jButtonDel.addActionListener(new java.awt.event.ActionListener() {
	public void actionPerformed(java.awt.event.ActionEvent ae) {
	  move(jListDest, jListOrig);
	}
      });
    }
    return jButtonDel;
  }

  /**
   * This method initializes jPanelSelect
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJPanelSelect() {
    if (jPanelSelect == null) {
      jPanelSelect = new JPanel();
      jPanelSelect.setLayout(new BoxLayout(jPanelSelect, BoxLayout.Y_AXIS));
      jPanelSelect.setMinimumSize(new Dimension(30, 68));
      jPanelSelect.add(getJButtonAdd(), null);
      jPanelSelect.add(Box.createVerticalStrut(5));
      jPanelSelect.add(getJButtonDel(), null);
    }
    return jPanelSelect;
  }

  /**
   * This method initializes jScrollPane
   *
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getJScrollPane() {
    if (jScrollPane == null) {
      jScrollPane = new JScrollPane();
      jScrollPane.setViewportView(getJListDest());
    }
    return jScrollPane;
  }

  /**
   * This method initializes jListDest
   *
   * @return javax.swing.JList
   */
  private JList getJListDest() {
    if (jListDest == null) {
      jListDest = new JList(destModel);
    }
    return jListDest;
  }

  /**
   * This method initializes jScrollPane1
   *
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getJScrollPane1() {
    if (jScrollPane1 == null) {
      // jListOrig has no getter of its own and is only created here. initialize() calls this
      // first, so the field is set before any other code uses it.
      jListOrig = new JList(origModel);
      jScrollPane1 = new JScrollPane();
      jScrollPane1.setViewportView(jListOrig);
    }
    return jScrollPane1;
  }

  /**
   * This and the following public methods use fields created in initialize(), which the
   * constructor always runs.
   */
  public void addListSelectionListener(ListSelectionListener l) {
    jListDest.addListSelectionListener(l);
  }

  public void addActionListener(ActionListener l) {
    jButtonAdd.addActionListener(l);
    jButtonDel.addActionListener(l);
  }

  public void addListDataListener(ListDataListener l) {
    destModel.addListDataListener(l);
  }

  /**
   * Only the four buttons change state. The lists and the panel's own enabled flag are left
   * untouched, so items can still be selected.
   */
  public void setEnabled(boolean e) {
    jButtonAdd.setEnabled(e);
    jButtonDel.setEnabled(e);
    jButtonUp.setEnabled(e);
    jButtonDown.setEnabled(e);
  }

  /**
   * Called by the class who wants to use this list.
   * Just set the list to this method, we will show it
   * at the left and remember it if we need to reset.
   * @param obj must not be null
   */
  public void setAvailable(Object[] obj) {
    // destModel is not cleared here. Items already on the right stay there and may also appear
    // again on the left.
    origModel.removeAllElements();
    // The array reference itself is kept, not copied. Later changes to the caller's array change
    // what reset() restores.
    this.available= obj;
    for (int i=0; i<obj.length; i++) {
      origModel.addElement(obj[i]);
    }
  }

  /**
   * We will remove all elements from left, and is some of them are
   * in the list. We just move it to the right.
   * @param obj must not be null.
   */
  public void setSelected(Object[] obj) {
    destModel.removeAllElements();
    for (int i=0; i<obj.length; i++) {
      // removeElement matches with equals and removes only the first match. Values that are not on
      // the left are dropped, and a repeated value moves a second time only if the left held a
      // second equal copy.
      if (origModel.removeElement(obj[i])) {
	destModel.addElement(obj[i]);
      }
    }
  }

  /**
   * There is no way to ensure the order of elements is not changed.
   * So don't try to get the original list by this method.
   */
  public Object[] getSelected() {
    // The returned array is in the current order of the right list, as changed by the up/down
    // buttons.
    return destModel.toArray();
  }

  /**
   * We will copy items from list to obj.
   * @param obj must be big enough for holding all selected items.
   * At most time, you should use getSelectedSize to get the size at
   * first.
   * @return the same array passed by you.
   */
  public Object[] copySelected(Object[] obj) {
    // The array must hold at least getSelectedSize() items or copyInto throws. Slots past that
    // size are left as they were.
    destModel.copyInto(obj);
    return obj;
  }

  public int getSelectedSize() {
    return destModel.size();
  }

  /**
   * Remove both lists.
   */
  public void clear() {
    // The available field is kept, so reset() still restores the left list after clear().
    origModel.clear();
    destModel.clear();
    System.out.println("Both lists cleared");
  }

  /**
   * Remove destModel, and restore origModel to the condition
   * that setAvailable has called.
   */
  public void reset() {
    // setAvailable must have been called before, because a null available fails on obj.length.
    origModel.clear();
    destModel.clear();
    setAvailable(available);
    System.out.println("List reset");
  }

  private void move(JList from, JList to) {
    // The selection is taken as a snapshot before either model changes. Items are added to the end
    // of the target in ascending index order.
    Object[] selection = from.getSelectedValues();
    DefaultListModel fromModel = (DefaultListModel)from.getModel();
    DefaultListModel toModel = (DefaultListModel)to.getModel();
    for (int i=0; i<selection.length; i++) {
      // Never try to do 'a.removeElement(a.getElementAt(i))', it won't
      // work because the content of a has changed. Use 'selection' to
      // get the correct items.
      fromModel.removeElement(selection[i]);
      toModel.addElement(selection[i]);
    }
  }

  /**
   * Prints both lists to standard output, left first, each preceded by its size.
   */
  private void showContent() {
    ListModel lmodel = jListOrig.getModel();
    int s = lmodel.getSize();
    System.out.println("Selection:"+s);
    for (int i=0; i<s; i++) {
      System.out.println(lmodel.getElementAt(i));
    }
    lmodel = jListDest.getModel();
    s = lmodel.getSize();
    System.out.println("Selected:"+s);
    for (int i=0; i<s; i++) {
      System.out.println(lmodel.getElementAt(i));
    }
  }

  public static void main(String[] arg) {
    JFrame jf = new JFrame("Test");
    MovableList mlist = new MovableList();
    String[] data = new String[]{"1","2","3","4","5",};
    mlist.setAvailable(data);
    // Leaves "1","3","4","5" on the left and "2" on the right.
    mlist.setSelected(new String[]{"2",});
    jf.getContentPane().add(mlist);
    jf.pack();
    jf.setVisible(true);
    mlist.showContent();
  }

}
