/*
 * Lists cities as rows, each with a name and a direction view. Tapping the direction view calls
 * btnListener.onGoToLocation with the tapped view and the row's position, not the entry itself.
 * setBtnLocationListener must be called before any such tap, because the listener is used without
 * a null check. A null entry shows a long toast instead of being bound.
 */
package com.ralrilor.avenues.Adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilor.avenues.CountryList;
import com.ralrilor.avenues.R;

import java.util.ArrayList;

public class getLocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    private ArrayList<getLocationModelRecycler> dataSet;
    public Context mContext;
    View.OnClickListener itemListener;
    RecyclerViewButtonClickListener btnListener;
    int total_types;

    public static class TextTypeViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView counteryName,getLocation;


        public TextTypeViewHolder(View itemView) {
            super(itemView);

            this.cardView = itemView.findViewById(R.id.card_view);
            this.counteryName = itemView.findViewById(R.id.counteryName_txt);
            this.getLocation = itemView.findViewById(R.id.getDirection);

        }
    }

    /**
     * Does the same work as the Context overload; data must be non-null because its size is read
     * here.
     */
    public getLocationAdapter(ArrayList<getLocationModelRecycler> data, CountryList context) {
        this.dataSet = data;
        this.mContext= context;
        total_types = dataSet.size();
    }

    public getLocationAdapter(ArrayList<getLocationModelRecycler> data, Context context) {
        this.dataSet = data;
        this.mContext= context;
        total_types = dataSet.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // attachToRoot is false because the RecyclerView adds the row itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_list_row, parent, false);
        return new TextTypeViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int listPosition) {
        // The listener is attached at bind time, so it only reaches rows bound after
        // setOnItemClickListener.
        if (itemListener != null) {
            holder.itemView.setOnClickListener(itemListener);
        }

                final getLocationModelRecycler location = dataSet.get(listPosition);
                if (location != null) {
                    ((TextTypeViewHolder) holder).counteryName.setText(location.cityName);

                    ((TextTypeViewHolder) holder).getLocation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // listPosition is the bind-time position; update() rebinds every row,
                            // so after a swap through it the index matches the current list.
                            btnListener.onGoToLocation(view, listPosition);

                          }
                    });

                }
                else {
                    // Shown each time a null entry is bound, for example when scrolling back over
                    // it; the recycled row keeps its old name and its old direction listener with
                    // the earlier position.
                    Toast.makeText(mContext,"please check lat and long value in service",Toast.LENGTH_LONG).show();
                }

    }

    public void update(ArrayList<getLocationModelRecycler> dataSet) {
        // Rebinding all rows also refreshes the position captured by each direction listener.
        this.dataSet = dataSet;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reads the current list, so the count follows update().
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
