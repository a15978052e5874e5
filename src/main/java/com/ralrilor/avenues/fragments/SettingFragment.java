/*
 * Builds the settings screen: onCreateView inflates the layout, finds the rows, reads the
 * "tokenDetail" preferences, asks the server for the app settings of the saved country and then
 * wires the row taps and the notification switch. Each row tap replaces whatever fills the home
 * container with another screen and adds that step to the back stack, so Back returns here. The
 * settings reply arrives later on the main thread and only updates inviteLink, which the Invite
 * friends row reads when it is tapped. The switch saves its state locally before it tells the
 * server.
 */
package com.ralrilor.avenues.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrilor.avenues.HowItWork;
import com.ralrilor.avenues.Models.AppSettingModel;
import com.ralrilor.avenues.Network.NetworkUtil;
import com.ralrilor.avenues.Network.RetrofitInterface;
import com.ralrilor.avenues.R;
import com.ralrilor.avenues.Utills.Constant;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Settings tab: the entry to how it works, contact us, invite friends, the merchant area and the
 * push notification switch.
 */
public class SettingFragment extends Fragment {

    /**
     * Found by initView; the listeners are attached only after it has run.
     */
    private TextView howItWorksTextView, contactUsTextView, inviteFriendsTextView, merchantTextView;
    private Switch notificationSwitch;
    private SharedPreferences mySharedPreferences;
    private RetrofitInterface mAPIService;
    /**
     * Starts empty and is overwritten by each successful settings reply, so a tap that comes
     * before the reply hands the empty string to inviteFriends.
     */
    private String inviteLink = "";

    public SettingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        initView(view);
        // Preferences and the API service must be set before getSettings and
        // setNotificationSwitch, which both use them at once.
        mySharedPreferences = getActivity().getSharedPreferences("tokenDetail", Context.MODE_PRIVATE);
        mAPIService = NetworkUtil.getRetrofit();
        // The country id is stored as a string; with no saved country the default "0" parses to 0
        // and that id is sent.
        getSettings(Integer.parseInt(mySharedPreferences.getString(Constant.counteryID, "0")));
        setClickOnRows();
        setNotificationSwitch();
        return view;
    }

    private void initView(View view) {
        howItWorksTextView = view.findViewById(R.id.how_it_works_text_view_setting);
        contactUsTextView = view.findViewById(R.id.contact_us_text_view_setting);
        inviteFriendsTextView = view.findViewById(R.id.invite_friends_text_view_setting);
        merchantTextView = view.findViewById(R.id.merchant_text_view_setting);
        notificationSwitch = view.findViewById(R.id.notification_switch_setting);
    }

    private void setClickOnRows() {
        // The extra marks the tutorial as opened from here; on Back, HowItWork then finishes and
        // reopens MainActivity with isBackedFromSetting, which shows this screen again.
        howItWorksTextView.setOnClickListener(v ->
                startActivity(new Intent(getActivity(), HowItWork.class).putExtra("isFromSetting", true)));
        contactUsTextView.setOnClickListener(v -> replaceFragment(new write_To_Us()));
        inviteFriendsTextView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("shareInviteFriendLink", inviteLink);
            inviteFriends fragment = new inviteFriends();
            fragment.setArguments(bundle);
            replaceFragment(fragment);
        });
        // scanQR's logout empties MerchantID, so a set id means a merchant is logged in.
        merchantTextView.setOnClickListener(v -> {
            if (!mySharedPreferences.getString(Constant.MerchantID, "").equals("")) {
                replaceFragment(new scanQR());
            } else {
                replaceFragment(new MerchantRegister());
            }
        });
    }

    private void setNotificationSwitch() {
        // The saved state is restored before the listener is attached, so this setChecked sends no
        // request and rewrites nothing.
        notificationSwitch.setChecked(mySharedPreferences.getBoolean("pushNotificationState", false));
        notificationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The new state is stored before the request, and neither callback below touches it,
            // so the switch shows the stored state on the next visit whatever the server answers.
            mySharedPreferences.edit().putBoolean("pushNotificationState", isChecked).apply();
            mAPIService.setNotificationState(Constant.notificationToken, isChecked ? "true" : "false", "web", 123).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        });
    }

    /**
     * getFragmentManager is null while the fragment is not attached; a tap then does nothing.
     */
    private void replaceFragment(Fragment fragment) {
        if (getFragmentManager() != null) {
            // The container belongs to the host activity, MainActivity, whose bottom tabs fill the
            // same container.
            getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout, fragment).addToBackStack(null).commit();
        }
    }

    /**
     * Loads the invite link prefix; the Invite friends row passes the last one loaded.
     */
    public void getSettings(int countryId) {
        mAPIService.getSettings(countryId, "web", "123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a successful HTTP reply is read: Constant.parseXML turns the XML body into
                // a JSON string, which Gson maps onto AppSettingModel.
                if (response.isSuccessful()) {
                    try {
                        String XMlResponse = Constant.parseXML(response.body().string());
                        AppSettingModel appSettingModel = new Gson().fromJson(XMlResponse, AppSettingModel.class);
                        inviteLink = appSettingModel.getInviteLink();
                    } catch (IOException e) {
                        // A failed body read is printed and inviteLink keeps its previous value.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
