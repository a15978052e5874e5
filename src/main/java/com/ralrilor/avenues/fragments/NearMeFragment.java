/*
 * Shows merchant locations on a Google map, with a horizontal category strip and a search box that
 * both refilter the markers. On creation it reads the country id from the "tokenDetail"
 * preferences and loads categories. The first category response triggers a marker request; later
 * requests come from setToMapMarker, the search box and onResume. Each merchant reply arrives as
 * XML wrapping JSON, is unwrapped by showResponse into getMerchantAddressByCatgeoyrModel, and is
 * drawn by initOfMaps once the map is ready and location permission is held. Drawn markers are
 * recorded in markerInfoList so that a marker click can open a dialog offering shop details,
 * directions or the profile tab.
 */
package com.ralrilor.avenues.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.ralrilor.avenues.Adapters.CategoryAdapterForNearMe;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.Models.Address;
import com.ralrilor.avenues.Models.AroundmeModel;
import com.ralrilor.avenues.Models.Category;
import com.ralrilor.avenues.Models.CategoryModel;
import com.ralrilor.avenues.Models.GetMerchantAddressByCatgeoyrModel;
import com.ralrilor.avenues.Models.MarkerInfo;
import com.ralrilor.avenues.Network.NetworkUtil;
import com.ralrilor.avenues.Network.RetrofitInterface;
import com.ralrilor.avenues.R;
import com.ralrilor.avenues.Utills.Constant;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.ResponseBody;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NearMeFragment extends Fragment {
    private final int LOCATION_PERMISSION_code = 0;
    MapView mMapView;
    private GoogleMap googleMap;
    private RecyclerView nearMeRecycler;
    private CategoryAdapterForNearMe categoryAdapterForNearMe;
    /**
     * Categories shown in the strip; index 0 is always the "all" entry from setAllToCategoryModel,
     * and server categories follow it.
     */
    private List<Category> categoryList = new ArrayList<>();
    private CategoryModel categoryModel = new CategoryModel();
    private KProgressHUD hud;
    GetMerchantAddressByCatgeoyrModel getMerchantAddressByCatgeoyrModel;
    /**
     * Shop data for each drawn marker, stored with the marker id so a click can be matched in
     * setDataToView; initGoogleMapMarker appends to it on every draw.
     */
    private List<MarkerInfo> markerInfoList = new ArrayList<>();
    private List<Address> addressSearchList = new ArrayList<>();
    private SearchView searchView;
    /**
     * Holds the addresses of the first marker load only, filled while isFirstTimeOpen is still
     * true.
     */
    private List<Address> addressTempList = new ArrayList<>();
    private CircleImageView shopImageFab;
    private TextView shopNameTextView;
    private TextView shopCategoryTextView;
    private Button detailsBtn;
    private Button navigateBtn;
    private ImageButton closeImageBtn;
    private TextView redeemTextView;
    private String merchantId;
    private TextView discountTextView;
    private RetrofitInterface mAPIService;
    public SharedPreferences mySharedPreferences;
    private MarkerInfo markerInfo = new MarkerInfo();
    private String countryId;
    /**
     * Stays true until initOfMaps has drawn markers once; while it is true, a finished category
     * load triggers the initial marker request.
     */
    private boolean isFirstTimeOpen = true;
    private Marker marker;
    /**
     * Last submitted query; when it is not empty, onResume repeats this search instead of the
     * category filter.
     */
    private String searchText = "";
    private boolean isPaused = false;
    AlertDialog.Builder builder;
    /**
     * Shared by the detail dialog's button listeners, which dismiss whichever dialog the latest
     * marker click created.
     */
    AlertDialog dialog;
    private String userId;
    /**
     * Category chosen through setToMapMarker and replayed by onResume; the default -1 matches the
     * id of the leading "all" entry.
     */
    private int categoryId = -1;

    AroundmeModel aroundmeModel;


    public NearMeFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.near_me_layout, container, false);
        // Order matters here: progress() must build the HUD, and mAPIService and countryId must be
        // set before loadCategoryData uses them.
        progress();
        mMapView = rootView.findViewById(R.id.mapView);
        searchView = rootView.findViewById(R.id.search_view_near_me);
        setClickOnSearchView();

        initRecycler(rootView);

        mAPIService = NetworkUtil.getRetrofit();
        mySharedPreferences = getActivity().getSharedPreferences("tokenDetail", Context.MODE_PRIVATE);
        // mapMarkers passes this through Integer.parseInt, so the stored value must be numeric
        // text; a missing preference gives "0".
        countryId = mySharedPreferences.getString("getLocation", "0");
        userId = mySharedPreferences.getString("UserID", "-1");
        // MapView needs its host lifecycle forwarded by hand: onCreate and an immediate onResume
        // here, then onPause, onResume, onDestroy and onLowMemory below.
        mMapView.onCreate(savedInstanceState);

        mMapView.onResume();
        setClickOnSearchImageView();
        try {
            // Prepares the maps factories such as BitmapDescriptorFactory and CameraUpdateFactory;
            // a failure is only printed.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Starts the chain: the category response in turn requests the first markers.
        loadCategoryData();
        return rootView;
    }

    private void setClickOnSearchImageView() {

    }

    private void setClickOnSearchView() {
        // A submitted query searches across every category by passing -1 and is kept in searchText
        // for onResume; an empty submit only shows a toast. Returning true marks the event as
        // handled.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (query.isEmpty()) {
                    Toast.makeText(getContext(), getString(R.string.searach_is_required), Toast.LENGTH_SHORT).show();
                }
                else {
                    searchText = query;
                    mapMarkers(-1, query);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the search box reloads all markers
                if (newText.isEmpty()) {
                    mapMarkers(-1, "");
                }
                return true;
            }
        });
    }

    /**
     * Copies every field of the address at position into a new Address and appends it to
     * addressSearchList. The arguments are positional, so their order must follow the Address
     * constructor exactly, and position must be a valid index.
     */
    private void setDataToSearchList(int position, List<Address> addressList) {
        Address address = new Address(addressList.get(position).getCategorynameen(),
                addressList.get(position).getFirstdiscountvalue(),
                addressList.get(position).getFirstdiscountnamelanguage3(),
                addressList.get(position).getFirstdiscountnameen(),
                addressList.get(position).getDescriptionlanguage3(),
                addressList.get(position).getNamelanguage3(),
                addressList.get(position).getNamelanguage4(),
                addressList.get(position).getCategorynamear(),
                addressList.get(position).getFulladdressar(),
                addressList.get(position).getFirstdiscountnamear(),
                addressList.get(position).getCountrynamear(),
                addressList.get(position).getLong(),
                addressList.get(position).getFulladdressen(),
                addressList.get(position).getAreaid(),
                addressList.get(position).getAreanamear(),
                addressList.get(position).getLogoimage(),
                addressList.get(position).getId(),
                addressList.get(position).getText(),
                addressList.get(position).getNamearabic(),
                addressList.get(position).getCitynamelanguage4(),
                addressList.get(position).getLat(),
                addressList.get(position).getCitynamelanguage3(),
                addressList.get(position).getAreanamelanguage3(),
                addressList.get(position).getCountrynamelanguage3(),
                addressList.get(position).getFulladdresslanguage4(),
                addressList.get(position).getCountrynamelanguage4(),
                addressList.get(position).getFulladdresslanguage3(),
                addressList.get(position).getAreaname(),
                addressList.get(position).getAreanamelanguage4(),
                addressList.get(position).getTextar(),
                addressList.get(position).getCityname(),
                addressList.get(position).getCountryname(),
                addressList.get(position).getMobile(),
                addressList.get(position).getCityid(),
                addressList.get(position).getCountryid(),
                addressList.get(position).getMerchantid(),
                addressList.get(position).getCitynamear(),
                addressList.get(position).getDescriptionlanguage4(),
                addressList.get(position).getFirstdiscountnamelanguage4(),
                addressList.get(position).getNameenglish(),
                addressList.get(position).getTextlanguage3(),
                addressList.get(position).getTextlanguage4());
        addressSearchList.add(address);
    }

    /**
     * Binds the fields to the views of a freshly inflated detail dialog; each marker click
     * inflates a new layout, so these fields point at the latest dialog.
     */
    private void initItemView(View rootView) {
        redeemTextView = rootView.findViewById(R.id.redeem_text_view_custom_near_me_shop_dialog);
        shopNameTextView = rootView.findViewById(R.id.shop_name_text_view_custom_near_me_shop_dialog);
        shopCategoryTextView = rootView.findViewById(R.id.shop_category_text_view_custom_near_me_shop_dialog);
        shopImageFab = rootView.findViewById(R.id.circle_image_custom_image_view_custom_near_me_shop_dialog);
        detailsBtn = rootView.findViewById(R.id.details_btn_custom_near_me_shop_dialog);
        navigateBtn = rootView.findViewById(R.id.navigate_btn_custom_near_me_shop_dialog);
        closeImageBtn = rootView.findViewById(R.id.close_image_button_custom_near_me_shop_dialog);
        discountTextView = rootView.findViewById(R.id.discount_text_view_near_me_dialog);
    }

    private void setClickOnDetails() {
        detailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                goToShopDetails();
            }
        });
    }

    /**
     * Finds the MarkerInfo whose stored marker id equals the clicked marker's id, fills the dialog
     * from it and keeps its merchant id for goToShopDetails. The first match wins; with no match
     * the views keep their layout defaults and merchantId keeps its previous value.
     */
    private void setDataToView(Marker marker) {
        for (int i = 0; i < markerInfoList.size(); i++) {
            if (marker.getId().equals(markerInfoList.get(i).getMarkerId())) {
                setImg(markerInfoList.get(i).getShopImageUrl(), shopImageFab);
                shopNameTextView.setText(markerInfoList.get(i).getShopName());
                shopCategoryTextView.setText(markerInfoList.get(i).getShopCategory());
                // An empty discount hides the label; otherwise a value of "15" is shown as "15 %
                // ".
                if (markerInfoList.get(i).getFirstDiscountValue().equals("")) {
                    discountTextView.setVisibility(View.GONE);
                } else {
                    discountTextView.setText(markerInfoList.get(i).getFirstDiscountValue() + " % ");
                }

                merchantId = markerInfoList.get(i).getMerchantId();
                break;
            }
        }
    }

    /**
     * Passes the merchant id as the "MerchantID" argument and replaces the home container, adding
     * the step to the back stack so Back returns to the map. getFragmentManager() is null when the
     * fragment is not attached, in which case nothing happens.
     */
    private void goToShopDetails() {
        dialog.dismiss();
        shopDetails shopDetailsFragment = new shopDetails();
        Bundle args = new Bundle();
        args.putString("MerchantID", merchantId);
        shopDetailsFragment.setArguments(args);

        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout, shopDetailsFragment)
                    .addToBackStack(null).commit();
        }
    }

    private void setClickOnRedeemBtn() {
        // Closes the dialog, then switches MainActivity's bottom navigation to its profile tab
        // through a static reference.
        redeemTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                MainActivity.bottomNavigationView.setSelectedItemId(R.id.profile_navigation);
            }
        });
    }

    /**
     * latLng is captured final so each dialog's Navigate button opens directions to its own
     * marker.
     */
    private void setClickOnNavigationBtn(final LatLng latLng) {
        navigateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doNavigation(latLng);
            }
        });
    }

    private void setClickOnCloseImageButton() {
        closeImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void initRecycler(View rootView) {
        nearMeRecycler = rootView.findViewById(R.id.near_me_category_recycler);
        // Horizontal strip; the adapter receives this fragment as its constructor argument.
        nearMeRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        categoryAdapterForNearMe = new CategoryAdapterForNearMe(this);
        nearMeRecycler.setAdapter(categoryAdapterForNearMe);
    }

    private void progress() {
        // Built once and not shown here; each network call shows it, and every response path
        // (success, error status, exception or failure) dismisses it.
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100);
    }

    // Adds the "all categories" entry at the head of the category list
    private void setAllToCategoryModel() {
        Category category = new Category();
        category.setNameenglish("");
        category.setDescar("");
        category.setId("-1");
        category.setShopscount("");
        category.setNamelanguage4("");
        category.setNamelanguage3("");
        category.setMainimage("");
        category.setParentid("");
        category.setNamearabic("");
        category.setDescen("");
        category.setClickFromHome(true);
        // Clearing first means each load starts with exactly one "all" entry before the server
        // categories are appended; its id "-1" is the same value the marker requests use for all
        // categories.
        categoryList.clear();
        categoryList.add(category);
    }

    /**
     * The body passes through Constant.parseXML before Gson maps it onto CategoryModel. Any
     * exception while reading or parsing is swallowed and only hides the spinner, and the adapter
     * is then not updated.
     */
    private void loadCategoryData() {
        hud.show();
        setAllToCategoryModel();
        String ver = "5/23/2018";
        mAPIService.getCategory(-1, ver, 0, "web", "123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String body = response.body().string();
                        body = Constant.parseXML(body);
                        Gson gson = new Gson();
                        categoryModel = gson.fromJson(body, CategoryModel.class);

                        categoryList.addAll(Arrays.asList(categoryModel.getCategory()));

                        categoryAdapterForNearMe.setCategoryList(categoryList);
                        // Only the first category load requests markers; later loads leave the map
                        // as it is.
                        if (isFirstTimeOpen) {
                            mapMarkers(-1, "");
                        }
                        hud.dismiss();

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

    @Override
    public void onResume() {
        super.onResume();
        if (isPaused) {
            isPaused = true;
            mMapView.onResume();

            if (searchText.equals("")) {
                mapMarkers(categoryId, "");
            } else {
                mapMarkers(-1, searchText);
            }
        }
    }

    @Override
    public void onPause() {
        // Marks the pause so the next onResume reloads the markers and resumes the map.
        super.onPause();
        isPaused = true;
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    /**
     * Requests merchant addresses for a category id (-1 for all) and a search key within the
     * stored country, then unwraps the reply with showResponse and draws it with initOfMaps. If
     * countryId is not numeric, Integer.parseInt throws NumberFormatException before any request
     * is sent.
     */
    public void mapMarkers(int categoryId, String key) {
        hud.show();

        String apptype = "web";
        mAPIService.getMerchantAddress(categoryId, -1, -1, Integer.parseInt(countryId), key, apptype, "123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String body = response.body().string();
                        // showResponse only prints its parse errors, so the next lines use
                        // whatever model was stored before; a null model or a null address array
                        // throws into the catch below, which hides the spinner.
                        showResponse(body);
                        // Still true on the first load because it is cleared only inside the
                        // asynchronous map callback.
                        if (isFirstTimeOpen) {
                            addressTempList.addAll(Arrays.asList(getMerchantAddressByCatgeoyrModel.getAddress()));
                        }

                        initOfMaps(Arrays.asList(getMerchantAddressByCatgeoyrModel.getAddress()));
                        hud.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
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


    /**
     * Parses the body as XML, takes the text of the first <string> element, which holds JSON, and
     * maps it onto categoryModel. If no such element exists, item(0) is null and the
     * NullPointerException is not caught here, so it reaches the caller.
     */
    public void showCategoryResponse(String string) {
        try {

            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(string));

            org.w3c.dom.Document doc = db.parse(is);
            string = doc.getElementsByTagName("string").item(0).getTextContent();
            Log.i("1", string);
            Gson gson = new Gson();
            categoryModel = gson.fromJson(string, CategoryModel.class);
            Log.i("1", categoryModel.toString());
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Takes the JSON payload out of the XML <string> element and parses it
    public void showResponse(String string) {
        try {

            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(string));

            org.w3c.dom.Document doc = db.parse(is);
            // A reply without a <string> element throws a NullPointerException that escapes to the
            // caller; in mapMarkers the catch around this call handles it.
            string = doc.getElementsByTagName("string").item(0).getTextContent();
            Log.i("1", string);
            Gson gson = new Gson();
            getMerchantAddressByCatgeoyrModel = gson.fromJson(string, GetMerchantAddressByCatgeoyrModel.class);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drawing waits for getMapAsync; the callback runs later, so locationsList is both filled and
     * read inside it. On API 23 and up nothing is drawn, and isFirstTimeOpen stays true, unless
     * checkPermission returns true.
     */
    public void initOfMaps(final List<Address> addresses) {


        final ArrayList<LatLng> locationsList = new ArrayList<>();


        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;

                if (Build.VERSION.SDK_INT >= 23) {
                    if (new UtilityLocation().checkPermission(getContext())) {
                        googleMap.setMyLocationEnabled(true);
                        // Removes the markers of the previous request before the new set is added.
                        googleMap.clear();
                        for (int i = 0; i < addresses.size(); i++) {
                            // An address whose lat or long is not a number is skipped silently;
                            // for example, the text "abc" raises NumberFormatException here and
                            // that shop gets no marker.
                            try {
                                LatLng latLng = new LatLng(Double.parseDouble(addresses.get(i).getLat()),
                                        Double.parseDouble(addresses.get(i).getLong()));
                                locationsList.add(latLng);
                                initGoogleMapMarker(latLng, i, addresses);
                                // Sets the same click listener on each pass; the map holds one
                                // listener, so the last one set applies.
                                setClickOnGoogleMap();
                            } catch (Exception e) {

                            }
                        }
                        isFirstTimeOpen = false;
                    }
                } else {
                    googleMap.setMyLocationEnabled(true);
                    googleMap.clear();
                    for (int i = 0; i < addresses.size(); i++) {
                        try {
                            LatLng latLng = new LatLng(Double.parseDouble(addresses.get(i).getLat()),
                                    Double.parseDouble(addresses.get(i).getLong()));
                            locationsList.add(latLng);
                            initGoogleMapMarker(latLng, i, addresses);
                            setClickOnGoogleMap();
                        } catch (Exception e) {

                        }
                    }
                    isFirstTimeOpen = false;
                }
                // The camera is fitted only when at least one marker was placed, since building
                // bounds from no points throws.
                if (locationsList.size() > 0) {
                    centerCameraInMarker(locationsList);
                }
            }
        });

    }

    /**
     * Builds the smallest bounds around all points and animates to them with 100 px padding.
     * newLatLngBounds with padding fails if the map view has not been laid out yet; such errors
     * are only logged.
     */
    public void centerCameraInMarker(List<LatLng> latLngList) {
        try {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latlang : latLngList) {
                builder.include(latlang);
            }
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);
            googleMap.animateCamera(cu);
        } catch (Exception e) {
            Log.e("centerCameraInMarker: ", e.getMessage());
        }
    }

    /**
     * Picks name and category by Constant.language: "en" uses the English fields, "ar" the Arabic
     * ones, and "ru" namelanguage3 with the English category; any other value leaves both unset.
     * The marker carries the merchant id as its snippet and the MarkerInfo as its tag.
     */
    private void initGoogleMapMarker(LatLng latLng, int position, List<Address> addressList) {
        markerInfo = new MarkerInfo();
        if (Constant.language.equals("en")) {
            markerInfo.setShopName(addressList.get(position).getNameenglish());
            markerInfo.setShopCategory(addressList.get(position).getCategorynameen());
        } else if (Constant.language.equals("ar")) {
            markerInfo.setShopName(addressList.get(position).getNamearabic());
            markerInfo.setShopCategory(addressList.get(position).getCategorynamear());
        } else if (Constant.language.equals("ru")) {
            markerInfo.setShopName(addressList.get(position).getNamelanguage3());
            markerInfo.setShopCategory(addressList.get(position).getCategorynameen());
        }
        markerInfo.setMerchantId(addressList.get(position).getMerchantid());
        markerInfo.setShopImageUrl(addressList.get(position).getLogoimage());
        markerInfo.setPosition(latLng);

        MarkerOptions markerOptions = new MarkerOptions().position(latLng).snippet(markerInfo.getMerchantId());
        marker = googleMap.addMarker(markerOptions);
        marker.setTag(markerInfo);
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker));
        // Set after addMarker but still reaches the stored entry, because the tag and the list
        // hold this same object.
        markerInfo.setFirstDiscountValue(addressList.get(position).getFirstdiscountvalue());
        // This id is what setDataToView compares against the clicked marker.
        markerInfo.setMarkerId(marker.getId());
        markerInfoList.add(markerInfo);
    }

    private void setClickOnGoogleMap() {
        // Each click inflates a new dialog, rebinds the view fields and attaches fresh listeners
        // before showing it. Returning false lets the map also run its default marker behaviour,
        // moving the camera to the marker and opening its info window.
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                final LatLng latLng = marker.getPosition();

                builder = new AlertDialog.Builder(getContext());
                View rootView = getLayoutInflater().inflate(R.layout.custom_near_me_shop_dialog, null);
                initItemView(rootView);
                setDataToView(marker);
                setClickOnCloseImageButton();
                setClickOnNavigationBtn(latLng);
                setClickOnDetails();
                setClickOnRedeemBtn();

                builder.setView(rootView);
                dialog = builder.create();
                dialog.show();

                return false;
            }
        });
    }

    /**
     * Hands a Google Maps directions link with api=1 and the destination "lat,lng" to whatever app
     * handles ACTION_VIEW; for 25.2 and 55.3 the destination text is "25.2,55.3". If no app
     * handles it, startActivity throws ActivityNotFoundException, which is not caught.
     */
    private void doNavigation(LatLng latLng) {
        final Double myDoubleLatitude = latLng.latitude;
        final Double myDoubleLogitude = latLng.longitude;

        final Uri.Builder uri_builder = new Uri.Builder()
                .scheme("https").authority("www.google.com").appendPath("maps").appendPath("dir").appendPath("")
                .appendQueryParameter("api", "1")
                .appendQueryParameter("destination", myDoubleLatitude + "," + myDoubleLogitude);
        startActivity(new Intent(Intent.ACTION_VIEW, uri_builder.build()));
    }

    /**
     * checkPermission returns true below Android M or when fine location is already granted.
     * Otherwise it asks the user, either through a rationale dialog whose OK button sends the
     * request or by requesting at once, and returns false so initOfMaps skips drawing for now.
     */
    public class UtilityLocation {
        public boolean checkPermission(final Context context) {
            int currentAPIVersion = Build.VERSION.SDK_INT;
            if (currentAPIVersion >= android.os.Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        final android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(context);
                        alertBuilder.setCancelable(true);
                        alertBuilder.setTitle("Permission necessary");
                        alertBuilder.setMessage("Location permission is necessary");
                        // Cancel sends no request; the dialog closes on its own after any button
                        // press.
                        alertBuilder.setNegativeButton("cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertBuilder.setCancelable(true);
                                    }
                                });
                        alertBuilder.setPositiveButton("ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(
                                                (Activity) context,
                                                new String[]{
                                                        Manifest.permission.ACCESS_FINE_LOCATION},
                                                LOCATION_PERMISSION_REQUEST_CODE);
                                        // Markers are drawn at once only if the permission is
                                        // already held; re-running initOfMaps without it would ask
                                        // again and again.
                                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                            initOfMaps(Arrays.asList(getMerchantAddressByCatgeoyrModel.getAddress()));
                                        }
                                    }
                                });
                        android.support.v7.app.AlertDialog alert = alertBuilder.create();
                        alert.show();
                    } else {
                        ActivityCompat.requestPermissions(
                                (Activity) context,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                LOCATION_PERMISSION_REQUEST_CODE);
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            initOfMaps(Arrays.asList(getMerchantAddressByCatgeoyrModel.getAddress()));
                        }

                    }
                    return false;
                } else {
                    return true;
                }

            } else {
                return true;
            }
        }

        /**
         * Tags the location request so its result can be told apart from other permission
         * requests.
         */
        public static final int LOCATION_PERMISSION_REQUEST_CODE = 123;
    }

    /**
     * Shows the app logo until the image arrives and scales the image to the view's bounds with
     * fit(); any exception thrown while setting up the load is ignored, leaving the view as it
     * was.
     */
    public void setImg(String imageUrl, ImageView imageView) {
        try {
            Picasso.with(getContext()).
                    load(imageUrl)
                    .placeholder(R.drawable.logo_avain)
                    .fit()
                    .into(imageView);
        } catch (Exception e) {

        }
    }

    /**
     * Remembers the category so onResume can reload it, then requests its markers with an empty
     * search key. searchText is not cleared here, so a later resume still prefers a stored search.
     */
    public void setToMapMarker(Integer id) {
        categoryId = id;
        mapMarkers(id, "");
    }
}
