/*
 * Exercises member sign-up from the login screen: filling the form for Jordan, picking a
 * membership and payment type, and what follows submitting. openRegister() fills every field and
 * waits for all replies, because the payment types arriving late would clear a payment choice made
 * earlier. pick() and chooseMembership() retry their taps until the lists loaded from the server
 * contain the wanted item, and RenewTest reuses both. Other tests set faults on single service
 * operations and check that the progress dialog closes, or that leaving the form before a reply
 * arrives does not crash.
 */
package com.ralrilor.avenues.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrilor.avenues.AppTestSupport;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTestSupport {

    /**
     * Set by openRegister() or by the test itself, so the tests can look up fragments and press
     * back.
     */
    private MainActivity main;

    /** Taps the drop-down and, once its list has arrived, the item. */
    static void pick(View root, int id, String item) {
        // Each attempt opens the drop-down afresh, because its items come from a reply that may
        // not have arrived yet.
        waitFor(() -> {
            root.findViewById(id).performClick();
            idle();
            AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
            List<CharSequence> items = Arrays.asList(shadowOf(list).getItems());
            if (!items.contains(item)) {
                // An incomplete list is dismissed so that the next attempt's click opens a new
                // dialog and reads fresh items.
                list.dismiss();
                return false;
            }
            // The item is chosen by its index in the shown list; if the text occurs twice, the
            // first match is taken.
            shadowOf(list).clickOnItem(items.indexOf(item));
            idle();
            return true;
        });
    }

    /** Taps the membership row and, once the types have arrived, the option in the dialog. */
    static void chooseMembership(View root, int id, String option) {
        waitFor(() -> {
            root.findViewById(id).performClick();
            idle();
            // Only the option's presence is checked here; it is clicked after the wait, once the
            // dialog holds the loaded types.
            return dialogTexts().contains(option);
        });
        View row = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option);
        // Climbs from the matching TextView to the RecyclerView's direct child, so the click goes
        // to the row item rather than the inner text. If the text is not inside a RecyclerView,
        // the loop ends with a NullPointerException.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle();
    }

    /**
     * A depth-first search that returns the first view in child order whose text equals the given
     * string, or null when none does; contentEquals lets styled text match.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Fills the form for Jordan and waits until its payment types are in, since their arrival clears the payment choice. */
    private View openRegister() throws Exception {
        chooseCountry("-1");
        main = startMain(new Intent());
        click(ProfileTest.openLogin(main), R.id.sign_up_relative_layout);
        View form = waitForFragment(main, Register.class).getView();
        pick(form, R.id.drop_down_country_user_register, "Jordan");
        ProfileTest.type(form, R.id.name_edit_text_user_register, "Rami Nasser");
        ProfileTest.type(form, R.id.phone_number_edit_text_user_register, "794444444");
        ProfileTest.type(form, R.id.email_edit_text_user_register, "rami@example.com");
        ProfileTest.type(form, R.id.password_edit_text_user_register, "rami123");
        ProfileTest.type(form, R.id.confirm_password_edit_text_user_register, "rami123");
        // Waiting for every reply here lets the payment types arrive before any test picks a
        // payment, since their arrival clears that choice.
        waitForReplies();
        return form;
    }

    @Test
    public void freeMembershipIsActivatedAndMemberLogsIn() throws Exception {
        View form = openRegister();
        chooseMembership(form, R.id.member_ship_relative_layout, "1 month trial");
        // A free trial needs no payment, so the payment drop-down is expected to be hidden.
        assertEquals(View.GONE, form.findViewById(R.id.drop_down_payment_user_register).getVisibility());
        click(form, R.id.submit_btn_write_to_us);
        View login = waitForFragment(main, profile.class).getView();
        // Only the start of the message is fixed, because the membership end date it goes on to
        // show is not.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your account is activated. Your membership is valid until "));
        ProfileTest.type(login, R.id.user_name_or_email_edit_text, "794444444");
        ProfileTest.type(login, R.id.password_edit_text, "rami123");
        click(login, R.id.login_btn);
        waitForText(waitForFragment(main, QrFragment.class).getView(), "Basic - 1 month trial");
    }

    @Test
    public void bankPaymentOpensPaymentPage() throws Exception {
        View form = openRegister();
        chooseMembership(form, R.id.member_ship_relative_layout, "1 year");
        pick(form, R.id.drop_down_payment_user_register, "Bank card");
        click(form, R.id.submit_btn_write_to_us);
        WebFragment page = waitForFragment(main, WebFragment.class);
        // A bank card payment opens the web page with a pay link for the new user, instead of
        // returning to login.
        assertTrue(page.getArguments().getString("Url").contains("/pay?user="));
        main.onBackPressed();
        form = waitForFragment(main, Register.class).getView();
        waitForReplies();
        click(form, R.id.drop_down_country_user_register);
        // After coming back, the country list must hold exactly its two entries, so loading it
        // again does not add them a second time.
        assertEquals(Arrays.asList("Jordan", "Oman"), Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
    }

    @Test
    public void wrongPhoneLengthAndTakenMobileAreShown() throws Exception {
        View form = openRegister();
        chooseMembership(form, R.id.member_ship_relative_layout, "1 month trial");
        ProfileTest.type(form, R.id.phone_number_edit_text_user_register, "79444");
        click(form, R.id.submit_btn_write_to_us);
        // Five digits trip the length rule before any request is sent; the message states the nine
        // digits required.
        assertEquals("The phone number must have this many digits: 9", ProfileTest.error(form, R.id.phone_number_edit_text_user_register));
        // This number belongs to an existing member, the one QrFragmentTest logs in with, so the
        // server refuses it.
        ProfileTest.type(form, R.id.phone_number_edit_text_user_register, "791111111");
        click(form, R.id.submit_btn_write_to_us);
        waitForToast("This mobile number or email is already registered");
        // A refused registration leaves the user on the form.
        assertTrue(shown(main) instanceof Register);
    }

    @Test
    public void countriesFailingCloseTheProgressDialog() throws Exception {
        service.fault("WS_GetCountry", 500, "Server error");
        chooseCountry("-1");
        main = startMain(new Intent());
        click(ProfileTest.openLogin(main), R.id.sign_up_relative_layout);
        waitForFragment(main, Register.class);
        waitForReplies();
        // With the country list failing there is nothing to pick, so only the progress dialog's
        // state is checked.
        assertFalse(dialogShown());
    }

    /** Without payment types the progress dialog closes, and a paid membership can still be chosen. */
    @Test
    public void membershipChosenWithoutPaymentTypes() throws Exception {
        service.fault("WS_GetPaymentTypeByCountry", 500, "Server error");
        View form = openRegister();
        assertFalse(dialogShown());
        chooseMembership(form, R.id.member_ship_relative_layout, "1 year");
        // The chosen membership is shown on the form even though no payment types were loaded.
        assertTrue(texts(form).contains("1 year"));
    }

    /** An error status for the activation, then for the registration itself, closes the progress dialog. */
    @Test
    public void serverErrorsCloseTheProgressDialog() throws Exception {
        View form = openRegister();
        chooseMembership(form, R.id.member_ship_relative_layout, "1 month trial");
        // The activation fault is set only after the form is filled, so the earlier loads are
        // unaffected.
        service.fault("WS_UserActivation", 500, "Server error");
        click(form, R.id.submit_btn_write_to_us);
        waitForReplies();
        assertFalse(dialogShown());
        service.fault("WS_PostMemberShipRequest", 500, "Server error");
        click(form, R.id.submit_btn_write_to_us);
        waitForReplies();
        assertFalse(dialogShown());
    }

    @Test
    public void leavingBeforeTheReplyDoesNotCrash() throws Exception {
        View form = openRegister();
        chooseMembership(form, R.id.member_ship_relative_layout, "1 month trial");
        ProfileTest.type(form, R.id.phone_number_edit_text_user_register, "791111111");
        // performClick is used instead of the click helper, and back is pressed at once, so the
        // reply arrives after the form has left the screen.
        form.findViewById(R.id.submit_btn_write_to_us).performClick();
        main.onBackPressed();
        waitForReplies();
        assertTrue(shown(main) instanceof profile);
    }
}
