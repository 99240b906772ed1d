package tw.org.taltalix.ui;

import java.awt.Color;
import java.awt.Point;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.text.JTextComponent;

/**
 *  This class is used to make the verification of
 *  the text component more easier. The developer has to tell
 *  this class what regex should be used. This class will use
 *  it to check if the input is valid or not, and give the
 *  user a hint. As a reminder, your component should be focus
 *  before user typing. And then, when the user switchs to
 *  other component, the InputVerifier will do its job.
 *
 */
public class RegexInputVerifier extends InputVerifier {

  /**
   * These patterns are used with matches(), so the whole text must match. REGEX_INTEGER takes at
   * most 10 digits: "12345678901" fails.
   */
  public static final String REGEX_NON_WHITESPACE = "(\\S)+(.)*";
  public static final String REGEX_NON_NEGATIVE_INTEGER =
      "(\\d){1,10}";
  public static final String REGEX_INTEGER = "(-)?(\\d){1,10}";
  /**
   * A float needs digits on both sides of the dot: "1.5" passes, while "1.", ".5" and "1" fail.
   */
  public static final String REGEX_NON_NEGATIVE_FLOAT =
      "(\\d){1,10}\\.(\\d){1,10}";
  public static final String REGEX_FLOAT =
      "(-)?(\\d){1,10}\\.(\\d){1,10}";
  /**
   * Accepts only whole pairs of hex digits: "0aFF" passes and "abc" fails.
   */
  public static final String REGEX_HEX = "^([0-9a-fA-F]{2}+)+$";
  public static final String REGEX_EMAIL = "(\\S)+@(\\S)+\\.(\\S)+";
  /**
   * A single Matcher is reused and reset with the new text on every verify call.
   */
  private Matcher matcher;
  private Popup errorPopup = null;
  private JToolTip errorTip = null;
  private boolean allowEmpty = true;

  public RegexInputVerifier() {
    super();
    //Default verifier is number.
    this.setRegex(REGEX_INTEGER);
    errorTip = new JToolTip();
    // set the default color.
    errorTip.setForeground(Color.WHITE);
    errorTip.setBackground(Color.RED);
  }

  /**
   * This method is called by Java!
   * Please don't call it.
   * By default, it will accept all integer numbers.
   * If the verification is failed, the RegexInputVerifier will create
   * a popup to tell user of it.
   * @param input JComponent
   * @return boolean
   */
  public boolean verify(JComponent input) {
    boolean pass = false;
    // Only text components can be verified. Any other component throws ClassCastException.
    JTextComponent textComponent = (JTextComponent) input;
    String text = textComponent.getText();
    // Whitespace-only text counts as empty. Non-empty text is matched untrimmed, so " 12" fails
    // the integer pattern.
    if (text.trim().length() != 0) {
      matcher.reset(text);
      // matches requires the whole text to match.
      pass = matcher.matches();
    }
    else {
      pass = allowEmpty;
    }
    // decide to show or hidden the popup
    // according to the returned value.
    if (!pass) {
      // The popup opens only once while the input stays invalid. Its text replaces anything given
      // to setTipText.
      if (errorPopup == null) {
        // Only show the popup when it is available.
        errorTip.setTipText("輸入格式錯誤！ " + input.getToolTipText());
        PopupFactory fac = PopupFactory.getSharedInstance();
        Point at = input.getLocationOnScreen();
        errorPopup = fac.getPopup(input, errorTip, at.x + input.getWidth(),
                                  at.y + input.getHeight());
        errorPopup.show();
      }
    }
    else {
      if (errorPopup != null) {
        // Disable the popup when the user fixs the problem.
        errorPopup.hide();
        errorPopup = null;
      }
    }
    return pass;
  }

  /**
   * Set if the RegexInputVerifier should accept empty input or not.
   * The empty input means the input's string is empty or contains
   * only whitespace.
   * This method is very useful when the target text field needs
   * the user to enter value and you don't want to attach another
   * RegexInputVerifier by yourself.
   * Important, after you set, the change will be saved, please remember to
   * set it back otherwise your code may not work.
   * @param empty boolean
   */
  public void setAllowEmptyInput(boolean empty) {
    allowEmpty = empty;
  }

  /**
   * The getter method of allowEmpty.
   * @return boolean
   */
  public boolean isAllowEmptyInput() {
    return allowEmpty;
  }

  /**
   * Set the string that will be shown when the input is invalid.
   * @param txt please see setToolTipText of JComponent.
   */
  public void setTipText(String txt) {
    errorTip.setTipText(txt);
  }

  /**
   * Set the regex. If you are not sure how to write regex, you can
   * use the public string field of this class.
   * @param regex please see regex tutorial.
   */
  public void setRegex(String regex) {
    // An invalid regex throws PatternSyntaxException here and the previous matcher stays in use.
    Pattern pattern = Pattern.compile(regex);
    matcher = pattern.matcher("");
  }

}
