/*
 * Filters a JTree by keyword. runFilter reads the editable combo's text and, when it differs from
 * the last keyword, passes it to reconstructTree. That method searches the root captured by
 * setTree, collects the matching paths, builds a new root from them and installs it in the tree's
 * DefaultTreeModel. Because oldRoot is fixed when setTree runs, every filter searches the full
 * original tree, not the previous result. Keywords that matched something are added to the combo's
 * history model. The Go button always runs the filter, while combo action events run it only every
 * second time, and an item selection resets that toggle.
 */
package tw.org.taltalix.ui.itree;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Stack;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import tw.org.taltalix.ui.treeutil.TreeSearchUtil;

public class ITreeFilterPanel extends JPanel implements ActionListener,ItemListener{
	private static final long serialVersionUID = 1L;

	private JComboBox jComboBoxValue = null;
	private JButton jButtonGo = null;
	
    /**
     * Last text filtered on; runFilter skips the search while the combo text still equals it.
     */
    private String keyword = "";
    /**
     * Toggle for combo action events: when false, an event only flips it to true; when true, the
     * event runs the filter and flips it back. itemStateChanged forces it to false on each
     * selection.
     */
    private boolean isRunFilter = false;
    private JTree tree;
    /**
     * Root of the unfiltered tree, taken in setTree; reconstructTree always starts from here and
     * needs it non-null.
     */
    private DefaultMutableTreeNode oldRoot = null; 
    private MyListModel myListModel;
	public ITreeFilterPanel() {
		super();
		this.initialize();
	}
	
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(177,27);
		this.setPreferredSize(new Dimension(177,35));
		this.add(getJComboBoxValue(), BorderLayout.CENTER);
		this.add(getJButtonGo(), BorderLayout.EAST);
	}
	
	private JComboBox getJComboBoxValue() {
		if (jComboBoxValue == null){
			jComboBoxValue = new JComboBox();
			jComboBoxValue.setEditable(true);
			jComboBoxValue.setMaximumRowCount(10);
			jComboBoxValue.setToolTipText("輸入過濾條件");
			jComboBoxValue.setModel(getMyListModel());
			jComboBoxValue.setPreferredSize(new Dimension(150,27));
	        jComboBoxValue.addItemListener(this);
			jComboBoxValue.addActionListener(this);
		}
		
		return jComboBoxValue;
	}
	private MyListModel getMyListModel(){
		if (this.myListModel == null){
			myListModel = new MyListModel();
		}
		return myListModel;
	}
	private JButton getJButtonGo() {
		if (this.jButtonGo == null){
			this.jButtonGo = new JButton();
			this.jButtonGo.setIcon(new ImageIcon(getClass().getResource("/resource/itree/go.gif")));
			this.jButtonGo.setPreferredSize(new Dimension(27,27));
			this.jButtonGo.setToolTipText("開始過濾");
			this.jButtonGo.addActionListener(this);
		}
		return jButtonGo;
    }
    
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if(obj == this.jButtonGo){
			runFilter();
		}else if(obj == jComboBoxValue){
		   // Alternates on combo actions. Example: starting false, event A sets it true without
		   // filtering, then event B runs runFilter and sets it false, unless an item selection
		   // between them has already cleared it.
		   if(isRunFilter){
			  runFilter();
			  isRunFilter = !isRunFilter;
		   }else{
			  isRunFilter = !isRunFilter; 
		   }
		}
	}
	
	public void runFilter(){
		Object item = jComboBoxValue.getSelectedItem();
		// A null selection is treated as the empty string, so the equals check below never sees
		// null.
		if(item == null) item = "";
        if(!keyword.equals(item)){
    		// The keyword is stored before the search, so a text that matched nothing is still
    		// remembered and entering it again is skipped.
    		keyword = (String)item;
            System.out.println("輸入的值："+keyword);
            if(tree != null){
            	// The tree is replaced only when reconstructTree finds a match, and only then is
            	// the keyword added to the history.
            	if(reconstructTree(tree,keyword))
                   myListModel.addItem(keyword);
            }
        }
	}
    /**
      * 由於是樹狀的結構，所以決定先採用回溯法進行Search資料的方法。<br>
      * 原理是先從Root一層一層的找，每層再把基本上有找到的到ArrayList預存。<br>
      * 最後SearchBack之後，根據ArrayList裡的資料把它加到New Tree上即可。<br>
      * (以個人的程式碼修正習慣上，再把它轉回原來的Tree，並非重新產生它，以保留狀態和其他額外的指定。)
      * @param srcTree
      * @param key
      */
    public boolean reconstructTree(JTree srcTree,String key){
    	// Returns true after installing the filtered root, or false with the tree untouched when
    	// nothing matches. Phase one walks oldRoot depth first and phase two merges the collected
    	// paths under newRoot.
    	DefaultMutableTreeNode newRoot = null;
    	SearchNode tmpSNode = null;
    	ArrayList<TreePath> back = new ArrayList<TreePath>();
    	Stack<SearchNode> stack = new Stack<SearchNode>();

        // The new root copies the old root's text and shares its user object, so the filtered tree
        // keeps the same root label.
        newRoot = new DefaultMutableTreeNode(oldRoot.toString()); //建立新Root
        newRoot.setUserObject(oldRoot.getUserObject());
        // The root starts as a non-target, so it is tested against the keywords like any other
        // node.
        SearchNode rootNode = new SearchNode(oldRoot,false); //PUSH 最初的Root進去
        stack.push(rootNode);
    	// Space-separated words are passed together to TreeSearchUtil.searchKeywords; for example
    	// "road A" becomes {"road","A"}.
    	String[] keys = key.split(" ");
    	while(stack.size() > 0){
    	  tmpSNode = stack.pop();
    	  DefaultMutableTreeNode tmpNode = tmpSNode.getNode();
    	  // Nodes under a matched ancestor are not tested. Leaves are recorded as results and
    	  // inner nodes are only expanded, so a match keeps its whole subtree down to every leaf.
    	  if(tmpSNode.isTarget()){
    		  if(tmpNode.isLeaf()){
    			  back.add(new TreePath(tmpNode.getPath()));
    		  }else{
    	 // Children are pushed last to first so they pop in their original order, which keeps both
    	 // the results and the rebuilt children in tree order.
    	 for(int i = (tmpNode.getChildCount()-1);i >= 0;i--){
    	   stack.push(new SearchNode((DefaultMutableTreeNode) tmpNode.getChildAt(i),true));
    	 }
    		  }
    		continue; // 目標節點已處理完，直接執行下一個Node進行測試。
    	  }
    	  
    	  String nodeStr = tmpNode.toString();
    	  if(TreeSearchUtil.searchKeywords(nodeStr,keys)){
    		 // A matching node's own path is recorded even when it is not a leaf, and its children
    		 // are pushed as targets. Example: root R (no match) with child A matching over leaves
    		 // a1 and a2 yields the paths R/A, R/A/a1 and R/A/a2.
    		 back.add(new TreePath(tmpNode.getPath()));
    		 if(!tmpNode.isLeaf()){
    	for(int i = (tmpNode.getChildCount()-1);i >= 0;i--){
    	  stack.push(new SearchNode((DefaultMutableTreeNode) tmpNode.getChildAt(i),true));
    	}
    		 }
    	  }else{
       	// Non-matching inner nodes pass the non-target flag down, so each of their descendants is
       	// tested on its own.
       	if(!tmpNode.isLeaf()){
      for(int i = (tmpNode.getChildCount()-1);i >= 0;i--){
        stack.push(new SearchNode((DefaultMutableTreeNode) tmpNode.getChildAt(i),false));
      }
       	}
    	  }
    	}
    	
    	// With no recorded path, the tree keeps its current model and root.
    	if(back.size() <= 0){
    		System.out.println("基本上沒有找到符合的資料，就回去吧..");
    		return false;
    	}
    	
        //精簡上不把它分兩階段，把它一次作完
    	DefaultMutableTreeNode currentLevel = null;
    	DefaultMutableTreeNode currentPathObj = null;
    	// Each path is replayed from newRoot. Index 0 is the old root and maps to newRoot; every
    	// later component is looked up among currentLevel's children by text and created only if
    	// absent. So R/A/a1 and R/A/a2 share a single A node.
    	for(TreePath path : back){
    	  currentLevel = null; //當層數&節點 (初始root,無)
    	  currentPathObj = null; //右層數&節點 (當下的節點)
    	  for(int i = 0;i < path.getPathCount();i++){
    	    currentPathObj = (DefaultMutableTreeNode) path.getPathComponent(i); //取出路徑中相對的之DefaultMutableTreeNode Object
    	    if(i == 0){ // 特殊處理
    	    	//root在一開始已經處理過了
    	    	currentLevel = newRoot;
    	    }else{ // 節點 (判斷節點的存在,不存在就自行加入，存在就設置currentLevel...)
    	    	boolean isFound = false;
    	    	for(int y = 0;y < currentLevel.getChildCount();y++){
    	    	  // Matching is by text, not identity, so two original siblings with equal text
    	    	  // are merged into one node in the filtered tree.
    	    	  if(currentPathObj.toString().equals(currentLevel.getChildAt(y).toString())){
    	    		 isFound = true;
    	    		 currentLevel = (DefaultMutableTreeNode)currentLevel.getChildAt(y);
    	    		 break;
    	    	  }
    	    	}
    	    	if(!isFound){
    	    	  DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(currentPathObj.toString());
    	    	  // The copy shares the original's user object but none of its children; only
    	    	  // nodes on recorded paths are added.
    	    	  newNode.setUserObject(currentPathObj.getUserObject());
    		      currentLevel.add(newNode);
    		      currentLevel = newNode;
    	    	}
    	    }
    	  }
    	}
        //就是重新產生新的Tree吧...重整後再換新。
    	DefaultTreeModel treeModel = (DefaultTreeModel)srcTree.getModel();
    	treeModel.setRoot(newRoot);
    	treeModel.reload();
    	return true;
    }

    /**
     * Demo that wires a panel to a default JTree; setTree runs before any filtering so that
     * oldRoot is captured.
     */
    public static void main(String[] args) {
      JFrame test = new JFrame();
      JTree tree = new JTree();
      ITreeFilterPanel panel = new ITreeFilterPanel();
      panel.setTree(tree);
      test.getContentPane().add(panel, BorderLayout.NORTH);
      test.getContentPane().add(new JScrollPane(tree), BorderLayout.CENTER);
      test.pack();
      test.setVisible(true);
    }

    public void itemStateChanged(ItemEvent e) {
    	// Any selection clears the toggle, so the next combo action arms it instead of filtering.
    	if(e.getStateChange() ==  ItemEvent.SELECTED )
            isRunFilter = false;
    }
    public void setTree(JTree tree){
    	this.tree = tree;
      // A null tree leaves oldRoot as it was, and runFilter then skips the search because tree is
      // null.
      if(tree != null){	
    	this.oldRoot = (DefaultMutableTreeNode)tree.getModel().getRoot();
      }
    }
    /**
     * Stack entry for reconstructTree that pairs a node with whether one of its ancestors already
     * matched.
     */
    class SearchNode{
      DefaultMutableTreeNode node;
      boolean target; //是否是目標 (如果是目標的話，其子節點就要全部裝進去符合啦...)
      
      public SearchNode(DefaultMutableTreeNode node,boolean target){
    	  this.node = node;
    	  this.target = target;
      }
      public DefaultMutableTreeNode getNode(){
    	 return this.node;
      }
      public boolean isTarget(){
    	 return this.target;
      }
    }
    class MyListModel extends DefaultComboBoxModel{
    	/**
    	 * History shown in the combo; getElementAt and getSize read this list instead of the
    	 * superclass storage.
    	 */
    	ArrayList<String> data = new ArrayList<String>();
    	public void addItem(String item){
    	  // Duplicates are not added again, but a change event is still fired over the range 0 to
    	  // the list size.
    	  if(!data.contains(item))
    	    data.add(item);
    	   fireContentsChanged(jComboBoxValue,0,data.size());
    	}
        public Object getElementAt(int index){
        	return data.get(index);
        }
        public int getSize() {
            return data.size();
        }
    }
    
}
