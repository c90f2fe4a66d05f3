/*
 * Reply of GetUserRights and both SelectDateOkV1 calls, which return it either singly or as a
 * list.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model;

public class ConnectionStringResponse {

    private String AuthCode;
    /**
     * MenuId is a boxed Integer and may be null. ASNNoExists is text, not a Boolean, so compare it
     * as a string.
     */
    private Integer MenuId;
    private String Message;
    private String ASNNoExists;

    public String getAuthCode() {
        return AuthCode;
    }

    public void setAuthCode(String authCode) {
         AuthCode = authCode;
    }

    public Integer getMenuId() {
        return MenuId;
    }

    public void setMenuId(Integer menuId) {
         MenuId = menuId;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
         Message = message;
    }

    public String getASNNoExists() {
        return ASNNoExists;
    }

    public void setASNNoExists(String ASNNoExists) {
         this.ASNNoExists = ASNNoExists;
    }

}
