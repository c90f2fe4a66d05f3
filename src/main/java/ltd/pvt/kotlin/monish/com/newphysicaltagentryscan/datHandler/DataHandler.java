/*
 * Wraps one private SharedPreferences file, opened at construction; every value is read and
 * written as a string under a key chosen by the caller.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.datHandler;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved values (API link, user, site, tag settings), kept as strings in one
 * SharedPreferences file. DataHolder reads and writes the same file.
 */
public class DataHandler {

    /**
     * Renaming the file would leave every value saved under the old name unread.
     */
    private static final String PREFS_NAME = "PhysicalTagEntry";
    private SharedPreferences preferences;

    public DataHandler(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" for a key that was never saved.
     */
    public String getData(String key) {
        return preferences.getString(key, "");
    }

    public void addData(String key, String value) {
        // apply updates memory at once, so a getData right after sees the new value, while the
        // disk write happens in the background.
        preferences.edit().putString(key, value).apply();
    }
}
