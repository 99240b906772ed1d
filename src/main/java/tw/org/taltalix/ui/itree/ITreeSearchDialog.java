/*
 * Modal dialog that asks for a search keyword, which kinds of node to search, and whether results
 * are stepped through one by one or selected at once. Its constructor shows the dialog itself and,
 * being modal, returns only after OK, Cancel or closing. The caller therefore reads getResult,
 * getKey, getCondition and getSelectionType straight after construction. OK is enabled only while
 * the trimmed keyword is non-empty and at least one condition box is checked, tracked by isSetKey
 * and isSetCon. The choices are reported as ITreeSearchUtil constants.
 */
package tw.org.taltalix.ui.itree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ITreeSearchDialog extends JDialog implements ActionListener,ItemListener{
	private JPanel panel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanelCondition = new JPanel();
	private JPanel jPanelButton = new JPanel();
	private FlowLayout flowLayout1 = new FlowLayout();
	private JButton jButtonOK = new JButton();
	private JButton jButtonCancel = new JButton();
	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JLabel jLabel1 = new JLabel();
	private JTextField jTextFieldKey = new JTextField();
	private FlowLayout flowLayout2 = new FlowLayout();
	private JPanel jPanel2 = new JPanel();
	private JPanel jPanel3 = new JPanel();
	private JCheckBox jCheckBoxNode = new JCheckBox();
	private JCheckBox jCheckBoxDevice = new JCheckBox();
	private JCheckBox jCheckBoxAll = new JCheckBox();
	private GridLayout gridLayout1 = new GridLayout();
	private GridLayout gridLayout2 = new GridLayout();
	private JRadioButton jRadioButtonDiv = new JRadioButton();
	private JRadioButton jRadioButtonAll = new JRadioButton();
	private TitledBorder titledBorder1;
	private Border border2;
	private TitledBorder titledBorder2;
	private ButtonGroup bg = new ButtonGroup();
	
	/**
	 * Set to CANCEL in jbInit; only OK or Enter in the key field set OK, so closing the window any
	 * other way reports CANCEL.
	 */
	private int result;//回傳處理結果,使後能判斷使用者是否按下確定鈕.
	/**
	 * Recomputed from the trimmed text on each key release, so a key made only of spaces keeps OK
	 * disabled.
	 */
	private boolean isSetKey = false;//設定關鍵字是否有值..
	/**
	 * Starts true because the device box is checked by default.
	 */
	private boolean isSetCon = true;//設定搜尋條件是否有勾選..
	
	public static final int OK = 0;
	public static final int CANCEL = 1;
	
	/**
	 * Both public constructors pass modal as true, which makes setVisible block until dispose is
	 * called.
	 */
	private ITreeSearchDialog(Frame frame,String title,boolean modal) {
		super(frame,title,modal);
		try {
			jbInit();
			pack();
			setLocationRelativeTo(frame);
            this.setVisible(true);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}  
	public ITreeSearchDialog() {
		this(null,"搜尋建構樹",true);
	} 
	public ITreeSearchDialog(JFrame frame) {
		this(frame, "搜尋建構樹", true);
	}
	// Component initialization
	private void jbInit() throws Exception {
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"搜尋條件");
		border2 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		titledBorder2 = new TitledBorder(border2,"選取方式");
		panel1.setLayout(borderLayout1);
		//按鈕所屬的Panel
		jPanelButton.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		flowLayout1.setHgap(30);
		jButtonOK.setText("確  定");
		jButtonCancel.setText("取  消");
		
		jPanel1.setLayout(flowLayout2);
		jPanelCondition.setLayout(borderLayout3);
		jLabel1.setText("請輸入要查找的關鍵字:");
        jTextFieldKey.setPreferredSize(new Dimension(180,23));
		flowLayout2.setAlignment(FlowLayout.LEFT);
		flowLayout2.setHgap(10);
		jCheckBoxNode.setText("搜尋路徑(路段)");
		jCheckBoxDevice.setText("搜尋節點(設備)");
		jCheckBoxAll.setText("搜尋全部");
        // Two-by-two grid holding the three condition boxes in the order Device, All, Node, which
        // leaves one cell empty.
        jPanel2.setLayout(gridLayout1);
        gridLayout1.setColumns(2);
        gridLayout1.setRows(2);
        jPanel3.setLayout(gridLayout2);
        gridLayout2.setColumns(1);
        gridLayout2.setRows(2);
	    jPanel2.setBorder(titledBorder1);
	    jRadioButtonDiv.setText("逐一單選");
        jRadioButtonAll.setText("一次全部選取");
        jPanel3.setBorder(titledBorder2);
		jPanelButton.add(jButtonOK, null);
		jPanelButton.add(jButtonCancel, null);
		this.getContentPane().add(panel1);
        
		this.panel1.add(jPanelCondition, BorderLayout.CENTER);
		this.panel1.add(jPanelButton, BorderLayout.SOUTH);
		
        jPanelCondition.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jLabel1, null);
		jPanel1.add(jTextFieldKey, null);
        jPanelCondition.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(jCheckBoxDevice, null);
		jPanel2.add(jCheckBoxAll, null);
		jPanel2.add(jCheckBoxNode, null);
		jPanelCondition.add(jPanel3, BorderLayout.EAST);
        jPanel3.add(jRadioButtonDiv, null);
        jPanel3.add(jRadioButtonAll, null);
        // The group keeps one selection mode chosen at a time; Div is selected below as the
        // default.
        bg.add(jRadioButtonAll);
        bg.add(jRadioButtonDiv);  
		// Initial state: Device is checked and the key is empty, so OK stays disabled until text
		// is typed.
		jButtonOK.setEnabled(false);
        jRadioButtonDiv.setSelected(true);
        jCheckBoxDevice.setSelected(true);
        result = CANCEL;
		//設定視窗大小
		this.setSize(370,200);
		//新增監聽事件
		jButtonOK.addActionListener(this);
		jButtonCancel.addActionListener(this);
		jCheckBoxAll.addItemListener(this);
		jCheckBoxDevice.addItemListener(this);
		jCheckBoxNode.addItemListener(this);
		jTextFieldKey.addActionListener(this);
        // After each key release, isSetKey is recomputed and combined with isSetCon to enable OK.
        jTextFieldKey.addKeyListener(new KeyAdapter(){
        	public void keyReleased(KeyEvent e){
        		if(jTextFieldKey.getText().trim().equals(""))
                   isSetKey = false;
        		else
                   isSetKey = true;
        		jButtonOK.setEnabled(isSetKey & isSetCon);
        	}
        });
	}
	//設定事件處理常式
	public void actionPerformed(ActionEvent e) {
	  Object o = e.getSource();
	  if (o == jButtonOK){
        result = OK;
		dispose();
	 }else if (o == jButtonCancel) {
		result = CANCEL;
        dispose();
	 }else if(o == jTextFieldKey){
        // Enter accepts any non-empty text, untrimmed and without checking isSetCon, so the dialog
        // can return OK with no condition checked. getCondition then falls back to CON_LEAF.
        if(jTextFieldKey.getText() != null && jTextFieldKey.getText().length() > 0){
        	result = OK;
        	dispose();	
        }
	 }
	}
	//設定事件處理常式
	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();
		// Checking All checks and locks Device and Node; unchecking All unlocks them but leaves
		// them checked.
		if(o == jCheckBoxAll){
			if(e.getStateChange() == ItemEvent.DESELECTED){
                jCheckBoxDevice.setEnabled(true);
                jCheckBoxNode.setEnabled(true);
			}else{
                jCheckBoxDevice.setSelected(true);
                jCheckBoxDevice.setEnabled(false);
                jCheckBoxNode.setSelected(true);
                jCheckBoxNode.setEnabled(false);
			}
		}
		// Recomputed after every box change, including any events raised by the setSelected calls
		// above.
		if((!jCheckBoxDevice.isSelected()) && (!jCheckBoxAll.isSelected()) && (!jCheckBoxNode.isSelected())){
			isSetCon = false;
		}else{
            isSetCon = true;
		}
		jButtonOK.setEnabled(isSetKey & isSetCon);
	}
	public String getKey(){
		return jTextFieldKey.getText();
	}
	/**
	 * Returns CON_ALL for All, CON_LEAF for Device and CON_TREENODE for Node. Device wins over
	 * Node, so both checked without All still returns CON_LEAF.
	 */
	public int getCondition(){
		/*
		 * jCheckBoxAll:全選
		 * jCheckBoxDevice:設備
		 * jCheckBoxNode:路徑
		 */
		if(jCheckBoxAll.isSelected()){
			return ITreeSearchUtil.CON_ALL;
		} else{
			if(jCheckBoxDevice.isSelected()){
				return ITreeSearchUtil.CON_LEAF;
			} else{
				if(jCheckBoxNode.isSelected()){
					return ITreeSearchUtil.CON_TREENODE;
				} else{//預設上直接使用搜尋設備的動作
					// Reached only when no box is checked, a state that the Enter path in
					// actionPerformed allows.
					return ITreeSearchUtil.CON_LEAF;
				}
			}
		}
	}
    /**
     * Returns TYPE_SINGLE for jRadioButtonDiv, the default, and TYPE_MULTIPLE for jRadioButtonAll.
     */
    public int getSelectionType(){
     	if(jRadioButtonDiv.isSelected()){
     		return ITreeSearchUtil.TYPE_SINGLE;
     	}else{
     		return ITreeSearchUtil.TYPE_MULTIPLE;
     	}
    }
	public int getResult(){
		return result;
	}
	public static void main(String[] args) {
	   // The constructor blocks until the modal dialog closes, so getResult reflects the user's
	   // choice.
	   ITreeSearchDialog test = new ITreeSearchDialog();
       if(test.getResult() == ITreeSearchDialog.OK){
           System.out.println("關鍵字:"+test.getKey());
           System.out.println("選取的方式："+test.getSelectionType());          	  
       }else{
          System.out.println("按下取消呀~~~");
       }
	}
}
