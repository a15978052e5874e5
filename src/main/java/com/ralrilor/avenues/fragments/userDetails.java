/*
 * Shows one member's details, taken from the fragment arguments, and lets a merchant post a bill
 * for that member. onCreateView runs the setup in a fixed order. It binds the views, opens the
 * "tokenDetail" preferences and fills fields from the preferences and arguments. It then builds
 * the Retrofit service and the progress HUD, and finally wires the submit button. On submit,
 * PostMerchantTransaction sends the merchant id, member id, bill value and notes asynchronously.
 * It shows the HUD until the call ends and shows the parsed server result as a toast.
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
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralrilor.avenues.Models.SuccessModel;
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

public class userDetails extends Fragment {
    private EditText billValueEditText, userNameEditText, expiryDateEditText, notesEditTExt, memberShipEditText;
    private TextInputLayout billValueTextInputLayout, userNameTextInputLayout, expiryDateTextInputLayout, noteTextInputLayout, memberShipTextInputLayout, codeTextInputLayout;
    private RetrofitInterface mAPIService;
    Button Submit;
    /**
     * Strings filled by getDataFromShared from preferences and arguments; MerchantID and ID are
     * later parsed as ints on submit.
     */
    private String userName, expiryDate, memberShipType, MerchantID, ID;
    SuccessModel successModel;
    /**
     * Private preferences file "tokenDetail", from which only the merchant id is read here.
     */
    public SharedPreferences mySharedPreferences;
    KProgressHUD hud;

    public userDetails() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_details, container, false);
        initView(view);
        // Must be assigned before getDataFromShared, which reads MerchantID from it.
        mySharedPreferences = getActivity().getSharedPreferences("tokenDetail", Context.MODE_PRIVATE);
        // Must run after initView, because it writes the code and membership type straight into
        // views.
        getDataFromShared();
        mAPIService = NetworkUtil.getRetrofit();
        // Shows the name and expiry date that getDataFromShared just read from the arguments.
        setDataToView();
        // Builds the HUD before the listener exists, so hud is never null when a submit starts a
        // request.
        progress();
        setClickOnSubmit();
        return view;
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

    private void setDataToView() {
        userNameEditText.setText(userName);
        expiryDateEditText.setText(expiryDate);
    }

    private void setClickOnSubmit() {
        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the bill value is required; notes may be empty and the other fields are not
                // checked.
                if (Validation.validateRequiredFiledTextInputLayout(billValueTextInputLayout)) {
                    // MerchantID and ID must hold decimal integers, since Integer.parseInt throws
                    // NumberFormatException otherwise.
                    PostMerchantTransaction(Integer.parseInt(MerchantID), Integer.parseInt(ID), billValueEditText.getText().toString(), notesEditTExt.getText().toString());
                }
            }
        });
    }

    private void getDataFromShared() {
        // Yields "" when no merchant id was ever saved under this key.
        MerchantID = mySharedPreferences.getString("MerchantID", "");
        // Without arguments, ID, userName, expiryDate and memberShipType stay null and the views
        // keep their layout text.
        if (getArguments() != null) {
            ID = getArguments().getString("userID");
            userName = getArguments().getString("nameEditText");
            expiryDate = getArguments().getString("Expire");
            memberShipType = getArguments().getString("memberShipType");
            // Fills the code field through its TextInputLayout, as no EditText field is kept for
            // it.
            codeTextInputLayout.getEditText().setText(getArguments().getString("code"));
            memberShipEditText.setText(memberShipType);
        }
    }

    private void initView(View view) {
        userNameEditText = view.findViewById(R.id.name_edit_text_user_details);
        expiryDateEditText = view.findViewById(R.id.expiry_date_edit_text_user_details);
        notesEditTExt = view.findViewById(R.id.note_edit_text_user_details);
        billValueTextInputLayout = view.findViewById(R.id.bill_value_text_input_layout_user_details);
        userNameTextInputLayout = view.findViewById(R.id.name_text_input_layout_user_details);
        expiryDateTextInputLayout = view.findViewById(R.id.expiry_date_text_input_layout_user_details);
        noteTextInputLayout = view.findViewById(R.id.note_text_input_layout_user_details);
        billValueEditText = view.findViewById(R.id.bill_value_edit_text_user_details);
        memberShipEditText = view.findViewById(R.id.member_ship_type_edit_text_user_details);
        memberShipTextInputLayout = view.findViewById(R.id.member_ship_type_text_input_layout_user_details);
        Submit = view.findViewById(R.id.submit_btn_write_to_us);
        codeTextInputLayout = view.findViewById(R.id.code_text_input_layout_user_details);
    }

    public void PostMerchantTransaction(int MerchantId, int userID, String bill, String notes) {
        hud.show();
        // enqueue returns at once, and Retrofit delivers onResponse or onFailure later on the main
        // thread.
        mAPIService.PostMerchantTransaction(MerchantId, userID, bill, notes, "web", "123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The body is read as a string, passed through Constant.parseXML to get
                        // JSON text, then mapped to SuccessModel; reading the body can throw
                        // IOException.
                        String apiResponse = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        successModel = gson.fromJson(apiResponse, SuccessModel.class);
                        // getContext() is null once the fragment is detached, so the toast is
                        // skipped, but the HUD is still dismissed below.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), successModel.getResult(), Toast.LENGTH_LONG).show();
                        }
                        hud.dismiss();
                    } catch (IOException e) {
                        e.printStackTrace();
                        hud.dismiss();
                    }
                } else {
                    // A non-2xx response only hides the HUD and shows no message.
                    hud.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failures likewise only hide the HUD.
                hud.dismiss();
            }
        });
    }
}
