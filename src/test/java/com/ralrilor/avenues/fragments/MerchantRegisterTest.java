package com.ralrilor.avenues.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralrilor.avenues.AppTestSupport;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MerchantRegisterTest extends AppTestSupport {

    @Test
    public void wrongPasswordThenMerchantLogsIn() {
        chooseCountry("-1");
        MainActivity main = startMain(new Intent());
        click(main, R.id.setting_navigation);
        click(waitForFragment(main, SettingFragment.class).getView(), R.id.merchant_text_view_setting);
        View login = waitForFragment(main, MerchantRegister.class).getView();
        ((EditText) login.findViewById(R.id.phone_number_edit_text_merchant_login)).setText("790000001");
        EditText password = login.findViewById(R.id.password_edit_text_merchant_login);
        password.setText("shop124");
        click(login, R.id.login_btn_merchant_login);
        waitForToast("Mobile or password is wrong");
        assertEquals("", prefs().getString("MerchantID", ""));

        password.setText("shop123");
        click(login, R.id.login_btn_merchant_login);
        waitForToast("Sucess");
        waitForText(waitForFragment(main, scanQR.class).getView(), "Olive Grill");
        assertEquals("1", prefs().getString("MerchantID", ""));
    }
}
