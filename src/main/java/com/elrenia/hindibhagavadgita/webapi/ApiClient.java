package com.elrenia.hindibhagavadgita.webapi;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /** The ad-config server; here the stand-in in stubs/adserver on this machine. */
    public static String BASE_URL = "http://localhost:8089/";
    /** One HTTP client, with its connection pool and threads, for every request. */
    private static final OkHttpClient HTTP = new OkHttpClient();

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(HTTP)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks come on the main thread, as Retrofit's own Android mode gives.
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .build();
    }
}
