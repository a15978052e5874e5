/*
 * Holds both login tests and helpers that other tests call. logIn, openLogin, type and error are
 * used by ActivationTest and ForgotPassword1Test. The tests cover a member logging in with
 * remember me and reaching QrFragment, field errors and a wrong password, a server error for login
 * and renewal, and leaving before the reply arrives.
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

public class ProfileTest extends AppTestSupport {

    /** A guest of country 1 opens the profile tab and logs in; the reply is still on its way. */
    static MainActivity logIn(String mobile, String password) {
        // logIn returns right after the click without waiting, so each caller decides what to wait
        // for.
        chooseCountry("-1");
        MainActivity main = startMain(new Intent());
        View login = openLogin(main);
        type(login, R.id.user_name_or_email_edit_text, mobile);
        type(login, R.id.password_edit_text, password);
        click(login, R.id.login_btn);
        return main;
    }

    static View openLogin(MainActivity main) {
        click(main, R.id.profile_navigation);
        return waitForFragment(main, profile.class).getView();
    }

    /**
     * Text is set directly on the EditText with no key events, which is enough for the validation
     * read on submit.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Returns the EditText's own error, which is null when the field passed.
     */
    static CharSequence error(View root, int id) {
        return ((EditText) root.findViewById(id)).getError();
    }

    @Test
    public void memberLogsInAndSeesCardInTheirLanguage() {
        chooseCountry("-1");
        MainActivity main = startMain(new Intent());
        View login = openLogin(main);
        type(login, R.id.user_name_or_email_edit_text, "791111111");
        type(login, R.id.password_edit_text, "secret1");
        // Ticking remember me makes a successful login store the user name and password under the
        // user keys.
        click(login, R.id.remember_me_check_box_login);
        click(login, R.id.login_btn);
        QrFragment card = waitForFragment(main, QrFragment.class);
        waitForText(card.getView(), "Sara Haddad");
        assertTrue(texts(card.getView()).contains("Gold - 1 year"));
        // The logged-in member's UserID is stored as "1".
        assertEquals("1", prefs().getString("UserID", ""));
        assertEquals("791111111", prefs().getString("rememberMeUserNameAsUser", ""));
        assertEquals("secret1", prefs().getString("rememberMePasswordAsUser", ""));
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreShown() {
        chooseCountry("-1");
        MainActivity main = startMain(new Intent());
        View login = openLogin(main);
        // With both fields empty only the user name error is shown; the password is checked once a
        // name is present.
        click(login, R.id.login_btn);
        assertEquals("Email or user name can not be empty", error(login, R.id.user_name_or_email_edit_text));
        type(login, R.id.user_name_or_email_edit_text, "791111111");
        click(login, R.id.login_btn);
        assertEquals("Password can not be empty", error(login, R.id.password_edit_text));
        type(login, R.id.password_edit_text, "wrong-pass");
        click(login, R.id.login_btn);
        waitForToast("User name or password is invalid");
        // After a wrong password UserID stays "-1", the value it has before any login.
        assertEquals("-1", prefs().getString("UserID", ""));
    }

    /** An error status from the login service closes the progress dialog, for login and renewal. */
    @Test
    public void serverErrorClosesTheProgressDialog() throws Exception {
        service.fault("WS_Login", 500, "Server error");
        MainActivity main = logIn("791111111", "secret1");
        waitForReplies();
        assertFalse(dialogShown());
        // renewModel is called directly on the login fragment while the login fault is still in
        // place, so renewal meets the same error.
        waitForFragment(main, profile.class).renewModel("791111111", "secret1", "serial");
        waitForReplies();
        assertFalse(dialogShown());
    }

    @Test
    public void leavingBeforeTheReplyDoesNotCrash() throws Exception {
        chooseCountry("-1");
        MainActivity main = startMain(new Intent());
        View login = openLogin(main);
        type(login, R.id.user_name_or_email_edit_text, "791111111");
        type(login, R.id.password_edit_text, "wrong-pass");
        // performClick and the Home tab follow each other without waiting, so the wrong-password
        // reply arrives after the login screen is gone.
        login.findViewById(R.id.login_btn).performClick();
        main.findViewById(R.id.home_navigation).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        waitForReplies();
        assertTrue(shown(main) instanceof HomeFragment);
    }
}
