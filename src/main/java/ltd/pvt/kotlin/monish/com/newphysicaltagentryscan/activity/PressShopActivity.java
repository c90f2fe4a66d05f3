/*
 * Runs a press-shop tag entry screen: it loads the inventory months, then the stores, and lets the
 * user pick a store, then an item from that store, then one of the item's operations, and posts a
 * quantity and tag number to the server as one entry. Months load first from onCreate, and their
 * success callback starts the store load; a store pick loads its items and an item pick loads its
 * operations, each through a Retrofit callback that fills an adapter. The picks are kept in string
 * fields that the submit listener copies into the single reused SendBodyTagEntry before TagEntry
 * sends it with the device's ANDROID_ID. A stored AutoTagNo setting decides whether the user types
 * the tag number and whether the operation value replaces the item code in the request. Every
 * request shows a non-cancelable progress dialog held in one shared field, and every failure
 * handler sends the user to LoginActivity when the reply carries the invalid-session message.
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
import android.util.Log;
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
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.GetOperations;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.GetStores;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.SendBodyTagEntry;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.R;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.adapters.ItemSearchAdapter;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.adapters.MonthSpineerAdapter;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.adapters.OprationAdapter;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.adapters.StoreAutoAdatper;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.com.mungiengineerspvtltd.dataholder.DataHolder;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.datHandler.DataHandler;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PressShopActivity extends BaseActivity{
    /**
     * Value of the operation chosen in spn_Item_operation; it is emptied on each item pick and
     * sent in place of the item code when tag numbers are typed by hand.
     */
    String OperationCOde = "";
    private ViewStub vsHeader;
    private RelativeLayout topHeaderss;
    private LinearLayout topLinearLayoutId;
    private LinearLayout lytDate;
    private TextView txt_reset;
    private TextView txt_QTY;
    EditText Edt_QTY;
    private TextView txt_BaloQTY;
    private TextView txt_AutoTagNo;
    private TextView txt_lbl_operation;
    EditText Edt_BalQTY;
    EditText Edt_AutoTagNo;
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
    private LinearLayout bottomLinearLayoutId;
    private Button btnSubmit;
    private TextView txtLblRequiredBy;
    private TextView txtLblViewLess;
    private ImageView floatingActionButton;
    private DataHandler datHandler;
    /**
     * Shared by every request: each one stores its new ProgressDialog here, and the callbacks
     * dismiss whatever dialog this field holds at the moment they run.
     */
    private ProgressDialog dialog;
    private List<GetMonths> getGetMonthslist;
    MonthSpineerAdapter AdapterMonthSpineerAdapter;
    private List<GetStores> getGetStoreslist;
    private List<GetOperations> getOperations;
    private List<GetItems> getGetItemslist;
    StoreAutoAdatper AdapterSStoreAutoAdatper;
    ItemSearchAdapter AdapterItemSearchAdapter;
    private ConnectionDetector connectionDetector;
    /**
     * Search text passed to GetItems; GetItems resets it to empty just before each call, so the
     * item request carries an empty search.
     */
    String lStrItempStrSearch = "";
    /**
     * Code of the last picked store; it becomes the request's store code and is the key GetItems
     * sends.
     */
    String lStrpstrStoreCode = "";
    /**
     * Message that ErrorMessgaesMthd displays, so it must be set before that method is called.
     */
    String lStrErrorStatus = "";
    /**
     * Value of the selected month, sent as the request's from date; it stays empty if the months
     * never load.
     */
    String lStrgetMaonthValue = "";
    String lStrGetmonthText = "";
    String lStrgetPartNo = "";
    String lStrgetItemDesc = "";
    /**
     * Item code from the last item pick. Store picks and saved entries clear it, and submit
     * refuses to send while it is empty even if the item box holds text.
     */
    String lStrgetItemCode = "";
    String lStrgetStoreDesc = "";

    int intgetParentId = 0;
    String lStrEdt_QTY = "";
    String lStrautoItemCode = "";
    String lStrautoStores = "";
    /**
     * ANDROID_ID of the device, read once in onCreate and passed with every TagEntry call.
     */
    String DeviceID = "";
    /**
     * One request object reused for all submits; each submit overwrites its fields before TagEntry
     * sends it.
     */
    SendBodyTagEntry sendbody;
    private DataHolder session;
    String TagNo = "";
    /**
     * Stored tag mode setting: "false", in any letter case, means the tag number is typed by hand;
     * any other value hides the tag field and takes the auto branch on submit.
     */
    String AutoTagNo = "";
    Spinner spn_Item_operation;

    LinearLayout lyt_AutoTagNo;
    /**
     * Source of the picked item; an empty value triggers a warning but does not stop the pick.
     */
    String ItemSource = "";
    Typeface Font;
    Typeface FontBold;
    ArrayList<String> sList;
    OprationAdapter oprationAdapter;
    String[] country = {
            "India",
            "USA",
            "China",
            "Japan",
            "Other"
    };

    /**
     * Binds the layout's views to fields; it has to run after setContentView, since findViewById
     * searches the layout that call set.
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
        txt_lbl_operation = (TextView) findViewById(R.id.txt_lbl_operation);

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


    /**
     * Sets up fonts, views, helpers and listeners, then starts the month load, which chains into
     * the store load; with no connection neither list loads and only a toast appears.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both typefaces come from the app's assets and are applied to the form below and again to
        // the popups shown later.
        Font = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
        FontBold = Typeface.createFromAsset(getAssets(), "Montserrat-Medium.ttf");
        setContentView(R.layout.activity_press_shop);
        assignViews();
        // Supplies the stored SiteCode, SiteName and AutoTagNo values read further down.
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        sendbody = new SendBodyTagEntry();


        DeviceID = Settings.Secure.getString(PressShopActivity.this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        sList = new ArrayList<>();
        String SiteCode = datHandler.getData("SiteCode");
        String SiteName = datHandler.getData("SiteName");
        lyt_AutoTagNo = (LinearLayout) findViewById(R.id.lyt_AutoTagNo);
        session = new DataHolder(PressShopActivity.this);
        // The header joins the stored site code and name, so a code SC1 and name Plant give
        // "PressShop Inventory Tags Entry For SC1 : Plant".
        setHeader("PressShop Inventory Tags Entry For " + SiteCode + " : " + SiteName, true, true);
        spn_Item_operation = (Spinner) findViewById(R.id.spn_Item_operation);
        // Whenever the spinner reports a selection, including the automatic one that follows
        // attaching an adapter, the chosen operation's value becomes OperationCOde.
        spn_Item_operation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

                Log.i("Test", "onItemSelected i : " + i);
                // The cast relies on the spinner holding the GetOperations objects that
                // GetOperations attaches through OprationAdapter.
                GetOperations operation = (GetOperations) spn_Item_operation.getItemAtPosition(i);
                OperationCOde = operation.getValue();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.i("Test", "onItemSelected  : " + parent);
            }

        });
        AutoTagNo = datHandler.getData("AutoTagNo");
        // The submit listener tests the same field with the same "false" check to choose between
        // the manual and auto branches.
        if (AutoTagNo.equalsIgnoreCase("false")) {
            //Auto Disable
            lyt_AutoTagNo.setVisibility(View.VISIBLE);
        } else {
            // Auto Enable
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
        txt_lbl_operation.setTypeface(Font);
        /**
         * @Current Date And Time
         */
        DateFormat dateFormat = DateFormat.getDateTimeInstance();
        // Date and time in the device locale's default style; it is only displayed, since the
        // request's date comes from the month spinner.
        String Datetime = dateFormat.format(new Date());
        txtDisplayDate.setText(Datetime);
        // Only the month load starts here; GetStores runs from its success callback, so without a
        // month reply no stores appear.
        if (connectionDetector.isConnectingToInternet()) {
            GetMonths();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
        /**
         * @Touch Listner On Item Code Auto Complete
         */
        autoItemCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Opens the item list on every touch; returning false lets the view still handle
                // the touch, so focus and the cursor behave as usual.
                autoItemCode.showDropDown();
                return false;
            }
        });

        autoItemCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                autoItemCode.setError(null);
                try {
                    if (parent != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
                    }
                    // The position indexes AdapterItemSearchAdapter, the adapter GetItems attached
                    // for the current store.
                    GetItems getItems = AdapterItemSearchAdapter.getItem(position);
                    lStrgetItemCode = getItems.getItemCode();
                    // The previous item's operation must not outlive it, even if this item's
                    // operations fail to load or there are none.
                    OperationCOde = "";
                    lStrgetPartNo = getItems.getPartNo();
                    lStrgetItemDesc = getItems.getItemDesc();
                    ItemSource = getItems.getItemSource();
                    // Shows the item's balance quantity as text, so 25 becomes "25"; submit never
                    // reads this field.
                    Edt_BalQTY.setText("" + getItems.getBalanceQty());
                    // After this the box shows the description rather than the code, so submit
                    // relies on lStrgetItemCode to know the item.
                    autoItemCode.setText(lStrgetItemDesc);
                    Edt_QTY.requestFocus();
                    // Quantity and tag number are cleared so values typed for the previous item
                    // are not sent with this one.
                    Edt_QTY.setText("");
                    Edt_AutoTagNo.setText("");
                    // The warning does not stop the pick; the operations still load below.
                    if (ItemSource.equalsIgnoreCase("")) {
                        new PromptDialog(PressShopActivity.this)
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
                    // Operations load only for a non-empty item code; an empty code leaves
                    // OperationCOde empty, as set above.
                    if (!lStrgetItemCode.equalsIgnoreCase("")) {
                        if (connectionDetector.isConnectingToInternet()) {
                            GetOperations();
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    }


                } catch (Exception e) {
                    // Any exception in the pick is printed and otherwise ignored, so fields set
                    // before it keep their new values.
                    e.printStackTrace();
                }

            }

        });

        /**
         * @Month AdapterView.OnItemSelectedListener
         */
        spnMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // The spinner holds GetMonths objects; attaching the adapter in GetMonths selects
                // position 0, so the first month is the default until the user picks another.
                GetMonths month = (GetMonths) spnMonth.getItemAtPosition(i);
                lStrGetmonthText = month.getText();
                lStrgetMaonthValue = month.getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        /**
         * @Store Auto Complete View
         */
        autoStores.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // As with the item box, every touch opens the store list without consuming the
                // touch.
                autoStores.showDropDown();
                return false;
            }
        });

        autoStores.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                autoStores.setError(null);
                try {
                    if (parent != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
                    }
                    // Changing store clears the item text and picked item code, and the item list
                    // is reloaded for the new store below.
                    autoItemCode.setText("");
                    lStrgetItemCode = "";
                    // The position indexes AdapterSStoreAutoAdatper, attached by GetStores.
                    GetStores getStore = AdapterSStoreAutoAdatper.getItem(position);
                    lStrpstrStoreCode = getStore.getStoreCode();
                    lStrgetStoreDesc = getStore.getStoreDesc();
                    intgetParentId = getStore.getParentId();

                    // Replaces the typed text with the store description; submit only checks that
                    // this text is not empty and sends the code saved above.
                    autoStores.setText(lStrgetStoreDesc);
                    autoItemCode.requestFocus();
                    // Items load only for a non-empty store code; GetItems detaches the previous
                    // store's item list before requesting the new one.
                    if (!lStrpstrStoreCode.equalsIgnoreCase("")) {

                        if (connectionDetector.isConnectingToInternet()) {
                            GetItems();
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
        /*
         * @Button Submit
         * */
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All inputs are read trimmed, so a quantity made only of spaces counts as empty.
                lStrEdt_QTY = Edt_QTY.getText().toString().trim();
                lStrautoItemCode = autoItemCode.getText().toString().trim();
                lStrautoStores = autoStores.getText().toString().trim();
                TagNo = Edt_AutoTagNo.getText().toString().trim();
                // Checks run in this order: store, item, quantity, then tag number in manual mode.
                // The first empty one gets the error and focus, and nothing is sent. The codes sent
                // are those saved at the last dropdown picks, which the item check also needs.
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
                    // The connection is checked before the quantity is parsed, so offline the user
                    // gets the no-internet toast even for an invalid number.
                    if (connectionDetector.isConnectingToInternet()) {
                        // A quantity that does not parse as an int, such as text above 2147483647,
                        // is refused and nothing is sent.
                        int lInt_Qty = 0;
                        try {
                            // Leading zeros parse normally, so "007" gives 7.
                            lInt_Qty = Integer.parseInt(lStrEdt_QTY);
                        } catch (NumberFormatException e) {
                            Edt_QTY.setError("Enter Valid Quantity");
                            Edt_QTY.requestFocus();
                            return;
                        }
                        // Manual mode needs a typed tag number before anything is sent; in auto
                        // mode the tag number sent is whatever the hidden field holds, which item
                        // picks and saved entries clear.
                        if (AutoTagNo.equalsIgnoreCase("false")) {
                            if (TagNo.equalsIgnoreCase("")) {
                                Edt_QTY.setError(null);
                                Edt_AutoTagNo.setError("Enter Tag No");
                                Edt_AutoTagNo.requestFocus();
                            } else {
                                // The month value is the from date and the store code comes from
                                // the last store pick.
                                sendbody.setFromDate(lStrgetMaonthValue);
                                sendbody.setStoreCode(lStrpstrStoreCode);
                                // In manual mode the selected operation's value goes into the item
                                // code field rather than the item code itself; it is empty when
                                // the picked item's operations did not load.
                                if (lStrgetItemCode.equalsIgnoreCase("")) {
                                    sendbody.setItemCode(lStrgetItemCode);
                                } else {
                                    sendbody.setItemCode(OperationCOde);
                                }
                                sendbody.setQty(lInt_Qty);
                                sendbody.setTagNo(TagNo);
                                TagEntry();
                            }

                        } else {
                            // Auto mode sends the picked item code itself rather than the
                            // operation value.
                            sendbody.setFromDate(lStrgetMaonthValue);
                            sendbody.setStoreCode(lStrpstrStoreCode);
                            sendbody.setItemCode(lStrgetItemCode);
                            sendbody.setQty(lInt_Qty);
                            sendbody.setTagNo(TagNo);
                            TagEntry();
                        }
                        sendbody.setFromDate(lStrgetMaonthValue);
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Reset closes this screen and starts it again with the same intent, which clears every
        // field and, when online, loads months and stores again.
        txt_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(getIntent());
            }
        });
        // Clears the quantity when it is a single leading zero
        Edt_QTY.addTextChangedListener(new TextWatcher() {
            // Setting the text here runs the watcher again, but the empty text has length 0 and
            // stops there. Typing "0" then "5" leaves "5", while a longer text such as a pasted
            // "05" is kept.
            public void afterTextChanged(Editable s) {
                if (s.length() == 1 && (s.toString().equals("0"))) {
                    Edt_QTY.setText("");
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
    }

    /*
     * @Get Auto Complete Item List
     * @Used Web Services
     * */
    public void GetItems() {
        // Loads the items of store lStrpstrStoreCode into the item box; it is called from the
        // store pick once that code is saved.
        dialog = new ProgressDialog(PressShopActivity.this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading Items....");
        dialog.show();
        // The old store's items are detached first, so they cannot be picked while the new list
        // loads or if the load fails.
        autoItemCode.setAdapter(null);
        lStrItempStrSearch = "";
        sList.clear();
        // Retrofit 1 sends the request in the background and on Android runs success or failure on
        // the main thread, so the callbacks can update views directly.
        RestAdapter.getRestAdapter().create(ApiService.class).GetItems(lStrpstrStoreCode, lStrItempStrSearch,
                new Callback<List<GetItems>>() {
                    @Override
                    public void success(List<GetItems> getItems, Response response) {
                        getGetItemslist = getItems;
                        if (getGetItemslist != null) {
                            // A null reply skips this, leaving the box without any adapter, so no
                            // item can be picked until another store pick reloads it.
                            AdapterItemSearchAdapter = new ItemSearchAdapter(PressShopActivity.this, (ArrayList<GetItems>) getGetItemslist);
                            autoItemCode.setAdapter(AdapterItemSearchAdapter);
                            // Opens the list at once so the user can pick without typing.
                            autoItemCode.showDropDown();
                        }

                        dialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {

                        // fromError gives null when there is no response, as on a network failure.
                        // Then only the final dismiss runs and the user sees no message.
                        ErrorResponse body = ErrorResponse.fromError(error);
                        if (body != null) {
                            dialog.dismiss();
                            if (body.getMessage() != null) {
                                String lStrErrorMessave = body.getMessage();
                                Toast.makeText(getApplicationContext(), lStrErrorMessave, Toast.LENGTH_SHORT).show();
                                // The invalid-session text, compared ignoring case, gets a second
                                // toast and ends this screen for LoginActivity; any other message
                                // is only toasted and the screen stays.
                                if (lStrErrorMessave.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                                    Toast.makeText(getApplicationContext(), lStrErrorMessave, Toast.LENGTH_SHORT).show();
                                    Intent login = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(login);
                                    finish();
                                }

                            }

                        }
                        dialog.dismiss();
                    }

                });
    }


    /*
     * @Get getMonth List
     * @Used Web Services
     * */
    public void GetMonths() {
        // Loads the inventory months into the month spinner and, on success, starts GetStores;
        // this chain is where the shown code loads the store list.
        dialog = new ProgressDialog(PressShopActivity.this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading Vehicles...");
        dialog.show();
        RestAdapter.getRestAdapter().create(ApiService.class).GetInventoryMonth(new Callback<List<GetMonths>>() {
            @Override
            public void success(List<GetMonths> getMonths, Response response) {
                getGetMonthslist = getMonths;
                if (getGetMonthslist != null) {
                    AdapterMonthSpineerAdapter = new MonthSpineerAdapter(PressShopActivity.this, android.R.layout.simple_list_item_1, getGetMonthslist);
                    spnMonth.setAdapter(AdapterMonthSpineerAdapter);
                    dialog.dismiss();
                }

                // Runs even when the reply is null, so stores load whether or not any months
                // arrived.
                dialog.dismiss();
                // Started after the month dialog is dismissed, so the store load's new progress
                // dialog does not take over the shared field while the month dialog is still
                // showing.
                GetStores();
            }

            @Override
            public void failure(RetrofitError error) {

                ErrorResponse body = ErrorResponse.fromError(error);
                if (body != null) {
                    dialog.dismiss();
                    if (body.getMessage() != null) {
                        String lStrErrorMessave = body.getMessage();
                        Toast.makeText(getApplicationContext(), lStrErrorMessave, Toast.LENGTH_SHORT).show();
                        // Unlike the other loads, a month failure with a message always leaves
                        // this screen: an invalid session goes to LoginActivity and any other
                        // message to MenuActivity. A failure with no parsed body only dismisses
                        // the dialog, leaving the screen with neither months nor stores.
                        if (lStrErrorMessave.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), lStrErrorMessave, Toast.LENGTH_SHORT).show();
                            Intent login = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(login);
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), lStrErrorMessave, Toast.LENGTH_SHORT).show();
                            Intent Mainmenu = new Intent(getApplicationContext(), MenuActivity.class);
                            startActivity(Mainmenu);
                            finish();
                        }

                    }

                }
                dialog.dismiss();
            }

        });
    }


    /*
     * @Get Stores List
     * @Used Web Services
     * */
    public void GetStores() {
        // Fills the store box from the server; the shown code reaches it only from the month
        // load's success callback.
        dialog = new ProgressDialog(PressShopActivity.this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading Vehicles...");
        dialog.show();
        RestAdapter.getRestAdapter().create(ApiService.class).GetStores(new Callback<List<GetStores>>() {
            @Override
            public void success(List<GetStores> getStores, Response response) {
                getGetStoreslist = getStores;
                if (getGetStoreslist != null) {
                    // A null reply leaves the store box without an adapter, so no store can be
                    // picked and items never load.
                    AdapterSStoreAutoAdatper = new StoreAutoAdatper(PressShopActivity.this, (ArrayList<GetStores>) getGetStoreslist);
                    autoStores.setAdapter(AdapterSStoreAutoAdatper);
                }
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {

                ErrorResponse body = ErrorResponse.fromError(error);
                if (body != null) {
                    dialog.dismiss();
                    if (body.getMessage() != null) {
                        String lStrErrorMessave = body.getMessage();
                        Toast.makeText(getApplicationContext(), lStrErrorMessave, Toast.LENGTH_SHORT).show();
                        // An invalid session moves to LoginActivity; any other message is only
                        // toasted and the screen stays.
                        if (lStrErrorMessave.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), lStrErrorMessave, Toast.LENGTH_SHORT).show();
                            Intent login = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(login);
                            finish();
                        }
                    }

                }
                dialog.dismiss();
            }

        });
    }

    /**
     * Posts sendbody together with DeviceID; callers fill every sendbody field first, as the
     * submit listener does.
     */
    public void TagEntry() {
        dialog = new ProgressDialog(PressShopActivity.this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Sending Data To Server...");
        dialog.show();
        RestAdapter.getRestAdapter().create(ApiService.class).TagEntry(DeviceID, sendbody,
                new Callback<SendBodyTagEntry>() {
                    @Override
                    public void success(SendBodyTagEntry sendBodyTagEntry, Response response) {
                        // Only status 200 counts as saved: any other success status skips the
                        // reset and popup, and only the dismiss after this block runs.
                        if (response.getStatus() == 200) {
                            // The popup shows the tag number from the server's reply, not the text
                            // typed into the tag field.
                            String Tag = sendBodyTagEntry.getTagNo();
                            dialog.dismiss();
                            // The store stays selected and its item list stays attached, so the
                            // next entry only needs an item, a quantity and, in manual mode, a tag
                            // number.
                            autoItemCode.setText("");
                            Edt_QTY.setText("");
                            Edt_BalQTY.setText("");
                            Edt_AutoTagNo.setText("");
                            autoItemCode.requestFocus();
                            // Clearing the code makes submit refuse until a new item is picked
                            // from the list.
                            lStrgetItemCode="";
                            // Detaching the adapter empties the spinner; OperationCOde is left as
                            // it was until the next item pick.
                            if (getOperations != null) {
                                if (getOperations.size() > 0) {
                                    getOperations.clear();
                                    spn_Item_operation.setAdapter(null);

                                }
                            }
                            // This local dialog shadows the progress dialog field only inside this
                            // block; the dismiss after the block acts on the field again.
                            final Dialog dialog = new Dialog(PressShopActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            // The fonts are reloaded from assets into the shared fields before
                            // they style the popup.
                            Font = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
                            FontBold = Typeface.createFromAsset(getAssets(), "Montserrat-Medium.ttf");
                            dialog.setContentView(R.layout.custom_popup);
                            TextView title = (TextView) dialog.findViewById(R.id.title);
                            TextView myMessage = (TextView) dialog.findViewById(R.id.message);
                            myMessage.setText(Tag);
                            Button no = (Button) dialog.findViewById(R.id.no);
                            Button yes = (Button) dialog.findViewById(R.id.yes);
                            title.setTypeface(FontBold);
                            myMessage.setTypeface(FontBold);
                            no.setTypeface(FontBold);
                            yes.setTypeface(FontBold);
                            // Both buttons only close the popup, since the form was already reset
                            // above.
                            no.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });


                            yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                        // A second dismiss when the status is 200, and the only one for any other
                        // status.
                        dialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ErrorResponse body = ErrorResponse.fromError(error);
                        // When the reply carries a message, it fills lStrErrorStatus, opens the
                        // error dialog and is toasted; the invalid-session text also sends the
                        // user to LoginActivity.
                        if (body != null) {
                            dialog.dismiss();
                            if (body.getMessage() != null) {
                                String lStrErrorMessave = body.getMessage();
                                lStrErrorStatus = lStrErrorMessave;
                                ErrorMessgaesMthd();
                                Toast.makeText(getApplicationContext(), lStrErrorMessave, Toast.LENGTH_SHORT).show();
                                if (lStrErrorMessave.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                                    Toast.makeText(getApplicationContext(), lStrErrorMessave, Toast.LENGTH_SHORT).show();
                                    Intent login = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(login);
                                    finish();
                                }
                            }

                        }
                        // A timeout or a reply with no Message still tells the user the entry was
                        // not saved.
                        if (body == null || body.getMessage() == null) {
                            // The error dialog then shows RetrofitError's own message instead of a
                            // server message.
                            lStrErrorStatus = error.getMessage();
                            ErrorMessgaesMthd();
                        }
                        dialog.dismiss();
                    }

                });
    }

    /*
     * @Error Dialog Method
     * */
    public void ErrorMessgaesMthd() {
        // Shows lStrErrorStatus in an alert whose Ok and Cancel buttons both just close it;
        // callers set that field first, as TagEntry's failure callback does.
        AlertDialog.Builder builder = new AlertDialog.Builder(PressShopActivity.this);
        builder.setTitle("Please try again !");
        builder.setMessage(lStrErrorStatus);
        builder.setIcon(R.drawable.ic_highlight_off_red_700_36dp);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Shows a message in the custom popup; either button closes it, opens a fresh
     * PressShopActivity and finishes this one, so every field and list starts over.
     */
    public void ReGenrateDailouge(String message) {
        final Dialog dialog = new Dialog(PressShopActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        Font = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
        FontBold = Typeface.createFromAsset(getAssets(), "Montserrat-Medium.ttf");
        dialog.setContentView(R.layout.custom_popup);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView myMessage = (TextView) dialog.findViewById(R.id.message);
        myMessage.setText(message);
        Button no = (Button) dialog.findViewById(R.id.no);
        Button yes = (Button) dialog.findViewById(R.id.yes);
        title.setTypeface(FontBold);
        myMessage.setTypeface(Font);
        no.setTypeface(FontBold);
        yes.setTypeface(FontBold);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent pressShop = new Intent(getApplicationContext(), PressShopActivity.class);
                startActivity(pressShop);
                finish();
            }
        });


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent pressShop = new Intent(getApplicationContext(), PressShopActivity.class);
                startActivity(pressShop);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Loads the operations of item lStrgetItemCode into the operation spinner; the item pick calls
     * it after saving that code and emptying OperationCOde.
     */
    public void GetOperations() {
        dialog = new ProgressDialog(PressShopActivity.this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading Operations...");
        dialog.show();
        RestAdapter.getRestAdapter().create(ApiService.class).GetOperations(lStrgetItemCode, new Callback<List<GetOperations>>() {
            @Override
            public void success(List<GetOperations> operations, Response response) {
                // The list is kept so a saved entry can clear it and detach the spinner's adapter.
                getOperations = operations;
                if (getOperations != null) {
                       oprationAdapter = new OprationAdapter(PressShopActivity.this,
                                android.R.layout.simple_spinner_item, getOperations);
                    // Attaching a non-empty adapter makes the spinner report position 0, so
                    // OperationCOde takes the first operation's value unless the user picks
                    // another. An empty list leaves it empty, as the item pick set it.
                    spn_Item_operation.setAdapter(oprationAdapter);

                }
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {

                ErrorResponse body = ErrorResponse.fromError(error);
                // On failure the spinner keeps whatever adapter it had; an invalid session moves
                // to LoginActivity and any other message is only toasted.
                if (body != null) {
                    dialog.dismiss();
                    if (body.getMessage() != null) {
                        String lStrErrorMessave = body.getMessage();
                        Toast.makeText(getApplicationContext(), lStrErrorMessave, Toast.LENGTH_SHORT).show();
                        if (lStrErrorMessave.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), lStrErrorMessave, Toast.LENGTH_SHORT).show();
                            Intent login = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(login);
                            finish();
                        }
                    }

                }
                dialog.dismiss();
            }

        });

    }
}
