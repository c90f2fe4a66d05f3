/*
 * Checks the main menu, the shared header with its overflow popup, and the printer setting, each
 * after a StandIn login. The menu's date check decides whether the cards work. When entry is open
 * they become clickable and each starts its own screen; when entry is closed or the check fails,
 * they stay off. The same check also stores the AutoTagNo mode. startedBy and text read what a
 * screen started or shows. tapOverflowItem builds a fresh settings screen for every tap, so each
 * item's result is read from its own activity.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan;

import static ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.StandIn.view;
import static ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity.ApiSettingActivity;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity.LoginActivity;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity.MenuActivity;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity.NewSharingActivity;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity.PressShopActivity;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity.ScanPshysicalActivity;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity.SettingActivity;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity.TagEntryActivity;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity.ViewTagEntryActivity;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.datHandler.DataHandler;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.util.RestAdapter;

/** Main menu, header and its overflow menu, settings. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private final DataHandler data = new DataHandler(RuntimeEnvironment.getApplication());

    /**
     * Takes the next intent the activity started, so each call consumes one. If nothing was
     * started, getComponent fails on the null intent.
     */
    private static String startedBy(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    @Test
    public void openEntryEnablesTheCardsEachOpeningItsScreen() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, StandIn.login()).setup().get();
        CardView physical = view(menu, R.id.crd_physical);
        // Cards become clickable only after the date check answers, so everything else is read
        // after this wait.
        waitFor(physical::isClickable);
        assertTrue(view(menu, R.id.crd_assignmanpower).isEnabled());
        assertEquals("true", data.getData("AutoTagNo"));
        assertEquals("Physical Inventory Entry", text(menu, R.id.txt_hdrphysical));
        String greeting = text(menu, R.id.Txt_WelocmeInFo);
        // The greeting's middle word varies, so only its start and end are compared.
        assertTrue(greeting, greeting.startsWith("GOOD ") && greeting.endsWith("  Asha Kulkarni"));

        // The two arrays are paired by index: clicking cards[i] must start screens[i]. Each
        // click's intent is taken before the next click.
        int[] cards = {R.id.crd_physical, R.id.crd_assignmanpower, R.id.crd_line_Presshop, R.id.crd_machine_report, R.id.crd_line_report};
        Class<?>[] screens = {TagEntryActivity.class, ScanPshysicalActivity.class, PressShopActivity.class,
                NewSharingActivity.class, ViewTagEntryActivity.class};
        for (int i = 0; i < cards.length; i++) {
            view(menu, cards[i]).performClick();
            assertEquals(screens[i].getName(), startedBy(menu));
        }
    }

    @Test
    public void closedEntryKeepsTheCardsOffAndManualSitesSaveTheirMode() {
        // Arguments 0, 2 pick a site where entry is closed for the current date. The header text
        // signals that the check has ended, after which the cards stay unclickable and disabled.
        MenuActivity closed = Robolectric.buildActivity(MenuActivity.class, StandIn.login("U100", "count@123", 0, 2)).setup().get();
        waitFor(() -> text(closed, R.id.txt_hdr_info).startsWith("Tag Entry Is Not Allowed For Current Date"));
        assertTrue(text(closed, R.id.txt_hdrphysical).startsWith("Tag Entry Is Not Allowed For Current Date"));
        assertFalse(view(closed, R.id.crd_physical).isClickable());
        assertFalse(view(closed, R.id.crd_assignmanpower).isEnabled());

        // Arguments 0, 1 pick a site where entry is open but AutoTagNo is saved as false.
        MenuActivity manual = Robolectric.buildActivity(MenuActivity.class, StandIn.login("U200", "stock#456", 0, 1)).setup().get();
        waitFor(() -> view(manual, R.id.crd_physical).isClickable());
        assertEquals("false", data.getData("AutoTagNo"));
    }

    @Test
    public void aDateCheckThatFailsLeavesTheCardsLockedAndOneStillPendingEndsWithTheMenu() {
        Intent menuIntent = StandIn.login();
        // A date check that fails must still close its progress dialog and leave both cards
        // locked.
        StandIn.answerNext("CheckTagEntryDate", StandIn.NETWORK_FAILURE);
        MenuActivity failed = Robolectric.buildActivity(MenuActivity.class, menuIntent).setup().get();
        Dialog check = ShadowDialog.getLatestDialog();
        waitFor(() -> !check.isShowing());
        assertFalse(view(failed, R.id.crd_physical).isClickable());
        assertFalse(view(failed, R.id.crd_assignmanpower).isEnabled());

        // The latch holds back the next date check's reply until it is released, so the check is
        // still pending when the menu is destroyed.
        CountDownLatch release = new CountDownLatch(1);
        StandIn.answerNext("CheckTagEntryDate", StandIn.lateReply(release));
        ActivityController<MenuActivity> pending = Robolectric.buildActivity(MenuActivity.class, menuIntent).setup();
        Dialog pendingCheck = ShadowDialog.getLatestDialog();
        assertTrue(pendingCheck.isShowing());
        // Tearing the menu down dismisses its dialog even though the request has not answered.
        pending.pause().stop().destroy();
        assertFalse(pendingCheck.isShowing());
        // Once released, the late reply is still handled after the menu is gone, and it stores
        // AutoTagNo, which is what the wait looks for.
        release.countDown();
        waitFor(() -> "true".equals(data.getData("AutoTagNo")));
    }

    @Test
    public void invalidSessionSendsTheUserToLogin() {
        StandIn.login();
        // Requests now carry a session id other than the one from login. The menu then finishes
        // itself and starts the login screen.
        RestAdapter.addRequestInterceptor("SessionId=expired");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        waitFor(menu::isFinishing);
        assertEquals(LoginActivity.class.getName(), startedBy(menu));
    }

    /** Opens the overflow popup of a fresh settings screen and taps the item with that text. */
    private SettingActivity tapOverflowItem(String item) {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        view(screen, R.id.img_Overflow).performClick();
        // The popup is found through the application's latest popup window, not through the
        // activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup items = (ViewGroup) popup.getContentView();
        // Every child whose text matches is clicked. A text with no match clicks nothing, and it
        // is the caller's later check that fails.
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals(item)) {
                items.getChildAt(i).performClick();
            }
        }
        return screen;
    }

    @Test
    public void headerHomeAndOverflowItemsLeadWhereTheySay() {
        StandIn.login();
        SettingActivity home = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("SETTINGS", text(home, R.id.txtHeading));
        view(home, R.id.img_Home).performClick();
        assertEquals(MenuActivity.class.getName(), startedBy(home));

        assertEquals(ApiSettingActivity.class.getName(), startedBy(tapOverflowItem("API Settings")));
        assertEquals(SettingActivity.class.getName(), startedBy(tapOverflowItem("Settings")));
        // Close only dismisses the popup and starts nothing.
        tapOverflowItem("Close");
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // Log Out clears the stored user code and password, so the login screen it starts shows
        // both fields empty.
        SettingActivity loggedOut = tapOverflowItem("Log Out");
        assertEquals("", data.getData("UserCode"));
        assertEquals("", data.getData("Password"));
        Intent login = shadowOf(loggedOut).getNextStartedActivity();
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        assertEquals("", ((EditText) view(loginScreen, R.id.edt_UserCode)).getText().toString());
        assertEquals("", ((EditText) view(loginScreen, R.id.edt_Password)).getText().toString());
    }

    @Test
    public void chosenPrinterIsSavedAndSelectedAgain() {
        StandIn.login();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Spinner printers = view(settings, R.id.spn_Printer);
        // Once the printer list loads, the adapter is set and PRN01 is saved. With three entries,
        // selecting position 2 saves PRN03.
        waitFor(() -> printers.getAdapter() != null && "PRN01".equals(data.getData("Printer")));
        assertEquals(3, printers.getAdapter().getCount());
        printers.setSelection(2);
        waitFor(() -> "PRN03".equals(data.getData("Printer")));

        // A new settings screen selects the saved printer again at position 2, not the first
        // entry.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Spinner printersAgain = view(again, R.id.spn_Printer);
        waitFor(() -> printersAgain.getAdapter() != null);
        assertEquals(2, printersAgain.getSelectedItemPosition());
        assertEquals(View.VISIBLE, printersAgain.getVisibility());
    }
}
