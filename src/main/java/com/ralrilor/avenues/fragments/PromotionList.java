/*
 * Fetches promotions from the server and shows their main images in a vertical list, optionally
 * moving one promotion to the top. onCreateView connects the RecyclerView to an adapter built over
 * originalList, prepares the progress overlay, starts the asynchronous request and then reads an
 * optional "messageId" argument. When a successful response arrives, its body goes through
 * Constant.parseXML, Gson turns the result into PromotionListModel, and initOFRecycler rebuilds
 * originalList and passes it to the adapter. initOFRecycler reads messageId when the response is
 * handled, so the argument has to be stored before then.
 */
package com.ralrilor.avenues.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ralrilor.avenues.Adapters.promotionAdapter;
import com.ralrilor.avenues.Adapters.promotionModelRecycler;
import com.ralrilor.avenues.Models.PromotionListModel;
import com.ralrilor.avenues.Network.NetworkUtil;
import com.ralrilor.avenues.Network.RetrofitInterface;
import com.ralrilor.avenues.R;
import com.ralrilor.avenues.Utills.Constant;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromotionList extends Fragment {
    RecyclerView mRecyclerView;
    /**
     * The adapter is created over this list, and initOFRecycler later clears and refills the same
     * object before calling madapter.update with it.
     */
    private ArrayList<promotionModelRecycler> originalList = new ArrayList<>();
    promotionAdapter madapter;
    private RetrofitInterface mAPIService;
    PromotionListModel promotionListModel;
    KProgressHUD hud;
    /**
     * An empty value means no promotion is moved to the top; initOFRecycler compares it with each
     * promotion id.
     */
    private String messageId = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.promotion_list,container, false);
        mRecyclerView= view.findViewById(R.id.Recycler);
        madapter = new promotionAdapter(originalList,getContext());

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(madapter);
        mAPIService = NetworkUtil.getRetrofit();
        // The overlay has to be built before getPromotionList, which calls hud.show() straight
        // away.
        progress();
        getPromotionList();
        getNotification();
        return view;
    }

    /**
     * Without fragment arguments, messageId keeps its empty default and the list stays in server
     * order.
     */
    private void getNotification() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            String messageId = bundle.getString("messageId");
            setViewToFirst(messageId);

        }
    }

    private void setViewToFirst(String messageId) {
        this.messageId = messageId;

    }

    /**
     * Only configures the overlay; getPromotionList is what shows it.
     */
    private void progress() {
        hud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100);
    }
    /**
     * The request is enqueued, so this returns at once and the list is filled later from the
     * callback.
     */
    public void getPromotionList(){
        hud.show();
        mAPIService.getPromotionList(-1,"web","123").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The raw body is read as text and converted by Constant.parseXML into the
                        // JSON string that Gson parses next.
                        String json = Constant.parseXML(response.body().string());
                        Gson gson= new Gson();
                        promotionListModel= gson.fromJson(json, PromotionListModel.class);
                        // The list is rebuilt while the overlay is still visible, and the overlay
                        // is dismissed afterwards.
                        initOFRecycler();
                        hud.dismiss();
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
    // The promotion matching messageId, if any, is placed at the top of the list.
    public void initOFRecycler(){
        // Two buckets keep server order within each group; for example, ids A, B, C with messageId
        // "B" give the order B, A, C.
        List<promotionModelRecycler> matchingPromotions = new ArrayList<>();
        List<promotionModelRecycler> otherPromotions = new ArrayList<>();
        if (promotionListModel.getPromotion().length !=0){
            for (int i = 0; i <promotionListModel.getPromotion().length; i++) {
                // When messageId is empty, every promotion goes to otherPromotions with the flag
                // false.
                if(!messageId.equals("")) {
                    if (messageId.equals(promotionListModel.getPromotion()[i].getId())) {
                        // Only entries whose id equals messageId get the flag true, and every such
                        // entry is moved ahead of the rest.
                        matchingPromotions.add(new promotionModelRecycler(promotionListModel.getPromotion()[i].getMainimage(), true));


                    } else {

                        otherPromotions.add(new promotionModelRecycler(promotionListModel.getPromotion()[i].getMainimage(), false));
                    }
                }else{
                    otherPromotions.add(new promotionModelRecycler(promotionListModel.getPromotion()[i].getMainimage(), false));

                }
            }
        }
        // Clearing first means a repeated fetch replaces the shown items instead of appending to
        // them.
        originalList.clear();
        if(!messageId.equals("")){
            matchingPromotions.addAll(otherPromotions);
            originalList.addAll(matchingPromotions);
        }else{
            originalList.addAll(otherPromotions);

        }
        // The adapter gets the same list object it was constructed with, now holding the rebuilt
        // order.
        madapter.update(originalList);
    }
}
