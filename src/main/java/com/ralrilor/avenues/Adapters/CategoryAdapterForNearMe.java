/*
 * Binds a list of Category items into category_shops_item_rv rows. Row 0 is drawn as an "All"
 * entry, and the other rows show a name picked by Constant.language and an image loaded by
 * Picasso. Clicking any row stores its position in shopsPosition and rebinds every row, so only
 * that row gets the gold background and white tint. It then clears the click-from-home flag on the
 * list's first element and passes the clicked category's id to NearMeFragment.setToMapMarker. No
 * rows appear until setCategoryList supplies a non-null list.
 */
package com.ralrilor.avenues.Adapters;

import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrilor.avenues.Models.Category;
import com.ralrilor.avenues.R;
import com.ralrilor.avenues.Utills.Constant;
import com.ralrilor.avenues.fragments.NearMeFragment;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Category strip on the near-me map screen. Row 0 is always drawn as an "All" entry with a fixed
 * icon, but categoryList still needs an element at index 0, because clicks and
 * clearClickFromHomeOnFirstElement read it.
 */
public class CategoryAdapterForNearMe extends RecyclerView.Adapter<CategoryAdapterForNearMe.ViewHolder> {

    //------------------------------------------------------------------------------------- Global Variable Declarations
    private List<Category> categoryList;
    private NearMeFragment nearMeFragment;
    /**
     * -2 never equals an adapter position, so no row is highlighted until the first click.
     */
    private int shopsPosition = -2;
    private boolean isFirstTimeOpen = true;

    //------------------------------------------------------------------------------------- Constructor

    public CategoryAdapterForNearMe(NearMeFragment nearMeFragment) {
        this.nearMeFragment = nearMeFragment;
    }

    //------------------------------------------------------------------------------------- setCategoryList()

    public void setCategoryList(List<Category> categoryList) {
        // Keeps the caller's list reference and does not reset shopsPosition, so after a swap the
        // same index stays highlighted in the new list.
        this.categoryList = categoryList;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public CategoryAdapterForNearMe.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_shops_item_rv, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryAdapterForNearMe.ViewHolder holder, final int position) {

        // Row 0 never reads its category's name or image, but a click on it still uses element 0's
        // id and flag.
        if (position == 0) {
            holder.shopNameTextView.setText(nearMeFragment.getString(R.string.All_txt));
            holder.shopImageView.setImageResource(R.drawable.ion_ios_photos___ionicons);
        } else {

            //--------------------------------------------------------------------------------------------- Check On Language
            if (Constant.language.equals("ar")) {
                // If Constant.language is none of "ar", "en" or "ru", the text is not set, and a
                // recycled holder keeps the previous row's name.
                holder.shopNameTextView.setText(categoryList.get(position).getNamearabic());
            } else if (Constant.language.equals("en")) {
                holder.shopNameTextView.setText(categoryList.get(position).getNameenglish());
            } else if (Constant.language.equals("ru")) {
                holder.shopNameTextView.setText(categoryList.get(position).getNamelanguage3());
            }
            // A null image URL falls back to the same icon the "All" row uses.
            if (categoryList.get(position).getMainimage() != null) {
                setImg(categoryList.get(position).getMainimage(), holder.shopImageView);
            } else {
                holder.shopImageView.setImageResource(R.drawable.ion_ios_photos___ionicons);
            }
        }

        // The listener captures the position at bind time; because every click calls
        // notifyDataSetChanged, all rows are rebound and their captured positions refreshed.
        holder.shopsLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //------------------------------------------------------------------- Change Color on Click
                shopsPosition = position;
                isFirstTimeOpen = false;
                // Rebinding every row lets the previously highlighted row return to the gray
                // style; without it two rows could show as selected.
                notifyDataSetChanged();
                clearClickFromHomeOnFirstElement(); //----------------------------------- Removing Data  is Clicked from Home fragment
                // Integer.valueOf throws NumberFormatException if the category id is not numeric;
                // for example, an id of "12" sends 12 to the map.
                nearMeFragment.setToMapMarker(Integer.valueOf(categoryList.get(shopsPosition).getId()));
            }
        });

        // Both branches set all three properties, because a recycled holder may still carry the
        // highlighted style from another row.
        if (shopsPosition == position) {
            holder.shopsLinearLayout.setBackground(nearMeFragment.getResources().getDrawable(R.drawable.shop_category_gold_grident));
            holder.shopImageView.setColorFilter(ContextCompat.getColor(nearMeFragment.getContext(), R.color.white), PorterDuff.Mode.SRC_IN);
            holder.shopNameTextView.setTextColor(nearMeFragment.getResources().getColor(R.color.white));
        } else {
            holder.shopsLinearLayout.setBackground(nearMeFragment.getResources().getDrawable(R.drawable.shop_category_gradient));
            holder.shopImageView.setColorFilter(ContextCompat.getColor(nearMeFragment.getContext(), R.color.redeem_gray_edit_text_color), PorterDuff.Mode.SRC_IN);
            holder.shopNameTextView.setTextColor(nearMeFragment.getResources().getColor(R.color.redeem_gray_edit_text_color));
        }
    }

    //------------------------------------------------------------------------------------- From Home
    private void clearClickFromHomeOnFirstElement() {
        // Reads index 0, so it relies on the list having at least one element; a click can only
        // happen when some row exists, which means the list is not empty.
        categoryList.get(0).setClickFromHome(false);
    }


    /**
     * fit() scales the image to the view's laid-out size. Any exception here is caught with no
     * fallback, so the view keeps whatever drawable it already had.
     */
    public void setImg(String imgUrl, ImageView imageView) {
        try {
            Picasso.with(nearMeFragment.getContext())
                    .load(imgUrl)
                    .placeholder(R.drawable.logo_avain)
                    .fit().into(imageView);
        } catch (Exception ex) {
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding never runs before setCategoryList.
        if (categoryList != null) {
            return categoryList.size();
        }
        return 0;
    }

    //--------------------------------------------------------------------------------------------- ViewHolder Class
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView shopNameTextView;
        private ImageView shopImageView;
        private LinearLayout shopsLinearLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            shopsLinearLayout = itemView.findViewById(R.id.shop_item_rv_back_ground_linear_layout);
            shopNameTextView = itemView.findViewById(R.id.shop_name_category_item_rv);
            shopImageView = itemView.findViewById(R.id.shop_category_image_item_rv);
        }
    }
}
