/*
 * Lets a user enter an activation code and submits it, with the user id taken from the fragment
 * arguments, through the Retrofit service; the reply then decides which screen comes next.
 * onCreateView must bind the views, build the Retrofit service and create the HUD before it wires
 * the submit listener, because the click handler uses all three. The response body goes through
 * Constant.parseXML and then Gson into ActivationModel. A success result routes by pay type:
 * "cash" and "free" show the server message and then the profile screen, "bank" opens a
 * WebFragment at the returned URL, and any other pay type opens the profile screen with no
 * message.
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
import com.ralrilor.avenues.Models.ActivationModel;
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

public class Activation extends Fragment {
    private EditText codeEditText;
    private Button submit;
    private  TextInputLayout codeTextInputLayout;
    private RetrofitInterface mAPIService1;
    private KProgressHUD hud;
    private ActivationModel activationModel;
    private String User_ID;

    public Activation() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_activation, container, false);
        // The id is kept as a string here and only parsed with Integer.parseInt on submit, so a
        // missing or non-numeric value fails at click time, not at creation.
        User_ID=getArguments().getString("UserID");
        initView(view);
        mAPIService1 = NetworkUtil.getRetrofit();
        // The HUD must exist before the listener is set, since Activation() calls hud.show() at
        // once.
        progress();
        setClickOnSubmit();
        return view;
    }

    private void setClickOnSubmit() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when the required-field check on the code layout
                // passes; the code text is sent as typed.
                if (Validation.validateRequiredFiledTextInputLayout(codeTextInputLayout))
                {
                    Activation(Integer.parseInt(User_ID),codeEditText.getText().toString());
                }            }
        });

    }

    private void initView(View view) {
        codeEditText=view.findViewById(R.id.activation_code_edit_text);
        submit=view.findViewById(R.id.submit_btn_write_to_us);
        codeTextInputLayout=view.findViewById(R.id.activation_code_text_input_layout);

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
     * Shows the HUD and sends the code; the HUD is dismissed on a success result, on an error
     * result, on an error status or on network failure.
     */
    public void Activation(int UserId,String Code) {
        hud.show();
        Call<ResponseBody> mService = mAPIService1.UserActivation(UserId,Code,"web","123");

        mService.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful())
                {
                    try {
                        // body() is read only inside the isSuccessful branch, where Retrofit
                        // supplies a body. The text is unwrapped by Constant.parseXML before Gson
                        // parses it as JSON.
                        String res = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        activationModel = gson.fromJson(res, ActivationModel.class);
                        // The result must equal this exact literal; any other value takes the else
                        // branch, which only shows the server message and leaves this screen open.
                        if (activationModel.getResult().equals("Sucess")) {
                            hud.dismiss();

                            if (activationModel.getPayType().equals("cash") || activationModel.getPayType().equals("free")) {

                                // getFragmentManager() returns null once the fragment is detached,
                                // so the toast is skipped rather than built with a missing
                                // activity.
                                if (getFragmentManager() != null) {
                                    Toast.makeText(getActivity(), activationModel.getMessage(), Toast.LENGTH_LONG).show();
                                }
                                clearBackStack();
                            } else if (activationModel.getPayType().equals("bank")) {
                                String Url = activationModel.getUrl();
                                Bundle bundle = new Bundle();
                                bundle.putString("Url", Url);
                                WebFragment webFragment = new WebFragment();
                                webFragment.setArguments(bundle);
                                if (getFragmentManager() != null) {
                                    // Added to the back stack so that Back from the payment page
                                    // returns to this activation screen.
                                    getFragmentManager().beginTransaction()
                                            .replace(R.id.fragment_container_home_layout,
                                                    webFragment).addToBackStack(null).commit();
                                }
                            }
                            else {
                                clearBackStack();
                            }


                        } else {
                            hud.dismiss();
                            if (getFragmentManager() != null) {
                                Toast.makeText(getActivity(), activationModel.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    catch (IOException e) {
                        // A read failure dismisses the HUD but shows no message, so the user stays
                        // on this screen.
                        e.printStackTrace();
                        hud.dismiss();
                    }
                }
                else {
                    hud.dismiss();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hud.dismiss();
            }
        });
    }

    /**
     * Replaces the home container with a new profile fragment and does not add this step to the
     * back stack; it pops no existing entries.
     */
    private void clearBackStack() {
        if (getFragmentManager() != null) {
            profile fragmentProfile=new profile();
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container_home_layout,
                            fragmentProfile).commit();
        }

    }

}
