/*
 * Drives MainActivity for a guest in country 1: each bottom tab must put its own fragment into the
 * home container, Back asks before closing, and the start extras goRegister, isBackedFromSetting
 * and goLogin choose the first screen or, for a member, refuse login with a toast.
 */
package com.ralrilor.avenues;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;

import com.ralrilor.avenues.fragments.HomeFragment;
import com.ralrilor.avenues.fragments.NearMeFragment;
import com.ralrilor.avenues.fragments.Register;
import com.ralrilor.avenues.fragments.SettingFragment;
import com.ralrilor.avenues.fragments.ShopFragment;
import com.ralrilor.avenues.fragments.profile;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestSupport {

    @Test
    public void tabsShowTheirScreensAndBackAsksToClose() throws Exception {
        chooseCountry("-1");
        // Granted before start, so the screens find location permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = startMain(new Intent());
        waitForFragment(main, HomeFragment.class);
        // Each tab's requests must finish before the next tab replaces it, so no reply lands in a
        // fragment that is already gone.
        waitForReplies();
        click(main, R.id.shop_navigation);
        waitForFragment(main, ShopFragment.class);
        waitForReplies();
        click(main, R.id.near_me_navigation);
        waitForFragment(main, NearMeFragment.class);
        waitForReplies();
        click(main, R.id.profile_navigation);
        waitForFragment(main, profile.class);
        click(main, R.id.setting_navigation);
        waitForFragment(main, SettingFragment.class);
        waitForReplies();
        click(main, R.id.home_navigation);
        waitForFragment(main, HomeFragment.class);
        main.onBackPressed();
        // Back on home shows an alert titled with the close message instead of finishing at once.
        ShadowAlertDialog close = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(main.getString(R.string.close_app_message), close.getTitle().toString());
        close.clickOnItem(0);
        // Choosing the first item closes the app.
        assertTrue(main.isFinishing());
    }

    @Test
    public void startExtrasPickTheFirstScreen() {
        chooseCountry("-1");
        MainActivity main = startMain(new Intent().putExtra("goRegister", true));
        waitForFragment(main, Register.class);
        // goRegister shows the register form and selects the profile tab in the bottom bar.
        assertEquals(R.id.profile_navigation, ((BottomNavigationView) main.findViewById(R.id.home_nav)).getSelectedItemId());
        waitForFragment(startMain(new Intent().putExtra("isBackedFromSetting", true)), SettingFragment.class);
        // UserID "1" is a member, not a guest.
        chooseCountry("1");
        main = startMain(new Intent().putExtra("goLogin", true));
        // A member who asks for login only gets the already-logged-in toast and lands on home.
        assertEquals(main.getString(R.string.all_ready_login), ShadowToast.getTextOfLatestToast());
        waitForFragment(main, HomeFragment.class);
    }
}
