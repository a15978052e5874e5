/*
 * Collects a merchant sign-up form and sends it to the server through the Retrofit interface from
 * NetworkUtil. When the view is created, it wires the widgets and builds one progress HUD that all
 * three requests share. It then fetches the countries, and only a successful country response
 * fills the country dropdown and starts the category fetch. Selecting an item in either dropdown
 * stores the matching model id in countryId or categoryId, and the submit handler reads these
 * after validation. Each response body passes through Constant.parseXML and is then read as JSON
 * by Gson.
 */
package com.ralrilor.avenues.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.asksira.dropdownview.DropDownView;
import com.asksira.dropdownview.OnDropDownSelectionListener;
import com.google.gson.Gson;
import com.ralrilor.avenues.Models.Category;
import com.ralrilor.avenues.Models.CategoryModel;
import com.ralrilor.avenues.Models.CounteryModel;
import com.ralrilor.avenues.Models.Country;
import com.ralrilor.avenues.Models.PostMerchantRequestModel;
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

public class Subscribe extends Fragment {

    private RetrofitInterface mAPIService;
    private TextInputLayout nameTextInputLayout;
    private EditText nameEditText;
    private TextInputLayout mobileTextInputLayout;
    private EditText mobileEditText;
    private TextInputLayout emailTextInputLayout;
    private EditText emailEditText;
    private TextInputLayout descriptionTextInputLayout;
    private EditText descriptionEditText;
    private DropDownView categoryDropDownView;
    private DropDownView countryDropDownView;
    private TextView categoryRequiredTextView;
    private TextView countryRequiredTextView;
    /**
     * Parsed country and category responses; the order of their arrays defines the dropdown
     * indices used by the selection listeners.
     */
    CounteryModel counteryModel;
    CategoryModel categoryModel;
    PostMerchantRequestModel postMerchantRequestModel;
    KProgressHUD hud;
    ArrayList<String> MemberShip = new ArrayList<>();
    private List<String> nationalityArrayList = new ArrayList<>();
    private List<String> categoryArrayList = new ArrayList<>();
    int position;
    /**
     * Country id of the current dropdown selection; it is null until the user picks a country, and
     * getCountFormatFromId compares against it to find the phone format.
     */
    private String countryId;
    /**
     * Category id kept as a string; the submit handler converts it with Integer.parseInt, which
     * throws NumberFormatException if it is not a decimal integer.
     */
    private String categoryId;
    Button submit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subscribe,container,false);
        // initView must run first because every later step uses the widget fields it sets, and
        // progress must build hud before Nationality shows it.
        initView(view);
        mAPIService = NetworkUtil.getRetrofit();
        progress();
        Nationality();
        setClickOnSubmit();

        return view;
    }

    private void setClickOnSubmit() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The && chain stops at the first failing check, so each later check, including
                // the phone check whose format comes from getCountFormatFromId, runs only after
                // the country dropdown check has passed.
                if (Validation.validateDropDownView(countryDropDownView,countryRequiredTextView) &&
                        Validation.validateRequiredFiledTextInputLayout(nameTextInputLayout) &&
                        Validation.validatePhoneNumber(mobileTextInputLayout,getCountFormatFromId()) &&
                        Validation.validateEmail(emailTextInputLayout) &&
                        Validation.validateDropDownView(categoryDropDownView,categoryRequiredTextView) &&
                        Validation.validateDropDownView(countryDropDownView,countryRequiredTextView)){

                    // The description is sent without any check; categoryId is converted to int
                    // here because the request takes the category as a number.
                    PostMerchantRequest(nameEditText.getText().toString(),Integer.parseInt(categoryId) ,mobileEditText.getText().toString(),
                            emailEditText.getText().toString(),descriptionEditText.getText().toString(),countryId);

                }


            }
        });
    }

    /**
     * Finds the selected country's phone-number format by a linear scan that compares ids; a later
     * match overwrites an earlier one, and no match returns the empty string. Example: with
     * countryId "7" and countries [{id "3"}, {id "7", format F}], the loop ends with F.
     */
    private String getCountFormatFromId() {
        List<Country> countryList = new ArrayList<>(Arrays.asList(counteryModel.getCountry()));
        String format = "";
        for (int i = 0; i < countryList.size(); i++) {
            if (countryId.equals(countryList.get(i).getId())) {
                format = countryList.get(i).getNumberformat();

            }
        }
        return format;
    }

    private void initView(View view) {
        nameEditText = view.findViewById(R.id.name_edit_text_merchant_register);
        mobileEditText = view.findViewById(R.id.phone_number_edit_text_merchant_register);
        emailEditText = view.findViewById(R.id.email_edit_text_merchant_register);
        descriptionEditText = view.findViewById(R.id.description_edit_text_merchant_register);
        submit = view.findViewById(R.id.submit_btn_merchant_register);
        categoryDropDownView = view.findViewById(R.id.drop_down_category_merchant_register);
        countryDropDownView = view.findViewById(R.id.drop_down_country_merchant_register);
        nameTextInputLayout = view.findViewById(R.id.name_text_input_layout_merchant_register);
        mobileTextInputLayout = view.findViewById(R.id.phone_number_input_layout_merchant_register);
        emailTextInputLayout = view.findViewById(R.id.email_text_input_layout_merchant_register);
        descriptionTextInputLayout = view.findViewById(R.id.description_text_input_layout_merchant_register);
        categoryRequiredTextView = view.findViewById(R.id.category_required_text_view_merchant_register);
        countryRequiredTextView = view.findViewById(R.id.country_required_text_view_merchant_register);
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
    /**
     * Requests the country list with fixed arguments. On a successful response it parses the body,
     * fills nationalityArrayList and the dropdown, attaches the selection listener and only then
     * calls getCategoryData, so categories are never requested when the country call fails or its
     * body cannot be read. The HUD is dismissed on every outcome of this call.
     */
    public void Nationality() {

        hud.show();
        mAPIService.getCountery(-1,"web","123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if(response.isSuccessful()) {

                    try {
                        // string() consumes the body stream, so the body is read exactly once here
                        // and its text is handed to the parser.
                        String data = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        counteryModel = gson.fromJson(data, CounteryModel.class);
                        setDataToNationalityArray(nationalityArrayList);
                        setDataToCountrySpinner(nationalityArrayList);
                        setSelectionOnNationalitySpinner();
                        getCategoryData();


                    } catch (IOException e) {
                        // A read failure only logs the stack trace; the country dropdown stays
                        // empty and categories are not fetched.
                        e.printStackTrace();

                    }
                }
                hud.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                hud.dismiss();
            }
        });
    }

    /**
     * The dropdown index maps straight into counteryModel's array, which holds only while the
     * shown list was built from that array in the same order with one entry per country. Example:
     * picking the third row stores getCountry()[2].getId().
     */
    private void setSelectionOnNationalitySpinner() {
        countryDropDownView.setOnSelectionListener(new OnDropDownSelectionListener() {
            @Override
            public void onItemSelected(DropDownView view, int index) {
                // Hides the required-field message that validation may have shown for this
                // dropdown.
                countryRequiredTextView.setVisibility(View.GONE);
                countryId = counteryModel.getCountry()[index].getId();

            }
        });
    }

    private void setDataToCountrySpinner(List<String> nationalityArrayList) {
            countryDropDownView.setDropDownItemList(nationalityArrayList);
    }


    /**
     * Appends one display name per country, chosen by Constant.language; for any language other
     * than en, ar or ru nothing is added and the dropdown stays empty. The list passed in is not
     * cleared first.
     */
    private void setDataToNationalityArray(List<String> nationalityArrayList) {
        List<Country> countryList = new ArrayList<>(Arrays.asList(counteryModel.getCountry()));
            for (int i = 0; i < countryList.size(); i++) {
                if (Constant.language.equals("en")) {
                    nationalityArrayList.add(countryList.get(i).getNameenglish());

                } else if (Constant.language.equals("ar")) {
                    nationalityArrayList.add(countryList.get(i).getNamearabic());

                } else if (Constant.language.equals("ru")) {
                    nationalityArrayList.add(countryList.get(i).getNamelanguage3());

                }
            }
    }

    /**
     * Fetches the categories with fixed arguments in the same way as Nationality: it parses the
     * body, fills categoryArrayList and the dropdown, then attaches the selection listener.
     */
    public void getCategoryData() {

        hud.show();
        mAPIService.getCategory(-1,"6/26/2018",0,"web","123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if(response.isSuccessful()) {

                    try {
                        String data = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        categoryModel = gson.fromJson(data, CategoryModel.class);
                        setDataToCategoryArray(categoryArrayList);
                        setDataToCategorySpinner(categoryArrayList);
                        setSelectionOnCategorySpinner();


                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                hud.dismiss();
            }
        });


    }

    /**
     * Same index mapping as the country listener: row index i stores
     * categoryModel.getCategory()[i].getId().
     */
    private void setSelectionOnCategorySpinner() {
        categoryDropDownView.setOnSelectionListener(new OnDropDownSelectionListener() {
            @Override
            public void onItemSelected(DropDownView view, int index) {
                categoryRequiredTextView.setVisibility(View.GONE);
                categoryId = categoryModel.getCategory()[index].getId();

            }
        });
    }

    private void setDataToCategorySpinner(List<String> categoryArrayList) {
        categoryDropDownView.setDropDownItemList(categoryArrayList);
    }

    /**
     * Applies the same language rule as setDataToNationalityArray, here to category names.
     */
    private void setDataToCategoryArray(List<String> categoryArrayList) {
        List<Category> categoryList = new ArrayList<>(Arrays.asList(categoryModel.getCategory()));
            for (int i = 0; i < categoryList.size(); i++) {
                if (Constant.language.equals("en")) {
                    categoryArrayList.add(categoryList.get(i).getNameenglish());
                } else if (Constant.language.equals("ar")) {
                    categoryArrayList.add(categoryList.get(i).getNamearabic());
                } else if (Constant.language.equals("ru")) {
                    categoryArrayList.add(categoryList.get(i).getNamelanguage3());
                }
            }
    }
    /**
     * Sends the validated form; each branch of the callback dismisses the HUD. The server's result
     * string is shown as a toast, and the back stack is popped only when that string equals
     * "Sucess" exactly, so any other text keeps the user on the form.
     */
    public void PostMerchantRequest
            (String CompnayName,int CategoryId ,String Phone,
             String Email, String CompnayInfo,String CountryId) {


        hud.show();
        mAPIService.PostMerchantRequest(CompnayName,CategoryId,Phone,Email,"8/1/2018",CompnayInfo,CountryId,"web","123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if(response.isSuccessful()) {

                    try {
                        String data = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        postMerchantRequestModel = gson.fromJson(data,PostMerchantRequestModel.class);
                        hud.dismiss();
                        // getFragmentManager() returns null when the fragment is no longer
                        // attached, so this check keeps the toast and the pop from running after
                        // the user has left the screen.
                        if(getFragmentManager()!=null){
                            Toast.makeText(getContext(),postMerchantRequestModel.getResult(),Toast.LENGTH_LONG).show();
                        }

                        if(postMerchantRequestModel.getResult().equals("Sucess"))
                        {
                            if(getFragmentManager()!=null){

                                getFragmentManager().popBackStackImmediate();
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                hud.dismiss();

            }
        });

    }
}
