/*
 * Shows a form for choosing a month and a store, then opens ExcpandalbeTagEntryActivity with the
 * chosen month value and store code. When the device is online at creation, it requests the month
 * list first and requests the store list from that call's callbacks, so the two requests run one
 * after the other and share the single progress-dialog field. Dropdown picks copy the chosen
 * record's fields into instance strings, and the submit handler reads those strings rather than
 * the typed text. The reset link rebuilds the screen by restarting the activity with its own
 * intent.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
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

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Api_Interface.ApiService;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.ConnectionDetector.ConnectionDetector;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.DrawableClickListener;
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

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Selections live in plain fields: store code, description and parent id are set together when a
 * store is picked, and month value and text are set whenever the spinner reports a selection.
 */
public class ViewTagEntryActivity extends BaseActivity {

    private ImageView floatingActionButton;
    private AutoCompleteTextView autoStores;
    private TextView txtLblMonth;
    private LinearLayout bottomLinearLayoutId;
    private ViewStub vsHeader;
    private RelativeLayout topHeaderss;
    private ImageView imgSelectDate;
    private LinearLayout topLinearLayoutId;
    private Button btnSubmit;
    private TextView txt_reset;
    EditText Edt_QTY;
    private TextView txt_QTY;
    private TextView txtDisplayDate;
    private TextView txtSelectDate;
    private TextView txtSelectTime;
    private TextView txtLblRequiredBy;
    private LinearLayout lytConsinee;
    private ImageView imgSelectTime;
    private TextView txtDisplayTime;
    private TextView txtLblViewLess;
    private AutoCompleteTextView autoItemCode;
    private TextView txtLblItemCode;
    private TextView txtLblStores;
    private Spinner spnMonth;
    private LinearLayout lytDate;
    MonthSpineerAdapter AdapterMonthSpineerAdapter;
    StoreAutoAdatper AdapterSStoreAutoAdatper;
    ItemSearchAdapter AdapterItemSearchAdapter;
    /**
     * These lists hold the last successful server responses, and the adapters are built over them.
     */
    private List<GetStores> getGetStoreslist;
    private List<GetMonths> getGetMonthslist;
    private List<GetItems> getGetItemslist;
    private ProgressDialog dialog;
    String lStrItempStrSearch = "";
    /**
     * Empty until a store is picked from the dropdown; submit treats empty as no store chosen.
     */
    String lStrpstrStoreCode = "";
    String lStrErrorStatus = "";
    private ConnectionDetector connectionDetector;
    /**
     * Sent as FromDate on submit; it stays empty if the spinner never reported a selection, for
     * example when the month list did not load.
     */
    String lStrgetMaonthValue = "";
    Typeface Font, FontBold;
    String  lStrGetmonthText  = "";
    String  lStrgetPartNo    =  "";
    String  lStrgetItemDesc  =  "";
    String  lStrgetItemCode  =  "";
    String  lStrgetStoreDesc =  "";
    /**
     * Parent id of the picked store; it is 0 until a store is picked.
     */
    int     intgetParentId   =    0;
    String  lStrEdt_QTY      =  "";
    String  lStrautoItemCode =  "";
    String  lStrautoStores   =  "";
    String  DeviceID         =  "";
    SendBodyTagEntry sendbody;
    private DataHolder session;


    /**
     * Must run after setContentView, because findViewById searches the inflated layout; an id that
     * is not in that layout leaves its field null.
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
    private DataHandler datHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both font files must exist in assets, since createFromAsset fails otherwise; they are
        // loaded before the views exist and applied by the setTypeface calls below.
        Font = Typeface.createFromAsset(getAssets(),"Montserrat-Regular.ttf");
        FontBold = Typeface.createFromAsset(getAssets(),"Montserrat-Medium.ttf");
        setContentView(R.layout.activity_view_tag_entry);
        // The views must be bound before the typeface, text and listener calls that follow, which
        // would otherwise hit null fields.
        assignViews();
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        sendbody = new SendBodyTagEntry();
        // ANDROID_ID is a per-device identifier read from the secure settings provider.
        DeviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String SiteCode = datHandler.getData("SiteCode");
        String SiteName = datHandler.getData("SiteName");
        session = new DataHolder(this);

        setHeader("View History Physical Inventory Tags Entry For "+SiteCode+" : "+SiteName, true, true);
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
        // The default-locale date and time style gives the current moment as text, shown once at
        // creation and not updated afterward.
        DateFormat dateFormat = DateFormat.getDateTimeInstance();
        String date =dateFormat.format(new Date());
        txtDisplayDate.setText(date);
        // Only the month request starts here, because the store request is chained from its
        // callbacks; when offline, neither list loads and only the toast appears.
        if (connectionDetector.isConnectingToInternet()) {
            GetMonths();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        // Returning false lets the touch continue to the text view, so focus and cursor handling
        // still work after the dropdown opens.
        autoItemCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                autoItemCode.showDropDown();
                return false;
            }
        });

        // A pick clears any error and copies code, part number and description from the adapter
        // entry at that position into the item fields.
        autoItemCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                autoItemCode.setError(null);
                try {
                    if (parent != null) {
                        InputMethodManager imm = (InputMethodManager) ViewTagEntryActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
                    }
                    GetItems value = AdapterItemSearchAdapter.getItem(position);
                    lStrgetItemCode = value.getItemCode();
                    lStrgetPartNo = value.getPartNo();
                    lStrgetItemDesc = value.getItemDesc();
                } catch (Exception e) {
                    // Any exception during the lookup is printed, and the item fields keep their
                    // previous values.
                    e.printStackTrace();
                }
            }
        });

        // A view holds one touch listener, so this drawable-click listener replaces the
        // dropdown-opening one set just above. Returning true consumes the tap on the right-hand
        // icon.
        autoItemCode.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(autoItemCode) {
            @Override
            public boolean onDrawableClick() {
                autoItemCode.setError(null);
                // Empty text sets an error and shows a toast; non-empty text only checks
                // connectivity and shows a toast when offline.
                if (!autoItemCode.getText().toString().equalsIgnoreCase("")) {
                    autoItemCode.setError(null);
                    if (!connectionDetector.isConnectingToInternet()) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    autoItemCode.setError("Enter Few Characters For Item Code Name");
                    Toast.makeText(getApplicationContext(), "Enter Few Characters For Item Code Name", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });

        // The spinner reports its initial selection once an adapter is set, so the first month is
        // captured without the user touching it.
        spnMonth. setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the spinner's adapter holding GetMonths entries, as the
                // adapter built in GetMonths does.
                GetMonths value    = (GetMonths) spnMonth.getItemAtPosition(position);
                lStrGetmonthText   = value.getText();
                lStrgetMaonthValue = value.getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // As with the item field, the store list opens on touch, and returning false passes the
        // touch on.
        autoStores.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                autoStores.showDropDown();
                return false;
            }
        });

        // A pick stores code, description and parent id together, and these are the values the
        // submit check compares the visible text with.
        autoStores.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                autoStores.setError(null);
                try {
                    if (parent != null) {
                        InputMethodManager imm = (InputMethodManager) ViewTagEntryActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
                    }

                    GetStores value = AdapterSStoreAutoAdatper.getItem(position);
                    lStrpstrStoreCode = value.getStoreCode();
                    lStrgetStoreDesc = value.getStoreDesc();
                    intgetParentId = value.getParentId();
                    // Writes the text in the exact form the submit check expects; for example,
                    // code S01 and description Main give "S01 - Main".
                    autoStores.setText(lStrpstrStoreCode+" - "+lStrgetStoreDesc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Validates only the store; the month value is passed as it stands, even when empty.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Trimming here matters because the store comparison below is made on the trimmed
               // text.
               lStrEdt_QTY = Edt_QTY.getText().toString().trim();
               lStrautoItemCode = autoItemCode.getText().toString().trim();
               lStrautoStores  = autoStores.getText().toString().trim();
                   // The store box must show the store last picked from the dropdown. Quantity and
                   // item code are read above, but the intent carries just the month value and the
                   // store code.
                   if (lStrpstrStoreCode.equalsIgnoreCase("") || !lStrautoStores.equalsIgnoreCase((lStrpstrStoreCode + " - " + lStrgetStoreDesc).trim())) {
                       // The error stays until a later valid submit or a new pick clears it. For
                       // example, after picking "S01 - Main", editing the text to "S01" fails the
                       // comparison, but "s01 - main" passes because the comparison ignores case.
                       autoStores.setError("Select Store");
                       autoStores.requestFocus();
                   }else {
                       autoStores.setError(null);
                       Intent i = new Intent(ViewTagEntryActivity.this, ExcpandalbeTagEntryActivity.class);
                       // The receiving activity reads the month value under the FromDate key.
                       i.putExtra("FromDate", lStrgetMaonthValue);
                       // The store code comes from the field filled when a dropdown entry is
                       // picked, not from the typed text.
                       i.putExtra("StoreCode", lStrpstrStoreCode);
                       startActivity(i);
                   }
            }
        });

        txt_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restart the activity to clear the form
                finish();
                // Although finish is called first, startActivity still launches a fresh instance,
                // whose onCreate shows the date again and reloads months and stores.
                startActivity(getIntent());
            }
        });
    }
    /**
     * Shows a blocking dialog, fetches months into the spinner, and then always calls GetStores on
     * success, so stores load after months.
     */
    public void GetMonths()
    {
        // The dialog cannot be cancelled, so the screen stays covered until a callback dismisses
        // it; GetStores later reuses this same field for its own dialog.
        dialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading Vehicles...");
        dialog.show();


        // Retrofit 1 runs the request in the background and delivers the callback on the main
        // thread, so the views and toasts can be touched directly in it.
        RestAdapter.getRestAdapter().create(ApiService.class).GetMonths(
                new retrofit.Callback<List<GetMonths>>() {
                    @Override
                    public void success(List<GetMonths> list, Response response) {

                        getGetMonthslist = list;
                        // A null list leaves the spinner without an adapter, but the store request
                        // still runs below.
                        if (getGetMonthslist!=null) {
                            AdapterMonthSpineerAdapter = new MonthSpineerAdapter(ViewTagEntryActivity.this,
                                    android.R.layout.simple_list_item_1,   getGetMonthslist);
                            spnMonth.setAdapter(AdapterMonthSpineerAdapter);
                            dialog.dismiss();
                        }
                        // Dismissing here, before GetStores replaces the dialog field, is what
                        // closes the month dialog.
                        dialog.dismiss();
                        GetStores();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // If fromError yields null, or the message is null, nothing inside runs;
                        // no toast appears and stores are not requested.
                        ErrorResponse errorResponse =
                                ErrorResponse.fromError(error);
                        if (errorResponse != null) {
                            dialog.dismiss();
                            if (errorResponse.getMessage() != null) {
                                String msg = errorResponse.getMessage();
                                // Stores are still requested after a month failure that carries a
                                // message, so the store field can be used even without months.
                                GetStores();
                                Toast.makeText(getApplicationContext(), msg,
                                        Toast.LENGTH_SHORT).show();

                                // Only this exact server message, ignoring case, sends the user to
                                // login; finishing means back does not return to this screen.
                                if (msg.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                                    Toast.makeText(getApplicationContext(), msg,
                                            Toast.LENGTH_SHORT).show();
                                    Intent in = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(in);
                                    finish();
                                }
                            }
                        }

                        dialog.dismiss();
                    }
                });
    }

    /**
     * Shows a blocking dialog, fetches the stores into the autocomplete field and opens its list;
     * nothing further is chained after it.
     */
    public void GetStores()
    {
        dialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading Vehicles...");
        dialog.show();


        RestAdapter.getRestAdapter().create(ApiService.class).GetStores(
                new retrofit.Callback<List<GetStores>>() {
                    @Override
                    public void success(List<GetStores> list, Response response) {

                        // The list is stored before the null check, so a null response also clears
                        // the previous list.
                        getGetStoreslist = list;
                        if (getGetStoreslist != null)
                        {
                            // The cast holds only if the response list is an ArrayList; any other
                            // List type would throw a ClassCastException inside the callback.
                            AdapterSStoreAutoAdatper = new StoreAutoAdatper(ViewTagEntryActivity.this,
                                    (ArrayList<GetStores>) getGetStoreslist);
                            autoStores.setAdapter(AdapterSStoreAutoAdatper);
                            // The list opens right after loading, so stores are visible without
                            // typing.
                            autoStores.showDropDown();
                        }
                             dialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ErrorResponse errorResponse =
                                ErrorResponse.fromError(error);
                        // Same handling as for months, except that no further request follows a
                        // failure.
                        if (errorResponse != null) {

                            dialog.dismiss();

                            if (errorResponse.getMessage() != null) {
                                String msg = errorResponse.getMessage();
                                Toast.makeText(getApplicationContext(), msg,
                                        Toast.LENGTH_SHORT).show();

                                // A session failure here also opens login and closes this screen,
                                // leaving the form unusable until the user logs in again.
                                if (msg.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                                    Toast.makeText(getApplicationContext(), msg,
                                            Toast.LENGTH_SHORT).show();
                                    Intent in = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(in);
                                    finish();
                                }
                            }
                        }

                        dialog.dismiss();
                    }
                });
    }
}
