package com.ralrilor.avenues;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.ralrilor.avenues.Utills.Constant;

import java.util.Locale;

/**
 * Applies the language saved by CountryList ("en" when none is saved) to a context, for
 * attachBaseContext.
 */
public class LocaleManger {

    public static Context updateResources(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("tokenDetail", Context.MODE_PRIVATE);
        String language = preferences.getString(Constant.appLanguage, "");
        if (language.equals("")) {
            language = "en";
        }
        // Lists branch on Constant.language, which is empty again after a process restart.
        if (Constant.language.equals("")) {
            Constant.language = language;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return context.createConfigurationContext(config);
    }
}
