package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity.LoginActivity;

/**
 * Starts the program: the stand-in API on a free loopback port with its link saved as the API
 * settings screen saves it, then the launcher activity, whose screen it prints.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        StandIn.saveLink();
        System.out.println("Stand-in API: http://" + StandIn.ipAddress() + "/" + StandIn.API_NAME);
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println("Screen: " + launcher.getClass().getSimpleName());
        print(launcher.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName() + ": " + text.getText()
                    + (text.getHint() == null ? "" : " [" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
