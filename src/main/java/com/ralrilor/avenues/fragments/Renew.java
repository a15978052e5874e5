/*
 * Fragment where a member picks a new membership option and payment type and posts a renewal.
 * onCreateView reads the String arguments, builds the views, the progress HUD and the full-screen
 * membership dialog, then starts two asynchronous requests for the country: membership types and
 * payment types. The membership reply sets the current option's name and arms the dialog, and the
 * payment reply fills the drop-down and dismisses the HUD. Picks from the dialog and the drop-down
 * overwrite memberShipId and paymentId, which the submit button reads when pressed. The renew
 * reply then goes to the profile or to a payment page.
 */
package com.ralrilor.avenues.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.asksira.dropdownview.DropDownView;
import com.asksira.dropdownview.OnDropDownSelectionListener;
import com.google.gson.Gson;
import com.ralrilor.avenues.Adapters.MemberShipTypeAdapter;
import com.ralrilor.avenues.Models.ActivationModel;
import com.ralrilor.avenues.Models.MemberShipTypeMaster.GetMemberShipTypeMasterByCountry;
import com.ralrilor.avenues.Models.MemberShipTypeMaster.MemberShipTypeByMaster;
import com.ralrilor.avenues.Models.PaymentModel;
import com.ralrilor.avenues.Network.NetworkUtil;
import com.ralrilor.avenues.Network.RetrofitInterface;
import com.ralrilor.avenues.R;
import com.ralrilor.avenues.Utills.Constant;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Renews an expired membership. The arguments countryId, userID, membershipID, paymentID and key
 * (all Strings) give the country and the current choices, which the form starts on.
 */
public class Renew extends Fragment {
    /**
     * Shown by membership() and renew(). Dismissed when the payment reply or the renew reply is
     * parsed, and in every failure callback.
     */
    private KProgressHUD hud;
    private RetrofitInterface mAPIService1;
    /**
     * Held as the Strings from the arguments. countryId is parsed in onCreateView; the other four
     * are parsed only when submit is pressed, so a null or non-numeric value throws
     * NumberFormatException at that moment.
     */
    private String countryId, userID, memberShipId, paymentId, key;
    private LinearLayout memberShipLinearLayout;
    private TextView memberShipNameTextView;
    private DropDownView paymentDropDownView;
    private Button submit;
    private Dialog dialog;
    private RecyclerView memberShipRecycler;
    private MemberShipTypeAdapter memberShipTypeAdapter;
    /**
     * The parsed membership reply, kept so the dialog's list can be handed to the adapter again
     * each time the row is tapped.
     */
    private GetMemberShipTypeMasterByCountry memberShipTypeByMaster;
    /**
     * Kept so the drop-down listener can map a chosen position back to a payment type id;
     * positions line up because names are added in array order.
     */
    private PaymentModel paymentModel;
    private ActivationModel activationModel;

    public Renew() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_renew, container, false);
        // Must run first: the request calls below parse countryId, and the click handler parses
        // the other arguments.
        getDataFromArgument();
        initView(view);
        mAPIService1 = NetworkUtil.getRetrofit();
        // The HUD and the dialog must exist before membership() shows the HUD and before its reply
        // arms the dialog, hence this order.
        progress();
        initMemberShipDialog();
        // Both requests are asynchronous and their replies can arrive in either order.
        membership(Integer.parseInt(countryId));
        payment(Integer.parseInt(countryId));
        // The values are read at click time, so picks made after loading are what gets sent; for
        // example memberShipId "7" is sent as 7.
        submit.setOnClickListener(v -> renew(Integer.parseInt(userID), Integer.parseInt(memberShipId), Integer.parseInt(paymentId), Integer.parseInt(key)));
        return view;
    }

    /**
     * Every value is read with getString, so a caller that stored an int under one of these keys
     * gets null here; the keys are case-sensitive, for example "userID" and "membershipID".
     */
    private void getDataFromArgument() {
        countryId = getArguments().getString("countryId");
        userID = getArguments().getString("userID");
        memberShipId = getArguments().getString("membershipID");
        paymentId = getArguments().getString("paymentID");
        key = getArguments().getString("key");
    }

    private void initView(View view) {
        memberShipLinearLayout = view.findViewById(R.id.member_ship_linear_layout_renew);
        memberShipNameTextView = view.findViewById(R.id.member_ship_name_text_view_renew);
        paymentDropDownView = view.findViewById(R.id.drop_down_payment_renew);
        submit = view.findViewById(R.id.submit_btn_renew);
    }

    /**
     * Builds the HUD once; only the network methods show it later.
     */
    private void progress() {
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100);
    }

    private void initMemberShipDialog() {
        // Inflated without a parent because the dialog takes the view as its content.
        View view = getActivity().getLayoutInflater().inflate(R.layout.member_ship_type_dialog, null);
        memberShipRecycler = view.findViewById(R.id.member_ship_recycler);
        memberShipRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts empty; its list is set each time the dialog is opened.
        memberShipTypeAdapter = new MemberShipTypeAdapter(this, true);
        memberShipRecycler.setAdapter(memberShipTypeAdapter);

        dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // A window feature must be requested before setContentView, which this order keeps; the
        // full-screen theme and MATCH_PARENT layout make the picker cover the screen.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(view);
    }

    //////////////
    ///getMembershipType
    /////////////

    public void membership(int countyId) {
        hud.show();
        mAPIService1.GetMemberShipTypeByCountryForRenew(countyId, "web", "123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // Constant.parseXML turns the body into the JSON text that Gson reads
                        // next; an OkHttp body can be read as a string only once.
                        String XMlResponse = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        memberShipTypeByMaster = gson.fromJson(XMlResponse, GetMemberShipTypeMasterByCountry.class);
                        // Runs before the click is armed, so the current option's name appears as
                        // soon as the list arrives.
                        setCurrentMemberShipName();
                        // The click listener is set only after a successful parse, so tapping the
                        // row earlier opens nothing; the adapter gets the list again on every
                        // open.
                        memberShipLinearLayout.setOnClickListener(view -> {
                            dialog.show();
                            memberShipTypeAdapter.setMemberShipList(memberShipTypeByMaster.getMembershipType());
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hud.dismiss();
            }
        });
    }

    /**
     * Scans every option of every type and sets the label for each whose ID equals memberShipId as
     * text. If several options match, the last one wins. With no match, or a language other than
     * en, ar or ru, the label keeps its layout text.
     */
    private void setCurrentMemberShipName() {
        for (MemberShipTypeByMaster memberShipType : memberShipTypeByMaster.getMembershipType()) {
            for (MemberShipTypeByMaster.MemberShipTypeDetailsByMaster details : memberShipType.getDetials()) {
                if (details.getID().equals(memberShipId)) {
                    if (Constant.language.equals("en")) {
                        memberShipNameTextView.setText(details.getConcateNameEn());
                    } else if (Constant.language.equals("ar")) {
                        memberShipNameTextView.setText(details.getConcateNameAr());
                    } else if (Constant.language.equals("ru")) {
                        memberShipNameTextView.setText(details.getConcateNameLanguage3());
                    }
                }
            }
        }
    }

    //////////////
    ///getPayment
    /////////////

    public void payment(int countryID) {
        mAPIService1.WS_GetPaymentTypeByCountry(countryID, "web", "123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String XMlResponse = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        paymentModel = gson.fromJson(XMlResponse, PaymentModel.class);
                        ArrayList<String> paymentArrayList = new ArrayList<>();
                        // Stays -1 when nothing matches. For example, with type ids [3, 5] and
                        // paymentId "5", the loop ends with selected = 1.
                        int selected = -1;
                        // Names are added in array order, so a drop-down position indexes the same
                        // entry of getPaymentType().
                        for (int i = 0; i < paymentModel.getPaymentType().length; i++) {
                            if (Constant.language.equals("en")) {
                                paymentArrayList.add(paymentModel.getPaymentType()[i].getNameenglish());
                            } else if (Constant.language.equals("ar")) {
                                paymentArrayList.add(paymentModel.getPaymentType()[i].getNamearabic());
                            } else if (Constant.language.equals("ru")) {
                                paymentArrayList.add(paymentModel.getPaymentType()[i].getNamelanguage3());
                            }
                            if (paymentModel.getPaymentType()[i].getId().equals(paymentId)) {
                                selected = i;
                            }
                        }
                        paymentDropDownView.setDropDownItemList(paymentArrayList);
                        // A current payment type the country no longer offers leaves nothing selected.
                        if (selected != -1) {
                            paymentDropDownView.setSelectingPosition(selected);
                        }
                        // Only updates the field; nothing is sent until submit is pressed.
                        paymentDropDownView.setOnSelectionListener(new OnDropDownSelectionListener() {
                            @Override
                            public void onItemSelected(DropDownView dropDownView, int position) {
                                paymentId = paymentModel.getPaymentType()[position].getId();
                            }
                        });
                        hud.dismiss();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hud.dismiss();
            }
        });
    }

    /**
     * Called by MemberShipTypeAdapter when a membership is picked in the dialog.
     */
    public void setMemberShipId(String memberShipId, String memberShipName) {
        // Stored as the String id and parsed to an int only when submit is pressed.
        this.memberShipId = memberShipId;
        memberShipNameTextView.setText(memberShipName);
        dialog.dismiss();
    }

    //////////////
    ////Renew
    /////////////

    /**
     * Routes the reply as Activation does: cash or free shows the message and goes to profile,
     * bank opens the payment page, and a failed result shows the message.
     */
    public void renew(int userId, int memberShipTypeId, int paymentTypeId, int key) {
        hud.show();
        mAPIService1.get_Renew(userId, memberShipTypeId, paymentTypeId, key, "web", "123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String XMlResponse = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        activationModel = gson.fromJson(XMlResponse, ActivationModel.class);
                        hud.dismiss();
                        // "Sucess" must match this exact spelling; any other Result goes to the
                        // else branch, which shows the message.
                        if (activationModel.getResult().equals("Sucess")) {
                            // The comparisons are case-sensitive, so "Cash" would fall to the
                            // final else branch.
                            if (activationModel.getPayType().equals("cash") || activationModel.getPayType().equals("free")) {
                                Toast.makeText(getActivity(), activationModel.getMessage(), Toast.LENGTH_LONG).show();
                                clearBackStack();
                            } else if (activationModel.getPayType().equals("bank")) {
                                Bundle bundle = new Bundle();
                                // Passed under the key "Url"; the receiving fragment must read it
                                // with the same key.
                                bundle.putString("Url", activationModel.getUrl());
                                WebFragment webFragment = new WebFragment();
                                webFragment.setArguments(bundle);
                                // getFragmentManager() returns null once the fragment is detached,
                                // for example when the reply arrives after the user has left; then
                                // nothing opens.
                                if (getFragmentManager() != null) {
                                    // addToBackStack lets Back return to this form from the
                                    // payment page.
                                    getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout, webFragment).addToBackStack(null).commit();
                                }
                            } else {
                                // Any other pay type also goes to the profile, but without a
                                // message.
                                clearBackStack();
                            }
                        } else {
                            Toast.makeText(getActivity(), activationModel.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hud.dismiss();
            }
        });
    }

    /**
     * Replaces the home container with a new profile fragment; this transaction is not added to
     * the back stack, and earlier entries are not popped.
     */
    private void clearBackStack() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout, new profile()).commit();
        }
    }
}
