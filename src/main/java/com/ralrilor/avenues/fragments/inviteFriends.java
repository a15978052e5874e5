/*
 * Offers a share button that sends an invitation text through the system share sheet. The text is
 * the link passed in the fragment arguments with the stored user id appended, and the user id is
 * read once when the view is created.
 */
package com.ralrilor.avenues.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralrilor.avenues.R;
import com.kaopiz.kprogresshud.KProgressHUD;

public class inviteFriends extends Fragment {
    Button invite;
    KProgressHUD hud;
    private SharedPreferences preferences;
    private String userId;
    String shareBody;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.invite,container,false);
        invite=view.findViewById(R.id.inviteFriend);
        preferences = getActivity().getSharedPreferences("tokenDetail", Context.MODE_PRIVATE);
        // UserID comes from the tokenDetail preferences and falls back to "0" when it is absent.
        userId = preferences.getString("UserID", "0");

        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100);
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                Bundle bundle = getArguments();
                if (bundle != null) {
                    // The arguments are read on each click. If the bundle lacks the link key,
                    // getString returns null and the concatenation yields "null" followed by the
                    // id. Example: link L with id 42 gives L42.
                    shareBody = bundle.getString("shareInviteFriendLink") + userId;
                } else {
                    shareBody = "";
                }

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // createChooser lets the user pick the receiving app each time, and its title here
                // is empty.
                startActivity(Intent.createChooser(intent, ""));
            }
        });
        return view;
    }
}
