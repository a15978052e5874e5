/*
 * Shows a payment-success dialog whose OK button closes it and replaces the home container's
 * content with a new profile fragment, passing isSuccessPaid=true in that fragment's arguments.
 */
package com.ralrilor.avenues.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralrilor.avenues.R;

public class SuccessfullyPaid extends DialogFragment {

    private Button okBtn;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_successfully_paid, container, false);
        initView(view);

        return view;

    }


    private void initView(View view) {
        okBtn = view.findViewById(R.id.ok_btn_success_paid);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the transaction runs, and the replace is not
                // added to the back stack, so pressing back does not bring back the container's
                // previous content.
                if (getFragmentManager() != null) {
                    SuccessfullyPaid.this.dismiss();

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSuccessPaid", true);

                    profile profile = new profile();
                    profile.setArguments(bundle);
                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container_home_layout, profile)
                            .commit();


                }
            }
        });
    }
}
