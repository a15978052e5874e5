/*
 * Opens the favourites list by the path profile tab, QrFragment's update button, the update
 * screen, and then its favourites row. It then checks the FavouriteOfferFragment list. One test
 * adds favourites through the same Retrofit call that shop details uses, and the other makes the
 * list request fail.
 */
package com.ralrilor.avenues.fragments;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ralrilor.avenues.AppTestSupport;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.Network.NetworkUtil;
import com.ralrilor.avenues.R;

import org.junit.Test;

import static org.junit.Assert.assertFalse;

public class FavouriteOfferFragmentTest extends AppTestSupport {

    /** The member's four favourites, her seeded Olive Grill and three more marked the way shop details marks them, are listed whole. */
    @Test
    public void memberSeesFavouriteShops() throws Exception {
        // Shops 2 to 4 are marked before the app starts, so together with the seeded Olive Grill
        // the member has four favourites.
        for (int shop = 2; shop <= 4; shop++) {
            // execute() sends the call synchronously, so each favourite is stored before the next
            // line runs.
            NetworkUtil.getRetrofit().addOrRemoveFromFavourite("1", shop, true, "web", "123").execute();
        }
        chooseCountry("1");
        MainActivity main = startMain(new Intent());
        click(main, R.id.profile_navigation);
        click(waitForFragment(main, QrFragment.class).getView(), R.id.update);
        click(waitForFragment(main, update.class).getView(), R.id.favourite_offer_relative_layout);
        RecyclerView list = waitForFragment(main, FavouriteOfferFragment.class).getView().findViewById(R.id.favourite_offer_recycler);
        waitForText(list, "Olive Grill");
        // Counting the adapter's items shows that all four arrive, not only the first one that
        // showed up on screen.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
    }

    /** A server error for the list takes the progress away. */
    @Test
    public void serverErrorClosesTheProgress() throws Exception {
        // Only the favourites request fails; the earlier screens on the path load normally.
        service.fault("WS_GetMyFavouritList", 500, "Server error");
        chooseCountry("1");
        MainActivity main = startMain(new Intent());
        click(main, R.id.profile_navigation);
        click(waitForFragment(main, QrFragment.class).getView(), R.id.update);
        click(waitForFragment(main, update.class).getView(), R.id.favourite_offer_relative_layout);
        waitForFragment(main, FavouriteOfferFragment.class);
        waitForReplies();
        assertFalse(dialogShown());
    }
}
