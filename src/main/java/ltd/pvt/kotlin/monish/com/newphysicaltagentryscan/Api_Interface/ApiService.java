/*
 * Declares the REST endpoints the app calls through Retrofit 1. Each is a void method whose last
 * parameter is a Callback, so each call runs asynchronously and hands the parsed JSON, or a
 * RetrofitError, to that callback instead of returning it. Arguments marked @Query become URL
 * query parameters under the quoted names. The single @Body argument is serialized as the request
 * body. The calls cover login, company, site and period selection, and then tag-entry lookups and
 * submission.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Api_Interface;

import java.util.List;

import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.AccountingResponse;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.AutoTagNo;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.CompanyList;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.ConnectionStringResponse;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.GetItems;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.GetMonths;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.GetOperations;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.GetStores;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.LoginResponse;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.NewSearchItem;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.PrinterList;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.SendBodyTagEntry;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.SlectedCompanyList;
import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Model.TagsResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface ApiService {

    /**
     * User code, password and device id go out as query parameters on a POST, not in a body, so
     * they appear in the request URL.
     */
    @POST("/api/LogIn/Login")
    void postUserDetail(@Query("pstrUserCode") String pstrUserCode,
                        @Query("pstrPassword") String pstrPassword,
                        @Query("pstrDeviceId") String pstrDeviceId,
                        Callback<LoginResponse> callback
    );

    /**
     * The reply is parsed as a list of ConnectionStringResponse, the same type the SelectDateOkV1
     * calls use.
     */
    @GET("/api/SelectDate/GetUserRights")
    void GetUserRights(@Query("pstrModuleCode") String pstrModuleCode,Callback<List<ConnectionStringResponse>> callback);


    @GET("/api/SelectDate/SelectCompany")
    void getCompanyResponse(Callback<List<CompanyList>> callback);

    /**
     * The company code narrows the returned sites to that company.
     */
    @GET("/api/SelectDate/SelectSite")
    void getSitesd(@Query("pstrCoCode") String pstrCoCode, Callback<List<SlectedCompanyList>> callback);

    /**
     * This call and NewpostCompanyResponse hit the same path. This one expects a single object
     * back, while the other also sends pstrModuleCode and expects a list, so pick the method that
     * matches the reply's JSON shape.
     */
    @POST("/api/SelectDate/SelectDateOkV1")
    void postCompanyResponse(@Query("pstrCoCode") String pstrCoCode,
                             @Query("pstrSiteCode") String pstrSiteCode,
                             @Query("pintPKId") int pintPKId,
                             Callback<ConnectionStringResponse> callback);

    @POST("/api/SelectDate/SelectDateOkV1")
    void NewpostCompanyResponse(@Query("pstrCoCode") String pstrCoCode,
                                @Query("pstrSiteCode") String pstrSiteCode,
                                @Query("pintPKId") int pintPKId,
                                @Query("pstrModuleCode") String pstrModuleCode,
                                Callback<List<ConnectionStringResponse>> callback);

    /**
     * Returns the financial periods for one site code.
     */
    @GET("/api/SelectDate/SelectControl")
    void getAccounting(@Query("pstrSiteCode") String pstrSiteCode, Callback<List<AccountingResponse>> callback);


    // TAG ENTRY API's

    @POST("/api/TagEntry/TagEntry")
    void TagEntry(@Query("pstrDeviceId") String pstrDeviceId, @Body SendBodyTagEntry sendBodyTagEntry, Callback<SendBodyTagEntry> callback);

    /**
     * The from-date is sent as an already formatted String, so the caller must format it the way
     * the server expects.
     */
    @GET("/api/TagEntry/ViewTagEntry")
    void ViewTagEntry(@Query("pdtFromDate") String pdtFromDate, @Query("pstrStoreCode") String pstrStoreCode, Callback<List<TagsResponse>> callback);

    @GET("/api/TagEntry/GetItems")
    void GetItems(@Query("pstrStoreCode") String pstrStoreCode, @Query("pstrSearch") String pstrSearch,Callback<List<GetItems>> callback);

    /**
     * The dimensions are boxed Double values, so a caller may pass null, and Retrofit leaves a
     * null query value out of the URL.
     */
    @GET("/api/TagEntry/GetItemsV1")
    void GetItemsV1(@Query("pstrStoreCode") String pstrStoreCode,
                    @Query("pDcLength") Double pDcLength,
                    @Query("pDcWidth") Double pDcWidth,
                    @Query("pDcThickness") Double pDcThickness,
                    Callback<List<NewSearchItem>> callback);

    @GET("/api/TagEntry/GetOperations")
    void GetOperations(@Query("pstrProductCode") String product,Callback<List<GetOperations>> callback);

    /**
     * Takes no arguments and returns one AutoTagNo object rather than a list.
     */
    @GET("/api/TagEntry/CheckTagEntryDate")
    void CheckTagEntryDate(Callback<AutoTagNo> callback);

    /**
     * This path belongs to a different controller from the other tag-entry calls.
     */
    @GET("/api/InvStickerPrinting/GetPrinterList")
    void GetPrinterList(Callback<List<PrinterList>> callback);


    @GET("/api/TagEntry/GetStores")
    void GetStores(Callback<List<GetStores>> callback);

    /**
     * This call and GetInventoryMonth both parse into GetMonths entries, though they read
     * different paths.
     */
    @GET("/api/TagEntry/GetMonths")
    void GetMonths(Callback<List<GetMonths>> callback);
    @GET("/api/TagEntry/GetInventoryMonth")
    void GetInventoryMonth(Callback<List<GetMonths>> callback);
}
