/*
 * Instance helpers for UI actions that depend on Constant.language: sharing text, opening a URL in
 * a Custom Tab, choosing localised text, opening the dialer, and checking a subscription.
 * checkSubscription shows the progress HUD and calls the service asynchronously. It unwraps the
 * XML with Constant.parseXML, maps the JSON to CheckSubscriptionResponse, and then shows either
 * the QR screen or a renewal dialog. Each outcome, including failures, dismisses the HUD.
 */
package com.ralrilor.avenues.Utills;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.FragmentManager;

import com.google.gson.Gson;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.Models.CheckSubscriptionResponse;
import com.ralrilor.avenues.Network.RetrofitInterface;
import com.ralrilor.avenues.R;
import com.ralrilor.avenues.fragments.CheckSubscriptionFragment;
import com.ralrilor.avenues.fragments.QrFragment;
import com.kaopiz.kprogresshud.KProgressHUD;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Helper {

    /**
     * The three checks are independent ifs, and at most one can match. Any other language leaves
     * the body empty, so only a single space is shared.
     */
    public void shareMessage(String messageSubject,String englishMessageContent,String russianMessageContent
            ,String arabicMessageContnet,Context context){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String body = "";
        if(Constant.language.equals("en"))
            body = englishMessageContent;
        if(Constant.language.equals("ar"))
            body = arabicMessageContnet;
        if(Constant.language.equals("ru"))
            body = russianMessageContent;

        shareIntent.putExtra(Intent.EXTRA_TEXT, body + " ");
        // The chooser, titled with share_using, asks the user to pick an app each time instead of
        // using a default.
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_using)));
    }

    public void customTab(String url, Context context){
        if(url != null && !url.isEmpty()) {
            try {
                    new CustomTabsIntent.Builder().build().launchUrl(context,Uri.parse(url));
                    return;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Retry with an explicit scheme
            new CustomTabsIntent.Builder().build().launchUrl(context,Uri.parse("http://" + url));
        }
    }

    /**
     * "ar" gives the Arabic text and "en" the English text. Every other value, including the empty
     * default, gives the Russian text.
     */
    public String returnStringDependOnLanguage(String textArabic,String textEnglish,String textRussian){
        if(Constant.language.equals("ar"))
            return textArabic;
        if(Constant.language.equals("en"))
            return textEnglish;

        return textRussian;
    }


    /**
     * ACTION_DIAL only fills in the number in the dialer and places no call. An empty phone does
     * nothing, and phone must not be null.
     */
    public void doCall(String phone, Context context) {
        if(!phone.equals(""))
             context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + phone)));
    }


    public void checkSubscription(KProgressHUD hud, final int userId , RetrofitInterface retrofitInterface,
                                  final FragmentManager fragmentManager) {
        hud.show();
        // Retrofit runs the request off the main thread and delivers the callbacks on the Android
        // main thread, which the fragment transactions below rely on.
        retrofitInterface.checkSubscription(userId,"web","123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){
                    try {
                        // string() consumes the response body, so it can be read only once.
                        String result = com.ralrilor.avenues.Utills.Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        CheckSubscriptionResponse checkSubscriptionResponse
                                = gson.fromJson(result,CheckSubscriptionResponse.class);

                        // The result is compared exactly and case-sensitively with "Sucess" and
                        // "Renew". Any other value, such as a different spelling, only dismisses
                        // the HUD.
                        if(checkSubscriptionResponse.getResult().equals("Sucess")) {
                            hud.dismiss();
                            // The bottom navigation is switched to the profile tab before the
                            // container is replaced with the QR screen.
                            MainActivity.bottomNavigationView.setSelectedItemId(R.id.profile_navigation);
                            fragmentManager.beginTransaction().
                                    replace(R.id.fragment_container_home_layout, new QrFragment()).commit();
                        }else if(checkSubscriptionResponse.getResult().equals("Renew")){
                            CheckSubscriptionFragment checkSubscriptionFragment = new CheckSubscriptionFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("countryId",String.valueOf(checkSubscriptionResponse.getCountryId()));
                            bundle.putString("userID",String.valueOf(checkSubscriptionResponse.getUserId()));
                            bundle.putString("membershipID",String.valueOf(checkSubscriptionResponse.getSubId()));
                            bundle.putString("paymentID",String.valueOf(checkSubscriptionResponse.getPayId()));
                            bundle.putString("key",String.valueOf(checkSubscriptionResponse.getPkId()));
                            // The Russian slot is empty, so with any language other than ar or en
                            // the dialog gets an empty message.
                            bundle.putString("message",returnStringDependOnLanguage(checkSubscriptionResponse.getMessageNameAr()
                                    ,checkSubscriptionResponse.getMessageNameEn(),""));
                            checkSubscriptionFragment.setArguments(bundle);
                            hud.dismiss();
                            checkSubscriptionFragment.show(fragmentManager,"");
                        }else {
                            hud.dismiss();
                        }
                    } catch (Exception e) {
                        hud.dismiss();
                        e.printStackTrace();
                    }
                }else {
                    hud.dismiss();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors and failures to convert the response arrive here, not in
                // onResponse.
                hud.dismiss();
                t.printStackTrace();
            }
        });
    }


}
