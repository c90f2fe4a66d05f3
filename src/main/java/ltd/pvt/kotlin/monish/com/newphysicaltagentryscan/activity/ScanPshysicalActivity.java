/*
 * Records one physical inventory tag entry from a scanned label. On start it loads inventory
 * months into a spinner and opens the barcode scanner. The scan result fills the store, item and
 * quantity fields, and it also stores the store and item codes in fields. Submit checks the form
 * and copies the chosen month value, those codes and the parsed quantity into one shared
 * SendBodyTagEntry. TagEntry posts that body with the device ID. Success shows the returned tag
 * number and restarts the screen for the next scan; failure shows an alert and leaves the form
 * filled.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Api_Interface.ApiService;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.ConnectionDetector.ConnectionDetector;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.ErrorResponse;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.GetItems;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.GetMonths;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.GetStores;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.SendBodyTagEntry;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.R;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.adapters.ItemSearchAdapter;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.adapters.MonthSpineerAdapter;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.adapters.StoreAutoAdatper;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.com.mungiengineerspvtltd.dataholder.DataHolder;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.datHandler.DataHandler;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * All network work runs through Retrofit callbacks. Both requests share the single dialog field,
 * so each one dismisses the dialog it created itself.
 */
public class ScanPshysicalActivity extends BaseActivity {


    private ViewStub vsHeader;
    private RelativeLayout topHeaderss;
    private LinearLayout topLinearLayoutId;
    private LinearLayout lytDate;
    private TextView txt_reset;
    private TextView txt_QTY;
    EditText Edt_QTY;
    private TextView txtSelectDate;
    private TextView txtDisplayDate;
    private ImageView imgSelectDate;
    private TextView txtSelectTime;
    private TextView txtDisplayTime;
    private ImageView imgSelectTime;
    private LinearLayout lytConsinee;
    private TextView txtLblMonth;
    private Spinner spnMonth;
    private TextView txtLblStores;
    private AutoCompleteTextView autoStores;
    private TextView txtLblItemCode;
    private AutoCompleteTextView autoItemCode;
    private TextView txtLblViewLess;
    private LinearLayout bottomLinearLayoutId;
    private Button btnSubmit;
    private TextView txtLblRequiredBy;
    private ProgressDialog dialog;
    Typeface Font;
    Typeface FontBold;

    ItemSearchAdapter AdapterItemSearchAdapter;
    StoreAutoAdatper AdapterSStoreAutoAdatper;
    private List<GetItems> getGetItemslist;
    private List<GetStores> getGetStoreslist;
    MonthSpineerAdapter AdapterMonthSpineerAdapter;
    private List<GetMonths> getGetMonthslist;

    private DataHolder session;

    /**
     * Holds the values sent on submit. The spinner listener and the scan handler fill them, and
     * the submit click reads them; each one starts empty or zero until something sets it.
     */
    String lStrItempStrSearch = "";
    /**
     * Set only from the second field of a scan. Text typed into the store box is checked for
     * emptiness but is never sent itself.
     */
    String lStrpstrStoreCode = "";
    /**
     * Must be set just before ErrorMessgaesMthd runs, because that alert takes its message from
     * this field.
     */
    String lStrErrorStatus = "";
    /**
     * Sent as FromDate. It stays empty if the months never load, for example when the device
     * starts offline.
     */
    String lStrgetMaonthValue = "";
    String lStrGetmonthText = "";
    String lStrgetPartNo = "";
    String lStrgetItemDesc = "";
    /**
     * Set only from the fourth field of a scan; the item box shows the item description instead.
     */
    String lStrgetItemCode = "";
    String lStrgetStoreDesc = "";
    int intgetParentId = 0;

    String lStrEdt_QTY = "";
    String lStrautoItemCode = "";
    String lStrautoStores = "";
    /**
     * ANDROID_ID of the device, passed as the first argument of every TagEntry call.
     */
    String DeviceID = "";



    /**
     * One body object is reused for every submit. Each submit overwrites its fields, including
     * TagNo, which is reset to an empty string.
     */
    SendBodyTagEntry sendbody;
    /**
     * ConnectionDetector class is to detect the status of internet connectivity.
     *
     */
    private ConnectionDetector connectionDetector;

    private DataHandler datHandler;

    /**
     * Created in onCreate with this activity so that the scan result comes back to
     * onActivityResult.
     */
    private IntentIntegrator qrScan;

    private ImageView floatingActionButton;

    /**
     * Must run after setContentView; before it, findViewById finds nothing and every field would
     * stay null.
     */
    private void assignViews() {
        vsHeader = (ViewStub) findViewById(R.id.vsHeader);
        topHeaderss = (RelativeLayout) findViewById(R.id.top_headerss);
        topLinearLayoutId = (LinearLayout) findViewById(R.id.top_linear_layout_id);
        lytDate = (LinearLayout) findViewById(R.id.lyt_date);
        txt_reset = (TextView) findViewById(R.id.txt_reset);
        txt_QTY = (TextView) findViewById(R.id.txt_QTY);
        Edt_QTY = (EditText) findViewById(R.id.Edt_QTY);
        txtSelectDate = (TextView) findViewById(R.id.txt_SelectDate);
        txtDisplayDate = (TextView) findViewById(R.id.txt_DisplayDate);
        imgSelectDate = (ImageView) findViewById(R.id.img_SelectDate);
        txtSelectTime = (TextView) findViewById(R.id.txt_Select_Time);
        txtDisplayTime = (TextView) findViewById(R.id.txt_Display_Time);
        imgSelectTime = (ImageView) findViewById(R.id.img_SelectTime);
        lytConsinee = (LinearLayout) findViewById(R.id.lyt_consinee);
        txtLblMonth = (TextView) findViewById(R.id.txt_lbl_Month);
        spnMonth = (Spinner) findViewById(R.id.spn_month);
        txtLblStores = (TextView) findViewById(R.id.txt_lbl_Stores);
        autoStores = (AutoCompleteTextView) findViewById(R.id.auto_Stores_new);
        txtLblItemCode = (TextView) findViewById(R.id.txt_lbl_Item_Code);
        autoItemCode = (AutoCompleteTextView) findViewById(R.id.auto_Item_Code);
        bottomLinearLayoutId = (LinearLayout) findViewById(R.id.bottom_linear_layout_id);
        btnSubmit = (Button) findViewById(R.id.btn_Submit);
        txtLblRequiredBy = (TextView) findViewById(R.id.txt_lbl_RequiredBy);
        txtLblViewLess = (TextView) findViewById(R.id.txt_lbl_view_less);
        floatingActionButton = (ImageView) findViewById(R.id.floating_action_button);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Font = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
        FontBold = Typeface.createFromAsset(getAssets(), "Montserrat-Medium.ttf");
        setContentView(R.layout.activity_scan_pshysical);
        assignViews();
        /**
         * Initializing DataHandler and ConnectionDetector classes.
         */
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());

        sendbody = new SendBodyTagEntry();

        // Read once per launch and kept for every tag posted from this screen.
        DeviceID = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Site code and name come from DataHandler storage under these keys and are only used in
        // the header text.
        String lstrSiteCode = datHandler.getData("SiteCode");
        String lstrSiteName = datHandler.getData("SiteName");

        qrScan = new IntentIntegrator(this);
        session = new DataHolder(ScanPshysicalActivity.this);
        setHeader("Physical Inventory Tags Entry For " + lstrSiteCode + " : " + lstrSiteName, true, true);
        btnSubmit.setTypeface(FontBold);
        txt_reset.setTypeface(Font);
        txtLblItemCode.setTypeface(Font);
        autoItemCode.setTypeface(Font);
        txtLblStores.setTypeface(Font);
        autoStores.setTypeface(Font);
        txtLblMonth.setTypeface(Font);
        txtDisplayDate.setTypeface(Font);
        txtSelectDate.setTypeface(Font);
        txt_QTY.setTypeface(Font);
        Edt_QTY.setTypeface(Font);

        // Uses the default locale format. The timestamp is shown only and never goes into the
        // request body.
        String currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
        txtDisplayDate.setText(currentDateTimeString);

        // Months are fetched only when a connection is reported. Offline, the spinner has no
        // adapter, and submit would send an empty month value.
        if (connectionDetector.isConnectingToInternet()) {
            GetMonths();

        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        // A Spinner reports its initial selection once an adapter is set, so the first month is
        // picked up without the user touching it.
        spnMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                GetMonths getMonths = (GetMonths) spnMonth.getItemAtPosition(i);
                lStrGetmonthText = getMonths.getText();
                lStrgetMaonthValue = getMonths.getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty and fails the checks
                // below.
                lStrEdt_QTY = Edt_QTY.getText().toString().trim();
                lStrautoItemCode = autoItemCode.getText().toString().trim();
                lStrautoStores = autoStores.getText().toString().trim();

                // Fields are checked in a fixed order: store, item, quantity. Each later branch
                // clears the error of the field checked before it, so only the first empty field
                // shows an error.
                if (lStrautoStores.equalsIgnoreCase("")) {
                    autoStores.setError("Select Store");
                    autoStores.requestFocus();
                } else if (lStrautoItemCode.equalsIgnoreCase("")) {
                    autoStores.setError(null);
                    autoItemCode.setError("Select Item");
                    autoItemCode.requestFocus();
                } else if (lStrEdt_QTY.equalsIgnoreCase("")) {
                    autoItemCode.setError(null);
                    Edt_QTY.setError("Select Quantity ");
                    Edt_QTY.requestFocus();
                } else {
                    Edt_QTY.setError(null);
                    if (connectionDetector.isConnectingToInternet()) {

                        // Text that does not parse, including a number too large for int, is
                        // refused and nothing is sent.
                        int inttxt_QTY = 0;
                        try {
                            inttxt_QTY = Integer.parseInt(lStrEdt_QTY);
                        } catch (NumberFormatException e) {
                            Edt_QTY.setError("Enter Valid Quantity");
                            Edt_QTY.requestFocus();
                            return;
                        }

                        // Example: month value M, a scanned store code S01, item code I22 and
                        // typed text "12" produce a body with FromDate M, StoreCode S01, ItemCode
                        // I22 and Qty 12.
                        sendbody.setFromDate(lStrgetMaonthValue);
                        sendbody.setStoreCode(lStrpstrStoreCode);
                        sendbody.setItemCode(lStrgetItemCode);
                        sendbody.setQty(inttxt_QTY);
                        sendbody.setTagNo("");

                        // Runs only after every check passes and the quantity parses; the body is
                        // fully set by this point.
                        TagEntry();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        txt_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relaunching with the same intent rebuilds the screen with empty fields, reloads
                // the months and opens the scanner again from onCreate.
                finish();
                startActivity(getIntent());
            }
        });


        Edt_QTY.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Disallow a leading zero as the only quantity digit
                if (s.length() == 1 && s.toString().equals("0")) {
                    // Setting empty text here fires this watcher again with length zero. That case
                    // does not match, so there is no loop. Typing "0" first clears the field,
                    // while "10" is kept.
                    Edt_QTY.setText("");
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });

        // Opens the scanner as soon as the screen is built. The scanned data comes back through
        // onActivityResult.
        qrScan.initiateScan();
    }

    /**
     * Shows a progress dialog that the user cannot cancel, then requests the month list. Both
     * callbacks dismiss the dialog.
     */
    public void GetMonths() {
        dialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading Vehicles...");
        dialog.show();
        RestAdapter.getRestAdapter().create(ApiService.class).GetInventoryMonth(new Callback<List<GetMonths>>() {
            @Override
            public void success(List<GetMonths> getMonthses, Response response) {

                // A null list leaves the spinner without an adapter and the month value empty.
                getGetMonthslist = getMonthses;

                if (getGetMonthslist != null) {
                    AdapterMonthSpineerAdapter = new MonthSpineerAdapter(ScanPshysicalActivity.this, android.R.layout.simple_list_item_1, getGetMonthslist);
                    spnMonth.setAdapter(AdapterMonthSpineerAdapter);
                    dialog.dismiss();
                }

                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {

                // An error that carries a message shows it. A session message sends the user to
                // login; any other message goes to the menu. With no message, the dialog is only
                // dismissed and the screen stays.
                ErrorResponse errorResponse = ErrorResponse.fromError(error);

                if (errorResponse != null) {
                    dialog.dismiss();
                    String lStrError_Message = "";

                    if (errorResponse.getMessage() != null) {
                        lStrError_Message = errorResponse.getMessage();
                        Toast.makeText(getApplicationContext(), lStrError_Message, Toast.LENGTH_SHORT).show();

                        // Compared without regard to case against the exact server text; any other
                        // wording takes the menu branch.
                        if (lStrError_Message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), lStrError_Message, Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(ScanPshysicalActivity.this.getApplicationContext(), LoginActivity.class);
                            startActivity(i);
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), lStrError_Message, Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(ScanPshysicalActivity.this.getApplicationContext(), MenuActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }
                }
                dialog.dismiss();
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns null for request codes the integrator did not start; those results go on to the
        // superclass.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            //if qrcode has nothing in it
            if (result.getContents() == null) {
                // A cancelled or empty scan leaves this screen and returns to the menu.
                Toast.makeText(this, "Result Not Found", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(ScanPshysicalActivity.this, MenuActivity.class);
                startActivity(intent);
                finish();
            } else {
                // Turns the scanned contents into a String before they are split.
                String strResult = result.getContents() + "";
                // The scan must hold at least six comma-separated fields. StringTokenizer skips
                // empty fields, so a label with an empty one ("x,,P1,...") has too few as well.
                StringTokenizer st = new StringTokenizer(strResult, ",");
                if (st.countTokens() < 6) {
                    Toast.makeText(this, "Result Not Found", Toast.LENGTH_LONG).show();
                    return;
                }

                // First field of the scanned code is not used
                st.nextToken();
                // Fields are read in order: skipped, store code, store text, item code, item text,
                // quantity, and any fields after the sixth are ignored. Example: "A,S01,Main
                // Store,I22,Bolt,5" gives store code S01, store field "Main Store", item code I22,
                // item field "Bolt" and quantity "5".
                String lStrStoreCode = st.nextToken();

                String lStrStoreText = st.nextToken();
                String lStrItemCode = st.nextToken();

                String lStrItemText = st.nextToken();
                String lStrQty = st.nextToken();

                // The codes go into fields for submit, while the visible boxes get the
                // descriptions.
                lStrpstrStoreCode = lStrStoreCode;
                lStrgetItemCode = lStrItemCode;
                autoItemCode.setText(lStrItemText);
                autoStores.setText(lStrStoreText);
                // This text passes through the quantity watcher, so a scanned quantity of exactly
                // "0" ends up empty and submit will ask for a quantity.
                Edt_QTY.setText(lStrQty);
                Edt_QTY.requestFocus();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Expects sendbody to be filled by the submit click first. It posts the body with DeviceID and
     * handles the result on callback.
     */
    public void TagEntry() {
        dialog = new ProgressDialog(ScanPshysicalActivity.this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Sending Data To Server...");
        dialog.show();
        RestAdapter.getRestAdapter().create(ApiService.class).TagEntry(DeviceID, sendbody, new Callback<SendBodyTagEntry>() {
            @Override
            public void success(SendBodyTagEntry sendBodyTagEntry, Response response) {
                // Only status 200 shows the tag number and restarts the screen; any other success
                // status just closes the dialog and keeps the form.
                if (response.getStatus() == 200) {
                    String lstrTagNo = sendBodyTagEntry.getTagNo();

                    Toast.makeText(getApplicationContext(), "TAG NO :-  " + lstrTagNo, Toast.LENGTH_SHORT).show();
                    // The restart clears the form and opens the scanner again, ready for the next
                    // tag.
                    finish();
                    startActivity(getIntent());
                }


                dialog.dismiss();

            }

            @Override
            public void failure(RetrofitError error) {

                // The body is read as ErrorResponse. When it is null, for example after a network
                // error, the alert shows the error, and the form stays as it is for a retry.
                ErrorResponse errorResponse = ErrorResponse.fromError(error);

                if (errorResponse != null) {
                    dialog.dismiss();

                    String lStrError_Message = "";

                    if (errorResponse.getMessage() != null) {
                        lStrError_Message = errorResponse.getMessage();
                        // Kept in the field so the alert built next can show it.
                        lStrErrorStatus = lStrError_Message;
                        // The alert and a toast both show the same server message.
                        ErrorMessgaesMthd();
                        Toast.makeText(getApplicationContext(), lStrError_Message, Toast.LENGTH_SHORT).show();

                        // Only the session message leaves the screen. For any other message the
                        // filled form stays, so the user can submit again.
                        if (lStrError_Message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), lStrError_Message, Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(ScanPshysicalActivity.this.getApplicationContext(), LoginActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }
                }
                // Covers the cases the block above skips, so a failure with no readable message
                // still shows an alert using the RetrofitError text.
                if (errorResponse == null || errorResponse.getMessage() == null) {
                    lStrErrorStatus = error.getMessage();
                    ErrorMessgaesMthd();
                }
                dialog.dismiss();

            }

        });
    }

    /**
     * Builds a simple alert from lStrErrorStatus. Both buttons only close it, and the form stays
     * as it was.
     */
    public void ErrorMessgaesMthd() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Please try again !");
        builder.setMessage(lStrErrorStatus);
        builder.setIcon(R.drawable.ic_highlight_off_red_700_36dp);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            @SuppressLint("NewApi")
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    // Custom Dailouge for Tag No  Show Details
    public void ReGenrateDailouge(String lStrHeadingMsg)
    {
        final Dialog dialog = new Dialog(ScanPshysicalActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // Reloads the fonts into the shared fields before they are applied to the popup views.
        Font = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
        FontBold = Typeface.createFromAsset(getAssets(), "Montserrat-Medium.ttf");
        dialog.setContentView(R.layout.custom_popup);
        // These views are looked up in the dialog's own layout, not in the activity's layout.
        TextView txtTitleHeading = (TextView) dialog.findViewById(R.id.title);
        TextView txtMessage = (TextView) dialog.findViewById(R.id.message);
        txtMessage.setText(lStrHeadingMsg);
        Button no = (Button) dialog.findViewById(R.id.no);
        Button yes = (Button) dialog.findViewById(R.id.yes);
        txtTitleHeading.setTypeface(FontBold);
        txtMessage.setTypeface(Font);
        no.setTypeface(FontBold);
        yes.setTypeface(FontBold);
        no.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                Intent i = new Intent(ScanPshysicalActivity.this.getApplicationContext(),TagEntryActivity.class);
                startActivity(i);
                finish();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent i = new Intent(ScanPshysicalActivity.this.getApplicationContext(),TagEntryActivity.class);
                startActivity(i);
                finish();
            }
        });
        dialog.show();
    }

}
