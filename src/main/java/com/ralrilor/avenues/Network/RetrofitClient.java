package com.ralrilor.avenues.Network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class RetrofitClient {
    private static Retrofit retrofit = null;
    /**
     * One client for all requests, so they share a connection pool. Connect, read and write each
     * wait up to 60 seconds before the request fails.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()

            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    // The base URL given on the first call is the one every later call gets.
    public static Retrofit getClient(String baseUrl) {
        // Built on the first call only; every later call returns this same instance.
        if (retrofit == null) {
            // Retrofit rejects a base URL without a trailing '/', and the relative @POST paths
            // resolve beneath it.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .build();
        }
        return retrofit;
    }
}
