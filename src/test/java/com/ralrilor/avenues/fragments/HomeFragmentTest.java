/*
 * Exercises HomeFragment: the category, newest and picks lists load; the country logo opens
 * CountryList; "see all" switches to the shop tab; and the first visit asks about push
 * notifications. It also checks that slides open a link or a shop by type, that a failure anywhere
 * in the home request chain clears the progress dialog, and that a video promotion shows the play
 * picture. Several tests use service.fault with a 200 status to feed hand-written replies.
 */
package com.ralrilor.avenues.fragments;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.slider.library.SliderLayout;
import com.ralrilor.avenues.AppTestSupport;
import com.ralrilor.avenues.CountryList;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTestSupport {

    @Test
    public void homeShowsCategoriesNewestAndPicksAndItsLinks() {
        chooseCountry("-1");
        MainActivity main = startMain(new Intent());
        View home = waitForFragment(main, HomeFragment.class).getView();
        waitForText(home, "Restaurants");
        waitForText(home, "Glow Spa");
        waitForText(home, "Urban Threads");
        click(home, R.id.countery_logo);
        // The logo starts another activity, so it is checked through the next intent the activity
        // started, not through a fragment.
        assertEquals(CountryList.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.see_all_text_view_home_layout);
        waitForFragment(main, ShopFragment.class);
        // "See all" also moves the bottom navigation selection to the shop tab, so the two stay in
        // step.
        assertEquals(R.id.shop_navigation, ((BottomNavigationView) main.findViewById(R.id.home_nav)).getSelectedItemId());
    }

    @Test
    public void firstVisitAsksForPushNotifications() {
        // Only getLocation is set and chooseCountry is not called, which leaves the first-visit
        // state in place so the push question appears.
        prefs().edit().putString("getLocation", "1").apply();
        MainActivity main = startMain(new Intent());
        waitForFragment(main, HomeFragment.class);
        ShadowAlertDialog ask = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(main.getString(R.string.push_notifiction_message), ask.getTitle().toString());
        // Choosing the first item turns push notifications on and records isFirstTimeLogin as 1,
        // so the question is not asked again.
        ask.clickOnItem(0);
        assertTrue(prefs().getBoolean("pushNotificationState", false));
        assertEquals(1, prefs().getInt("isFirstTimeLogin", 0));
    }

    @Test
    public void slideOfTypeTwoOpensLinkAndTypeOneOpensShop() {
        chooseCountry("-1");
        MainActivity main = startMain(new Intent());
        SliderLayout slider = waitForFragment(main, HomeFragment.class).getView().findViewById(R.id.slider);
        waitFor(() -> slider.getCurrentSlider() != null);
        // Auto cycling is stopped so the slider cannot move between setting the position and
        // tapping it.
        slider.stopAutoCycle();
        // In the seeded data the slide at position 1 is a link slide, which opens an ACTION_VIEW
        // intent, and position 0 is a shop slide, which opens shop details.
        slider.setCurrentPosition(1);
        tapSlide(slider);
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("https://offers.example/summer"), link.getData());
        slider.setCurrentPosition(0);
        tapSlide(slider);
        waitForText(waitForFragment(main, shopDetails.class).getView(), "Olive Grill");
    }

    /** A server error at any step of the home chain takes the progress away. */
    @Test
    public void serverErrorsCloseTheProgress() throws Exception {
        chooseCountry("-1");
        // Each home request is failed in turn with a fresh activity, and the request name is the
        // assertion message so a failure names the step.
        for (String op : new String[]{"WS_GetMerchantPickForYou", "WS_GetMerchantRecentlyJoin", "WS_GetCategory"}) {
            service.fault(op, 500, "Server error");
            waitForFragment(startMain(new Intent()), HomeFragment.class);
            waitForReplies();
            assertFalse(op, dialogShown());
        }
    }

    /** A first promotion marked as a video shows the play picture alone. */
    @Test
    public void videoPromotionShowsThePlayPicture() {
        // The first promotion's mainimage is the word video, and the second has an ordinary image.
        service.fault("WS_GetPromotionHome", 200, "<string xmlns=\"http://tempuri.org/\">{\"Promotion\":["
                + "{\"id\":\"1\",\"type\":\"1\",\"merchantid\":\"1\",\"link\":\"\",\"mainimage\":\"video\"},"
                + "{\"id\":\"2\",\"type\":\"1\",\"merchantid\":\"2\",\"link\":\"\",\"mainimage\":\"promo-2.png\"}]}</string>");
        chooseCountry("-1");
        SliderLayout slider = waitForFragment(startMain(new Intent()), HomeFragment.class).getView().findViewById(R.id.slider);
        waitFor(() -> slider.getCurrentSlider() != null);
        // The shown slide uses the fixed play picture, not anything taken from the promotion's own
        // fields.
        assertEquals("https://image.ibb.co/bV6Ask/playvideo.jpg", slider.getCurrentSlider().getUrl());
    }

    /**
     * Taps the first child of the slider's pager and then idles so the navigation the tap starts
     * has run before the caller checks it.
     */
    private static void tapSlide(SliderLayout slider) {
        ((ViewGroup) slider.findViewById(R.id.daimajia_slider_viewpager)).getChildAt(0).performClick();
        idle();
    }

    /** In Oman, Muscat Bites has no discount; its row, reused for Desert Rose Boutique, shows 10 %. */
    @Test
    public void reusedRowShowsTheDiscountOfItsNewShop() throws Exception {
        chooseCountry("-1");
        // The location is changed after chooseCountry so this run loads the Oman data used in the
        // reply below.
        prefs().edit().putString("getLocation", "2").apply();
        service.fault("WS_GetMerchantPickForYou", 200, "<string xmlns=\"http://tempuri.org/\">{\"Result\":\"Sucess\",\"Merchant\":["
                + "{\"id\":\"6\",\"nameenglish\":\"Muscat Bites\",\"categorynameen\":\"Restaurants\",\"firstdiscountvalue\":\"\"},"
                + "{\"id\":\"5\",\"nameenglish\":\"Desert Rose Boutique\",\"categorynameen\":\"Fashion\",\"firstdiscountvalue\":\"10\"}]}</string>");
        View home = waitForFragment(startMain(new Intent()), HomeFragment.class).getView();
        waitForReplies();
        // Both the newest list and the picks list are checked with the same two shops, and the
        // badge text collected by texts() ends with a newline.
        assertEquals("10 %\n", reuseFirstRowForSecond(home.findViewById(R.id.newest_rv), R.id.discount_text_view_newest));
        assertEquals("10 %\n", reuseFirstRowForSecond(home.findViewById(R.id.our_pick_rv), R.id.discount_our_picks_text_view));
    }

    /**
     * Builds one row, binds position 0 (no discount) and then position 1 into that same row, and
     * returns the badge text. This shows that binding the second shop replaces whatever the first
     * shop left in the badge.
     */
    private static String reuseFirstRowForSecond(android.support.v7.widget.RecyclerView list, int badge) {
        android.support.v7.widget.RecyclerView.Adapter adapter = list.getAdapter();
        android.support.v7.widget.RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        return texts(row.itemView.findViewById(badge));
    }
}
