/*
 * Shows countries as rows with a name and a circular image, and keeps track of one selected row.
 * onCreateViewHolder inflates each row. onBindViewHolder fills the row, loads the image through
 * setImg and installs a tap handler. The handler stores the tapped position in rowPosition and
 * rebinds the whole list, so only the row at that position draws the selected background. While
 * the selected row is bound, its position is reported to a CountryList if one was given. update
 * swaps the data but keeps rowPosition.
 */
package com.ralrilor.avenues.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrilor.avenues.CountryList;
import com.ralrilor.avenues.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class counteryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    private ArrayList<countryModelRecycler> dataSet;
    public Context mContext;
    View.OnClickListener itemListener;
    RecyclerViewButtonClickListener btnListener;
    /**
     * Holds the list size read at construction; update() does not change it.
     */
    int total_types;
    /**
     * -1 matches no position, so until the first tap every row gets the unselected background.
     */
    private int rowPosition = -1;
    private CountryList countryList;

    /**
     * Caches the row's views once per inflated row, so rebinding a recycled row skips the
     * findViewById lookups.
     */
    public static class TextTypeViewHolder extends RecyclerView.ViewHolder {
        LinearLayout cardView;
        TextView countryName;
        CircleImageView countryImage;

        public TextTypeViewHolder(View itemView) {
            super(itemView);

            this.cardView = itemView.findViewById(R.id.card_view);
            this.countryName = itemView.findViewById(R.id.name_of_publisher);
            this.countryImage = itemView.findViewById(R.id.personImage);

        }
    }

    public counteryAdapter(ArrayList<countryModelRecycler> data, Context context) {
        this.dataSet = data;
        this.mContext = context;
        // data must be non-null, because its size is read right away.
        total_types = dataSet.size();


    }

    /**
     * Only this constructor sets countryList. The selected-row branch of onBindViewHolder calls
     * into it when set, so the selection can only be reported when this overload is used.
     */
    public counteryAdapter(ArrayList<countryModelRecycler> data, CountryList context, CountryList countryList) {
        this.dataSet = data;
        this.mContext = context;
        total_types = dataSet.size();
        this.countryList = countryList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout params.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.countery_row, parent, false);
        return new TextTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int listPosition) {

        // A view holds a single click listener, so this one is replaced further down by the
        // selection listener, which passes each tap on to it.
        if (itemListener != null) {
            holder.itemView.setOnClickListener(itemListener);
        }

        // The list may hold null entries; such a row keeps the name and image that the recycled
        // view showed last, though its background is still set below.
        final countryModelRecycler country = dataSet.get(listPosition);
        if (country != null) {
            ((TextTypeViewHolder) holder).countryName.setText(country.counteryname);
            setImg(country.counteryImage,((TextTypeViewHolder) holder).countryImage);


        }

        // Tapping a row marks it as the selected country and redraws the list
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listPosition is the position at bind time; every tap triggers a full rebind, so
                // the captured value is current again before the next tap.
                rowPosition = listPosition;
                // The full rebind is what clears the old highlight: with row 2 selected, tapping
                // row 5 sets rowPosition to 5, then row 2 rebinds with the unselected shape and
                // row 5 with the selected one.
                notifyDataSetChanged();
                if (itemListener != null) {
                    // The field is read at tap time, not at bind time, so a listener set after
                    // rows are on screen still receives their taps.
                    itemListener.onClick(view);
                }
            }
        });
        // Both branches set a background because views are recycled; without the else, a view that
        // showed the selected row would keep that shape at its new position.
        if (rowPosition == listPosition) {
            holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.country_selected_shape));
            if (countryList != null) {
                // Runs on every bind of the selected row, including rebinds after scrolling, so
                // the same position can reach the CountryList more than once.
                countryList.setCountryPosition(rowPosition);
            }
        } else {
            holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.country_un_selected_item));

        }

    }

    /**
     * Picasso shows the placeholder until the image arrives. If starting the request throws, the
     * row's earlier request is cancelled and the view shows the placeholder.
     */
    public void setImg(String url, ImageView imageView) {
        try {
            Picasso.with(mContext).load(url).placeholder(R.drawable.logo_avain).fit().into(imageView);
        } catch (Exception e) {
            Picasso.with(mContext).cancelRequest(imageView);
            imageView.setImageResource(R.drawable.logo_avain);
        }
    }

    /**
     * rowPosition is kept, so the entry at the old index shows as selected; with rowPosition 3,
     * the fourth entry of the new list is highlighted.
     */
    public void update(ArrayList<countryModelRecycler> dataSet) {
        this.dataSet = dataSet;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reads the current list, so after update() the count follows the new data.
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
