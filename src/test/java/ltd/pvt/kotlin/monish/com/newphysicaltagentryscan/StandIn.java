package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import inventoryapi.InventoryApiServer;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity.LoginActivity;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity.MenuActivity;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.datHandler.DataHandler;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.util.RestAdapter;

/**
 * Test helpers: one stand-in API server per test JVM (util.RestAdapter keeps its first base URL),
 * its link saved as the API settings screen saves it, and a login through LoginActivity.
 */
public final class StandIn {

    public static final String API_NAME = "InventoryApi";
    private static InventoryApiServer server;
    private static String nextCall;
    private static Interceptor nextAnswer;

    /** A request that fails on the way, as a timeout does. */
    public static final Interceptor NETWORK_FAILURE = chain -> {
        throw new IOException("timeout");
    };

    /** A web server's own error page, which is not JSON. */
    public static final Interceptor ERROR_PAGE = chain -> new Response.Builder().request(chain.request())
            .protocol(Protocol.HTTP_1_1).code(500).message("Internal Server Error")
            .body(ResponseBody.create(MediaType.parse("text/html"), "<html><body>Server Error</body></html>")).build();

    /** Holds the request until the latch opens, then lets the stand-in answer it. */
    public static Interceptor lateReply(CountDownLatch release) {
        return chain -> {
            try {
                release.await(15, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        };
    }

    private StandIn() {
    }

    public static synchronized InventoryApiServer server() {
        if (server == null) {
            try {
                server = new InventoryApiServer(InventoryApiServer.DEFAULT_DATA, 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    public static String ipAddress() {
        return "127.0.0.1:" + server().getPort();
    }

    /**
     * The app's next call whose address holds that part gets this answer; the calls after it reach
     * the stand-in again. Works on util.RestAdapter's OkHttp client, which every call goes through.
     */
    public static void answerNext(String call, Interceptor answer) {
        try {
            RestAdapter.getRestAdapter();
            Field field = RestAdapter.class.getDeclaredField("okHttpClient");
            field.setAccessible(true);
            List<Interceptor> interceptors = ((OkHttpClient) field.get(null)).interceptors();
            synchronized (StandIn.class) {
                if (interceptors.isEmpty()) {
                    interceptors.add(StandIn::intercept);
                }
                nextCall = call;
                nextAnswer = answer;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Response intercept(Interceptor.Chain chain) throws IOException {
        Interceptor answer = null;
        synchronized (StandIn.class) {
            if (nextAnswer != null && chain.request().urlString().contains(nextCall)) {
                answer = nextAnswer;
                nextAnswer = null;
            }
        }
        return answer == null ? chain.proceed(chain.request()) : answer.intercept(chain);
    }

    /** Saves the stand-in's link under the keys ApiSettingActivity's Save uses. */
    public static void saveLink() {
        DataHandler data = new DataHandler(RuntimeEnvironment.getApplication());
        data.addData("websrevicelink", "http://" + ipAddress() + "/" + API_NAME);
        data.addData("IpAddress", ipAddress());
        data.addData("ApiName", API_NAME);
    }

    /** Runs the main looper (Retrofit's callbacks land there) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for the app; latest toast: " + ShadowToast.getTextOfLatestToast());
    }

    public static <T extends View> T view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Picks the row that starts with that code from a field's drop-down, as a tap on it would. */
    public static void pick(AutoCompleteTextView field, String code) {
        int[] row = {-1};
        waitFor(() -> (row[0] = rowOf(field, code)) >= 0);
        field.getOnItemClickListener().onItemClick(null, null, row[0], row[0]);
    }

    private static int rowOf(AutoCompleteTextView field, String code) {
        ListAdapter rows = field.getAdapter();
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            View row = rows.getView(i, null, new FrameLayout(field.getContext()));
            if (((TextView) row.findViewById(R.id.tvCustomer)).getText().toString().startsWith(code + " - ")) {
                return i;
            }
        }
        return -1;
    }

    /** Waits for the tag number popup (custom_popup) and returns the number it shows. */
    public static String popupMessage() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    /** The tag the stand-in kept last. */
    public static InventoryApiServer.Tag lastTag() {
        List<InventoryApiServer.Tag> tags = server().getTags();
        return tags.get(tags.size() - 1);
    }

    /** Fills the login form and taps Login. */
    public static LoginActivity startLogin(String userCode, String password) {
        saveLink();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) view(login, R.id.edt_UserCode)).setText(userCode);
        ((EditText) view(login, R.id.edt_Password)).setText(password);
        ((Button) view(login, R.id.btn_Login)).performClick();
        return login;
    }

    /**
     * Logs in and opens the company and site at those positions with the first period; returns
     * the intent of the menu that opens.
     */
    public static Intent login(String userCode, String password, int company, int site) {
        LoginActivity login = startLogin(userCode, password);
        Spinner periods = view(login, R.id.spn_Period);
        waitFor(() -> periods.getAdapter() != null && periods.getAdapter().getCount() > 0);
        choose(view(login, R.id.spn_Company), company, periods);
        choose(view(login, R.id.spn_Site), site, periods);
        ((Button) view(login, R.id.btn_Proceed)).performClick();
        Intent[] menu = new Intent[1];
        waitFor(() -> (menu[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MenuActivity.class.getName(), menu[0].getComponent().getClassName());
        return menu[0];
    }

    /** Picks a spinner's entry, when it is not the first, and waits for the periods it loads. */
    private static void choose(Spinner spinner, int position, Spinner periods) {
        if (position != 0) {
            Object before = periods.getAdapter();
            spinner.setSelection(position);
            waitFor(() -> periods.getAdapter() != before && periods.getAdapter() != null && periods.getAdapter().getCount() > 0);
        }
    }

    /** Opens the menu that login led to and waits for its tag entry check, which saves "AutoTagNo". */
    public static MenuActivity menu(Intent menuIntent) {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, menuIntent).setup().get();
        waitFor(() -> !"".equals(new DataHandler(menu).getData("AutoTagNo")));
        return menu;
    }

    /** Logs in as the stand-in's first user at site S01 (tag entry open, tag numbers automatic). */
    public static Intent login() {
        return login("U100", "count@123", 0, 0);
    }
}
