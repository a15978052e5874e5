/*
 * Fills the home screen's picks list from OurPicksAdapterModel entries, using the same
 * our_pick_rv_items layout and view ids as MoreForYouAdapter. Each row shows an offer image, a
 * shop image, the shop's offer name and a description cut to 21 characters, plus a discount badge
 * when one is set. Text comes straight from the model with no language switch. Row taps open a
 * shopDetails fragment for the item's id inside the home container, and the redeem text is
 * forwarded to HomeFragment.setClickOnRedeem.
 */
package com.ralrilor.avenues.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.avenues.R;
import com.ralrilor.avenues.fragments.HomeFragment;
import com.ralrilor.avenues.fragments.shopDetails;
import com.ralrilor.avenues.holder.OurPicksAdapterModel;
import com.squareup.picasso.Picasso;

import java.util.List;

import static android.content.Context.MODE_PRIVATE;

public class OurPickAdapter extends RecyclerView.Adapter<OurPickAdapter.ViewHolder> {

    /**
     * Null until setOurPicksAdapterModelList is called; until then getItemCount returns zero and
     * no row is bound.
     */
    private List<OurPicksAdapterModel> ourPicksAdapterModelList;
    private Context context;
    private HomeFragment homeFragment;

    public OurPickAdapter(Context context, HomeFragment homeFragment) {
        this.context = context;
        this.homeFragment = homeFragment;
    }

    public void setOurPicksAdapterModelList(List<OurPicksAdapterModel> ourPicksAdapterModelList) {
        this.ourPicksAdapterModelList = ourPicksAdapterModelList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.our_pick_rv_items
                ,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        setImg(ourPicksAdapterModelList.get(position).getOfferImage(), holder.profileImage);
        setImg(ourPicksAdapterModelList.get(position).getOfferShopImage(), holder.logoImage);
        holder.shopName.setText(ourPicksAdapterModelList.get(position).getShopOfferName());
        // Descriptions under 21 characters are shown whole; longer ones keep their first 21
        // characters followed by "...", so a 40-character text displays as 24 characters.
        if(ourPicksAdapterModelList.get(position).getShopDetailsOffer().length()<21){
            holder.description.setText(ourPicksAdapterModelList.get(position).getShopDetailsOffer());
        }else{
            String offerDetails = ourPicksAdapterModelList.get(position).getShopDetailsOffer();
            String shortOfferDetails = offerDetails.substring(0, Math.min(ourPicksAdapterModelList.get(position).getShopDetailsOffer().length(), 21))+"...";
            holder.description.setText(shortOfferDetails);
        }

        // An empty or null discount removes the badge with GONE; a value of 10 renders as "10 %".
        if (ourPicksAdapterModelList.get(position).getOfferDiscount() != null && !ourPicksAdapterModelList.get(position).getOfferDiscount().equals("")) {
            holder.discount.setText(ourPicksAdapterModelList.get(position).getOfferDiscount() + " %");
            holder.discount.setVisibility(View.VISIBLE);
        }else {
            holder.discount.setVisibility(View.GONE);
        }

        // Builds a new shopDetails with the item id under MerchantID and swaps it into
        // fragment_container_home_layout. It adds the transaction to the back stack named "home",
        // so Back restores this list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String merchantID = ourPicksAdapterModelList.get(position).getItemId();
                shopDetails shopDetails = new shopDetails();
                Bundle bundle = new Bundle();
                bundle.putString("MerchantID",merchantID);
                shopDetails.setArguments(bundle);
                homeFragment.getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout,shopDetails).addToBackStack("home").commit();
            }
        });
        // Delegates the redeem action to the home fragment rather than handling it in the adapter.
        holder.redeemTextView.setOnClickListener(view -> homeFragment.setClickOnRedeem());
    }

    /**
     * Returns the stored UserID from the tokenDetail preferences of the home fragment's activity,
     * or an empty string if none is saved.
     */
    private String getUserId() {
        SharedPreferences sharedPreferencesToken = homeFragment.getActivity().getSharedPreferences("tokenDetail", MODE_PRIVATE);
        return sharedPreferencesToken.getString("UserID","");
    }

    @Override
    public int getItemCount() {
        if(ourPicksAdapterModelList != null){
            return ourPicksAdapterModelList.size();
        }
        return 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView profileImage;
        ImageView logoImage;
        TextView shopName;
        TextView description;
        TextView discount;
        TextView redeemTextView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            profileImage = itemView.findViewById(R.id.shop_image_our_pick_text_view);
            logoImage = itemView.findViewById(R.id.offer_our_pick_image_view);
            discount = itemView.findViewById(R.id.discount_our_picks_text_view);
            shopName = itemView.findViewById(R.id.shop_name_our_picks_text_view);
            description = itemView.findViewById(R.id.about_offer_our_pick_text_view);
            redeemTextView = itemView.findViewById(R.id.redeem_text_view_our_picks_text_view);
        }
    }

    /**
     * Loads through Picasso with the home fragment's context, showing the logo placeholder first
     * and fitting the image to the view; exceptions are caught and logged.
     */
    private void setImg(String img, ImageView imgToStore) {
        try {
            Picasso.with(homeFragment.getContext())
                    .load(img).placeholder(R.drawable.logo_avain).fit()
                    .into(imgToStore);
        }catch (Exception e) {
            Log.e("setImg: ", e.getMessage());
        }
    }
}
