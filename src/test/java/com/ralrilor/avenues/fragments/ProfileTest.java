package com.ralrilor.avenues.fragments;

import android.content.Intent;
import android.widget.EditText;

import com.ralrilor.avenues.AppTestSupport;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ProfileTest extends AppTestSupport {

    @Test
    public void memberLogsInAndSeesCard() {
        chooseCountry("-1");
        MainActivity main = startMain(new Intent());
        click(main, R.id.profile_navigation);
        profile login = waitForFragment(main, profile.class);
        ((EditText) login.getView().findViewById(R.id.user_name_or_email_edit_text)).setText("791111111");
        ((EditText) login.getView().findViewById(R.id.password_edit_text)).setText("secret1");
        click(login.getView(), R.id.login_btn);
        QrFragment card = waitForFragment(main, QrFragment.class);
        waitForText(card.getView(), "Sara Haddad");
        assertEquals("1", prefs().getString("UserID", ""));
    }
}
