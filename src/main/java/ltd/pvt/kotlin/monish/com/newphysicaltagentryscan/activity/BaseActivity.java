/*
 * Supplies the shared toolbar and overflow menu for the app's screens. Subclasses call setHeader
 * after setting their own layout; it inflates the header stub, wires the home button to
 * MenuActivity, builds a popup from menu_layout on each overflow tap, and loads the user's
 * picture. The click methods close that popup and go to login, API settings or settings, clearing
 * the stored password and user code on logout.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.R;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.com.mungiengineers.login.info.LoginInfo;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.com.mungiengineerspvtltd.dataholder.DataHolder;

public class BaseActivity extends AppCompatActivity {
    public String gStrDateTimePickerValue = "";
    public ProgressDialog barProgressDialog;
    /**
     * Created in onCreate on the main thread, so anything posted to it runs on the UI thread.
     */
    Handler updateBarHandler;
    private LayoutInflater inflater;
    /**
     * Set only when the overflow button is tapped; the click methods below dismiss it, so they
     * assume the popup has been shown at least once.
     */
    private PopupWindow pw;
    private View popupView;
    String lStrApiLink;
    private ImageView img;
    private DataHolder session;
    Typeface FontMedium, FontSemiBold;
   String ScrnTabCall;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        FontMedium = Typeface.createFromAsset(this.getAssets(), "Montserrat-Regular.ttf");
        FontSemiBold = Typeface.createFromAsset(this.getAssets(), "Montserrat-Medium.ttf");
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // This first inflated menu view is replaced by a fresh one on every overflow tap.
        popupView = inflater.inflate(R.layout.menu_layout, null, false);
        updateBarHandler = new Handler();
        session = new DataHolder(BaseActivity.this);

    }

    // Inflates the header toolbar with title, home button, overflow menu and profile picture.
    public void setHeader(String lStrHeaderName, boolean isHome, boolean isOverflow) {
        // A ViewStub can be inflated only once, after which it is gone from the view tree, so
        // setHeader is meant to be called once per layout.
        View lHeaderView = ((ViewStub) findViewById(R.id.vsHeader)).inflate();
        TextView txtHeading = (TextView) lHeaderView.findViewById(R.id.txtHeading);
        txtHeading.setText(lStrHeaderName);
        txtHeading.setTypeface(FontSemiBold);
        ImageView img_Home = (ImageView) lHeaderView.findViewById(R.id.img_Home);
        // INVISIBLE rather than GONE keeps the button's space in the header layout.
        if (!isHome)
            img_Home.setVisibility(View.INVISIBLE);
        ImageView img_Overflow = (ImageView) lHeaderView.findViewById(R.id.img_Overflow);
        ImageView img_profilepic = (ImageView) lHeaderView.findViewById(R.id.img_profilepic);
        if (!isOverflow)
            img_Overflow.setVisibility(View.INVISIBLE);
        img_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No intent flags are set, so a new MenuActivity is started and only the current
                // screen is finished.
                Intent lIntentHome = new Intent(BaseActivity.this, MenuActivity.class);
                startActivity(lIntentHome);
                finish();

            }
        });

        img_Overflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                LayoutInflater inflaterBt = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                popupView = inflaterBt.inflate(R.layout.menu_layout, null, false);
                pw = new PopupWindow(BaseActivity.this);
                pw.setTouchable(true);
                pw.setFocusable(true);
                pw.setOutsideTouchable(true);
                // A touch outside the popup dismisses it and is consumed; all other touches pass
                // through to the popup's own views.
                pw.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            pw.dismiss();
                            return true;
                        }
                        return false;

                    }


                });
                pw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                pw.setOutsideTouchable(false);
                pw.setContentView(popupView);
                // Anchored directly below the overflow icon with no offset.
                pw.showAsDropDown(v, 0, 0);

            }
        });
        String lStrProfilePic = LoginInfo.gStrEmployeeImage;
        // The image string must be non-null; an empty one loads a remote placeholder image, and
        // anything else is taken as Base64-encoded image bytes.
        if (lStrProfilePic.equalsIgnoreCase("")) {
            String lStrPlaceholderUrl = "https://daks2k3a4ib2z.cloudfront.net/587ea7dec4152d552e5fc40e/5893848a10e4983970766f4e_img_placeholder_male_v1%402x.png";
            Glide
                    .with(this)
                    .load(lStrPlaceholderUrl)
                    .asBitmap()
                    .placeholder(R.drawable.user_placeholder)
                    .into(img_profilepic);
        }

        else {
            // The decoded bytes go straight to Glide, and the local placeholder shows while they
            // load.
            byte[] decodedString = Base64.decode(lStrProfilePic, Base64.DEFAULT);
            Glide.with(this)
                    .load(decodedString)
                    .asBitmap()
                    .placeholder(R.drawable.user_placeholder)
                    .into(img_profilepic);
        }
    }


    /**
     * Logout: blanks the stored password and user code, then opens login with CLEAR_TOP and closes
     * this screen.
     */
    public void clickOne(View view) {

        pw.dismiss();
        session.addData("Password", "");
        session.addData("UserCode", "");
        Intent lIntentLogin = new Intent(BaseActivity.this, LoginActivity.class);
        lIntentLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(lIntentLogin);
        finish();
        Toast.makeText(this, "SucessFully Logout", Toast.LENGTH_LONG).show();
    }


    /**
     * Only closes the menu; nothing else changes.
     */
    public void clickTwo(View view) {

        pw.dismiss();
    }

    /**
     * Opens API settings and closes this screen.
     */
    public void clickfive(View view) {

        pw.dismiss();
        Intent lIntentApiSetting = new Intent(BaseActivity.this, ApiSettingActivity.class);
        lIntentApiSetting.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(lIntentApiSetting);
        finish();
    }

    public void clickSix(View view) {


        pw.dismiss();
        Intent lIntentSetting = new Intent(BaseActivity.this, SettingActivity.class);
        lIntentSetting.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(lIntentSetting);
        finish();
    }


}
