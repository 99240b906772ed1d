/*
 * Modal Swing wizard that shows one WizardPanel at a time in a CardLayout and asks a WizardModel
 * which panel follows each step and whether Next, Back or Finish may go ahead. Cards are built
 * lazily on a first visit and reused when the user comes back. With no first panel a placeholder
 * card is shown and only Cancel stays enabled. When the model fires a change, all cards are
 * rebuilt.
 */
package tw.org.taltalix.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 這是一個簡易的精靈對話視窗
 * @see tw.org.taltalix.ui.WizardPanel
 * @see tw.org.taltalix.ui.WizardModel
 * @see tw.org.taltalix.ui.DefaultWizardModel
 */
public class WizardDialog
	extends JDialog
	implements ActionListener, WizardModelListener {
	/**
	 * CardLayout
	 */
	CardLayout deck = new CardLayout();
	/**
	 * 牌
	 */
	JPanel editPane = new JPanel();
	/**
	 * 放WizardPanel的地方
	 */
	Vector panelSet = new Vector();
	/**
	 * The placeholder card and label are static, so every dialog of this class shares one instance
	 * of each.
	 */
	static JPanel noPanel = new JPanel();
	static JLabel noLabel = new JLabel("沒有任何畫面");
	JButton next = new JButton("下一步");
	JButton prev = new JButton("上一步");
	JButton done = new JButton("完成");
	JButton quit = new JButton("取消");
	int currentStep = 0;
	/**
	 * Counts the cards built after the first, so while panels exist panelSet holds addedPanelNum +
	 * 1 cards. Next builds a new card only when currentStep has reached this count.
	 */
	int addedPanelNum = 0;
	boolean isSet = false;
	WizardModel wm;
	Frame parent;
	/**
	 * Parent frame size and location, or the whole screen at the origin, captured once here and
	 * used to center the dialog on every step.
	 */
	Dimension parentDim;
	Point parentPoint;
	/**
	 * @param title 對話視窗的標題
	 * @param panels 要顯示的WidzardPanel的陣列
	 */
	public WizardDialog(String title, WizardPanel[] panels) {
		this(null, title, panels);
	}
	/**
	 * @param parent 父對話視窗,沒有的話可以輸入null
	 * @param title 對話視窗的標題
	 * @param model 要顯示的WidzardModel
	 */
	public WizardDialog(Frame parent, String title, WizardModel model) {
		// The true flag makes the dialog modal, so setVisible(true) blocks the caller until Finish
		// or Cancel hides it.
		super(parent, title, true); //WizardDialog的父元件
		this.parent = parent;
		if (parent == null) {
			parentDim = Toolkit.getDefaultToolkit().getScreenSize();
			parentPoint = new Point(0, 0);
		} else {
			parentDim = parent.getSize();
			parentPoint = parent.getLocation();
		}
		wm = model;
		wm.addWizardModelListener(this);
		init();
	}
	/**
	 * @param parent 父對話視窗,沒有的話可以輸入null
	 * @param title 對話視窗的標題
	 * @param panels 要顯示的WidzardPanel的陣列
	 */
	public WizardDialog(Frame parent, String title, WizardPanel[] panels) {
		super(parent, title, true);//WizardDialog的父元件
		// Null entries are replaced with TestPanel cards, written back into the caller's array:
		// blue at even indexes and white at odd, so three nulls give blue, white, blue.
		for (int i = 0; i < panels.length; i++) {
			if (panels[i] == null) {
				panels[i] = new TestPanel();
				if (i % 2 == 0) {
					panels[i].setBackground(Color.blue);
				} else {
					panels[i].setBackground(Color.white);
				}
			}
		}
		this.parent = parent;
		if (parent == null) {
			parentDim = Toolkit.getDefaultToolkit().getScreenSize();
			parentPoint = new Point(0, 0);
		} else {
			parentDim = parent.getSize();
			parentPoint = parent.getLocation();
		}
		wm = new DefaultWizardModel(panels);
		wm.addWizardModelListener(this);
		init();
	}
	/**
	 * 初始化WizardDialog
	 */
	public void init() {
		editPane.setLayout(deck);
		// The model is asked with step -1 for the panel that comes first. If it has none, only the
		// placeholder and an enabled Cancel button remain.
		if (!wm.hasMorePanel(-1)) {
			noPanel.setLayout(new BorderLayout());
			noLabel.setHorizontalAlignment(JLabel.CENTER);
			noPanel.add(noLabel, java.awt.BorderLayout.CENTER);
			editPane.add(noPanel, "noPanel");
			panelSet.add(noPanel);
			prev.setEnabled(false);
			next.setEnabled(false);
			done.setEnabled(false);
			getContentPane().add(editPane, BorderLayout.CENTER);
			deck.show(editPane, "noPanel");
		} else {
			WizardPanel tmp = wm.getNextPanel(-1);
			editPane.add(tmp, "Step" + currentStep);
			panelSet.add(tmp);
			getContentPane().add(editPane, BorderLayout.CENTER);
			setStep(currentStep);
		}
		JPanel jp = new JPanel();
		jp.setLayout(new FlowLayout(FlowLayout.RIGHT));
		jp.add(prev);
		jp.add(next);
		jp.add(done);
		jp.add(quit);
		getContentPane().add(jp, BorderLayout.SOUTH);
		prev.addActionListener(this);
		next.addActionListener(this);
		done.addActionListener(this);
		quit.addActionListener(this);
	}
	/**
	 * 處理ActionEvent
	 * @param e ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		//下一步
		if (src == next) {
			// The model's nextStep can veto the move; returning false leaves the step and card as
			// they are.
			if (wm.nextStep(currentStep) == false){
				return;
			}
			// A card is fetched only on a first visit. At step 0 with no extra cards, step 1 is
			// fetched, named Step1 and counted. After Back from step 1, the existing Step1 card is
			// reused.
			if (addedPanelNum <= currentStep) {
				if (wm.hasMorePanel(currentStep)) {
					WizardPanel tmp = wm.getNextPanel(currentStep++);
					editPane.add(tmp, "Step" + currentStep);
					panelSet.add(tmp);
					addedPanelNum++;
				}
			} else {
				currentStep++;
			}
			setStep(currentStep);
		}
		//上一步
		if (src == prev) {
			if (wm.prevStep(currentStep) == false){
				return;
			}
			if (currentStep > 0) {
				currentStep--;
			}
			setStep(currentStep);
		}
		//完成
		if (src == done) {
			// Finish runs the same nextStep check as Next, so the model can validate the last
			// panel before the dialog closes.
			if(wm.nextStep(currentStep) == false){
				return;
			}
			setVisible(false);
			isSet = true;
			dispose();
		}
		//取消
		if (src == quit) {
			setVisible(false);
			isSet = false;
			dispose();
		}
	}
	/**
	 * 設定目前顯示的Step
	 * @param i
	 */
	private void setStep(int i) {
		// On the last step Finish is enabled and Next disabled; otherwise it is the reverse. Back
		// is disabled only at step 0.
		if (wm.hasMorePanel(currentStep) == false) {
			if (i == 0) {//完全沒有步驟(只有一張)
				next.setEnabled(false);
				prev.setEnabled(false);
			} else {
				next.setEnabled(false);
				prev.setEnabled(true);
			}
			done.setEnabled(true);
		} else {
			if (i == 0) {
				next.setEnabled(true);
				prev.setEnabled(false);
				done.setEnabled(false);
			} else {
				next.setEnabled(true);
				prev.setEnabled(true);
				done.setEnabled(false);
			}
		}
		decideSize((WizardPanel) panelSet.elementAt(currentStep));
		deck.show(editPane, "Step" + currentStep);
		validate();
	}

	private void decideSize(WizardPanel panel) {
		// The size is at least 400 by 200 and grows to the panel's preferred size. For example, a
		// preferred 300 by 500 on a 1024 by 768 screen gives 400 by 500 at x 312, y 134.
		Dimension max = new Dimension(400, 200);
		Dimension d = panel.getPreferredSize();
		if (d.getWidth() > max.getWidth()) {
			max.setSize(d.width, max.height);
		}
		if (d.getHeight() > max.getHeight()) {
			max.setSize(max.width, d.height);
		}
		setBounds(
			parentPoint.x + (parentDim.width - max.width) / 2,
			parentPoint.y + (parentDim.height - max.height) / 2,
			max.width,
			max.height);
		setResizable(false);
	}
	/**
	 * 測試用程式
	 * @param arg 沒有用到
	 */
	static public void main(String[] arg) {
		WizardPanel[] pS = new WizardPanel[3];
		new WizardDialog(null, "測試畫面", pS).setVisible(true);
	}

	public class TestPanel extends WizardPanel{
		public Object getResult(){
			return null;
		}
	}


	/**
	 * After Finish, results come back in card order, one per built card, so steps never reached
	 * are absent. After Cancel or closing the window, the array is null.
	 */
	public Object[] getResult() {
		if (isSet == false){
			return null;
		}
		Object[] back = new Object[panelSet.size()];
		for (int i = 0; i < panelSet.size(); i++) {
			back[i] = ((WizardPanel) panelSet.elementAt(i)).getResult();
		}
		return back;
	}

	public void wizardPanelChange(WizardModelEvent e) {
		int changedIndex = e.getChangedIndex();
		int size = panelSet.size();
		getContentPane().remove(editPane);

		// The cards are rebuilt from scratch while currentStep is kept if it still has a card. The
		// loop asks for the panel after each step from -1 to size-1, so at most size+1 cards are
		// built, and the card after step i is named "Step" + (i + 1).
		panelSet = new Vector();
		editPane = new JPanel();
		deck = new CardLayout();

		editPane.setLayout(deck);
		// Each pass asks for the panel following step i. With size 2, steps -1, 0 and 1 are
		// queried, building up to Step0, Step1 and Step2.
		for (int i = -1; i < size; i++) {
			if (wm.hasMorePanel(i) == false) {
				if (i == -1){
					noPanel.setLayout(new BorderLayout());
					noLabel.setHorizontalAlignment(JLabel.CENTER);
					noPanel.add(noLabel, java.awt.BorderLayout.CENTER);
					editPane.add(noPanel, "noPanel");
					panelSet.add(noPanel);
				}
			} else {
				WizardPanel tmp = wm.getNextPanel(i);
				editPane.add(tmp, "Step" + (i + 1));
				panelSet.add(tmp);
			}
		}
		getContentPane().add(editPane, BorderLayout.CENTER);
		if (panelSet.elementAt(0) == noPanel) {
			// No panels left: only the placeholder and quit, as in init.
			currentStep = 0;
			addedPanelNum = 0;
			prev.setEnabled(false);
			next.setEnabled(false);
			done.setEnabled(false);
			deck.show(editPane, "noPanel");
			validate();
			return;
		}
		// Every rebuilt card after the first counts as added, and the step stays on a built card.
		addedPanelNum = panelSet.size() - 1;
		if (currentStep > addedPanelNum) {
			currentStep = addedPanelNum;
		}
		setStep(currentStep);
	}
}
