/*
 * Tests the merchant's QR scanning screen: a cancelled scan shows a toast, a scanned member card
 * opens userDetails with the card's fields, and logout returns to MerchantRegister. startMerchant
 * and scan are shared with userDetailsTest. The first saves a merchant login for a guest user and
 * opens the merchant row from settings. The second taps Scan and feeds a chosen result back as the
 * capture activity's answer.
 */
package com.ralrilor.avenues.fragments;

import android.app.Activity;
import android.content.Intent;

import com.ralrilor.avenues.AppTestSupport;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.R;
import com.ralrilor.avenues.holder.CaptureActivityAnyOrientation;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class scanQRTest extends AppTestSupport {

    /** What the camera reads from member 1's card. */
    static final String CARD = "Name=Sara Haddad&ID=1&MemberShipType=Gold - 1 year&Code=100001&EndDate=12/31/2030";

    @Test
    public void cancelledScanThenMemberScanned() {
        MainActivity main = startMerchant();
        scanQR scanner = waitForFragment(main, scanQR.class);
        scan(main, scanner, Activity.RESULT_CANCELED, null);
        waitForToast("Nothing scanned");

        scan(main, scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", CARD).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        String shown = texts(waitForFragment(main, userDetails.class).getView());
        // Each value is taken from one of the card's name, membership type, code and end date
        // pairs.
        for (String field : new String[]{"Sara Haddad", "Gold - 1 year", "100001", "12/31/2030"}) {
            assertTrue(field, shown.contains(field));
        }
    }

    @Test
    public void merchantLogsOut() {
        MainActivity main = startMerchant();
        click(waitForFragment(main, scanQR.class).getView(), R.id.logout_btn);
        waitForFragment(main, MerchantRegister.class);
        // Logout stores an empty string instead of removing the key, so the null default would
        // fail this check.
        assertEquals("", prefs().getString("MerchantID", null));
    }

    /** The settings tab's merchant row, with merchant 1's login saved as MerchantRegister saves it. */
    static MainActivity startMerchant() {
        // -1 makes the user a guest; the merchant login exists only in the MerchantID, BranchEN
        // and offerEn preferences.
        chooseCountry("-1");
        // apply() updates the in-memory preferences at once, so the activity started next already
        // sees these values.
        prefs().edit().putString("MerchantID", "1").putString("BranchEN", "Olive Grill").putString("offerEn", "20% off").apply();
        MainActivity main = startMain(new Intent());
        click(main, R.id.setting_navigation);
        click(waitForFragment(main, SettingFragment.class).getView(), R.id.merchant_text_view_setting);
        // The branch name appearing shows that scanQR has read the saved merchant login.
        waitForText(waitForFragment(main, scanQR.class).getView(), "Olive Grill");
        return main;
    }

    /** Taps Scan and hands back the result that zxing's capture activity returns. */
    static void scan(MainActivity main, scanQR scanner, int resultCode, Intent result) {
        click(scanner.getView(), R.id.scan_btn);
        // Takes the pending startActivityForResult intent, so each scan consumes one capture
        // request.
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivityAnyOrientation.class.getName(), capture.getComponent().getClassName());
        // Delivers the given code and data as that request's result; the idle then lets the
        // fragment act on it.
        shadowOf(main).receiveResult(capture, resultCode, result);
        idle();
    }
}
