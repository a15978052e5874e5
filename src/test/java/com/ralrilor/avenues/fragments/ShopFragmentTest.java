/*
 * Drives the shop list: paging as the list scrolls, keyword search, category strip taps, the
 * filter dialog, and progress handling when category, area or page requests fail. openShops()
 * starts the app, opens the shop tab and waits for the first shop, so every test begins with a
 * loaded first page. tap() clicks the visible row showing a text, and choose() picks an item in
 * one of the filter dialog's drop-downs. Rows are found among the RecyclerView's children, so only
 * rows laid out on screen can be found or tapped.
 */
package com.ralrilor.avenues.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;

import com.ralrilor.avenues.AppTestSupport;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ShopFragmentTest extends AppTestSupport {

    @Test
    public void pagesThroughShopsAndShowsACategory() {
        ShopFragment shops = openShops();
        RecyclerView list = shops.getView().findViewById(R.id.shops_recycler);
        // Keys typed in the search box without submitting show the first page again, once.
        SearchView search = shops.getView().findViewById(R.id.search_view_shop_layout);
        for (String typed : new String[]{"g", "gl", "glo"}) {
            // Passing false types without submitting, one query per key.
            search.setQuery(typed, false);
        }
        // Three shops a page: scrolling to the end asks for the rows after the last one shown.
        list.scrollBy(0, 10);
        // The long scroll reaches the end of the first page of three, which asks for the rows
        // after it.
        list.scrollBy(0, 10000);
        // Four rows means exactly one more shop arrived and the first page was not loaded twice.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Scrolling again lays out the fourth row, since only rows on screen can be found.
        list.scrollBy(0, 10000);
        waitForText(list, "Glow Spa");

        tap(shops.getView().findViewById(R.id.shop_category_recycler), "Fashion");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        waitForText(list, "Urban Threads");
    }

    @Test
    public void searchesByKeyword() throws Exception {
        ShopFragment shops = openShops();
        SearchView search = shops.getView().findViewById(R.id.search_view_shop_layout);
        RecyclerView list = shops.getView().findViewById(R.id.shops_recycler);
        search.setQuery("breeze", true);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        waitForText(list, "Sea Breeze Cafe");

        // The widget itself passes on no empty submit; the fragment's listener answers one with a message.
        Field listener = SearchView.class.getDeclaredField("mOnQueryChangeListener");
        listener.setAccessible(true);
        ((SearchView.OnQueryTextListener) listener.get(search)).onQueryTextSubmit("");
        waitForToast("Please type something to search for");
    }

    @Test
    public void filtersByCategoryAreaAndDiscountAfterBackFromDetails() {
        ShopFragment shops = openShops();
        MainActivity main = (MainActivity) shops.getActivity();
        tap(shops.getView().findViewById(R.id.shops_recycler), "Olive Grill");
        waitForText(waitForFragment(main, shopDetails.class).getView(), "Olive Grill");
        main.onBackPressed();
        shops = waitForFragment(main, ShopFragment.class);
        RecyclerView list = shops.getView().findViewById(R.id.shops_recycler);
        waitForText(list, "Olive Grill");
        // Four categories after coming back shows the strip was not filled a second time.
        assertEquals(4, ((RecyclerView) shops.getView().findViewById(R.id.shop_category_recycler)).getAdapter().getItemCount());

        click(shops.getView(), R.id.filter_image_view);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog filter = ShadowDialog.getLatestDialog();
        // Picks the second category of the four listed in the filter's drop-down.
        assertEquals(4, choose(filter, R.id.drop_down_category_filter, 1));
        choose(filter, R.id.drop_down_area_filter, 1);
        ((EditText) filter.findViewById(R.id.discount_from_edit_text)).setText("15");
        ((EditText) filter.findViewById(R.id.discount_to_edit_text)).setText("25");
        filter.findViewById(R.id.done_text_view_filter).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        waitForText(list, "Olive Grill");
    }

    /** Category errors take the progress away, and typing before any shop has arrived shows nothing. */
    @Test
    public void categoryErrorsCloseTheProgress() throws Exception {
        service.fault("WS_GetCategory", 500, "Server error");
        chooseCountry("-1");
        MainActivity main = startMain(new Intent());
        click(main, R.id.shop_navigation);
        ShopFragment shops = waitForFragment(main, ShopFragment.class);
        waitForReplies();
        assertFalse(dialogShown());
        ((SearchView) shops.getView().findViewById(R.id.search_view_shop_layout)).setQuery("g", false);
        // A 200 reply whose body is not the expected category data covers the second error path.
        service.fault("WS_GetCategory", 200, "<string xmlns=\"http://tempuri.org/\">oops</string>");
        // Leaving and reopening the shop tab makes the fragment request categories again, now
        // against the new fault.
        click(main, R.id.profile_navigation);
        click(main, R.id.shop_navigation);
        waitForFragment(main, ShopFragment.class);
        waitForReplies();
        assertFalse(dialogShown());
    }

    /** Area and shop page errors take the progress away. */
    @Test
    public void areaAndPageErrorsCloseTheProgress() throws Exception {
        ShopFragment shops = openShops();
        service.fault("WS_GetArea", 500, "Server error");
        click(shops.getView(), R.id.filter_image_view);
        waitForReplies();
        assertFalse(dialogShown());
        // As with categories, a 200 reply without usable data is the second area error.
        service.fault("WS_GetArea", 200, "<string xmlns=\"http://tempuri.org/\">oops</string>");
        click(shops.getView(), R.id.filter_image_view);
        waitForReplies();
        assertFalse(dialogShown());
        service.fault("WS_SearchPagging", 500, "Server error");
        ((SearchView) shops.getView().findViewById(R.id.search_view_shop_layout)).setQuery("breeze", true);
        waitForReplies();
        assertFalse(dialogShown());
    }

    /** A filter dialog opened and cancelled leaves the pages of a strip category in that category. */
    @Test
    public void cancelledFilterKeepsTheStripCategoryPaging() throws Exception {
        ShopFragment shops = openShops();
        RecyclerView list = shops.getView().findViewById(R.id.shops_recycler);
        list.scrollBy(0, 10);
        tap(shops.getView().findViewById(R.id.shop_category_recycler), "Restaurants");
        // Two rows show the list now holds only the tapped category.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        click(shops.getView(), R.id.filter_image_view);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().cancel();
        // After the cancel, scrolling to the end must stay within the category, so the count
        // remains two.
        list.scrollBy(0, 10000);
        waitForReplies();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    private ShopFragment openShops() {
        chooseCountry("-1");
        MainActivity main = startMain(new Intent());
        click(main, R.id.shop_navigation);
        ShopFragment shops = waitForFragment(main, ShopFragment.class);
        waitForText(shops.getView().findViewById(R.id.shops_recycler), "Olive Grill");
        return shops;
    }

    /** Taps the row of a list that shows the text. */
    static void tap(RecyclerView list, String text) {
        // Searches only rows currently laid out, and throws if none shows the text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Opens a drop-down of the dialog, picks the item at the position and returns how many it listed. */
    private static int choose(Dialog dialog, int dropDown, int position) {
        dialog.findViewById(dropDown).performClick();
        idle();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The item is clicked by position with no view; its id is passed as the position too.
        items.performItemClick(null, position, position);
        idle();
        return items.getCount();
    }
}
