/*
 * onCreate calls Constant.getDeviceToken, then addNotificationToken polls
 * Constant.notificationToken once a second. A found token goes through addTokenAtApiSide, and
 * every outcome of polling and upload ends in checkWhichPageToGo. That method reads the
 * "tokenDetail" preferences also used by MainActivity and, after two more seconds, replaces the
 * splash with HowItWork, CountryList or MainActivity.
 */
package com.ralrilor.avenues;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.ralrilor.avenues.Network.NetworkUtil;
import com.ralrilor.avenues.Network.RetrofitInterface;
import com.ralrilor.avenues.Utills.Constant;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splash screen. It waits for the push token (ten seconds at most), sends it, then routes by the
 * saved country and user.
 */
public class welcome extends Activity {

    private RetrofitInterface retrofitInterface;
    String counteryID;
    public SharedPreferences mySharedPreferences;
    String userId;
    ImageView splash;
    String language = "";
    /**
     * Number of polling runs that found no token.
     */
    private int tokenTries = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Constant.setStatusBarGradient(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        Constant.getDeviceToken();

        retrofitInterface = NetworkUtil.getRetrofit();
        addNotificationToken();

    }



    private void addNotificationToken() {
        // Re-posts itself every second, at most ten times, and stops once the splash is left.
        // Without a token by then, navigation starts without sending one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // Short-circuit: ++tokenTries only runs while the token is empty. Runs 1 to 9
                // raise the count to 1 through 9 and re-post; run 10 raises it to 10, fails the
                // test and falls to the next branch, about ten seconds after start.
                if (Constant.notificationToken.equals("") && ++tokenTries < 10) {
                    addNotificationToken();
                } else if (Constant.notificationToken.equals("")) {
                    checkWhichPageToGo();
                } else {
                    addTokenAtApiSide();
                }
            }
        }, 1000);
    }

    private void addTokenAtApiSide() {
        // Sends the token with Build.SERIAL; the call runs asynchronously and Retrofit delivers
        // its callbacks on the main thread.
        Call<ResponseBody> call = retrofitInterface.addToken(Constant.notificationToken, Build.SERIAL, 2, "web", "123");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Both response branches and onFailure go on to checkWhichPageToGo, so a rejected
                // or failed upload never blocks the splash.
                if (response.isSuccessful()) {
                    checkWhichPageToGo();
                } else {
                    checkWhichPageToGo();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                checkWhichPageToGo();

            }
        });
    }

    private void checkWhichPageToGo() {
        mySharedPreferences = getSharedPreferences("tokenDetail", Context.MODE_PRIVATE);
        // getLocation defaults to "0" here, and the check below treats "0" and empty alike as no
        // country chosen.
        counteryID = mySharedPreferences.getString("getLocation", "0");
        userId = mySharedPreferences.getString("UserID", "");
        Constant.language = mySharedPreferences.getString(Constant.language, "");
        String isFirstTimeTutorial = mySharedPreferences.getString("isFirstTimeTutorial", "");


        // No country yet: the language is forced to English, and the tutorial opens on first run
        // (isFirstTimeTutorial empty), otherwise the country list.
        if (counteryID.equals("0") || counteryID.equals("")) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Constant.language = "en";
                    // Constant.language was just set, so this stores "en" under the key "language".
                    mySharedPreferences.edit().putString("language", Constant.language).apply();

                    if (isFirstTimeTutorial.equals("")) {
                        Intent intent = new Intent(welcome.this, HowItWork.class);
                        startActivity(intent);
                        // finish after startActivity removes the splash, so back from the next
                        // screen does not return here.
                        finish();
                    } else {
                        Intent intent = new Intent(welcome.this, CountryList.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }, 2000);


        } else {

            // With a country saved, the stored language is used, falling back to "en" when none is
            // stored.
            language = mySharedPreferences.getString("language","");
            if(language.equals("")){
                Constant.language = "en";
            }else{
                Constant.language = language;
            }


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Same user-id rule as MainActivity: "-1" or empty means not logged in, which
                    // shows the tutorial rather than the main screen.
                    if (userId.equals("-1") || userId.equals("")) {
                        Intent intent = new Intent(welcome.this, HowItWork.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(welcome.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }
            }, 2000);

        }

    }

}
