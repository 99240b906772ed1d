/*
 * Builds a window that shows the rule tree on the left and an editor for the selected rule on the
 * right, with buttons to add, delete and edit rules and a file menu to save, print or exit.
 * Selecting a tree node loads that rule and its ancestor path into the editor. Edit mode locks the
 * tree and its buttons until OK saves the edited rule through the tree model or Cancel discards
 * the edit. Every action works on the current tree selection.
 */
package tw.org.taltalix.rbm;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class RuleBaseManagerFrame extends JFrame {
	private boolean editable=false;
	protected JMenuBar tmenubar=new JMenuBar();
	protected JTree ruleTree;
	protected RuleBaseTreeModel ruleModel=new RuleBaseTreeModel();
	protected JTextField fullName=new JTextField();
	protected RuleEditorPanel ruleEditor=new RuleEditorPanel();
	protected JButton addBtn=new JButton("新增");
	protected JButton delBtn=new JButton("刪除");
	protected JButton editBtn=new JButton("修改");
	JButton okBtn=new JButton("確定");
	JButton cancelBtn=new JButton("取消");
	public RuleBaseManagerFrame(){
		super("反應計畫規則庫管理");
		Container cp=getContentPane();
		JPanel rightPane=new JPanel();
		rightPane.setLayout(new BorderLayout());
		JPanel pname=new JPanel();
		pname.setLayout(new BorderLayout());
		pname.add(new Label("規則路徑"),"West");
		pname.add(fullName,"Center");
		fullName.setEditable(false);
		rightPane.add(pname,"North");
		rightPane.add(ruleEditor,"Center");
		JPanel jp=new JPanel();
		jp.add(okBtn);
		jp.add(cancelBtn);
		rightPane.add(jp,"South");

		JPanel treePane=new JPanel();
		treePane.setLayout(new BorderLayout());
		ruleTree=new JTree(ruleModel);
		treePane.add(new JScrollPane(ruleTree),"Center");
		JPanel p=new JPanel();
		p.add(addBtn);
		p.add(delBtn);
		p.add(editBtn);
		treePane.add(p,"South");
		JSplitPane spane=new JSplitPane();
		spane.setRightComponent(rightPane);
		spane.setLeftComponent(treePane);
		spane.setDividerLocation(250);
		spane.setDividerSize(4);
		cp.add(spane,"Center");
		// One listener serves all five buttons and chooses the action by the event source.
		ActionListener act=new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				if(ae.getSource()==addBtn){
					addRuleObject();
				}else if(ae.getSource()==delBtn){
					removeRuleObject();
				}else if(ae.getSource()==editBtn){
					setEditable(true);
				}else if(ae.getSource()==okBtn){
					update();
				}else if(ae.getSource()==cancelBtn){
					cancel();
				}
			}
		};
		addBtn.addActionListener(act);
		delBtn.addActionListener(act);
		editBtn.addActionListener(act);
		okBtn.addActionListener(act);
		cancelBtn.addActionListener(act);
		// Any change of selection, including the one made at the end of construction, loads the
		// chosen node into the editor.
		ruleTree.addTreeSelectionListener(new TreeSelectionListener(){
			public void valueChanged(TreeSelectionEvent e) {
				setRuleObject(e.getPath().getLastPathComponent());
			}
		});
		setJMenuBar(tmenubar);
		ActionListener act2=new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				String cmd=ae.getActionCommand();
				if(cmd.equals("SAVE")){
					TreePath path=ruleTree.getSelectionModel().getSelectionPath();
					if(path==null) return;
					Object ruleobj=path.getLastPathComponent();
					FileDialog fd=new FileDialog(RuleBaseManagerFrame.this,"存檔...",FileDialog.SAVE);
					// The suggested file name is the node's text, so a rule named R gives R.xml.
					fd.setFile(ruleobj.toString()+".xml");
					fd.setVisible(true);
					try {
						if(fd.getFile()!=null){
							saveRuleObject(fd.getDirectory()+"/"+fd.getFile(),ruleobj);
						}
					} catch (IOException e) {
						JOptionPane.showMessageDialog(RuleBaseManagerFrame.this, "存檔失敗!\n"+e,
								"存檔失敗!",JOptionPane.ERROR_MESSAGE);
					}
				}else if(cmd.equals("PRINT")){
					TreePath path=ruleTree.getSelectionModel().getSelectionPath();
					if(path==null) return;
					Object ruleobj=path.getLastPathComponent();
					// Print writes the selection to a fixed temporary file and hands it to the
					// Windows command shell, which opens it with the program the system links to
					// .xml files.
					String tempfile="c:/temp/rbmtemp.xml";
					try {
						saveRuleObject(tempfile,ruleobj);
						Runtime.getRuntime().exec("cmd /c "+tempfile);
					} catch (IOException e) {
						JOptionPane.showMessageDialog(RuleBaseManagerFrame.this, "列印失敗!\n"+e,
								"列印失敗!",JOptionPane.ERROR_MESSAGE);
					}
				}else if(cmd.equals("EXIT")){
					System.exit(0);
				}
			}
		};
		JMenu fileMenu=new JMenu("檔案");
		tmenubar.add(fileMenu);
		JMenuItem mi=new JMenuItem("存檔");
		mi.setActionCommand("SAVE");
		// Items are inserted at explicit positions: save, print, a separator, then close.
		fileMenu.insert(mi, 0);
		mi.addActionListener(act2);
		mi=new JMenuItem("列印");
		mi.setActionCommand("PRINT");
		fileMenu.insert(mi, 1);
		mi.addActionListener(act2);
		fileMenu.insertSeparator(2);
		mi=new JMenuItem("關閉");
		mi.setActionCommand("EXIT");
		mi.addActionListener(act2);
		fileMenu.insert(mi, 3);
		
		JMenu setting=new JMenu("設定");
		tmenubar.add(setting);
		
		
		// Row 0 is the root, so the window opens with the root selected, expanded and read-only.
		ruleTree.setSelectionRow(0);
		ruleTree.expandRow(0);
		setEditable(false);
	}
	/**
	 * Non-Rule nodes are ignored. The path text lists every ancestor returned by getPath but skips
	 * the rule itself, so ancestors A and B above rule C give /A/B/.
	 */
	void setRuleObject(Object o){
		if(o instanceof Rule){
			Rule rule=(Rule)o;
			RuleBaseService rbsvc=RuleBaseService.getInstance();
			List<Rule> path=rbsvc.getPath(rule.getRuleId());
			StringBuilder pathName=new StringBuilder("/");
			if(path!=null) for(Rule parent:path){
				if(parent.getRuleId()!=rule.getRuleId()){
					pathName.append(parent.getName());
					pathName.append("/");
				}
			}
			fullName.setText(pathName.toString());
			ruleEditor.setRule(rule);
		}
	}
	void addRuleObject(){
		TreePath path=ruleTree.getSelectionModel().getSelectionPath();
		if(path==null) return;
		Object parent=path.getLastPathComponent();
		Object newRuleObj=null;
		String name = JOptionPane.showInputDialog(RuleBaseManagerFrame.this,
				"請輸入規則名稱", "新增規則", JOptionPane.QUESTION_MESSAGE);
		// A cancelled dialog returns null and a blank name is rejected, so neither one creates a
		// rule.
		if(name!=null && !name.trim().equals("")){
			newRuleObj=ruleModel.addRule((Rule)parent, name);
			if(newRuleObj==null) return;
			// The new rule is selected under its parent and edit mode starts at once so its
			// details can be filled in.
			ruleTree.setSelectionPath(path.pathByAddingChild(newRuleObj));
			setEditable(true);
		}
	}
	void removeRuleObject(){
		TreePath path=ruleTree.getSelectionModel().getSelectionPath();
		if(path==null || path.getParentPath()==null) return; // 根節點不能刪除
		Object ruleobj=path.getLastPathComponent();
		int yes=JOptionPane.showConfirmDialog(RuleBaseManagerFrame.this,
				"確定要刪除這項規則?", "刪除規則", JOptionPane.YES_NO_OPTION);
		if(yes==JOptionPane.YES_OPTION){
			// The parent is the next-to-last node on the selected path.
			Rule parent=(Rule)path.getPathComponent(path.getPathCount()-2);
			ruleModel.removeRule(parent, (Rule)ruleobj);
		}
		// The selection moves to the parent whether or not the user confirmed the delete.
		ruleTree.setSelectionPath(path.getParentPath());
		ruleTree.expandPath(path.getParentPath());
	}
	/**
	 * A Rule is written alone; any other node has each of its children collected through the model
	 * and written together.
	 */
	void saveRuleObject(String file, Object ruleobj)throws IOException{
		if(ruleobj==null) return;
		if(ruleobj instanceof Rule){
			RuleOutputWriter rw=new RuleOutputWriter();
			rw.writeXML((Rule)ruleobj,file);
		}else{
			Rule[] all=new Rule[ruleModel.getChildCount(ruleobj)];
			for(int i=0;i<all.length;i++){
				all[i]=(Rule)ruleModel.getChild(ruleobj, i);
			}
			RuleOutputWriter rw=new RuleOutputWriter();
			rw.writeXML(all,file);
		}
	}
	void update(){
		// Edit mode ends before the edited rule is read and saved; the editor then holds the rule
		// as the server saved it.
		setEditable(false);
		Rule r=ruleEditor.getRule();
		ruleModel.updateRule(r);
		ruleModel.valueForPathChanged(ruleTree.getSelectionModel().getSelectionPath(), null);
		setRuleObject(RuleBaseService.getInstance().findRuleById(r.getRuleId()));
	}
	void cancel(){
		setEditable(false);
		ruleEditor.cancel();
	}
	/**
	 * The tree and its three buttons are enabled exactly when the editor and OK/Cancel are not, so
	 * the selection cannot change during an edit.
	 */
	public void setEditable(boolean ed){
		editable=ed;
		ruleTree.setEnabled(!editable);
		addBtn.setEnabled(!editable);
		delBtn.setEnabled(!editable);
		editBtn.setEnabled(!editable);
		ruleEditor.setEnabled(editable);
		okBtn.setEnabled(editable);
		cancelBtn.setEnabled(editable);
	}
	/**
	 * Sizes the frame to 800 by 600 after pack and ends the program when the window closes.
	 */
	public static void main(String[] arg){
		RuleBaseManagerFrame rbmf=new RuleBaseManagerFrame();
		rbmf.pack();
		rbmf.setSize(800, 600);
		rbmf.setDefaultCloseOperation(EXIT_ON_CLOSE);
		rbmf.setLocationByPlatform(true);
		rbmf.setVisible(true);
	}
}
