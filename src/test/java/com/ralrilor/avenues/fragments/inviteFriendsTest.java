/*
 * Checks that member 1, sharing an invite from settings, opens a chooser wrapping an ACTION_SEND
 * intent whose text is the invite link. waitForReplies lets the settings screen's requests finish
 * before the tap.
 */
package com.ralrilor.avenues.fragments;

import android.content.Intent;

import com.ralrilor.avenues.AppTestSupport;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class inviteFriendsTest extends AppTestSupport {

    @Test
    public void memberSharesInviteLinkFromSettings() throws Exception {
        chooseCountry("1");
        MainActivity main = startMain(new Intent());
        click(main, R.id.setting_navigation);
        SettingFragment settings = waitForFragment(main, SettingFragment.class);
        waitForReplies();

        click(settings.getView(), R.id.invite_friends_text_view_setting);
        click(waitForFragment(main, inviteFriends.class).getView(), R.id.inviteFriend);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The expected link comes from the service's base address with the web-service path
        // replaced by invite?ref= and the user ID, so user 1 gives invite?ref=1.
        assertEquals(service.baseUrl().replace("ASMX_WebServices/ASMX_ClubServices.asmx/", "invite?ref=1"),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
