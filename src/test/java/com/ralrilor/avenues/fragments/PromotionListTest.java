/*
 * Checks the promotion list screen against the test service's three promotions: opened from the
 * home icon, after a server error, and from a tapped push notification. Each check reads the
 * promotions the fragment holds through reflection and compares their image file names in order.
 * The notification case runs the relay activity first and starts the main activity with the intent
 * it passes on. The list is then expected to open with the notified promotion at the top.
 */
package com.ralrilor.avenues.fragments;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ralrilor.avenues.Adapters.promotionModelRecycler;
import com.ralrilor.avenues.AppTestSupport;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.NotificationActivity;
import com.ralrilor.avenues.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class PromotionListTest extends AppTestSupport {

    /** Waits for the three promotion rows and returns their image names in the order shown. */
    private static List<String> images(PromotionList list) throws Exception {
        RecyclerView rows = list.getView().findViewById(R.id.Recycler);
        waitFor(() -> rows.getChildCount() == 3);
        // The list is private to the fragment, so it is read through reflection; renaming the
        // field breaks every test here.
        Field shown = PromotionList.class.getDeclaredField("originalList");
        shown.setAccessible(true);
        List<String> images = new ArrayList<>();
        for (Object row : (List<?>) shown.get(list)) {
            String url = ((promotionModelRecycler) row).promotionLogo;
            // Keeps what follows the last slash, so a logo URL ending in "/promo-1.png" yields
            // "promo-1.png"; a URL with no slash gives lastIndexOf -1 and the whole string is
            // kept.
            images.add(url.substring(url.lastIndexOf('/') + 1));
        }
        return images;
    }

    @Test
    public void promotionIconListsAllPromotions() throws Exception {
        chooseCountry("-1");
        MainActivity main = startMain(new Intent());
        click(waitForFragment(main, HomeFragment.class).getView(), R.id.promotion_icon);
        assertEquals(List.of("promo-1.png", "promo-2.png", "promo-3.png"), images(waitForFragment(main, PromotionList.class)));
    }

    @Test
    public void serverErrorClosesTheProgress() throws Exception {
        service.fault("WS_GetPromotionList", 500, "Server error");
        chooseCountry("-1");
        MainActivity main = startMain(new Intent());
        click(waitForFragment(main, HomeFragment.class).getView(), R.id.promotion_icon);
        waitForFragment(main, PromotionList.class);
        waitForReplies();
        // Only the progress dialog's state is checked, because a failed fetch leaves no rows to
        // wait for.
        assertFalse(dialogShown());
    }

    @Test
    public void notifiedPromotionComesFirst() throws Exception {
        chooseCountry("-1");
        // The extras mimic a promotion notification whose id is "3", which is why promo-3 is
        // expected first and the other two keep their order.
        Intent tapped = new Intent(context(), NotificationActivity.class).putExtra("idKey", true)
                .putExtra("messageData", "newPromotion").putExtra("messageId", "3");
        NotificationActivity relay = Robolectric.buildActivity(NotificationActivity.class, tapped).setup().get();
        // The relay activity does not show the list itself; the intent it starts is taken from its
        // shadow and used to launch the main activity.
        MainActivity main = startMain(shadowOf(relay).getNextStartedActivity());
        assertEquals(List.of("promo-3.png", "promo-1.png", "promo-2.png"), images(waitForFragment(main, PromotionList.class)));
    }
}
