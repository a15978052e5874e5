/*
 * Checks where the HowItWork tutorial leads: register without a saved country goes to CountryList,
 * login and skip with a country go to MainActivity, and Back leaves only when the tutorial was
 * opened from settings.
 */
package com.ralrilor.avenues;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HowItWorkTest extends AppTestSupport {

    /**
     * Builds and runs the activity through resume with the given intent.
     */
    private static HowItWork open(Intent intent) {
        return Robolectric.buildActivity(HowItWork.class, intent).setup().get();
    }

    @Test
    public void registerWithoutCountryGoesToCountryList() {
        HowItWork tutorial = open(new Intent());
        // Opening the tutorial marks it as seen in the preferences.
        assertEquals("true", prefs().getString("isFirstTimeTutorial", ""));
        click(tutorial, R.id.register_btn_how_it_work);
        Intent next = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(CountryList.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("goRegister", false));
        // The tutorial stays open behind the country list.
        assertFalse(tutorial.isFinishing());
    }

    @Test
    public void loginAndSkipWithCountryGoToMain() {
        // Guest in country 1, so the tutorial goes straight to MainActivity.
        chooseCountry("-1");
        HowItWork tutorial = open(new Intent());
        click(tutorial, R.id.login_btn_how_it_work);
        Intent next = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("goLogin", false));
        // Login finishes the tutorial after starting MainActivity with goLogin.
        assertTrue(tutorial.isFinishing());
        // A new instance is opened because the previous one is finishing.
        tutorial = open(new Intent());
        click(tutorial, R.id.skip_btn_how_it_work);
        next = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Skip starts MainActivity with neither extra, so it opens on its default screen.
        assertFalse(next.hasExtra("goLogin") || next.hasExtra("goRegister"));
    }

    @Test
    public void backReturnsToSettingsOnlyWhenOpenedFromThere() {
        HowItWork tutorial = open(new Intent());
        tutorial.onBackPressed();
        // Opened normally, Back keeps the tutorial on screen.
        assertFalse(tutorial.isFinishing());
        tutorial = open(new Intent().putExtra("isFromSetting", true));
        tutorial.onBackPressed();
        assertTrue(tutorial.isFinishing());
        Intent next = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Opened from settings, Back finishes it and asks MainActivity to show the settings tab
        // again.
        assertTrue(next.getBooleanExtra("isBackedFromSetting", false));
    }
}
