package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model;

import retrofit.RetrofitError;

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

    /**
     * The error's body as an ErrorResponse, or null when there is no body (a network failure) or
     * it is not JSON (an HTML error page), where getBodyAs itself would throw.
     */
    public static ErrorResponse fromError(RetrofitError error) {
        try {
            return (ErrorResponse) error.getBodyAs(ErrorResponse.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

}
