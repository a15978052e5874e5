/*
 * Displays web content in a WebView in one of two modes chosen from the fragment arguments: an
 * HTML snippet wrapped in a page whose text direction follows Constant.language, or a URL loaded
 * with JavaScript enabled. A progress HUD is shown as soon as the view is built. It is dismissed
 * when the URL page finishes loading or right after the snippet is loaded. In URL mode the page's
 * console output drives navigation: "success" opens the SuccessfullyPaid dialog and "fail" pops
 * this fragment, while the back key walks the WebView history before popping.
 */
package com.ralrilor.avenues.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.ralrilor.avenues.R;
import com.ralrilor.avenues.Utills.Constant;
import com.kaopiz.kprogresshud.KProgressHUD;

public class WebFragment extends Fragment {
private WebView webView;
private Bundle bundle;
private String webViewUrl;
private KProgressHUD hud;
private ImageView logoImage;
private static boolean isFirstTimeOpen = false;




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        initView(view);
        // progress() shows the HUD at once and must run before getDataFromBundle, whose paths
        // dismiss it.
        progress();
        getDataFromBundle();
        setClickedOnBackPressed(view);


        return view;
    }

    private void setClickedOnBackPressed(View view) {
        // The root view has to be focusable in touch mode and focused, otherwise its OnKeyListener
        // receives no key events.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed in both branches, so while this view has focus the key does not
                // fall through to the activity's own back handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()){
                        webView.goBack();
                        return true;
                    } else {
                        popFragmentUp();
                        return true;
                    }
                }

                return false;
            }
        });
    }

    private void popFragmentUp() {
        if (getFragmentManager() != null) {

            getFragmentManager().popBackStackImmediate();
        }
    }

    private void getDataFromBundle() {
        bundle = getArguments();

        if (bundle != null) {
            // The presence of isFromShopDetails selects snippet mode, in which Url carries HTML
            // markup rather than an address. Both keys are then removed from the arguments bundle,
            // so a later read of the same bundle no longer finds them.
            if (bundle.getString("isFromShopDetails") != null){
                webViewUrl = getArguments().getString("Url");
                bundle.remove("isFromShopDetails");
                bundle.remove("Url");
                setUpWebViewForHTMLTags(webViewUrl,webView);

            }else {
                webViewUrl = bundle.getString("Url");
                setWebView(webViewUrl, webView);
                // The chrome client receives the page's console output in onConsoleMessage,
                // including the log requested on the next line.
                MyWebChromeClient webChromeClient = new MyWebChromeClient();
                webView.setWebChromeClient(webChromeClient);
                // Runs a script in the page that logs the value of testWithNative, and that log is
                // delivered to onConsoleMessage.
                webView.loadUrl("javascript:console.log(testWithNative)");
            }
        }
    }

    private void setUpWebViewForHTMLTags(String webViewUrl, WebView webView) {
        // No WebViewClient is set in this mode, so onPageFinished never dismisses the HUD; it is
        // dismissed here instead, and only when there is markup to show.
        if (webViewUrl != null){
            if (Constant.language.equals("ar")) {
                // With a null base URL the markup loads without an origin, and dir rtl makes the
                // text flow right to left for Arabic.
                webView.loadDataWithBaseURL(null, "<html dir=\"rtl\" lang=\"\"><body>"
                        + webViewUrl
                        + "</body></html>", "text/html", "UTF-8", null);
            }else {
                webView.loadDataWithBaseURL(null, "<html dir=\"ltr\" lang=\"\"><body>"
                        + webViewUrl
                        + "</body></html>", "text/html", "UTF-8", null);
            }

            hud.dismiss();
        }
    }

    private void progress() {
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setDetailsLabel(getString(R.string.loading))
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setMaxProgress(100)
                .show();

    }

    private void initView(View view) {
        webView = view.findViewById(R.id.web_view_fragment);

    }

    private void setWebView(String url, WebView webView) {
        // The wide viewport together with overview mode lays the page out at its declared width
        // and zooms out to fit it on screen. JavaScript must be on for the page's console messages
        // to reach MyWebChromeClient.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new webViewClient());
        webView.loadUrl(url);
    }



    /**
     * Handles page alerts and console output. Alerts are logged and confirmed without showing a
     * dialog, and returning true tells the WebView the alert has been handled.
     */
    final class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            Log.d("LogTag", message);
            result.confirm();
            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Log.d("onConsoleMessage: ", consoleMessage.message());
            // Only an exact match on the whole message triggers navigation; any other console text
            // is just logged.
            if (consoleMessage.message().equals("success")) {
                replaceProfileFragment();
            } else if (consoleMessage.message().equals("fail")) {
                popFragmentUp();
            }
            return super.onConsoleMessage(consoleMessage);
        }
    }

    /**
     * Shows SuccessfullyPaid over this fragment; that dialog's OK button then replaces the home
     * container's content.
     */
    private void replaceProfileFragment() {
        SuccessfullyPaid successfullyPaid = new SuccessfullyPaid();
        if (getFragmentManager() != null) {
            successfullyPaid.show(getFragmentManager(), "");
        }
    }

    public class webViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Any exception from the super call or from dismissing the HUD is swallowed so that
            // finishing the page does not crash the fragment.
            try {
                super.onPageFinished(view, url);

                hud.dismiss();
            } catch (Exception ignored) {

            }
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            // A page with an invalid certificate is never loaded; the dialog only tells the user why.
            handler.cancel();
            final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
            builder.setMessage(R.string.notification_error_ssl_cert_invalid);
            builder.setPositiveButton(getString(R.string.continues), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            final android.app.AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
