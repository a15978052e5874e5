/*
 * Drives the profile tab of MainActivity and checks the three outcomes of the subscription check
 * it runs. A valid member reaches QrFragment, and an expired member gets a
 * CheckSubscriptionFragment dialog whose update button leads to Renew. Every failed check leaves
 * no progress dialog behind. Each test first calls chooseCountry with a different value, and that
 * value decides which outcome the check reaches.
 */
package com.ralrilor.avenues.Utills;

import android.content.Intent;
import android.view.View;

import com.ralrilor.avenues.AppTestSupport;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.R;
import com.ralrilor.avenues.fragments.CheckSubscriptionFragment;
import com.ralrilor.avenues.fragments.QrFragment;
import com.ralrilor.avenues.fragments.Renew;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The subscription check that the profile tab runs for a member. */
public class HelperTest extends AppTestSupport {

    @Test
    public void validMemberSeesCard() {
        chooseCountry("1");
        MainActivity main = startMain(new Intent());
        click(main, R.id.profile_navigation);
        waitForFragment(main, QrFragment.class);
    }

    @Test
    public void expiredMemberIsAskedToRenew() {
        chooseCountry("2");
        MainActivity main = startMain(new Intent());
        click(main, R.id.profile_navigation);
        // The dialog fragment is added under the empty tag and only after the reply arrives, so
        // the lookup is polled until the fragment is there.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("") instanceof CheckSubscriptionFragment);
        View dialog = main.getSupportFragmentManager().findFragmentByTag("").getView();
        // (?s) lets the trailing .* run across the dialog's later lines, and the date is matched
        // only as digits, so any end date passes.
        assertTrue(texts(dialog).matches("(?s)Your membership ended on \\d+/\\d+/\\d{4}\\. Renew it to use your card\\..*"));
        click(dialog, R.id.update_btn_check_subscription);
        waitForText(waitForFragment(main, Renew.class).getView(), "Gold - 1 year");
    }

    /** An answer neither valid nor to renew (an account not yet activated), a server error, a broken reply. */
    @Test
    public void failedCheckClosesTheProgress() throws Exception {
        chooseCountry("3");
        checkClosesTheProgress();
        // Each fault replaces the next reply to the subscription check, first with an error status
        // and then with a 200 reply whose body is not JSON.
        service.fault("WS_checkSubscription", 500, "Server error");
        checkClosesTheProgress();
        service.fault("WS_checkSubscription", 200, "<string xmlns=\"http://tempuri.org/\">oops</string>");
        checkClosesTheProgress();
    }

    /**
     * A fresh MainActivity is started for each case, and waiting for replies before the click lets
     * start-up calls finish, so the dialog check covers only the subscription request.
     */
    private void checkClosesTheProgress() throws Exception {
        MainActivity main = startMain(new Intent());
        waitForReplies();
        click(main, R.id.profile_navigation);
        waitForReplies();
        assertFalse(dialogShown());
    }
}
