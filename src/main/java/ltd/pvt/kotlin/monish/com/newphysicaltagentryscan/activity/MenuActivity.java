/*
 * Serves as the menu for physical inventory entry: onCreate styles the collapsing toolbar and
 * text, binds each card to open another activity, sets a time-based greeting and asks the server
 * through CheckTagEntryDate whether tag entry is allowed today. The scan card starts disabled and
 * both entry cards are made unclickable. Only a success reply with status 200 relabels the
 * headers, stores the returned auto tag number in DataHandler and unlocks them. A failure shows
 * the server's message and either returns to login on an invalid session or shows a not-allowed
 * notice. A text-to-speech engine and the request's progress dialog are both released in
 * onDestroy.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Api_Interface.ApiService;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.ConnectionDetector.ConnectionDetector;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.AutoTagNo;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.ErrorResponse;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.R;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.datHandler.DataHandler;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MenuActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    private static final String TAG = MenuActivity.class.getSimpleName();
    /**
     * Each card opens a different activity; crd_assignmanpower and crd_physical are the ones gated
     * by the date check.
     */
    CardView crd_assignmanpower,crd_line_report,crd_machine_report,crd_line_Presshop,crd_physical;
    String lStrEmployeeName = "";
    TextView txt_hdr_info,txt_hdrphysical, txt_hdr_desc, txt_header_mid1, txt_header_mid2, txt_desc_mid1, txt_desc_mid2, txt_header_Presshop,Txt_WelocmeInFo;
    String message = "";
    String lStrRegistration_Id = "";
    String lStrregId = "";
    String lStrAuthA12 = "";
    String lStrAuthA15 = "";
    String lStrRegIdDB = "";
    ImageView imageView,floating_action_button;
    Typeface Font;
    Typeface FontBold;
    private ProgressDialog pdialog;
    /**
     * Created in onCreate with this activity as its init listener; onInit picks its language and
     * speakOut reads the greeting through it.
     */
    private TextToSpeech tts;
    private TextToSpeech mTts;
    private ConnectionDetector connectionDetector;
    // DataHandler
    private DataHandler datHandler;
     /**
      * Kept as a field so the request callbacks and onDestroy can all dismiss the same dialog that
      * CheckTagEntryDate shows.
      */
     private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The typefaces are loaded before any view is bound because the title and text views below
        // are styled with them right away.
        Font = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
        FontBold = Typeface.createFromAsset(getAssets(), "Montserrat-Medium.ttf");
        setContentView(R.layout.activity_menu);
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        tts = new TextToSpeech(this, this);
        final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        // Each setter replaces the previous style, so these Plus1 styles override the pair just
        // above, and the calls further down set ExpandedAppBar and CollapsedAppBar again.
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBarPlus1);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBarPlus1);
        collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
        collapsingToolbar.setExpandedTitleColor(Color.WHITE);
        collapsingToolbar.setExpandedTitleTypeface(Font);
        collapsingToolbar.setCollapsedTitleTypeface(Font);
        crd_assignmanpower = (CardView) findViewById(R.id.crd_assignmanpower);
        crd_line_report = (CardView) findViewById(R.id.crd_line_report);
        crd_machine_report = (CardView) findViewById(R.id.crd_machine_report);
        crd_line_Presshop = (CardView) findViewById(R.id.crd_line_Presshop);
        crd_physical = (CardView) findViewById(R.id.crd_physical);
        imageView = (ImageView) findViewById(R.id.backdrop);
        floating_action_button = (ImageView) findViewById(R.id.floating_action_button);
        Txt_WelocmeInFo = (TextView) findViewById(R.id.Txt_WelocmeInFo);

        // Text View
        txt_hdr_info = (TextView) findViewById(R.id.txt_hdr_info);
        txt_hdr_desc = (TextView) findViewById(R.id.txt_hdr_desc);
        txt_hdrphysical = (TextView) findViewById(R.id.txt_hdrphysical);
        txt_header_mid1 = (TextView) findViewById(R.id.txt_header_mid1);
        txt_header_mid2 = (TextView) findViewById(R.id.txt_header_mid2);

        txt_desc_mid1 = (TextView) findViewById(R.id.txt_desc_mid1);
        txt_desc_mid2 = (TextView) findViewById(R.id.txt_desc_mid2);

        txt_header_Presshop = (TextView) findViewById(R.id.txt_header_Presshop);
        // Title Font Type Header
        txt_hdr_info.setTypeface(FontBold);
        txt_header_Presshop.setTypeface(FontBold);
        txt_hdr_desc.setTypeface(FontBold);
        txt_desc_mid1.setTypeface(Font);
        txt_header_mid1.setTypeface(FontBold);
        txt_header_mid2.setTypeface(FontBold);
        txt_hdrphysical.setTypeface(FontBold);
        txt_desc_mid2.setTypeface(Font);
        Txt_WelocmeInFo.setTypeface(Font);
        // The scan card stays disabled until a 200 reply to the date check enables it.
        crd_assignmanpower.setEnabled(false);

        collapsingToolbar.setTitle("Physical Inventory Entry");
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        txt_header_mid1.setText("View Physical Inventory ");
        // The button only warns when there is no connection and does nothing when online.
        floating_action_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!connectionDetector.isConnectingToInternet()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The date request is sent here, before the card listeners and the setClickable(false)
        // calls further down are set up.
        CheckTagEntryDate();
        loadBackdrop();
        crd_line_Presshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), PressShopActivity.class);
                startActivity(intent);
            }
        });


        crd_physical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), TagEntryActivity.class);
                startActivity(intent);

            }
        });

        crd_assignmanpower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ScanPshysicalActivity.class);
                startActivity(intent);

            }
        });

        crd_machine_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), NewSharingActivity.class);
                startActivity(intent);
            }
        });

        crd_line_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), ViewTagEntryActivity.class);
                startActivity(intent);

            }
        });
        // setOnClickListener makes a view clickable, so the entry cards are locked after it: only
        // a 200 reply in CheckTagEntryDate unlocks them.
        crd_assignmanpower.setClickable(false);
        crd_physical.setClickable(false);
        // The greeting is set last, once the user name lookup and the view it writes to are ready.
        getTimeFromAndroid();
    }

    /**
     * Glide loads the banner drawable into the backdrop image, cropped to fill it.
     */
    private void loadBackdrop() {
        Glide.with(this).load(R.drawable.new_banner).centerCrop().into(imageView);
    }

    /**
     * Reads the current hour from the device clock and the stored "UserName" entry, then writes a
     * greeting with a smile icon into the welcome text.
     */
    private void getTimeFromAndroid() {
        Date presentDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(presentDate);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // UserName
        String UserName = datHandler.getData("UserName");
        Drawable img = getResources().getDrawable(R.drawable.smile);
        // setCompoundDrawables draws with the drawable's own bounds, so the icon is sized to 60 by
        // 60 pixels first.
        img.setBounds(0, 0, 60, 60);
        Txt_WelocmeInFo.setCompoundDrawables(img, null, null, null);
        // The ranges share their end hours and the first match wins: 12 gives morning, 16
        // afternoon, 21 evening and 22 or 0 night; for example 14:30 has hour 14 and gives
        // afternoon. HOUR_OF_DAY runs from 0 to 23.
        if (hour >= 1 && hour <= 12) {
            Txt_WelocmeInFo.setText("GOOD MORNING" + "  " + UserName);
        } else if (hour >= 12 && hour <= 16) {
            Txt_WelocmeInFo.setText("GOOD AFTERNOON" + "  " + UserName);

        } else if (hour >= 16 && hour <= 21) {
            Txt_WelocmeInFo.setText("GOOD EVENING" + "  " + UserName);

        } else if ((hour >= 21 && hour <= 24) || hour == 0) {
            // HOUR_OF_DAY reports midnight as 0
            Txt_WelocmeInFo.setText("GOOD NIGHT" + "  " + UserName);
        }
    }

    /**
     * stop ends any speech in progress and shutdown releases the engine.
     */
    @Override
    public void onDestroy() {
        // Don't forget to shutdown tts!
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        // A date check still pending must not leave its progress dialog's window behind.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /*tts functionality*/
    @Override
    public void onInit(int status) {

        // Runs once the engine has bound; on success the language is set to English, and any
        // failure is only logged.
        if (status == TextToSpeech.SUCCESS) {

            int result = tts.setLanguage(Locale.ENGLISH);

            // Missing language data or an unsupported language is reported through the result code
            // rather than thrown.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }

        } else {
            Log.e("TTS", "Initilization Failed!");
        }

    }

    /**
     * QUEUE_FLUSH drops anything still queued and speaks whatever greeting the welcome text shows
     * right now.
     */
    private void speakOut() {
        String text = Txt_WelocmeInFo.getText().toString();
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Shows an indeterminate, non-cancelable dialog so the menu can't be used while the reply is
     * pending, then sends the date check through an ApiService built from the shared RestAdapter.
     */
    public void CheckTagEntryDate() {

        dialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading Vehicles...");
        dialog.show();

        ApiService api = RestAdapter.getRestAdapter().create(ApiService.class);
        api.CheckTagEntryDate(new Callback<AutoTagNo>() {
            @Override
            public void success(AutoTagNo autoTagNo, Response response) {
                // A success callback with any status other than 200 leaves the cards locked and
                // only closes the dialog.
                if (response.getStatus() == 200) {
                    txt_hdr_info.setText("Scan Physical Inventory Entry");
                    txt_hdrphysical.setText("Physical Inventory Entry");
                    crd_assignmanpower.setEnabled(true);
                    crd_assignmanpower.setClickable(true);
                    crd_physical.setClickable(true);
                    // The returned tag number is saved in DataHandler under the key "AutoTagNo".
                    datHandler.addData("AutoTagNo", autoTagNo.getAutoTagNo().toString());
                    dialog.dismiss();
                }
                // Dismissing a dialog that is already dismissed has no effect, so this line covers
                // both the 200 and the other-status paths.
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // fromError turns the Retrofit error into an ErrorResponse; when it yields null,
                // only the final dismiss runs and the cards keep their state.
                ErrorResponse errorResponse = ErrorResponse.fromError(error);

                if (errorResponse != null) {
                    dialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String message = errorResponse.getMessage();
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        // The message is compared, ignoring case, against the exact
                        // invalid-session text; on a match the login screen opens and finish
                        // removes this menu so Back won't return to it.
                        if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {

                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            // Any other server message replaces both headers with an English and
                            // Hindi notice that tag entry isn't allowed today, and the entry cards
                            // are locked again.
                            txt_hdr_info.setText("Tag Entry Is Not Allowed For Current Date"+"\n"+"चालू तारीख पर टैग एंटरिं की अनुमति नहीं है");
                            txt_hdrphysical.setText("Tag Entry Is Not Allowed For Current Date"+"\n"+"चालू तारीख पर टैग एंटरिं की अनुमति नहीं है");
                            crd_assignmanpower.setEnabled(false);
                            crd_assignmanpower.setClickable(false);
                            crd_physical.setClickable(false);

                        }

                    }
                }
                // This dismiss runs on every failure path, including the one where no
                // ErrorResponse could be built.
                dialog.dismiss();
            }
        });

    }

}
