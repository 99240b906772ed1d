package tw.org.taltalix.msg;

public interface Messenger {
     /**寄發新訊息*/
     public ResultData send(Message msg);
}
