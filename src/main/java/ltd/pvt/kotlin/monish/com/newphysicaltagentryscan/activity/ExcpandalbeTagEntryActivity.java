/*
 * Loads the physical inventory tag history for one store and shows it as an expandable list.
 * onCreate reads the store code and a from-date value from the launching intent. If a connection
 * is available, it calls ViewTagEntry, which shows a blocking progress dialog and sends an
 * asynchronous Retrofit request. On success, each returned item becomes a group header made of its
 * description and physical balance, and its tags become child rows of the form "tagNo,qty" stored
 * under that header. On failure, the server's error message is toasted, and a session-expired
 * message sends the user back to login and closes this screen.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Api_Interface.ApiService;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.ConnectionDetector.ConnectionDetector;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.ErrorResponse;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.TagsList;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.TagsResponse;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.R;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.adapters.ExpandableListAdapter;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.com.mungiengineerspvtltd.dataholder.DataHolder;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.datHandler.DataHandler;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ExcpandalbeTagEntryActivity extends BaseActivity {

    /**
     * Group header texts in response order; each header string is also the key into listDataChild.
     */
    List<String> listDataHeader;
    /**
     * Child rows per header. Because it is keyed by the header text, two items with the same
     * description and balance end up under one key, and the later list replaces the earlier one.
     */
    HashMap<String, List<String>> listDataChild;

   ExpandableListAdapter listAdapter;
    ExpandableListView expListView;

    /**
     * Date filter sent as the first request argument; filled from the "FromDate" extra.
     */
    String lStrgetMaonthValue="" ;

    private ProgressDialog dialog;
    Typeface Font, FontBold;

    private DataHandler datHandler;

    private DataHolder session;


    private ConnectionDetector connectionDetector;
    /**
     * Store code sent as the second request argument; filled from the "StoreCode" extra.
     */
    String  lStrpstrStoreCode="";
    /**
     * Replaced wholesale by the list the server returns.
     */
    private List<TagsResponse> getTagsResponse = new ArrayList<TagsResponse>();
    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Font = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
        FontBold = Typeface.createFromAsset(getAssets(), "Montserrat-Medium.ttf");
        setContentView(R.layout.activity_excpandalbe_tag_entry);

        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        setHeader("View History Physical Inventory Tags Entry ", true, true);

        expListView = (ExpandableListView) findViewById(R.id.lvExp);


        Intent intent= getIntent();
         // getStringExtra returns null for an absent extra, and that null is then passed to the
         // request.
         lStrpstrStoreCode = intent.getStringExtra("StoreCode");
         lStrgetMaonthValue= intent.getStringExtra("FromDate");


        // Without a connection no request is made and the list stays empty.
        if(connectionDetector.isConnectingToInternet()) {

            ViewTagEntry();
        }
        else
        {
            Toast.makeText(this, "Sorry! Not Connected to Internet", Toast.LENGTH_LONG).show();
        }

    }




    public void ViewTagEntry( ) {

        // The dialog is non-cancelable, so the screen stays blocked until a callback dismisses it.
        dialog = new ProgressDialog(ExcpandalbeTagEntryActivity.this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading Vehicles...");
        dialog.show();


        // Retrofit 1 delivers this callback on the main thread, so the views can be updated
        // directly inside it.
        RestAdapter.getRestAdapter().create(ApiService.class).ViewTagEntry( lStrgetMaonthValue,lStrpstrStoreCode, new Callback<List<TagsResponse>>()  {
            @Override
            public void success(List<TagsResponse> tagsResponses, Response response) {

                ExcpandalbeTagEntryActivity.this.getTagsResponse = tagsResponses;


                // A null body skips list building, but the dialog is still dismissed below.
                if (getTagsResponse != null) {

                    listDataHeader = new ArrayList<String>();
                    listDataChild = new HashMap<String, List<String>>();


                    for (int i = 0; i < getTagsResponse.size(); i++) {
                        List<String> list = new ArrayList<>();

                        List<TagsList> tags = getTagsResponse.get(i).getTags();
                        // For example, an item "Bolt" with phyBalance 40 gives the header "Bolt  (
                        // Total Balance =  40 )".
                        listDataHeader.add(getTagsResponse.get(i).getItemDesc() + "  ( Total Balance =  "+  getTagsResponse.get(i).getPhyBalance() + " )");

                        // Each child entry is "tagNo,qty"
                        for (int k = 0; k < tags.size(); k++) {
                            String lstrTag = tags.get(k).getTagNo();
                            int lIntQty = tags.get(k).getQty();
                            if (tags.get(k).getRemark().equalsIgnoreCase("")) {

                                list.add(lstrTag + "," + lIntQty);

                            } else {
                                list.add(lstrTag + "," + lIntQty);
                            }
                        }
                        // listDataHeader.get(i) is the header added in this same iteration,
                        // because exactly one header is added per item.
                        listDataChild.put(listDataHeader.get(i), list);
                    }


                    // An empty response sets no adapter, so the list view shows nothing.
                    if(!listDataChild.isEmpty()) {
                        listAdapter = new ExpandableListAdapter(ExcpandalbeTagEntryActivity.this, listDataHeader, listDataChild);
                        expListView.setAdapter(listAdapter);
                    }
                }


                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError e) {

                // When no error response can be built from the failure, only the final dismiss
                // runs and no message is shown.
                ErrorResponse errorResponse = ErrorResponse.fromError(e);
                if (errorResponse != null) {
                    dialog.dismiss();
                    if (errorResponse.getMessage() != null) {

                        String lStrMsg = errorResponse.getMessage();
                        Toast.makeText(getApplicationContext(), lStrMsg, Toast.LENGTH_SHORT).show();
                        // Only this exact text, compared ignoring case, sends the user to
                        // LoginActivity and finishes this activity.
                        if (lStrMsg.equalsIgnoreCase("Invalid Session. Please try to login again.")) {

                            Toast.makeText(getApplicationContext(), lStrMsg, Toast.LENGTH_SHORT).show();
                            Intent lIntent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(lIntent);
                            ExcpandalbeTagEntryActivity.this.finish();
                        }
                    }
                }
                // This dismiss runs on every failure path, so the dialog closes even when there is
                // no parsed error or message.
                dialog.dismiss();
            }
        });
    }
}
