/*
 * Tests the bill form a merchant gets after scanning a member card. An empty bill is refused
 * locally, and a bill with a note posts a transaction. Leaving before the reply, or a server
 * error, must not leave the progress dialog open. It reuses scanQRTest's merchant start and scan;
 * memberForm scans the same card and enters a bill of 40.
 */
package com.ralrilor.avenues.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralrilor.avenues.AppTestSupport;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class userDetailsTest extends AppTestSupport {

    @Test
    public void emptyBillThenTransactionPosted() {
        MainActivity main = scanQRTest.startMerchant();
        scanQRTest.scan(main, waitForFragment(main, scanQR.class), Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", scanQRTest.CARD).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        View form = waitForFragment(main, userDetails.class).getView();
        EditText bill = form.findViewById(R.id.bill_value_edit_text_user_details);
        click(form, R.id.submit_btn_write_to_us);
        // The empty bill is flagged on its field before any request is sent.
        assertEquals("Required", bill.getError().toString());

        bill.setText("40");
        ((EditText) form.findViewById(R.id.note_edit_text_user_details)).setText("Table 4");
        click(form, R.id.submit_btn_write_to_us);
        waitForToast("Sucess");
    }

    /** The form is left before the bill post is answered; then the server refuses a post. */
    @Test
    public void leftFormThenRefusedPostEndTheWait() throws Exception {
        MainActivity main = scanQRTest.startMerchant();
        View form = memberForm(main);
        // Submits and pops the form at once, so the reply arrives after the fragment is gone.
        form.findViewById(R.id.submit_btn_write_to_us).performClick();
        main.getSupportFragmentManager().popBackStackImmediate();
        waitForReplies();

        // From here the post method answers 500, so only the second form's submit fails.
        service.fault("WS_PostMerchantTransaction", 500, "Server error");
        click(memberForm(main), R.id.submit_btn_write_to_us);
        waitForReplies();
        // No dialog showing means the failure closed the progress dialog.
        assertFalse(dialogShown());
    }

    /** Scans member 1's card and types a bill of 40 on the form it opens. */
    private static View memberForm(MainActivity main) {
        scanQRTest.scan(main, waitForFragment(main, scanQR.class), Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", scanQRTest.CARD).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        View form = waitForFragment(main, userDetails.class).getView();
        ((EditText) form.findViewById(R.id.bill_value_edit_text_user_details)).setText("40");
        return form;
    }
}
