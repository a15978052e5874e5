/*
 * Runs the profile screen. It fills a form from the "tokenDetail" SharedPreferences, loads the
 * nationality list from the server into a spinner, and lets the user edit and send their birth
 * date, gender, nationality and email. It can also change the password through a dialog, open the
 * favourite offers screen, or log out. The form state lives in shared fields: NationalityID is set
 * by the spinner listener, year/month/day by the date picker, and gender by the radio buttons. The
 * send handlers read those fields. All three network calls use one progress HUD, and each call's
 * callbacks dismiss it. onCreateView must create the views, the stored values, the Retrofit
 * service and the HUD before Nationality() runs.
 */
package com.ralrilor.avenues.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.Models.NationalityModel;
import com.ralrilor.avenues.Models.UpdatePasswordModel;
import com.ralrilor.avenues.Models.UpdateUserInfoModel;
import com.ralrilor.avenues.Network.NetworkUtil;
import com.ralrilor.avenues.Network.RetrofitInterface;
import com.ralrilor.avenues.R;
import com.ralrilor.avenues.Utills.Constant;
import com.ralrilor.avenues.Utills.Validation;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class update extends Fragment {
    private AlertDialog dialog;
    private AlertDialog.Builder builder;
    private RelativeLayout resetPasswordRelativeLayout, favouriteRelativeLayout;
    private ImageView resetPasswordArrow, favouriteArrow, inviteFriendArrow;
    private EditText oldPasswordEditText, newPasswordEditText, confirmPasswordEditText, nameEditText, mobileEditText,
            emailEditText, birthDateEditText;
    /**
     * One progress indicator, built once by progress() and shared by the nationality, profile and
     * password requests; each request shows it and its callbacks dismiss it.
     */
    KProgressHUD hud;
    String userimage,userpassword,nationalityID_Txt;
    Spinner spinner;
    /**
     * onCreateView replaces this with the list Nationality() returns. The spinner adapter is later
     * built from this field, so it is the same object the response callback appends names to.
     */
    ArrayList<String> Nationality =  new ArrayList<>();
    String[] counteryID ;
    int position;
    TextView requiredTextView,nationalityTextView,updateTextView;
    /**
     * Set by the nationality response; the spinner listener reads nationality i - 1 from it for
     * row i.
     */
    NationalityModel nationalityModel;

    private TextInputLayout nameTextInputLayout, phoneNumberTextInputLayout, emailTextInputLayout, dateOfBirthTextInputLayout;
    public SharedPreferences mySharedPreferences;
    private Calendar calendar;
    /**
     * The date last chosen in the picker, with the month zero-based as in Calendar (March is 2);
     * all three stay 0 until the picker has been used, and they are what the birth date validation
     * checks.
     */
    private int year, month, day;
    Button cancelBtn, saveBtn,Logout;
    private TextInputLayout oldPasswordTextInputLayout, newPasswordTextInputLayout, confirmPasswordTextInputLayout;
    RadioButton male, female;
    RadioGroup rg;
    private RetrofitInterface mAPIService1;
    public String userID;
    /**
     * NationalityID starts as the stored id and is then overwritten by each spinner selection; the
     * value "0" means the placeholder row and blocks the update.
     */
    String username,MobileNUM,userEmail,Birthdate,gender,NationalityID;
    UpdateUserInfoModel updateUserInfoModel;
    UpdatePasswordModel updatePasswordModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters: views are found before listeners attach to them, and the preferences are
        // read before the form is filled; mAPIService1 and hud must exist before Nationality(),
        // which shows the HUD and queues a request at once.
        View view = inflater.inflate(R.layout.fragment_update, container, false);
        initView(view);
        setClickOnBack(view);
        setClickOnItems();
        mySharedPreferences = this.getActivity().getSharedPreferences("tokenDetail", Context.MODE_PRIVATE);
        getDataFromShared();
        mAPIService1 = NetworkUtil.getRetrofit();
        progress();
        // Returns at once with only the placeholder entry; the nationality names are appended to
        // this same list when the response arrives.
        Nationality = Nationality();
        nameEditText.setText(username);
        mobileEditText.setText(MobileNUM);
        emailEditText.setText(userEmail);
        birthDateEditText.setText(Birthdate);
        setWhichGenderIsSelected();

        setClickOnUpDate();
        setClickOnLogOut();
        // This listener fires when the response callback sets the adapter and selection, so
        // NationalityID then takes the id of the preselected nationality.
        setChangeOnNationality();
        return view;
    }
    private void getDataFromShared() {
        // Missing keys read as empty strings; for example, an absent gender leaves both radio
        // buttons unchecked.
        userID =   mySharedPreferences.getString("UserID","");
        username =  mySharedPreferences.getString("Username","");
        MobileNUM =  mySharedPreferences.getString("mobile","");
        userEmail =   mySharedPreferences.getString("Usersemail","");
        Birthdate =mySharedPreferences.getString("birthdate","");
        gender =   mySharedPreferences.getString("gender","");
        NationalityID =mySharedPreferences.getString("nationalityid","");
    }
    private void setChangeOnNationality(){
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Row 0 is the "select" placeholder and yields "0" (an ArrayAdapter uses the row
                // position as the item id). Row i holds the server's nationality i - 1, so
                // NationalityID takes that nationality's id.
                if (adapterView.getSelectedItemPosition() == 0) {
                    requiredTextView.setVisibility(View.VISIBLE);
                    NationalityID = String.valueOf(adapterView.getSelectedItemId());
                } else {

                    NationalityID = nationalityModel.getNationality().get(i - 1).getId();
                    requiredTextView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    private void setWhichGenderIsSelected() {
        // Case-sensitive exact match; any other stored value, including an empty one, leaves both
        // buttons unchecked.
        if (gender.equals("Male")) {
            male.setChecked(true);
            female.setChecked(false);
        } else if (gender.equals("Female")) {
            male.setChecked(false);
            female.setChecked(true);
        } else {
            male.setChecked(false);
            female.setChecked(false);
        }
    }
    private void setClickOnLogOut() {
        Logout.setOnClickListener(v -> {
            // Only UserID is overwritten, with "-1"; the other profile keys stay in the
            // preferences. MainActivity is then started with both transition animations turned
            // off.
            SharedPreferences.Editor editor =mySharedPreferences.edit();
            editor.putString("UserID","-1");
            editor.apply();
            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
        });
    }
    private void setClickOnUpDate() {
        updateTextView.setOnClickListener(view -> {
            // The checks run in order and the first failure ends the click with no request.
            if (!Validation.validateRequiredFiledTextInputLayout(nameTextInputLayout)) {
                return;
            }
            // Passes the picker's last values, which are 0, 0, 0 if the picker was never opened on
            // this screen.
            if (!Validation.validateBirthDate(dateOfBirthTextInputLayout, year, month, day)) {
                return;
            }
            if (!Validation.validateEmail(emailTextInputLayout)) {
                return;
            }
            // "0" comes from the placeholder spinner row. The click returns silently, and the
            // required label is already visible because the spinner listener showed it.
            if (NationalityID.equals("0")) {
                return;
            }

            // Copies the radio state into the gender field; with neither button checked, "Male" is
            // sent.
            checkWhichGenderSelected();

            // The birth date goes in its display form dd/MM/yyyy, and UpdateUserInfo converts it.
            // NationalityID is a numeric id at this point, because "0" was rejected above.
            UpdateUserInfo(birthDateEditText.getText().toString(), gender, Integer.parseInt(NationalityID), emailEditText.getText().toString(), nameEditText.getText().toString());
        });
    }
    private String reformatBirthDateForApi(String birthDate) {
        // Turns day/month/year into year-month-day, so "07/03/1990" becomes "1990-03-07". Text
        // with fewer than three "/" parts throws ArrayIndexOutOfBoundsException.
        String[] splittedDate = birthDate.split("/");
        return splittedDate[2] + "-" + splittedDate[1] + "-" + splittedDate[0];
    }

    private void checkWhichGenderSelected() {
        if (male.isChecked()) {
            gender = "Male";
        } else if (female.isChecked()) {
            gender = "Female";
        } else {
            gender = "Male";
        }
    }
    private void setClickOnItems() {
        // Adjusts the arrows for Arabic before the click listeners are attached.
        checkLanguageAndModifyDesign();
        setClickOnDateOfBirth();
        setClickOnResetPassword();
        setClickOnFavourite();
    }
    private void setClickOnFavourite() {
        favouriteRelativeLayout.setOnClickListener(v -> {
            if (getFragmentManager() != null) {
                // Replaces the home container's content and adds the transaction to the back
                // stack, so Back returns here; nothing happens when the fragment has no
                // FragmentManager.
                getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout, new FavouriteOfferFragment())
                        .addToBackStack(null).commit();
            }
        });
    }
    private void setClickOnResetPassword() {
        resetPasswordRelativeLayout.setOnClickListener(view -> {
            showDialogOfResetPassword();
        });
    }

    private void showDialogOfResetPassword() {
        // A new dialog is built on each tap. Because it is not cancelable, only its Cancel and
        // Save buttons close it.
        builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        View view = (getActivity()).getLayoutInflater().inflate(R.layout.change_password_dialog, null);
        builder.setView(view);
        dialog = builder.create();
        dialog.show();

        // Must run after inflation and before the listeners are set, since it rebinds the dialog
        // fields to this dialog's views, replacing any earlier dialog's.
        initDialogView(view);
        setClickOnItemsOfDialog();
    }
    private void setClickOnItemsOfDialog() {
        setClickOnCancel();
        setClickOnSave();
    }
    private void setClickOnSave() {
        saveBtn.setOnClickListener(view -> {
            // Each of the three fields must pass validatePassword, and then the new and confirm
            // values must match; the first failure keeps the dialog open.
            if (!Validation.validatePassword(oldPasswordTextInputLayout))
                return;
            if (!Validation.validatePassword(newPasswordTextInputLayout))
                return;
            if (!Validation.validatePassword(confirmPasswordTextInputLayout))
                return;
            if (!Validation.validatePasswordMatch(newPasswordTextInputLayout, confirmPasswordTextInputLayout))
                return;

            // The dialog closes as soon as the request is queued; the outcome arrives later as a
            // toast.
            UpdateUserPassword(Integer.parseInt(userID), oldPasswordEditText.getText().toString(), newPasswordEditText.getText().toString());

            dialog.dismiss();
        });
    }
    private void setClickOnCancel() {
        cancelBtn.setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    private void initDialogView(View view) {
        oldPasswordEditText = view.findViewById(R.id.old_password_edit_text);
        oldPasswordTextInputLayout = view.findViewById(R.id.old_password_text_input_layout);
        newPasswordEditText = view.findViewById(R.id.new_password_edit_text);
        newPasswordTextInputLayout = view.findViewById(R.id.new_password_text_input_layout);
        confirmPasswordEditText = view.findViewById(R.id.confirm_password_edit_text);
        confirmPasswordTextInputLayout = view.findViewById(R.id.confirm_password_text_input_layout);
        saveBtn = view.findViewById(R.id.save_btn_change_password);
        cancelBtn = view.findViewById(R.id.cancel_btn_change_password);
    }
    private void setClickOnDateOfBirth() {
        birthDateEditText.setOnClickListener(v -> {
            showCalender();
        });
    }

    private void showCalender() {

        // The picker always opens on today's date, not on a previously chosen or stored one.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, year);
                c.set(Calendar.DAY_OF_MONTH, day);
                c.set(Calendar.MONTH, month);
                // Uses a fixed locale, so the format does not follow the device locale. 7 March
                // 1990 (picker month 2) is written as "07/03/1990", the form
                // reformatBirthDateForApi splits.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
                birthDateEditText.setText(sdf.format(c.getTime()));
                // Stores the picker values, with the month still zero-based, for the birth date
                // validation on the next update click.
                update.this.month = month;
                update.this.year = year;
                update.this.day = day;

            }
        }, year, month, day);
        dialog.show();
    }

    private void progress() {
        // Only built here. Nothing is shown until a request calls hud.show().
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.loading))
                .setDetailsLabel(getString(R.string.please_wait))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100);

    }
    private void checkLanguageAndModifyDesign() {
        // In Arabic the arrows are turned 180 degrees to point the other way for the right-to-left
        // layout.
        if (Constant.language.equals("ar")) {
            resetPasswordArrow.setRotation(180);
            favouriteArrow.setRotation(180);
        }
    }
    /**
     * Init View
     */
    private void initView(View view) {
        requiredTextView = view.findViewById(R.id.required_text_view);
        nationalityTextView = view.findViewById(R.id.nationaliy_text_view);
        spinner = view.findViewById(R.id.nationality_spinner);
        nameEditText = view.findViewById(R.id.name_edit_text);
        mobileEditText = view.findViewById(R.id.mobile_edit_text);
        emailEditText = view.findViewById(R.id.email_edit_text);
        birthDateEditText = view.findViewById(R.id.birth_date_edit_text);
        male = view.findViewById(R.id.male_radio_button);
        female = view.findViewById(R.id.female_radio_button);
        rg = view.findViewById(R.id.gender_radio_group);
        updateTextView = view.findViewById(R.id.update);
        Logout = view.findViewById (R.id.logout_btn);

        resetPasswordArrow = view.findViewById(R.id.reset_password_arrow_image);
        favouriteArrow = view.findViewById(R.id.favourite_offer_arrow_image);
        inviteFriendArrow = view.findViewById(R.id.invite_friend_arrow_image);

        resetPasswordRelativeLayout = view.findViewById(R.id.reset_password_relative_layout);
        favouriteRelativeLayout = view.findViewById(R.id.favourite_offer_relative_layout);

        nameTextInputLayout = view.findViewById(R.id.name_text_input_layout);
        emailTextInputLayout = view.findViewById(R.id.email_text_input_layout);
        phoneNumberTextInputLayout = view.findViewById(R.id.phone_number_text_input_layout);
        dateOfBirthTextInputLayout = view.findViewById(R.id.date_of_birth_text_input_layout);

    }

    private void setClickOnBack(View v) {

    }
    public ArrayList<String> Nationality(){
        ArrayList<String> ContryList =  new ArrayList<>();
        ContryList.add(getString(R.string.select));
        // Shown before the request is queued; every callback path below dismisses it.
        hud.show();

        mAPIService1.getNationality(-1,"web","123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()) {
                    try {
                        // The body text is passed through Constant.parseXML, and the result is
                        // parsed by Gson as a NationalityModel.
                        String ParsingText= Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        nationalityModel = gson.fromJson(ParsingText, NationalityModel.class);

                        // Appends one name per nationality, in server order, using the name field
                        // for the current language; with the placeholder at row 0, nationality i
                        // sits at row i + 1.
                        for (int i = 0; i<nationalityModel.getNationality().size();i++) {
                            if (Constant.language.equals("en")) {
                                ContryList.add(nationalityModel.getNationality().get(i).getNameenglish());
                            }else  if (Constant.language.equals("ar")){  // Here Arabic
                                ContryList.add(nationalityModel.getNationality().get(i).getNamearabic());
                            }else if (Constant.language.equals("ru")){  // Here Russian
                                ContryList.add(nationalityModel.getNationality().get(i).getNamelanguage3());
                            }
                        }
                        int nationality=0;
                        // Finds the index of the stored id, and a later match overwrites an
                        // earlier one. With no match it stays 0, so row 1 (the first nationality)
                        // is selected.
                        for(int i=0;i<nationalityModel.getNationality().size();i++){
                            if(nationalityModel.getNationality().get(i).getId().equals(NationalityID)){
                                nationality=i;
                            }
                        }
                        // A null FragmentManager means the fragment is detached, so the spinner is
                        // left untouched.
                        if (getFragmentManager() != null) {
                            ArrayAdapter<String> nationalityAdapter = new ArrayAdapter<String>(getActivity(),
                                    android.R.layout.simple_spinner_item, Nationality);
                            nationalityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // attaching data adapter to spinner
                            spinner.setAdapter(nationalityAdapter);
                            // +1 skips the "select" entry at the top of the list
                            spinner.setSelection(nationality+1);
                        }
                        hud.dismiss();
                    } catch (IOException e) {
                        e.printStackTrace();
                        hud.dismiss();
                    }
                }else{
                    hud.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hud.dismiss();
            }
        });
        // Returns before the request completes; the caller gets the list that the callback fills
        // later.
        return ContryList;
    }
    public void UpdateUserInfo(String birthdate, String gender,int nationalityId,String usersemail,String username){
        // Converted only for the request; the dd/MM/yyyy text is what gets stored on success, so
        // the form is prefilled in display form next time.
        String apiBirthdate = reformatBirthDateForApi(birthdate);
        hud.show();
        mAPIService1.getUpdateUserInfo(Integer.parseInt(userID), apiBirthdate, gender, nationalityId, usersemail, "web", "123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The HUD closes as soon as any response arrives, before the body is read.
                hud.dismiss();
                if (response.isSuccessful()) {
                    try {
                        String ParsingText=Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        updateUserInfoModel = gson.fromJson(ParsingText, UpdateUserInfoModel.class);

                        if (getFragmentManager() != null) {
                            // The toast shows the server's raw result string.
                            Toast.makeText(getActivity(), updateUserInfoModel.getResult(), Toast.LENGTH_LONG).show();
                        }
                        // The exact string "Sucess" marks success. Only then are the edited values
                        // written to the preferences, so the form reopens with them.
                        if (updateUserInfoModel.getResult().equals("Sucess")) {
                            SharedPreferences.Editor editor =mySharedPreferences.edit();
                            editor.putString("Username",username);
                            editor.putString("Usersemail",usersemail);
                            editor.putString("nationalityid",String.valueOf(nationalityId));
                            editor.putString("birthdate",birthdate);
                            editor.putString("gender",gender);
                            editor.apply();
                        }
                        // QrFragment is refreshed after every successful HTTP response, whether or
                        // not the result was "Sucess".
                        QrFragment.getInstance().updateView();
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
    private String reformatBirthDate(String birthDate) {
        String[] splittedDate = birthDate.split("/");
        // Swaps the first two parts, so "07/03/1990" becomes "03/07/1990".
        return (splittedDate[1] + "/" + splittedDate[0] + "/" + splittedDate[2]);
    }
    public void UpdateUserPassword(int UserID,String p_old,String p_new){
        // Shows the shared HUD; every response and failure path below dismisses it.
        hud.show();
        mAPIService1.UpdateUserPassword(UserID,p_old,p_new,"web","123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()) {
                    try {
                        String ParsingText=Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        updatePasswordModel = gson.fromJson(ParsingText,UpdatePasswordModel.class);
                        // Both outcomes show the server's message text to the user when the
                        // fragment is still attached.
                        if(updatePasswordModel.getResult().equals("Sucess")){
                            if(getFragmentManager()!=null)
                                Toast.makeText(getActivity(),updatePasswordModel.getMessage(), Toast.LENGTH_LONG).show();
                        }else{
                            if(getFragmentManager()!=null)
                                Toast.makeText(getActivity(),updatePasswordModel.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // Dismissed here and on the error paths, so the HUD does not stay on
                        // screen after any outcome.
                        hud.dismiss();
                    }catch (IOException e){
                        e.printStackTrace();
                        hud.dismiss();
                    }
                }else{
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
