/*
 * Exports a Swing TableModel to an .xlsx workbook with Apache POI and mails it as an attachment,
 * keeping the SMTP settings in a properties file in the user's home directory. loadProperty yields
 * a MailPropertyBean, either read from that file or entered in a dialog when the file is absent.
 * getMailContent takes such a bean, lets the user edit the message and, on OK, calls mailTo.
 * mailTo runs genExcel and the send on a new thread while a ProcessingDialog is shown, and
 * genExcel writes through toExcel to a fixed temporary file. The pw property is removed before
 * every write of the settings file, so the password lives only in the bean.
 */
package tw.org.taltalix.ui.itable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import tw.org.taltalix.msg.Contact;
import tw.org.taltalix.msg.EMailMessenger;
import tw.org.taltalix.msg.EmailEditorPanel;
import tw.org.taltalix.msg.MailPropertyBean;
import tw.org.taltalix.msg.MailPropertyPanel;
import tw.org.taltalix.msg.Message;
import tw.org.taltalix.msg.ResultData;
import tw.org.taltalix.ui.ProcessingDialog;

/**
 * <p>Title: ITableExportUtil</p>
 */
public class ITableExportUtil {

  /**
   * Resolved against the user.home system property by both loadProperty and getMailContent, so
   * both methods read and write the same settings file.
   */
  public final static String MAIL_PROP_FILENAME = "ITableMail.prop";

  /**
   * Created eagerly when the class loads; with the private constructor this is the only instance,
   * and getInstance returns it.
   */
  private static ITableExportUtil exportUtilRef = new ITableExportUtil();

  private ITableExportUtil() {

  }

  public static ITableExportUtil getInstance() {
    return exportUtilRef;
  }

  /**
   * 取得設定值
   *
   * @return MailPropertyBean
   */
  public MailPropertyBean loadProperty() {
    // When the file exists, the saved properties are copied onto this fresh bean; when it doesn't,
    // the user fills the same bean through a dialog. Any exception lands in the catch below, which
    // shows an error and returns null, so the caller gets null both on cancel and on failure.
    Properties p = new Properties();
    MailPropertyBean mBean = new MailPropertyBean();
    try {

      String homeDir = System.getProperty("user.home");
      File file = new File(homeDir, MAIL_PROP_FILENAME);

      // The dialog appears only when the file is missing; once a save has written it, later calls
      // read it without prompting.
      if (!file.exists()) {

        MailPropertyPanel panel = new MailPropertyPanel();
        panel.setData(mBean);

        if (JOptionPane.showConfirmDialog(null,
                                          panel,
                                          Messages.getString("ITableExportUtil.2"), //$NON-NLS-1$
                                          JOptionPane.OK_CANCEL_OPTION,
                                          JOptionPane.PLAIN_MESSAGE) ==
            JOptionPane.OK_OPTION) {

          mBean = panel.getData();

          System.out.println("獲得資料=" + mBean); //$NON-NLS-1$

          // BeanUtils.describe turns the bean's readable properties into a name-to-string map, and
          // populate maps the same names back, so the file's keys follow the bean's property
          // names.
          p.putAll(BeanUtils.describe(mBean));
          // Nothing is written unless the user chose to save; the returned bean still holds the
          // entered password either way.
          if (mBean.isSave()) {
            p.remove("pw"); // 密碼不存檔
            try (FileOutputStream out = new FileOutputStream(file)) {
              p.store(out, "ITable Mail Function"); //$NON-NLS-1$
            }
          }

          return mBean;
        }
        else {

          System.out.println("按下取消"); //$NON-NLS-1$
          return null;
        }
      }
      else {
        try (FileInputStream in = new FileInputStream(file)) {
          p.load(in);
        }
        // Because pw is removed before every store, the file has no pw entry, and populate leaves
        // the bean's pw at its initial value.
        BeanUtils.populate(mBean, p);
        return mBean;
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
      JOptionPane.showMessageDialog(null,
                                    Messages.getString("ITableExportUtil.6") + ex.getMessage(), //$NON-NLS-1$
                                    Messages.getString("ITableExportUtil.7"), //$NON-NLS-1$
                                    JOptionPane.ERROR_MESSAGE);
      return null;
    }
  }

  /**
   * 取得郵件內容
   *
   * @param mBean MailPropertyBean
   * @param model TableModel
   */
  public void getMailContent(MailPropertyBean mBean, TableModel model) {

    // The message starts with an empty contact set and localized default subject and body;
    // recipients are chosen in the editor panel.
    Message msg = new Message();

    HashSet<Contact> contacts = new HashSet<Contact> ();

    msg.setContacts(contacts);
    msg.setSubject(Messages.getString("ITableExportUtil.8")); //$NON-NLS-1$
    msg.setContent(Messages.getString("ITableExportUtil.9")); //$NON-NLS-1$

    EmailEditorPanel panel = new EmailEditorPanel();

    panel.setMessage(msg);

    // The panel also gets the settings bean so the user can change it while writing; the bean is
    // read back from the panel on both OK and cancel.
    panel.setMailPropertyBean(mBean);

    if (JOptionPane.showConfirmDialog(null,
                                      panel,
                                      Messages.getString("ITableExportUtil.10"), //$NON-NLS-1$
                                      JOptionPane.OK_CANCEL_OPTION,
                                      JOptionPane.PLAIN_MESSAGE) ==
        JOptionPane.OK_OPTION) {

      System.out.println("獲得訊息=" + panel.getMessage()); //$NON-NLS-1$

      mBean = panel.getMailPropertyBean();
      msg = panel.getMessage();

      // The settings save below runs whether the user confirmed or cancelled, and it does not
      // depend on the send result.
      this.mailTo(mBean, msg, model);

    }
    else {
      mBean = panel.getMailPropertyBean();
      System.out.println("按下取消"); //$NON-NLS-1$
    }

    // Writes the same file loadProperty reads, again without pw; a failure here is only printed to
    // the console, with no dialog.
    if (mBean.isSave()) {

      try {
        String homeDir = System.getProperty("user.home");
        File file = new File(homeDir, MAIL_PROP_FILENAME);
        Properties p = new Properties();

        p.putAll(BeanUtils.describe(mBean));
        p.remove("pw"); // 密碼不存檔
        try (FileOutputStream out = new FileOutputStream(file)) {
          p.store(out, "ITable Mail Function"); //$NON-NLS-1$
        }

      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * 執行郵件寄發的動作
   *
   * @param mBean MailPropertyBean
   * @param msg Message
   * @param model TableModel
   */
  public void mailTo(final MailPropertyBean mBean,
                     final Message msg,
                     final TableModel model) {
    // Without a model there is nothing to attach, so the user gets an error dialog and neither the
    // thread nor the progress dialog is created.
    if (model == null) {
      JOptionPane.showMessageDialog(null,
                                    Messages.getString("ITableExportUtil.15"), //$NON-NLS-1$
                                    Messages.getString("ITableExportUtil.16"), //$NON-NLS-1$
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    // Created before the thread starts so the worker can close it through stopProcess once send
    // returns; setVisible is called only after start.
    final ProcessingDialog pd = new ProcessingDialog(null, 10);

    new Thread() {

      public void run() {

        // The workbook is built on the worker thread, not the caller's. If toExcel fails, fileName
        // is null and that null is passed to send unchanged.
        String fileName = genExcel(model);

        if (fileName != null) {
          System.out.println("fileName = " + fileName); //$NON-NLS-1$
        }

        EMailMessenger em = new EMailMessenger();

        // Every messenger setting comes from the bean, so the pw used here is whatever the bean
        // holds now, which loadProperty never fills from the file.
        em.setFrom(mBean.getAddress());
        em.setSmtpHost(mBean.getMailServer());
        em.setId(mBean.getId());
        em.setPw(mBean.getPw());
        em.setSmtpAuth(mBean.isSMTPAuth());

        // The recipients are the message's contacts joined into one string by
        // contactEmailToString, and the attachment is the path from genExcel.
        ResultData result = em.send(msg.contactEmailToString(),
                                    msg.getSubject(),
                                    msg.getContent(),
                                    fileName);

        // The progress dialog is stopped before the outcome is reported, on success and on failure
        // alike.
        pd.stopProcess();

        if (result.getResult()) {
          System.out.println("寄信成功"); //$NON-NLS-1$

          JOptionPane.showMessageDialog(null,
                                        Messages.getString("ITableExportUtil.19"), //$NON-NLS-1$
                                        Messages.getString("ITableExportUtil.20"), //$NON-NLS-1$
                                        JOptionPane.INFORMATION_MESSAGE);

        }
        else {
          System.out.println("寄信失敗: " + result.getMessage()); //$NON-NLS-1$
          JOptionPane.showMessageDialog(null,
                                        Messages.getString("ITableExportUtil.22") + result.getMessage(), //$NON-NLS-1$
                                        Messages.getString("ITableExportUtil.23"), //$NON-NLS-1$
                                        JOptionPane.ERROR_MESSAGE);
        }

      }

    }.start();

    pd.setVisible(true);

  }

  /**
   * 產生Excel
   *
   * @param model TableModel
   * @return String
   */
  public String genExcel(TableModel model) {
    // The name is fixed, so each export overwrites the previous ITable.xlsx in the JVM's temporary
    // directory.
    String tmpDir = System.getProperty("java.io.tmpdir");
    File file = new File(tmpDir, "ITable.xlsx"); //$NON-NLS-1$
    if (toExcel(model, file)) {
      return file.getAbsolutePath();
    }
    else {
      return null;
    }
  }

  /**
   * 轉成Excel 檔
   *
   * @param model TableModel
   * @param fileName String
   * @return boolean
   */
  public boolean toExcel(TableModel model, String fileName) {
    return toExcel(model, new File(fileName));
  }

  /**
   * 轉成Excel 檔
   *
   * @param model TableModel
   * @param file File
   * @return boolean
   */
  public boolean toExcel(TableModel model, File file) {
    // Writes the column names as row 0 and model row i as sheet row i + 1 on one sheet with a
    // localized name. Returns true after the workbook is written and false on an IOException,
    // which includes failing to open the file; any other exception propagates to the caller.
    XSSFWorkbook wb = new XSSFWorkbook();

    try (FileOutputStream fileOut = new FileOutputStream(file)) {

      XSSFSheet sheet = wb.createSheet(Messages.getString("ITableExportUtil.26")); //$NON-NLS-1$

      XSSFRow row = sheet.createRow(0);

      // Header Columns
      for (int i = 0; i < model.getColumnCount(); i++) {
        // A new style is made for each header cell, and each gets the same light-orange fill,
        // which shows only because the pattern is set to SOLID_FOREGROUND.
        XSSFCellStyle style = wb.createCellStyle();

        XSSFCell cell = row.createCell(i);

        style.setFillPattern(CellStyle.SOLID_FOREGROUND);
        style.setFillForegroundColor(IndexedColors.LIGHT_ORANGE.getIndex());

        cell.setCellStyle(style);
        cell.setCellValue(new XSSFRichTextString(model.getColumnName(i)));

      }

      for (int i = 0; i < model.getRowCount(); i++) {

        // Offset by one because row 0 holds the headers, so model row 0 becomes sheet row 1.
        row = sheet.createRow(i + 1);

        for (int j = 0; j < model.getColumnCount(); j++) {

          XSSFCell cell = row.createCell(j);

          // Only String, Boolean, Double, Integer and Float get a typed cell; Integer and Float
          // values are stored as numeric doubles.
          Object obj = model.getValueAt(i, j);

          if (obj instanceof String) { // 把所有String轉成XSSFRichTextString
            cell.setCellType(Cell.CELL_TYPE_STRING);
            cell.setCellValue(new XSSFRichTextString( (String) obj));
          }
          else if (obj instanceof Boolean) {
            cell.setCellType(Cell.CELL_TYPE_BOOLEAN);
            cell.setCellValue( ( (Boolean) obj).booleanValue());
          }
          else if (obj instanceof Double) {
            cell.setCellType(Cell.CELL_TYPE_NUMERIC);
            cell.setCellValue( ( (Double) obj).doubleValue());
          }
          else if (obj instanceof Integer) {
            cell.setCellType(Cell.CELL_TYPE_NUMERIC);
            cell.setCellValue( ( (Integer) obj).intValue());
          }
          else if (obj instanceof Float) {
            cell.setCellType(Cell.CELL_TYPE_NUMERIC);
            cell.setCellValue( ( (Float) obj).floatValue());
          }
          else { // 其它設成String 型態
            cell.setCellType(Cell.CELL_TYPE_STRING);
            // Any other type, for example a Long 42 or a Date, is written as its toString text,
            // and a null value becomes the text "null" through the string concatenation.
            cell.setCellValue(new XSSFRichTextString("" + obj));
          }
        }

      }

      // The whole workbook is built in memory and written to the stream in this single call;
      // try-with-resources then closes the stream.
      wb.write(fileOut);
      return true;
    }
    catch (IOException e) {
      e.printStackTrace();
      return false;
    }
  }
}
