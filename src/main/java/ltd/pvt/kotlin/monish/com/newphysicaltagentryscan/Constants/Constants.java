/*
 * Holds the API link that the screens share, as one mutable static field that stays empty until a
 * screen sets it.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Constants;

public class Constants {

    /**
     * Link of the inventory web API, "http://IP/APIname". LoginActivity sets it from the saved
     * link and ApiSettingActivity's Save from the typed one; util.RestAdapter reads it once, when
     * it is first used.
     */
    public static String BASE_URL = "";
}
