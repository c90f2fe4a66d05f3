/*
 * Runs one screen for recording a physical inventory count in a store. It loads inventory months,
 * stores and the store's item list from the server, lets the user find an item by its exact
 * length, width and thickness, and posts the counted quantity. Loading is chained through
 * callbacks: months, then stores, then items, each started from the previous success handler and
 * each showing a progress dialog kept in the shared dialog field. The search reads only the cached
 * item list. Picking a result fills the item code and balance quantity that the submit button then
 * validates and sends with the device id.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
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

import cn.refactor.lib.colordialog.PromptDialog;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Api_Interface.ApiService;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.ConnectionDetector.ConnectionDetector;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.CommonSearch;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.DrawableClickListener;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.ErrorResponse;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.GetMonths;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.GetStores;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.NewSearchItem;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.SendBodyTagEntry;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.R;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.adapters.CommonSearchAdapter;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.adapters.MonthSpineerAdapter;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.adapters.NewSearchAdapter;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.adapters.StoreAutoAdatper;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.com.mungiengineerspvtltd.dataholder.DataHolder;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.datHandler.DataHandler;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Keeps the picked item, store and month in plain fields that the listeners write and the submit
 * handler reads, so the order of user steps matters: an item code exists only after a search
 * result has been picked from the dropdown.
 */
public class NewSharingActivity extends BaseActivity {
    private TextView txtSelectDate;
    private TextView txtDisplayDate;
    private ImageView imgSelectDate;
    private LinearLayout topLinearLayoutId;
    private ImageView floatingActionButton;
    private LinearLayout bottomLinearLayoutId;
    private RelativeLayout topHeaderss;
    private Button btnSubmit;
    private TextView txt_reset;
    private TextView txtLblRequiredBy;
    private TextView txtLblViewLess;
    private TextView txtSelectTime;
    private TextView txtDisplayTime;
    private ImageView imgSelectTime;
    ImageView img_cal;
    /**
     * Display text of the chosen month, set by the spinner listener; the value actually sent to
     * the server is kept separately in lStrgetMaonthValue.
     */
    private  String lStrGetmonthText = "";
    /**
     * Edt_QTY takes the counted quantity, Edt_BalQTY shows the picked item's balance read-only,
     * and the three dimension fields feed the search button.
     */
    EditText Edt_QTY, Edt_BalQTY, edit_new_Length, edit_new_WIDTH, edit_new_THICKNESS, Edt_AutoTagNo;
    private TextView txtLblItemCode, txtLblStores, txtLblMonth , txt_AutoTagNo;
    private TextView txt_QTY, txt_BaloQTY;
    private ViewStub vsHeader;
    private Spinner spnMonth;
    private LinearLayout lytDate, lyt_AutoTagNo;
    private LinearLayout lytConsinee;
    /**
     * Dimensions parsed by the search button and compared against each cached item in
     * GetSelectedList; the 0.1 values hold only until the first successful parse.
     */
    Float Length = 0.1f, WIDTH = 0.1f, THICKNESS = 0.1f;
    String lStrCompare = "SHEARING STORE";
    private DataHandler datHandler;
    //For Auto Search
    private AutoCompleteTextView autoStores;
    /**
     * Adapter behind the store dropdown, built once the store list arrives; the store listener
     * reads picked rows from it by position.
     */
    StoreAutoAdatper AdapterSStoreAutoAdatper;
    private List<GetStores> getGetStoreslist;
    private AutoCompleteTextView autoItemCode;
    String lStrItempStrSearch = "";
    /**
     * Store code sent with every item load and tag entry; it starts as ST05, matching the text put
     * in the disabled store field, and changes only when a store is picked from the store
     * dropdown.
     */
    String lStrpstrStoreCode = "ST05";
    /**
     * Adapter for the month spinner, created only when the month list comes back non-null.
     */
    MonthSpineerAdapter AdapterMonthSpineerAdapter;
    String lStrErrorStatus = "";
    /**
     * Month value from the spinner, sent as the from-date of the tag entry; it stays empty until
     * the spinner reports a selection.
     */
    String lStrgetMaonthValue = "";
    private ConnectionDetector connectionDetector;
    private ProgressDialog dialog;
    String lStrgetPartNo = "";
    String lStrgetItemDesc = "";
    String ItemSource = "";
    /**
     * Item code of the picked search result. Every place that clears the item text also empties
     * this, so a non-empty value means the current item text came from the dropdown.
     */
    String lStrgetItemCode = "";
    String lStrgetStoreDesc = "";
    /**
     * Parent id of the picked store, written by the store dropdown listener.
     */
    int intgetParentId = 5;
    String lStrEdt_QTY = "";
    String lStrautoItemCode = "";
    String lStrautoStores = "";
    NewSearchAdapter AdapterItemSearchAdapter;
    private List<GetMonths> getGetMonthslist;
    /**
     * Request body reused for every submission; the submit handler overwrites each field it sends
     * before calling TagEntry.
     */
    SendBodyTagEntry sendbody;
   /**
    * DeviceID is read from the Android secure id in onCreate and passed to every tag entry call;
    * TagNo holds the typed tag field, but the body always gets an empty tag number.
    */
   String DeviceID= "", TagNo = "", AutoTagNo = "";
    /**
     * Search rows built by GetSelectedList from the cached items; cleared on each search and
     * wrapped in a new CommonSearchAdapter when non-empty.
     */
    List<CommonSearch> commonSearches;
    CommonSearchAdapter commonSearchAdapter;
    Typeface Font, FontBold;
    Button btn_Search;
    /**
     * Full item list of the store from GetItemsV1, cached so that each search filters locally
     * without another request; null until that call succeeds.
     */
    private List<NewSearchItem> getGetItemslist;
    private DataHolder session;

    /**
     * Binds layout views to fields. It must run after setContentView and before any setTypeface or
     * listener call in onCreate, which would otherwise work on null fields.
     */
    private void assignViews() {
        vsHeader = (ViewStub) findViewById(R.id.vsHeader);
        topHeaderss = (RelativeLayout) findViewById(R.id.top_headerss);
        topLinearLayoutId = (LinearLayout) findViewById(R.id.top_linear_layout_id);
        lytDate = (LinearLayout) findViewById(R.id.lyt_date);
        txt_reset = (TextView) findViewById(R.id.txt_reset);
        txt_QTY = (TextView) findViewById(R.id.txt_QTY);
        txt_BaloQTY = (TextView) findViewById(R.id.txt_BaloQTY);
        Edt_QTY = (EditText) findViewById(R.id.Edt_QTY);
        Edt_BalQTY = (EditText) findViewById(R.id.Edt_BalQTY);

        edit_new_Length = (EditText) findViewById(R.id.edit_new_Length);
        edit_new_WIDTH = (EditText) findViewById(R.id.edit_new_WIDTH);
        edit_new_THICKNESS= (EditText) findViewById(R.id.edit_new_THICKNESS);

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
        btn_Search = (Button) findViewById(R.id.btn_Search);
        Edt_AutoTagNo = (EditText) findViewById(R.id.Edt_AutoTagNo);
        txt_AutoTagNo = (TextView) findViewById(R.id.txt_AutoTagNo);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fonts come from the app assets and are applied to the views below.
        Font = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
        FontBold = Typeface.createFromAsset(getAssets(), "Montserrat-Medium.ttf");
        setContentView(R.layout.activity_new_sharing);
        img_cal = (ImageView) findViewById(R.id.img_cal);
        commonSearches = new ArrayList<>();
        // The views are bound here, after the layout is set and before they are styled.
        assignViews();
        // The local data handler and connection checker are built from the application context and
        // used by every later step.
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        sendbody = new SendBodyTagEntry();

        // The Android secure id identifies this device to the tag entry call.
        DeviceID = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Site code and name come from values saved locally through DataHandler and only feed the
        // header title.
        String lStrSiteCode = datHandler.getData("SiteCode");
        String lStrSiteName = datHandler.getData("SiteName");
        lyt_AutoTagNo = (LinearLayout) findViewById(R.id.lyt_AutoTagNo);
        session = new DataHolder(NewSharingActivity.this);
        setHeader("Shearing Store Physical Inventory Entry For " + lStrSiteCode + " : " + lStrSiteName, true, true);
        btnSubmit.setTypeface(FontBold);
        btn_Search.setTypeface(FontBold);
        txt_reset.setTypeface(Font);
        txt_BaloQTY.setTypeface(Font);
        Edt_BalQTY.setTypeface(Font);

        txtLblItemCode.setTypeface(Font);
        autoItemCode.setTypeface(Font);

        txtLblStores.setTypeface(Font);
        autoStores.setTypeface(Font);

        txtLblMonth.setTypeface(Font);
        txtDisplayDate.setTypeface(Font);
        txtSelectDate.setTypeface(Font);


        txt_QTY.setTypeface(Font);
        Edt_QTY.setTypeface(Font);
        edit_new_Length.setTypeface(Font);
        edit_new_WIDTH.setTypeface(Font);
        edit_new_THICKNESS.setTypeface(Font);
        txt_AutoTagNo.setTypeface(Font);
        Edt_AutoTagNo.setTypeface(Font);


        // The current date and time in the default locale format is shown for reference; the
        // submission sends the month value, not this text.
        DateFormat dateFormat = DateFormat.getDateTimeInstance();
        Date date = new Date();
        String dates = dateFormat.format(date);
        txtDisplayDate.setText(dates);
        // Starts the load chain months, stores, items. Without a connection none of them run, the
        // item cache stays null and every search reports no records until the screen is reset.
        if (connectionDetector.isConnectingToInternet()) {
            GetMonths();
        } else {
            Toast.makeText(getApplicationContext(), getResources()
                    .getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        // Filtering of the item field begins after one typed character.
        autoItemCode.setThreshold(1);


        // Opens the item dropdown on any touch and returns false so the field still handles the
        // touch itself.
        autoItemCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                autoItemCode.showDropDown();
                return false;
            }
        });
        // Picking a search result is the only place the item code, part number, description,
        // source and balance quantity are set; the field then shows the description, not the code.
        autoItemCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                autoItemCode.setError(null);
                try {
                    if (parent != null) {
                        // Hides the soft keyboard using the window token of the dropdown list.
                        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        in.hideSoftInputFromWindow(parent.getWindowToken(), 0);
                    }
                    // The position indexes the current commonSearchAdapter, which GetSelectedList
                    // built for this dropdown.
                    CommonSearch item = commonSearchAdapter.getItem(position);
                    lStrgetItemCode = item.getItemCode();
                    lStrgetPartNo = item.getPartNo();
                    lStrgetItemDesc = item.getItemDesc();
                    autoItemCode.setText(lStrgetItemDesc);
                    ItemSource = item.getItemSource();

                    // The balance quantity is shown read-only, and focus moves to the count field
                    // as the next step.
                    Edt_BalQTY.setText(item.getBalanceQty() + "");
                    Edt_BalQTY.setEnabled(false);
                    Edt_QTY.requestFocus();
                    // An empty item source only raises a warning; the item stays selected and can
                    // still be submitted.
                    if(ItemSource.equalsIgnoreCase("")){
                        new PromptDialog(NewSharingActivity.this)
                                .setDialogType(PromptDialog.DIALOG_TYPE_WARNING)
                                .setAnimationEnable(true)
                                .setTitleText(getString(R.string.warning))
                                .setContentText("Item Source is not declared for selected Item.")
                                .setPositiveListener(getString(R.string.ok), new PromptDialog.OnPositiveListener() {
                                    @Override
                                    public void onClick(PromptDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }


                } catch (Exception e) {
                    // Any failure while reading the picked item is printed and ignored, leaving
                    // whatever fields were set before it.
                    e.printStackTrace();
                }
            }
        });



        // A view holds a single touch listener, so this one takes the place of the dropdown
        // listener set above. Tapping the right-hand icon checks that some text was typed and
        // shows an error and toast when the field is empty.
        autoItemCode.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(autoItemCode) {
            @Override
            public boolean onDrawableClick() {
                autoItemCode.setError(null);
                if(!autoItemCode.getText().toString().equalsIgnoreCase("")){
                    autoItemCode.setError(null);
                }else{
                    autoItemCode.setError("Enter Few Characters For Item Code Name");
                    Toast.makeText(getApplicationContext(),"Enter Few Characters For Item Code Name",Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });


        // Every spinner selection updates both the shown month text and the value later sent as
        // the from-date.
        spnMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                GetMonths month = (GetMonths) spnMonth.getItemAtPosition(position);
                lStrGetmonthText = month.getText();
                lStrgetMaonthValue = month.getValue();
            }

            public void onNothingSelected(AdapterView<?> parent) {
                return;
            }
        });


        // The store field is disabled and shows ST05 with its name, matching the default store
        // code, so items load for that store unless a store is picked from its dropdown.
        autoStores.setEnabled(false);
        autoStores.setText("ST05" + " " + "SHEARING STORE");

        autoStores.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                autoStores.showDropDown();
                return false;
            }
        });


        // Choosing a store clears the item text, picked item code and all three dimensions, so no
        // result found for another store remains, then stores the new code, description and parent
        // id.
        autoStores.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                autoStores.setError(null);
                try {
                    if (parent != null) {
                        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        in.hideSoftInputFromWindow(parent.getWindowToken(), 0);
                    }
                    autoItemCode.setText("");
                    lStrgetItemCode = "";
                    edit_new_Length.setText("");
                    edit_new_WIDTH.setText("");
                    edit_new_THICKNESS.setText("");
                    edit_new_Length.requestFocus();

                    GetStores item = AdapterSStoreAutoAdatper.getItem(position);
                    lStrpstrStoreCode = item.getStoreCode();
                    lStrgetStoreDesc = item.getStoreDesc();
                    intgetParentId = item.getParentId();
                    autoStores.setText(item.getStoreCode() + " - " + item.getStoreDesc());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //To Send Data To Server For QTY
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inputs are read fresh and trimmed on each click, so spaces alone count as empty.
                lStrEdt_QTY = Edt_QTY.getText().toString().trim();
                lStrautoItemCode = autoItemCode.getText().toString().trim();
                lStrautoStores = autoStores.getText().toString().trim();
                TagNo = Edt_AutoTagNo.getText().toString().trim();

                // Checks run in the order store, item, quantity, and only the first failure is
                // flagged; each later branch clears the previous field's error. The item check
                // needs both non-empty text and a picked item code.
                if (lStrautoStores.equalsIgnoreCase("")) {
                    autoStores.setError("Select Store");
                    autoStores.requestFocus();
                } else if (lStrautoItemCode.equalsIgnoreCase("") || lStrgetItemCode.equalsIgnoreCase("")) {
                    autoStores.setError(null);
                    autoItemCode.setError("Select Item");
                    autoItemCode.requestFocus();

                } else if (lStrEdt_QTY.equalsIgnoreCase("")) {
                    autoItemCode.setError(null);
                    Edt_QTY.setError("Select Quantity ");
                    Edt_QTY.requestFocus();

                } else {
                    Edt_QTY.setError(null);
                    // Connectivity is checked before parsing, so an offline click only shows a
                    // toast and sends nothing.
                    if (connectionDetector.isConnectingToInternet()) {
                        int lIntQty = 0;
                        try {
                            // Example: "25" becomes 25 and goes into the body; "1.5" fails and
                            // sets the error below.
                            lIntQty = Integer.parseInt(lStrEdt_QTY);
                        } catch (NumberFormatException e) {
                            // Not a whole number, for example "1.5", or above 2147483647: nothing
                            // is sent.
                            Edt_QTY.setError("Enter Valid Quantity");
                            Edt_QTY.requestFocus();
                            return;
                        }
                        // The month value goes in as the from-date; it is empty if the spinner
                        // never reported a selection.
                        sendbody.setFromDate(lStrgetMaonthValue);
                        sendbody.setStoreCode(lStrpstrStoreCode);
                        // lStrgetItemCode is set only by picking an entry from the item dropdown,
                        // and emptied with the item field, so typed text alone fails the item check.
                        sendbody.setItemCode(lStrgetItemCode);
                        sendbody.setQty(lIntQty);
                        // The tag number is always sent empty; the server reply supplies the one
                        // shown to the user.
                        sendbody.setTagNo("");
                        // TagEntry reads sendbody and DeviceID from the fields, so both must be
                        // filled before this call.
                        TagEntry();

                    } else {
                        Toast.makeText(getApplicationContext(), getResources()
                                .getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }


                }

            }
        });
        //To Reset All fields
        txt_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing and restarting with the same intent rebuilds the screen, which clears
                // every field and reruns the month, store and item loads.
                finish();
                startActivity(getIntent());
            }
        });




        Edt_QTY.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone leading zero is cleared
                if (s.length() == 1 && s.toString().equals("0")) {
                    // Setting the text reruns this watcher with an empty text, which the length
                    // check lets through. Example: typing "0" first clears it, while "10" stays.
                    Edt_QTY.setText("");
                }
            }
        });
        btn_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old adapter, text and picked item code are cleared before filtering, so no
                // earlier results stay in the dropdown.
                autoItemCode.setAdapter(null);
                autoItemCode.setText("");
                lStrgetItemCode = "";
                // The dimensions are read as typed; trimming and parsing happen further down.
                String lStr_Thi = edit_new_THICKNESS.getText().toString();
                String lStr_Len = edit_new_Length.getText().toString();
                String lStr_Wid = edit_new_WIDTH.getText().toString();
                String lStr_Store = autoStores.getText().toString().trim();
                // Validation order is store, length, width, thickness; only the first missing
                // value gets an error, and the local search runs only when all four are present.
                if (lStr_Store.equalsIgnoreCase("")) {
                    autoStores.setError("Select Store");
                    autoStores.requestFocus();
                }else if (lStr_Len.equalsIgnoreCase("")) {
                    edit_new_Length.setError("Enter Length");
                } else if (lStr_Wid.equalsIgnoreCase("")) {
                    edit_new_WIDTH.setError("Enter Width");
                    edit_new_Length.setError(null);
                } else if (lStr_Thi.equalsIgnoreCase("")) {
                    edit_new_THICKNESS.setError("Enter THICKNESS");
                    edit_new_WIDTH.setError(null);

                } else {
                    autoStores.setError(null);
                    edit_new_Length.setError(null);
                    edit_new_WIDTH.setError(null);
                    edit_new_THICKNESS.setError(null);
                    // Example: length "2.50" becomes 2.5f; text such as "2.5.1" throws, shows the
                    // invalid-size toast and skips the search.
                    try {
                        if (lStr_Len.equalsIgnoreCase("")) {
                            Length = Float.parseFloat("0.1");
                        } else {
                            Length = Float.parseFloat(lStr_Len);
                        }
                        if (lStr_Wid.equalsIgnoreCase("")) {
                            WIDTH = Float.parseFloat("0.1");
                        } else {
                            WIDTH = Float.parseFloat(lStr_Wid);
                        }
                        if (lStr_Thi.equalsIgnoreCase("")) {
                            THICKNESS = Float.parseFloat("0.1");
                        } else {
                            THICKNESS= Float.parseFloat(lStr_Thi);
                        }
                        // The search itself reads only the cached list, but it is still skipped
                        // when offline.
                        if (connectionDetector.isConnectingToInternet()) {
                            GetSelectedList();
                        } else {
                            Toast.makeText(getApplicationContext(), getResources()
                                    .getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }

                    } catch (NumberFormatException nfe) {
                        Toast.makeText(getApplicationContext(), "Enter Valid Length, Width and Thickness", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    public static final String CALCULATOR_PACKAGE = "com.android.calculator2";
    public static final String CALCULATOR_CLASS = "com.android.calculator2.Calculator";


    /**
     * Loads the whole item list of the current store and caches it for GetSelectedList. The three
     * dimension arguments are passed as 0.0, and size matching is done later, on the device.
     */
    public void GetItemsV1() {
        // An old list is emptied before the new request; on success the reference is replaced by
        // the response.
        if (getGetItemslist != null && !getGetItemslist.isEmpty()) {
            getGetItemslist.clear();
        }
        dialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading Items....");
        dialog.show();
        // The item adapter is detached so no stale dropdown shows while the new list loads.
        autoItemCode.setAdapter(null);
        lStrItempStrSearch = autoItemCode.getText().toString();
        ApiService api = RestAdapter.getRestAdapter().create(ApiService.class);
        api.GetItemsV1(lStrpstrStoreCode,0.0,0.0,0.0,new Callback<List<NewSearchItem>>() {
            @Override
            public void success(List<NewSearchItem> getGetItems, Response response) {
                // A null response leaves the cache null, which GetSelectedList treats as no items.
                getGetItemslist = getGetItems;
                if (getGetItemslist != null) {
                    dialog.dismiss();

                }

                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // Errors are turned into an ErrorResponse; only a non-null message is shown, and
                // the session-expired message sends the user to LoginActivity and closes this
                // screen.
                ErrorResponse errorResponse = ErrorResponse.fromError(error);

                if (errorResponse != null) {
                    dialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String errorMessage = errorResponse.getMessage();
                        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                        if (errorMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    }
                }
                // The dialog is dismissed on every failure path, including when no ErrorResponse
                // could be built.
                dialog.dismiss();
            }
        });
    }


    /**
     * First link of the load chain: fills the month spinner and, on success, starts GetStores
     * whether or not the month list was null.
     */
    public void GetMonths() {
        dialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading Vehicles...");
        dialog.show();
        ApiService api = RestAdapter.getRestAdapter().create(ApiService.class);
        api.GetInventoryMonth(new Callback<List<GetMonths>>() {
            @Override
            public void success(List<GetMonths> getGetMonths, Response response) {
                getGetMonthslist = getGetMonths;

                if (getGetMonthslist != null) {
                    // The spinner shows each month through the simple one-line list layout; once a
                    // row is selected, the listener above stores its text and value.
                    AdapterMonthSpineerAdapter = new MonthSpineerAdapter(NewSharingActivity.this, android.R.layout.simple_list_item_1, getGetMonthslist);
                    spnMonth.setAdapter(AdapterMonthSpineerAdapter);
                    dialog.dismiss();
                }
                dialog.dismiss();
                // GetStores replaces the dialog field with a new progress dialog, so the dismiss
                // calls above must run first.
                GetStores();
            }

            @Override
            public void failure(RetrofitError error) {
                // Unlike the other loads, any message other than session expiry closes this screen
                // and opens MenuActivity.
                ErrorResponse errorResponse = ErrorResponse.fromError(error);

                if (errorResponse != null) {
                    dialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String errorMessage = errorResponse.getMessage();
                        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                        if (errorMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    }
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Second link of the chain: fills the store dropdown and then calls GetItemsV1 if the device
     * is still connected.
     */
    public void GetStores() {
        dialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading Stores...");
        dialog.show();

        ApiService api = RestAdapter.getRestAdapter().create(ApiService.class);
        api.GetStores(new Callback<List<GetStores>>() {
            @Override
            public void success(List<GetStores> getGetStores, Response response) {
                getGetStoreslist = getGetStores;
                dialog.dismiss();
                if (getGetStoreslist != null) {
                    // The adapter backs the store dropdown, whose picked rows are read by position
                    // in the store listener.
                    AdapterSStoreAutoAdatper = new StoreAutoAdatper(NewSharingActivity.this, (ArrayList<GetStores>) getGetStoreslist);
                    autoStores.setAdapter(AdapterSStoreAutoAdatper);
                }
                dialog.dismiss();
                // Item loading starts only after stores succeed; a failed store load leaves the
                // item cache null.
                if (connectionDetector.isConnectingToInternet()) {
                    GetItemsV1();
                } else {
                    Toast.makeText(getApplicationContext(), getResources()
                            .getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ErrorResponse errorResponse = ErrorResponse.fromError(error);

                if (errorResponse != null) {
                    dialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String errorMessage = errorResponse.getMessage();
                        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                        if (errorMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    }
                }
                //Dismiss Dialog
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts sendbody with the device id. On a 200 reply it clears the item, quantity, balance,
     * dimension and tag fields while keeping the store and month, then shows the returned tag
     * number in a popup.
     */
    public void TagEntry() {
        dialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Sending Data To Server...");
        dialog.show();

        ApiService api = RestAdapter.getRestAdapter().create(ApiService.class);
        api.TagEntry(DeviceID,sendbody, new Callback<SendBodyTagEntry>() {
            @Override
            public void success(SendBodyTagEntry sendBodyTagEntry, Response response) {
                // Any other success status skips the clearing and popup; only the progress dialog
                // is dismissed.
                if (response.getStatus() == 200) {
                    String lStrgetTagNo = sendBodyTagEntry.getTagNo();
                    dialog.dismiss();
                    autoItemCode.setText("");
                    lStrgetItemCode = "";
                    Edt_QTY.setText("");
                    Edt_BalQTY.setText("");
                    edit_new_Length.setText("");
                    edit_new_WIDTH.setText("");
                    edit_new_THICKNESS.setText("");
                    Edt_AutoTagNo.setText("");
                    edit_new_Length.requestFocus();
                    // This local Dialog hides the progress dialog field inside the block; the
                    // dismiss after the block acts on the progress dialog again.
                    final Dialog dialog = new Dialog(NewSharingActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    // Fonts are reloaded into the shared fields before styling the popup.
                    Font = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
                    FontBold = Typeface.createFromAsset(getAssets(), "Montserrat-Medium.ttf");
                    dialog.setContentView(R.layout.custom_popup);
                    TextView title = (TextView) dialog.findViewById(R.id.title);
                    TextView text = (TextView) dialog.findViewById(R.id.message);
                    text.setText(lStrgetTagNo);
                    Button dialogButton = (Button) dialog.findViewById(R.id.no);
                    Button dialogButtonClose = (Button) dialog.findViewById(R.id.yes);
                    title.setTypeface(FontBold);
                    text.setTypeface(FontBold);
                    dialogButton.setTypeface(FontBold);
                    dialogButtonClose.setTypeface(FontBold);
                    // Both popup buttons only close it; the form is already cleared for the next
                    // entry.
                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                        }
                    });
                    dialogButtonClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                        }
                    });

                    dialog.show();

                }
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // A server message is stored in lStrErrorStatus and shown in the retry alert
                // before the toast; the session-expired message also opens LoginActivity.
                ErrorResponse errorResponse = ErrorResponse.fromError(error);

                if (errorResponse != null) {
                    dialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String errorMessage = errorResponse.getMessage();
                        lStrErrorStatus = errorMessage;
                        ErrorMessgaesMthd();
                        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                        if (errorMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    }
                }
                // A timeout or a reply with no Message still tells the user the entry was not
                // saved.
                if (errorResponse == null || errorResponse.getMessage() == null) {
                    // Example: a request with no readable server message shows the RetrofitError
                    // message in the same retry alert.
                    lStrErrorStatus = error.getMessage();
                    ErrorMessgaesMthd();
                }
                dialog.dismiss();
            }


        });
    }


    /**
     * Shows lStrErrorStatus in an alert, so callers must set that field first; both buttons only
     * cancel the alert and nothing is resent.
     */
    public void ErrorMessgaesMthd() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Please try again !");
        builder.setMessage(lStrErrorStatus).setIcon(R.drawable.ic_highlight_off_red_700_36dp);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();


            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows Strmsg in the custom popup; either button restarts this activity with a fresh intent
     * and finishes the current one, clearing all entered data.
     */
    public void ReGenrateDailouge(String Strmsg) {
        final Dialog dialog = new Dialog(NewSharingActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        Font = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
        FontBold = Typeface.createFromAsset(getAssets(), "Montserrat-Medium.ttf");
        dialog.setContentView(R.layout.custom_popup);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView text = (TextView) dialog.findViewById(R.id.message);
        text.setText(Strmsg);
        Button dialogButton = (Button) dialog.findViewById(R.id.no);
        Button dialogButtonClose = (Button) dialog.findViewById(R.id.yes);
        title.setTypeface(FontBold);
        text.setTypeface(Font);
        dialogButton.setTypeface(FontBold);
        dialogButtonClose.setTypeface(FontBold);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), NewSharingActivity.class);
                startActivity(intent);
                finish();

            }
        });
        dialogButtonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                Intent intent = new Intent(getApplicationContext(), NewSharingActivity.class);
                startActivity(intent);
                finish();

            }
        });

        dialog.show();
    }
    /**
     * Builds the dropdown from the cached items whose length, width and thickness all equal the
     * searched values, comparing them as Float strings rather than as numbers.
     */
    public void GetSelectedList() {
        commonSearches.clear();
        // Items may not have loaded yet
        if (getGetItemslist != null) {
        for (int i = 0; i < getGetItemslist.size(); i++) {
            Float varLength = getGetItemslist.get(i).getLength();
            // String.valueOf of a Float gives its shortest decimal form, and the round trip
            // through Float.valueOf gives the same text. Example: typed "2.50" became 2.5f, reads
            // "2.5" and matches an item length of 2.5; an item of 2.05 reads "2.05" and does not
            // match.
            String varLengthNew = String.valueOf(Length);
            String varLengthNewChk = String.valueOf(Float.valueOf(varLengthNew));
            // A null item length becomes the text "null", which never equals a parsed number.
            String varLengthNewLine = String.valueOf(varLength);

            Float varWidth = getGetItemslist.get(i).getWidth();
            String varWidthNew = String.valueOf(WIDTH);
            String varWidthNewChk = String.valueOf(Float.valueOf(varWidthNew));
            String varWidthNewLine = String.valueOf(varWidth);

            Float varThickness = getGetItemslist.get(i).getThickness();
            String varThicknessNew = String.valueOf(THICKNESS);
            String varThicknessNewChk = String.valueOf(Float.valueOf(varThicknessNew));
            String varThicknessLine = String.valueOf(varThickness);

            // All three dimensions must match; any mismatch skips the item, and duplicates in the
            // cache give duplicate rows.
            if (varLengthNewChk.equalsIgnoreCase(varLengthNewLine)) {
                if (varWidthNewLine.equalsIgnoreCase(varWidthNewChk)) {
                    if (varThicknessLine.equalsIgnoreCase(varThicknessNewChk)) {
                        // Each match is copied into a CommonSearch row carrying every value the
                        // item listener later reads.
                        CommonSearch item = new CommonSearch();
                        item.setBalanceQty(getGetItemslist.get(i).getBalanceQty());
                        item.setItemCode(getGetItemslist.get(i).getItemCode());
                        item.setItemDesc(getGetItemslist.get(i).getItemDesc());
                        item.setPartNo(getGetItemslist.get(i).getPartNo());
                        item.setLength(getGetItemslist.get(i).getLength());
                        item.setWidth(getGetItemslist.get(i).getWidth());
                        item.setThickness(getGetItemslist.get(i).getThickness());
                        item.setItemSource(getGetItemslist.get(i).getItemSource());

                        commonSearches.add(item);

                    }
                }
            }

        }
        }

        // An empty result only shows a toast and leaves the item adapter detached, since the
        // search button cleared it.
        if (commonSearches != null) {
            if (commonSearches.size() > 0) {
                commonSearchAdapter = new CommonSearchAdapter(NewSharingActivity.this, (ArrayList<CommonSearch>) commonSearches);
                autoItemCode.setAdapter(commonSearchAdapter);
                // The dropdown opens at once so the user can pick a result without typing.
                autoItemCode.showDropDown();
            } else {
                Toast.makeText(getApplicationContext(), "No Records Found", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "No Records Found", Toast.LENGTH_SHORT).show();
        }
    }

}
