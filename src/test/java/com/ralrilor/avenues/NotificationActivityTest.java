/*
 * Checks the path from a tapped notification: NotificationActivity passes the message on to
 * MainActivity and finishes, then MainActivity shows the general text on home or opens the named
 * shop's details.
 */
package com.ralrilor.avenues;

import android.content.Intent;

import com.ralrilor.avenues.fragments.HomeFragment;
import com.ralrilor.avenues.fragments.shopDetails;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationActivityTest extends AppTestSupport {

    /** Opens a notification the way its tap does and returns the MainActivity it leads to. */
    private static MainActivity open(String view, String id, String text) {
        // Saves a guest in country 1 so MainActivity starts without asking for a country.
        chooseCountry("-1");
        Intent tapped = new Intent(context(), NotificationActivity.class).putExtra("idKey", true)
                .putExtra("messageData", view).putExtra("messageId", id).putExtra("messageTxtForGeneral", text);
        NotificationActivity relay = Robolectric.buildActivity(NotificationActivity.class, tapped).setup().get();
        // The relay finishes at once; its started intent is what MainActivity is built from.
        assertTrue(relay.isFinishing());
        return startMain(shadowOf(relay).getNextStartedActivity());
    }

    @Test
    public void generalMessageShowsItsTextOnHome() {
        MainActivity main = open("general", "7", "Double discounts this weekend");
        waitForFragment(main, HomeFragment.class);
        // A general message shows its text in a dialog over the home screen.
        assertTrue(dialogTexts().contains("Double discounts this weekend"));
    }

    @Test
    public void shopMessageOpensShopDetails() throws Exception {
        MainActivity main = open("NewShopDetails", "2", null);
        // The shop name comes from the server reply for id "2".
        waitForText(waitForFragment(main, shopDetails.class).getView(), "Sea Breeze Cafe");
        waitForReplies();
        click(main, R.id.home_navigation);
        // After the shop's requests finish, the home tab must still replace the details screen.
        waitForFragment(main, HomeFragment.class);
    }
}
