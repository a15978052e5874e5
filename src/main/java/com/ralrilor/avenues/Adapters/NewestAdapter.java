/*
 * Shows recently joined merchants as rows of newest_item_rv on the home screen, with two images,
 * the name and category in the language from Constant.language, and an optional discount.
 * HomeFragment supplies the list through setRecentlyJoinList and owns navigation. A row tap opens
 * a new shopDetails fragment for that merchant inside the home container, and the redeem text
 * calls back into the fragment. Category text is shown untruncated, and a missing discount leaves
 * its space reserved.
 */
package com.ralrilor.avenues.Adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.avenues.Models.ShopDetailsModel.ShopDetailsModelMerchantResponse;
import com.ralrilor.avenues.R;
import com.ralrilor.avenues.Utills.Constant;
import com.ralrilor.avenues.fragments.HomeFragment;
import com.ralrilor.avenues.fragments.shopDetails;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewestAdapter extends RecyclerView.Adapter<NewestAdapter.ViewHolder> {

    /**
     * Null until setRecentlyJoinList runs, which is why getItemCount falls back to zero.
     */
    private List<ShopDetailsModelMerchantResponse> recentlyJoinList;
    private HomeFragment homeFragment;
    private Context context;

    public NewestAdapter(HomeFragment homeFragment, Context context) {
        this.homeFragment = homeFragment;
        this.context = context;
    }

    public void setRecentlyJoinList(List<ShopDetailsModelMerchantResponse> recentlyJoinList) {
        this.recentlyJoinList = recentlyJoinList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newest_item_rv
                ,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

         setImg(recentlyJoinList.get(position).getLogoimage(), holder.profileImageView);
         setImg(recentlyJoinList.get(position).getProfileimg(), holder.logoImageView);
        // Only en, ru and ar set the name and category; the full category name is shown without
        // cutting it to a fixed length.
        if (Constant.language.equals("en")) {
            holder.shopNameTextView.setText(recentlyJoinList.get(position).getNameenglish());
            holder.aboutShopTextView.setText(recentlyJoinList.get(position).getCategorynameen());
        } else if (Constant.language.equals("ru")) {
            holder.shopNameTextView.setText(recentlyJoinList.get(position).getNamelanguage3());
            holder.aboutShopTextView.setText(recentlyJoinList.get(position).getCategorynamelanguage3());
        } else if (Constant.language.equals("ar")) {
            holder.shopNameTextView.setText(recentlyJoinList.get(position).getNamearabic());
            holder.aboutShopTextView.setText(recentlyJoinList.get(position).getCategorynamear());
        }
        // A null or empty discount uses INVISIBLE, which keeps the row's layout unchanged; a value
        // of "20" is shown as "20 %".
        if (recentlyJoinList.get(position).getFirstdiscountvalue() != null && !recentlyJoinList.get(position).getFirstdiscountvalue().isEmpty()) {
            holder.discountTextView.setText(recentlyJoinList.get(position).getFirstdiscountvalue() + " %");
            holder.discountTextView.setVisibility(View.VISIBLE);
        } else {
            holder.discountTextView.setVisibility(View.INVISIBLE);
        }

        holder.redeemTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeFragment.setClickOnRedeem();
            }
        });

        // Passes the merchant id under the key MerchantID and replaces the content of
        // fragment_container_home_layout. It records the step on the back stack under "home", so
        // Back returns to the home list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the id at click time from the current list, using the position captured
                // when the row was bound.
                String merchantID = recentlyJoinList.get(position).getId();
                shopDetails shopDetails = new shopDetails();
                Bundle bundle = new Bundle();
                bundle.putString("MerchantID",merchantID);
                shopDetails.setArguments(bundle);
                homeFragment.getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout,shopDetails).addToBackStack("home").commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        if(recentlyJoinList != null){
            return recentlyJoinList.size();
        }
        return 0;
    }

    /**
     * Caches the six child views of newest_item_rv, found by id when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView profileImageView;
        ImageView logoImageView;
        TextView shopNameTextView;
        TextView aboutShopTextView;
        TextView discountTextView;
        TextView redeemTextView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            logoImageView = itemView.findViewById(R.id.logo_image_newest);
            profileImageView = itemView.findViewById(R.id.profile_image_newest);
            discountTextView = itemView.findViewById(R.id.discount_text_view_newest);
            shopNameTextView = itemView.findViewById(R.id.show_name_text_view_newest);
            aboutShopTextView = itemView.findViewById(R.id.about_offer_text_view_newest);
            redeemTextView = itemView.findViewById(R.id.redeem_text_view_newest);
        }
    }

    /**
     * Uses the context given to the constructor; the logo drawable shows until the URL loads and
     * fit() scales the image to the view, while any exception raised here is caught and logged.
     */
    private void setImg(String img, ImageView imgToStore) {
        try {
            Picasso.with(context)
                    .load(img).placeholder(R.drawable.logo_avain).fit()
                    .into(imgToStore);
        }catch (Exception e) {
            Log.e("setImg: ", e.getMessage());
        }
    }
}
