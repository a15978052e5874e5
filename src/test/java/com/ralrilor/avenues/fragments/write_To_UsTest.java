/*
 * Tests the contact form opened from settings: local email validation, a successful send that
 * returns to settings, a server error that must close the progress dialog, and leaving before the
 * reply. openFilledForm starts as a guest and fills all five fields with valid values, so each
 * test changes only what it checks.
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

public class write_To_UsTest extends AppTestSupport {

    /**
     * Set by openFilledForm; tests read it after that call.
     */
    private MainActivity main;

    /** Opens the contact form from the settings tab and fills it with a valid message. */
    private View openFilledForm() {
        chooseCountry("-1");
        main = startMain(new Intent());
        click(main, R.id.setting_navigation);
        click(waitForFragment(main, SettingFragment.class).getView(), R.id.contact_us_text_view_setting);
        View form = waitForFragment(main, write_To_Us.class).getView();
        type(form, R.id.name_value_edit_text_write_to_us, "Sara Haddad");
        type(form, R.id.phone_number_value_edit_text_write_to_us, "791111111");
        type(form, R.id.email_edit_text_write_to_us, "sara@example.com");
        type(form, R.id.subject_edit_text_user_write_to_us, "Opening hours");
        type(form, R.id.message_edit_text_write_to_us, "Is Olive Grill open on Fridays?");
        return form;
    }

    @Test
    public void invalidEmailThenMessageSent() {
        View form = openFilledForm();
        type(form, R.id.email_edit_text_write_to_us, "sara@");
        click(form, R.id.submit_btn_write_to_us);
        // The invalid email is flagged on its field without sending anything.
        assertEquals("Email is invalid", ((EditText) form.findViewById(R.id.email_edit_text_write_to_us)).getError().toString());

        type(form, R.id.email_edit_text_write_to_us, "sara@example.com");
        click(form, R.id.submit_btn_write_to_us);
        waitForToast("Sucess");
        // After a successful send the form closes back to settings.
        waitForFragment(main, SettingFragment.class);
    }

    @Test
    public void serverErrorClosesTheProgressDialog() throws Exception {
        View form = openFilledForm();
        // The fault is set after the form opens and before submit, so only the contact post fails.
        service.fault("WS_PostContactUsRequest", 500, "Server error");
        click(form, R.id.submit_btn_write_to_us);
        waitForReplies();
        assertFalse(dialogShown());
    }

    @Test
    public void leavingBeforeTheReplyDoesNotCrash() throws Exception {
        View form = openFilledForm();
        // Submits and presses back at once, so the reply arrives after the form has gone.
        form.findViewById(R.id.submit_btn_write_to_us).performClick();
        main.onBackPressed();
        waitForReplies();
        assertTrue(shown(main) instanceof SettingFragment);
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }
}
