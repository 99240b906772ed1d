package tw.org.taltalix.msg;

/**
 * Outcome of a send: whether it succeeded and the text that explains it.
 */
public class ResultData {
    private boolean result;
    private String message;

    public ResultData(boolean result, String message) {
        this.result = result;
        this.message = message;
    }

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
