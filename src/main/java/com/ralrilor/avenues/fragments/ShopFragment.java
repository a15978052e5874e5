/*
 * Shows a horizontal strip of shop categories above a vertically paged list of merchants, and lets
 * the user narrow that list by a search query, a filter dialog (keyword, category, area, discount
 * range) or a tap on a category. Every way of loading calls loadShops, which appends one page of
 * merchants to merchantList and hands it to shopAdapter. Four isLoaded* flags record which way
 * produced the listing on screen, so the scroll listener can ask for the next page with the same
 * arguments, using the rownum of the last merchant as the cursor. Responses pass through
 * Constant.parseXML and are then parsed by Gson. One shared progress HUD is shown before requests
 * and dismissed in their callbacks.
 */
package com.ralrilor.avenues.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.Toast;

import com.asksira.dropdownview.DropDownView;
import com.asksira.dropdownview.OnDropDownSelectionListener;
import com.google.gson.Gson;
import com.ralrilor.avenues.Adapters.ShopsCategoryAdapter;
import com.ralrilor.avenues.Adapters.shopAdapter;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.Models.AreaModel;
import com.ralrilor.avenues.Models.Category;
import com.ralrilor.avenues.Models.CategoryModel;
import com.ralrilor.avenues.Models.Merchant;
import com.ralrilor.avenues.Models.SearchPaggingModel;
import com.ralrilor.avenues.Network.NetworkUtil;
import com.ralrilor.avenues.Network.RetrofitInterface;
import com.ralrilor.avenues.R;
import com.ralrilor.avenues.Utills.Constant;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both adapters receive a reference to this fragment, and setCustomLoadCategory and
 * setClickOnRedeem are its public entry points.
 */
public class ShopFragment extends Fragment {


    private ImageView searchImageView, filterImageView;
    private SearchView searchView;
    private RecyclerView shopCategoryRecycler, shopsRecycler;
    /**
     * Holds the last parsed category response. setSelectionOnCategorySpinner indexes its array by
     * dropdown position minus one, so its order must match categoryList after the sentinel.
     */
    private CategoryModel categoryModel = new CategoryModel();
    private SearchPaggingModel searchPaggingModel = new SearchPaggingModel();
    /**
     * Index 0 holds the sentinel category from setAllToCategoryModel, and the server categories
     * follow it. Code that maps positions relies on that one-slot offset.
     */
    private List<Category> categoryList = new ArrayList<>();
    private shopAdapter shopAdapter;
    private ShopsCategoryAdapter shopsCategoryAdapter;
    /**
     * countryId comes from shared preferences, clickOnCategoryFromHomeId from the fragment
     * arguments, and clickedCategoryId from the last strip tap. Each one is the category or
     * country argument of a paging branch in checkWhichToLoad.
     */
    private int countryId, clickOnCategoryFromHomeId, clickedCategoryId;
    private String userId;
    /**
     * Cleared by the first successful loadShops response, so tempSearchPaggingModel keeps only the
     * first page ever received.
     */
    private boolean isFirstTimeOpenSearchFragment = true;
    private SearchPaggingModel tempSearchPaggingModel = new SearchPaggingModel();
    private RetrofitInterface retrofitInterface;
    private AlertDialog.Builder alertDialog;
    private Dialog dialog;
    private DropDownView areaDropDownView, categoryDropDownView;
    private EditText discountFromEditText, discountToEditText, keywordEditText;
    private Button clearBtn, doneBtn;
    private SharedPreferences prefs;
    private String searchString;
    private AreaModel areaModel = new AreaModel();
    /**
     * -1 means no area or category is chosen, and that value is sent to the server as is. The last
     * three are scratch values written by the scroll listener.
     */
    private int areaId = -1, categoryId = -1, pastVisibleItems, visibleItemCount, totalItemCount;
    private boolean isSelectedArea = false, isSelectCategory = false;
    /**
     * Each load path sets its own flag and clears the other three. When all four are false, as
     * after a home-category load, paging falls through to the final else branch of
     * checkWhichToLoad.
     */
    private boolean isLoadedFromFilter = false, isLoadedFromClicked = false, isLoadedNormally = false, isLoadedFromSearch = false;
    /**
     * loaded acts as a latch: it is set while the end of the list is off screen and cleared when a
     * page request fires, so each arrival at the end triggers one request. hasMoreShops becomes
     * true once any non-empty page arrives.
     */
    private boolean loaded, hasMoreShops = false;
    private KProgressHUD hud;
    private LinearLayoutManager shopsLinearLayoutManger;
    /**
     * Collects every page of the current listing. Each new listing clears it first, and the rownum
     * of its last element is the cursor for the next page.
     */
    private List<Merchant> merchantList = new ArrayList<>();

    /**
     * Runs when the filter dialog is cancelled. The HUD shown in getDataForSpinnerOfFilterDialog
     * stays up while the dialog is open, so it has to be dismissed here as well.
     */
    private DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            hud.dismiss();
            dialog.dismiss();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.shop_layout, container, false);

        // Views must be bound before the setters below touch searchView, the recyclers or
        // filterImageView.
        initView(view);

        setClickOnSearchView();

        // Seeds categoryList with the sentinel before the category response appends to it.
        setAllToCategoryModel();

        retrofitInterface = NetworkUtil.getRetrofit();

        // countryId must be read before any loadShops or getArea request, since both of them send
        // it.
        getDataFromShared();

        // Builds the HUD that every request path shows and dismisses; it has to exist before
        // loadCategoryWithShops calls hud.show.
        progress();

        // The adapters must exist before any response callback hands them data.
        initRecyclerView();

        // Starts the chain of requests: categories first, then the first page of shops from inside
        // that callback.
        loadCategoryWithShops();


        setClickOnSearchImageView();

        setOnSearchEditTextChange();

        setClickOnFilterImageView();


        // Attaches the scroll listener that requests further pages.
        loadMoreShops();

        return view;
    }

    private void setClickOnSearchView() {

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty query only shows a toast. A non-empty one starts a new search listing,
                // and searchString keeps the query so that later pages repeat it.
                if (query.isEmpty()) {
                    Toast.makeText(getContext(), getString(R.string.searach_is_required), Toast.LENGTH_SHORT).show();
                } else {

                    hud.show();

                    merchantList.clear();

                    isLoadedFromSearch = true;
                    isLoadedFromClicked = isLoadedNormally = isLoadedFromFilter = false;

                    searchString = query;

                    // Every fresh listing passes -1 as the row cursor, while paging passes the
                    // rownum of the last merchant.
                    loadShops(query, -1, -1, "", "", "", -1);
                }

                // Returning true marks the query as handled by this listener.
                return true;
            }

            // Called for every text change, including clearing the box. It shows the first page
            // stored in tempSearchPaggingModel, once that page has arrived.
            @Override
            public boolean onQueryTextChange(String newText) {
                if (tempSearchPaggingModel.getMerchant() != null) {
                    shopAdapter.setMerchantList(Arrays.asList(tempSearchPaggingModel.getMerchant()));
                    // merchantList is replaced as well, so paging after this continues from the
                    // last rownum of that first page.
                    merchantList.clear();
                    merchantList.addAll(Arrays.asList(tempSearchPaggingModel.getMerchant()));
                }
                return true;
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void setClickOnFilterImageView() {

        filterImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap inflates a new dialog view and rebinds every dialog field, so the
                // fields read later by checkWhichToLoad belong to the most recent dialog.
                View dialogView = getLayoutInflater().inflate(R.layout.filter_dialog, null);

                alertDialog = new AlertDialog.Builder(getContext());

                alertDialog.setView(dialogView);

                // The dialog is not shown here. fillDataToAreaSpinner shows it once the area list
                // has arrived, and on a failed area request it never appears.
                dialog = alertDialog.create();

                initDialogItem(dialogView);

                // A touch outside cancels the dialog and so reaches onCancelListener, which also
                // hides the HUD.
                dialog.setCanceledOnTouchOutside(true);

                dialog.setOnCancelListener(onCancelListener);

            }
        });
    }

    private void initDialogItem(View v) {

        areaDropDownView = v.findViewById(R.id.drop_down_area_filter);
        categoryDropDownView = v.findViewById(R.id.drop_down_category_filter);
        discountFromEditText = v.findViewById(R.id.discount_from_edit_text);
        discountToEditText = v.findViewById(R.id.discount_to_edit_text);
        keywordEditText = v.findViewById(R.id.key_word_from_edit_text);
        clearBtn = v.findViewById(R.id.clear_text_view_filter);
        doneBtn = v.findViewById(R.id.done_text_view_filter);

        // Fills both dropdowns and starts the area request. The selection listeners are attached
        // straight after, before that response arrives.
        getDataForSpinnerOfFilterDialog();

        setClickOnClearFilterDialog();

        setClickOnDoneFilterDialog();
    }

    private void setClickOnDoneFilterDialog() {

        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog views stay referenced after dismiss, and checkWhichToLoad reads them
                // again when the filtered listing is paged.
                dialog.dismiss();

                hud.show();

                merchantList.clear();

                isLoadedFromFilter = true;
                isLoadedFromClicked = isLoadedNormally = isLoadedFromSearch = false;


                // Discount values are sent as raw strings, empty when left blank. The empty
                // usingForUserLike argument and the -1 cursor request the first page of the
                // filtered listing.
                loadShops(keywordEditText.getText().toString(), categoryId, areaId, discountFromEditText.getText().toString(), discountToEditText.getText().toString(), "", -1);
            }
        });
    }

    private void setClickOnClearFilterDialog() {

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Position 0 is the 'All' entry in both dropdowns.
                areaDropDownView.setSelectingPosition(0);
                categoryDropDownView.setSelectingPosition(0);

                discountToEditText.setText(null);
                discountFromEditText.setText(null);
            }
        });
    }

    private void getDataForSpinnerOfFilterDialog() {

        // This HUD stays visible until the dialog is cancelled, the Done button's request answers,
        // or the area request fails.
        hud.show();
        fillUpArrayOfCategory();

        getAreaDataFromServer();

        setSelectionOnAreaSpinner();

        setSelectionOnCategorySpinner();

    }

    private void setSelectionOnCategorySpinner() {

        categoryDropDownView.setOnSelectionListener(new OnDropDownSelectionListener() {
            @Override
            public void onItemSelected(DropDownView dropDownView, int position) {

                // Position 0 is 'All'. Any other position p maps to
                // categoryModel.getCategory()[p-1]: position 3 picks the third server category,
                // which is also categoryList[3] because of the sentinel at index 0. A non-numeric
                // id throws NumberFormatException.
                if (position == 0) {
                    categoryId = -1;
                } else {
                    categoryId = Integer.valueOf(categoryModel.getCategory()[position - 1].getId());
                }
            }
        });
    }

    private void setSelectionOnAreaSpinner() {
        areaDropDownView.setOnSelectionListener(new OnDropDownSelectionListener() {
            @Override
            public void onItemSelected(DropDownView dropDownView, int position) {
                // The dropdown lists 'All' followed by the areas in server order, so position p
                // maps to area p-1. Position 2, for example, selects getArea()[1].
                if (position == 0) {
                    areaId = -1;
                } else {
                    areaId = Integer.valueOf(areaModel.getArea()[position - 1].getId());
                }
            }
        });
    }

    private void getAreaDataFromServer() {
        // The areas are requested for the country read from shared preferences.
        retrofitInterface.getArea(countryId, "web", "123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // On any failure path only the HUD is dismissed, so the dialog is never shown.
                if (response.isSuccessful()) {
                    try {
                        // The body passes through Constant.parseXML, and Gson parses the result.
                        // Any exception, including one from a null body, ends in the catch.
                        String xml = Constant.parseXML(response.body().string());

                        Gson gson = new Gson();

                        areaModel = gson.fromJson(xml, AreaModel.class);

                        fillArrayOfArea();

                    } catch (Exception e) {
                        hud.dismiss();
                    }
                } else {
                    hud.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hud.dismiss();
            }
        });
    }

    private void fillArrayOfArea() {

        ArrayList<String> arrayList = new ArrayList<>();

        // 'All' comes first so that dropdown position 0 is the no-filter choice.
        arrayList.add(getString(R.string.All_txt));

        for (int i = 0; i < areaModel.getArea().length; i++) {

            // If Constant.language is none of en, ar or ru, no area name is added and the dropdown
            // holds only 'All'.
            if (Constant.language.equals("en")) {
                arrayList.add(areaModel.getArea()[i].getNameenglish());
            } else if (Constant.language.equals("ar")) {
                arrayList.add(areaModel.getArea()[i].getNamearabic());
            } else if (Constant.language.equals("ru")) {
                arrayList.add(areaModel.getArea()[i].getNamelanguage3());
            }

        }

        fillDataToAreaSpinner(arrayList);
    }


    private void fillDataToAreaSpinner(ArrayList<String> arrayList) {

        areaDropDownView.setDropDownItemList(arrayList);

        // Resets areaId so that a choice made in an earlier dialog does not carry into this one.
        areaId = -1;

        // The only place the filter dialog is shown.
        dialog.show();
    }

    private void fillUpArrayOfCategory() {

        ArrayList<String> arrayList = new ArrayList<>();

        arrayList.add(getString(R.string.All_txt));

        // Starts at 1 to skip the sentinel at index 0, whose names are empty; the 'All' entry
        // above takes its place.
        for (int i = 1; i < categoryList.size(); i++) {
            if (Constant.language.equals("ar")) {
                arrayList.add(categoryList.get(i).getNamearabic());
            } else if (Constant.language.equals("en")) {
                arrayList.add(categoryList.get(i).getNameenglish());
            } else if (Constant.language.equals("ru")) {
                arrayList.add(categoryList.get(i).getNamelanguage3());
            }
        }
        fillCategoryToSpinner(arrayList);

    }

    private void fillCategoryToSpinner(ArrayList<String> arrayList) {
        categoryDropDownView.setDropDownItemList(arrayList);

        // Reset to "All" whenever the category list is repopulated. A strip click keeps its own
        // clickedCategoryId, so opening the dialog does not change its paging.
        categoryId = -1;
    }

    private void setAllToCategoryModel() {

        Category category = new Category();

        category.setNameenglish("");
        category.setDescar("");
        // Its id "-1" matches the -1 that every loadShops call uses for 'no category'.
        category.setId("-1");
        category.setShopscount("");
        category.setNamelanguage4("");
        category.setNamelanguage3("");
        category.setMainimage("");
        category.setParentid("");
        category.setNamearabic("");
        category.setDescen("");

        // Clearing first keeps exactly one sentinel when the view is created again.
        categoryList.clear();
        categoryList.add(category);
    }

    private void loadMoreShops() {

        shopsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls are checked; upward scrolls change neither the latch nor
                // the counters.
                if (dy > 0) {

                    visibleItemCount = shopsLinearLayoutManger.getChildCount();
                    totalItemCount = shopsLinearLayoutManger.getItemCount();
                    pastVisibleItems = shopsLinearLayoutManger.findFirstVisibleItemPosition();

                    // True once the last item is on screen. With 10 items, the first visible at 6
                    // and 4 visible, 6 + 4 >= 10 holds.
                    if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                        if (loaded) {
                            loaded = false;
                            checkWhichToLoad();
                        }
                    } else {
                        loaded = true;
                    }
                }
            }
        });
    }

    private void checkWhichToLoad() {

        // Nothing is requested until some page has come back non-empty.
        if (hasMoreShops) {

            int size = merchantList.size();

            // rownum is stored as a string on the merchant and parsed here to become the cursor
            // for the next page.
            int rowNumber = Integer.valueOf(merchantList.get(size-1).getRownum());

            hud.show();

            // Each branch repeats the arguments of the listing on screen, changing only the
            // cursor.
            if (isLoadedFromClicked) {
                loadShops("", clickedCategoryId, -1, "", "", "", rowNumber);
            }

            else if(isLoadedFromFilter){
                // Reads the fields of the last filter dialog again, so edits made there after Done
                // would change the next page.
                loadShops(keywordEditText.getText().toString(), categoryId, areaId, discountFromEditText.getText().toString(), discountToEditText.getText().toString(), "", rowNumber);
            }

            else if(isLoadedNormally){
                loadShops("", -1, -1, "", "", "", rowNumber);
            }

            else if(isLoadedFromSearch){
                loadShops(searchString, -1, -1, "", "", "", rowNumber);
            }

            else {
                // Reached when all four flags are false, which after loadCategoryWithShops means
                // the listing of the category chosen on the home screen.
                loadShops("", clickOnCategoryFromHomeId, -1, "", "", "", rowNumber);
            }

        }

    }

    private void setClickOnSearchImageView() {
    }


    private void scrollToPosition(int position) {
        recursivelyCallHandler(position);
    }

    /**
     * Posts a check every 200 ms on the current thread's looper and re-posts it while the HUD is
     * showing. The category strip scrolls only on the first check that finds the HUD hidden.
     */
    private void recursivelyCallHandler(final int position) {

        final Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (hud.isShowing()) {
                    recursivelyCallHandler(position);
                } else {
                    shopCategoryRecycler.smoothScrollToPosition(position);
                }
            }
        }, 200);
    }

    private void setOnSearchEditTextChange() {

    }

    private void getDataFromShared() {
        prefs = getActivity().getSharedPreferences("tokenDetail", Context.MODE_PRIVATE);

        // getLocation holds the country id as a string and defaults to "0". A non-numeric value
        // throws NumberFormatException here.
        countryId = Integer.valueOf(prefs.getString("getLocation", "0"));

        userId = prefs.getString("UserID", "-1");

    }

    private void loadCategoryWithShops() {

        hud.show();

        // The HUD shown above stays up through this request and the first loadShops it starts. The
        // fixed arguments are sent as they stand.
        retrofitInterface.getCategory(-1, "5/23/2018", 0, "web", "123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {

                    try {
                        String xml = Constant.parseXML(response.body().string());

                        Gson gson = new Gson();

                        categoryModel = gson.fromJson(xml, CategoryModel.class);

                        // Appended after the sentinel, so categoryList index i ≥ 1 equals server
                        // category i-1.
                        categoryList.addAll(Arrays.asList(categoryModel.getCategory()));

                        merchantList.clear();

                        // getDataFromBundle removes the home arguments, so only the first category
                        // load after a home tap takes this branch.
                        if (getDataFromBundle()) {

                            findCategoryPosition();

                            // With every flag false, checkWhichToLoad pages through its final else
                            // branch using clickOnCategoryFromHomeId.
                            isLoadedNormally = isLoadedFromClicked = isLoadedFromFilter = isLoadedFromSearch = false;

                            loadShops("", clickOnCategoryFromHomeId, -1, "", "", "", -1);

                        } else {

                            // In the home branch the list is handed to the adapter only by
                            // findCategoryPosition, and only when a matching id is found.
                            shopsCategoryAdapter.setCategoryList(categoryList);

                            isLoadedNormally = true;

                            isLoadedFromClicked = isLoadedFromFilter = isLoadedFromSearch = false;

                            loadShops("", -1, -1, "", "", "", -1);

                        }

                    } catch (Exception e) {
                        hud.dismiss();
                    }
                } else {
                    hud.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hud.dismiss();
            }
        });

    }

    private void findCategoryPosition() {
        for (int i = 0; i < categoryList.size(); i++) {

            // Ids are compared as strings: the category id "12" matches an int of 12.
            if (categoryList.get(i).getId().equals(String.valueOf(clickOnCategoryFromHomeId))) {
                // The scroll waits until the HUD is hidden, which happens when the shop request
                // started next answers.
                scrollToPosition(i);

                categoryList.get(i).setClickFromHome(true);

                shopsCategoryAdapter.setCategoryList(categoryList);
                break;
            }
        }
    }

    /**
     * Returns true at most once per home tap, because both keys are removed after they are read.
     * getBoolean yields false when the key is absent.
     */
    private boolean getDataFromBundle() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            if (bundle.getBoolean("isFromHome")) {
                clickOnCategoryFromHomeId = bundle.getInt("categoryId");

                bundle.remove("isFromHome");
                bundle.remove("categoryId");

                return true;
            }
        }

        return false;
    }

    private void initRecyclerView() {
        shopCategoryRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Kept in a field so that the scroll listener can read item counts and positions from it.
        shopsLinearLayoutManger = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        shopsRecycler.setLayoutManager(shopsLinearLayoutManger);

        shopsCategoryAdapter = new ShopsCategoryAdapter(this);

        shopCategoryRecycler.setAdapter(shopsCategoryAdapter);

        shopAdapter = new shopAdapter(ShopFragment.this);

        shopsRecycler.setAdapter(shopAdapter);

    }

    private void progress() {

        // Created once per view, and this same instance is shown and dismissed by every request
        // path.
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100);
    }

    private void initView(View view) {

        filterImageView = view.findViewById(R.id.filter_image_view);

        shopCategoryRecycler = view.findViewById(R.id.shop_category_recycler);

        shopsRecycler = view.findViewById(R.id.shops_recycler);

        searchView = view.findViewById(R.id.search_view_shop_layout);
    }

    /**
     * Also sets the clickedCategoryId field, so paging in checkWhichToLoad repeats this category.
     */
    public void setCustomLoadCategory(int categoryId) {

        hud.show();

        // Starts a new listing, so the pages already collected are dropped.
        merchantList.clear();

        isLoadedFromClicked = true;
        isLoadedNormally = false;
        isLoadedFromSearch = false;
        isLoadedFromFilter = false;

        clickedCategoryId = categoryId;

        loadShops("", categoryId, -1, "", "", "", -1);
    }

    /**
     * Requests one page and merges it. A non-empty page is appended and enables paging; an empty
     * page leaves the list as it is, or passes null to the adapter when the listing has no
     * merchants at all.
     */
    private void loadShops(String keyWord, int catId, int areaId, String discountFrom, String discountTo, String usingForUserLike, int rowNum) {

        retrofitInterface.getSearchPagging(keyWord, catId, areaId, discountFrom, discountTo, usingForUserLike, countryId, rowNum, "web", "123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    // The HUD is dismissed before parsing, so a parse failure still hides it.
                    hud.dismiss();
                    try {
                        String json = Constant.parseXML(response.body().string());

                        Gson gson = new Gson();

                        SearchPaggingModel pageModel = gson.fromJson(json, SearchPaggingModel.class);

                        // A response without a merchant array throws here and ends in the catch,
                        // leaving the list unchanged.
                        if (pageModel.getMerchant().length > 0) {
                            searchPaggingModel = pageModel;

                            merchantList.addAll(Arrays.asList(searchPaggingModel.getMerchant()));

                            hasMoreShops = true;

                            shopAdapter.setMerchantList(merchantList);

                        }

                        else {
                            if(merchantList.size()>0){
                                shopAdapter.setMerchantList(merchantList);
                            }

                            else {
                                shopAdapter.setMerchantList(null);
                            }
                        }


                        // Only the first response of this fragment instance is kept, whatever
                        // listing it belongs to.
                        if (isFirstTimeOpenSearchFragment) {
                            isFirstTimeOpenSearchFragment = false;
                            tempSearchPaggingModel = pageModel;
                        }

                    } catch (Exception e) {

                    }

                } else {
                    // A non-success status is logged with its message and the HUD is hidden; the
                    // list is not changed.
                    Log.e("onResponse: ", response.message());
                    hud.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hud.dismiss();
            }
        });
    }

    public void setClickOnRedeem() {

        // Switches MainActivity's static bottom navigation to the profile item.
        MainActivity.bottomNavigationView.setSelectedItemId(R.id.profile_navigation);
    }
}
