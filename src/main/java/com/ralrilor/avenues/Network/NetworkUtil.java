package com.ralrilor.avenues.Network;

/**
 * Static entry point for the API proxy; keeps no state of its own.
 */
public class NetworkUtil {

    /**
     * Each call builds a new proxy over the one cached Retrofit instance.
     */
    public static RetrofitInterface getRetrofit() {
        return RetrofitClient.getClient("https://service.example/ASMX_WebServices/ASMX_ClubServices.asmx/").create(RetrofitInterface.class);
    }

}
