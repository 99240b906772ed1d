/*
 * Modal Swing dialog for entering or editing one contact, with five labeled text fields above an
 * OK/Cancel bar. A caller fills it with setContact, shows it (setVisible blocks because the dialog
 * is modal), then reads getResult and, on OK_OPTION, getContact. The OK listener checks the phone
 * number and then the name, and only when both pass does it set result to OK_OPTION and hide the
 * dialog. Cancel sets CANCEL_OPTION and hides it.
 */
package tw.org.taltalix.msg;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class ContactDialog extends JDialog {

	private JPanel contenPane = new JPanel();
//群組使用者資料
	private JPanel dataPanel;
	private JTextField userField;
	private JTextField orgField;
	private JTextField phoneField;
	private JTextField emailField;
	private JTextField descriptionField;
//關閉對話視窗結果
	private int result = JOptionPane.CANCEL_OPTION;
//確定與取消按鈕
	private JPanel buttonPanel;
	private JButton okButton;
	private JButton cancelButton;

	/**
	 * The fields exist once this constructor returns, so setContact, getContact and setPKEditable
	 * may be called any time after it.
	 */
	public ContactDialog(JFrame parent) {
		//呼叫父類別建構子, 設定為模式化對話視窗
		super(parent,"聯絡人編輯對話視窗",true);
		//執行初始化元件畫面
		initial();
		//設定畫面大小
		this.setSize(320, 280);
	}

	private void initial() {
		//設定容器及元件之間的位置關係
		contenPane.setLayout(new BorderLayout());
		//設定對話視窗內容畫面
		this.setContentPane(contenPane);
		//設定關閉對話視窗的事件, 按下X時釋放對話視窗
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		/* 將使用者聯絡人資料顯示在對話視窗中, 
		 * 包括：姓名、單位、行動電話、e-mail、補充資訊	 */
		if (dataPanel==null){
			// Five rows of two columns: one label and its field a row.
			this.dataPanel = new JPanel();
			//用網格佈局讓元件可以整齊排列
			dataPanel.setLayout(new GridLayout(5,2,10,5));

			if (phoneField==null) {
				phoneField = new JTextField();
				phoneField.setPreferredSize(new Dimension(100,25));
			}
			if (userField==null) {
				userField = new JTextField();
				userField.setPreferredSize(new Dimension(100,25));
			}
			if (orgField==null) {
				orgField = new JTextField();
				orgField.setPreferredSize(new Dimension(100,25));
			}
			if (emailField==null) {
				emailField = new JTextField();
				emailField.setPreferredSize(new Dimension(100,25));
			}
			if (descriptionField==null) {
				descriptionField = new JTextField();
				descriptionField.setPreferredSize(new Dimension(100,25));
			}
			//將標籤(JLable)與文字輸入框(JTextField) 編排成一個行顯示 	
			this.dataPanel.add(new JLabel("姓名", SwingConstants.LEFT));
			// GridLayout fills cells left to right in add order, so each label sits beside its
			// field no matter what order the fields were created in above.
			this.dataPanel.add(userField);
			this.dataPanel.add(new JLabel("單位", SwingConstants.LEFT));
			this.dataPanel.add(orgField);
			this.dataPanel.add(new JLabel("行動電話", SwingConstants.LEFT));
			this.dataPanel.add(phoneField);
			this.dataPanel.add(new JLabel("電子郵件", SwingConstants.LEFT));
			this.dataPanel.add(emailField);
			this.dataPanel.add(new JLabel("補充說明", SwingConstants.LEFT));
			this.dataPanel.add(descriptionField);
			
			// A plain JPanel uses FlowLayout, so wrapping dataPanel here keeps it at its preferred
			// size instead of letting the CENTER region stretch it.
			JPanel tempPanel = new JPanel();
			tempPanel.add(dataPanel);
			//設定框線的(JPanel)類別, 是多重框線ComnpondBorder空框線與其他框線
			CompoundBorder cUnselectedBorder;
			cUnselectedBorder = new CompoundBorder(new EmptyBorder(5,10,5,10),
			          new EtchedBorder());
			tempPanel.setBorder(cUnselectedBorder);
			this.getContentPane().add(tempPanel, BorderLayout.CENTER);
		}
		if (buttonPanel == null){
			//設定確認與取消按鈕			
			buttonPanel = new JPanel();
			//設定按鈕排列間隔使用固定 20 像素
			buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER,20,8));
			buttonPanel.setAlignmentY(JPanel.CENTER_ALIGNMENT);
			//設定(JPanel)類別, 有外框框線設定
			CompoundBorder cUnselectedBorder = new CompoundBorder(new EmptyBorder(5,10,5,10),
			          new EtchedBorder());
			buttonPanel.setBorder(cUnselectedBorder);

			// In the SOUTH region BorderLayout uses only the preferred height, so the bar is
			// always 60 pixels tall.
			buttonPanel.setPreferredSize(new Dimension(100,60));
			getContentPane().add(buttonPanel, BorderLayout.SOUTH);
			if (this.okButton==null){
				this.okButton = new JButton("確定");
				buttonPanel.add(okButton);
				this.okButton.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
						String text = phoneField.getText();
						//檢查行動電話是否為數字正確
						try{
							// parseInt rejects empty text, letters and spaces, and overflows past
							// 2147483647; a leading zero is dropped, so "0911222333" becomes
							// 911222333 and passes, while "1234567" gives 1234567, which is below
							// 10000000 and fails. The catch handles both parse errors and the
							// thrown range error alike.
							int p = Integer.parseInt(text,10);
							// 判斷電話號碼數字是否正確 至少8位數字
						   if (p<10000000){
							   throw new Exception();
						   }
						}catch(Exception ex){
							JOptionPane.showMessageDialog(ContactDialog.this, "請輸入正確的電話號碼!!!", "警告對話視窗", JOptionPane.WARNING_MESSAGE);
							// Returning leaves the dialog open and result unchanged, so the user
							// can correct the field and press OK again.
							return;
						}					
						//驗證聯絡人名稱是否為空字串
						if (userField.getText().trim().equals("")){
							// trim makes a name of only spaces count as empty; this check runs
							// only after the phone passes, so at most one warning shows per click.
							JOptionPane.showMessageDialog(ContactDialog.this, "請輸入使用者姓名!!!", "警告對話視窗", JOptionPane.WARNING_MESSAGE);
							return;
						}
						//通過所有驗證表示使用者資料正確
						result = JOptionPane.OK_OPTION;
						// Hiding the dialog releases the caller blocked in setVisible(true); the
						// dialog is not disposed, so its fields can still be read.
						ContactDialog.this.setVisible(false);
					}
				});
			}
			if (this.cancelButton==null){
				this.cancelButton = new JButton("取消");
				buttonPanel.add(cancelButton);
				this.cancelButton.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
						//使用者取消紀錄此事件
						result = JOptionPane.CANCEL_OPTION;
						ContactDialog.this.setVisible(false);
					}
				});
			}
		}
	}
	//關閉對話視窗回傳結果
	public int getResult() {
		// Closing with the window's X button does not touch result, so it stays CANCEL_OPTION
		// unless OK passed validation.
		return result;
	}
	//設定使用者聯絡人資料資訊
	public void setContact(Contact user){
		// user must not be null; each field shows whatever its getter returns.
		this.phoneField.setText(user.getMobile());
		this.userField.setText(user.getFullName());
		this.orgField.setText(user.getOrganization());
		this.emailField.setText(user.getEmail());
		this.descriptionField.setText(user.getDescription());
	}
	
	//讀取使用者建立聯絡人資料
	public Contact getContact(){
		// Builds a new Contact on each call.
		Contact contact = new Contact();
		// Text is copied as typed, without trimming, so the returned name may keep leading or
		// trailing spaces.
		contact.setFullName(userField.getText());
		contact.setMobile(phoneField.getText());
		contact.setDescription(descriptionField.getText());
		contact.setEmail(emailField.getText());
		contact.setOrganization(orgField.getText());
		return contact;
	}
	public static void main(String[] args){
		// Standalone preview: opens the dialog over a new empty frame with no contact loaded.
		ContactDialog dialog = new ContactDialog(new JFrame());
		dialog.setSize(320, 280);
		dialog.setVisible(true);
	}
	
	//設定主鍵是否可以修改
	public void setPKEditable(boolean aFlag){
		// Only the phone field's editability changes; name and the other fields stay editable
		// either way.
		phoneField.setEditable(aFlag);
	}

}
