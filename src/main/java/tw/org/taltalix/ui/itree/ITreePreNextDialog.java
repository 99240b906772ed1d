/*
 * Dialog that steps through a given array of tree paths, selecting one at a time in the JTree. The
 * constructor stores the paths and tree, builds the buttons, selects the first path and shows the
 * position as current/total. It then calls setVisible itself, so a modal instance returns only
 * after it is closed. Previous and Next remove the current path from the selection, move
 * currentSelectedIndex, and select and scroll to the new path. They also enable or disable buttons
 * so the index stays within 0 to length-1, while Select All adds every path and closes.
 */
package tw.org.taltalix.ui.itree;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class ITreePreNextDialog extends JDialog implements ActionListener  {
	private JPanel panel1 = new JPanel();
	private JPanel jPanel1 = new JPanel();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JPanel jPanelButton = new JPanel();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JButton jButtonClose = new JButton();
	private JButton jButtonAll = new JButton();
    private JButton jButtonNext = new JButton();
    private JButton jButtonPrev = new JButton();
	private BorderLayout borderLayout1 = new BorderLayout();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabelKey = new JLabel();
    private JLabel jLabelCount = new JLabel();
    
	/**
	 * Tree whose selection is changed; paths selected in it by other means are left as they are,
	 * because only the stepped paths are removed or added.
	 */
	private JTree tree = null;
	private TreePath[] selects = null;
	/**
	 * Index into selects of the path now selected. The label shows it plus one, so index 0 of 3
	 * reads 1/3.
	 */
	private int currentSelectedIndex = 0;
	/**
	 * Decides only whether the Select All button is added; every secondary constructor passes
	 * true.
	 */
	private boolean isCouldSelectAll = false;
	public ITreePreNextDialog(Frame frame,String title,boolean modal,
			TreePath[] selects,String key,JTree tree,boolean isCouldSelectAll) {
		super(frame,title,modal);
		// Any exception during setup is printed and the rest of the block, including pack and
		// setVisible, is skipped, leaving the dialog hidden.
		try {
			this.selects = selects;
			this.isCouldSelectAll = isCouldSelectAll;	
			this.tree = tree;
			// jbInit reads tree and selects, so both are assigned first. It also selects
			// selects[0], so at least one path is needed.
			jbInit();
		    jLabelKey.setText(key);
		    jLabelCount.setText("目前搜尋"+((this.currentSelectedIndex+1))+"/"+selects.length);
			pack();
			setLocationRelativeTo(frame);
            this.setVisible(true);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public ITreePreNextDialog() {
		this(null,"搜尋建構樹",false,null,"測試用",null,true);
	}   
	public ITreePreNextDialog(TreePath[] selects,String key,JTree tree) {
		this(null,"搜尋建構樹",false,selects,key,tree,true);
	}   
	public ITreePreNextDialog(JFrame frame, TreePath[] selects, String key, JTree tree) {
		this(frame, "搜尋建構樹", false, selects, key, tree,true);
	}

	// Component initialization
	private void jbInit() throws Exception {
		// 最底下那列的按鈕
		jPanelButton.setLayout(flowLayout1);
		flowLayout1.setHgap(10);
		jButtonClose.setText("關  閉");
	    jButtonAll.setText("選取全部");
        jButtonNext.setText("下一個");
        jButtonPrev.setText("上一個");
        panel1.setLayout(borderLayout1);
        jLabel1.setText("搜尋的關鍵值為 :");
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setLayout(borderLayout2);
        jPanel2.add(jPanel1, BorderLayout.CENTER);
        jPanel3.setBorder(BorderFactory.createEtchedBorder());
        jPanel3.add(jLabelCount, null);
        jPanel2.add(jPanel3, BorderLayout.EAST);
		this.getContentPane().add(panel1);
		panel1.add(jPanel2, BorderLayout.CENTER);
        jPanel1.add(jLabel1, null);
        jPanel1.add(jLabelKey, null);
		panel1.add(jPanelButton, BorderLayout.SOUTH);
        jPanelButton.add(jButtonPrev, null);
        jPanelButton.add(jButtonNext, null);
		if(isCouldSelectAll){
		 jPanelButton.add(jButtonAll, null);
		}
		jPanelButton.add(jButtonClose, null);
		// The dialog starts at index 0, so Previous begins disabled.
		jButtonPrev.setEnabled(false);
        // Adds the first path without clearing the tree's existing selection.
        tree.addSelectionPath(this.selects[currentSelectedIndex]);
        // 只有一筆結果時沒有下一個
        if(currentSelectedIndex == ( selects.length -1))
        jButtonNext.setEnabled(false);
		this.setSize(200, 75);
        jButtonPrev.addActionListener(this);
        jButtonNext.addActionListener(this);
        // The listener is attached even when the Select All button was not added to the panel.
        jButtonAll.addActionListener(this);
        jButtonClose.addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
	  Object o = e.getSource();
	  if (o == jButtonPrev){
          // Previous is disabled at index 0, so this pre-decrement never goes below 0. Next is
          // re-enabled because moving back always leaves a later path.
          tree.removeSelectionPath(this.selects[currentSelectedIndex]);		
          tree.addSelectionPath(this.selects[--this.currentSelectedIndex]);
          tree.scrollPathToVisible(this.selects[currentSelectedIndex]);		
          jLabelCount.setText("目前搜尋"+((this.currentSelectedIndex+1))+"/"+selects.length);
          if(currentSelectedIndex == 0)
          jButtonPrev.setEnabled(false);
          jButtonNext.setEnabled(true);
      }else if(o == jButtonNext){
          // Mirrors Previous: Next is disabled at the last index, so this pre-increment stays in
          // bounds.
          tree.removeSelectionPath(this.selects[currentSelectedIndex]);		
          tree.addSelectionPath(this.selects[++this.currentSelectedIndex]);
          tree.scrollPathToVisible(this.selects[currentSelectedIndex]);		
          jLabelCount.setText("目前搜尋"+((this.currentSelectedIndex+1))+"/"+selects.length);
          if(currentSelectedIndex == ( selects.length -1))
          jButtonNext.setEnabled(false);
          jButtonPrev.setEnabled(true);
	  }else if (o == jButtonAll) {
		  // Adds all paths at once, keeping the one currently stepped to, then closes.
		  tree.addSelectionPaths(selects);
		  dispose();
	  } else if (o == jButtonClose) {
          dispose();
	  }
	}	
}
