/*
 * Keeps the signed-in user's session values, such as user, site and device codes, in static fields
 * that any class can read or overwrite. Strings start empty and IntTransportId starts at 0 until
 * other code sets them.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.com.mungiengineers.login.info;

public class LoginInfo {

    private static final LoginInfo instance=new  LoginInfo();

    public static LoginInfo Instance() {
        return instance;
    }

    public static int IntTransportId = 0;

    public static String gStrSelectedDate = "";
    public static String gStrNewwSelectedDate = "";

    public static String gStrVechleNo = "";

    public static String gStrEmployeeName = "";
    public static String gStrEmployeeImage = "";

    public static String gStrTransportDesc = "";

    public static String gStrDeviceID = "";

    public static String gStrPackageName = "";

    public static String gStrLaunchActivity = "";

    public static String gStrRegistartionId = "";

    public static String gStrSiteCode = "";

    public static String gStrUserCode = "";
}
