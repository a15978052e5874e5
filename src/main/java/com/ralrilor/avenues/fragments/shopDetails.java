/*
 * Shows one merchant's details. It requests the merchant by id, turns the reply into a
 * ShopDetailsModelResponse with Constant.parseXML and Gson, and then fills the name, logo,
 * discount, description web view, photo slider, address list and map markers. It also wires every
 * click handler from that same reply. The shopDetailsModelResponse field is replaced on each
 * successful reply and is read at click time by all handlers, so they follow the latest reload.
 * onCreateView must set up the views, preferences, adapters and hud before the first request.
 * Toggling the favourite posts the change and then reloads the whole screen.
 */
package com.ralrilor.avenues.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Transformers.AccordionTransformer;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.ralrilor.avenues.Adapters.MoreForYouAdapter;
import com.ralrilor.avenues.Adapters.RecyclerViewButtonClickListener;
import com.ralrilor.avenues.Adapters.discountModelRecycler;
import com.ralrilor.avenues.Adapters.getLocationAdapter;
import com.ralrilor.avenues.Adapters.getLocationModelRecycler;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.Models.ShopDetailsModel.ShopDetailsModelResponse;
import com.ralrilor.avenues.Network.NetworkUtil;
import com.ralrilor.avenues.Network.RetrofitInterface;
import com.ralrilor.avenues.R;
import com.ralrilor.avenues.Utills.Constant;
import com.ralrilor.avenues.Utills.Helper;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that owns the detail screen. It also acts as the slider's click listener, but
 * onSliderClick has an empty body, so tapping a slide does nothing.
 */
public class shopDetails extends Fragment implements
        BaseSliderView.OnSliderClickListener{


    private TextView redeemBtn;
    private ImageView favouriteImageView;
    private ImageView  shareImageView;
    private ImageView  shopeImageView;
    private ImageView  getDirectionImage;
    private RelativeLayout  getLocationRelativeLayout;
    private RelativeLayout termsAndConditionRelativeLayout;
    private RelativeLayout  sideMenuLayout;
    private ImageView  facebook;
    private ImageView  Insta;
    private ImageView  moreIcon;
    private ImageView website;
    private ImageView phone;
    CircleImageView logo;
    RecyclerView moreForYouRecycler;
    private RecyclerView  locationRecycler;
    private ImageView arrowIamgeSideMenu;
    TextView  discount;
    TextView name;
    private WebView  description_txt;
    TextView categoryname;
    TextView firstDesc;
    String Descr;
    /**
     * One Bundle shared by the website, Facebook and terms handlers. Each writes "Url" over the
     * earlier value, and "isFromShopDetails" stays in the bundle once the terms handler has set
     * it.
     */
    private Bundle bundle = new Bundle();
    /**
     * A single WebFragment instance that is given the shared bundle as its arguments and swapped
     * into the home container each time a link is opened.
     */
    private WebFragment webFragment = new WebFragment();
    private MoreForYouAdapter moreForYouAdapter;
    private getLocationAdapter adapter;
    ShopDetailsModelResponse shopDetailsModelResponse;

    private ArrayList<discountModelRecycler>originalList=new ArrayList<>();

    /**
     * Backing list handed to getLocationAdapter when the adapter is built.
     * initionilizationOFRecycle_GetDirection clears and refills it on every reply.
     */
    private ArrayList<getLocationModelRecycler>locationList=new ArrayList<>();

    private SliderLayout imageSlideShow;
    /**
     * Rebuilt from the merchant photos on each call to setDataToSlider and then turned into one
     * slide per entry.
     */
    private String[] imagesUrl;
    AppBarLayout appBarLayout;


    private SharedPreferences preferences;
    KProgressHUD hud ;

    private Animation visibleAnim;
    private Animation goneAnim;
    private Animation rotateClockWise;
    private Animation rotateAntiClockWise;
    /**
     * Read from the preferences with "-1" as the default. The favourite handler treats -1 as
     * having no user and switches to the profile tab instead of posting.
     */
    private String userId;
    /**
     * Parsed from the "getLocation" preference, defaulting to "0", and sent with every detail
     * request.
     */
    private int countryId;
    /**
     * Merchant id kept as a string from the fragment arguments or getShopData. It is parsed to an
     * int each time a request is sent.
     */
    String MerchantID;

    /**
     * Set once the map callback fires. Before that the field is null.
     */
    private GoogleMap googleMap;
    /**
     * Map view whose lifecycle calls are forwarded from this fragment's onResume, onPause,
     * onDestroy and onLowMemory.
     */
    com.ralrilor.avenues.holder.CustomMapView mMapView;

    /**
     * These icons sit inside sideMenuLayout and are wired by setClickOnItemsOfDialog.
     */
    private ImageView snapChatDetailsImageView;
    private ImageView snapChatImageView;
    private ImageView instgramImageView;
    private ImageView twitterImageView;
    private ImageView faceBookImageView;
    private ImageView callImageView;
    private ImageView webUrlImageView;

    /**
     * Retrofit service created in initAdapterWithRecycler and used by both the detail request and
     * the favourite request.
     */
    private RetrofitInterface mAPIService;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Only root is returned and shown. itemView is inflated without being attached and is used
        // only so initView can find its app bar.
        View root = inflater.inflate(R.layout.fragment_shop_details, container, false);
        View  itemView = inflater.inflate(R.layout.shop_layout, container, false);
        // Order matters. initView finds views and reads MerchantID, the preferences give userId
        // and countryId for the request, initAdapterWithRecycler creates mAPIService, and
        // initProgress builds the hud. loadShopDetails needs all of these.
        initView(root,itemView);
        getDataFromSharedPreferences();
        initAdapterWithRecycler();
        initProgress();


        initProgress();
        // The map view is handed the saved state before getMapAsync is ever called on it.
        mMapView.onCreate(savedInstanceState);
        Toolbar toolbar = root.findViewById(R.id.toolbar);

        // parseInt throws NumberFormatException when the "MerchantID" argument is null or not
        // numeric.
        loadShopDetails(Integer.parseInt(MerchantID),userId);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);

        // The boolean result is ignored. On API 23 and up without fine location, this shows a
        // rationale dialog or requests the permission directly.
        UtilityLocation utilityLocation = new UtilityLocation();
        utilityLocation.checkPermission(getContext());

        // Resumed here as well as in onResume, so the map view is already active when the view is
        // returned.
        mMapView.onResume();

        try {
            // Any exception from initialising the Maps library is only printed, and the view is
            // still returned.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }

    /**
     * Reads the preference file "tokenDetail". Integer.valueOf throws if the stored "getLocation"
     * value is not numeric.
     */
    private void getDataFromSharedPreferences() {
        preferences = getActivity().getSharedPreferences("tokenDetail", Context.MODE_PRIVATE);
        userId = preferences.getString("UserID", "-1");
        countryId = Integer.valueOf(preferences.getString("getLocation", "0"));
    }

    private void initProgress() {
        // Builds the spinner without showing it. loadShopDetails and addOfferToFavourite show and
        // dismiss it around each request.
        hud=KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100);
    }

    private void initAdapterWithRecycler() {
        // The adapter starts with no items. setMoreSimilarList fills it after each successful
        // reply.
        moreForYouAdapter = new MoreForYouAdapter(getContext(),this);
        adapter = new getLocationAdapter(locationList,getContext());
        mAPIService = NetworkUtil.getRetrofit();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // "More for you" scrolls horizontally. The address list below scrolls vertically.
        moreForYouRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        moreForYouRecycler.setItemAnimator(new DefaultItemAnimator());
        moreForYouRecycler.setAdapter(moreForYouAdapter);
        moreForYouRecycler.setVisibility(View.VISIBLE);
        // The vertical layout manager built earlier is replaced by this one before it is attached.
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        locationRecycler.setLayoutManager(mLayoutManager);
        locationRecycler.setItemAnimator(new DefaultItemAnimator());
        locationRecycler.setAdapter(adapter);
    }

    private void initView(View view, View itemView) {

        appBarLayout = itemView.findViewById(R.id.appbar);
        // This hides the app bar of the detached shop_layout view, not anything inside root.
        appBarLayout.setVisibility(View.GONE);
        getDirectionImage = view.findViewById(R.id.get_direction_image_view_shop_details);
        mMapView = view.findViewById(R.id.mapView);
        this.imageSlideShow = view.findViewById(R.id.slider);
        redeemBtn = view.findViewById(R.id.redeem_btn_shop_details);
        shareImageView = view.findViewById(R.id.share_image_view_shop_details);
        favouriteImageView = view.findViewById(R.id.favourite_image_view_shop_details);
        shopeImageView = view.findViewById(R.id.shop_profile_image_shop_details);
        discount = view.findViewById(R.id.discount_shop_details_text_view);
        name = view.findViewById(R.id.shop_name_text_view_shop_details);
        categoryname= view.findViewById(R.id.explanation_about_shop_text_view_shop_details);
        description_txt = new WebView(getContext());
        // The web view created on the line above is replaced by the one from the layout, so the
        // layout's web view is the one that shows the description.
        description_txt = view.findViewById(R.id.about_offer_shop_details_web_view);
        facebook = view.findViewById(R.id.facebook_icon_shop_details);
        Insta = view.findViewById(R.id.insta_icon_shop_details);
        moreIcon = view.findViewById(R.id.more_icon_shop_details);
        website = view.findViewById(R.id.web_icon);
        phone = view.findViewById(R.id.call_icon);
        // getArguments must be non-null and carry "MerchantID" as a string, or the lines that
        // parse it fail.
        MerchantID = getArguments().getString("MerchantID");
        getLocationRelativeLayout = view.findViewById(R.id.get_direction_relative_layout);
        termsAndConditionRelativeLayout = view.findViewById(R.id.terms_and_condition_relative_layout);
        moreForYouRecycler = view.findViewById(R.id.more_for_you_recycler_shop_details);
        locationRecycler = view.findViewById(R.id.Recycler_location);
        snapChatDetailsImageView = view.findViewById(R.id.snap_chat_shop_details);
        callImageView = view.findViewById(R.id.call_icon_dialog);
        snapChatImageView = view.findViewById(R.id.snap_chat_dialog);
        webUrlImageView = view.findViewById(R.id.web_icon_dialog);
        instgramImageView = view.findViewById(R.id.instgram_icon_dialog);
        twitterImageView = view.findViewById(R.id.twitter_icon_dialog);
        faceBookImageView = view.findViewById(R.id.facebook_icon_dialog);
        sideMenuLayout = view.findViewById(R.id.side_menu_layout);
        arrowIamgeSideMenu = view.findViewById(R.id.arrow_icon_dialog);
        // Animations depend on Constant.language, so they are picked once here, when the view is
        // created.
        loadAnim();
    }



    /**
     * Each tap flips the address list between shown and hidden. The arrow shows down while
     * collapsed and up while expanded.
     */
    private void setClickOnGetLocation() {
        getLocationRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (locationRecycler.getVisibility() == View.VISIBLE){
                    locationRecycler.setVisibility(View.GONE);
                    getDirectionImage.setImageResource(R.drawable.ic_keyboard_arrow_down);
                }else {
                    locationRecycler.setVisibility(View.VISIBLE);
                    getDirectionImage.setImageResource(R.drawable.ic_keyboard_arrow_up);
                }

            }
        });
    }

    /**
     * Rebuilds the address rows from the current reply. With an LTR locale, "en" uses getCityname
     * and "ru" uses getCitynamelanguage3, while any other language adds no row for that address.
     * An RTL locale uses getCitynamear. For example, three addresses under an LTR locale with
     * language "fr" give an empty list. A null or empty address list also leaves locationList
     * empty, and the adapter is still updated.
     */
    public void initionilizationOFRecycle_GetDirection(){
        locationList.clear();
        ArrayList<getLocationModelRecycler> listResource = new ArrayList<getLocationModelRecycler>();
        if (shopDetailsModelResponse.getAddress() != null && shopDetailsModelResponse.getAddress().size() > 0)
        for (int i=0; i<shopDetailsModelResponse.getAddress().size(); i++) {
            if (Constant.isLTR(Locale.getDefault())) {
                if (Constant.language.equals("en")) {
                    listResource.add(new getLocationModelRecycler(shopDetailsModelResponse.getAddress().get(i).getCityname(),
                            shopDetailsModelResponse.getAddress().get(i).getLat(), shopDetailsModelResponse.getAddress().get(i).getLong(), 0));
                } else if (Constant.language.equals("ru")) {
                    listResource.add(new getLocationModelRecycler(shopDetailsModelResponse.getAddress().get(i).getCitynamelanguage3(),
                            shopDetailsModelResponse.getAddress().get(i).getLat(), shopDetailsModelResponse.getAddress().get(i).getLong(), 0));
                }
            } else {
                listResource.add(new getLocationModelRecycler(shopDetailsModelResponse.getAddress().get(i).getCitynamear(),
                        shopDetailsModelResponse.getAddress().get(i).getLat(), shopDetailsModelResponse.getAddress().get(i).getLong(),0 ));
            }
        }

            // Runs whether or not the loop ran, because only the for loop sits under the if.
            locationList.addAll(listResource);
        adapter.update(locationList);

    }



    /**
     * Places one marker per address once the map is ready. The callback returns without touching
     * the map unless fine or coarse location is granted.
     */
    public void initializationsOFMaps(){

        mMapView.getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(final GoogleMap mMap) {
                googleMap = mMap;

                if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {


                    return;
                }

                googleMap.setMyLocationEnabled(true);
                // Clears the markers from any earlier reply, since each reload calls this method
                // again.
                googleMap.clear();

                if (shopDetailsModelResponse.getAddress() != null)
                for (int a = 0; a < shopDetailsModelResponse.getAddress().size(); a++) {

                    try {

                        // An address whose latitude or longitude fails to parse throws here. The
                        // empty catch below then skips only that address.
                        LatLng latLng = new LatLng(Double.parseDouble(shopDetailsModelResponse.getAddress().get(a).getLat()),
                                Double.parseDouble(shopDetailsModelResponse.getAddress().get(a).getLong()));


                        // The marker title is always the getCityname value, whatever the language.
                        final Marker marker= googleMap.addMarker(new MarkerOptions().position(latLng).title(shopDetailsModelResponse.getAddress().get(a).getCityname())
                                .snippet(""));
                        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker));

                        // The camera animates to each address in turn, so the last address that
                        // parsed becomes the final target, at zoom 12.
                        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(12).build();
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                        // The listener is set again on every pass. The directions button uses the
                        // address of the row that was tapped.
                        adapter.setBtnLocationListener(new RecyclerViewButtonClickListener() {
                            @Override
                            public void onGoToLocation(View mView, int position) {

                                // The tapped row's position is used as the index into the reply's
                                // address list, matching the order in which rows were added.
                                Double latitude = Double.valueOf(shopDetailsModelResponse.getAddress().get(position).getLat());
                                Double longitude = Double.valueOf(shopDetailsModelResponse.getAddress().get(position).getLong());
                                // For an address at 25.2, 55.3 the destination parameter is
                                // "25.2,55.3", and api is always 1.
                                Uri.Builder builder = new Uri.Builder()
                                        .scheme("https")
                                        .authority("www.google.com")
                                        .appendPath("maps")
                                        .appendPath("dir")
                                        .appendPath("")
                                        .appendQueryParameter("api", "1")
                                        .appendQueryParameter("destination", latitude + "," + longitude);
                                // Hands the directions URI to whatever app handles ACTION_VIEW for
                                // it.
                                startActivity(new Intent(Intent.ACTION_VIEW, builder.build()));


                            }
                        });
                    } catch (Exception e){


                    }

                }

            }

        });


    }


    /**
     * merchantId must parse as an int, or Integer.valueOf throws.
     */
    public void getShopData(String merchantId){
        // Keeps the new id so that later favourite requests and reloads use this merchant.
        MerchantID = merchantId;
        loadShopDetails(Integer.valueOf(merchantId),userId);
    }

    /**
     * These four overrides forward the fragment lifecycle to the map view, which needs them to
     * draw and to release its resources.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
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
     * The MerchantID parameter shadows the field of the same name. Retrofit runs the callback on
     * the main thread, so the views can be touched directly there.
     */
    public void loadShopDetails(int MerchantID,String userId) {

        hud.show();
        // Normalises an empty id to "-1", so "" and "-1" both go out as "-1". A null userId would
        // throw here.
        if (userId.equals("") || userId.equals("-1")){
            userId = "-1";
        }

        // The last two arguments are passed as fixed literals on every detail request.
        mAPIService.getshopDetailSlider(MerchantID,userId,countryId,"web","123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed on every response. A non-success status, or a reply after the user
                // left this screen, shows nothing further.
                hud.dismiss();
                // getContext is null once the fragment is detached, so a late reply is dropped
                // before any view or resource is used.
                if (response.isSuccessful() && getContext() != null) {
                    String json = null;
                    try {
                        // The body stream can be read only once. Reading it can throw IOException,
                        // which is caught below.
                        json = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        shopDetailsModelResponse = gson.fromJson(json,ShopDetailsModelResponse.class);
                        // All handler wiring and view filling happens only when the reply has a
                        // similar-merchants list. Each setOnClickListener call replaces the
                        // previous listener, so wiring again on a reload does not stack handlers.
                        if (shopDetailsModelResponse.getMerchantSimilar() != null) {

                            moreForYouAdapter.setMoreSimilarList(shopDetailsModelResponse.getMerchantSimilar());
                            setClickOnFaceBookImage();
                            setClickOnGetLocation();
                            setClickOnInsta();
                            setClickOnMoreIcon();
                            setClickOnShare();
                            setClickOnItemsOfDialog();
                            setClickOnPhoneCall();
                            setClickOnWebSite();
                            setClickOnTermAndCondition();
                            setClickOnFavourite();
                            initionilizationOFRecycle_GetDirection();
                            initializationsOFMaps();
                            setDataToView();
                            setDataToSlider();
                            setClickOnRedeem();
                        hud.dismiss();
                        } else {
                            Toast.makeText(getContext(), getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                            // popBackStackImmediate leaves this screen at once when the reply has
                            // no similar-merchants list.
                            if (getFragmentManager()!=null)
                            getFragmentManager().popBackStackImmediate();

                        }




                    } catch (IOException e) {
                        // A failure while reading the body is only printed. The hud has already
                        // been dismissed, and the screen keeps what it showed before.
                        e.printStackTrace();
                    }




                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only dismisses the spinner. Nothing is shown to the user and
                // the request is not retried.
                hud.dismiss();
            }
        });



    }

    /**
     * The "en" language gets the enter and pop_exit pair, and every other language gets pop_enter
     * and exit, for showing and hiding the side menu.
     */
    private void loadAnim() {
        if (Constant.language.equals("en")){
            visibleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.enter);
            goneAnim = AnimationUtils.loadAnimation(getContext(), R.anim.pop_exit);
        }else {
            visibleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.pop_enter);
            goneAnim = AnimationUtils.loadAnimation(getContext(), R.anim.exit);
        }
        rotateClockWise = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clock_wise);
        rotateAntiClockWise = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anti_clock_wise);
    }

    /**
     * Wires the side-menu icons. Each link is read from the first merchant at click time and
     * passed with the context to Helper.customTab, and the call icon goes to Helper.doCall. Only
     * the snap chat details icon checks for an empty link first.
     */
    private void setClickOnItemsOfDialog() {
        Helper helper = new Helper();
        faceBookImageView.setOnClickListener(v -> {
            helper.customTab(shopDetailsModelResponse.getMerchant().get(0).getFacebook(),getContext());
        });
        twitterImageView.setOnClickListener(v -> {
            helper.customTab(shopDetailsModelResponse.getMerchant().get(0).getTwitter(),getContext());
        });
        instgramImageView.setOnClickListener(v -> {
            helper.customTab(shopDetailsModelResponse.getMerchant().get(0).getInstgram(),getContext());
        });
        webUrlImageView.setOnClickListener(v -> {
            helper.customTab(shopDetailsModelResponse.getMerchant().get(0).getWebsite(),getContext());
        });
        snapChatImageView.setOnClickListener(v -> {
            helper.customTab(shopDetailsModelResponse.getMerchant().get(0).getSnapChat(),getContext());
        });
        snapChatDetailsImageView.setOnClickListener(v -> setClickOnSnapChat());
        callImageView.setOnClickListener(v -> {
            helper.doCall(shopDetailsModelResponse.getMerchant().get(0).getMobile(),getContext());
        });
        // The arrow plays goneAnim on the side menu and hides it, which reverses
        // setClickOnMoreIcon.
        arrowIamgeSideMenu.setOnClickListener(v -> {
            sideMenuLayout.startAnimation(goneAnim);
            sideMenuLayout.setVisibility(View.GONE);

        });
    }

    /**
     * Does nothing when the snap chat link is null or empty. Otherwise the link goes to
     * Helper.customTab.
     */
    private void setClickOnSnapChat() {
        if (shopDetailsModelResponse.getMerchant().get(0).getSnapChat() != null && !shopDetailsModelResponse.getMerchant().get(0).getSnapChat().isEmpty()){
            Helper helper = new Helper();
            helper.customTab(shopDetailsModelResponse.getMerchant().get(0).getSnapChat(),getContext());
        }
    }

    private void setClickOnFavourite() {
        favouriteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.valueOf throws if the stored id is not numeric. An id of -1 switches the
                // bottom navigation to the profile tab instead.
                if (Integer.valueOf(userId) != -1){
                    // state is true when the merchant is not yet a favourite ("0"), which asks the
                    // server to add it. For example, "0" gives true, and "1" or any other value
                    // gives false.
                    boolean state = shopDetailsModelResponse.getMerchant().get(0).getIsfavourit().equals("0");
                    addOfferToFavourite(state);

                    }else
                    MainActivity.bottomNavigationView.setSelectedItemId(R.id.profile_navigation);
                }


        });
    }

    /**
     * Posts the add-or-remove request. On success it tints the icon right away and then reloads
     * the details, and setDataToView tints it again from the server's isfavourit value.
     */
    private void addOfferToFavourite(boolean state) {

        hud.show();
        mAPIService.addOrRemoveFromFavourite(userId,Integer.valueOf(MerchantID),state,"web","123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hud.dismiss();
                if (response.isSuccessful() && getContext() != null) {


                    if (state)
                    favouriteImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.gold_color));
                    else
                    favouriteImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.black),android.graphics.PorterDuff.Mode.SRC_IN);

                    loadShopDetails(Integer.valueOf(MerchantID),userId);

                }

            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hud.dismiss();
            }
        });



    }

    private void setClickOnRedeem() {
        // Redeem does not post anything. It only switches MainActivity's bottom navigation to the
        // profile tab.
        redeemBtn. setOnClickListener(v -> {
            MainActivity.bottomNavigationView.setSelectedItemId(R.id.profile_navigation);
        });
    }

    /**
     * Builds a plain-text share whose message follows the language: "en", "ar" or "ru", and an
     * empty string for any other. A space is appended before it goes to the chooser.
     */
    private void setClickOnShare() {
        shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String bodyTextShare;
                if (Constant.language.equals("en"))
                    bodyTextShare = shopDetailsModelResponse.getMerchant().get(0).getSharemessageen();
                else if (Constant.language.equals("ar"))
                    bodyTextShare = shopDetailsModelResponse.getMerchant().get(0).getSharemessagear();
                else if (Constant.language.equals("ru"))
                    bodyTextShare = shopDetailsModelResponse.getMerchant().get(0).getSharemessagelanguage3();
                else
                    bodyTextShare = "";
                intent.putExtra(Intent.EXTRA_TEXT, bodyTextShare+ " ");

                startActivity(Intent.createChooser(intent, getString(R.string.share_using)));
            }
        });
    }

    /**
     * Picks the policy for "en", "ar" or "ru". Any other language keeps the empty string, so the
     * toast shows.
     */
    private void setClickOnTermAndCondition() {
        termsAndConditionRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String policy = "";
                if (Constant.language.equals("en"))
                    policy = shopDetailsModelResponse.getMerchant().get(0).getPoliceen();
                else if (Constant.language.equals("ar"))
                    policy = shopDetailsModelResponse.getMerchant().get(0).getPolicear();
                else if (Constant.language.equals("ru"))
                    policy = shopDetailsModelResponse.getMerchant().get(0).getPoliceslanguage3();


                if (policy == null || policy.equals("")){
                    Toast.makeText(getContext(), R.string.no_data_found, Toast.LENGTH_LONG).show();

                }else {
                    bundle.putString("Url",policy);
                    // Tells WebFragment that it was opened from this screen. The flag then stays
                    // in the shared bundle for later website or Facebook opens.
                    bundle.putString("isFromShopDetails","true");
                    webFragment.setArguments(bundle);
                    if (getFragmentManager()!=null)
                        getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout,webFragment).addToBackStack(null).commit();
                }
            }

        });
    }



    /**
     * Rebuilds the slider from the reply's photo paths.
     */
    private void setDataToSlider() {

        imagesUrl = new String[shopDetailsModelResponse.getMerchantPhotos().size()];
        for (int k = 0; k < shopDetailsModelResponse.getMerchantPhotos().size(); k++) {

            imagesUrl[k] = shopDetailsModelResponse.getMerchantPhotos().get(k).getImgpath();

        }

        // Clears the slides from any earlier reply, so a reload does not add duplicates.
        imageSlideShow.removeAllSliders();
        for (String imageUrl : imagesUrl) {
            DefaultSliderView sliderView = new DefaultSliderView(getContext());
            sliderView.image(imageUrl).setOnSliderClickListener(this);
            imageSlideShow.addSlider(sliderView);

        }
        // A single photo stops auto-cycling. Any other count, zero included, sets 5000 ms between
        // slides.
        if (imagesUrl.length == 1){
            imageSlideShow.stopAutoCycle();
        }else {
            imageSlideShow.setDuration(5000L);
        }

        imageSlideShow.setPagerTransformer(false, new AccordionTransformer());
        imageSlideShow.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);


    }





    /**
     * Fills the header from the first merchant in the reply.
     */
    private void setDataToView() {

        // Only "1" applies the gold tint. Any other value shows the plain black icon.
        if (shopDetailsModelResponse.getMerchant().get(0).getIsfavourit().equals("1")){
            favouriteImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.gold_color),android.graphics.PorterDuff.Mode.SRC_IN);
        } else
            favouriteImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.black),android.graphics.PorterDuff.Mode.SRC_IN);
        setImg(shopDetailsModelResponse.getMerchant().get(0).getLogoimage(),shopeImageView);

        // A discount value of "15" is shown as "15 %". A null or empty value hides the discount
        // view.
        if (shopDetailsModelResponse.getMerchant().get(0).getFirstdiscountvalue() != null && !shopDetailsModelResponse.getMerchant().get(0).getFirstdiscountvalue().isEmpty())
        discount.setText(shopDetailsModelResponse.getMerchant().get(0).getFirstdiscountvalue()+ " %");
        else
        discount.setVisibility(View.GONE);



        // An LTR locale uses the English fields when the language is "en" and the language3 fields
        // for any other language. An RTL locale uses the Arabic fields.
        if (Constant.isLTR(Locale.getDefault())) {
            if (Constant.language.equals("en")) {
                name.setText(shopDetailsModelResponse.getMerchant().get(0).getNameenglish());
                categoryname.setText(shopDetailsModelResponse.getMerchant().get(0).getCategorynameen());
                setDescriptionToWebView(shopDetailsModelResponse.getMerchant().get(0).getDescen());
            } else {
                name.setText(shopDetailsModelResponse.getMerchant().get(0).getNamelanguage3());
                categoryname.setText(shopDetailsModelResponse.getMerchant().get(0).getCategorynamelanguage3());
                setDescriptionToWebView(shopDetailsModelResponse.getMerchant().get(0).getDesclanguage3());
            }
        } else {
            name.setText(shopDetailsModelResponse.getMerchant().get(0).getNamearabic());
            categoryname.setText(shopDetailsModelResponse.getMerchant().get(0).getCategorynamear());
            setDescriptionToWebView(shopDetailsModelResponse.getMerchant().get(0).getDescar());
        }




    }

    /**
     * Wraps the description HTML in a page whose dir is "rtl" when the language is "ar" and "ltr"
     * otherwise. For example, "<p>Hi</p>" becomes "<html dir=\"ltr\"
     * lang=\"\"><body><p>Hi</p></body></html>". The content is inserted as markup, not escaped
     * text, and the base URL is null.
     */
    private void setDescriptionToWebView(String content) {
        if (Constant.language.equals("ar")) {
            description_txt.loadDataWithBaseURL(null, "<html dir=\"rtl\" lang=\"\"><body>" + content + "</body></html>", "text/html", "UTF-8", null);
        } else {
            description_txt.loadDataWithBaseURL(null, "<html dir=\"ltr\" lang=\"\"><body>" + content + "</body></html>", "text/html", "UTF-8", null);

        }

    }

    /**
     * Below API 23, permissions are granted at install, so it dials directly. From API 23 on, it
     * checks CALL_PHONE and otherwise asks for it with request code 9, and
     * onRequestPermissionsResult finishes the call.
     */
    private void setClickOnPhoneCall() {
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Build.VERSION.SDK_INT < 23) {
                    phoneCall();
                } else {

                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                        phoneCall();
                    } else {
                        final String[] callPermissions = {Manifest.permission.CALL_PHONE};
                        //Asking request Permissions
                        requestPermissions(callPermissions, 9);
                    }
                }
            }
        });
    }

    /**
     * Opens the website in the shared webFragment under "Url". A null or empty link only shows a
     * toast.
     */
    private void setClickOnWebSite() {
        website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = shopDetailsModelResponse.getMerchant().get(0).getWebsite();

                if (url == null || url.equals("")){
                    Toast.makeText(getContext(), getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
                }else {
                    bundle.putString("Url",url);
                    webFragment.setArguments(bundle);
                    if (getFragmentManager()!=null)
                        getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout,webFragment).addToBackStack(null).commit();
                }


            }
        });
    }

    /**
     * Slides the side menu in with visibleAnim and makes it visible. The arrow icon in that menu
     * hides it again.
     */
    private void setClickOnMoreIcon() {
        moreIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                sideMenuLayout.startAnimation(visibleAnim);
                sideMenuLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Unlike the Facebook icon, this passes the Instagram link to Helper.customTab without
     * checking for null or empty.
     */
    private void setClickOnInsta() {

        Insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper helper = new Helper();
              helper.customTab(shopDetailsModelResponse.getMerchant().get(0).getInstgram(),getContext());
            }


        });
    }

    /**
     * The Facebook link is read at click time, so a value from a newer reply is used.
     */
    private void setClickOnFaceBookImage() {

        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                String facebook = shopDetailsModelResponse.getMerchant().get(0).getFacebook();

                // A missing or empty link shows a toast. Otherwise the link opens in webFragment
                // under the "Url" key.
                if (facebook == null || facebook.equals(""))
                    Toast.makeText(getContext(), getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
                else {
                    bundle.putString("Url",facebook);
                    webFragment.setArguments(bundle);
                    if (getFragmentManager()!=null)
                        getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout,webFragment).addToBackStack(null).commit();
                }

                }



        });
    }


    @Override
    public void onSliderClick(com.daimajia.slider.library.SliderTypes.BaseSliderView slider) {

    }

    /**
     * Loads the image into view with Picasso, using the logo placeholder while it loads. Any
     * exception while starting the load is caught, and the view is left as it was.
     */
    public void setImg(String url, final ImageView view) {
        try {
            Picasso.with(getContext()).load(url).fit().placeholder(R.drawable.logo_avain).fit().into(view);
        } catch (Exception ex) {
        }
    }




    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 9 with a non-empty, granted result leads to the call. Any other code,
        // or a denied or empty result, shows the toast.
        boolean callPermissionGranted = requestCode == 9
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (callPermissionGranted) {
          phoneCall();
        } else {
            Toast.makeText(getActivity(), "You don't assign permission.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Checks the permission again before use. The mobile number is built into a tel URI and opened
     * with ACTION_DIAL, so the dialer opens with the number filled in, for example "tel:12345".
     */
    private void phoneCall() {

        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

            String phone = shopDetailsModelResponse.getMerchant().get(0).getMobile();
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)));

        } else
            Toast.makeText(getContext(), "You don't assign permission.", Toast.LENGTH_SHORT).show();
    }


    /**
     * Inner, non-static class, so it can call the fragment's initializationsOFMaps after asking
     * for location.
     */
    public class UtilityLocation {
        /**
         * Request code sent with the location request made through ActivityCompat on the activity.
         */
        public static final int LOCATION_PERMISSION_REQUEST_CODE = 123;

        /**
         * Returns true when the platform is below API 23 or fine location is already granted.
         * Otherwise it starts a request and returns false. The context must be an Activity,
         * because it is cast to one.
         */
        public boolean checkPermission(final Context context) {
            int currentAPIVersion = Build.VERSION.SDK_INT;
            if (currentAPIVersion >= android.os.Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // When Android says a rationale should be shown, a dialog explains the need
                    // first, and only its ok button sends the request.
                    if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                        final android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(context);
                        android.support.v7.app.AlertDialog alert;
                        alertBuilder.setCancelable(true);
                        alertBuilder.setTitle("Permission necessary");
                        alertBuilder.setMessage("Location permission is necessary");
                        alertBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Cancel only sets cancelable on the builder. The dialog then
                                // closes without requesting anything.
                                alertBuilder.setCancelable(true);
                            }
                        });
                        alertBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                ActivityCompat.requestPermissions((Activity) context,
                                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                                        LOCATION_PERMISSION_REQUEST_CODE);

                                // Runs straight after the request, before the user answers. The
                                // map callback then exits early if location is still not granted.
                                initializationsOFMaps();
                            }
                        });

                        alert = alertBuilder.create();
                        alert.show();

                    } else {
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                                LOCATION_PERMISSION_REQUEST_CODE);

                        // Same order as the dialog path: the request is sent, and the map setup
                        // runs without waiting for the result.
                        initializationsOFMaps();
                    }

                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }

        }

    }


    /**
     * Declares no methods.
     */
    public interface OnFragmentInteractionListener {

    }
}
