/*
 * Builds the home screen: it reads the country logo, location id and user id from the
 * "tokenDetail" preferences, then fills a promotion slider and three lists from a chain of
 * Retrofit calls. loadHomeData starts the chain. A successful category reply fires the promotion
 * call and the recently-joined call, and only a successful recently-joined reply fires the picks
 * call. Every reply is turned into model objects with Gson and handed to an adapter or the slider.
 * One progress HUD is shared by the whole chain; it is hidden once the picks reply is handled, or
 * earlier from several failure branches. Taps on the slider, logo, promotion icon and see-all link
 * open other screens, and a first-launch flag or fragment arguments can open dialogs.
 */
package com.ralrilor.avenues.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.gson.Gson;
import com.ralrilor.avenues.Adapters.HomeCategoryAdapter;
import com.ralrilor.avenues.Adapters.NewestAdapter;
import com.ralrilor.avenues.Adapters.OurPickAdapter;
import com.ralrilor.avenues.CountryList;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.Models.CategoryModel;
import com.ralrilor.avenues.Models.MerchantRecentlyJoinModel;
import com.ralrilor.avenues.Models.PromotionModel;
import com.ralrilor.avenues.Models.RecentlyJoin.RecentlyJoinResponse;
import com.ralrilor.avenues.Network.NetworkUtil;
import com.ralrilor.avenues.Network.RetrofitInterface;
import com.ralrilor.avenues.R;
import com.ralrilor.avenues.Utills.Constant;
import com.ralrilor.avenues.holder.OurPicksAdapterModel;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.ResponseBody;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the slider click listener so that each slide added in loadPromotionSlider reports its
 * taps back to onSliderClick.
 */
public class HomeFragment extends Fragment implements BaseSliderView.OnSliderClickListener {

    /**
     * Set in onCreateView before loadHomeData runs; every request method in this class uses it.
     */
    private RetrofitInterface mAPIService;
    /**
     * Opened on the "tokenDetail" preference file, which also holds the first-login flag and the
     * push-notification choice written by this fragment.
     */
    public SharedPreferences mySharedPreferences;
    private Toolbar toolbar;
    private SliderLayout imageSlideShow;
    private String[] imagesUrl;
    private RecyclerView ourPicksRecycler, newestRecycler, homeCategoryRecycler;
    private NewestAdapter newestAdapter;
    private OurPickAdapter ourPickAdapter;
    /**
     * countryID holds the "getLocation" preference as text; each request that sends it parses it
     * to an int first, so it must hold a decimal number by then.
     */
    String counterylogo, userId, countryID = "";
    /**
     * These three models keep the last parsed replies; promotionModel must stay in step with the
     * slider, because onSliderClick uses the slider position as an index into its promotion array.
     */
    MerchantRecentlyJoinModel merchantRecentlyJoinModel;
    CategoryModel categoryModel;
    PromotionModel promotionModel;
    TextView name_en, seeAllTextView;
    CircleImageView logo;
    ImageView promotion_icon;
    KProgressHUD hud;
    HomeCategoryAdapter homeCategoryAdapter;

    FragmentActivity activity = getActivity();

    /**
     * Starts as an empty response and is replaced by each parsed recently-joined reply.
     */
    private RecentlyJoinResponse recentlyJoin = new RecentlyJoinResponse();
    /**
     * Rebuilt from scratch on every picks reply, so the list never holds items from an earlier
     * reply.
     */
    private List<OurPicksAdapterModel> ourPicksAdapterModelList = new ArrayList<OurPicksAdapterModel>();

    //for notification pop up message
    private String messageText = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view lookups in initView have to run before any listener or adapter setup below
        // touches those views.
        View view = inflater.inflate(R.layout.home_layout, container, false);
        initView(view);

        // Falls back to empty strings when the keys are missing, and userId falls back to "-1".
        mySharedPreferences = getActivity().getSharedPreferences("tokenDetail", Context.MODE_PRIVATE);
        counterylogo = mySharedPreferences.getString("counterylogo", "");
        countryID = mySharedPreferences.getString("getLocation", "");
        userId = mySharedPreferences.getString("UserID", "-1");
        /*
         * this init recycler and adapter with the related direction
         * */
        initRecyclerAndAdapter();

        // The hosting activity is assumed to be MainActivity; the toolbar found in initView
        // becomes its action bar.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.getDelegate().setSupportActionBar(toolbar);

        getDataFromSharedPreference();

        // Loads the country logo read just above, with the app logo shown as a placeholder while
        // it loads.
        setImg(counterylogo, logo);

        setClickOnPromotion();

        setClickOnLogo();

        //Build retrofit object that contain all data about end point and other information but finally it will geve you retrifit object
        mAPIService = NetworkUtil.getRetrofit();

        // The HUD is only built here; loadHomeData on the next line shows it, so this call has to
        // come first.
        progress();

        // method to get all Data from server
        loadHomeData();

        setClickOnSeeAll();

        // Can open the push-notification choice dialog on the very first visit.
        checkIfFirstLogin();

        // Runs last, so a notification message dialog is created after the first-login dialog.
        getDataFromNotification();

        return view;
    }

    /**
     * When the fragment was created with arguments, the "messageData" text is shown in a dialog;
     * without arguments nothing happens.
     */
    private void getDataFromNotification() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            messageText = bundle.getString("messageData");
            showDialogOfMessage(messageText);
        }
    }

    /**
     * Builds a dialog from a custom layout whose OK button is the only way to close it, because
     * cancelling is turned off.
     */
    private void showDialogOfMessage(String message_text) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.general_notification_dialog, null);
        TextView MESSAGE_TEXT = view.findViewById(R.id.message_text_general_notification_dialog);
        Button OK_BUTTON = view.findViewById(R.id.ok_btn_general_notification_dialog);

        MESSAGE_TEXT.setText(message_text);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setView(view);
        final Dialog dialog = builder.create();

        OK_BUTTON.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Reads the same two preference keys that onCreateView has just read, so the fields end up
     * with the same values.
     */
    private void getDataFromSharedPreference() {
        mySharedPreferences = getActivity().getSharedPreferences("tokenDetail", Context.MODE_PRIVATE);
        counterylogo = mySharedPreferences.getString("counterylogo", "");
        countryID = mySharedPreferences.getString("getLocation", "");
    }

    /**
     * Binds every view field used later; all of them come from the home_layout inflated in
     * onCreateView.
     */
    private void initView(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        ourPicksRecycler = view.findViewById(R.id.our_pick_rv);
        newestRecycler = view.findViewById(R.id.newest_rv);
        homeCategoryRecycler = view.findViewById(R.id.horizentalRecycler);
        imageSlideShow = view.findViewById(R.id.slider);
        name_en = view.findViewById(R.id.name);
        logo = view.findViewById(R.id.countery_logo);
        promotion_icon = view.findViewById(R.id.promotion_icon);
        seeAllTextView = view.findViewById(R.id.see_all_text_view_home_layout);
    }

    /**
     * Picks and categories scroll sideways and the newest list scrolls down. The picks recycler
     * gets no adapter here; loadOurPicks attaches one once data arrives.
     */
    private void initRecyclerAndAdapter() {
        ourPicksRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        newestRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        homeCategoryRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        newestAdapter = new NewestAdapter(this, getContext());
        newestRecycler.setAdapter(newestAdapter);
        // Keeps the newest list out of nested scrolling, so it moves with its scrolling parent
        // instead of scrolling on its own.
        newestRecycler.setNestedScrollingEnabled(false);

        homeCategoryAdapter = new HomeCategoryAdapter(getContext(), this);
        homeCategoryRecycler.setAdapter(homeCategoryAdapter);
    }

    /**
     * Configures a spinning, indeterminate HUD with a half dim over the screen; the max-progress
     * value has no effect on the spinner style.
     */
    private void progress() {
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100);
    }

    /**
     * Tapping the country logo starts the CountryList activity.
     */
    private void setClickOnLogo() {
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), CountryList.class);
                startActivity(i);
            }
        });
    }

    /**
     * Replaces the home container with a PromotionList fragment and puts it on the back stack, so
     * Back returns here.
     */
    private void setClickOnPromotion() {
        promotion_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromotionList promotionList = new PromotionList();
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container_home_layout,promotionList)
                        .addToBackStack(null).commit();
            }
        });
    }

    /**
     * The flag defaults to 0, so only a missing or zero value counts as a first login. It is set
     * to 1 before the dialog appears, which means the dialog shows once even if the user closes it
     * without picking, and in that case no push choice is stored.
     */
    private void checkIfFirstLogin() {
        int check = mySharedPreferences.getInt("isFirstTimeLogin",0);
        if(check == 0){
            mySharedPreferences.edit().putInt("isFirstTimeLogin",1).apply();
            displayPushNotificationSetting();
        }
    }

    /**
     * Offers Yes/No as list items; the choice is found by comparing the tapped item's text with
     * the same string resources, not by its index.
     */
    private void displayPushNotificationSetting() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final CharSequence[] finalOption = {getString(R.string.yes),getString(R.string.no)};
        builder.setTitle(getString(R.string.push_notifiction_message));
        builder.setItems(finalOption, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (finalOption[which].equals(getString(R.string.yes))) {
                    editPushNotificationState(true);
                    dialog.dismiss();
                }else if (finalOption[which].equals(getString(R.string.no))) {
                    editPushNotificationState(false);
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }



    /**
     * Saves the choice as the "pushNotificationState" boolean in the shared preference file.
     */
    private void editPushNotificationState(boolean pushNotificationState){
        mySharedPreferences.edit().putBoolean("pushNotificationState",pushNotificationState).apply();
    }

    /**
     * Switches the activity's static bottom navigation to the shop item instead of opening a
     * fragment here.
     */
    private void setClickOnSeeAll(){
        seeAllTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.bottomNavigationView.setSelectedItemId(R.id.shop_navigation);
            }
        });
    }
    /**
     * Shows the HUD and requests categories; nothing else loads until this reply arrives.
     */
    public void loadHomeData() {
        hud.show();
        mAPIService.getCategory(-1, "6/26/2018", 0, "web", "123").enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {

                    // Started before the category body is read, so the slider request runs in
                    // parallel with the rest of the chain.
                    loadPromotionSlider(-1);
                    try {

                        // Fires the recently-joined request, and its reply later fires the picks
                        // request.
                        loadNewestData();
                        // Parses the category XML synchronously, so categoryModel is set before
                        // the next line reads it.
                        showResponse(response.body().string());
                        // Wraps the category array in a fixed-size list for the horizontal
                        // category adapter.
                        homeCategoryAdapter.setCategoryList(Arrays.asList(categoryModel.getCategory()));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // An unsuccessful category reply ends the chain here, so only the HUD needs
                    // hiding.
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
     * Fetches recently joined merchants for the stored country and fills the newest list.
     */
    private void loadNewestData() {
        mAPIService.getRecentlyJoin(-1, -1, Integer.valueOf(countryID), "6/26/2018", "web", "123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {

                    // Chains the picks request as soon as this call succeeds, before this reply's
                    // body has been parsed.
                    loadOurPicks(-1, -1, Integer.valueOf(countryID));

                    try {
                        // The text produced by Constant.parseXML is read as JSON into
                        // RecentlyJoinResponse. Any exception while parsing is swallowed, and the
                        // newest list then keeps its previous contents.
                        String data = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        recentlyJoin = gson.fromJson(data, RecentlyJoinResponse.class);
                        newestAdapter.setRecentlyJoinList(recentlyJoin.getMerchant());

                    } catch (Exception e) {
                    }
                } else {
                    // An unsuccessful reply means the picks call is never made, so the HUD is
                    // hidden here.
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
     * Takes the reply as XML, finds the first element named "string", and reads its text as JSON
     * into categoryModel. For example, a body whose first such element contains a JSON object with
     * a category array becomes a CategoryModel holding that array.
     */
    public void showResponse(String response) {

        Document document = null;
        DocumentBuilderFactory dbf = DocumentBuilderFactory
                .newInstance();
        DocumentBuilder db = null;


        try {
            db = dbf.newDocumentBuilder();


            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(response));
            document = db.parse(is);


            // Only item 0 is used; any later string elements are ignored.
            NodeList stringNodes = document.getElementsByTagName("string");

            Node firstStringNode = stringNodes.item(0);


            Log.i("1", firstStringNode.getTextContent());
            Gson gson = new Gson();
            // Parser failures are caught below and only printed, which leaves categoryModel as it
            // was before.
            categoryModel = gson.fromJson(firstStringNode.getTextContent(), CategoryModel.class);
            Log.i("1", categoryModel.toString());


        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the promotion list, fills imagesUrl with each promotion's main image, and adds one
     * slide per entry. With three promotions there are three slides, and they cycle every 5000 ms.
     */
    public void loadPromotionSlider(final int userID) {

        mAPIService.getPromotionForTopSliderInHome(userID, "web", "123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {

                    try {
                        String data = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        promotionModel = gson.fromJson(data, PromotionModel.class);

                        // imagesUrl gets one slot per promotion, in the same order, so slide
                        // position i matches promotion i.
                        imagesUrl = new String[promotionModel.getPromotion().length];

                        for (int i = 0; i < promotionModel.getPromotion().length; i++) {

                            imagesUrl[i] = promotionModel.getPromotion()[i].getMainimage();

                        }

                        // Reads imagesUrl each round, so a first promotion marked "video" leaves
                        // the play picture as the only slide.
                        for (int i = 0; i < imagesUrl.length; i++) {
                            if (promotionModel.getPromotion()[0].getMainimage().equals("video")) {
                                imagesUrl = new String[]{
                                        "https://image.ibb.co/bV6Ask/playvideo.jpg"
                                };
                            }
                            DefaultSliderView sliderView = new DefaultSliderView(getContext());
                            sliderView.image(imagesUrl[i]).setOnSliderClickListener(HomeFragment.this);
                            imageSlideShow.addSlider(sliderView);
                        }
                        // One slide means no cycling; two or more get a 5000 ms slide duration.
                        if (imagesUrl.length == 1) {
                            imageSlideShow.stopAutoCycle();
                        } else {
                            imageSlideShow.setDuration(5000);
                        }

                        imageSlideShow.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
                        imageSlideShow.setPresetTransformer(SliderLayout.Transformer.Default);


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hud.dismiss();
            }
        });

    }

    /**
     * Requests merchant picks for the stored country, then builds OurPicksAdapterModel rows with
     * names chosen for the current locale and language.
     */
    public void loadOurPicks(final int page, final int pageSize, final int counteryId) {

        // The request is built from the countryID field, parsed with Integer.parseInt, so the text
        // must hold a decimal number.
        mAPIService.GetMerchantPickForYou(-1, -1, Integer.parseInt(countryID), "6/26/2018", "web", "123").enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {

                    try {

                        String data = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();

                        merchantRecentlyJoinModel = new MerchantRecentlyJoinModel();
                        merchantRecentlyJoinModel = gson.fromJson(data, MerchantRecentlyJoinModel.class);

                        // A fresh list is used each time, so a repeated reply replaces the rows
                        // rather than adding to them.
                        ourPicksAdapterModelList = new ArrayList<>();

                        // A reply without a merchant list only hides the HUD and leaves the picks
                        // recycler as it was.
                        if (merchantRecentlyJoinModel.getMerchant() != null) {
                            for (int i = 0; i < merchantRecentlyJoinModel.getMerchant().size(); i++) {

                                // A left-to-right locale uses English names when Constant.language
                                // is "en" and the language3 fields when it is "ru". Any other
                                // left-to-right language adds no row, so "fr" yields an empty
                                // list. A right-to-left locale always uses the Arabic fields.
                                if (Constant.isLTR(Locale.getDefault())) {
                                    if (Constant.language.equals("en")) {
                                        ourPicksAdapterModelList.add(new OurPicksAdapterModel(merchantRecentlyJoinModel.getMerchant().get(i).getLogoimage(), merchantRecentlyJoinModel.getMerchant().get(i).getFirstdiscountvalue(), merchantRecentlyJoinModel.getMerchant().get(i).getNameenglish(), merchantRecentlyJoinModel.getMerchant().get(i).getCategorynameen(), merchantRecentlyJoinModel.getMerchant().get(i).getStartdate(), merchantRecentlyJoinModel.getMerchant().get(i).getProfileimg(), merchantRecentlyJoinModel.getMerchant().get(i).getId()));
                                    } else if (Constant.language.equals("ru")) {
                                        ourPicksAdapterModelList.add(new OurPicksAdapterModel(merchantRecentlyJoinModel.getMerchant().get(i).getLogoimage(), merchantRecentlyJoinModel.getMerchant().get(i).getFirstdiscountvalue(), merchantRecentlyJoinModel.getMerchant().get(i).getNamelanguage3(), merchantRecentlyJoinModel.getMerchant().get(i).getCategorynamelanguage3(), merchantRecentlyJoinModel.getMerchant().get(i).getStartdate(), merchantRecentlyJoinModel.getMerchant().get(i).getProfileimg(), merchantRecentlyJoinModel.getMerchant().get(i).getId()));
                                    }
                                } else {
                                    ourPicksAdapterModelList.add(new OurPicksAdapterModel(merchantRecentlyJoinModel.getMerchant().get(i).getLogoimage(), merchantRecentlyJoinModel.getMerchant().get(i).getFirstdiscountvalue(), merchantRecentlyJoinModel.getMerchant().get(i).getNamearabic(), merchantRecentlyJoinModel.getMerchant().get(i).getCategorynamear(), merchantRecentlyJoinModel.getMerchant().get(i).getStartdate(), merchantRecentlyJoinModel.getMerchant().get(i).getProfileimg(), merchantRecentlyJoinModel.getMerchant().get(i).getId()));
                                }

                            }
                            // A new adapter is attached on every reply, because
                            // initRecyclerAndAdapter gives this recycler none.
                            ourPickAdapter = new OurPickAdapter(getContext(), HomeFragment.this);
                            ourPicksRecycler.setAdapter(ourPickAdapter);
                            ourPickAdapter.setOurPicksAdapterModelList(ourPicksAdapterModelList);
                            // This is the end of the request chain, so the shared HUD is hidden
                            // here.
                            hud.dismiss();
                        } else { //Merchant list in merchant recently join is null
                            hud.dismiss();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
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
     * Uses the slider's current position rather than the slider argument to find the tapped
     * promotion.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        // The position indexes promotionModel's array, so it must come from the same reply that
        // built the slides.
        final int currentSliderNumber = imageSlideShow.getCurrentPosition();//this get the current postion slider that the user click on it
        final String type = promotionModel.getPromotion()[currentSliderNumber].getType();//get the type of click(if it will go to shop detailes or to other link)

        // The type string is parsed as an integer, so "01" also counts as 1. Type 1 opens shop
        // details for the promotion's merchant id, type 2 opens its link, and any other number
        // does nothing.
        if (Integer.parseInt(type) == 1) {
            //go to shop detailes
            String MerchantID = promotionModel.getPromotion()[currentSliderNumber].getMerchantid();

            shopDetails details = new shopDetails();

            Bundle shopId = new Bundle();
            shopId.putString("MerchantID", MerchantID);
            details.setArguments(shopId);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container_home_layout, details)
                    .addToBackStack(null)
                    .commit();

        } else if (Integer.parseInt(type) == 2) {
            //go to other link
            final String url = promotionModel.getPromotion()[currentSliderNumber].getLink();
            try {
                // An empty link only shows a toast. Any other link is handed to an ACTION_VIEW
                // intent, and if no app can open it, the exception below shows a second toast.
                if (url.equals("")) {//the url is empty (No Url in the service)
                    Toast.makeText(getContext(), " there is no url please check the url in the service.", Toast.LENGTH_LONG).show();
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                }
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getContext(), "No application can handle this request."
                        + " Please install a webbrowser", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }

    }

    /**
     * this function set the Image in imageView with the specified URL of image.
     **/
    public void setImg(String imageUrl, ImageView imageView) {
        // Any exception while starting the Picasso load is swallowed, so the view keeps its
        // current content.
        try {
            Picasso.with(getContext()).load(imageUrl).fit().placeholder(R.drawable.logo_avain).fit().into(imageView);
        } catch (Exception e) {
        }
    }

    /**
     * Switches the activity's static bottom navigation to the profile item.
     */
    public void setClickOnRedeem(){
        MainActivity.bottomNavigationView.setSelectedItemId(R.id.profile_navigation);
    }

}
