/*
 * Sends a password-reset request with the mobile number and email entered by the user, once both
 * pass validation. The reply goes through Constant.parseXML and Gson into ForgotpasswordModel, and
 * the server message is shown as a toast. On a success result the fragment pops itself off the
 * back stack; on any other result the screen stays open for another try. onCreateView prepares the
 * views, the service and the HUD before the listener uses them.
 */
package com.ralrilor.avenues.fragments;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralrilor.avenues.Models.ForgotpasswordModel;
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

public class ForgotPassword1 extends Fragment {
    private EditText mobileEditText;
    private EditText emailEditText;
    private Button submit;
    private TextInputLayout mobileTextInputLayout;
    private TextInputLayout emailTextInputLayout;
    private RetrofitInterface mAPIService;
    private KProgressHUD hud;
    private ForgotpasswordModel forgotpasswordModel;

    public ForgotPassword1() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_forgot_password1, container, false);
        initView(view);
        mAPIService = NetworkUtil.getRetrofit();
        progress();
        setClickOnSubmit();
        return view;
    }

    private void setClickOnSubmit() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // && short-circuits: when the phone check fails, the email check is skipped, so
                // only the phone error shows until the number is corrected.
                if (Validation.validatePhoneNumber(mobileTextInputLayout)
                        && Validation.validateEmail(emailTextInputLayout)) {
                    forgetPassword(mobileEditText.getText().toString(), emailEditText.getText().toString());
                }
            }
        });
    }

    private void initView(View view) {
        submit = view.findViewById(R.id.submit_btn_write_to_us);
        mobileEditText = view.findViewById(R.id.phone_number_edit_text_forget_password);
        emailEditText = view.findViewById(R.id.email_edit_text_forget_password);
        mobileTextInputLayout = view.findViewById(R.id.phone_number_text_input_layout_forget_password);
        emailTextInputLayout = view.findViewById(R.id.email_text_input_layout_forget_password);


    }

    private void progress() {
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100);
    }
    /**
     * Shows the HUD and sends the reset request; an error status or network failure dismisses the
     * HUD.
     */
    public void forgetPassword(String mobile, String email) {
        hud.show();
        // Both values are sent as the raw text from the fields, with no trimming.
        Call<ResponseBody> mService = mAPIService.forgetPassword(mobile, email, "web", "123");

        mService.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    try {
                        String res = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        forgotpasswordModel = gson.fromJson(res, ForgotpasswordModel.class);
                        // The HUD is dismissed as soon as parsing succeeds and before the result
                        // is checked, so both result branches find it already closed.
                        hud.dismiss();

                        if (forgotpasswordModel.getResult().equals("Sucess")) {
                            if (getFragmentManager() != null) {
                                Toast.makeText(getActivity(), forgotpasswordModel.getMessage(), Toast.LENGTH_LONG).show();
                                // popBackStackImmediate removes this screen at once and returns to
                                // whatever added it; the message and this step are skipped if the
                                // fragment is already detached.
                                getFragmentManager().popBackStackImmediate();
                            }
                        } else if (getFragmentManager() != null) {
                            // On a non-success result only the server message is shown, and only
                            // while the fragment is still attached.
                            Toast.makeText(getActivity(), forgotpasswordModel.getMessage(), Toast.LENGTH_LONG).show();

                        }
                    } catch (IOException e) {
                        // A read failure dismisses the HUD and shows no message, leaving the form
                        // as it was.
                        e.printStackTrace();
                        hud.dismiss();
                    }

                } else {
                    hud.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hud.dismiss();
            }
        });
    }

}
