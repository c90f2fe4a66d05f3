/*
 * Drives the entry screens under Robolectric against InventoryApiServer, checking both what each
 * screen shows and the last tag the server recorded. Each test first logs in and opens the menu
 * through StandIn, then builds the screen, picks stores and items with pick, and waits for
 * asynchronous replies with waitFor before asserting. Field errors are read back through error,
 * saved tags through assertKept, and the tag number shown after a save through popupMessage.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan;

import static ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.StandIn.lastTag;
import static ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.StandIn.pick;
import static ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.StandIn.popupMessage;
import static ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.StandIn.view;
import static ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.refactor.lib.colordialog.PromptDialog;
import inventoryapi.InventoryApiServer;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity.MenuActivity;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity.PressShopActivity;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity.ScanPshysicalActivity;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity.TagEntryActivity;

/** Tag entry, scan entry and press shop entry. */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {

    /**
     * Returns the field's error text, or null when the field shows none, so assertEquals can
     * compare plain strings.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((TextView) view(activity, id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Compares only the server's most recent tag, so a failed or refused save is proven by that
     * tag still holding the earlier values; every entry in these tests is expected under the same
     * month.
     */
    private static void assertKept(String store, String item, double qty, String tagNo) {
        InventoryApiServer.Tag tag = lastTag();
        assertEquals("2026-12-01", tag.month);
        assertEquals(store, tag.storeCode);
        assertEquals(item, tag.itemCode);
        assertEquals(qty, tag.qty, 0);
        assertEquals(tagNo, tag.tagNo);
    }

    @Test
    public void tagEntrySavesNumberedTagsAndFlagsEachEmptyField() {
        StandIn.menu(StandIn.login());
        TagEntryActivity entry = Robolectric.buildActivity(TagEntryActivity.class).setup().get();
        // After the default login the tag number row is hidden, so tag numbers come from the
        // server.
        assertEquals(View.GONE, view(entry, R.id.lyt_AutoTagNo).getVisibility());
        waitFor(() -> ((AutoCompleteTextView) view(entry, R.id.auto_Stores_new)).getAdapter() != null);
        View submit = view(entry, R.id.btn_Submit);
        // Submitting an empty form flags only the first empty field, the store.
        submit.performClick();
        assertEquals("Select Store", error(entry, R.id.auto_Stores_new));

        pick(view(entry, R.id.auto_Stores_new), "ST01");
        submit.performClick();
        assertEquals("Select Item", error(entry, R.id.auto_Item_Code));

        // RM1003 brings up a PromptDialog warning instead of filling the form, and the field is
        // cleared before the next pick.
        pick(view(entry, R.id.auto_Item_Code), "RM1003");
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning instanceof PromptDialog && warning.isShowing());
        warning.dismiss();
        ((EditText) view(entry, R.id.auto_Item_Code)).setText("");

        pick(view(entry, R.id.auto_Item_Code), "RM1001");
        // Picking an item fills in its balance quantity, here 1200.0.
        assertEquals("1200.0", ((EditText) view(entry, R.id.Edt_BalQTY)).getText().toString());
        submit.performClick();
        // The expected text ends with a space and must match exactly.
        assertEquals("Select Quantity ", error(entry, R.id.Edt_QTY));

        ((EditText) view(entry, R.id.Edt_QTY)).setText("5");
        submit.performClick();
        // The number shown after the save must be the one the server stored, and the quantity
        // field is cleared for the next entry.
        String tagNo = popupMessage();
        assertKept("ST01", "RM1001", 5, tagNo);
        assertEquals("", ((EditText) view(entry, R.id.Edt_QTY)).getText().toString());
    }

    @Test
    public void tagEntrySendsOnlyAPickedItemAndReportsAnEntryThatWasNotSaved() {
        StandIn.menu(StandIn.login());
        TagEntryActivity entry = Robolectric.buildActivity(TagEntryActivity.class).setup().get();
        // ST03's record has no ParentId: picking it still loads its items.
        pick(view(entry, R.id.auto_Stores_new), "ST03");
        pick(view(entry, R.id.auto_Item_Code), "FG3001");
        ((EditText) view(entry, R.id.Edt_QTY)).setText("2");
        view(entry, R.id.btn_Submit).performClick();
        assertKept("ST03", "FG3001", 2, popupMessage());
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) view(entry, R.id.auto_Item_Code)).setText("SEAT FRAME");
        ((EditText) view(entry, R.id.Edt_QTY)).setText("3");
        view(entry, R.id.btn_Submit).performClick();
        // Typed text that was not picked from the list is refused as no item, even though the
        // quantity is filled.
        assertEquals("Select Item", error(entry, R.id.auto_Item_Code));

        pick(view(entry, R.id.auto_Item_Code), "FG3001");
        ((EditText) view(entry, R.id.Edt_QTY)).setText("3");
        // The next save request fails at the network, and the alert's message must read timeout.
        StandIn.answerNext("TagEntry/TagEntry", StandIn.NETWORK_FAILURE);
        view(entry, R.id.btn_Submit).performClick();
        waitFor(() -> {
            TextView alert = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            return ShadowDialog.getLatestDialog().isShowing() && "timeout".equals(alert.getText().toString());
        });
        // Passing lastTag's own number means only the other fields are compared. They still hold
        // the quantity 2 entry, so the failed save stored nothing.
        assertKept("ST03", "FG3001", 2, lastTag().tagNo);
    }

    @Test
    public void manualTagNumbersAreRequiredAndRefusedWhenTaken() {
        // With this login the tag number row is visible, so the user types the number.
        StandIn.menu(StandIn.login("U200", "stock#456", 0, 1));
        TagEntryActivity entry = Robolectric.buildActivity(TagEntryActivity.class).setup().get();
        assertEquals(View.VISIBLE, view(entry, R.id.lyt_AutoTagNo).getVisibility());
        pick(view(entry, R.id.auto_Stores_new), "ST01");
        pick(view(entry, R.id.auto_Item_Code), "RM1002");
        ((EditText) view(entry, R.id.Edt_QTY)).setText("3");
        view(entry, R.id.btn_Submit).performClick();
        // With store, item and quantity set, the empty tag number is the field that gets flagged.
        assertEquals("Enter Tag No", error(entry, R.id.Edt_AutoTagNo));

        ((EditText) view(entry, R.id.Edt_AutoTagNo)).setText("TE-1");
        view(entry, R.id.btn_Submit).performClick();
        assertEquals("TE-1", popupMessage());
        assertKept("ST01", "RM1002", 3, "TE-1");

        pick(view(entry, R.id.auto_Item_Code), "RM1002");
        ((EditText) view(entry, R.id.Edt_QTY)).setText("4");
        ((EditText) view(entry, R.id.Edt_AutoTagNo)).setText("TE-1");
        // Reusing TE-1 for the same item is refused with both a toast and an alert that carry the
        // server's text, and the stored tag stays the quantity 3 one.
        view(entry, R.id.btn_Submit).performClick();
        waitFor(() -> "Tag No TE-1 already exists.".equals(ShadowToast.getTextOfLatestToast()));
        TextView alert = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Tag No TE-1 already exists.", alert.getText().toString());
        assertKept("ST01", "RM1002", 3, "TE-1");
    }

    private static Intent scannerRequest(Activity scan) {
        // Takes the next activity started for a result and checks that it is the scanner's SCAN
        // intent.
        Intent request = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", request.getAction());
        return request;
    }

    @Test
    public void scanFillsTheFormSubmitSavesAndCancelGoesBack() {
        StandIn.menu(StandIn.login());
        ResolveInfo scanner = new ResolveInfo();
        scanner.activityInfo = new ActivityInfo();
        scanner.activityInfo.packageName = "com.google.zxing.client.android";
        scanner.activityInfo.name = "com.google.zxing.client.android.CaptureActivity";
        Intent scanIntent = new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT);
        // Registers a scanner app for the SCAN intent, so the scan screen can start it when it
        // opens.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(scanIntent, scanner);

        ScanPshysicalActivity scan = Robolectric.buildActivity(ScanPshysicalActivity.class).setup().get();
        Intent request = scannerRequest(scan);
        waitFor(() -> ((Spinner) view(scan, R.id.spn_month)).getAdapter() != null);
        // From this comma list, ST01 and RM1002 are the codes that get sent, while MAIN STORE, NUT
        // M8 and 7 are what the store, item and quantity fields show.
        shadowOf(scan).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "x,ST01,MAIN STORE,RM1002,NUT M8,7"));
        assertEquals("MAIN STORE", ((TextView) view(scan, R.id.auto_Stores_new)).getText().toString());
        assertEquals("NUT M8", ((TextView) view(scan, R.id.auto_Item_Code)).getText().toString());
        assertEquals("7", ((TextView) view(scan, R.id.Edt_QTY)).getText().toString());
        view(scan, R.id.btn_Submit).performClick();
        // A successful submit finishes the screen, shows the tag number in a toast with two spaces
        // after the prefix, and starts a new scan screen for the next tag.
        waitFor(scan::isFinishing);
        assertEquals("TAG NO :-  " + lastTag().tagNo, ShadowToast.getTextOfLatestToast());
        assertKept("ST01", "RM1002", 7, lastTag().tagNo);
        assertEquals(ScanPshysicalActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());

        ScanPshysicalActivity other = Robolectric.buildActivity(ScanPshysicalActivity.class).setup().get();
        // A code without the comma fields is rejected with Result Not Found and leaves the form
        // empty.
        shadowOf(other).receiveResult(scannerRequest(other), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "4006381333931"));
        assertEquals("Result Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) view(other, R.id.Edt_QTY)).getText().toString());

        ScanPshysicalActivity cancelled = Robolectric.buildActivity(ScanPshysicalActivity.class).setup().get();
        // A cancelled scan shows the same toast and returns to the menu.
        shadowOf(cancelled).receiveResult(scannerRequest(cancelled), Activity.RESULT_CANCELED, null);
        assertEquals("Result Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals(MenuActivity.class.getName(), shadowOf(cancelled).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pressShopLoadsOperationsAndSendsTheChosenOneInManualMode() {
        StandIn.menu(StandIn.login("U200", "stock#456", 0, 1));
        PressShopActivity press = Robolectric.buildActivity(PressShopActivity.class).setup().get();
        pick(view(press, R.id.auto_Stores_new), "ST02");
        pick(view(press, R.id.auto_Item_Code), "PR2001");
        Spinner operations = view(press, R.id.spn_Item_operation);
        waitFor(() -> operations.getAdapter() != null && operations.getSelectedView() != null);
        // PR2001 has two operations, and picking the second must show OP20 PIERCING before the
        // form is submitted.
        assertEquals(2, operations.getAdapter().getCount());
        operations.setSelection(1);
        waitFor(() -> "OP20 PIERCING".equals(((TextView) operations.getSelectedView()).getText().toString()));
        waitFor(() -> true);

        ((EditText) view(press, R.id.Edt_QTY)).setText("3");
        ((EditText) view(press, R.id.Edt_AutoTagNo)).setText("PS-1");
        view(press, R.id.btn_Submit).performClick();
        assertEquals("PS-1", popupMessage());
        // With OP20 chosen, the tag records item PR2001-20 rather than the bare item code.
        assertKept("ST02", "PR2001-20", 3, "PS-1");
        ShadowDialog.getLatestDialog().dismiss();

        // PR2003 has no operations: PR2001's must not be sent in its place.
        pick(view(press, R.id.auto_Item_Code), "PR2003");
        ((EditText) view(press, R.id.Edt_QTY)).setText("2");
        ((EditText) view(press, R.id.Edt_AutoTagNo)).setText("PS-2");
        view(press, R.id.btn_Submit).performClick();
        // The toast has two spaces where the item would be, and the stored tag is still the PS-1
        // one.
        waitFor(() -> "Item  is not in store ST02".equals(ShadowToast.getTextOfLatestToast()));
        assertKept("ST02", "PR2001-20", 3, "PS-1");
    }
}
