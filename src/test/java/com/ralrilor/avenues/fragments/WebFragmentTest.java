/*
 * Drives the bank-card renewal flow up to the payment page and checks how WebFragment reacts to
 * what the page reports. A console message carries the payment outcome, and an
 * untrusted-certificate prompt must end in cancel. payRenewalByBank logs in a member who lands on
 * Renew, picks the bank card option, submits, and waits for WebFragment, keeping the activity in
 * main for the assertions. console feeds a message straight into the WebView's chrome client, so
 * the tests reach the fragment's reaction without a browser running the page's script.
 */
package com.ralrilor.avenues.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.ralrilor.avenues.AppTestSupport;
import com.ralrilor.avenues.MainActivity;
import com.ralrilor.avenues.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bank payment of a renewal in the payment page; the host's part is the page's console message. */
public class WebFragmentTest extends AppTestSupport {

    /**
     * Set by payRenewalByBank, so each test must call that method before it reads main.
     */
    private MainActivity main;

    private WebFragment payRenewalByBank() {
        main = ProfileTest.logIn("792222222", "secret2");
        View form = waitForFragment(main, Renew.class).getView();
        RegisterTest.pick(form, R.id.drop_down_payment_renew, "Bank card");
        click(form, R.id.submit_btn_renew);
        return waitForFragment(main, WebFragment.class);
    }

    /** Hands the page's console message to the fragment's chrome client, as the browser would. */
    static void console(WebFragment page, String message) {
        WebView view = page.getView().findViewById(R.id.web_view_fragment);
        shadowOf(view).getWebChromeClient().onConsoleMessage(new ConsoleMessage(message, "", 1, ConsoleMessage.MessageLevel.LOG));
        // Runs queued main-thread work so whatever the message triggers is done before the caller
        // asserts.
        idle();
    }

    @Test
    public void unpaidPageReturnsToRenew() throws Exception {
        WebFragment page = payRenewalByBank();
        String html;
        // Fetches the page at the URL the fragment was given, so the test sends whatever word the
        // page itself logs rather than a hard-coded one.
        try (InputStream in = new URL(page.getArguments().getString("Url")).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Captures the word-character argument of the first console.log('...') call; a page
        // containing console.log('abc') yields abc.
        Matcher logged = Pattern.compile("console\\.log\\('(\\w+)'\\)").matcher(html);
        // The HTML is the failure message, so a page without such a call shows what was served.
        assertTrue(html, logged.find());
        console(page, logged.group(1));
        assertTrue(shown(main) instanceof Renew);
    }

    @Test
    public void pageWithAnUntrustedCertificateIsNotLoadedEvenOnContinue() {
        WebFragment page = payRenewalByBank();
        WebView view = page.getView().findViewById(R.id.web_view_fragment);
        StringBuilder answers = new StringBuilder();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.append("proceed ");
            }

            @Override
            public void cancel() {
                answers.append("cancel ");
            }
        };
        // Raises an untrusted-certificate error for the payment URL directly on the fragment's
        // WebView client, which is expected to show a dialog.
        shadowOf(view).getWebViewClient().onReceivedSslError(view, handler,
                new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, page.getArguments().getString("Url")));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button, the one a user picks to go on, must still end in cancel and never
        // in proceed; the handler appends each call it receives to answers.
        assertTrue(answers.toString(), answers.toString().contains("cancel"));
        assertFalse(answers.toString(), answers.toString().contains("proceed"));
    }

    @Test
    public void paidPageLogsInAgain() {
        WebFragment page = payRenewalByBank();
        console(page, "success");
        // The success screen is found by the empty tag it was added with.
        View paid = ((SuccessfullyPaid) main.getSupportFragmentManager().findFragmentByTag("")).getView();
        assertTrue(texts(paid).contains("Your payment was successful."));
        click(paid, R.id.ok_btn_success_paid);
        // profile logs in again by itself; the billing stand-in was never paid, so the answer is Renew again.
        waitForFragment(main, Renew.class);
    }
}
