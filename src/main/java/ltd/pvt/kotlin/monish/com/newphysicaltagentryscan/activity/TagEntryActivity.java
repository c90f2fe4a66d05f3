/*
 * Runs a screen for entering physical inventory tags. On start it loads the inventory months from
 * the server, and only when that succeeds does it load the store list; picking a store loads that
 * store's items, and picking an item fills in its balance quantity. Submit checks the fields,
 * copies the month value, store code, item code, quantity and tag number into one reused request
 * body, and posts it with the device's Android ID. The picked values travel from the listeners to
 * the request through the activity's string fields, and every request replaces one shared progress
 * dialog field, which its callback later dismisses. A saved entry clears the item fields for the
 * next one and shows the returned tag number in a popup; some server errors send the user to the
 * login or menu screen.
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

import cn.refactor.lib.colordialog.PromptDialog;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Each of the four server calls here runs asynchronously through a Retrofit callback, so the
 * listeners set up in onCreate keep the picked store, item and month in the fields below until
 * submit reads them.
 */
public class TagEntryActivity extends BaseActivity {
    private RelativeLayout topHeaderss;
    private ViewStub vsHeader;
    private LinearLayout topLinearLayoutId;
    private LinearLayout lytDate;
    private TextView txtSelectDate;
    private TextView txtDisplayDate;
    private ImageView imgSelectDate;
    private TextView txtLblMonth;
    private Spinner spnMonth;
    private TextView txtLblStores;
    private AutoCompleteTextView autoStores;
    private TextView txtLblItemCode;
    private AutoCompleteTextView autoItemCode;
    private LinearLayout bottomLinearLayoutId;
    private Button btnSubmit;
    private TextView txtLblViewLess;
    private ImageView floatingActionButton;
    private LinearLayout lytConsinee;
    private TextView txtSelectTime;
    private TextView txtDisplayTime;
    private ImageView imgSelectTime;
    private TextView txtLblRequiredBy;
    private TextView txt_reset;
    private TextView txt_QTY;
    EditText Edt_QTY;
    private TextView txt_BaloQTY;
    private TextView txt_AutoTagNo;
    /**
     * Holds the picked item's balance quantity; it is filled on each item pick and emptied after a
     * saved entry.
     */
    EditText Edt_BalQTY;
    EditText Edt_AutoTagNo;

    /**
     * These adapters are built from the server lists, and the store and item click listeners read
     * the picked row back from them by position, so a pick can only happen once the matching load
     * has succeeded.
     */
    StoreAutoAdatper AdapterSStoreAutoAdatper;
    MonthSpineerAdapter AdapterMonthSpineerAdapter;
    ItemSearchAdapter AdapterItemSearchAdapter;
    /**
     * One body object is reused for every submission; each send first overwrites the five fields
     * it carries: month, store, item, quantity and tag number.
     */
    SendBodyTagEntry sendbody;
    LinearLayout lyt_AutoTagNo;
    private ConnectionDetector connectionDetector;
    private DataHandler datHandler;
    Typeface Font,FontBold;
    private DataHolder session;

    /**
     * Shared by all four loaders: each one replaces this field with a new progress dialog, and its
     * callback dismisses whatever the field holds when the reply arrives, so GetMonths must
     * dismiss its own dialog before it starts GetStores.
     */
    private ProgressDialog dialog;
    String lStrItempStrSearch = "";
    /**
     * Code of the last picked store, sent as the store code; it is set only by a store pick.
     */
    String lStrpstrStoreCode = "";
    String lStrErrorStatus = "";
    /**
     * Value of the selected month, sent as the from-date; it stays empty until the spinner reports
     * a selection.
     */
    String lStrgetMaonthValue = "";
    String lStrGetmonthText ="";
    String lStrgetPartNo= "";
    String lStrgetItemDesc= "";
    /**
     * Code of the picked item. It is set only by an item pick and is cleared when the store
     * changes or an entry is saved, so submit uses it to tell a picked item apart from text typed
     * by hand.
     */
    String lStrgetItemCode= "";
    String lStrgetStoreDesc = "";
    int intgetParentId = 0;
    String lStrEdt_QTY = "";
    String lStrautoItemCode = "";
    String lStrautoStores = "";
    /**
     * Android ID read in onCreate and passed as the first argument of every tag-entry request.
     */
    String DeviceID = "";
    String TagNo = "";
    /**
     * Read from DataHandler. The string "false" in any case means the user types the tag number,
     * so the tag field is shown and required; any other value hides the field and sends its text
     * as it stands.
     */
    String AutoTagNo = "";
    /**
     * Source of the picked item; an empty value only raises a warning, and the pick still stands.
     */
    String ItemSource = "";


    private List<GetStores> getGetStoreslist;
    private List<GetMonths> getGetMonthslist;
    private List<GetItems> getGetItemslist;

    /**
     * Binds the layout's views to fields; it must run after setContentView, because until then
     * findViewById has no layout to search and returns null.
     */
    private void assignViews() {
        vsHeader = (ViewStub) findViewById(R.id.vsHeader);
        topHeaderss = (RelativeLayout) findViewById(R.id.top_headerss);
        topLinearLayoutId = (LinearLayout) findViewById(R.id.top_linear_layout_id);
        lytDate = (LinearLayout) findViewById(R.id.lyt_date);
        txt_reset = (TextView) findViewById(R.id.txt_reset);

        txt_QTY = (TextView) findViewById(R.id.txt_QTY);
        Edt_QTY = (EditText) findViewById(R.id.Edt_QTY);

        txt_BaloQTY = (TextView) findViewById(R.id.txt_BaloQTY);
        txt_AutoTagNo = (TextView) findViewById(R.id.txt_AutoTagNo);
        Edt_BalQTY = (EditText) findViewById(R.id.Edt_BalQTY);
        Edt_AutoTagNo = (EditText) findViewById(R.id.Edt_AutoTagNo);

        txtSelectDate = (TextView) findViewById(R.id.txt_SelectDate);
        txtDisplayDate = (TextView) findViewById(R.id.txt_DisplayDate);
        imgSelectDate = (ImageView) findViewById(R.id.img_SelectDate);
        txtSelectTime = (TextView) findViewById(R.id.txt_Select_Time);
        txtDisplayTime = (TextView) findViewById(R.id.txt_Display_Time);
        imgSelectTime = (ImageView) findViewById(R.id.img_SelectTime);
        lytConsinee = (LinearLayout) findViewById(R.id.lyt_consinee);
        txtLblMonth = (TextView) findViewById(R.id.txt_lbl_Month);
        spnMonth =(Spinner) findViewById(R.id.spn_month);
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
        Font = Typeface.createFromAsset(getAssets(),"Montserrat-Regular.ttf");
        FontBold = Typeface.createFromAsset(getAssets(),"Montserrat-Medium.ttf");
        setContentView(R.layout.activity_tag_entry);
        assignViews();
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        sendbody = new SendBodyTagEntry();
        DeviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String lStrSiteCode = datHandler.getData("SiteCode");
        String lStrSiteName = datHandler.getData("SiteName");
        lyt_AutoTagNo=(LinearLayout)findViewById(R.id.lyt_AutoTagNo);
        session = new DataHolder(this);
        // The header text is built from the site code and name saved earlier in DataHandler, for
        // example "Physical Inventory Tags Entry For S1 : Main Site".
        setHeader ("Physical Inventory Tags Entry For "+lStrSiteCode +" : "+ lStrSiteName, true, true);
        AutoTagNo = datHandler.getData("AutoTagNo");
        // equalsIgnoreCase makes a stored "FALSE" show the manual tag field too; "true" or any
        // other text hides it.
        if(AutoTagNo.equalsIgnoreCase("false")) {
            lyt_AutoTagNo.setVisibility(View.VISIBLE);
        }else {
            lyt_AutoTagNo.setVisibility(View.GONE);
        }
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

        txt_BaloQTY.setTypeface(Font);
        Edt_BalQTY.setTypeface(Font);

        txt_AutoTagNo.setTypeface(Font);
        Edt_AutoTagNo.setTypeface(Font);

        // Current date and time in the device's default format; it is set once at start for
        // display and is not copied into the request body.
        String date =DateFormat.getDateTimeInstance().format(new Date());
        txtDisplayDate.setText(date);


       // Only months are requested here, because stores load from GetMonths' success; without
       // internet neither list loads until the screen is reset.
       if (connectionDetector.isConnectingToInternet()) {
            GetMonths();
        }
        else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        autoItemCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching opens the whole list even with no typed text; returning false lets the
                // view still handle the touch, so it takes focus and places the cursor.
                autoItemCode.showDropDown();
                return false;
            }
        });

        autoItemCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                autoItemCode.setError (null);
                try {
                    if (parent != null)
                    {
                        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
                    }
                    // The picked row is read from the current item adapter by the clicked
                    // position, not parsed from the field's text.
                    GetItems item = AdapterItemSearchAdapter.getItem(position);
                    lStrgetItemCode = item.getItemCode();
                    lStrgetPartNo = item.getPartNo();
                    lStrgetItemDesc = item.getItemDesc();
                    ItemSource=item.getItemSource();
                    Edt_BalQTY.setText(""+item.getBalanceQty());
                    // The field shows the description rather than the code, so the code kept in
                    // lStrgetItemCode is what gets sent.
                    autoItemCode.setText(lStrgetItemDesc);
                    Edt_QTY.requestFocus();
                    // Quantity and tag number are emptied on every pick so values typed for the
                    // previous item are not sent with the new one.
                    Edt_QTY.setText("");
                    Edt_AutoTagNo.setText("");
                    // An empty source only triggers this warning; the item stays picked and can
                    // still be submitted.
                    if(ItemSource.equalsIgnoreCase("")){
                        new PromptDialog(TagEntryActivity.this)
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
                    e.printStackTrace();
                }
            }
        });


        spnMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Spinner rows are GetMonths objects; the value taken here, not the text, becomes
                // the from-date on submit.
                GetMonths month = (GetMonths) spnMonth.getItemAtPosition(position);
                lStrGetmonthText= month.getText();
                lStrgetMaonthValue = month.getValue();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        autoStores.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                autoStores.showDropDown();
                return false;
            }
        });


        autoStores .setOnItemClickListener(new AdapterView .OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                autoStores.setError (null);
                try {
                    if (parent != null)
                    {
                        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
                    }
                    // Changing the store empties the item field and the picked item code, so the
                    // item check on submit fails until an item is picked again.
                    autoItemCode.setText("");
                    lStrgetItemCode = "";
                    // Store code, description and parent id all come from the adapter row at the
                    // clicked position.
                    GetStores value = AdapterSStoreAutoAdatper.getItem(position);
                    lStrpstrStoreCode = value.getStoreCode();
                    lStrgetStoreDesc = value.getStoreDesc();
                    intgetParentId = value.getParentId();
                    autoStores.setText(lStrgetStoreDesc);
                    autoItemCode.requestFocus();
                    // Items reload only for a non-empty store code with a connection; otherwise
                    // the item field keeps whatever adapter it had.
                    if(!lStrpstrStoreCode.equalsIgnoreCase("")) {
                        if (connectionDetector.isConnectingToInternet()) {
                            GetItems();
                        }
                        else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });



        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: store text, item text and picked item, quantity,
                // connectivity, then the tag number when it is entered by hand. Each step clears
                // the error shown by the step before it.
                lStrEdt_QTY = Edt_QTY.getText().toString().trim();
                lStrautoItemCode = autoItemCode.getText().toString().trim();
                lStrautoStores = autoStores.getText().toString().trim();
                TagNo=Edt_AutoTagNo.getText().toString().trim();

                // Only the typed store text is tested here; the store code sent is whichever store
                // was last picked from the list.
                if (lStrautoStores.equalsIgnoreCase("")) {
                    autoStores.setError ("Select Store");
                    autoStores.requestFocus();
                    return;
                }
                else if (lStrautoItemCode.equalsIgnoreCase("") || lStrgetItemCode.equalsIgnoreCase("")) {
                    autoStores.setError (null);
                    autoItemCode.setError ("Select Item");
                    autoItemCode.requestFocus();
                    return;
                }
                else if (lStrEdt_QTY.equalsIgnoreCase("")) {
                    autoItemCode.setError (null);
                    Edt_QTY.setError ("Select Quantity ");
                    Edt_QTY.requestFocus();
                    return;
                }
                else {
                    Edt_QTY.setError (null);
                    // Quantity is parsed only after the connection test, so with no internet a bad
                    // quantity is not reported, just the no-internet toast.
                    if (connectionDetector.isConnectingToInternet()) {
                        int QTY = 0;
                        try {
                            // For example "25" gives 25 and goes on; "12.5", "abc" or a value
                            // beyond int range is caught below.
                            QTY = Integer.parseInt(lStrEdt_QTY);
                        } catch (NumberFormatException nfe) {
                            // Not a whole number in int range, such as "12.5" or "99999999999":
                            // nothing is sent.
                            Edt_QTY.setError ("Enter Valid Quantity");
                            Edt_QTY.requestFocus();
                            return;
                        }
                        // Manual tag mode: the typed tag number is required, and an empty one
                        // shows an error without sending anything.
                        if (AutoTagNo.equalsIgnoreCase("false")){
                            if (TagNo.equalsIgnoreCase("")) {
                                Edt_QTY.setError (null);
                                Edt_AutoTagNo.setError ("Enter Tag No");
                                Edt_AutoTagNo.requestFocus();
                            }
                            else {
                                sendbody.setFromDate(lStrgetMaonthValue);
                                sendbody.setStoreCode(lStrpstrStoreCode);
                                sendbody.setItemCode(lStrgetItemCode);
                                sendbody.setQty(QTY);
                                sendbody.setTagNo(TagNo);
                                TagEntry();
                            }
                        }
                        else{
                            sendbody.setFromDate(lStrgetMaonthValue);
                            sendbody.setStoreCode(lStrpstrStoreCode);
                            sendbody.setItemCode(lStrgetItemCode);
                            sendbody.setQty(QTY);
                            sendbody.setTagNo(TagNo);
                            TagEntry();
                        }

                        sendbody.setFromDate(lStrgetMaonthValue);


                    }
                    else {
                        // Without a connection nothing is sent and every field keeps its value, so
                        // the user can submit again later.
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        txt_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this screen and starting it again with the same intent empties every
                // field and pick and reloads months and stores from the server.
                finish();
                startActivity(getIntent());
            }
        });
        Edt_QTY.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }
            // Emptying the field runs this method again with length 0, which matches nothing, so
            // it does not loop; for example typing "0" first empties the field, while "10" passes
            // because only a one-character text is tested.
            public void afterTextChanged(Editable s) {
                if (s.length() == 1) { // a single character was entered
                    if (s.toString().equals("0")) // no leading zero allowed
                        Edt_QTY.setText(""); // clear the field
                }
            }
        });
    }

    /**
     * Loads the items of the picked store into the item field, under a progress dialog the user
     * cannot cancel.
     */
    public void GetItems() {
        dialog = new ProgressDialog(this,R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading Items....");
        dialog.show();
        // Removing the adapter first keeps the previous store's items from being picked while the
        // new list loads.
        autoItemCode.setAdapter(null);
        // An empty search term means the request is not narrowed by anything typed in the item
        // field.
        lStrItempStrSearch="";
        // Retrofit 1 runs these callbacks on the main thread, which the view and dialog calls
        // inside them need.
        RestAdapter.getRestAdapter().create(ApiService.class).GetItems(lStrpstrStoreCode,lStrItempStrSearch,new retrofit.Callback<List<GetItems>>() {
            @Override
            public void success(List<GetItems> getItems, Response response) {
                getGetItemslist = getItems;
                if (getGetItemslist != null) {
                    // The cast expects the list returned by the converter to be an ArrayList,
                    // because the adapter takes that type.
                    AdapterItemSearchAdapter = new ItemSearchAdapter(TagEntryActivity.this, (ArrayList<GetItems>) getGetItemslist);
                    autoItemCode.setAdapter(AdapterItemSearchAdapter);
                    // The list opens at once, so the user can pick an item without first touching
                    // the field.
                    autoItemCode.showDropDown();
                }
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // When no error object or no message comes back, only the dialog is dismissed and
                // the user stays on this screen with no item list.
                ErrorResponse errorObject = ErrorResponse.fromError(retrofitError);
                if(errorObject != null) {
                    dialog.dismiss();
                    if (errorObject.getMessage() != null) {
                        String errorMessage = errorObject.getMessage();
                        Toast.makeText(getApplicationContext(),errorMessage,Toast.LENGTH_SHORT).show();
                        // The message must match this fixed text, ignoring case; a match opens the
                        // login screen and closes this one.
                        if (errorMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(),errorMessage,Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(i);
                            finish();

                        }
                    }
                }
                // This second dismiss runs on every failure path; after the earlier dismiss it
                // changes nothing.
                dialog.dismiss();
            }
        });
    }


    /**
     * Fills the month spinner, then starts the store load; this chain is the only way stores get
     * loaded.
     */
    public void GetMonths() {
        dialog = new ProgressDialog(this,R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading Vehicles...");
        dialog.show();
        RestAdapter.getRestAdapter().create(ApiService.class).GetInventoryMonth(new retrofit.Callback<List<GetMonths>>() {
            @Override
            public void success(List<GetMonths> getMonths, Response response) {
                getGetMonthslist = getMonths;
                if (getGetMonthslist  != null) {
                    AdapterMonthSpineerAdapter = new MonthSpineerAdapter(TagEntryActivity.this,android.R.layout.simple_list_item_1, getGetMonthslist);
                    spnMonth.setAdapter(AdapterMonthSpineerAdapter);
                    // Dismissing before GetStores matters because GetStores replaces the shared
                    // dialog field with a new one.
                    dialog.dismiss();
                }
                dialog.dismiss();
                // Stores are requested after any successful reply, even one with a null month
                // list, which leaves the spinner without an adapter.
                GetStores();

            }

            @Override
            public void failure(RetrofitError error) {
                ErrorResponse errorObject = ErrorResponse.fromError(error);
                if(errorObject != null) {
                    dialog.dismiss();
                    if (errorObject.getMessage() != null) {
                        String errorMessage = errorObject.getMessage();
                        Toast.makeText(getApplicationContext(),errorMessage,Toast.LENGTH_SHORT).show();
                        if (errorMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(),errorMessage,Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(i);
                            finish();

                        } else {
                            Toast.makeText(getApplicationContext(),errorMessage,Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(getApplicationContext(), MenuActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }
                }
                dialog.dismiss();


            }
        });
    }


    /**
     * Fills the store field's list; it is called only from GetMonths' success.
     */
    public void GetStores() {
        dialog = new ProgressDialog(this,R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading Vehicles...");
        dialog.show();
        RestAdapter.getRestAdapter().create(ApiService.class).GetStores(new retrofit.Callback<List<GetStores>>() {
            @Override
            public void success(List<GetStores> getStores, Response response) {
                getGetStoreslist = getStores;
                // A null list leaves the store field without an adapter, so no store can be picked
                // and no items can load.
                if (getGetStoreslist  != null) {
                    AdapterSStoreAutoAdatper = new StoreAutoAdatper(TagEntryActivity.this,(ArrayList<GetStores>) getGetStoreslist);
                    autoStores.setAdapter(AdapterSStoreAutoAdatper);
                }
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // Unlike a month failure, a store failure with an ordinary message leaves the user
                // on this screen.
                ErrorResponse errorObject = ErrorResponse.fromError(error);
                if(errorObject != null) {
                    dialog.dismiss();
                    if (errorObject.getMessage() != null) {
                        String errorMessage = errorObject.getMessage();
                        Toast.makeText(getApplicationContext(),errorMessage,Toast.LENGTH_SHORT).show();
                        if (errorMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(),errorMessage,Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(i);
                            finish();

                        }
                    }
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * Posts the filled request body with the device ID; the submit listener sets every body field
     * before calling it.
     */
    public void TagEntry() {
        dialog = new ProgressDialog(this,R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Sending Data To Server...");
        dialog.show();
        RestAdapter.getRestAdapter().create(ApiService.class).TagEntry(DeviceID,sendbody,new retrofit.Callback<SendBodyTagEntry>() {
            @Override
            public void success(SendBodyTagEntry sendBodyTagEntry, Response response) {
                // Only status 200 counts as saved; any other status that still reaches success
                // just dismisses the progress dialog at the end.
                if (response.getStatus() == 200) {
                    // The tag number shown to the user comes from the server's reply, not from the
                    // field the user typed in.
                    String  lStrTagNo = sendBodyTagEntry.getTagNo();

                        dialog.dismiss();

                        // Item, code, quantity, balance and tag are emptied, but store and month
                        // are kept, so the next item of the same store can be entered straight
                        // away.
                        autoItemCode.setText("");
                        lStrgetItemCode = "";
                        Edt_QTY.setText("");
                        Edt_BalQTY.setText("");
                        Edt_AutoTagNo.setText("");
                        autoItemCode.requestFocus();
                        // This local dialog hides the field of the same name only inside this
                        // block; the popup it builds is a separate window from the progress
                        // dialog.
                        final Dialog dialog = new Dialog(TagEntryActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        Font = Typeface.createFromAsset(getAssets(),"Montserrat-Regular.ttf");
                        FontBold = Typeface.createFromAsset(getAssets(),"Montserrat-Medium.ttf");
                        dialog.setContentView(R.layout.custom_popup);
                        TextView title = (TextView) dialog.findViewById(R.id.title);
                        TextView message = (TextView) dialog.findViewById(R.id.message);
                        // For example, a reply carrying tag number "T-15" shows "T-15" as the
                        // popup's message.
                        message.setText(lStrTagNo);
                        Button no = (Button) dialog.findViewById(R.id.no);
                        Button yes = (Button) dialog.findViewById(R.id.yes);
                        title.setTypeface(FontBold);
                        message.setTypeface(FontBold);
                        no.setTypeface(FontBold);
                        yes.setTypeface(FontBold);
                        no.setOnClickListener ( new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        // Both buttons only close the popup; neither one sends anything or changes
                        // the form.
                        yes.setOnClickListener ( new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                }
                // Outside the block, this name refers to the field again, so it dismisses the
                // progress dialog and leaves the popup showing.
                dialog.dismiss();
            }
            @Override
            public void failure(RetrofitError error) {
                ErrorResponse errorObject = ErrorResponse.fromError(error);
                if(errorObject != null) {
                    dialog.dismiss();
                    if (errorObject.getMessage() != null) {
                        String errorMessage = errorObject.getMessage();
                        // The message is stored before the alert is built, because
                        // ErrorMessgaesMthd reads this field rather than taking an argument.
                        lStrErrorStatus = errorMessage;
                        ErrorMessgaesMthd();
                        Toast.makeText(getApplicationContext(),errorMessage,Toast.LENGTH_SHORT).show();
                        if (errorMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(),errorMessage,Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }
                }
                // A timeout or a reply with no Message still tells the user the entry was not
                // saved.
                if (errorObject == null || errorObject.getMessage() == null) {
                    lStrErrorStatus = error.getMessage();
                    ErrorMessgaesMthd();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows lStrErrorStatus in an alert, so callers must set that field first; both buttons only
     * close the alert and leave the form as it was.
     */
    public void ErrorMessgaesMthd() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Please try again !");
        alert.setMessage(lStrErrorStatus);
        alert.setIcon(R.drawable.ic_highlight_off_red_700_36dp);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface parentDialog, int which) {
                parentDialog.cancel();
            }
        });
        alert.show();
    }

    /**
     * Shows the given message in the same popup layout as a saved entry, but either button starts
     * a fresh copy of this screen and closes the current one, so every field and pick starts over.
     */
    public void ReGenrateDailouge(String Msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // The fonts are reloaded from assets on each call and kept in the shared fields the form
        // also uses.
        Font = Typeface.createFromAsset(getAssets(),"Montserrat-Regular.ttf");
        FontBold = Typeface.createFromAsset(getAssets(),"Montserrat-Medium.ttf");
        dialog.setContentView(R.layout.custom_popup);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        message.setText(Msg);
        Button no = (Button) dialog.findViewById(R.id.no);
        Button yes = (Button) dialog.findViewById(R.id.yes);
        title.setTypeface(FontBold);
        message.setTypeface(Font);
        no.setTypeface(FontBold);
        yes.setTypeface(FontBold);
        no.setOnClickListener ( new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent i = new Intent(getApplicationContext(), TagEntryActivity.class);
                startActivity(i);
                finish();
            }
        });

        yes.setOnClickListener ( new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent i = new Intent(getApplicationContext(), TagEntryActivity.class);
                startActivity(i);
                finish();
            }
        });
        dialog.show();
    }
}
