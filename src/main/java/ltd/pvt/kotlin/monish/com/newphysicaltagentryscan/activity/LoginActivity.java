/*
 * Runs sign-in as a chain of asynchronous requests, each started from the previous one's success:
 * login, the company list, the selected company's sites, the selected site's financial periods,
 * then opening the chosen site. The spinner listeners drive the middle steps. getCompanyList,
 * getSiteList, selectedCompany and selectedSite carry the choices between callbacks. One
 * ProgressDialog field serves every step: ShowProgress replaces it, and the matching success or
 * ShowError closes it. Values that outlive the screen go through DataHandler.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Api_Interface.ApiService;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.ConnectionDetector.ConnectionDetector;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Constants.Constants;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.AccountingResponse;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.CompanyList;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.ConnectionStringResponse;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.ErrorResponse;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.LoginResponse;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.SlectedCompanyList;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.R;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.adapters.SpnAccountingAdapter;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.app.CookiesSessionId;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.datHandler.DataHandler;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

/**
 * Launcher. Without a saved API link it opens the API settings. Otherwise the user logs in, then
 * picks company, site and financial period; the chosen site is saved for the other screens and
 * the menu opens.
 */
public class LoginActivity extends BaseActivity {

    /** Module code sent with the site selection. */
    private static final String MODULE_CODE = "PHYINV";

    EditText edt_UserCode, edt_Password;
    Button btn_Login, btn_Proceed;
    LinearLayout lyt_Company;
    Spinner spn_Company, spn_Site, spn_Period;
    private DataHandler datHandler;
    private ConnectionDetector connectionDetector;
    private ProgressDialog dialog;
    /**
     * Kept in the spinner's order, so a spinner position indexes straight into this list; it is
     * replaced whenever a new list arrives.
     */
    private List<CompanyList> getCompanyList;
    /**
     * Filled by GetSites in the same order as the site names it shows, so a site spinner position
     * indexes it directly.
     */
    private List<SlectedCompanyList> getSiteList;
    CompanyList selectedCompany;
    SlectedCompanyList selectedSite;
    /**
     * The device's ANDROID_ID, read in onCreate and sent with every login.
     */
    String DeviceID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datHandler = new DataHandler(getApplicationContext());
        // getData gives "" for a key that was never saved, so a first launch goes to the API
        // settings.
        lStrApiLink = datHandler.getData("websrevicelink");
        if (lStrApiLink.equalsIgnoreCase("")) {
            startActivity(new Intent(LoginActivity.this, ApiSettingActivity.class));
            // Finishing and returning before setContentView stops the rest of onCreate, which
            // looks up views in the login layout, from running for a screen that is already
            // leaving.
            finish();
            return;
        }
        // Set before any request is built here, because RestAdapter reads the link only on its
        // first use.
        Constants.BASE_URL = lStrApiLink;
        setContentView(R.layout.activity_login);
        setHeader("LOGIN", false, true);
        connectionDetector = new ConnectionDetector(getApplicationContext());
        DeviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        edt_UserCode = (EditText) findViewById(R.id.edt_UserCode);
        edt_Password = (EditText) findViewById(R.id.edt_Password);
        btn_Login = (Button) findViewById(R.id.btn_Login);
        btn_Proceed = (Button) findViewById(R.id.btn_Proceed);
        lyt_Company = (LinearLayout) findViewById(R.id.lyt_Company);
        spn_Company = (Spinner) findViewById(R.id.spn_Company);
        spn_Site = (Spinner) findViewById(R.id.spn_Site);
        spn_Period = (Spinner) findViewById(R.id.spn_Period);
        edt_UserCode.setTypeface(FontMedium);
        edt_Password.setTypeface(FontMedium);
        btn_Login.setTypeface(FontSemiBold);
        btn_Proceed.setTypeface(FontSemiBold);
        // Log out clears these two, so the form is filled only while the user stays logged in.
        edt_UserCode.setText(datHandler.getData("UserCode"));
        edt_Password.setText(datHandler.getData("Password"));

        btn_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a value of only spaces is refused as empty, and surrounding spaces
                // are never sent or saved.
                String lStrUserCode = edt_UserCode.getText().toString().trim();
                String lStrPassword = edt_Password.getText().toString().trim();
                // The checks run in order and stop at the first problem, which gets the error text
                // and the focus; an earlier error is cleared once its field passes.
                if (lStrUserCode.equalsIgnoreCase("")) {
                    edt_UserCode.setError("Enter User Code");
                    edt_UserCode.requestFocus();
                } else if (lStrPassword.equalsIgnoreCase("")) {
                    edt_UserCode.setError(null);
                    edt_Password.setError("Enter Password");
                    edt_Password.requestFocus();
                } else if (connectionDetector.isConnectingToInternet()) {
                    edt_Password.setError(null);
                    PostUserDetail(lStrUserCode, lStrPassword);
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        spn_Company.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Android's Spinner reports its first item as selected once an adapter is set. So
                // loading companies also loads the first company's sites, and those in turn load
                // the first site's periods.
                selectedCompany = getCompanyList.get(position);
                GetSites(selectedCompany.getCoCode());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spn_Site.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedSite = getSiteList.get(position);
                GetAccounting(selectedSite.getSiteCode());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btn_Proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null when the period spinner has no items, as right after GetSites clears it;
                // otherwise one of the AccountingResponse rows set in GetAccounting.
                AccountingResponse period = (AccountingResponse) spn_Period.getSelectedItem();
                // Each site load resets selectedSite to null, so Proceed is refused until a site
                // of the current company has been reported as selected.
                if (selectedSite == null || period == null) {
                    Toast.makeText(getApplicationContext(), "Select Company, Site and Financial Period", Toast.LENGTH_SHORT).show();
                } else if (connectionDetector.isConnectingToInternet()) {
                    SelectDate(period);
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Each call builds a new dialog into the shared field. It can't be canceled, so the screen
     * waits for the request, and only the latest dialog can be dismissed through the field.
     */
    private void ShowProgress(String message) {
        dialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage(message);
        dialog.show();
    }

    /**
     * Closes the progress dialog and shows the server's Message, when the error carries one.
     */
    private void ShowError(RetrofitError error) {
        // dialog must hold the open dialog of the failing request; when fromError gives null or no
        // Message, the user only sees the dialog close.
        dialog.dismiss();
        ErrorResponse errorResponse = ErrorResponse.fromError(error);
        if (errorResponse != null && errorResponse.getMessage() != null) {
            Toast.makeText(getApplicationContext(), errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs in with the device id. The session cookie of the reply is kept and sent with every later
     * request.
     */
    public void PostUserDetail(final String lStrUserCode, final String lStrPassword) {
        ShowProgress("Checking User...");
        RestAdapter.getRestAdapter().create(ApiService.class).postUserDetail(lStrUserCode, lStrPassword, DeviceID, new Callback<LoginResponse>() {
            @Override
            public void success(LoginResponse loginResponse, Response response) {
                dialog.dismiss();
                // Every header is scanned, so when several Set-Cookie headers arrive the last one
                // wins.
                for (Header header : response.getHeaders()) {
                    if ("Set-Cookie".equalsIgnoreCase(header.getName())) {
                        // "name=value; path=/" is sent back as "name=value".
                        CookiesSessionId.S_sessionId = header.getValue().split(";")[0];
                    }
                }
                // Runs even when no Set-Cookie header came back, and then passes whatever
                // S_sessionId already held.
                RestAdapter.addRequestInterceptor(CookiesSessionId.S_sessionId);
                // Name, code and password are saved only after a successful login; onCreate
                // refills the form from the code and password on the next launch.
                datHandler.addData("UserName", loginResponse.getUserName());
                datHandler.addData("UserCode", lStrUserCode);
                datHandler.addData("Password", lStrPassword);
                // Started only now, after the session has been passed to RestAdapter, so the
                // company request goes out with it.
                GetCompanies();
            }

            @Override
            public void failure(RetrofitError error) {
                ShowError(error);
            }
        });
    }

    public void GetCompanies() {
        ShowProgress("Loading Companies...");
        RestAdapter.getRestAdapter().create(ApiService.class).getCompanyResponse(new Callback<List<CompanyList>>() {
            @Override
            public void success(List<CompanyList> companyLists, Response response) {
                dialog.dismiss();
                // Kept for the company listener, which maps a spinner position back to its
                // CompanyList.
                getCompanyList = companyLists;
                List<String> names = new ArrayList<>();
                for (CompanyList company : companyLists) {
                    names.add(company.getCoName());
                }
                spn_Company.setAdapter(new ArrayAdapter<>(LoginActivity.this, android.R.layout.simple_spinner_dropdown_item, names));
                lyt_Company.setVisibility(View.VISIBLE);
            }

            @Override
            public void failure(RetrofitError error) {
                ShowError(error);
            }
        });
    }

    public void GetSites(String lStrCoCode) {
        ShowProgress("Loading Sites...");
        RestAdapter.getRestAdapter().create(ApiService.class).getSitesd(lStrCoCode, new Callback<List<SlectedCompanyList>>() {
            @Override
            public void success(List<SlectedCompanyList> siteLists, Response response) {
                dialog.dismiss();
                getSiteList = siteLists;
                // A new company's sites invalidate the old site choice and its periods until the
                // site spinner reports a selection again.
                selectedSite = null;
                List<String> names = new ArrayList<>();
                for (SlectedCompanyList site : siteLists) {
                    names.add(site.getSiteName());
                }
                spn_Site.setAdapter(new ArrayAdapter<>(LoginActivity.this, android.R.layout.simple_spinner_dropdown_item, names));
                spn_Period.setAdapter(null);
            }

            @Override
            public void failure(RetrofitError error) {
                ShowError(error);
            }
        });
    }

    public void GetAccounting(String lStrSiteCode) {
        ShowProgress("Loading Financial Periods...");
        RestAdapter.getRestAdapter().create(ApiService.class).getAccounting(lStrSiteCode, new Callback<List<AccountingResponse>>() {
            @Override
            public void success(List<AccountingResponse> accountingResponses, Response response) {
                dialog.dismiss();
                spn_Period.setAdapter(new SpnAccountingAdapter(LoginActivity.this, android.R.layout.simple_spinner_item, accountingResponses));
            }

            @Override
            public void failure(RetrofitError error) {
                ShowError(error);
            }
        });
    }

    /**
     * Opens the chosen company, site and period on the server, saves the site for the entry
     * screens' headers and goes to the menu.
     */
    public void SelectDate(AccountingResponse period) {
        ShowProgress("Opening Site...");
        // Sends the company code, the site code, the period's PKId and MODULE_CODE. The reply's
        // list is never read; only success or failure matters.
        RestAdapter.getRestAdapter().create(ApiService.class).NewpostCompanyResponse(selectedCompany.getCoCode(),
                selectedSite.getSiteCode(), period.getPKId(), MODULE_CODE, new Callback<List<ConnectionStringResponse>>() {
                    @Override
                    public void success(List<ConnectionStringResponse> responses, Response response) {
                        dialog.dismiss();
                        // The site code and name are saved only when the server accepts the
                        // selection, so a failed attempt keeps the previous site.
                        datHandler.addData("SiteCode", selectedSite.getSiteCode());
                        datHandler.addData("SiteName", selectedSite.getSiteName());
                        startActivity(new Intent(LoginActivity.this, MenuActivity.class));
                        // Finishing removes the login screen, so Back from the menu does not
                        // return to it.
                        finish();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ShowError(error);
                    }
                });
    }
}
