/*
 * Logs a merchant in from the settings tab through MerchantRegister. A wrong password shows a
 * toast and stores no MerchantID, and the right one shows "Sucess", opens scanQR with the shop's
 * name and stores MerchantID "1". It also checks that unticking remember me removes saved
 * credentials and that leaving before the reply does not crash. openLogin repeats the
 * settings-to-form path for the later tests.
 */
package com.ralrilor.avenues.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralrilor.avenues.AppTestSupport;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MerchantRegisterTest extends AppTestSupport {

    @Test
    public void wrongPasswordThenMerchantLogsIn() {
        chooseCountry("-1");
        MainActivity main = startMain(new Intent());
        click(main, R.id.setting_navigation);
        click(waitForFragment(main, SettingFragment.class).getView(), R.id.merchant_text_view_setting);
        View login = waitForFragment(main, MerchantRegister.class).getView();
        ((EditText) login.findViewById(R.id.phone_number_edit_text_merchant_login)).setText("790000001");
        EditText password = login.findViewById(R.id.password_edit_text_merchant_login);
        password.setText("shop124");
        click(login, R.id.login_btn_merchant_login);
        waitForToast("Mobile or password is wrong");
        // A failed login leaves MerchantID unset, which the empty default shows.
        assertEquals("", prefs().getString("MerchantID", ""));

        // The same form is reused with the right password, so the phone number typed above still
        // applies.
        password.setText("shop123");
        click(login, R.id.login_btn_merchant_login);
        waitForToast("Sucess");
        waitForText(waitForFragment(main, scanQR.class).getView(), "Olive Grill");
        assertEquals("1", prefs().getString("MerchantID", ""));
    }

    private static View openLogin(MainActivity main) {
        click(main, R.id.setting_navigation);
        click(waitForFragment(main, SettingFragment.class).getView(), R.id.merchant_text_view_setting);
        return waitForFragment(main, MerchantRegister.class).getView();
    }

    /** Saved credentials fill the form; unticking remember me before logging in forgets them. */
    @Test
    public void untickedRememberMeForgetsTheSavedLogin() {
        chooseCountry("-1");
        // Saved credentials fill the form and leave remember me ticked, so the single click below
        // unticks it.
        prefs().edit().putString("rememberMePhoneNumberAsMerchant", "790000001")
                .putString("rememberMePasswordAsMerchant", "shop123").apply();
        MainActivity main = startMain(new Intent());
        View login = openLogin(main);
        click(login, R.id.remember_me_check_box_merchant_login);
        click(login, R.id.login_btn_merchant_login);
        waitForFragment(main, scanQR.class);
        // contains() shows the keys are removed, not only emptied.
        assertFalse(prefs().contains("rememberMePhoneNumberAsMerchant"));
        assertFalse(prefs().contains("rememberMePasswordAsMerchant"));
    }

    @Test
    public void leavingBeforeTheReplyDoesNotCrash() throws Exception {
        chooseCountry("-1");
        MainActivity main = startMain(new Intent());
        View login = openLogin(main);
        ((EditText) login.findViewById(R.id.phone_number_edit_text_merchant_login)).setText("790000001");
        ((EditText) login.findViewById(R.id.password_edit_text_merchant_login)).setText("shop124");
        // performClick without the test helper leaves the login request pending while the back
        // press leaves the form.
        login.findViewById(R.id.login_btn_merchant_login).performClick();
        main.onBackPressed();
        waitForReplies();
        assertTrue(shown(main) instanceof SettingFragment);
    }
}
