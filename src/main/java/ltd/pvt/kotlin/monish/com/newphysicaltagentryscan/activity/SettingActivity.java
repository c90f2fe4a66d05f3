/*
 * Loads the printer list from the server when the screen opens and binds it to a spinner. The
 * spinner's selection listener writes the chosen printer's value through DataHandler, and a
 * successful load preselects the saved one. A failed load shows the server's message and, for an
 * invalid session, goes back to login.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.List;

import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Api_Interface.ApiService;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.ConnectionDetector.ConnectionDetector;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.ErrorResponse;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.PrinterList;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.R;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.adapters.PrinterAdapter;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.datHandler.DataHandler;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Printer choice. The printer picked in the spinner is saved under "Printer" and is the one
 * selected when the screen opens again.
 */
public class SettingActivity extends BaseActivity {

    Spinner spn_Printer;
    PrinterAdapter printerAdapter;
    private List<PrinterList> getPrinterList;
    private DataHandler datHandler;
    private ConnectionDetector connectionDetector;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setHeader("SETTINGS", true, true);
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        spn_Printer = (Spinner) findViewById(R.id.spn_Printer);
        spn_Printer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // printerAdapter is assigned before the spinner gets its adapter, so it exists
                // whenever a selection is reported. The row's value, not its shown text, is what
                // gets saved, and every reported selection overwrites the saved printer.
                datHandler.addData("Printer", printerAdapter.getItem(position).getValue());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // When offline, no request is made and the spinner stays empty, so the saved printer is
        // left as it was.
        if (connectionDetector.isConnectingToInternet()) {
            GetPrinterList();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    public void GetPrinterList() {
        // The dialog can't be canceled, so the screen stays blocked until either callback
        // dismisses it.
        dialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading Printers...");
        dialog.show();
        RestAdapter.getRestAdapter().create(ApiService.class).GetPrinterList(new Callback<List<PrinterList>>() {
            @Override
            public void success(List<PrinterList> printerLists, Response response) {
                getPrinterList = printerLists;
                printerAdapter = new PrinterAdapter(SettingActivity.this, android.R.layout.simple_spinner_item, getPrinterList);
                spn_Printer.setAdapter(printerAdapter);
                // Values are compared ignoring case, and the loop does not stop at a match, so
                // with duplicates the last matching row is the one selected.
                String lStrPrinter = datHandler.getData("Printer");
                for (int i = 0; i < getPrinterList.size(); i++) {
                    if (getPrinterList.get(i).getValue().equalsIgnoreCase(lStrPrinter)) {
                        spn_Printer.setSelection(i);
                    }
                }
                // Dismissed only after the spinner is filled and the saved printer selected.
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                dialog.dismiss();
                ErrorResponse errorResponse = ErrorResponse.fromError(error);
                if (errorResponse != null && errorResponse.getMessage() != null) {
                    String message = errorResponse.getMessage();
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    // Only this exact message, compared ignoring case, sends the user back to
                    // login; finish keeps Back from reopening this screen with the session that
                    // was refused.
                    if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        finish();
                    }
                }
            }
        });
    }
}
