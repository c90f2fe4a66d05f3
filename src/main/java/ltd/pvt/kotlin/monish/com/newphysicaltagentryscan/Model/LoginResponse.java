/*
 * Parsed reply of postUserDetail. It holds a message plus the user's code, id, first and last
 * names, user name and work email, mobile and extension. All fields are strings with plain
 * accessors and no validation, so any key the server omits stays null. Callers must therefore
 * null-check each value before they display or compare it.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model;

public class LoginResponse {

    /**
     * Message is carried alongside the user fields. Nothing here reads it to decide whether the
     * login succeeded, so callers must inspect it themselves.
     */
    private String Message;
    private String UserCode;
    /**
     * UserID is kept as text rather than a number, so compare it as a string and do not parse it
     * without checking it first.
     */
    private String UserID;
    private String FirstName;
    private String LastName;
    private String UserName;
    private String UserWorkEmail;
    private String UserWorkMobile;
    /**
     * The extension is a String, so leading zeros and non-digit characters survive as received.
     */
    private String UserWorkExtension;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        this.UserCode = userCode;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        this.UserID = userID;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        this.FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        this.LastName = lastName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public String getUserWorkEmail() {
        return UserWorkEmail;
    }

    public void setUserWorkEmail(String userWorkEmail) {
        this.UserWorkEmail = userWorkEmail;
    }

    public String getUserWorkMobile() {
        return UserWorkMobile;
    }

    public void setUserWorkMobile(String userWorkMobile) {
        this.UserWorkMobile = userWorkMobile;
    }

    public String getUserWorkExtension() {
        return UserWorkExtension;
    }

    public void setUserWorkExtension(String userWorkExtension) {
        this.UserWorkExtension = userWorkExtension;
    }

}
