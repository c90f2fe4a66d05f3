/*
 * Collects, as static fields, the key strings used as web-service parameter names and the names of
 * the remote methods to call. Each value is the literal name placed in the request, so renaming a
 * value changes what gets sent.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.com.mungiengineers.webservices.parameter;

public class WebServicesParameter {

    private static final WebServicesParameter instance=new  WebServicesParameter();
    public static WebServicesParameter Instance() {
        return instance;
    }

    /*Parameter name*/
    public static String pStrUserCode = "pStrUserCode";
    public static String pStrPassword = "pStrPassword";
    public static String pStrEmpCode = "pStrEmpCode";

    public static String pIntParentStation = "pIntParentStation";

    /*method name*/
    public static String mThdNameIsLoginSuccessful = "IsLoginSuccessful";
    public static String mThdNameGetEmpInfo = "GetEmpInfo";
    /**
     * Field name and value differ here: the call goes to GetAssyStationsNew.
     */
    public static  String mThdNameGetAssyStations = "GetAssyStationsNew";

    public static String mThdNameInsertAssyCarbonDataNew = "InsertAssyCarbonData";

    public static String mThdNameAssemblyManpowerSummary = "AssemblyManpowerSummary";

}
