/*
 * Shows merchants as rows for either a ShopFragment or a FavouriteOfferFragment, whichever
 * constructor was used; the other field stays null. setMerchantList supplies the data and rebinds;
 * until it is called, getItemCount reports 0. Each bind picks the name fields by
 * Constant.language, shows or hides the discount, loads three images with the host fragment's
 * context and sets a row tap. That tap opens shopDetails with the merchant id in the home
 * container and adds it to the back stack. Only a ShopFragment host receives redeem taps.
 */
package com.ralrilor.avenues.Adapters;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.avenues.Models.Merchant;
import com.ralrilor.avenues.R;
import com.ralrilor.avenues.Utills.Constant;
import com.ralrilor.avenues.fragments.FavouriteOfferFragment;
import com.ralrilor.avenues.fragments.ShopFragment;
import com.ralrilor.avenues.fragments.shopDetails;
import com.squareup.picasso.Picasso;

import java.util.List;

public class shopAdapter extends RecyclerView.Adapter<shopAdapter.ViewHolder> {

    /**
     * Null until setMerchantList is called; the adapter holds the caller's list reference, not a
     * copy.
     */
    private List<Merchant> merchantList;
    private ShopFragment shopFragment;
    private FavouriteOfferFragment favouriteOfferFragment;

    public shopAdapter(ShopFragment shopFragment) {
        this.shopFragment = shopFragment;
        this.favouriteOfferFragment=null;
    }

    /**
     * With this host, redeem taps do nothing and images load with this fragment's context.
     */
    public shopAdapter(FavouriteOfferFragment favouriteOfferFragment) {
        this.favouriteOfferFragment=favouriteOfferFragment;
        this.shopFragment = null;
    }

    public void setMerchantList(List<Merchant> merchantList) {
        this.merchantList = merchantList;
        // Rebinds every row, which also refreshes the position captured by each row's click
        // handlers.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // For a language other than en, ar or ru, neither text is set, so a recycled row keeps the
        // previous merchant's names.
        if (Constant.language.equals("en")) {
            holder.categoryNameTextView.setText(checkIfNullOrEmpty(merchantList.get(position).getCategorynameen()));
            holder.merchantNameTextView.setText(checkIfNullOrEmpty(merchantList.get(position).getNameenglish()));
        } else if (Constant.language.equals("ar")) {
            holder.categoryNameTextView.setText(checkIfNullOrEmpty(merchantList.get(position).getCategorynamear()));
            holder.merchantNameTextView.setText(checkIfNullOrEmpty(merchantList.get(position).getNamearabic()));
        } else if (Constant.language.equals("ru")) {
            holder.categoryNameTextView.setText(checkIfNullOrEmpty(merchantList.get(position).getCategorynamelanguage3()));
            holder.merchantNameTextView.setText(checkIfNullOrEmpty(merchantList.get(position).getNamelanguage3()));
        }
        // checkIfNullOrEmpty turns null and "" into "none", so both hide the badge, as does a
        // stored value of "none"; a value of "15" shows as "15 % ".
        if (checkIfNullOrEmpty(merchantList.get(position).getFirstdiscountvalue()).equals("none")) {
            holder.discountValueTextView.setVisibility(View.GONE);
        } else {
            holder.discountValueTextView.setVisibility(View.VISIBLE);
            holder.discountValueTextView.setText(merchantList.get(position).getFirstdiscountvalue() + " % ");
        }
        // Unlike the texts, the image URLs go to Picasso raw, without the "none" mapping.
        setImg(merchantList.get(position).getCategorylogo(), holder.categoryImageView);
        setImg(merchantList.get(position).getLogoimage(), holder.merchantImage);
        setImg(merchantList.get(position).getProfileimg(), holder.categoryLogoImageView);
        holder.redeemTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A FavouriteOfferFragment host has no redeem handler, so the tap is ignored
                // there.
                if (shopFragment != null) {
                    shopFragment.setClickOnRedeem();
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the bind-time position; a swap through setMerchantList rebinds every
                // row, so it indexes the current list.
                final String id = merchantList.get(position).getId();

                shopDetails shopDetailsFragment = new shopDetails();
                Bundle args = new Bundle();
                args.putString("MerchantID", id);
                shopDetailsFragment.setArguments(args);
                // Open the details screen from whichever fragment hosts this adapter
                if (favouriteOfferFragment == null) {
                    // getFragmentManager returns null while the fragment is detached, and then the
                    // tap is ignored.
                    if (shopFragment.getFragmentManager() != null) {
                        // The "home" back-stack entry lets Back return from the details to this
                        // list.
                        shopFragment.getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout, shopDetailsFragment).addToBackStack("home").commit();
                    }
                }else {
                    if (favouriteOfferFragment.getFragmentManager() != null) {
                        favouriteOfferFragment.getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout, shopDetailsFragment).addToBackStack("home").commit();
                    }
                }
            }
        });
    }

    /**
     * Uses the context of whichever host fragment is set; an exception while starting the request
     * is dropped, and the view keeps what it shows.
     */
    public void setImg(String url, ImageView imageView) {
        try {
            if (favouriteOfferFragment != null) {
                Picasso.with(favouriteOfferFragment.getContext()).load(url).placeholder(R.drawable.logo_avain).fit().into(imageView);
            } else {
                Picasso.with(shopFragment.getContext()).load(url).placeholder(R.drawable.logo_avain).fit().into(imageView);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Maps null and "" to the literal "none": null gives "none", "" gives "none" and "Cafe" gives
     * "Cafe". Callers cannot tell a real "none" from a missing value.
     */
    private String checkIfNullOrEmpty(String string) {
        if (string != null) {
            if (!string.isEmpty()) {
                return string;
            } else {
                return "none";
            }
        } else {
            return "none";
        }
    }



    @Override
    public int getItemCount() {
        // The list is null before the first setMerchantList, and 0 stops any bind from reading it.
        if (merchantList != null) {
            return merchantList.size();
        }
        return 0;
    }

    /**
     * Looks up seven views once per inflated row; the merchant name goes to shop_name_shop_row and
     * the category name to category_name_shop_row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView merchantNameTextView, categoryNameTextView, discountValueTextView, redeemTextView;
        ImageView merchantImage, categoryLogoImageView, categoryImageView;

        public ViewHolder(View view) {
            super(view);
            this.merchantNameTextView = view.findViewById(R.id.shop_name_shop_row);
            this.merchantImage = view.findViewById(R.id.merchant_image_shop_row);
            this.categoryLogoImageView = view.findViewById(R.id.logo_image_shop_row);
            this.categoryNameTextView = view.findViewById(R.id.category_name_shop_row);
            this.discountValueTextView = view.findViewById(R.id.discount_shop_row);
            this.categoryImageView = view.findViewById(R.id.category_image_shop_row);
            this.redeemTextView = view.findViewById(R.id.redeem_text_view_shop_row);
        }
    }
}
