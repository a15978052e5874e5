/*
 * Drives the member card screen reached after logging in: the QR image and its enlarged dialog,
 * and the redeem dialog that takes a merchant code and a bill. Every test starts from card(),
 * which logs in through ProfileTest and waits for the member's name. redeem() types the code as
 * real key events and the bill as text, then taps redeem and idles the main looper. The tests
 * cover the image surviving a device turn, a successful redeem, a redeem answered after the card
 * has been left, and the two input errors.
 */
package com.ralrilor.avenues.fragments;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.ralrilor.avenues.AppTestSupport;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class QrFragmentTest extends AppTestSupport {

    /** Waits until Picasso has put the downloaded image, fitted, into the view; its dispatcher runs on the clock. */
    private static void waitForImage(ImageView view) {
        waitFor(() -> {
            // Advancing the main looper by 100 ms on each poll lets delayed image deliveries run;
            // without it the drawable would never arrive and the wait would time out.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            // A zero view width would also match a zero-width bitmap, so the width must be
            // positive first; equal widths show the image was resized to fit the view, not merely
            // loaded.
            return view.getWidth() > 0 && view.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == view.getWidth();
        });
    }

    private static QrFragment card() {
        MainActivity main = ProfileTest.logIn("791111111", "secret1");
        QrFragment card = waitForFragment(main, QrFragment.class);
        // Waiting for the member's name ensures the profile reply has been shown before any test
        // taps on the card.
        waitForText(card.getView(), "Sara Haddad");
        return card;
    }

    /** Opens the redeem dialog, types the merchant code on the keyboard from the first box on and the bill, and taps redeem. */
    private static Dialog redeem(QrFragment card, String code, String bill) {
        click(card.getView(), R.id.redeem);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View window = dialog.getWindow().getDecorView();
        // Key events go to the focused view, so the first code box must hold focus before the
        // characters are sent.
        window.findViewById(R.id.edit_txt1).requestFocus();
        // The virtual keyboard map turns each character into its key down and up events, so
        // "20520" sends ten events.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(code.toCharArray())) {
            window.dispatchKeyEvent(key);
        }
        ProfileTest.type(window, R.id.Bill, bill);
        dialog.findViewById(R.id.redem).performClick();
        // Idling after the tap lets the reply, or the field error, be handled before the caller
        // inspects the dialog.
        idle();
        return dialog;
    }

    @Test
    public void cardShowsQrImageAndTapEnlargesIt() {
        QrFragment card = card();
        ImageView qr = card.getView().findViewById(R.id.qr_code_image_view);
        waitForImage(qr);
        qr.performClick();
        idle();
        // The enlarged image is a child fragment of the card, found by the tag "QrFragment".
        ImageDialogFragment enlarged = (ImageDialogFragment) card.getChildFragmentManager().findFragmentByTag("QrFragment");
        waitForImage(enlarged.getView().findViewById(R.id.dialog_image_view));

        // Turning the device rebuilds the screen; the enlarged image comes back with it.
        MainActivity main = (MainActivity) card.getActivity();
        main.recreate();
        idle();
        // The fragment is looked up again after recreate, because the old card reference does not
        // belong to the rebuilt screen.
        card = waitForFragment(main.getInstance(), QrFragment.class);
        enlarged = (ImageDialogFragment) card.getChildFragmentManager().findFragmentByTag("QrFragment");
        waitForImage(enlarged.getView().findViewById(R.id.dialog_image_view));
    }

    @Test
    public void memberRedeemsOfferWithMerchantCode() {
        Dialog dialog = redeem(card(), "20520", "50");
        assertFalse(dialog.isShowing());
        waitForToast("Redeemed at Olive Grill: bill 50.00, you pay 40.00");
    }

    @Test
    public void redeemAnsweredAfterLeavingTheCard() throws Exception {
        QrFragment card = card();
        MainActivity main = (MainActivity) card.getActivity();
        // An empty bill keeps the dialog open with a field error, so the bill can be typed into
        // the same dialog before tapping again.
        Dialog dialog = redeem(card, "20520", "");
        ProfileTest.type(dialog.getWindow().getDecorView(), R.id.Bill, "50");
        // Redeem, then another tab at once, before the reply arrives.
        dialog.findViewById(R.id.redem).performClick();
        // Switching tabs right after the tap means the reply reaches a card that is no longer
        // shown; the test has no assertion and passes if handling that reply throws nothing.
        main.findViewById(R.id.shop_navigation).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        waitForReplies();
    }

    @Test
    public void missingBillAndUnknownCodeAreShown() {
        QrFragment card = card();
        Dialog dialog = redeem(card, "20520", "");
        assertEquals("Required", ProfileTest.error(dialog.getWindow().getDecorView(), R.id.Bill));
        // The first dialog is dismissed so that the next redeem reads the new dialog as the latest
        // one.
        dialog.dismiss();
        redeem(card, "99999", "50");
        waitForToast("Unknown merchant code");
    }
}
