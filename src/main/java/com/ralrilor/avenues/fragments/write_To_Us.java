/*
 * Contact form that checks name, phone, email, subject and message, then posts them to the server
 * through Retrofit. onCreateView binds views, builds the API service and the progress HUD, and
 * only then wires the submit button, so a click always finds hud ready. The HUD is shown while the
 * request runs and dismissed on every outcome. The server reply is parsed into WriteModel and
 * shown as a toast. When the result equals "Sucess", the fragment pops itself off the back stack.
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
import com.ralrilor.avenues.Models.WriteModel;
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

public class write_To_Us extends Fragment {

    private EditText nameEditText, mobileEditText, emailEditText, subjectEditText, messageEditText;
    private TextInputLayout nameTextInputLayout, mobileTextInputLayout, emailTextInputLayout, subjectTextInputLayout, messageTextInputLayout;
    Button submit;
    private RetrofitInterface mAPIService;
    /**
     * Holds the last parsed reply; replaced on each successful response.
     */
    WriteModel writeModel;
    KProgressHUD hud;

    public write_To_Us() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.write_to_us, container, false);
        initView(view);
        mAPIService = NetworkUtil.getRetrofit();
        progress();
        setClickOnSubmit();
        return view;
    }

    private void setClickOnSubmit() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks are joined with &&, so they stop at the first failing field and later
                // validators are not called on that click.
                if (Validation.validateRequiredFiledTextInputLayout(nameTextInputLayout) && Validation.validatePhoneNumber(mobileTextInputLayout) && Validation.validateEmail(emailTextInputLayout) && Validation.validateRequiredFiledTextInputLayout(subjectTextInputLayout) && Validation.validateRequiredFiledTextInputLayout(messageTextInputLayout)) {
                    // The values are passed in the order name, email, subject, message, phone, not
                    // in form order.
                    PostContactUsRequest(nameEditText.getText().toString(), emailEditText.getText().toString(), subjectEditText.getText().toString(), messageEditText.getText().toString(), mobileEditText.getText().toString());
                }
            }
        });
    }

    private void progress() {
        hud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100);
    }

    private void initView(View view) {
        nameEditText = view.findViewById(R.id.name_value_edit_text_write_to_us);
        mobileEditText = view.findViewById(R.id.phone_number_value_edit_text_write_to_us);
        emailEditText = view.findViewById(R.id.email_edit_text_write_to_us);
        subjectEditText = view.findViewById(R.id.subject_edit_text_user_write_to_us);
        messageEditText = view.findViewById(R.id.message_edit_text_write_to_us);
        nameTextInputLayout = view.findViewById(R.id.name_text_input_layout_write_to_us);
        mobileTextInputLayout = view.findViewById(R.id.phone_number_value_text_input_layout_write_to_us);
        emailTextInputLayout = view.findViewById(R.id.email_text_input_layout_write_to_us);
        subjectTextInputLayout = view.findViewById(R.id.subject_text_input_layout_write_to_us);
        messageTextInputLayout = view.findViewById(R.id.message_value_text_input_layout_write_to_us);
        submit = view.findViewById(R.id.submit_btn_write_to_us);
    }

    public void PostContactUsRequest(String name, String email, String subject, String message, String phone) {
        hud.show();
        // Asynchronous; the callbacks below run later, after the user may have left this screen.
        mAPIService.PostContactUsRequest(name, email, subject, message, phone, "web", "123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body is read as text, passed through Constant.parseXML to get JSON,
                        // then mapped by Gson; reading it may throw IOException.
                        String apiResponse = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        writeModel = gson.fromJson(apiResponse, WriteModel.class);
                        // getFragmentManager() is null when the fragment is no longer attached, so
                        // the toast is only shown while it still is.
                        if (getFragmentManager() != null) {
                            Toast.makeText(getContext(), writeModel.getResult(), Toast.LENGTH_LONG).show();
                        }
                        // Exact, case-sensitive match on "Sucess"; any other result text leaves
                        // the form open so the user can retry.
                        if (writeModel.getResult().equals("Sucess") && getFragmentManager() != null) {
                            // Removes this fragment at once, returning to the screen beneath it.
                            getFragmentManager().popBackStackImmediate();
                        }
                        // Dismissed only after the back stack change, on the success path of
                        // parsing.
                        hud.dismiss();
                    } catch (IOException e) {
                        e.printStackTrace();
                        hud.dismiss();
                    }
                } else {
                    // A non-2xx reply gives no message, only hides the HUD.
                    hud.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On network or conversion failure the form stays filled and nothing is shown.
                hud.dismiss();
            }
        });
    }

}
