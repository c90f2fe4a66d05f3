/*
 * Drives the tag entry screen to save three tags for one store. It then checks the month-and-store
 * chooser's validation and the intent its Submit starts, and finally opens the expandable history
 * with that intent. enterTag saves one tag and returns the number shown in its popup. history
 * builds the list screen and blocks until its loading dialog closes, so the adapter can be read.
 * The same intent is reused, first with a changed store code and then with an error answer set up,
 * so each later history call differs only by that change.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan;

import static ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.StandIn.pick;
import static ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.StandIn.popupMessage;
import static ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.StandIn.view;
import static ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity.ExcpandalbeTagEntryActivity;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity.TagEntryActivity;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity.ViewTagEntryActivity;

/** The tag history lists a month and store's tags by item with their totals. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Picks the item, types the quantity and submits, then reads the tag number from the popup
     * message. The dialog is dismissed so that the next call's popupMessage and getLatestDialog
     * see the next popup and not this one.
     */
    private static String enterTag(TagEntryActivity entry, String item, String qty) {
        pick(view(entry, R.id.auto_Item_Code), item);
        ((EditText) view(entry, R.id.Edt_QTY)).setText(qty);
        view(entry, R.id.btn_Submit).performClick();
        String tagNo = popupMessage();
        ShadowDialog.getLatestDialog().dismiss();
        return tagNo;
    }

    /** Opens the history of a month and store as ViewTagEntryActivity's Submit does. */
    private static ExpandableListView history(Intent submitted) {
        ExcpandalbeTagEntryActivity list = Robolectric.buildActivity(ExcpandalbeTagEntryActivity.class, submitted).setup().get();
        // The list is read only after the latest dialog stops showing, because while loading is
        // running the adapter may still be unset. Success and failure both have to close the
        // dialog, and the last two checks rely on that.
        waitFor(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return !latest.isShowing();
        });
        return view(list, R.id.lvExp);
    }

    @Test
    public void historyGroupsTheStoresTagsByItemWithTotals() {
        // Site S11 of the second company: no other test enters tags there.
        StandIn.menu(StandIn.login("U100", "count@123", 1, 0));
        TagEntryActivity entry = Robolectric.buildActivity(TagEntryActivity.class).setup().get();
        pick(view(entry, R.id.auto_Stores_new), "ST01");
        String first = enterTag(entry, "RM1001", "4");
        String second = enterTag(entry, "RM1001", "6");
        String third = enterTag(entry, "RM1002", "5");

        ViewTagEntryActivity choose = Robolectric.buildActivity(ViewTagEntryActivity.class).setup().get();
        // Submit is pressed only once the month spinner has a selection, so the store check is the
        // one that fails rather than an empty month.
        waitFor(() -> ((Spinner) view(choose, R.id.spn_month)).getSelectedItem() != null);
        view(choose, R.id.btn_Submit).performClick();
        // With no store picked, Submit puts the error on the store field and starts no activity.
        assertEquals("Select Store", String.valueOf(((TextView) view(choose, R.id.auto_Stores_new)).getError()));
        // A typed store is no pick.
        ((TextView) view(choose, R.id.auto_Stores_new)).setText("ST01");
        view(choose, R.id.btn_Submit).performClick();
        assertEquals("Select Store", String.valueOf(((TextView) view(choose, R.id.auto_Stores_new)).getError()));
        // Typing the code alone still gives the error and starts nothing; only the pick on the
        // next line counts as a chosen store.
        assertNull(shadowOf(choose).getNextStartedActivity());
        pick(view(choose, R.id.auto_Stores_new), "ST01");
        // The pick fills the field with code and name, while the StoreCode extra sent below
        // carries the bare code.
        assertEquals("ST01 - MAIN STORE", ((TextView) view(choose, R.id.auto_Stores_new)).getText().toString());
        view(choose, R.id.btn_Submit).performClick();
        Intent submitted = shadowOf(choose).getNextStartedActivity();
        assertEquals("2026-12-01", submitted.getStringExtra("FromDate"));
        assertEquals("ST01", submitted.getStringExtra("StoreCode"));

        ExpandableListAdapter groups = history(submitted).getExpandableListAdapter();
        // Tags are grouped by item. The two RM1001 tags make one group whose header sums 4 + 6 =
        // 10, and RM1002 makes a second group of 5. Each child is the tag number and its quantity
        // joined by a comma, in entry order.
        assertEquals(2, groups.getGroupCount());
        assertEquals("BOLT M8 X 30  ( Total Balance =  10 )", groups.getGroup(0));
        assertEquals(first + ",4", groups.getChild(0, 0));
        assertEquals(second + ",6", groups.getChild(0, 1));
        assertEquals("NUT M8  ( Total Balance =  5 )", groups.getGroup(1));
        assertEquals(1, groups.getChildrenCount(1));
        assertEquals(third + ",5", groups.getChild(1, 0));

        // Changing the extra on the same intent asks for a store with no tags here. The list then
        // gets no adapter at all rather than an empty one.
        submitted.putExtra("StoreCode", "ST02");
        assertNull(history(submitted).getExpandableListAdapter());

        // An error page that is not JSON closes the loading dialog like any failure.
        StandIn.answerNext("ViewTagEntry", StandIn.ERROR_PAGE);
        assertNull(history(submitted).getExpandableListAdapter());
    }
}
