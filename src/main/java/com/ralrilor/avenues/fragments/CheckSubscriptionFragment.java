/*
 * Shows a dialog with a message passed in the arguments and two buttons: Cancel only closes the
 * dialog, while Update closes it and opens a Renew screen. The country, user, membership, payment
 * and key values are read from the arguments and passed on to Renew unchanged. The dialog closes
 * at once if no arguments were given.
 */
package com.ralrilor.avenues.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ralrilor.avenues.R;

public class CheckSubscriptionFragment extends DialogFragment {

    private TextView message;
    private String Countery_ID, user_id, memberShipId, paymentId, key;


    public CheckSubscriptionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature works only before the dialog's content is set, and that happens after
        // this method returns, so the no-title flag is applied in time.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        }
        return inflater.inflate(R.layout.fragment_check_subscription_fragmnet, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        message = view.findViewById(R.id.message_text_view_check_subscription);
        view.findViewById(R.id.cancel_btn_check_subscription)
                .setOnClickListener(v -> dismiss());
        view.findViewById(R.id.update_btn_check_subscription)
                .setOnClickListener(v -> setClickOnUpdate());
        // This runs after message is bound, because it writes the text into that view.
        getDataFromArgument();

    }

    private void getDataFromArgument() {
        if (getArguments() != null) {
            Countery_ID = getArguments().getString("countryId");
            user_id = getArguments().getString("userID");
            memberShipId = getArguments().getString("membershipID");
            paymentId = getArguments().getString("paymentID");
            key = getArguments().getString("key");
            message.setText(getArguments().getString("message"));

        } else
            dismiss();

    }

    private void setClickOnUpdate() {
        Renew renew = new Renew();
        Bundle bundle = new Bundle();
        bundle.putString("countryId", Countery_ID);
        bundle.putString("userID", user_id);
        bundle.putString("membershipID", memberShipId);
        bundle.putString("paymentID", paymentId);
        bundle.putString("key", key);
        renew.setArguments(bundle);
        // The dialog is dismissed before the replace transaction, so the Renew screen opens with
        // no dialog over it.
        dismiss();
        if (getFragmentManager() != null)
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container_home_layout,
                            renew)
                    .addToBackStack(null)
                    .commit();

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d != null) {
            // Set in onStart, once the dialog window exists, so the dialog spans the full width
            // and its height wraps its content.
            d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
    }
}
