/*
 * Covers the shop details screen: data, photos, addresses and related shops, favourites for
 * members and guests, sharing, calling after a permission grant, terms, directions, social links,
 * and leaving before the reply. open reaches the screen through the shop tab as a given user,
 * where -1 is a guest. Other tests open it through the notification extras idKey,
 * messageData=NewShopDetails and messageId. Either way main holds the activity and details the
 * root view, which favourite and slides read. service.fault swaps one web method's reply for a
 * chosen status and body.
 */
package com.ralrilor.avenues.fragments;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.ralrilor.avenues.AppTestSupport;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class shopDetailsTest extends AppTestSupport {
    /**
     * Set by open or by the test itself before favourite, slides or any details lookup.
     */
    private MainActivity main;
    private View details;

    @Test
    public void showsDataPhotosAddressesAndMoreForYou() {
        open("-1", "Olive Grill");
        String shown = texts(details);
        // Category and discount print on consecutive lines, and a related shop shows in the
        // more-for-you list.
        assertTrue(shown, shown.contains("Restaurants\n20 %\n") && shown.contains("Sea Breeze Cafe"));
        // The real count ignores the adapter's endless repetition, so 2 means two photos in the
        // reply.
        assertEquals(2, slides());
        // The map shows a marker titled with the address's city.
        waitForText(details.findViewById(R.id.mapView), "Amman");
        click(details, R.id.web_icon);
        // The web icon hands the shop's site to WebFragment as its Url argument.
        assertEquals("https://olivegrill.example", waitForFragment(main, WebFragment.class).getArguments().getString("Url"));
    }

    @Test
    public void unknownShopShowsNoData() {
        chooseCountry("-1");
        // A shop ID with no data behind it must end in the no-data toast rather than an empty
        // screen.
        startMain(new Intent().putExtra("idKey", true).putExtra("messageData", "NewShopDetails").putExtra("messageId", "99"));
        waitForToast("No data found");
    }

    @Test
    public void memberTogglesFavouriteOfTheShopFromMoreForYou() {
        open("1", "Sea Breeze Cafe");
        ShopFragmentTest.tap(details.findViewById(R.id.more_for_you_recycler_shop_details), "Olive Grill");
        waitForText(details.findViewById(R.id.shop_name_text_view_shop_details), "Olive Grill");
        // Gold tint means the shop is a favourite of this member, black that it is not.
        assertEquals(tint(R.color.gold_color), favourite().getColorFilter());

        click(details, R.id.favourite_image_view_shop_details);
        // Each toggle sends a request and reloads the shop, so settle waits for its progress
        // dialog to close before the tint is read.
        settle();
        assertEquals(tint(R.color.black), favourite().getColorFilter());
        click(details, R.id.favourite_image_view_shop_details);
        settle();
        assertEquals(tint(R.color.gold_color), favourite().getColorFilter());
        // After two reloads the screen still shows the same shop and its two photos.
        assertEquals("Olive Grill\n", texts(details.findViewById(R.id.shop_name_text_view_shop_details)));
        assertEquals(2, slides());

        // Moving to another shop must show that shop's own favourite state, not the tint left by
        // the one before.
        ShopFragmentTest.tap(details.findViewById(R.id.more_for_you_recycler_shop_details), "Sea Breeze Cafe");
        waitForText(details.findViewById(R.id.shop_name_text_view_shop_details), "Sea Breeze Cafe");
        assertEquals(tint(R.color.black), favourite().getColorFilter());
    }

    @Test
    public void guestFavouriteGoesToProfile() {
        open("-1", "Olive Grill");
        click(details, R.id.favourite_image_view_shop_details);
        // A guest cannot favourite, so the tap moves to the profile screen and selects the profile
        // tab.
        waitForFragment(main, profile.class);
        assertEquals(R.id.profile_navigation, MainActivity.bottomNavigationView.getSelectedItemId());
    }

    @Test
    public void sharesCallsAfterAllowAndShowsTerms() {
        open("-1", "Olive Grill");
        click(details, R.id.share_image_view_shop_details);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("20% off at Olive Grill with the club card ", text.getStringExtra(Intent.EXTRA_TEXT));

        click(details, R.id.call_icon);
        // The call icon asks for CALL_PHONE first; granting it and replaying the result with the
        // same request code is what starts the dialer.
        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:064000001", dial.getDataString());

        click(details, R.id.terms_and_condition_relative_layout);
        WebFragment terms = waitForFragment(main, WebFragment.class);
        WebView page = terms.getView().findViewById(R.id.web_view_fragment);
        // Terms are loaded as inline HTML through loadDataWithBaseURL, wrapped in a body element.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<body><p>One card per table.</p></body>"));
    }

    @Test
    public void eachAddressOpensItsOwnDirections() {
        // Location permission is granted up front so the map and directions do not stop at a
        // prompt.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        chooseCountry("-1");
        // The shop's notification opens it, as for a shop that the list does not show yet.
        main = startMain(new Intent().putExtra("idKey", true).putExtra("messageData", "NewShopDetails").putExtra("messageId", "3"));
        details = waitForFragment(main, shopDetails.class).getView();
        waitForText(details.findViewById(R.id.mapView), "Amman");
        click(details, R.id.get_direction_relative_layout);
        RecyclerView addresses = details.findViewById(R.id.Recycler_location);
        waitForText(addresses, "Amman");
        // The first address row's button opens directions, with the latitude and longitude joined
        // by an encoded comma (%2C).
        click(addresses.getChildAt(0), R.id.getDirection);
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=31.956%2C35.86",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void replyWithoutAddressesOrFacebookLink() {
        // The faked reply has one merchant with no addresses, no photos, no similar shops and no
        // Facebook link, so the Facebook icon must fall back to the no-data toast.
        service.fault("WS_GetMerchantDeatilsByUserByCountry", 200, "<string xmlns=\"http://tempuri.org/\">{\"Merchant\":"
                + "[{\"isfavourit\":\"0\",\"nameenglish\":\"Olive Grill\"}],\"MerchantSimilar\":[],\"MerchantPhotos\":[]}</string>");
        shadowOf((Application) context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        chooseCountry("-1");
        main = startMain(new Intent().putExtra("idKey", true).putExtra("messageData", "NewShopDetails").putExtra("messageId", "1"));
        details = waitForFragment(main, shopDetails.class).getView();
        waitForText(details.findViewById(R.id.shop_name_text_view_shop_details), "Olive Grill");
        click(details, R.id.facebook_icon_shop_details);
        waitForToast("No data found");
    }

    @Test
    public void snapChatIconOpensTheShopsPage() {
        chooseCountry("-1");
        main = startMain(new Intent().putExtra("idKey", true).putExtra("messageData", "NewShopDetails").putExtra("messageId", "3"));
        details = waitForFragment(main, shopDetails.class).getView();
        waitForText(details.findViewById(R.id.shop_name_text_view_shop_details), "Urban Threads");
        click(details, R.id.snap_chat_shop_details);
        assertEquals("https://snapchat.example/urbanthreads", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void backBeforeTheDetailsArrive() throws Exception {
        chooseCountry("-1");
        main = startMain(new Intent());
        // Built by hand with only a MerchantID argument so it can be popped before its request
        // returns.
        shopDetails shop = new shopDetails();
        Bundle merchant = new Bundle();
        merchant.putString("MerchantID", "1");
        shop.setArguments(merchant);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout, shop).addToBackStack(null).commit();
        // Runs the transaction now so the fragment is attached and its request sent before the
        // pop.
        main.getSupportFragmentManager().executePendingTransactions();
        // Back at once: the details request is answered after the screen is gone.
        main.getSupportFragmentManager().popBackStackImmediate();
        // There is no assertion; the test passes when the late reply is handled without a crash.
        waitForReplies();
    }

    /** Opens the shop from the shop tab's list, as the given user. */
    private void open(String userId, String shop) {
        shadowOf((Application) context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        chooseCountry(userId);
        main = startMain(new Intent());
        click(main, R.id.shop_navigation);
        RecyclerView shops = waitForFragment(main, ShopFragment.class).getView().findViewById(R.id.shops_recycler);
        // Waits until the list shows the shop before tapping it.
        waitForText(shops, shop);
        ShopFragmentTest.tap(shops, shop);
        details = waitForFragment(main, shopDetails.class).getView();
        // The shop name showing confirms the details reply for this shop has been bound.
        waitForText(details.findViewById(R.id.shop_name_text_view_shop_details), shop);
    }

    private ImageView favourite() {
        return details.findViewById(R.id.favourite_image_view_shop_details);
    }

    private static PorterDuffColorFilter tint(int colour) {
        // The tint the screen is expected to apply: the resource colour in SRC_IN mode.
        return new PorterDuffColorFilter(ContextCompat.getColor(context(), colour), PorterDuff.Mode.SRC_IN);
    }

    /** Waits until the progress shown for the last request is gone (a favourite toggle and its reload). */
    private static void settle() {
        // Reads only the latest dialog, so the progress dialog must be the last one shown.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private int slides() {
        ViewPagerEx pager = details.findViewById(R.id.daimajia_slider_viewpager);
        // getRealCount gives the number of photos rather than the adapter's repeated page count.
        return ((InfinitePagerAdapter) pager.getAdapter()).getRealCount();
    }

    /** In Oman, the shop like Olive Grill (Muscat Bites) has no discount; the one like Urban Threads has 10 %. */
    @Test
    public void reusedMoreForYouRowShowsTheDiscount() {
        chooseCountry("-1");
        // Country 2 supplies the related-shop names looked for below.
        prefs().edit().putString("getLocation", "2").apply();
        main = startMain(new Intent().putExtra("idKey", true).putExtra("messageData", "NewShopDetails").putExtra("messageId", "1"));
        shopDetails shop = waitForFragment(main, shopDetails.class);
        RecyclerView more = shop.getView().findViewById(R.id.more_for_you_recycler_shop_details);
        waitForText(more, "Muscat Bites");
        // Loads shop 3 into the same fragment so the list's rows are rebound with new data; the
        // first row must then show its own 10 % rather than the blank discount of the row it
        // reuses.
        shop.getShopData("3");
        waitForText(more, "Desert Rose Boutique");
        assertEquals("10 %\n", texts(more.getChildAt(0).findViewById(R.id.discount_our_picks_text_view)));
    }
}
