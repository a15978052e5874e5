/*
 * Supplies a fixed set of four tutorial images to a ViewPager, one inflated sliding_tutorial page
 * per image, and uses each page's root view as the key object the pager tracks.
 */
package com.ralrilor.avenues.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrilor.avenues.R;

public class TutorialAdapter extends PagerAdapter {

    private LayoutInflater layoutInflater; // To instantiate the layouts that we create.
    private Context context;

    public TutorialAdapter(Context context) {
        this.context = context;
    }

    public int[] slidingImages = { R.drawable.tutorial_1, R.drawable.tutorial_2,
            R.drawable.tutorial_3, R.drawable.tutorial_4 };

    @Override
    public int getCount() {
        return slidingImages.length; // as how many images i have.
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the inflated view itself as
        // the page key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = layoutInflater.inflate(R.layout.sliding_tutorial, container, false);
        ImageView imageView = view.findViewById(R.id.tutorial_image_sliding_images);
        // The position indexes slidingImages, and the pager only asks for positions below
        // getCount, 0 to 3.
        imageView.setBackground(context.getResources().getDrawable(slidingImages[position]));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast expects the root of sliding_tutorial to be a RelativeLayout; any other root
        // type would throw ClassCastException.
        container.removeView((RelativeLayout) object);
    }
}
