/*
 * Lets the user pick a country and an app language before entering the main screen. onCreate wires
 * the views, reads the saved country, logo and language from the "tokenDetail" preferences, checks
 * the matching language radio button and starts a network request for the country list. The
 * response body goes through Constant.parseXML, the result is parsed with Gson into a
 * CounteryModel, and rows are rebuilt in originalList, which the adapter shares. Pressing start
 * after countryPosition has been set saves the chosen country and language, then hands over to
 * MainActivity with any goLogin or goRegister extra passed on.
 */
package com.ralrilor.avenues;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralrilor.avenues.Adapters.counteryAdapter;
import com.ralrilor.avenues.Adapters.countryModelRecycler;
import com.ralrilor.avenues.Models.CounteryModel;
import com.ralrilor.avenues.Network.NetworkUtil;
import com.ralrilor.avenues.Network.RetrofitInterface;
import com.ralrilor.avenues.Utills.Constant;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CountryList extends Activity {
    CounteryModel counteryModel;
    KProgressHUD hud;
    RecyclerView mRecyclerView;
    private counteryAdapter madapter;
    public SharedPreferences mySharedPreferences;
    private RetrofitInterface mAPIService1;
    String CounteryID;
    String Counterylogo;
    private Button startBtn;
    /**
     * Given to the adapter at construction; initializationOFRecycle clears and refills this same
     * list instead of replacing it, so the adapter keeps working with the same reference.
     */
    private ArrayList<countryModelRecycler> originalList = new ArrayList();
    /**
     * -1 means no country has been chosen, and the start button refuses to continue while it holds
     * this value.
     */
    private int countryPosition = -1;
    private RadioButton arabicRadioBtn,englishRadioBtn,russianRadioBtn;
    private RadioGroup languageRadioGroup;
    /**
     * Holds "en", "ar" or "ru", or "" when nothing was saved and no radio button has been picked.
     */
    private String language;

    /**
     * getDataFromSharedPreference must run before getSelectionOfRadioGroup, because
     * setWhichIsActivated calls equals on language, which is null until the preferences are read.
     * progress must run before loadHomeData, which shows the HUD it builds.
     */
    protected void onCreate(Bundle savedInstanceState) {
        Constant.setStatusBarGradient(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countery_list);
        initRecyclerAndView();
        getDataFromSharedPreference();
        getSelectionOfRadioGroup();
        this.mAPIService1 = NetworkUtil.getRetrofit();
        progress();
        loadHomeData(-1);
        setClickOnMAdapter();
        setClickOnStartBtn();
    }

    private void setClickOnStartBtn() {
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countryPosition == -1) {
                    Toast.makeText(getApplicationContext(), getString(R.string.please_select_country), Toast.LENGTH_SHORT).show();
                } else {
                    setDataToSharedPreference();
                }
            }
        });
    }

    /**
     * Reads the id and flag image of the row at countryPosition, so it needs a valid position and
     * a loaded list. A language left unchosen is saved as "en". The language is also copied into
     * Constant.language so code reading it sees the new choice. finish() removes this screen, so
     * back from MainActivity does not return here.
     */
    private void setDataToSharedPreference() {
        CounteryID = originalList.get(countryPosition).counteryID;
        Counterylogo = originalList.get(countryPosition).counteryImage;
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("getLocation", CounteryID);
        editor.putString("counterylogo", Counterylogo);
        if (language.equals("")){
            language = "en";
        }
        editor.putString("language", language);
        editor.apply();
        Constant.language = language;
        Intent intent = new Intent(this, MainActivity.class);
        // goLogin is checked first, so if both extras are present only goLogin is passed on.
        if (getIntent().hasExtra("goLogin")) {
            intent.putExtra("goLogin", true);
        } else if (getIntent().hasExtra("goRegister")) {
            intent.putExtra("goRegister", true);
        }
        startActivity(intent);
        finish();
    }

    /**
     * The saved language is checked before the listener is attached, so that initial check does
     * not run the listener. The listener reads which button is checked and ignores the id
     * argument; checking Arabic, for example, sets language to "ar".
     */
    private void getSelectionOfRadioGroup() {
        setWhichIsActivated();
        languageRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (englishRadioBtn.isChecked()){
                    language = "en";
                }else if (arabicRadioBtn.isChecked()){
                    language = "ar";
                }else if (russianRadioBtn.isChecked()){
                    language = "ru";
                }
            }
        });
    }

    /**
     * Only the saved values "en", "ru" and "ar" check a button; "" or any other value leaves the
     * group as the layout defines it. For "ru" and "ar", englishRadioBtn is cleared explicitly
     * before the other button is checked.
     */
    private void setWhichIsActivated(){
        if (!language.equals("")){
            if (language.equals("en")){
                englishRadioBtn.setChecked(true);
                language = "en";
            }else if (language.equals("ru")){
                englishRadioBtn.setChecked(false);
                russianRadioBtn.setChecked(true);
                language = "ru";
            }else if (language.equals("ar")) {
                englishRadioBtn.setChecked(false);
                arabicRadioBtn.setChecked(true);
                language = "ar";
            }
        }
    }

    /**
     * All three values default to "" when the key has never been saved, and the rest of the class
     * treats "" as not chosen.
     */
    private void getDataFromSharedPreference() {
        mySharedPreferences = getSharedPreferences("tokenDetail", Context.MODE_PRIVATE);
        CounteryID = mySharedPreferences.getString("getLocation", "");
        Counterylogo = mySharedPreferences.getString("counterylogo", "");
        language = mySharedPreferences.getString("language", "");
    }

    /**
     * The adapter is given originalList while it is still empty; rows appear once
     * initializationOFRecycle fills it and calls update.
     */
    private void initRecyclerAndView() {
        languageRadioGroup = findViewById(R.id.language_radio_group_activity_country);
        mRecyclerView = findViewById(R.id.Recycler_comments);
        madapter = new counteryAdapter(originalList, this, this);
        LinearLayoutManager mLayoutManager_sub = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager_sub);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(madapter);
        arabicRadioBtn = findViewById(R.id.arabic_language_activity_country_list);
        englishRadioBtn = findViewById(R.id.english_language_activity_country_list);
        russianRadioBtn = findViewById(R.id.russian_language_activity_country_list);
        startBtn = findViewById(R.id.start_btn_activity_country_list);
    }

    private void setClickOnMAdapter() {
        madapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Only builds the HUD. loadHomeData shows it, and every branch of the request callback
     * dismisses it.
     */
    private void progress() {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100);
    }

    /**
     * Runs before onCreate, so the resources this activity loads come from the context returned by
     * LocaleManger.updateResources.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManger.updateResources(newBase));
    }

    /**
     * enqueue returns at once and the callback runs later, so the list stays as it was until a
     * response arrives. The argument is passed unchanged as the first parameter of getCountery.
     */
    public void loadHomeData(int countryId) {
        hud.show();
        mAPIService1.getCountery(countryId, "web", "123").enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The list is rebuilt only after a successful response has been parsed; the HUD is
                // dismissed either way.
                if (response.isSuccessful()) {
                    try {
                        // string() reads the whole body, and Gson parses the text that parseXML
                        // returns.
                        String convert = (Constant.parseXML(response.body().string()));
                        Gson gson = new Gson();
                        counteryModel = gson.fromJson(convert, CounteryModel.class);
                        initializationOFRecycle();
                        hud.dismiss();
                    } catch (IOException e) {
                        e.printStackTrace();
                        hud.dismiss();
                    }
                } else {
                    hud.dismiss();
                }
            }

            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hud.dismiss();
            }
        });
    }

    /**
     * Chooses the display name by Constant.language: "" and "en" use the English name, "ar" the
     * Arabic one and "ru" getNamelanguage3, while any other value adds no row for that country.
     * Each row gets the flag image, the id and 0. With Constant.language "ar" and three countries,
     * for example, three rows with Arabic names replace what the list held. Within this class,
     * Constant.language changes only when start is pressed, so a radio pick on this screen does
     * not rename the rows.
     */
    public void initializationOFRecycle() {
        originalList.clear();
            ArrayList<countryModelRecycler> countryRows = new ArrayList();
            // An empty country array skips the loop and leaves the list empty.
            if (counteryModel.getCountry().length != 0) {
                for (int i = 0; i < counteryModel.getCountry().length; i++) {
                    if (Constant.language.equals("")) {
                        countryRows.add(new countryModelRecycler(counteryModel.getCountry()[i].getNameenglish(), counteryModel.getCountry()[i].getFlagimage(), counteryModel.getCountry()[i].getId(), 0));
                    } else {
                        if (Constant.language.equals("ar")) {
                            countryRows.add(new countryModelRecycler(counteryModel.getCountry()[i].getNamearabic(), counteryModel.getCountry()[i].getFlagimage(), counteryModel.getCountry()[i].getId(), 0));
                        } else if (Constant.language.equals("en")) {
                            countryRows.add(new countryModelRecycler(counteryModel.getCountry()[i].getNameenglish(), counteryModel.getCountry()[i].getFlagimage(), counteryModel.getCountry()[i].getId(), 0));
                        } else if (Constant.language.equals("ru")) {
                            countryRows.add(new countryModelRecycler(counteryModel.getCountry()[i].getNamelanguage3(), counteryModel.getCountry()[i].getFlagimage(), counteryModel.getCountry()[i].getId(), 0));
                        }
                    }
                }
            }
            originalList.addAll(countryRows);
            // update receives the same list object the adapter was built with.
            madapter.update(originalList);
    }

    /**
     * Public so that code outside this class can record the chosen row; the start button uses the
     * stored value as an index into originalList.
     */
    public void setCountryPosition(int countryPosition) {
        this.countryPosition = countryPosition;
    }
}
