/*
 * Exercises the profile update screen reached from the member's QR tab: email validation and save,
 * a password change and its two failures, logout to a guest, and leaving before replies.
 * openUpdate logs in member 1 and waits for the nationality spinner to show the saved value, which
 * the tests take as the form being filled. changePassword drives the dialog and returns its view
 * so field errors can be read from it.
 */
package com.ralrilor.avenues.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.ralrilor.avenues.AppTestSupport;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class updateTest extends AppTestSupport {

    /**
     * Set by openUpdate; the logout and leaving tests read it after that call.
     */
    private MainActivity main;

    private View openUpdate() {
        main = ProfileTest.logIn("791111111", "secret1");
        click(waitForFragment(main, QrFragment.class).getView(), R.id.update);
        View form = waitForFragment(main, update.class).getView();
        Spinner nationality = form.findViewById(R.id.nationality_spinner);
        // Polls until the spinner shows the member's saved nationality, the last thing to arrive
        // when the form loads.
        waitFor(() -> "Jordanian".equals(nationality.getSelectedItem()));
        return form;
    }

    /** Opens the change-password dialog, fills it and taps save. */
    private static View changePassword(View form, String old, String fresh, String confirm) {
        click(form, R.id.reset_password_relative_layout);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ProfileTest.type(dialog, R.id.old_password_edit_text, old);
        ProfileTest.type(dialog, R.id.new_password_edit_text, fresh);
        ProfileTest.type(dialog, R.id.confirm_password_edit_text, confirm);
        click(dialog, R.id.save_btn_change_password);
        return dialog;
    }

    @Test
    public void memberUpdatesEmail() {
        View form = openUpdate();
        // The saved profile fills name, phone, email and birth date in that order.
        assertTrue(texts(form).contains("Sara Haddad\n791111111\nsara@example.com\n16/7/1990\n"));
        ProfileTest.type(form, R.id.email_edit_text, "sara@");
        click(form, R.id.update);
        // The email is checked on the device, before any request is sent.
        assertEquals("Email is invalid", ProfileTest.error(form, R.id.email_edit_text));
        ProfileTest.type(form, R.id.email_edit_text, "sara.h@example.com");
        click(form, R.id.update);
        waitForToast("Sucess");
        // A successful update also stores the new email in preferences.
        assertEquals("sara.h@example.com", prefs().getString("Usersemail", ""));
    }

    @Test
    public void memberChangesPassword() {
        changePassword(openUpdate(), "secret1", "secret9", "secret9");
        waitForToast("Your password has been changed");
    }

    @Test
    public void mismatchAndWrongOldPasswordAreShown() {
        View form = openUpdate();
        View dialog = changePassword(form, "secret1", "secret9", "secret8");
        // The mismatch is caught locally and shown on the new-password field; dismissing lets the
        // next changePassword open a fresh dialog that getLatestDialog finds.
        assertEquals("Passwords do not match", ProfileTest.error(dialog, R.id.new_password_edit_text));
        ShadowDialog.getLatestDialog().dismiss();
        changePassword(form, "secret0", "secret9", "secret9");
        // A wrong old password can only be found by the server's reply, so this waits for a toast.
        waitForToast("The old password is wrong");
    }

    @Test
    public void memberLogsOutAndIsAGuest() {
        click(openUpdate(), R.id.logout_btn);
        // Logout makes the user a guest by writing -1, then restarts MainActivity.
        assertEquals("-1", prefs().getString("UserID", ""));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Starts the new activity from the intent the old one sent, as the system would.
        MainActivity guest = startMain(next);
        waitForFragment(guest, HomeFragment.class);
        click(guest, R.id.profile_navigation);
        waitForFragment(guest, profile.class);
    }

    /** Back before the saved profile arrives, then before the nationalities arrive. */
    @Test
    public void leavingBeforeTheRepliesDoesNotCrash() throws Exception {
        // The tap sends the save request, and back is pressed before it is answered.
        openUpdate().findViewById(R.id.update).performClick();
        main.onBackPressed();
        waitForReplies();
        // Opens the update screen again and leaves once its transaction has run, before the
        // nationality reply comes.
        waitForFragment(main, QrFragment.class).getView().findViewById(R.id.update).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        main.onBackPressed();
        waitForReplies();
        waitForFragment(main, QrFragment.class);
    }
}
