package com.ralrilor.avenues.Network;

/**
 * Static entry point for the API proxy; keeps no state of its own.
 */
public class NetworkUtil {

    /**
     * Each call builds a new proxy over the one cached Retrofit instance. The system property
     * avenues.baseUrl points the app at another service; without it the given URL is used.
     */
    public static RetrofitInterface getRetrofit() {
        return RetrofitClient.getClient(System.getProperty("avenues.baseUrl", "https://service.example/ASMX_WebServices/ASMX_ClubServices.asmx/")).create(RetrofitInterface.class);
    }

}
