/*
 * Shows home-screen categories as an image button with a name picked by Constant.language.
 * Clicking a category builds a ShopFragment with the category id and an isFromHome flag. It
 * switches the activity's bottom navigation to the shop item and puts that fragment in place of
 * the home container. Images load through Picasso; if starting the load throws, the request is
 * cancelled and the logo is shown instead.
 */
package com.ralrilor.avenues.Adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.Models.Category;
import com.ralrilor.avenues.R;
import com.ralrilor.avenues.Utills.Constant;
import com.ralrilor.avenues.fragments.HomeFragment;
import com.ralrilor.avenues.fragments.ShopFragment;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeCategoryAdapter extends RecyclerView.Adapter<HomeCategoryAdapter.ViewHolder> {

    //------------------------------------------------------------------------------------- Global Variable Declarations
    private Context mContext;
    private HomeFragment homeFragment;
    private List<Category> categoryList;

    //------------------------------------------------------------------------------------- Constructor

    public HomeCategoryAdapter(Context mContext, HomeFragment homeFragment) {
        this.mContext = mContext;
        this.homeFragment = homeFragment;
    }

    //------------------------------------------------------------------------------------- setCategoryList()

    public void setCategoryList(List<Category> categoryList) {
        this.categoryList = categoryList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_category_item_rv, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The image is requested on every bind, so a recycled holder gets the new category's
        // image.
        setImg(categoryList.get(position).getMainimage(), holder.categoryFabImageView);

        //--------------------------------------------------------------------------------------------- Check On Language
        if (Constant.language.equals("ar")) {
            // With a language other than "ar", "en" or "ru", the name is not set and a recycled
            // holder keeps old text.
            holder.cateogryNameTextView.setText(categoryList.get(position).getNamearabic());
        } else if (Constant.language.equals("en")) {
            holder.cateogryNameTextView.setText(categoryList.get(position).getNameenglish());
        } else if (Constant.language.equals("ru")) {
            holder.cateogryNameTextView.setText(categoryList.get(position).getNamelanguage3());
        }

        //--------------------------------------------------------------------------------------------- Category Click

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final ShopFragment shopFragment = new ShopFragment();
                Bundle bundle = new Bundle();
                // Parses the id with Integer.valueOf, so a non-numeric id throws when the row is
                // tapped.
                bundle.putInt("categoryId", Integer.valueOf(categoryList.get(position).getId()));
                bundle.putBoolean("isFromHome", true);
                shopFragment.setArguments(bundle);

                // When getFragmentManager returns null, the click does nothing: the navigation
                // item and the fragment both stay as they are.
                if (homeFragment.getFragmentManager() != null) {
                    // Selects the shop item in MainActivity's static bottom navigation, so the
                    // highlighted tab matches the fragment about to be shown.
                    MainActivity.bottomNavigationView.setSelectedItemId(R.id.shop_navigation);
                    // No addToBackStack call is made, so this replacement is not recorded on the
                    // fragment back stack.
                    homeFragment.getFragmentManager().beginTransaction().replace(R.id.fragment_container_home_layout, shopFragment).commit();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (categoryList != null) {
            return categoryList.size();
        }
        // A null list yields zero rows until setCategoryList is called.
        return 0;
    }

    public void setImg(String imgUrl, ImageView imageView) {

        try {
            Picasso.with(mContext)
                    .load(imgUrl)
                    .placeholder(R.drawable.logo_avain)
                    .fit().into(imageView);
        } catch (Exception ex) {
            // Cancels any pending load for this view, so a late result cannot overwrite the
            // fallback logo set next.
            Picasso.with(mContext).cancelRequest(imageView);
            imageView.setImageResource(R.drawable.logo_avain);
        }

    }

    //--------------------------------------------------------------------------------------------- ViewHolder Class

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView cateogryNameTextView;
        FloatingActionButton categoryFabImageView;

        /**
         * The view ids come from home_category_item_rv; the image target is a
         * FloatingActionButton, which Picasso can load into as an ImageView.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            cateogryNameTextView = itemView.findViewById(R.id.home_category_name_text_view_item_rv);
            categoryFabImageView = itemView.findViewById(R.id.fab_category_image_item_rv);
        }
    }
}
