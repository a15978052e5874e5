/*
 * Logs in through ProfileTest.logIn with a member who lands on the Activation form, then submits
 * activation codes. A correct code returns to profile with a toast about paying in cash, and an
 * empty code shows "Required" on the field. A wrong code shows a toast and keeps the form. A
 * server error closes the progress dialog, and leaving before the reply arrives does not crash.
 */
package com.ralrilor.avenues.fragments;

import android.view.View;

import com.ralrilor.avenues.AppTestSupport;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ActivationTest extends AppTestSupport {

    @Test
    public void memberActivatesWithCodeAndIsToldToPayCash() {
        MainActivity main = ProfileTest.logIn("793333333", "secret3");
        View form = waitForFragment(main, Activation.class).getView();
        ProfileTest.type(form, R.id.activation_code_edit_text, "4821");
        click(form, R.id.submit_btn_write_to_us);
        waitForFragment(main, profile.class);
        String message = ShadowToast.getTextOfLatestToast();
        // The toast is passed as the assertion message so a failure shows the actual text; only
        // its start and end are checked, so the middle can vary.
        assertTrue(message, message.startsWith("Your account is activated.")
                && message.endsWith("Please pay 30 JOD in cash at our office."));
    }

    @Test
    public void emptyAndWrongCodeAreShown() {
        MainActivity main = ProfileTest.logIn("793333333", "secret3");
        View form = waitForFragment(main, Activation.class).getView();
        click(form, R.id.submit_btn_write_to_us);
        // The empty submission is refused on the field without a request.
        assertEquals("Required", ProfileTest.error(form, R.id.activation_code_edit_text));
        ProfileTest.type(form, R.id.activation_code_edit_text, "1234");
        click(form, R.id.submit_btn_write_to_us);
        waitForToast("The activation code is wrong");
        // After a wrong code the form stays on screen so the member can try again.
        assertTrue(shown(main) instanceof Activation);
    }

    @Test
    public void serverErrorClosesTheProgressDialog() throws Exception {
        MainActivity main = ProfileTest.logIn("793333333", "secret3");
        View form = waitForFragment(main, Activation.class).getView();
        // The fault is set before submitting so that the activation request is the one that fails.
        service.fault("WS_UserActivation", 500, "Server error");
        ProfileTest.type(form, R.id.activation_code_edit_text, "4821");
        click(form, R.id.submit_btn_write_to_us);
        waitForReplies();
        assertFalse(dialogShown());
    }

    @Test
    public void leavingBeforeTheReplyDoesNotCrash() throws Exception {
        MainActivity main = ProfileTest.logIn("793333333", "secret3");
        View form = waitForFragment(main, Activation.class).getView();
        ProfileTest.type(form, R.id.activation_code_edit_text, "1234");
        // The click goes straight to performClick, without the test helper, so the request is
        // still pending when the member navigates to Home.
        form.findViewById(R.id.submit_btn_write_to_us).performClick();
        main.findViewById(R.id.home_navigation).performClick();
        // Pending transactions are run so HomeFragment is already in place before the late reply
        // is delivered.
        main.getSupportFragmentManager().executePendingTransactions();
        waitForReplies();
        assertTrue(shown(main) instanceof HomeFragment);
    }
}
