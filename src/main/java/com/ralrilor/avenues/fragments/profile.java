/*
 * Runs the login screen: it fills in remembered credentials, checks the form, sends the login
 * request and routes to another screen based on the result text in the reply. onCreateView sets up
 * the views, the "tokenDetail" preferences, the Retrofit service, the shared editor and the
 * progress HUD before any request can start, because login uses all of them. login and renewModel
 * enqueue the same call and parse the reply the same way: the body goes through Constant.parseXML
 * and the text it returns is read by Gson. The login result then goes either to preference storage
 * and the QR screen, or to the Activation or Renew screen, or to an error toast.
 */
package com.ralrilor.avenues.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.Models.LoginModel;
import com.ralrilor.avenues.Models.RenewLoginModel;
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

public class profile extends Fragment {
    private EditText userNameOrEmailEditText, passwordEditText;
    private Button loginBtn;
    private TextView ForgetPassword;
    private RelativeLayout registrationRelativeLayout;
    private SharedPreferences mySharedPreferences;
    private String userName, userPassword, loginState;
    private CheckBox rememberMeCheckKBox;
    private SharedPreferences.Editor editor;
    private KProgressHUD hud;
    private RenewLoginModel renewLoginModel;
    private RetrofitInterface mAPIService;
    private String CounterID,membership_ID= "-1",payment_ID="-1";
    private String user_id;
    private LoginModel loginModel;
    private String userID;
    private TextInputLayout userNameTextInput;
    private TextInputLayout passwordTextInput;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // The preferences must be open before the remembered credentials are read and before the
        // editor is made from them.
        mySharedPreferences = getActivity().getSharedPreferences("tokenDetail", Context.MODE_PRIVATE);
        // Views must be bound first, since getUserAndPasswordFromShared writes into the edit texts
        // and the checkbox.
        initView(view);
        getUserAndPasswordFromShared();
        // The service, the editor and the HUD are all set up before getDataFromArgument, because
        // it may call login straight away.
        mAPIService = NetworkUtil.getRetrofit();
        editor = mySharedPreferences.edit();
        progress();
        setClickOnForgetPassword();
        setClickOnRegistration();
        setClickOnLogin();
        getDataFromArgument();
        return view;
    }

    /**
     * After a successful payment the caller passes isSuccessPaid=true, and the fragment logs in
     * again with the credentials the last login click saved under the Constant keys. A missing
     * flag reads as false, so nothing happens. Missing stored values are sent as empty strings.
     */
    private void getDataFromArgument() {
        if (getArguments() != null) {
            boolean isSuccess = getArguments().getBoolean("isSuccessPaid");
            if (isSuccess) {
                // The device serial is sent as the uDID argument of the login call.
                String deviceSerial = Build.SERIAL;
                login(mySharedPreferences.getString(Constant.userNameShared,""), mySharedPreferences.getString(Constant.passwordShared,""), deviceSerial);
            }
        }
    }

    /**
     * Swaps the home container without adding to the back stack. It does nothing when the fragment
     * has no fragment manager, for example after it has been detached.
     */
    private void replaceFragment(Fragment fragment) {
        if (getFragmentManager()!= null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container_home_layout, fragment).commit();
        }
    }

    /**
     * The literal "null" is the default for a missing key. Both values must be stored before the
     * form is filled in. Ticking the checkbox keeps the credentials saved on the next login.
     */
    private void getUserAndPasswordFromShared() {
        userName = mySharedPreferences.getString("rememberMeUserNameAsUser", "null");
        userPassword = mySharedPreferences.getString("rememberMePasswordAsUser", "null");
        loginState = mySharedPreferences.getString("loginState", "");
        if (!userName.equals("null") && !userPassword.equals("null")){
            userNameOrEmailEditText.setText(userName);
            passwordEditText.setText(userPassword);
            rememberMeCheckKBox.setChecked(true);
        }
    }

    private void initView(View view) {
        userNameOrEmailEditText = view.findViewById(R.id.user_name_or_email_edit_text);
        passwordEditText = view.findViewById(R.id.password_edit_text);
        loginBtn = view.findViewById(R.id.login_btn);
        ForgetPassword = view.findViewById(R.id.forgot_password_text_view);
        registrationRelativeLayout = view.findViewById(R.id.sign_up_relative_layout);
        rememberMeCheckKBox = view.findViewById(R.id.remember_me_check_box_login);
        userNameTextInput = view.findViewById(R.id.user_name_or_email_text_input_layout);
        passwordTextInput = view.findViewById(R.id.password_text_input_layout);
    }

    /**
     * The screen is added to the back stack, so Back returns to this login form.
     */
    private void setClickOnForgetPassword() {
        ForgetPassword.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                ForgotPassword1 forgotPassword = new ForgotPassword1();
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container_home_layout, forgotPassword, null).addToBackStack(null).commit();
                }

            }
        });
    }

    /**
     * Opens registration in the same container. It goes on the back stack like the forgot-password
     * screen.
     */
    private void setClickOnRegistration() {
        registrationRelativeLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Register register = new Register();
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container_home_layout, register, null).addToBackStack(null).commit();
            }
        });
    }

    /**
     * Both text input layouts must pass validation. The credentials are saved under the Constant
     * keys before the request, so getDataFromArgument can send them again after a payment.
     */
    private void setClickOnLogin() {
        loginBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (Validation.validateEmailOrUserName(userNameTextInput)
                        && Validation.validatePassword(passwordTextInput)) {
                    mySharedPreferences.edit().putString(Constant.userNameShared, userNameOrEmailEditText.getText().toString()).apply();
                    mySharedPreferences.edit().putString(Constant.passwordShared, passwordEditText.getText().toString()).apply();
                    String deviceSerial = Build.SERIAL;
                    login(userNameOrEmailEditText.getText().toString(), passwordEditText.getText().toString(), deviceSerial);
                }
            }
        });
    }

    /**
     * One HUD is built here and shared by login and renewModel. Each of them shows it before
     * enqueueing and dismisses it in its callbacks.
     */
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
     * The call is asynchronous, so this returns at once and all routing happens in onResponse. The
     * HUD is dismissed on a non-2xx reply, on onFailure, on an IOException while reading the body,
     * and after any handled result.
     */
    public void login(String userName, String password, String uDID) {
        hud.show();
        mAPIService.getlogin(userName, password, uDID,"2","web","123" ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The raw body is reduced by Constant.parseXML to a string that Gson maps
                        // onto LoginModel.
                        String data =Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        loginModel = gson.fromJson(data, LoginModel.class);
                        // The remember-me choice is applied before the result is checked, so
                        // credentials are saved or cleared even when the login is rejected. The
                        // saved values come from the edit texts, not from this method's
                        // parameters.
                        if (rememberMeCheckKBox.isChecked())
                            saveDataForAnotherTimeLogin();
                        else
                            editor.remove("rememberMeUserNameAsUser").remove("rememberMePasswordAsUser").apply();
                          // Only the exact result text "Sucess" counts as a logged-in user. The
                          // profile is stored first, then the QR screen is shown.
                          if (loginModel.getResult().equals("Sucess")) {
                                setDataToSharedPreferences();
                                replaceFragment();
                              }
                        else if (loginModel.getResult().equals("Activate")) {
                                // Activation gets the first user-info entry's id under "UserID".
                                // It replaces this screen without using the back stack.
                                user_id = loginModel.getUserInfo()[0].getId();
                                Activation activation = new Activation();
                                Bundle bundle = new Bundle();
                                bundle.putString("UserID",user_id);
                                activation.setArguments(bundle);
                                if (getFragmentManager() != null) {
                                    getFragmentManager().beginTransaction()
                                            .replace(R.id.fragment_container_home_layout, activation, null).commit();
                                }
                        }
                        else if (loginModel.getResult().equals("Renew")) {
                             // Renew receives the country, user, subscription, payment and key ids
                             // from the reply, and this screen stays on the back stack.
                             Bundle bundle = new Bundle();
                             bundle.putString("countryId", loginModel.getCountryID());
                             bundle.putString("userID", loginModel.getUserID());
                             bundle.putString("membershipID",loginModel.getSubId());
                             bundle.putString("paymentID", loginModel.getPayId());
                             bundle.putString("key", loginModel.getPkId());
                            Renew renew = new Renew();
                            renew.setArguments(bundle);
                            if (getFragmentManager() != null) {
                                    getFragmentManager().beginTransaction()
                                            .replace(R.id.fragment_container_home_layout, renew).addToBackStack(null).commit();
                            }
                            }
                        else if (getFragmentManager() != null) {
                            Toast.makeText(getContext(), getString(R.string.user_name_or_password_are_invalid), Toast.LENGTH_SHORT).show();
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
                hud.dismiss();
            }
        });
    }
    /**
     * Stores the current field contents. After an automatic login from getDataFromArgument, these
     * are whatever the form holds, such as the prefilled remembered values.
     */
    private void saveDataForAnotherTimeLogin() {
        editor.putString("rememberMeUserNameAsUser", userNameOrEmailEditText.getText().toString());
        editor.putString("rememberMePasswordAsUser", passwordEditText.getText().toString());
        editor.apply();
    }

    /**
     * Copies the first user-info entry into preferences. The id must be a decimal integer string,
     * or Integer.valueOf throws before anything is applied.
     */
    private void setDataToSharedPreferences() {
        editor.putString("Usersemail", loginModel.getUserInfo()[0].getEmail());
        editor.putString("Username", loginModel.getUserInfo()[0].getName());
        editor.putString("imageUri",loginModel.getUserInfo()[0].getUserimg());
        editor.putString("mobile",loginModel.getUserInfo()[0].getMobile());
        editor.putString("QR", loginModel.getUserInfo()[0].getQrpath());
        editor.putString("Activationcode", loginModel.getUserInfo()[0].getActivationcode());
        editor.putString("Activationstate",loginModel.getUserInfo()[0].getActivationstate());
        editor.putString("expiredate", loginModel.getUserInfo()[0].getExpiredate());
        editor.putString("nationalityid", loginModel.getUserInfo()[0].getNationalityid());
        editor.putString("nationalitynameen", loginModel.getUserInfo()[0].getNationalitynameen());
        editor.putString("nationalitynamear", loginModel.getUserInfo()[0].getNationalitynamear());
        editor.putString("gender", loginModel.getUserInfo()[0].getGender());
        editor.putString(Constant.descriptionAr, loginModel.getUserInfo()[0].getUserdescriptionar());
        editor.putString(Constant.descriptionEn, loginModel.getUserInfo()[0].getUserdescriptionen());
        editor.putString(Constant.descriptionRu, loginModel.getUserInfo()[0].getUserdescriptionlanguage3());
        Constant.userId = Integer.valueOf(loginModel.getUserInfo()[0].getId());
        editor.putString("UserID", loginModel.getUserInfo()[0].getId());
        // The birth date is added before apply, so all profile keys are written in one batch.
        changeBirthDate();
        editor.apply();
    }

    // Converts the birth date from day/month/year to month/day/year
    private void changeBirthDate() {
        // The text before the first space is taken as the date. It needs at least three
        // '/'-separated parts. For example, "25/12/1990 00:00" gives ["25","12","1990"] and is
        // stored as "12/25/1990".
        String birthDate = loginModel.getUserInfo()[0].getBirthdate();
        String[] dateAndTime = birthDate.split(" ");
        String[] dateParts = dateAndTime[0].split("/");
        birthDate = dateParts[1] +"/"+dateParts[0]+"/"+dateParts[2];
        editor.putString("birthdate", birthDate);
    }
    private void replaceFragment() {
        // The main activity's user id is refreshed before the QR screen replaces this one. The QR
        // screen is not added to the back stack, so Back does not return to the login form.
        new MainActivity().getInstance().updateUserId();
        if (getFragmentManager() != null) {
            QrFragment qrFragment = new QrFragment();
            getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout, qrFragment).commit();
        }
    }
    /**
     * Sends the same request as login but with "1" as the fourth argument. It always opens Renew,
     * whatever the reply says. It also keeps the country, subscription and payment ids in fields,
     * and passes the country id under "CounterID". Unlike the Renew path in login, it does not use
     * the back stack.
     */
    public void renewModel(String userName, String password, String uDID) {
        hud.show();
        mAPIService.getlogin(userName, password, uDID,"1","web","123" ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String data =Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        renewLoginModel = gson.fromJson(data, RenewLoginModel.class);
                        CounterID=renewLoginModel.getCountryID();
                        membership_ID = renewLoginModel.getSubId();
                        payment_ID = renewLoginModel.getPayId();
                        String userID = renewLoginModel.getUserID();
                        String key = renewLoginModel.getPkId();
                        Renew renew = new Renew();
                        Bundle bundle = new Bundle();
                        bundle.putString("CounterID",CounterID);
                        bundle.putString("userID",userID);
                        bundle.putString("membershipID", membership_ID);
                        bundle.putString("paymentID",payment_ID);
                        bundle.putString("key",key );
                        renew.setArguments(bundle);
                        if (getFragmentManager() != null) {
                            getFragmentManager().beginTransaction()
                                    .replace(R.id.fragment_container_home_layout, renew, null).commit();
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
                hud.dismiss();
            }
        });
    }

}
