/*
 * Holds cookie details and a session id as static strings shared across the app, each starting
 * empty; Instance returns one shared object.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.app;

public class CookiesSessionId {

    private static final CookiesSessionId instance=new  CookiesSessionId();
    public static CookiesSessionId Instance() {
        return instance;
    }

    public static String S_CommentURL = "";

    public static String S_Comment = "";

    public static String S_Domain = "";
    public static String S_Path	 = "";
    public static String S_sessionId ="";
}
