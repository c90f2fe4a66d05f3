/*
 * A subclass that adds no members. Its constructor opens the same preferences file, so a
 * DataHolder and a DataHandler see each other's writes.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.com.mungiengineerspvtltd.dataholder;

import android.content.Context;

import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.datHandler.DataHandler;

/**
 * The session's name for DataHandler: the same saved values, so what log out clears here is what
 * the login screen reads.
 */
public class DataHolder extends DataHandler {

    public DataHolder(Context context) {
        super(context);
    }
}
