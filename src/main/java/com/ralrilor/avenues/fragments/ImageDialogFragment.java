package com.ralrilor.avenues.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrilor.avenues.R;
import com.squareup.picasso.Picasso;

/**
 * Dialog that shows one image loaded from the string given at construction. The string is kept in
 * the arguments, so the framework can recreate the dialog with it.
 */
public class ImageDialogFragment extends DialogFragment {
    String qrImage;
    public ImageDialogFragment() {
    }

    public ImageDialogFragment(String qrImage) {
        Bundle args = new Bundle();
        args.putString("qrImage", qrImage);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_fragment,container,false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView imageView = view.findViewById(R.id.dialog_image_view);
        // The image is loaded here because the ImageView exists only once the view is created.
        // logo_avain shows until it arrives.
        qrImage = getArguments().getString("qrImage");
        setImg(qrImage,imageView);
    }
    public void setImg(String url, ImageView imageView) {
        try {
            Picasso.with(getContext()).load(url).placeholder(R.drawable.logo_avain).fit().into(imageView);
        } catch (Exception e) {
        }
    }
}
