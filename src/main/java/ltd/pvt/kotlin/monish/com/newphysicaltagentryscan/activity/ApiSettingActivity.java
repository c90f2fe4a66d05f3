package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.ConnectionDetector.ConnectionDetector;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Constants.Constants;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.R;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.datHandler.DataHandler;

public class ApiSettingActivity extends BaseActivity

{
    Button btnSave, btnCancel;

    Typeface FontMedium, FontSemiBold;
    TextView ipaddress, apiname, handlername, txt_version, txt_version_code, txt_vcode, txt_api_name;
    ImageView Img_Handler, Img_ipaddress, Img_api_name;
    EditText edt_ipaddress, edt_Handler, edt_api_name;
    TextView txt_ipaddress, txt_versionname, txt_Handler, txt_currnetApilink, txt_apilink;
    private PopupWindow pw;
    private View popupView;
    TextView txtHeading;
    ImageView img_Home;
    ImageView img_action_overflow;
    ImageView img_Overflow;
    String lStrAPIName;
    String lStrWebServiceLink;
    private ConnectionDetector connectionDetector;
    private DataHandler mDataHolder;
    Boolean mBlIsLoginSuccessful = false;
    String lStrIpAdress, lStrHandlerName;
    /**
     * The link is built as this prefix plus the IP field, so the IP field should hold only a host
     * and optional port; a scheme typed there would appear twice.
     */
    String lStrHTTP = "http://";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontMedium = Typeface.createFromAsset(this.getAssets(), "Montserrat-Regular.ttf");
        FontSemiBold = Typeface.createFromAsset(this.getAssets(), "Montserrat-Medium.ttf");
        // setContentView replaces the layout set in BaseActivity.onCreate, so the setHeader call
        // that follows needs this layout to contain the vsHeader stub.
        setContentView(R.layout.activity_api_setting);
        setHeader("API SETTINGS", true, true);
        mDataHolder = new DataHandler(getApplicationContext());
        btnSave = (Button) findViewById(R.id.btnSave);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        Img_Handler = (ImageView) findViewById(R.id.Img_Handler);
        Img_api_name = (ImageView) findViewById(R.id.Img_api_name);
        Img_ipaddress = (ImageView) findViewById(R.id.Img_ipaddress);
        ipaddress = (TextView) findViewById(R.id.ipaddress);
        txt_ipaddress = (TextView) findViewById(R.id.txt_ipaddress);
        apiname = (TextView) findViewById(R.id.apiname);
        txt_api_name = (TextView) findViewById(R.id.txt_api_name);
        handlername = (TextView) findViewById(R.id.handlername);
        txt_Handler = (TextView) findViewById(R.id.txt_Handler);
        txt_version = (TextView) findViewById(R.id.txt_version);
        txt_versionname = (TextView) findViewById(R.id.txt_versionname);
        txt_version_code = (TextView) findViewById(R.id.txt_version_code);
        txt_vcode = (TextView) findViewById(R.id.txt_vcode);
        txt_currnetApilink = (TextView) findViewById(R.id.txt_currnetApilink);
        txt_apilink = (TextView) findViewById(R.id.txt_apilink);
        edt_ipaddress = (EditText) findViewById(R.id.edt_ipaddress);
        edt_Handler = (EditText) findViewById(R.id.edt_Handler);
        edt_api_name = (EditText) findViewById(R.id.edt_api_name);

        ipaddress.setTypeface(FontMedium);
        txt_ipaddress.setTypeface(FontMedium);
        apiname.setTypeface(FontMedium);
        txt_api_name.setTypeface(FontMedium);
        handlername.setTypeface(FontMedium);
        txt_Handler.setTypeface(FontMedium);
        txt_version.setTypeface(FontMedium);
        txt_versionname.setTypeface(FontMedium);
        txt_version_code.setTypeface(FontMedium);
        txt_vcode.setTypeface(FontMedium);
        txt_apilink.setTypeface(FontMedium);
        txt_currnetApilink.setTypeface(FontMedium);
        edt_ipaddress.setTypeface(FontMedium);
        edt_Handler.setTypeface(FontMedium);
        edt_api_name.setTypeface(FontMedium);
        btnSave.setTypeface(FontSemiBold);
        btnCancel.setTypeface(FontSemiBold);
        // The key spelling "websrevicelink" must match the one written in the Save handler below,
        // or the stored link is not found.
        lStrWebServiceLink = mDataHolder.getData("websrevicelink");
        lStrIpAdress = mDataHolder.getData("IpAddress");
        lStrAPIName = mDataHolder.getData("ApiName");
        txt_currnetApilink.setText(lStrWebServiceLink);
        txt_ipaddress.setText(lStrIpAdress);
        // The edit fields are pre-filled with the stored values, so saving without opening them
        // writes the same IP and API name back.
        edt_ipaddress.setText(lStrIpAdress);
        txt_api_name.setText(lStrAPIName);
        edt_api_name.setText(lStrAPIName);
        // Show the installed app's version name and version code
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String appVersionname = pInfo.versionName;
            int appVersioncode = pInfo.versionCode;
            txt_versionname.setText(appVersionname);
            // Concatenating with "" makes a String; passing the int straight to setText would be
            // taken as a resource ID.
            txt_version_code.setText("" + appVersioncode);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Each edit icon is one-way: it shows the field and hides both the label and itself, and
        // nothing here switches them back.
        Img_ipaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_ipaddress.setVisibility(View.VISIBLE);
                txt_ipaddress.setVisibility(View.GONE);
                Img_ipaddress.setVisibility(View.GONE);
            }
        });
        Img_api_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_api_name.setVisibility(View.VISIBLE);
                txt_api_name.setVisibility(View.GONE);
                Img_api_name.setVisibility(View.GONE);
            }
        });
        Img_Handler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_Handler.setVisibility(View.VISIBLE);
                txt_Handler.setVisibility(View.GONE);
                Img_Handler.setVisibility(View.GONE);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lStrIpAdress = edt_ipaddress.getText().toString().trim();
                String lStrApiName = edt_api_name.getText().toString().trim();
                String lStrFullWebsiteLink = lStrHTTP + lStrIpAdress + "/" + lStrApiName;
                // Setting the static BASE_URL makes later requests in this process use the new
                // link at once, while the stored copy below is what this screen reads the next
                // time it opens.
                Constants.BASE_URL = lStrFullWebsiteLink;

                mDataHolder.addData("websrevicelink", lStrFullWebsiteLink);
                mDataHolder.addData("IpAddress", lStrIpAdress);
                mDataHolder.addData("ApiName", lStrApiName);
                // IsFirstTime is overwritten with an empty string on every save.
                mDataHolder.addData("IsFirstTime", "");
                Toast.makeText(getApplicationContext(), "Settings Save SucessFully " + lStrFullWebsiteLink, Toast.LENGTH_SHORT).show();
                Intent lIntentLogin = new Intent(ApiSettingActivity.this, LoginActivity.class);
                // CLEAR_TOP drops any screens above an existing LoginActivity in the back stack,
                // and finish removes this one, so Back from login doesn't return here.
                lIntentLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(lIntentLogin);
                finish();


            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is written, and BASE_URL is left as it was.
                finish();
            }
        });

    }
}
