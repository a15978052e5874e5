/*
 * Follows an expired member, whose login opens the renewal form, through a bank payment that comes
 * back unpaid and then a cash renewal for a longer membership. The unpaid bank attempt has to
 * return the user to a working form, and the cash renewal has to end on the login screen with a
 * payment message. Logging in again must then show the new membership on the card.
 */
package com.ralrilor.avenues.fragments;

import android.view.View;

import com.ralrilor.avenues.AppTestSupport;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;

public class RenewTest extends AppTestSupport {

    /** A bank renewal that the payment page reports unpaid leaves the form able to renew by cash. */
    @Test
    public void expiredMemberRenewsByCashAfterUnpaidBankAndSeesCard() {
        // This member's membership has expired, so logging in lands on the renewal form, not the
        // card.
        MainActivity main = ProfileTest.logIn("792222222", "secret2");
        View form = waitForFragment(main, Renew.class).getView();
        RegisterTest.pick(form, R.id.drop_down_payment_renew, "Bank card");
        click(form, R.id.submit_btn_renew);
        // Reporting "fail" from the payment page's console marks the bank payment unpaid and
        // returns to the form.
        WebFragmentTest.console(waitForFragment(main, WebFragment.class), "fail");
        form = waitForFragment(main, Renew.class).getView();
        // The unpaid attempt must leave the current membership shown on the form.
        waitForText(form, "Gold - 1 year");
        RegisterTest.pick(form, R.id.drop_down_payment_renew, "Cash");
        RegisterTest.chooseMembership(form, R.id.member_ship_linear_layout_renew, "2 years");
        waitForText(form, "Gold - 2 years");
        click(form, R.id.submit_btn_renew);
        View login = waitForFragment(main, profile.class).getView();
        String message = ShadowToast.getTextOfLatestToast();
        // Only the start and end of the message are checked because the middle varies; the message
        // itself is passed so a failure shows the actual text.
        assertTrue(message, message.startsWith("Your membership is renewed.") && message.endsWith("Please pay 50 JOD in cash at our office."));
        ProfileTest.type(login, R.id.user_name_or_email_edit_text, "792222222");
        ProfileTest.type(login, R.id.password_edit_text, "secret2");
        click(login, R.id.login_btn);
        waitForText(waitForFragment(main, QrFragment.class).getView(), "Gold - 2 years");
    }
}
