/*
 * Runs a registration form. On creation it loads the country list from the server. Picking a
 * country then fetches that country's membership types and payment types; each reply is
 * XML-wrapped text that Constant.parseXML unwraps before Gson maps it to a model. Membership types
 * are picked in a full-screen dialog whose adapter gets this fragment, and setMemberShipId records
 * the pick, while countries and payments come from DropDownViews whose positions index straight
 * into the loaded model arrays. Submit runs a chain of validations and posts the registration, and
 * an "Activate" result leads to an activation call whose pay type chooses the next screen.
 */
package com.ralrilor.avenues.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.asksira.dropdownview.DropDownView;
import com.asksira.dropdownview.OnDropDownSelectionListener;
import com.google.gson.Gson;
import com.ralrilor.avenues.Adapters.MemberShipTypeAdapter;
import com.ralrilor.avenues.Models.ActivationModel;
import com.ralrilor.avenues.Models.CounteryModel;
import com.ralrilor.avenues.Models.Country;
import com.ralrilor.avenues.Models.MemberShipModel;
import com.ralrilor.avenues.Models.MemberShipTypeMaster.GetMemberShipTypeMasterByCountry;
import com.ralrilor.avenues.Models.MemberShipTypeMaster.MemberShipTypeMasterResponse;
import com.ralrilor.avenues.Models.PaymentModel;
import com.ralrilor.avenues.Models.PostmembershipModel;
import com.ralrilor.avenues.Network.NetworkUtil;
import com.ralrilor.avenues.Network.RetrofitInterface;
import com.ralrilor.avenues.R;
import com.ralrilor.avenues.Utills.Constant;
import com.ralrilor.avenues.Utills.Validation;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Register extends Fragment {
    int position;
    Button submit;
    String nationalityID_Txt;
    /**
     * Progress overlay built once in progress() and shared by every request here, so show and
     * dismiss calls from different callbacks act on this one instance; it must exist before
     * getCountry runs.
     */
    KProgressHUD hud;
    private DropDownView paymentDropDownView;
    private TextView countryRequiredTextView;
    private TextView paymnetRequiredTextView;
    private TextView memberShipRequiredTextView;

    private TextView memberShipNameTextView;
    private ImageView memberShipArrowImage;
    ArrayList<String> MemberShip = new ArrayList<>();
    /**
     * Holds the list returned by payment(), which is empty when assigned and filled later by that
     * request's callback, because both refer to the same ArrayList object.
     */
    ArrayList<String> paymentList = new ArrayList<>();
    PaymentModel paymentModel;
    MemberShipModel memberShipModel;
    private DropDownView countryDropDownView;
    /**
     * Id string of the picked country, read from the country model. It stays null until a pick,
     * but the membership row listener that calls equals on it is only attached after a membership
     * reply, and that request only starts after a pick.
     */
    private String countryId;
    /**
     * Payment type id parsed with Integer.parseInt on submit. It is set by the payment dropdown,
     * set to "1" by setMemberShipId for the None membership, or set to the first payment type for
     * any other membership.
     */
    private String paymentId;
    private EditText nameEditText, mobileEditText, emailEditText, passwordEditText, confirmPasswordEditText;
    private TextInputLayout nameTextInputLayout, mobileTextInputLayout, emailTextInputLayout, passwordTextInputLayout, confirmPasswordTextInputLayout;
    private RetrofitInterface mAPIService1;
    String user_id;
    private String memberId;
    PostmembershipModel postmembershipModel;
    private LinearLayout memberShipLinearLayout;
    /**
     * Replaced whole by each membership reply; the dialog list is reloaded from it on every click
     * of the membership row.
     */
    private GetMemberShipTypeMasterByCountry memberShipTypeByMaster = new GetMemberShipTypeMasterByCountry();
    private MemberShipTypeMasterResponse memberShipTypeMasterResponse = new MemberShipTypeMasterResponse();
    private MemberShipTypeAdapter memberShipTypeAdapter;
    private RecyclerView memberShipRecycler;
    /**
     * Built once in initDialogItemView and reused. The membership row shows it and setMemberShipId
     * dismisses it.
     */
    private Dialog dialog;
    /**
     * Starts as an empty string and is only filled by setMemberShipId; on submit it is passed to
     * Validation.validateMemberShipType before Integer.parseInt reads it.
     */
    private String memberShipId = "";
    /**
     * Parsed country reply. Its getCountry() array order matches the country dropdown items, which
     * lets a dropdown position serve as an array index.
     */
    CounteryModel counteryModel;
    private ActivationModel activationModel;
    /**
     * Display names for the country dropdown; cleared before each refill so that a repeated
     * getCountry does not append duplicates.
     */
    ArrayList<String> nationalityArrayList = new ArrayList<>();


    public Register() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);


            initView(view);
            submit = view.findViewById(R.id.submit_btn_write_to_us);



        // The Retrofit service must be set before getCountry enqueues its first call.
        mAPIService1 = NetworkUtil.getRetrofit();

        // These run in dependency order: progress builds the overlay that getCountry shows at
        // once, and initMemberShipDialog builds the dialog and adapter that the membership row
        // later opens and fills.
        progress();
        initMemberShipDialog();
        getCountry();
        setClickOnSubmit();
        return view;
    }

    private void setClickOnMemberShipRelativeLayout() {

        memberShipLinearLayout.setOnClickListener(view -> {
            // Opens the dialog and fills it with the newest membership types for the current
            // country; an id of "0" leaves the row inert.
            if (!countryId.equals("0")) {
                initDialogView();
                memberShipTypeAdapter.setMemberShipList(memberShipTypeByMaster.getMembershipType());
            }
        });

    }

    private void setClickOnSubmit() {
        submit.setOnClickListener(view -> {

            // The checks are joined with &&, so they run left to right and stop at the first
            // failure; the phone check therefore only looks up the country's number format once
            // the country dropdown has passed. The membership row counts as chosen only when its
            // required label is hidden, and setMemberShipId is what hides it.
            if (Validation.validateDropDownView(countryDropDownView, countryRequiredTextView)
                    && Validation.validateRequiredFiledTextInputLayout(nameTextInputLayout) &&
                    Validation.validatePhoneNumber(mobileTextInputLayout, getCountFormatFromId())
                    && Validation.validateEmail(emailTextInputLayout) && Validation.validatePassword(passwordTextInputLayout) && Validation.validateConfirmPassword(confirmPasswordTextInputLayout) && Validation.validatePasswordMatch(passwordTextInputLayout, confirmPasswordTextInputLayout) &&
                    Validation.validateDropDownView(countryDropDownView, countryRequiredTextView)
                    && memberShipRequiredTextView.getVisibility() == View.GONE
                    && Validation.validateDropDownView(paymentDropDownView, paymnetRequiredTextView) && Validation.validateMemberShipType(getActivity(), memberShipId)) {


                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("tokenDetail", Context.MODE_PRIVATE);
                sharedPreferences.edit().putString(Constant.userNameShared, mobileEditText.getText().toString()).apply();
                sharedPreferences.edit().putString(Constant.passwordShared, passwordEditText.getText().toString()).apply();

                // Country, membership and payment ids are held as strings and parsed to int here;
                // the second name argument is always sent empty.
                postNewUserRegistration(nameEditText.getText().toString(),"",Integer.parseInt(countryId),mobileEditText.getText().toString(),emailEditText.getText().toString(),Integer.parseInt(memberShipId),Integer.parseInt(paymentId),passwordEditText.getText().toString());

            }

        });

    }

    /**
     * Scans the whole country array for the entry whose id equals countryId and returns its number
     * format. If no id matches the result stays "", and with duplicate ids the last match wins
     * because the loop never breaks.
     */
    private String getCountFormatFromId() {
        List<Country> countryList = new ArrayList<>(Arrays.asList(counteryModel.getCountry()));
        String countFormat = "";
        for (int i = 0; i < countryList.size(); i++) {
            if (countryId.equals(countryList.get(i).getId()))
                countFormat = (countryList.get(i).getNumberformat());

        }
        return countFormat;
    }

    /**
     * Only configures the overlay; nothing is shown until a request calls hud.show().
     */
    private void progress(){
        hud  = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))


                .setAnimationSpeed(2)
                .setDimAmount(0.5f)

                .setMaxProgress(100);
    }
    private void initView(View view) {

        nameEditText = view.findViewById(R.id.name_edit_text_user_register);
        mobileEditText = view.findViewById(R.id.phone_number_edit_text_user_register);
        emailEditText = view.findViewById(R.id.email_edit_text_user_register);
        passwordEditText = view.findViewById(R.id.password_edit_text_user_register);
        confirmPasswordEditText = view.findViewById(R.id.confirm_password_edit_text_user_register);
        nameTextInputLayout = view.findViewById(R.id.name_text_input_layout_user_register);
        mobileTextInputLayout = view.findViewById(R.id.phone_number_text_input_layout_user_register);
        emailTextInputLayout = view.findViewById(R.id.email_text_input_layout_user_register);
        passwordTextInputLayout = view.findViewById(R.id.password_text_input_layout_user_register);
        confirmPasswordTextInputLayout = view.findViewById(R.id.confirm_password_text_input_layout_user_register);
        countryRequiredTextView = view.findViewById(R.id.country_required_text_view_user_register);
        paymnetRequiredTextView = view.findViewById(R.id.payment_required_text_view_user_register);
        memberShipRequiredTextView = view.findViewById(R.id.member_ship_required_text_view_user_register);
        paymentDropDownView = view.findViewById(R.id.drop_down_payment_user_register);
        memberShipLinearLayout = view.findViewById(R.id.member_ship_relative_layout);
        memberShipArrowImage = view.findViewById(R.id.member_ship_arrow_image);
        memberShipNameTextView = view.findViewById(R.id.member_ship_name_text_view);
        countryDropDownView = view.findViewById(R.id.drop_down_country_user_register);

    }


    //////////////
    ///getCountry
    /////////////

    public void getCountry() {
        // Shown here and dismissed on every exit of this request: parsed reply, IOException,
        // unsuccessful status or failure.
        hud.show();
        mAPIService1.getCountery(-1,"web","123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {

                        // parseXML takes the XML body and returns the text that Gson then reads as
                        // JSON into CounteryModel.
                        String XMlResponse = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        counteryModel = gson.fromJson(XMlResponse, CounteryModel.class);
                        nationalityArrayList.clear();
                        // The names must be in place before the list goes to the dropdown, and the
                        // selection listener is attached only after counteryModel is set, because
                        // it indexes into that model.
                        setDataToNationalityArray(nationalityArrayList);
                        setDataToCountrySpinner(nationalityArrayList);
                        setSelectionOnNationalitySpinner();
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
                hud.dismiss();
            }
        });
    }

    private void setDataToCountrySpinner(ArrayList<String> countryList) {
        countryDropDownView.setDropDownItemList(countryList);
    }

    private void setSelectionOnNationalitySpinner() {


        countryDropDownView.setOnSelectionListener(new OnDropDownSelectionListener() {
            @Override
            public void onItemSelected(DropDownView dropDownView, int position) {
                countryRequiredTextView.setVisibility(View.GONE);
                // The position maps directly onto the country array because
                // setDataToNationalityArray adds one name per country in array order (for en, ar
                // or ru); for example position 2 picks getCountry()[2] and its id.
                countryId = counteryModel.getCountry()[position].getId();
                // Each pick starts both the membership and the payment request for that country;
                // their replies arrive asynchronously.
                membership(Integer.parseInt(countryId));

                // payment returns at once with an empty list that its callback fills later. That
                // callback also dismisses the overlay shown by membership just above.
                paymentList =  payment(Integer.parseInt(countryId));

            }
        });
    }

    /**
     * Adds one localized name per country, choosing the English, Arabic or third-language getter
     * by Constant.language; for any other language nothing is added and the dropdown stays empty.
     */
    private void setDataToNationalityArray(ArrayList<String> natinalityArrayList) {
        List<Country> nationalityList = new ArrayList<>(Arrays.asList(counteryModel.getCountry()));

        for (int i = 0; i < nationalityList.size(); i++) {
            if (Constant.language.equals("en")) {

                natinalityArrayList.add((nationalityList.get(i).getNameenglish()));
            } else if (Constant.language.equals("ar")) {

                natinalityArrayList.add((nationalityList.get(i).getNamearabic()));
            } else if (Constant.language.equals("ru")) {

                natinalityArrayList.add((nationalityList.get(i).getNamelanguage3()));
            }
        }
    }

    //////////////
    ///getMembershipType
    /////////////

    public void membership(int countyId) {
        List<String> membershipTypeList = new ArrayList<>();

        membershipTypeList.add(getString(R.string.select));

        // Shows the overlay but dismisses it only on failure. On success the overlay is left for
        // the payment request, started right after this one, to dismiss.
        hud.show();
        mAPIService1.GetMemberShipTypeByCountry(countyId,"web","123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String XMlResponse = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        memberShipTypeByMaster = gson.fromJson(XMlResponse, GetMemberShipTypeMasterByCountry.class);
                        // The required label is shown again for every new country, so a membership
                        // picked for an earlier country fails the submit check until a new one is
                        // picked.
                        memberShipRequiredTextView.setVisibility(View.VISIBLE);
                        // Runs on each reply, and setOnClickListener replaces the earlier
                        // listener, so the row keeps exactly one.
                        setClickOnMemberShipRelativeLayout();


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
     * Inflates the dialog layout with no parent and wraps it in the dialog, then binds a vertical
     * RecyclerView to an adapter that is given this fragment.
     */
    private void initMemberShipDialog() {
        initDialogItemView(getActivity().getLayoutInflater().inflate(R.layout.member_ship_type_dialog, null));
        memberShipRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        memberShipTypeAdapter = new MemberShipTypeAdapter(this);
        memberShipRecycler.setAdapter(memberShipTypeAdapter);
    }

    private void initDialogItemView(View view) {
        memberShipRecycler = view.findViewById(R.id.member_ship_recycler);


        // Fullscreen theme, no title, top gravity and match-parent size make the dialog cover the
        // whole screen.
        dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(view);


    }

    private void initDialogView() {
        dialog.show();
    }


    //////////////
    ///getPayment
    /////////////


    public ArrayList<String> payment(int countryID) {

        // Returned right away while still empty; the callback appends to this same list, so any
        // caller holding the reference sees the items once the reply arrives.
        ArrayList<String> paymentArrayList = new ArrayList<>();

        mAPIService1.WS_GetPaymentTypeByCountry(countryID,"web","123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {

                        String XMlResponse = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        paymentModel = gson.fromJson(XMlResponse, PaymentModel.class);
                        // Fills the names, hands them to the dropdown, then attaches the listener,
                        // which reads paymentModel by position.
                        setDataToArrayOfPayment(paymentArrayList);
                        setDataToPaymentSpinner(paymentArrayList);
                        setSelectionOnPaymentSpinner();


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
                hud.dismiss();
            }
        });
        return paymentArrayList;
    }

    private void setDataToPaymentSpinner(ArrayList<String> paymentArrayList) {
        paymentDropDownView.setDropDownItemList(paymentArrayList);
    }

    private void setSelectionOnPaymentSpinner() {


        paymentDropDownView.setOnSelectionListener(new OnDropDownSelectionListener() {
            @Override
            public void onItemSelected(DropDownView dropDownView, int position) {
                // The position indexes getPaymentType() directly, because setDataToArrayOfPayment
                // adds one name per payment type in array order.
                paymentId = paymentModel.getPaymentType()[position].getId();
                paymnetRequiredTextView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Uses the same language rule as the countries: one entry per payment type for en, ar or ru,
     * none otherwise. The list is new for each request, so nothing needs clearing.
     */
    private void setDataToArrayOfPayment(ArrayList<String> paymentArrayList) {
        for (int i = 0; i < paymentModel.getPaymentType().length; i++) {
            if (Constant.language.equals("en")) {
                paymentArrayList.add(paymentModel.getPaymentType()[i].getNameenglish());

            } else if (Constant.language.equals("ar")) {
                paymentArrayList.add(paymentModel.getPaymentType()[i].getNamearabic());
            } else if (Constant.language.equals("ru")) {
                paymentArrayList.add(paymentModel.getPaymentType()[i].getNamelanguage3());

            }
        }
    }

    /**
     * Takes the picked membership id and display name. A name equal to the None string hides the
     * payment dropdown, forces paymentId to "1" and clears the payment label; any other name shows
     * the dropdown. In both cases the membership label is hidden, the arrow is reset, the name is
     * shown and the dialog closes.
     */
    public void setMemberShipId(String memberShipId, String memberShipName) {
        if (memberShipName.equals(getString(R.string.None))) {
            paymentDropDownView.setVisibility(View.GONE);
           paymentId = String.valueOf(1);
            paymnetRequiredTextView.setVisibility(View.GONE);
            paymentDropDownView.setSelectingPosition(0);
        } else {
            paymentDropDownView.setVisibility(View.VISIBLE);
            // Payment data may not have arrived yet; then paymentId keeps its earlier value until
            // the dropdown is used.
            if (paymentModel != null)
                paymentId = paymentModel.getPaymentType()[0].getId();
        }
        memberShipRequiredTextView.setVisibility(View.GONE);
        memberShipArrowImage.setRotation(0);
        this.memberShipId = memberShipId;
        memberShipNameTextView.setText(memberShipName);

        dialog.dismiss();
    }
    //////////////
    ///PostNewUserRegistration
    /////////////

    public void postNewUserRegistration(String f_name,String s_name,int country_id,String mobilenumber,String email ,int membership_type_id,int PaymentTypeID,String password){

        hud.show();
        // Besides the form values, the call sends fixed literals for several fields, plus the same
        // "web" and "123" pair as every other request here.
        mAPIService1.PostMemberShipRequest(f_name,s_name,1,country_id,mobilenumber,email,"16/7/2018","M",membership_type_id,PaymentTypeID,password,"web","123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    try {


                        String XMlResponse = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        postmembershipModel = gson.fromJson(XMlResponse, PostmembershipModel.class);

                        // Only the exact result "Activate" goes on to activation, using the id of
                        // the first user entry; any other result text is shown as a toast.
                        if (postmembershipModel.getResult().equals("Activate")) {

                             user_id = postmembershipModel.getUserInfo()[0].getId();
                            Log.d("TAG", "onResponse() called with: call = [" + call + "], response = [" + response + "]");

                            Log.d("TAG", "onResponse() called with: call = [" + call + "], response = [" + postmembershipModel + "]");

                            // Activation is called with the fixed code "0000". The overlay stays
                            // up because Activation shows it again and dismisses it itself.
                            Activation(Integer.valueOf(user_id), "0000");

                        } else {
                            hud.dismiss();
                            // Skips the toast if the fragment was detached before the reply
                            // arrived.
                            if (getFragmentManager() != null) {
                                Toast.makeText(getActivity(), postmembershipModel.getResult(), Toast.LENGTH_LONG).show();
                            }

                        }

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
                hud.dismiss();
            }
        });
    }


    //////////////
    ////Activation
    /////////////

    public void Activation(int userID,String code){

        hud.show();
        mAPIService1.UserActivation(userID,code,"web","123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {

                        String XMlResponse = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        activationModel = gson.fromJson(XMlResponse, ActivationModel.class);

                        // Success is matched against the exact literal "Sucess"; any other result
                        // shows the server's message as a toast.
                        if (activationModel.getResult().equals("Sucess")) {
                            hud.dismiss();
                                // "cash" and "free" show the message and move to the profile
                                // screen. "bank" opens the returned URL in a WebFragment under the
                                // "Url" argument and adds that step to the back stack so Back
                                // returns here. Any other pay type goes straight to the profile
                                // screen.
                                if (activationModel.getPayType().equals("cash") || activationModel.getPayType().equals("free")) {

                                    if (getFragmentManager() != null) {
                                        Toast.makeText(getActivity(), activationModel.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                        clearBackStack();

                                } else if (activationModel.getPayType().equals("bank")) {

                                    String url = activationModel.getUrl();

                                    Bundle bundle = new Bundle();
                                    bundle.putString("Url", url);

                                    WebFragment webFragment = new WebFragment();
                                    webFragment.setArguments(bundle);
                                    // The transaction only runs while the fragment is still
                                    // attached, since getFragmentManager() is null otherwise.
                                    if (getFragmentManager() != null) {
                                        getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout, webFragment).addToBackStack(null).commit();
                                    }

                                } else {
                                clearBackStack();
                                }

                        } else {
                            hud.dismiss();
                            if (getFragmentManager() != null) {
                                Toast.makeText(getActivity(), activationModel.getMessage(), Toast.LENGTH_LONG).show();
                            }

                        }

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
                hud.dismiss();
            }
        });

    }

    /**
     * Replaces the home container's content with a new profile fragment. The step is not added to
     * the back stack, and existing back-stack entries are left as they are.
     */
    private void clearBackStack() {

        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout, new profile()).commit();

        }

    }
}
