/*
 * Builds one ApiService on first use and hands the same one out afterwards. Every request goes
 * through an OkHttp client with HeaderInterceptor; Gson converts bodies and the RxJava2 adapter
 * turns calls into observables. The base URL is read once, so setting the property after the first
 * getInstance has no effect.
 */
package com.daltanix.fellow.net;

import com.daltanix.fellow.R;
import com.daltanix.fellow.RedFishFellowApplication;
import com.daltanix.fellow.net.interceptor.HeaderInterceptor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One ApiService over one OkHttp client. The base URL is the system property fellow.base_url when
 * it is set, else the base_url string resource.
 */
public class RetrofitManager {

    public static final String BASE_URL_PROPERTY = "fellow.base_url";

    private static RetrofitManager instance;

    private final ApiService apiService;

    private RetrofitManager() {
        // Needs the Application's onCreate to have run, since the context for the string resource
        // comes from it.
        String baseUrl = System.getProperty(BASE_URL_PROPERTY,
                RedFishFellowApplication.getContext().getString(R.string.base_url));
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .build();
        apiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Synchronized so two threads calling at once can't build two instances.
     */
    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
