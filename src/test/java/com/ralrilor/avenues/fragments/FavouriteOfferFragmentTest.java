package com.ralrilor.avenues.fragments;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ralrilor.avenues.AppTestSupport;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FavouriteOfferFragmentTest extends AppTestSupport {

    @Test
    public void memberSeesFavouriteShops() {
        chooseCountry("1");
        MainActivity main = startMain(new Intent());
        click(main, R.id.profile_navigation);
        click(waitForFragment(main, QrFragment.class).getView(), R.id.update);
        click(waitForFragment(main, update.class).getView(), R.id.favourite_offer_relative_layout);
        RecyclerView list = waitForFragment(main, FavouriteOfferFragment.class).getView().findViewById(R.id.favourite_offer_recycler);
        waitForText(list, "Olive Grill");
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
