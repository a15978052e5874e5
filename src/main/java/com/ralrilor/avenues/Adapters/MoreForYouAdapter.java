/*
 * Binds a list of similar merchants into rows of the our_pick_rv_items layout for the shop-details
 * screen. Each row shows two images, a name and category text in the language chosen by
 * Constant.language, and an optional discount. The list arrives through setMoreSimilarList, which
 * also redraws every row, and getItemCount reports zero until then. Tapping a row hands that
 * merchant's id back to the owning shopDetails fragment. Tapping the redeem text switches
 * MainActivity's bottom navigation to the profile tab, and images load through Picasso using the
 * fragment's context.
 */
package com.ralrilor.avenues.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.Models.ShopDetailsModel.ShopDetailsModelMerchantSimilarResponse;
import com.ralrilor.avenues.R;
import com.ralrilor.avenues.Utills.Constant;
import com.ralrilor.avenues.fragments.shopDetails;
import com.squareup.picasso.Picasso;

import java.util.List;

import static android.content.Context.MODE_PRIVATE;

public class MoreForYouAdapter extends RecyclerView.Adapter<MoreForYouAdapter.ViewHolder> {

    /**
     * Stays null until setMoreSimilarList is called; the row callbacks read it at click time, so
     * replacing it changes what an earlier bound position refers to.
     */
    private List<ShopDetailsModelMerchantSimilarResponse> moreSimilarList;
    /**
     * Owning fragment; it supplies the image context and the activity for preferences, and it
     * receives row taps.
     */
    private shopDetails shopDetails;
    private Context context;

    public MoreForYouAdapter(Context context, shopDetails shopDetails) {
        this.context = context;
        this.shopDetails = shopDetails;
    }

    /**
     * Stores the reference as given and calls notifyDataSetChanged, so every visible row is
     * rebound against the new list.
     */
    public void setMoreSimilarList(List<ShopDetailsModelMerchantSimilarResponse> moreSimilarList) {
        this.moreSimilarList = moreSimilarList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MoreForYouAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.our_pick_rv_items, parent, false);
        return new MoreForYouAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MoreForYouAdapter.ViewHolder holder, final int position) {
        setImg(moreSimilarList.get(position).getProfileimg(), holder.logoImage);
        setImg(moreSimilarList.get(position).getLogoimage(), holder.profileImage);
        // Only en, ru and ar set the name and category text. Each branch shows the category in
        // full when it is shorter than 21 characters, otherwise the first 21 characters plus
        // "...", so a 30-character category becomes a 24-character string.
        if (Constant.language.equals("en")) {
            holder.shopName.setText(moreSimilarList.get(position).getNameenglish());
            if(moreSimilarList.get(position).getCategorynameen().length()<21){
                holder.description.setText(moreSimilarList.get(position).getCategorynameen());
            }else{
                String categoryName = moreSimilarList.get(position).getCategorynameen();
                String shortCategoryName = categoryName.substring(0, Math.min(moreSimilarList.get(position).getCategorynameen().length(), 21))+"...";
                holder.description.setText(shortCategoryName);
            }
        }else if(Constant.language.equals("ru")){
            holder.shopName.setText(moreSimilarList.get(position).getNamelanguage3());
            if(moreSimilarList.get(position).getCategorynamelanguage3().length()<21){
                holder.description.setText(moreSimilarList.get(position).getCategorynamelanguage3());
            }else{
                String categoryName = moreSimilarList.get(position).getCategorynamelanguage3();
                String shortCategoryName = categoryName.substring(0, Math.min(moreSimilarList.get(position).getCategorynamelanguage3().length(), 21))+"...";
                holder.description.setText(shortCategoryName);
            }
        }else if (Constant.language.equals("ar")){
            holder.shopName.setText(moreSimilarList.get(position).getNamearabic());
            if(moreSimilarList.get(position).getCategorynamear().length()<21){
                holder.description.setText(moreSimilarList.get(position).getCategorynamear());
            }else {
                String categoryName = moreSimilarList.get(position).getCategorynamear();
                String shortCategoryName = categoryName.substring(0, Math.min(moreSimilarList.get(position).getCategorynamear().length(), 21))+"...";
                holder.description.setText(shortCategoryName);
            }
        }

        // A null or empty discount hides the view with GONE so it takes no space; a value such as
        // 15 shows as "15 %".
        if (moreSimilarList.get(position).getFirstdiscountvalue() != null && !moreSimilarList.get(position).getFirstdiscountvalue().equals("")) {
            holder.discount.setText(moreSimilarList.get(position).getFirstdiscountvalue() + " %");
            holder.discount.setVisibility(View.VISIBLE);
        }else {
            holder.discount.setVisibility(View.GONE);
        }

        // The position is fixed when the row is bound; the click looks up that index in the
        // current list and asks shopDetails to load that merchant.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shopDetails.getShopData(moreSimilarList.get(position).getId());
            }
        });
        // Switches tabs through the static bottomNavigationView on MainActivity, which must
        // already exist when the text is tapped.
        holder.redeemTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               MainActivity.bottomNavigationView.setSelectedItemId(R.id.profile_navigation);
            }
        });
    }

    /**
     * Reads UserID from the tokenDetail preferences of the fragment's activity, returning an empty
     * string when it is absent.
     */
    private String getUserId() {
        SharedPreferences sharedPreferencesToken = shopDetails.getActivity().getSharedPreferences("tokenDetail", MODE_PRIVATE);
        return sharedPreferencesToken.getString("UserID","");
    }

    @Override
    public int getItemCount() {
        if (moreSimilarList != null) {
            return moreSimilarList.size();
        }
        return 0;
    }


    /**
     * Looks up each child view once when the row is created, so binding does not search the
     * hierarchy again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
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
     * Loads the URL with the logo drawable as a placeholder and uses fit() to scale the image to
     * the view's size; any exception thrown while starting the load is caught and logged so
     * binding continues.
     */
    private void setImg(String img, ImageView imgToStore) {
        try {
            Picasso.with(shopDetails.getContext()).load(img).placeholder(R.drawable.logo_avain).fit().into(imgToStore);
        }catch (Exception e) {
            Log.e("setImg: ", e.getMessage());
        }
    }
}
