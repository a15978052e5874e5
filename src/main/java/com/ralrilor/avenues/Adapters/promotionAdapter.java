/*
 * Shows promotion images, one per row, each loaded from the entry's promotionLogo URL through
 * Picasso. onBindViewHolder passes the URL and the row's image view to setImg. update swaps the
 * list and rebinds every row. An item listener set through setOnItemClickListener is attached at
 * bind time.
 */
package com.ralrilor.avenues.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrilor.avenues.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class promotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    private ArrayList<promotionModelRecycler> dataSet;
    public Context mContext;
    View.OnClickListener itemListener;
    RecyclerViewButtonClickListener btnListener;
    int total_types;

    public static class TextTypeViewHolder extends RecyclerView.ViewHolder {
        ImageView promotionImg;


        public TextTypeViewHolder(View itemView) {
            super(itemView);

            this.promotionImg = itemView.findViewById(R.id.promotionImg);

        }
    }

    /**
     * data must be non-null because its size is read here.
     */
    public promotionAdapter(ArrayList<promotionModelRecycler> data,  Context context) {
        this.dataSet = data;
        this.mContext = context;
        total_types = dataSet.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.promotion_row, parent, false);
        return new TextTypeViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int listPosition) {
        if (itemListener != null) {
            // Only rows bound after setOnItemClickListener get the listener.
            holder.itemView.setOnClickListener(itemListener);
        }

        final promotionModelRecycler promotion = dataSet.get(listPosition);
        // A null entry leaves the recycled row showing its previous image.
        if (promotion != null) {
                    setImg(promotion.promotionLogo, ((TextTypeViewHolder) holder).promotionImg);

        }
    }
    /**
     * Picasso shows logo_avain until loading ends and scales the image to the view with fit();
     * into() on a recycled view replaces that view's pending request. An exception while starting
     * the request is dropped, and binding goes on.
     */
    public void setImg(String url,ImageView imageView) {
        try {
            Picasso.with(mContext).load(url).placeholder(R.drawable.logo_avain).fit().into(imageView);
        } catch (Exception e) {
        }
    }
    public void update(ArrayList<promotionModelRecycler> dataSet) {
        // Replaces the list reference and rebinds all rows; total_types keeps the size from
        // construction.
        this.dataSet = dataSet;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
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
