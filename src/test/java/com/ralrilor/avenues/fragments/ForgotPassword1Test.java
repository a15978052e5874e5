/*
 * Opens ForgotPassword1 from the login screen and submits a phone number and an email. A known
 * member gets a toast naming the email and returns to profile. Empty or badly formed input shows
 * field errors, and an unknown pair shows a toast and keeps the form. openForgotPassword sets the
 * main field, so each test must call it before using main.
 */
package com.ralrilor.avenues.fragments;

import android.content.Intent;
import android.view.View;

import com.ralrilor.avenues.AppTestSupport;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ForgotPassword1Test extends AppTestSupport {

    private MainActivity main;

    private View openForgotPassword() {
        // Setup mirrors ProfileTest.logIn: the same country value and the login screen opened from
        // the profile tab.
        chooseCountry("-1");
        main = startMain(new Intent());
        click(ProfileTest.openLogin(main), R.id.forgot_password_text_view);
        return waitForFragment(main, ForgotPassword1.class).getView();
    }

    @Test
    public void memberGetsPasswordSentAndReturnsToLogin() {
        View form = openForgotPassword();
        ProfileTest.type(form, R.id.phone_number_edit_text_forget_password, "791111111");
        ProfileTest.type(form, R.id.email_edit_text_forget_password, "sara@example.com");
        click(form, R.id.submit_btn_write_to_us);
        waitForToast("Your password has been sent to sara@example.com");
        waitForFragment(main, profile.class);
    }

    @Test
    public void emptyPhoneBadEmailAndUnknownMemberAreShown() {
        View form = openForgotPassword();
        // With everything empty the phone field is checked first and carries the error.
        click(form, R.id.submit_btn_write_to_us);
        assertEquals("Phone number can not be empty", ProfileTest.error(form, R.id.phone_number_edit_text_forget_password));
        ProfileTest.type(form, R.id.phone_number_edit_text_forget_password, "791111111");
        // "sara@" has a non-empty phone beside it, so the email format check is the one that
        // fails.
        ProfileTest.type(form, R.id.email_edit_text_forget_password, "sara@");
        click(form, R.id.submit_btn_write_to_us);
        assertEquals("Email is invalid", ProfileTest.error(form, R.id.email_edit_text_forget_password));
        // A well-formed email that does not match the phone number reaches the server, which
        // refuses it.
        ProfileTest.type(form, R.id.email_edit_text_forget_password, "omar@example.com");
        click(form, R.id.submit_btn_write_to_us);
        waitForToast("No member has this mobile number and email");
        assertTrue(shown(main) instanceof ForgotPassword1);
    }

    @Test
    public void serverErrorClosesTheProgressDialog() throws Exception {
        // The fault is set before the screen opens so the forgot-password request is the one that
        // fails.
        service.fault("WS_ForgetPassword", 500, "Server error");
        View form = openForgotPassword();
        ProfileTest.type(form, R.id.phone_number_edit_text_forget_password, "791111111");
        ProfileTest.type(form, R.id.email_edit_text_forget_password, "sara@example.com");
        click(form, R.id.submit_btn_write_to_us);
        waitForReplies();
        assertFalse(dialogShown());
    }

    @Test
    public void leavingBeforeTheReplyDoesNotCrash() throws Exception {
        View form = openForgotPassword();
        ProfileTest.type(form, R.id.phone_number_edit_text_forget_password, "791111111");
        ProfileTest.type(form, R.id.email_edit_text_forget_password, "sara@example.com");
        // The submit goes straight to performClick and the back press follows at once, so the
        // reply arrives after the form has been left.
        form.findViewById(R.id.submit_btn_write_to_us).performClick();
        main.onBackPressed();
        waitForReplies();
        // Back from the form returns to the login screen, and the late reply does not move away
        // from it.
        assertTrue(shown(main) instanceof profile);
    }
}
