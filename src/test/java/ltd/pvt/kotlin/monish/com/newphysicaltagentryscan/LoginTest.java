/*
 * Covers the first start, where the login screen finishes at once and sends the user to the API
 * settings. It then follows the path back from saving those settings to a login screen that stays
 * open. Saved values are read through a DataHandler over the test application, so each test sees
 * what the screens persisted. The later tests log in through StandIn helpers and check three
 * things: the stored user, site and session cookie; the server's message for a wrong password; and
 * the per-field errors raised on empty input.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan;

import static ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.StandIn.view;
import static ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Constants.Constants;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity.ApiSettingActivity;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity.LoginActivity;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.app.CookiesSessionId;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.datHandler.DataHandler;

/** Start, API settings, login, and company, site and period. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Reads the values the screens store under keys such as websrevicelink and UserCode. These key
     * spellings must match the ones the app writes exactly.
     */
    private final DataHandler data = new DataHandler(RuntimeEnvironment.getApplication());

    @Test
    public void firstStartOpensApiSettingsWhoseSaveLeadsToLogin() {
        // With no link saved yet, the login screen finishes itself and starts the API settings
        // screen instead of showing the form.
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(first.isFinishing());
        Intent settings = shadowOf(first).getNextStartedActivity();
        assertEquals(ApiSettingActivity.class.getName(), settings.getComponent().getClassName());

        ApiSettingActivity api = Robolectric.buildActivity(ApiSettingActivity.class, settings).setup().get();
        ((ImageView) view(api, R.id.Img_ipaddress)).performClick();
        ((ImageView) view(api, R.id.Img_api_name)).performClick();
        assertEquals(View.VISIBLE, view(api, R.id.edt_ipaddress).getVisibility());
        ((EditText) view(api, R.id.edt_ipaddress)).setText(StandIn.ipAddress());
        ((EditText) view(api, R.id.edt_api_name)).setText(StandIn.API_NAME);
        ((Button) view(api, R.id.btnSave)).performClick();

        String link = "http://" + StandIn.ipAddress() + "/" + StandIn.API_NAME;
        assertEquals(link, data.getData("websrevicelink"));
        assertEquals(link, Constants.BASE_URL);
        Intent login = shadowOf(api).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Started from the settings screen's intent, the login screen now has a link, so it stays
        // open and shows its LOGIN heading.
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        assertTrue(!loginScreen.isFinishing());
        assertEquals("LOGIN", ((TextView) view(loginScreen, R.id.txtHeading)).getText().toString());

        // A second settings screen opened without an intent shows the saved link, the API name and
        // the version name; Cancel only finishes it.
        ApiSettingActivity again = Robolectric.buildActivity(ApiSettingActivity.class).setup().get();
        assertEquals(link, ((TextView) view(again, R.id.txt_currnetApilink)).getText().toString());
        assertEquals(StandIn.API_NAME, ((TextView) view(again, R.id.txt_api_name)).getText().toString());
        assertEquals("1.0", ((TextView) view(again, R.id.txt_versionname)).getText().toString());
        ((Button) view(again, R.id.btnCancel)).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void goodLoginOpensTheChosenSiteAndTheMenu() {
        // The last two arguments pick the company and the site; 1, 0 leads to site S11. Its code
        // and name are stored along with the user's code, name and password.
        StandIn.login("U100", "count@123", 1, 0);
        assertEquals("S11", data.getData("SiteCode"));
        assertEquals("Satara Works", data.getData("SiteName"));
        assertEquals("Asha Kulkarni", data.getData("UserName"));
        assertEquals("U100", data.getData("UserCode"));
        assertEquals("count@123", data.getData("Password"));
        // The session cookie kept in the static CookiesSessionId field is stored in SessionId=
        // form.
        assertTrue(CookiesSessionId.S_sessionId.startsWith("SessionId="));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = StandIn.startLogin("U100", "wrong");
        // The toast carries the server's own text. The company layout stays hidden and no user
        // code is stored, so a failed login leaves nothing behind.
        waitFor(() -> "Invalid User Code or Password.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, view(login, R.id.lyt_Company).getVisibility());
        assertEquals("", data.getData("UserCode"));
    }

    @Test
    public void emptyFieldsAreFlaggedWhereTheyAre() {
        // An empty user code is flagged on that field itself.
        LoginActivity login = StandIn.startLogin("", "count@123");
        assertEquals("Enter User Code", ((EditText) view(login, R.id.edt_UserCode)).getError().toString());

        ((EditText) view(login, R.id.edt_UserCode)).setText("U100");
        ((EditText) view(login, R.id.edt_Password)).setText("");
        ((Button) view(login, R.id.btn_Login)).performClick();
        // After the user code is filled in, its old error is cleared and only the password field
        // is flagged. No toast appears.
        assertNull(((EditText) view(login, R.id.edt_UserCode)).getError());
        assertEquals("Enter Password", ((EditText) view(login, R.id.edt_Password)).getError().toString());
        assertNull(ShadowToast.getLatestToast());
    }
}
