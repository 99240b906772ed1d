/*
 * Sends text to one contact, several contacts, or a Message's recipients, reporting the outcome as
 * a ResultData.
 */
package tw.org.taltalix.msg;

public interface Messenger {
     /**寄發新訊息*/
     public ResultData send(Message msg);
     /**寄給一位聯絡人*/
     public ResultData send(Contact recipient, String subject, String text);
     /**寄給多位聯絡人*/
     public ResultData send(Contact[] recipients, String subject, String text);
}
