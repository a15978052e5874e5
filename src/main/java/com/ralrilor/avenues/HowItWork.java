/*
 * Shows the tutorial pages and routes the user onward through login, register or skip. When no
 * country id is saved, each button opens CountryList with goLogin or goRegister, which CountryList
 * forwards. Otherwise the button goes straight to MainActivity with the same extra, clears the
 * activities above it and closes this screen. The first visit stores "true" under
 * isFirstTimeTutorial. Back does something only when the screen was opened with the isFromSetting
 * extra.
 */
package com.ralrilor.avenues;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.ralrilor.avenues.Adapters.TutorialAdapter;
import com.ralrilor.avenues.Utills.Constant;

public class HowItWork extends AppCompatActivity {

    private Button loginBtn, registerBtn, skipBtn;
    private String isFirstTimeTutorial = "";
    private SharedPreferences preferences;
    /**
     * True when the activity was started with the isFromSetting extra; onBackPressed acts only
     * then.
     */
    private boolean isFromSetting = false;
    private String countryId, userId;
    private ViewPager tutorialViewPager;
    private TutorialAdapter tutorialAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Constant.setStatusBarGradient(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_it_work);
        getDataFromShared();
        initView();
        setClickOnLogin();
        setClickOnSkipBtn();
        setClickOnRegister();
    }

    /**
     * countryId is read only here, so a country saved later in CountryList does not change which
     * branch the buttons take while this activity stays alive.
     */
    private void getDataFromShared(){
        isFromSetting = getIntent().hasExtra("isFromSetting");
        preferences = getSharedPreferences("tokenDetail", Context.MODE_PRIVATE);
        countryId = preferences.getString("getLocation", "");
        isFirstTimeTutorial = preferences.getString("isFirstTimeTutorial","");
        // Only the first visit writes the flag; later visits find "true" and leave it as it is.
        if (isFirstTimeTutorial.equals("")){
            preferences.edit().putString("isFirstTimeTutorial","true").apply();
        }
    }
    private void setClickOnRegister() {
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the CountryList branch this screen is not finished and stays underneath, and
                // CountryList's start button then opens MainActivity with the forwarded extra.
                if (countryId.equals("")) {
                    Intent intent = new Intent(HowItWork.this, CountryList.class);
                    intent.putExtra("goRegister",true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(HowItWork.this, MainActivity.class);
                    // If MainActivity is already in the task, the activities above it are closed
                    // and it is brought forward.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("goRegister",true);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void setClickOnSkipBtn() {
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip sends no extra, so MainActivity is opened without goLogin or goRegister.
                if (countryId.equals("")) {
                    Intent intent = new Intent(HowItWork.this, CountryList.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(HowItWork.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void setClickOnLogin() {
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countryId.equals("")) {
                    Intent intent = new Intent(HowItWork.this, CountryList.class);
                    intent.putExtra("goLogin",true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(HowItWork.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("goLogin",true);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void initView() {
        registerBtn = findViewById(R.id.register_btn_how_it_work);
        loginBtn = findViewById(R.id.login_btn_how_it_work);
        skipBtn = findViewById(R.id.skip_btn_how_it_work);
        tutorialViewPager = findViewById(R.id.tutorial_view_pager);

        tutorialAdapter = new TutorialAdapter(this);
        tutorialViewPager.setAdapter(tutorialAdapter);
    }

    /**
     * Without isFromSetting, the back press does nothing. With it, the default back handling
     * finishes this screen, and then MainActivity is started with isBackedFromSetting.
     */
    @Override
    public void onBackPressed() {
        if (isFromSetting){
            super.onBackPressed();
            Intent intent = new Intent(this , MainActivity.class);
            intent.putExtra("isBackedFromSetting",true);
            startActivity(intent);
        }
    }
}
