/*
 * Lists discount entries as rows, each showing one line of text. onCreateViewHolder inflates
 * descount_list_row, and onBindViewHolder writes the entry's counteryname into the description
 * view. update swaps the backing list and rebinds every row. A listener given through
 * setOnItemClickListener is attached to each row at the moment it is bound.
 */
package com.ralrilor.avenues.Adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrilor.avenues.CountryList;
import com.ralrilor.avenues.R;

import java.util.ArrayList;

public class discountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    private ArrayList<discountModelRecycler> dataSet;
    public Context mContext;
    View.OnClickListener itemListener;
    RecyclerViewButtonClickListener btnListener;
    int total_types;

    public static class TextTypeViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView descriptionTextView;


        public TextTypeViewHolder(View itemView) {
            super(itemView);

            this.cardView = itemView.findViewById(R.id.card_view);
            this.descriptionTextView = itemView.findViewById(R.id.desc_txt);

        }
    }

    /**
     * Does the same work as the Context overload and only narrows the context type; data must be
     * non-null because its size is read here.
     */
    public discountAdapter(ArrayList<discountModelRecycler> data, CountryList context) {
        this.dataSet = data;
        this.mContext= context;
        total_types = dataSet.size();
    }

    public discountAdapter(ArrayList<discountModelRecycler> data, Context context) {
        this.dataSet = data;
        this.mContext= context;
        total_types = dataSet.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
                // attachToRoot is false because the RecyclerView adds the row itself.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.descount_list_row, parent, false);
                return new TextTypeViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int listPosition) {
        // The listener is attached at bind time, so rows already on screen only get a newly set
        // listener once they are rebound, for example through update().
        if (itemListener != null) {
            holder.itemView.setOnClickListener(itemListener);
        }

                final discountModelRecycler discount = dataSet.get(listPosition);
                // A null entry leaves the recycled view's previous text in place.
                if (discount != null) {
                    ((TextTypeViewHolder) holder).descriptionTextView.setText(discount.counteryname);



                }


    }

    public void update(ArrayList<discountModelRecycler> dataSet) {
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
        return false;
    }

    public void setOnItemClickListener(View.OnClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setBtnLocationListener(RecyclerViewButtonClickListener btnListener) {
        this.btnListener = btnListener;
    }
}
