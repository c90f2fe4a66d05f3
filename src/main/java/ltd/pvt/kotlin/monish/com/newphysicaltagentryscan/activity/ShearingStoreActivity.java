/*
 * Records a physical inventory count for the shearing store: the user picks a month, enters
 * length, width and thickness to narrow the store's item list, picks an item, types a whole-number
 * quantity and submits it, getting back a tag number. On start, GetMonths, GetStores and
 * GetItemsV1 run one after another, each started from the previous request's success callback, and
 * the last one keeps the whole item list in memory. The search button filters that list locally
 * through GetSelectedList into the item dropdown, and a pick there sets the item code that submit
 * copies into sendbody for TagEntry. The four requests share one progress dialog field, and a
 * successful submit restarts the screen, which reloads all three lists.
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

public class ShearingStoreActivity extends BaseActivity {
    /**
     * One ProgressDialog field shared by all four requests; each request replaces it with a new
     * dialog and its callbacks dismiss whatever the field holds when they run, so this works
     * because each request starts only after the previous one's dialog was dismissed and none of
     * the dialogs can be cancelled.
     */
    private ProgressDialog dialog;

    private DataHandler datHandler;
    private ConnectionDetector connectionDetector;

    ImageView img_cal;
    EditText edit_new_Length, edit_new_WIDTH, edit_new_THICKNESS, Edt_QTY;
    /**
     * Boxed search dimensions compared with Float.equals in GetSelectedList; btn_Search overwrites
     * all three on every valid search, putting 0.1f in any blank field, so these starting values
     * are replaced before they are read.
     */
    Float Length = 0.1f, WIDTH = 0.1f, THICKNESS = 0.1f;

    private List<GetStores> getGetStoreslist;
    private List<GetMonths> getGetMonthslist;
    /**
     * Full item list for the store as GetItemsV1 received it; searches make no request of their
     * own and only filter this list.
     */
    private List<NewSearchItem> getGetItemslist;

    private TextView txt_reset;

    String lStrCompare="SHEARING STORE";
    String lStrItempStrSearch="";

    private AutoCompleteTextView autoStores, autoItemCode;
    StoreAutoAdatper AdapterSStoreAutoAdatper;
    /**
     * lStrpstrStoreCode starts as ST05 to match the fixed store text set in onCreate, and it is
     * the code used both to load items and in the submitted entry. lStrErrorStatus holds the text
     * ErrorMessgaesMthd shows and must be set before that method is called.
     */
    String lStrpstrStoreCode="ST05",lStrErrorStatus="";
    NewSearchAdapter AdapterItemSearchAdapter;

    /**
     * One request body reused for every submit; each submit overwrites all five fields it sets
     * before TagEntry sends it.
     */
    SendBodyTagEntry sendbody;

    /**
     * Matches for the current dimensions, rebuilt by GetSelectedList and read through
     * commonSearchAdapter when an item is picked.
     */
    List<CommonSearch> commonSearches = new ArrayList<>();
    CommonSearchAdapter commonSearchAdapter;
    MonthSpineerAdapter AdapterMonthSpineerAdapter;
    public static final String CALCULATOR_PACKAGE = "com.android.calculator2";
    public static final String CALCULATOR_CLASS = "com.android.calculator2.Calculator";


    private DataHolder session;

    Typeface Font;
    Typeface FontBold;

    private LinearLayout topLinearLayoutId,bottomLinearLayoutId;

    private ImageView imgSelectDate,imgSelectTime;

    private LinearLayout lytDate;

    private TextView txtLblRequiredBy,txtLblViewLess,txtSelectDate,txtDisplayDate,txtSelectTime,txtDisplayTime,txtLblStores,txtLblItemCode,txtLblMonth;

    Button btn_Search;
    private Button btnSubmit;

    private Spinner spnMonth;

    private RelativeLayout topHeaderss;

    private LinearLayout lytConsinee;

    private ImageView floatingActionButton;

    private TextView txt_QTY;

    /**
     * lStrgetMaonthValue goes out as FromDate and lStrgetItemCode as ItemCode; lStrgetItemDesc is
     * what the item field shows after a pick.
     */
    String lStrgetMaonthValue="",lStrGetmonthText="",lStrgetPartNo = "",lStrgetItemDesc="",lStrgetItemCode="",lStrgetStoreDesc = "";

    private ViewStub vsHeader;

    /**
     * Parent id of the last picked store; it starts at 5 and only the store dropdown replaces it.
     */
    int intgetParentId=5;

    String lStrEdt_QTY = "",lStrautoItemCode = "",lStrautoStores = "";
    /**
     * ANDROID_ID read in onCreate and passed with every TagEntry request.
     */
    String DeviceID = "";

    /**
     * Binds every widget field except img_cal. onCreate must call it right after setContentView,
     * because findViewById only finds views of the inflated layout and all listeners set later use
     * these fields.
     */
    private void assignViews() {
        vsHeader=(ViewStub)findViewById(R.id.vsHeader);
        topHeaderss= (RelativeLayout)findViewById(R.id.top_headerss);
        topLinearLayoutId= (LinearLayout)findViewById(R.id.top_linear_layout_id);
        lytDate= (LinearLayout)findViewById(R.id.lyt_date);
        txt_reset=(TextView)findViewById(R.id.txt_reset);
        txt_QTY=(TextView)findViewById(R.id.txt_QTY);
        Edt_QTY= (EditText)findViewById(R.id.Edt_QTY);

        edit_new_Length=(EditText)findViewById(R.id.edit_new_Length);
        edit_new_WIDTH=(EditText)findViewById(R.id.edit_new_WIDTH);
        edit_new_THICKNESS=(EditText)findViewById(R.id.edit_new_THICKNESS);

        txtSelectDate=(TextView)findViewById(R.id.txt_SelectDate);
        txtDisplayDate=(TextView)findViewById(R.id.txt_DisplayDate);
        imgSelectDate=(ImageView)findViewById(R.id.img_SelectDate);

        txtSelectTime=(TextView)findViewById(R.id.txt_Select_Time);
        txtDisplayTime=(TextView)findViewById(R.id.txt_Display_Time);
        imgSelectTime=(ImageView)findViewById(R.id.img_SelectTime);

        lytConsinee=(LinearLayout)findViewById(R.id.lyt_consinee);

        txtLblMonth=(TextView)findViewById(R.id.txt_lbl_Month);
        spnMonth= (Spinner)findViewById(R.id.spn_month);

        txtLblStores=(TextView)findViewById(R.id.txt_lbl_Stores);
        autoStores = (AutoCompleteTextView) findViewById(R.id.auto_Stores_new);

        txtLblItemCode=(TextView)findViewById(R.id.txt_lbl_Item_Code);
        autoItemCode = (AutoCompleteTextView) findViewById(R.id.auto_Item_Code);

        bottomLinearLayoutId=(LinearLayout)findViewById(R.id.bottom_linear_layout_id);
        btnSubmit=(Button)findViewById(R.id.btn_Submit);
        txtLblRequiredBy=(TextView)findViewById(R.id.txt_lbl_RequiredBy);
        txtLblViewLess=(TextView)findViewById(R.id.txt_lbl_view_less);
        floatingActionButton=(ImageView)findViewById(R.id.floating_action_button);

        btn_Search = (Button) findViewById(R.id.btn_Search);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Font = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
        FontBold = Typeface.createFromAsset(getAssets(), "Montserrat-Medium.ttf");

        setContentView(R.layout.activity_shearing_store);

        img_cal= (ImageView) findViewById(R.id.img_cal);

        assignViews();

        // DataHandler supplies the stored SiteCode and SiteName shown in the header;
        // ConnectionDetector is checked before the first request, the item load, each search and
        // each submit.
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        sendbody=new SendBodyTagEntry();

        DeviceID = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);


        final String lStrFYear = datHandler.getData("SiteCode");
        final String lStrFYearName = datHandler.getData("SiteName");

        session = new DataHolder(ShearingStoreActivity.this);

        setHeader("Shearing Store Physical Inventory Entry"+" For "+lStrFYear +" : "+lStrFYearName,true,true);

        btnSubmit.setTypeface(FontBold);
        btn_Search.setTypeface(FontBold);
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
        edit_new_Length.setTypeface(Font);
        edit_new_WIDTH.setTypeface(Font);
        edit_new_THICKNESS.setTypeface(Font);

        // Shown only: the submitted entry takes its date from the picked month value, not from
        // this timestamp.
        String DateToStr = DateFormat.getDateTimeInstance().format(new Date());
        txtDisplayDate.setText(DateToStr);

        // Starts the load chain: GetMonths on success calls GetStores, and GetStores on success
        // calls GetItemsV1. Without a connection none of them runs, the month spinner stays empty
        // and later searches find no records until the screen is reset.
        if (connectionDetector.isConnectingToInternet()) {
            GetMonths();
        } else {
            // Internet Connection is not present
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet),  Toast.LENGTH_SHORT).show();
        }

        // Threshold 1 lets one typed character start filtering against whatever adapter is
        // attached; GetSelectedList attaches it only after a search.
        autoItemCode.setThreshold(1);
        autoItemCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                autoItemCode.showDropDown();
                return false;
            }
        });
        // Reads the chosen row from commonSearchAdapter, so this relies on GetSelectedList having
        // built that adapter from the current matches. Focus then moves to the quantity, the next
        // value submit needs.
        autoItemCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                autoItemCode.setError(null);
                try {
                    if (parent != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
                    }
                    CommonSearch lObjCommonSearch = commonSearchAdapter.getItem(position);
                    lStrgetItemCode=lObjCommonSearch.getItemCode();
                    lStrgetPartNo=lObjCommonSearch.getPartNo();
                    lStrgetItemDesc=lObjCommonSearch.getItemDesc();
                    autoItemCode.setText( lStrgetItemDesc);
                    Edt_QTY.requestFocus();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The onDrawableClick handler only validates: an empty field gets an error and a toast,
        // while text leads to nothing more; returning true reports the tap as handled.
        autoItemCode.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(autoItemCode) {
            @Override
            public boolean onDrawableClick() {
                autoItemCode.setError(null);
                if(!autoItemCode.getText().toString().equalsIgnoreCase("")) {
                    autoItemCode.setError(null);
                }else {
                    autoItemCode.setError("Enter Few Characters For Item Code Name");
                    Toast.makeText(getApplicationContext(),"Enter Few Characters For Item Code Name", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });

        // Each selection stores both text and value of the chosen GetMonths; only the value is
        // sent, as FromDate. If the month list never loads, the value stays empty and submit still
        // sends it.
        spnMonth.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                // On selecting a spinner item
                GetMonths lObjMonths = (GetMonths)spnMonth.getItemAtPosition(position);
                lStrGetmonthText = lObjMonths.getText();
                lStrgetMaonthValue= lObjMonths.getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The store is fixed: the field is disabled and pre-filled with text matching the default
        // code ST05, so the store checks in submit and search pass without a pick.
        autoStores.setEnabled(false);
        autoStores.setText("ST05 SHEARING STORE");
        autoStores.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                autoStores.showDropDown();
                return false;
            }
        });
        // A pick here switches the store: it empties the chosen item and the dimensions so a later
        // submit cannot reuse an item found for the previous store, then takes the new code,
        // description and parent id. It does not reload getGetItemslist, which GetItemsV1 loaded
        // for the code held at startup.
        autoStores.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                autoStores.setError(null);
                try {
                    if (parent != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
                    }
                    autoItemCode.setText( "");
                    lStrgetItemCode="";
                    edit_new_Length.setText("");
                    edit_new_WIDTH.setText("");
                    edit_new_THICKNESS.setText("");
                    edit_new_Length.requestFocus();

                    GetStores lObjStore = AdapterSStoreAutoAdatper.getItem(position);
                    lStrpstrStoreCode=lObjStore.getStoreCode();
                    lStrgetStoreDesc=lObjStore.getStoreDesc();
                    intgetParentId=lObjStore.getParentId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Validation runs in a fixed order (store, item, quantity) and stops at the first failure,
        // putting the error and focus on that field; each later branch clears the error of the
        // field checked before it.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lStrEdt_QTY = Edt_QTY.getText().toString().trim();
                // This field holds the description. The submitted code is lStrgetItemCode from the
                // last dropdown pick, emptied with the item field, so text typed without picking
                // fails the item check.
                lStrautoItemCode = autoItemCode.getText().toString().trim();
                lStrautoStores= autoStores.getText().toString().trim();

                if(lStrautoStores.equalsIgnoreCase("")) {
                    autoStores.setError("Select Store");
                    autoStores.requestFocus();
                }else   if(lStrautoItemCode.equalsIgnoreCase("") || lStrgetItemCode.equalsIgnoreCase("")) {
                    autoStores.setError(null);
                    autoItemCode.setError("Select Item");
                    autoItemCode.requestFocus();
                }else  if(lStrEdt_QTY.equalsIgnoreCase("")) {
                    autoItemCode.setError(null);
                    Edt_QTY.setError("Select Quantity ");
                    Edt_QTY.requestFocus();
                }  else{
                    Edt_QTY.setError(null);
                    // Connectivity is checked before the quantity is parsed, so while offline a
                    // bad quantity shows only the no-internet toast.
                    if (connectionDetector.isConnectingToInternet()) {

                        // If the quantity does not parse as an int (for example "1.5"), nothing is sent.
                        int number = 0;
                        // Integer.parseInt accepts a leading sign, so "-4" passes as -4; a value
                        // beyond the int range such as "3000000000" throws and is rejected like
                        // "1.5".
                        try{
                            number = Integer.parseInt(lStrEdt_QTY);
                        }catch(NumberFormatException e){
                            Edt_QTY.setError("Enter Valid Quantity");
                            Edt_QTY.requestFocus();
                            return;
                        }
                        // Fills the shared body just before sending; TagNo goes out empty and the
                        // reply's tag number is what TagEntry shows.
                        sendbody.setFromDate(lStrgetMaonthValue);
                        sendbody.setStoreCode(lStrpstrStoreCode);
                        sendbody.setItemCode(lStrgetItemCode);
                        sendbody.setQty(number);
                        sendbody.setTagNo("");

                        TagEntry();

                    } else {
                        // Internet Connection is not present
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        // Restarts this screen with the same intent, so onCreate runs again, all three lists
        // reload and every field returns to its initial value.
        txt_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            // Clears the field only when the whole text is exactly "0": typing 0 first is undone
            // at once, and deleting the 5 from "50" empties the field too, while a pasted "05"
            // stays and parses as 5.
            @Override
            public void afterTextChanged(Editable s) {
                // A quantity may not start with zero
                if(s.length() == 1 && s.toString().equals("0")){
                    Edt_QTY.setText("");
                }
            }
        });

        // Detaches the item adapter and drops the previous pick first, so the item field and
        // lStrgetItemCode never hold a match from an earlier search.
        btn_Search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                autoItemCode.setAdapter(null);
                autoItemCode.setText("");
                lStrgetItemCode="";
                String lStrDimensionGiven="";
                String thickness,length, width;

                thickness = edit_new_THICKNESS.getText().toString();
                length = edit_new_Length.getText().toString();
                width = edit_new_WIDTH.getText().toString();

                // An empty store skips the dimension checks and leaves lStrDimensionGiven empty,
                // so the three dimension errors are shown along with the store error.
                if(autoStores.getText().toString().trim().equalsIgnoreCase(""))
                    {
                    autoStores.setError("Select Store");
                    autoStores.requestFocus();
                }
                else if (!length.equalsIgnoreCase("")) {
                    lStrDimensionGiven = "true";
                    edit_new_Length.setError(null);
                    edit_new_WIDTH.requestFocus();
                } else if (!width.equalsIgnoreCase("")) {
                    lStrDimensionGiven = "true";
                    edit_new_WIDTH.setError(null);
                    edit_new_THICKNESS.requestFocus();
                } else if (!thickness.equalsIgnoreCase("")) {
                    lStrDimensionGiven = "true";
                    edit_new_THICKNESS.setError(null);
                    autoItemCode.requestFocus();
                }

                // At least one of the three dimensions must be filled; with all three blank each
                // gets an error and nothing else happens.
                if(lStrDimensionGiven.equalsIgnoreCase("")) {
                    edit_new_Length.setError("Enter Length");
                    edit_new_WIDTH.setError("Enter WIDTH");
                    edit_new_THICKNESS.setError("Enter Thickness");

                }
                else {
                    autoStores.setError(null);
                    edit_new_Length.setError(null);
                    edit_new_WIDTH.setError(null);
                    edit_new_THICKNESS.setError(null);

                    // Blank fields become 0.1f and the rest are parsed. Example: length "2000",
                    // width blank, thickness "5" gives Length 2000.0, WIDTH 0.1 and THICKNESS 5.0,
                    // and only items whose three values equal exactly those pass GetSelectedList.
                    try {
                        if (length.equalsIgnoreCase(""))
                            Length = 0.1f;
                        else
                            Length = Float.parseFloat(length);

                        if (width.equalsIgnoreCase(""))
                            WIDTH = 0.1f;
                        else
                            WIDTH = Float.parseFloat(width);

                        if (thickness.equalsIgnoreCase(""))
                            THICKNESS = 0.1f;
                        else
                            THICKNESS = Float.parseFloat(thickness);



                        // GetSelectedList makes no request itself; the connectivity check only
                        // decides whether the local filter runs.
                        if (connectionDetector.isConnectingToInternet()) {

                            GetSelectedList();

                        } else {
                            // Internet Connection is not present
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    } catch (NumberFormatException ignored) {
                        Toast.makeText(getApplicationContext(), "Enter Valid Length, Width and Thickness", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * Last step of the startup chain. Loads the items of lStrpstrStoreCode into getGetItemslist,
     * passing 0.0 for all three numeric arguments; size matching happens later, locally, in
     * GetSelectedList.
     */
    public void GetItemsV1() {
        // The old list is emptied before the request; if the request fails, getGetItemslist keeps
        // that emptied list and searches find no records.
        if(getGetItemslist!=null) {
            if (!getGetItemslist.isEmpty()) {
                getGetItemslist.clear();
            }
        }
        dialog = new ProgressDialog(ShearingStoreActivity.this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading Items....");
        dialog.show();

        // Detaches the item adapter so old matches are not offered while the new list loads.
        autoItemCode.setAdapter(null);
        lStrItempStrSearch=autoItemCode.getText().toString();


        RestAdapter.getRestAdapter().create(ApiService.class).GetItemsV1(lStrpstrStoreCode,0.0,0.0 , 0.0 , new Callback<List<NewSearchItem>>() {

            @Override
            public void success(List<NewSearchItem> apiResponse, Response response) {

                // A null response leaves getGetItemslist null, which GetSelectedList treats as no
                // items.
                getGetItemslist = apiResponse;
                if (getGetItemslist != null) {
                    dialog.dismiss();
                }
                dialog.dismiss();

            }

            @Override
            public void failure(RetrofitError retrofitError) {

                // Only a parsed error with a message is shown; the session-expired text opens
                // LoginActivity and closes this screen. Any other failure just dismisses the
                // dialog and leaves the screen as it is.
                ErrorResponse errorResponse = ErrorResponse.fromError(retrofitError);
                if (errorResponse != null) {
                    dialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String errorMessage=errorResponse.getMessage();
                        Toast.makeText(getApplicationContext(),errorMessage, Toast.LENGTH_SHORT).show();
                        if(errorMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")){
                            Toast.makeText(getApplicationContext(),errorMessage, Toast.LENGTH_SHORT).show();
                            Intent int_Login=new Intent(getApplicationContext(),LoginActivity.class);
                            startActivity(int_Login);
                            finish();
                        }
                    }
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * First request of the startup chain; only its success continues to GetStores, so a failed
     * month load also leaves stores and items unloaded.
     */
    public void GetMonths() {
        dialog = new ProgressDialog(ShearingStoreActivity.this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading Vehicles...");
        dialog.show();

        RestAdapter.getRestAdapter().create(ApiService.class).GetInventoryMonth(new Callback<List<GetMonths>>() {

            @Override
            public void success(List<GetMonths> apiResponse, Response response) {

                // GetStores is called even when the response is null, so the chain continues with
                // an empty spinner.
                getGetMonthslist = apiResponse;
                if (getGetMonthslist != null) {
                    AdapterMonthSpineerAdapter = new MonthSpineerAdapter(ShearingStoreActivity.this, android.R.layout.simple_list_item_1, getGetMonthslist);
                    spnMonth.setAdapter(AdapterMonthSpineerAdapter);
                    dialog.dismiss();
                }
                dialog.dismiss();

                GetStores();

            }

            @Override
            public void failure(RetrofitError retrofitError) {

                // Unlike the other requests, any failure with a message leaves this screen: the
                // session-expired text opens LoginActivity and every other message opens
                // MenuActivity. A failure without a parsed message keeps the screen open with no
                // lists loaded.
                ErrorResponse errorResponse = ErrorResponse.fromError(retrofitError);
                if (errorResponse != null) {
                    dialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String errorMessage=errorResponse.getMessage();
                        Toast.makeText(getApplicationContext(),errorMessage, Toast.LENGTH_SHORT).show();
                        if(errorMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")){
                            Toast.makeText(getApplicationContext(),errorMessage, Toast.LENGTH_SHORT).show();
                            Intent int_Login=new Intent(getApplicationContext(),LoginActivity.class);
                            startActivity(int_Login);
                            finish();
                        }else {
                            Toast.makeText(getApplicationContext(),errorMessage, Toast.LENGTH_SHORT).show();
                            Intent int_Login=new Intent(getApplicationContext(),MenuActivity.class);
                            startActivity(int_Login);
                            finish();
                        }
                    }
                }
                dialog.dismiss();
            }
        });

    }

    /**
     * Second step of the chain, started only from GetMonths' success; it fills the store dropdown
     * and then starts GetItemsV1 if still connected.
     */
    public void GetStores() {
        dialog = new ProgressDialog(ShearingStoreActivity.this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading Stores...");
        dialog.show();
        RestAdapter.getRestAdapter().create(ApiService.class).GetStores(new Callback<List<GetStores>>() {

            @Override
            public void success(List<GetStores> apiResponse, Response response) {

                getGetStoreslist = apiResponse;
                dialog.dismiss();
                if (getGetStoreslist != null) {
                    AdapterSStoreAutoAdatper = new StoreAutoAdatper(ShearingStoreActivity.this, (ArrayList<GetStores>) getGetStoreslist);
                    autoStores.setAdapter(AdapterSStoreAutoAdatper);
                }
                dialog.dismiss();

                // GetItemsV1 runs after a null store list too, since it depends only on
                // lStrpstrStoreCode, not on the store adapter.
                if (connectionDetector.isConnectingToInternet()) {

                    GetItemsV1();

                } else {
                    // Internet Connection is not present
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void failure(RetrofitError retrofitError) {

                // A failure ends the chain here, so getGetItemslist stays unset and searches find
                // no records; only the session-expired message leaves the screen.
                ErrorResponse errorResponse = ErrorResponse.fromError(retrofitError);
                if (errorResponse != null) {
                    dialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String errorMessage=errorResponse.getMessage();
                        Toast.makeText(getApplicationContext(),errorMessage, Toast.LENGTH_SHORT).show();
                        if(errorMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")){
                            Toast.makeText(getApplicationContext(),errorMessage, Toast.LENGTH_SHORT).show();
                            Intent int_Login=new Intent(getApplicationContext(),LoginActivity.class);
                            startActivity(int_Login);
                            finish();
                        }
                    }
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends sendbody with the device id, so submit must fill sendbody first. Success with status
     * 200 shows the returned tag number and restarts this screen; failures show
     * ErrorMessgaesMthd's dialog.
     */
    public void TagEntry() {
        dialog = new ProgressDialog(ShearingStoreActivity.this,R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Sending Data To Server...");
        dialog.show();
        RestAdapter.getRestAdapter().create(ApiService.class).TagEntry( DeviceID,sendbody,new Callback<SendBodyTagEntry>() {

            @Override
            public void success(SendBodyTagEntry apiResponse, Response response) {

                // Any other success status only dismisses the dialog and leaves the fields as
                // entered, so the user can submit again.
                if (response.getStatus() == 200) {

                    String lStrTagNo=apiResponse.getTagNo();


                    dialog.dismiss();
                    autoItemCode.setText("");
                    Edt_QTY.setText("");
                    edit_new_Length.setText("");
                    edit_new_WIDTH.setText("");
                    edit_new_THICKNESS.setText("");
                    autoItemCode.requestFocus();

                    Toast.makeText(getApplicationContext(),  "TAG NO :-  " + lStrTagNo, Toast.LENGTH_SHORT).show();

                    if(getGetItemslist!=null) {
                        if (!getGetItemslist.isEmpty()) {
                            getGetItemslist.clear();
                        }
                    }

                    // Starts a fresh instance and finishes this one, so the next entry reloads
                    // months, stores and items through the startup chain.
                    Intent intent=new Intent(getApplicationContext(),ShearingStoreActivity.class);
                    startActivity(intent);
                    finish();

                }
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError retrofitError) {

                // A parsed message is stored in lStrErrorStatus before ErrorMessgaesMthd runs,
                // since the alert reads its text from that field.
                ErrorResponse errorResponse = ErrorResponse.fromError(retrofitError);
                if (errorResponse != null) {
                    dialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String errorMessage=errorResponse.getMessage();
                        lStrErrorStatus=errorMessage;
                        ErrorMessgaesMthd();
                        Toast.makeText(getApplicationContext(),errorMessage, Toast.LENGTH_SHORT).show();
                        if(errorMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")){
                            Toast.makeText(getApplicationContext(),errorMessage, Toast.LENGTH_SHORT).show();
                            Intent int_Login=new Intent(getApplicationContext(),LoginActivity.class);
                            startActivity(int_Login);
                            finish();
                        }
                    }
                }
                // A timeout or a reply with no Message still tells the user the entry was not
                // saved.
                if (errorResponse == null || errorResponse.getMessage() == null) {
                    lStrErrorStatus = retrofitError.getMessage();
                    ErrorMessgaesMthd();
                }
                dialog.dismiss();
            }
        });
    }
    /**
     * Shows lStrErrorStatus in an alert built on this activity; both buttons only close it and
     * nothing is retried. Callers must set lStrErrorStatus first, or the previous error text
     * appears.
     */
    public void ErrorMessgaesMthd(){
        AlertDialog.Builder alerDialog = new AlertDialog.Builder(this);
        alerDialog.setTitle("Please try again !");
        alerDialog.setMessage(lStrErrorStatus);
        alerDialog.setIcon(R.drawable.ic_highlight_off_red_700_36dp);
        alerDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {

                    @Override
                    @SuppressLint("NewApi")
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alerDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alerDialog.show();

    }
    /**
     * Custom yes/no popup showing message; either button restarts this screen the same way a
     * successful submit does. It reloads both fonts into the shared Font and FontBold fields
     * before styling the popup.
     */
    public void ReGenrateDailouge(String message) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        Font = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
        FontBold = Typeface.createFromAsset(getAssets(), "Montserrat-Medium.ttf");

        // setContentView must come before the findViewById calls below, which look inside the
        // popup's layout.
        dialog.setContentView(R.layout.custom_popup);
        // Display use your custom layout for the popup window
        TextView tv_title = (TextView) dialog.findViewById(R.id.title);
        TextView tv_message = (TextView) dialog.findViewById(R.id.message);

        tv_message.setText(message);
        Button btn_No = (Button) dialog.findViewById(R.id.no);
        Button btn_Yes = (Button) dialog.findViewById(R.id.yes);
        tv_title.setTypeface(FontBold);
        tv_message.setTypeface(Font);
        btn_No.setTypeface(FontBold);
        btn_Yes.setTypeface(FontBold);


        btn_No.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

                Intent intent=new Intent(getApplicationContext(),ShearingStoreActivity.class);
                startActivity(intent);
                finish();



            }
        });
        btn_Yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent=new Intent(getApplicationContext(),ShearingStoreActivity.class);
                startActivity(intent);
                finish();

            }
        });

        dialog.show();

    }
    /**
     * Matches against getGetItemslist as GetItemsV1 filled it; finds nothing while it is unset.
     * Rebuilds commonSearches from scratch on every search.
     */
    public void GetSelectedList() {
        commonSearches.clear();
        for (int i = 0; getGetItemslist != null && i < getGetItemslist.size(); i++) {
            // An item matches only if all three sizes equal the searched values under
            // Float.equals, which needs the item value to be a Float with the same bits and allows
            // no rounding, so a searched 2000 matches a stored 2000.0 but not 1999.99.
            if (Length.equals(getGetItemslist.get(i).getLength()) &&
                    WIDTH.equals(getGetItemslist.get(i).getWidth()) &&
                    THICKNESS.equals(getGetItemslist.get(i).getThickness())
                    ) {

                // Copies the fields the dropdown needs into a new CommonSearch; the pick handler
                // later reads item code, part number and description from it.
                CommonSearch Additem = new CommonSearch();

                Additem.setBalanceQty(getGetItemslist.get(i).getBalanceQty());
                Additem.setItemCode(getGetItemslist.get(i).getItemCode());
                Additem.setItemDesc(getGetItemslist.get(i).getItemDesc());
                Additem.setPartNo(getGetItemslist.get(i).getPartNo());
                Additem.setLength(getGetItemslist.get(i).getLength());
                Additem.setWidth(getGetItemslist.get(i).getWidth());
                Additem.setThickness(getGetItemslist.get(i).getThickness());

                commonSearches.add(Additem);
            }
        }
        if (commonSearches != null) {
            if (commonSearches.size() > 0) {
                // The adapter is handed commonSearches itself, since the cast passes the same
                // reference; the search button detaches it before the next call clears and refills
                // the list.
                commonSearchAdapter = new CommonSearchAdapter(ShearingStoreActivity.this, (ArrayList<CommonSearch>) commonSearches);
                autoItemCode.setAdapter(commonSearchAdapter);
                // The dropdown opens at once so the matches show without typing.
                autoItemCode.showDropDown();
            } else {
                Toast.makeText(getApplicationContext(), "No Records Found", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "No Records Found", Toast.LENGTH_SHORT).show();
        }
    }


}
