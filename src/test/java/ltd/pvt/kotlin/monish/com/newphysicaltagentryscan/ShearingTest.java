/*
 * Exercises the two shearing store screens. Each loads months, stores and the ST05 items, then
 * narrows the items by length, width and thickness before a tag is saved. The shared steps wait
 * until the item load's progress dialog closes, fill the three size fields and press Search, read
 * a field's error, and compare the tag returned by lastTag. The newer screen is searched with all
 * three sizes and shows the tag number in a popup. The older one finds an item by length alone,
 * reports the number in a toast and starts itself again after saving.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan;

import static ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.StandIn.lastTag;
import static ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.StandIn.pick;
import static ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.StandIn.popupMessage;
import static ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.StandIn.view;
import static ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import inventoryapi.InventoryApiServer;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity.NewSharingActivity;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity.ShearingStoreActivity;

/** The shearing store screens find items by size and save tags. */
@RunWith(RobolectricTestRunner.class)
public class ShearingTest {

    /** Waits until the screen's load chain (months, stores, all of ST05's items) has ended. */
    private static void waitForItems() {
        // The wait ends only when the latest dialog is a ProgressDialog whose message starts with
        // Loading Items and which is no longer showing. The earlier month and store dialogs have
        // other messages, so they do not end the wait.
        waitFor(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest instanceof ProgressDialog && !latest.isShowing()
                    && shadowOf((ProgressDialog) latest).getMessage().toString().startsWith("Loading Items");
        });
    }

    private static void search(Activity screen, String length, String width, String thickness) {
        ((EditText) view(screen, R.id.edit_new_Length)).setText(length);
        ((EditText) view(screen, R.id.edit_new_WIDTH)).setText(width);
        ((EditText) view(screen, R.id.edit_new_THICKNESS)).setText(thickness);
        view(screen, R.id.btn_Search).performClick();
    }

    private static String error(Activity screen, int id) {
        return String.valueOf(((TextView) view(screen, id)).getError());
    }

    /**
     * The quantity is compared with zero tolerance, so a saved 2 must be exactly 2.0.
     */
    private static void assertKept(String item, double qty) {
        InventoryApiServer.Tag tag = lastTag();
        assertEquals("ST05", tag.storeCode);
        assertEquals(item, tag.itemCode);
        assertEquals(qty, tag.qty, 0);
    }

    @Test
    public void newScreenNeedsAllThreeSizesAndFindsTheExactItem() {
        StandIn.menu(StandIn.login());
        NewSharingActivity shearing = Robolectric.buildActivity(NewSharingActivity.class).setup().get();
        waitForItems();
        // Once loading ends, the store field already holds ST05, so no store pick is needed.
        assertEquals("ST05 SHEARING STORE", ((TextView) view(shearing, R.id.auto_Stores_new)).getText().toString());
        search(shearing, "", "1250", "2");
        assertEquals("Enter Length", error(shearing, R.id.edit_new_Length));
        search(shearing, "2500", "1250", "");
        assertEquals("Enter THICKNESS", error(shearing, R.id.edit_new_THICKNESS));

        // Sizes that match no item give a toast and leave the item field without an adapter.
        search(shearing, "2500", "1250", "9");
        assertEquals("No Records Found", ShadowToast.getTextOfLatestToast());
        assertNull(((AutoCompleteTextView) view(shearing, R.id.auto_Item_Code)).getAdapter());

        // The exact size 2500 by 1250 by 2 leaves a single item, and picking it fills in its
        // balance of 45.0.
        search(shearing, "2500", "1250", "2");
        AutoCompleteTextView items = view(shearing, R.id.auto_Item_Code);
        assertEquals(1, items.getAdapter().getCount());
        pick(items, "SH5001");
        assertEquals("45.0", ((EditText) view(shearing, R.id.Edt_BalQTY)).getText().toString());
        ((EditText) view(shearing, R.id.Edt_QTY)).setText("1.5");
        // A fractional quantity such as 1.5 is refused on the quantity field; 2 is accepted below.
        view(shearing, R.id.btn_Submit).performClick();
        assertEquals("Enter Valid Quantity", error(shearing, R.id.Edt_QTY));
        ((EditText) view(shearing, R.id.Edt_QTY)).setText("2");
        view(shearing, R.id.btn_Submit).performClick();
        String tagNo = popupMessage();
        // The number in the popup is the one the saved tag carries.
        assertEquals(lastTag().tagNo, tagNo);
        assertKept("SH5001", 2);
        ShadowDialog.getLatestDialog().dismiss();

        // Typed text after a save is no pick: SH5001 is not sent again.
        items.setText("CR SHEET");
        ((EditText) view(shearing, R.id.Edt_QTY)).setText("3");
        view(shearing, R.id.btn_Submit).performClick();
        assertEquals("Select Item", error(shearing, R.id.auto_Item_Code));
        assertEquals(tagNo, lastTag().tagNo);
    }

    @Test
    public void olderScreenCountsABlankSizeAsPointOneAndRelaunchesAfterSaving() {
        StandIn.menu(StandIn.login());
        // The item load fails for this first screen, so a length of 1200 finds nothing here,
        // although it finds SH5004 on the next screen.
        StandIn.answerNext("GetItemsV1", StandIn.NETWORK_FAILURE);
        ShearingStoreActivity unloaded = Robolectric.buildActivity(ShearingStoreActivity.class).setup().get();
        waitForItems();
        search(unloaded, "1200", "", "");
        assertEquals("No Records Found", ShadowToast.getTextOfLatestToast());

        ShearingStoreActivity shearing = Robolectric.buildActivity(ShearingStoreActivity.class).setup().get();
        waitForItems();
        // With all three fields empty, each one gets its own error.
        search(shearing, "", "", "");
        assertEquals("Enter Length", error(shearing, R.id.edit_new_Length));
        assertEquals("Enter WIDTH", error(shearing, R.id.edit_new_WIDTH));
        assertEquals("Enter Thickness", error(shearing, R.id.edit_new_THICKNESS));

        // A length of 999 matches nothing, while 1200 alone is enough to list SH5004.
        search(shearing, "999", "", "");
        assertEquals("No Records Found", ShadowToast.getTextOfLatestToast());

        search(shearing, "1200", "", "");
        pick(view(shearing, R.id.auto_Item_Code), "SH5004");
        ((EditText) view(shearing, R.id.Edt_QTY)).setText("1.5");
        view(shearing, R.id.btn_Submit).performClick();
        assertEquals("Enter Valid Quantity", error(shearing, R.id.Edt_QTY));
        // A new search drops the pick: typed text alone is not sent as SH5004.
        search(shearing, "1200", "", "");
        ((EditText) view(shearing, R.id.auto_Item_Code)).setText("CR STRIP");
        ((EditText) view(shearing, R.id.Edt_QTY)).setText("1");
        view(shearing, R.id.btn_Submit).performClick();
        assertEquals("Select Item", error(shearing, R.id.auto_Item_Code));

        pick(view(shearing, R.id.auto_Item_Code), "SH5004");
        ((EditText) view(shearing, R.id.Edt_QTY)).setText("1");
        view(shearing, R.id.btn_Submit).performClick();
        // After a save the screen finishes itself, toasts the tag number and starts a new
        // ShearingStoreActivity.
        waitFor(shearing::isFinishing);
        assertEquals("TAG NO :-  " + lastTag().tagNo, ShadowToast.getTextOfLatestToast());
        assertKept("SH5004", 1);
        assertEquals(ShearingStoreActivity.class.getName(),
                shadowOf(shearing).getNextStartedActivity().getComponent().getClassName());
    }
}
