/*
 * Lists shops as rows built from dialog_recycler_row, and binding writes only the shop's name.
 * onBindViewHolder fills the merchant name view and attaches the item listener if one is set. The
 * other text and image views are found in TextTypeViewHolder but keep whatever the layout or a
 * recycled row left in them. update swaps the list and rebinds every row.
 */
package com.ralrilor.avenues.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.avenues.CountryList;
import com.ralrilor.avenues.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class filterShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    private ArrayList<filterShopModelRecycler> dataSet;
    public Context mContext;
    View.OnClickListener itemListener;
    RecyclerViewButtonClickListener btnListener;
    int total_types;

    /**
     * Looks up seven views once per inflated row; onBindViewHolder writes only
     * merchantNameTextView.
     */
    public static class TextTypeViewHolder extends RecyclerView.ViewHolder {
        TextView merchantNameTextView,categoryNameTextView,discountValueTextView,redeemTextView;
        ImageView merchantImage,categoryLogoImageView,categoryImageImageView;

        public TextTypeViewHolder(View itemView) {
            super(itemView);

            this.merchantNameTextView = itemView.findViewById(R.id.name_of_Marchant);
            this.merchantImage = itemView.findViewById(R.id.merchant_image_shop_row);
            this.categoryLogoImageView = itemView.findViewById(R.id.logo_image_shop_row);
            this.categoryNameTextView = itemView.findViewById(R.id.shop_name_shop_row);
            this.discountValueTextView = itemView.findViewById(R.id.discount_shop_row);
            this.categoryImageImageView = itemView.findViewById(R.id.category_image_shop_row);
            this.redeemTextView = itemView.findViewById(R.id.redeem_text_view_shop_row);
        }
    }

    /**
     * Does the same work as the Context overload; data must be non-null because its size is read
     * here.
     */
    public filterShopAdapter(ArrayList<filterShopModelRecycler> data, CountryList context) {
        this.dataSet = data;
        this.mContext= context;
        total_types = dataSet.size();
    }

    public filterShopAdapter(ArrayList<filterShopModelRecycler> data, Context context) {
        this.dataSet = data;
        this.mContext= context;
        total_types = dataSet.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // attachToRoot is false because the RecyclerView adds the row itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_recycler_row, parent, false);
        return new TextTypeViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int listPosition) {
        // The listener is attached at bind time, so setOnItemClickListener must come before rows
        // are bound, or be followed by update(), for every row to get it.
        if (itemListener != null) {
            holder.itemView.setOnClickListener(itemListener);
        }

        final filterShopModelRecycler shop = dataSet.get(listPosition);
        // A null entry leaves the recycled row's previous name in place.
        if (shop != null) {
            ((TextTypeViewHolder) holder).merchantNameTextView.setText(shop.shopName);
            // idshop is read from the same entry as shop.
            String idshop =  dataSet.get(listPosition).ID;


        }



    }
    /**
     * Picasso shows logo_avain until the image loads, and fit() scales the image to the view's
     * bounds; an exception while starting the request is dropped, and binding goes on.
     */
    public void setImg(String url, ImageView imageView) {
        try {
            Picasso.with(mContext).load(url).placeholder(R.drawable.logo_avain).fit().into(imageView);
        } catch (Exception e) {
        }
    }
    /**
     * Replaces the list reference and rebinds all rows; total_types keeps the size from
     * construction.
     */
    public void update(ArrayList<filterShopModelRecycler> dataSet) {
        this.dataSet = dataSet;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count follows whichever list was set last, through the constructor or update().
        return dataSet.size();
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public boolean onLongClick(final View view) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    public void setOnItemClickListener(View.OnClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setBtnLocationListener(RecyclerViewButtonClickListener btnListener) {
        this.btnListener = btnListener;
    }
}
