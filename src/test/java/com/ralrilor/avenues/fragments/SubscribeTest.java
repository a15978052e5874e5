/*
 * Tests the merchant request form, reached from settings through the merchant login screen.
 * openFilledForm() waits for the country and category lists before selecting their first entries,
 * since the drop-downs are empty until both replies arrive, then fills the name, phone and email.
 * Each test changes or submits that form: a phone length error then a sent request, a server error
 * that must close the progress dialog, and leaving before the reply.
 */
package com.ralrilor.avenues.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.asksira.dropdownview.DropDownView;
import com.ralrilor.avenues.AppTestSupport;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SubscribeTest extends AppTestSupport {

    /**
     * Set by openFilledForm(), so the tests can press back and look up fragments.
     */
    private MainActivity main;

    /** Opens the merchant request form and fills it for Jordan with a valid phone number. */
    private View openFilledForm() throws Exception {
        chooseCountry("-1");
        main = startMain(new Intent());
        click(main, R.id.setting_navigation);
        click(waitForFragment(main, SettingFragment.class).getView(), R.id.merchant_text_view_setting);
        click(waitForFragment(main, MerchantRegister.class).getView(), R.id.sign_up_relative_layout_merchant_login);
        View form = waitForFragment(main, Subscribe.class).getView();
        DropDownView country = form.findViewById(R.id.drop_down_country_merchant_register);
        DropDownView category = form.findViewById(R.id.drop_down_category_merchant_register);
        waitForReplies();
        // Position 0 is only valid once the lists have arrived; the assertion below confirms the
        // first country is Jordan.
        country.setSelectingPosition(0);
        category.setSelectingPosition(0);
        assertEquals("Jordan", country.getText().toString());
        ((EditText) form.findViewById(R.id.name_edit_text_merchant_register)).setText("Fresh Bakery");
        ((EditText) form.findViewById(R.id.phone_number_edit_text_merchant_register)).setText("791234567");
        ((EditText) form.findViewById(R.id.email_edit_text_merchant_register)).setText("bakery@example.com");
        return form;
    }

    @Test
    public void shortPhoneThenRequestSent() throws Exception {
        View form = openFilledForm();
        EditText phone = form.findViewById(R.id.phone_number_edit_text_merchant_register);
        // Eight digits, one short of the nine the form requires.
        phone.setText("79123456");
        click(form, R.id.submit_btn_merchant_register);
        assertEquals("The phone number must have this many digits: 9", phone.getError().toString());

        phone.setText("791234567");
        click(form, R.id.submit_btn_merchant_register);
        // The success toast shows the server's text, spelled "Sucess".
        waitForToast("Sucess");
        // A sent request returns the user to the merchant login screen.
        waitForFragment(main, MerchantRegister.class);
    }

    @Test
    public void serverErrorClosesTheProgressDialog() throws Exception {
        View form = openFilledForm();
        service.fault("WS_PostMerchantRequest", 500, "Server error");
        click(form, R.id.submit_btn_merchant_register);
        waitForReplies();
        assertFalse(dialogShown());
    }

    @Test
    public void leavingBeforeTheReplyDoesNotCrash() throws Exception {
        View form = openFilledForm();
        // The submit tap and the back press happen together, so the reply arrives after the form
        // has left the screen.
        form.findViewById(R.id.submit_btn_merchant_register).performClick();
        main.onBackPressed();
        waitForReplies();
        assertTrue(shown(main) instanceof MerchantRegister);
    }
}
