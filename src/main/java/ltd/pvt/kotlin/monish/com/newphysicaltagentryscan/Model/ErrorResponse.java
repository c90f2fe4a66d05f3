package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model;

/**
 * Only the Message key is read; any other keys in the reply are ignored.
 */
public class ErrorResponse {

    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

}
