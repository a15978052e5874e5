/*
 * Lists the user's favourite merchants in a vertical RecyclerView backed by shopAdapter. The user
 * id comes from the "tokenDetail" shared preferences. initRecyclerView must run first, because it
 * assigns both the preferences that getUserId reads and the adapter that the response handler
 * fills. When no id is stored, no request is made and the list stays empty.
 */
package com.ralrilor.avenues.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ralrilor.avenues.Adapters.shopAdapter;
import com.ralrilor.avenues.Models.MyFavouriteList.MyFavouriteList;
import com.ralrilor.avenues.Network.NetworkUtil;
import com.ralrilor.avenues.Network.RetrofitInterface;
import com.ralrilor.avenues.R;
import com.ralrilor.avenues.Utills.Constant;
import com.kaopiz.kprogresshud.KProgressHUD;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavouriteOfferFragment extends Fragment {

    private RecyclerView favouriteOfferRecycler;
    private RetrofitInterface retrofitInterface;
    private com.ralrilor.avenues.Adapters.shopAdapter shopAdapter;
    private MyFavouriteList myFavouriteList;
    private KProgressHUD hud;
    private SharedPreferences preferences;

    public FavouriteOfferFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_favourite_offer, container, false);
        initRecyclerView(view);
        progress();
        // "0" is the default getUserId returns when no id is stored; in that case
        // retrofitInterface stays null and getFavouriteList is never called.
        if (!getUserId().equals("0")) {
            retrofitInterface = NetworkUtil.getRetrofit();
            getFavouriteList(-1);
        }

        return view;
    }

    private void progress() {
        hud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100);
    }

    private void getFavouriteList(int page) {
        hud.show();
        // The stored id string is converted with Integer.valueOf; the requested page number is
        // passed through unchanged.
        Call<ResponseBody> mService = retrofitInterface.getMyFavouriteList(Integer.valueOf(getUserId()), page, "web", 123);
        mService.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    try {
                        String res = Constant.parseXML(response.body().string());
                        Gson gson = new Gson();
                        myFavouriteList = gson.fromJson(res, MyFavouriteList.class);
                        // The merchants replace the adapter's list. Any exception while reading,
                        // parsing or setting the list is swallowed, so the old list stays on
                        // screen.
                        shopAdapter.setMerchantList(myFavouriteList.getMerchant());

                    } catch (Exception e) {
                    }
                    // Placed after the try block, so the HUD closes whether parsing worked or not.
                    hud.dismiss();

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

    private String getUserId() {
        return preferences.getString("UserID", "0");
    }

    private void initRecyclerView(View view) {
        favouriteOfferRecycler = view.findViewById(R.id.favourite_offer_recycler);
        favouriteOfferRecycler.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        // The preferences are assigned here and not in a field initializer, because getActivity()
        // is only available once the fragment is attached.
        preferences = getActivity().getSharedPreferences("tokenDetail", Context.MODE_PRIVATE);
        // The adapter is given this fragment as its only constructor argument and starts empty
        // until the response arrives.
        shopAdapter = new shopAdapter(this);
        favouriteOfferRecycler.setAdapter(shopAdapter);
    }


}
