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
import com.ralrilor.avenues.fragments.ShopFragment;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Category filter strip for ShopFragment. Exactly one row is drawn as selected: gold background
 * with white icon and text. All other rows are gray.
 */
public class ShopsCategoryAdapter extends RecyclerView.Adapter<ShopsCategoryAdapter.ViewHolder> {

    // Class Variables
    private List<Category> categoryList;
    /**
     * Any value that is not a valid position leaves every row unselected.
     */
    private int shopsPosition = -2; // -2 so that no item is selected at start.
    private ShopFragment shopFragment;

    public ShopsCategoryAdapter(ShopFragment shopFragment) {
        this.shopFragment = shopFragment;
    }

    public void setCategoryList(List<Category> categoryList) {
        this.categoryList = categoryList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_shops_item_rv
                ,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Row 0 is always the "All" entry with a fixed icon. Its list item's name and image are
        // ignored, but its id is still sent on click.
        if(position == 0) {
            holder.shopNameTextView.setText(shopFragment.getString(R.string.All_txt));
            holder.shopImageView.setImageResource(R.drawable.ion_ios_photos___ionicons);
        } else {
            if (Constant.language.equals("ar")) {
                holder.shopNameTextView.setText(categoryList.get(position).getNamearabic());
            } else if (Constant.language.equals("en")) {
                holder.shopNameTextView.setText(categoryList.get(position).getNameenglish());
            } else if (Constant.language.equals("ru")) {
                holder.shopNameTextView.setText(categoryList.get(position).getNamelanguage3());
            }
            // Categories without a main image fall back to the default icon instead of a loaded
            // image.
            if(categoryList.get(position).getMainimage() != null) {
                setImg(categoryList.get(position).getMainimage(), holder.shopImageView);
            }else {
                holder.shopImageView.setImageResource(R.drawable.ion_ios_photos___ionicons);
            }
            // A category flagged from the home screen becomes the selection while it is bound.
            // This check runs before the highlight check, so that same row is drawn selected in
            // this pass.
            if(categoryList.get(position).isClickFromHome()){
                shopsPosition = position;
            }
        }


        holder.shopsLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the new selection, redraws all rows so the old one loses its highlight,
                // then loads shops for the category. The id must parse as an integer, or
                // Integer.valueOf throws.
                shopsPosition = position;
                notifyDataSetChanged();
                shopFragment.setCustomLoadCategory(Integer.valueOf(categoryList.get(shopsPosition).getId()));
            }


        });



        if(shopsPosition == position) {
            holder.shopsLinearLayout.setBackground(shopFragment.getResources().getDrawable(R.drawable.shop_category_gold_grident));

            holder.shopImageView.setColorFilter(ContextCompat.getColor(shopFragment.getContext(),
                    R.color.white), PorterDuff.Mode.SRC_IN);


            holder.shopNameTextView.setTextColor(shopFragment.getResources().getColor(R.color.white));
            // Once a selected row is drawn, every home flag is cleared. Later binds then follow
            // only user clicks and setShopsPosition.
            clearAllIsClickedFromHome();
        }  else {

            holder.shopsLinearLayout.setBackground(shopFragment.getResources().getDrawable(R.drawable.shop_category_gradient));

            holder.shopImageView.setColorFilter(ContextCompat.getColor(shopFragment.getContext(),
                    R.color.redeem_gray_edit_text_color), PorterDuff.Mode.SRC_IN);

            holder.shopNameTextView.setTextColor(shopFragment.getResources().
                    getColor(R.color.redeem_gray_edit_text_color));

        }
    }

    // - this method for clear the event of isClicked from home to prevent the continued click on any category
    // - and to allow us to make a change in shop list for any category. (we can make change here before use the notifay data)
    private void clearAllIsClickedFromHome() {
        for(int i = 0; i < categoryList.size(); i++){
            categoryList.get(i).setClickFromHome(false);
        }
    }

    /**
     * Does not redraw. The caller must notify the adapter for the highlight to move.
     */
    public void setShopsPosition(int shopsPosition) {
        this.shopsPosition = shopsPosition;
    }

    @Override
    public int getItemCount() {
        // Zero rows until setCategoryList gets a non-null list.
        if (categoryList != null){
            return categoryList.size();
        }
        return 0;
    }


    // How Use View Holder In RecyclerView - // We Know That adapter binds views to the data in our RecyclerView. But
    // - the reason we need a view holder is because we need an easy way to assign a range of very specific metadata to each of the view
    // - to let the adapter know how we are responding its views in a safe way. (And this a convention that is why we use view holder in our code).
    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView shopImageView;
        private LinearLayout shopsLinearLayout;
        private TextView shopNameTextView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            shopsLinearLayout = itemView.findViewById(R.id.shop_item_rv_back_ground_linear_layout);
            shopNameTextView = itemView.findViewById(R.id.shop_name_category_item_rv);
            shopImageView = itemView.findViewById(R.id.shop_category_image_item_rv);
        }
    }
    /**
     * Any load exception is swallowed, so the placeholder stays and binding continues.
     */
    public void setImg(String img, ImageView imgToStore) {
        try {

            Picasso.with(shopFragment.getContext())
                    .load(img).placeholder(R.drawable.logo_avain).fit()

                    .into(imgToStore);
        }catch (Exception e) {

        }
    }

}
