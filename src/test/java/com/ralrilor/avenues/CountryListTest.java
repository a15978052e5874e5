/*
 * Checks the country picker against the ClubService that AppTestSupport starts for each test: the
 * country rows come from its WS_GetCountry reply, a chosen row and language are saved to the
 * "tokenDetail" preferences and lead into MainActivity in that language, starting with no row
 * chosen is refused with a toast, a server error still closes the progress dialog, and row taps
 * reach a listener the caller sets.
 */
package com.ralrilor.avenues;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrilor.avenues.Adapters.counteryAdapter;
import com.ralrilor.avenues.Adapters.countryModelRecycler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CountryListTest extends AppTestSupport {

    @Test
    public void choosingCountryAndLanguageSavesThemAndOpensHomeInThatLanguage() {
        CountryList list = Robolectric.buildActivity(CountryList.class).setup().get();
        // The rows arrive asynchronously, so the test waits for a country name before it taps
        // anything.
        waitForText(list.getWindow().getDecorView(), "Oman");
        RecyclerView rows = list.findViewById(R.id.Recycler_comments);
        // The assertions below show that the first row carries country id "1" and a logo URL
        // ending in /img/flag-jo.png.
        rows.getChildAt(0).performClick();
        idle();
        click(list, R.id.arabic_language_activity_country_list);
        click(list, R.id.start_btn_activity_country_list);
        assertEquals("1", prefs().getString("getLocation", ""));
        assertTrue(prefs().getString("counterylogo", "").endsWith("/img/flag-jo.png"));
        assertEquals("ar", prefs().getString("language", ""));
        Intent next = shadowOf(list).getNextStartedActivity();
        // Robolectric records the started intent but does not launch it, so the test builds
        // MainActivity from that intent itself.
        MainActivity main = startMain(next);
        assertEquals("ar", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Arabic must switch both the locale and the layout direction to right-to-left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.getWindow().getDecorView().getLayoutDirection());
        // The home content must then arrive in Arabic.
        waitForText(main.getWindow().getDecorView(), "مشويات الزيتون");
    }

    @Test
    public void startWithoutCountryAsksForOne() {
        CountryList list = Robolectric.buildActivity(CountryList.class).setup().get();
        waitForText(list.getWindow().getDecorView(), "Jordan");
        // Start is tapped without choosing a row, so only the toast follows and no activity is
        // started.
        click(list, R.id.start_btn_activity_country_list);
        assertEquals(list.getString(R.string.please_select_country), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void serverErrorClosesTheProgress() throws Exception {
        // WS_GetCountry now answers with HTTP 500; waitForReplies makes sure the failure has been
        // handled before the dialog is checked.
        service.fault("WS_GetCountry", 500, "Server error");
        Robolectric.buildActivity(CountryList.class).setup();
        waitForReplies();
        assertFalse(dialogShown());
    }

    /** The caller's row listener hears each tap, also on an adapter built without the screen. */
    @Test
    public void rowTapReachesTheCallersListener() {
        CountryList list = Robolectric.buildActivity(CountryList.class).setup().get();
        waitForText(list.getWindow().getDecorView(), "Oman");
        RecyclerView rows = list.findViewById(R.id.Recycler_comments);
        List<View> tapped = new ArrayList<>();
        ((counteryAdapter) rows.getAdapter()).setOnItemClickListener(tapped::add);
        rows.getChildAt(0).performClick();
        idle();
        ArrayList<countryModelRecycler> countries = new ArrayList<>();
        countries.add(new countryModelRecycler("Oman", null, "2", 0));
        // The adapter is built directly, not by the screen, so the listener set next is its only
        // one.
        counteryAdapter alone = new counteryAdapter(countries, list);
        alone.setOnItemClickListener(tapped::add);
        rows.setAdapter(alone);
        // Lets the RecyclerView lay out the new adapter's row before getChildAt(0) reads it.
        idle();
        rows.getChildAt(0).performClick();
        idle();
        // One tap through each adapter, so two views were recorded.
        assertEquals(2, tapped.size());
    }
}
