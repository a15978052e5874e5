/*
 * Shows a merchant login form, fills it from saved preferences, and sends the credentials to the
 * server through a Retrofit call. onCreateView finds the views, sets the listeners and builds the
 * progress dialog. A tap on login validates both fields, then getMerchantLogin posts them; on a
 * "Sucess" result the callback writes the merchant and branch fields into the "tokenDetail"
 * preferences and swaps in the scanQR fragment. The rememberMe flag, set from the check box or
 * from stored credentials, decides whether the typed phone number and password are kept for the
 * next visit.
 */
package com.ralrilor.avenues.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralrilor.avenues.Models.MerchantRegisterModel;
import com.ralrilor.avenues.Network.NetworkUtil;
import com.ralrilor.avenues.Network.RetrofitInterface;
import com.ralrilor.avenues.R;
import com.ralrilor.avenues.Utills.Constant;
import com.ralrilor.avenues.Utills.Validation;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MerchantRegister extends Fragment {

    private EditText phoneNumberEditText ;
    private EditText passwordEditText ;
    private CheckBox rememberMeCheckKBox;
    private Button loginBtn;
    private RelativeLayout registrationRelativeLayout;
    private TextInputLayout phoneNumberTextInput,passwordTextInput;
    private RetrofitInterface mAPIService;
    /**
     * Shared by the login callback and saveDataForAnotherTimeLogin; it is created in onCreateView,
     * so it exists before any click can start a request.
     */
    private SharedPreferences.Editor editor;
    private String merchantID ;
    public SharedPreferences mySharedPreferences;
    /**
     * Mirrors the check box, and is also set true when saved credentials were found at startup, so
     * a login with the untouched box saves them again.
     */
    private boolean rememberMe = false;
    MerchantRegisterModel merchantRegisterModel;

    KProgressHUD hud;

    public MerchantRegister() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.merchant_register, container, false);
        mAPIService = NetworkUtil.getRetrofit();
        // One private preference file holds both the remembered credentials and the merchant data
        // written after a successful login.
        mySharedPreferences = getActivity().getSharedPreferences("tokenDetail", Context.MODE_PRIVATE);
        initView(view);
        // Must run after initView because it writes into the edit text and check box fields.
        getUserAndPasswordFromShared();
        setClickOnRegistration();
        setClickOnLogin();
        setClickOnRememberMeCheckBox();
        mAPIService = NetworkUtil.getRetrofit();
        editor = mySharedPreferences.edit();
        // The HUD is only built here; it is shown when a login request starts.
        progress();

        return view;
    }

    private void setClickOnLogin() {
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because of the short-circuit &&, validatePassword is not called when the phone
                // check fails, and no request is sent unless both pass.
                if (Validation.validateRequiredFiledTextInputLayout(phoneNumberTextInput)
                        && Validation.validatePassword(passwordTextInput)) {
                    getMerchantLogin(phoneNumberEditText.getText().toString(), passwordEditText.getText()
                            .toString());
                }
            }
        });
    }

    private void setClickOnRememberMeCheckBox() {

        rememberMeCheckKBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the box state on each click instead of toggling the flag, so the flag
                // always matches the box.
                rememberMe = rememberMeCheckKBox.isChecked();
            }
        });

    }

    private void setClickOnRegistration() {
        registrationRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getFragmentManager returns null once the fragment is detached, and navigation is
                // skipped then; the back stack entry lets Back return to this form.
                if (getFragmentManager() != null)
                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container_home_layout, new Subscribe())
                            .addToBackStack(null)
                            .commit();
            }
        });

    }

    private void getUserAndPasswordFromShared() {

        // The literal "null" is the default for a missing key, so a stored value of exactly "null"
        // counts as absent; the fields are filled only when both keys hold other values.
        String phoneNumber = mySharedPreferences.getString("rememberMePhoneNumberAsMerchant", "null");
        String password = mySharedPreferences.getString("rememberMePasswordAsMerchant", "null");
        if (!phoneNumber.equals("null") && !password.equals("null")) {
            phoneNumberEditText.setText(phoneNumber);
            passwordEditText.setText(password);
            rememberMeCheckKBox.setChecked(true);
            rememberMe = true;
        }
    }

    private void initView(View view) {
        phoneNumberEditText = view.findViewById(R.id.phone_number_edit_text_merchant_login);
        passwordEditText = view.findViewById(R.id.password_edit_text_merchant_login);
        loginBtn = view.findViewById(R.id.login_btn_merchant_login);
        registrationRelativeLayout = view.findViewById(R.id.sign_up_relative_layout_merchant_login);
        rememberMeCheckKBox = view.findViewById(R.id.remember_me_check_box_merchant_login);
        phoneNumberTextInput = view.findViewById(R.id.phone_number_text_input_layout_merchant_login);
        passwordTextInput = view.findViewById(R.id.password_text_input_layout_merchant_login);
    }

    private void progress(){

        hud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.loading) )
                .setDetailsLabel(getString(R.string.please_wait))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100);
    }

    public void getMerchantLogin(String phoneNumber, String password) {

        hud.show();

        // Sends the phone number, the password and the two fixed arguments "web" and "123"; the
        // callback runs later, so each branch below dismisses the HUD shown above.
        mAPIService.getMerchantLogin(phoneNumber,password,"web","123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    try {
                        // The raw body goes through Constant.parseXML and Gson parses the returned
                        // string; reading the body can throw the IOException caught below.
                        String json = Constant.parseXML(response.body().string());

                        Gson gson = new Gson();
                        merchantRegisterModel = gson.fromJson(json, MerchantRegisterModel.class);

                        // Shows whatever result text the server sent, but only while the fragment
                        // is still attached.
                        if (getFragmentManager() != null)
                            Toast.makeText(getContext(), merchantRegisterModel.getResult(), Toast.LENGTH_LONG).show();
                        // Only the exact text "Sucess" is handled; any other result leaves the
                        // preferences and the screen unchanged and just closes the HUD.
                        if (merchantRegisterModel.getResult().equals("Sucess")) {
                            if (rememberMe) {
                                saveDataForAnotherTimeLogin();
                            } else {
                                // With the box unchecked the remembered credentials are dropped;
                                // the removals take effect with the apply call below.
                                editor.remove("rememberMePhoneNumberAsMerchant");
                                editor.remove("rememberMePasswordAsMerchant");
                            }

                            // Only the first entry of getMerchantInfo is read, and each value is
                            // stored under its own key in "tokenDetail".
                            editor.putString("MerchantID", merchantRegisterModel.getMerchantInfo()[0].getId());
                            editor.putString("BranchAR", merchantRegisterModel.getMerchantInfo()[0].getBranchnamear());
                            editor.putString("BranchEN", merchantRegisterModel.getMerchantInfo()[0].getBranchnameen());
                            editor.putString("BranchRu", merchantRegisterModel.getMerchantInfo()[0].getBranchnamelanguage3());
                            editor.putString("offerAr", merchantRegisterModel.getMerchantInfo()[0].getOfferAr());
                            editor.putString("offerEn", merchantRegisterModel.getMerchantInfo()[0].getOfferEn());
                            editor.putString("offerLanguage3", merchantRegisterModel.getMerchantInfo()[0].getOfferLanguage3());

                            // One apply commits every put and removal made above as a single
                            // asynchronous write.
                            editor.apply();
                            if (getFragmentManager() != null)
                                getFragmentManager().beginTransaction()
                                        .replace(R.id.fragment_container_home_layout, new scanQR())
                                        .addToBackStack(null)
                                        .commit();
                        }

                        hud.dismiss();

                    } catch (IOException e) {
                        e.printStackTrace();
                        hud.dismiss();
                    }

                } else {
                    hud.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only hides the HUD; no message is shown.
                hud.dismiss();
            }
        });
    }

    /**
     * Reads the fields when the response arrives, so edits made while the request was pending are
     * what get saved.
     */
    private void saveDataForAnotherTimeLogin() {
        editor.putString("rememberMePhoneNumberAsMerchant", phoneNumberEditText.getText().toString());
        editor.putString("rememberMePasswordAsMerchant", passwordEditText.getText().toString());
        editor.apply();
    }
}
