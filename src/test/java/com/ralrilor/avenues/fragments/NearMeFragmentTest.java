/*
 * Opens the near-me tab after @Before grants fine location, then waits for the map to draw the
 * five markers of the chosen country. markers() reads the first child of the map view as the
 * container of marker views. The tests filter by category or keyword and then open a marker's
 * dialog or shop. They also make the requests fail, and check that a refused location is asked for
 * only once.
 */
package com.ralrilor.avenues.fragments;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.SearchView;

import com.ralrilor.avenues.AppTestSupport;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NearMeFragmentTest extends AppTestSupport {
    private MainActivity main;
    private NearMeFragment nearMe;

    @Before
    public void openNearMe() {
        // The permission is granted before MainActivity starts so the map can draw markers right
        // away.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        chooseCountry("-1");
        main = startMain(new Intent());
        click(main, R.id.near_me_navigation);
        nearMe = waitForFragment(main, NearMeFragment.class);
        // Country 1 has five shop addresses.
        waitFor(() -> markers().getChildCount() == 5);
    }

    @Test
    public void showsACategorysShopsAndOpensOneFromItsMarker() {
        // Picking Fashion narrows the map to that category's two addresses.
        ShopFragmentTest.tap(nearMe.getView().findViewById(R.id.near_me_category_recycler), "Fashion");
        waitFor(() -> markers().getChildCount() == 2);
        markers().getChildAt(0).performClick();
        idle();
        // The dialog text is the assertion message; it starts with the shop name, the category and
        // the discount line.
        assertTrue(dialogTexts(), dialogTexts().startsWith("Urban Threads\nFashion\n30 % \n"));
        // The details button sits in the latest dialog's window, so it is found from that window's
        // decor view.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.details_btn_custom_near_me_shop_dialog);
        waitForText(waitForFragment(main, shopDetails.class).getView(), "Urban Threads");

        main.onBackPressed();
        nearMe = waitForFragment(main, NearMeFragment.class);
        RecyclerView strip = nearMe.getView().findViewById(R.id.near_me_category_recycler);
        // After coming back the category strip holds four items again.
        waitFor(() -> strip.getAdapter().getItemCount() == 4);
    }

    @Test
    public void findsShopsByKeyword() {
        ((SearchView) nearMe.getView().findViewById(R.id.search_view_near_me)).setQuery("glow", true);
        waitFor(() -> markers().getChildCount() == 1);
        markers().getChildAt(0).performClick();
        idle();
        assertTrue(dialogTexts(), dialogTexts().startsWith("Glow Spa\n"));
    }

    /** Server errors and unreadable replies for the markers and the categories take the progress away. */
    @Test
    public void errorsCloseTheProgress() throws Exception {
        String unreadable = "<string xmlns=\"http://tempuri.org/\">oops</string>";
        SearchView search = nearMe.getView().findViewById(R.id.search_view_near_me);
        // Both failures target the address request, so each query leads to a failed search.
        service.fault("WS_GetMerchantAddressByCatgeoyr", 500, "Server error");
        search.setQuery("glow", true);
        waitForReplies();
        assertFalse(dialogShown());
        service.fault("WS_GetMerchantAddressByCatgeoyr", 200, unreadable);
        search.setQuery("spa", true);
        waitForReplies();
        assertFalse(dialogShown());
        // The category request runs when the tab opens, so the tab is left and opened again to
        // make it run with the unreadable reply.
        service.fault("WS_GetCategory", 200, unreadable);
        click(main, R.id.profile_navigation);
        click(main, R.id.near_me_navigation);
        waitForFragment(main, NearMeFragment.class);
        waitForReplies();
        assertFalse(dialogShown());
    }

    /** With location refused, drawing the markers asks for it once and does not start over. */
    @Test
    public void refusedLocationIsAskedOnce() {
        // Permission is taken away after setup, so only the drawing below meets the refusal.
        shadowOf((Application) context()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        nearMe.initOfMaps(new ArrayList<>());
        // After one task the looper must be idle; if the refusal had started the drawing over,
        // another task would still be queued.
        shadowOf(getMainLooper()).runOneTask();
        boolean settled = shadowOf(getMainLooper()).isIdle();
        // A destroyed map delivers no more callbacks, so a loop ends here too.
        nearMe.mMapView.onDestroy();
        assertTrue(settled);
        // The permission asked for is fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    private ViewGroup markers() {
        return (ViewGroup) ((ViewGroup) nearMe.getView().findViewById(R.id.mapView)).getChildAt(0);
    }
}
