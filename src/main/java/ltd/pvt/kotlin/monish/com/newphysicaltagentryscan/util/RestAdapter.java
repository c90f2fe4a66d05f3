/*
 * Supplies a shared Retrofit adapter aimed at the configured base URL over one OkHttp client. The
 * first getRestAdapter call creates the client and an adapter with full logging, under a
 * double-checked lock. addRequestInterceptor reuses that client, so getRestAdapter should run
 * first.
 */
package ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.util;

import com.squareup.okhttp.OkHttpClient;

import ltd.pvt.kotlin.monish.com.newphysicaltagentryscan.Constants.Constants;

import retrofit.RequestInterceptor;
import retrofit.client.OkClient;

public class RestAdapter {

    /**
     * Volatile lets the unlocked null check see a fully built instance.
     */
    private static volatile RestAdapter instance;
    private static OkHttpClient okHttpClient;
    private static retrofit.RestAdapter restAdapter;

    private static final String baseUrl = Constants.BASE_URL;

    private RestAdapter() {}

    private static RestAdapter getInstance() {
        if (instance == null) {
            synchronized (RestAdapter.class) {
                if (instance == null) {
                    instance = new RestAdapter();
                    // The client must exist before createRestAdapter wraps it, so these two calls
                    // keep this order.
                    initOkHttpClient();
                    createRestAdapter();
                }
            }
        }
        return instance;
    }

    private static void initOkHttpClient() {
        okHttpClient = new OkHttpClient();
    }

    private static void createRestAdapter() {
        restAdapter = new retrofit.RestAdapter.Builder()
                .setClient(new OkClient(okHttpClient))
                .setEndpoint(baseUrl)
                .setLogLevel(retrofit.RestAdapter.LogLevel.FULL)
                .build();
    }

    public static retrofit.RestAdapter getRestAdapter() {
        // The result is ignored; the call only triggers one-time setup.
        getInstance();
        return restAdapter;
    }
    /**
     * This overwrites the shared field, so later getRestAdapter calls also return the
     * cookie-carrying adapter, because setup does not run again.
     */
    public static retrofit.RestAdapter addRequestInterceptor(String cookieValue) {
        // BASIC logging keeps the session cookie header out of the log
        restAdapter = new retrofit.RestAdapter.Builder()
                .setClient(new OkClient(okHttpClient))
                .setEndpoint(baseUrl)
                .setRequestInterceptor(getRequestInterceptor(cookieValue))
                .setLogLevel(retrofit.RestAdapter.LogLevel.BASIC)
                .build();
        return restAdapter;
    }
    private static RequestInterceptor getRequestInterceptor(final String cookieValue) {
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade facade) {
                // The cookie captured at build time is sent unchanged on every request.
                facade.addHeader("Cookie", cookieValue);

            }
        };
    }


}
