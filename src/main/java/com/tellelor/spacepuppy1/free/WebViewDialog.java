/*
 * Shows bundled HTML pages in a WebView inside a window sized to a fraction of the display,
 * starting on the forparentmail page. Scripts on that page call the forparentmail interface to
 * switch to the privacy or terms page, and currentIndex records which page is showing. The back
 * key and backClick both return from those pages to the first one, and leave only from the first
 * page. Immersive full-screen flags are applied at creation and again whenever the window regains
 * focus.
 */
package com.tellelor.spacepuppy1.free;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import java.lang.reflect.Field;

public class WebViewDialog extends Activity {

    /**
     * Holds the most recently created instance, set in onCreate.
     */
    public static Activity _activity;

    private WebView mWebView;
    private static final String LOG_TAG = "WebViewDemo";

    /**
     * Created with the activity on the main thread, so work posted to it runs there.
     */
    private Handler mHandler = new Handler();

    /**
     * Stays 14 until onCreate parses the real level, so before that the focus handler sees a value
     * below KITKAT and skips the flags.
     */
    private int sdkVersion = 14;

    // Immersive full screen: content under hidden status and navigation bars, which return only briefly.
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * Page states for currentIndex; both back handlers switch on them.
     */
    private final byte WEB_STATE_MAIL = 0;
    private final byte WEB_STATE_PRIVACY = 1;
    private final byte WEB_STATE_TERMS = 2;

    private byte currentIndex = WEB_STATE_MAIL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _activity = this;
        setContentView(R.layout.kg_dialog);

        // Fraction applied to both sides, 0.8 when the intent has no size extra; on a 1920x1080
        // display that gives 1536 wide and 864 tall after the int casts.
        double size = getIntent().getDoubleExtra("size", 0.8);

        Display defaultDisplay = getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = (int) (defaultDisplay.getHeight() * size); //Dialog view window
        params.width = (int) (defaultDisplay.getWidth() * size);

        getWindow().setAttributes(params);

        mWebView = findViewById(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true); //Display zoom control button
        // Alerts go to MyWebChromeClient, which only logs them.
        mWebView.setWebChromeClient(new MyWebChromeClient());

        //Add a client to support js
        mWebView.addJavascriptInterface(new DemoJavaScriptInterface(), "forparentmail");

        //Load the page to be loaded
        mWebView.loadUrl("file:///android_asset/forparentmail.html");

        // Build.VERSION.SDK holds the level as a string; the parsed number is stored for
        // onWindowFocusChanged to reuse.
        sdkVersion = Integer.parseInt(Build.VERSION.SDK); //If the current version is equal to or greater than 4.4, hide the navigation bar
        if(sdkVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
        }
    }

    /**
     * Re-apply immersive full screen when the window regains focus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
            if(sdkVersion >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS); //Set immersive full screen
            }
        }
    }

    public void setZoomControlGone(View view) {
        Field field;
        try {
            // Swaps WebView's private zoom controller for one whose controls are hidden; any
            // reflection failure, such as a platform without this field, is printed and ignored,
            // and the field is left unset.
            field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(view, mZoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
}

    final class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.d(LOG_TAG, message);
            // Confirming completes the alert for the script, and returning true marks it handled,
            // so no alert dialog appears; the message goes only to the log.
            result.confirm();
            return true;
        }
    }

    final class DemoJavaScriptInterface {

        DemoJavaScriptInterface() {
        }

        @JavascriptInterface
        public void clickOnAndroid() {
        }

        @JavascriptInterface
        public void privacyClickOnAndroid() {
            // JavaScript interface methods run on a WebView background thread, so the page load
            // and the state change are posted to mHandler instead of touching the WebView here.
            mHandler.post(new Runnable() {
                public void run() {
                    mWebView.loadUrl("file:///android_asset/privacy.html");
                    currentIndex = WEB_STATE_PRIVACY;
                }
            });
        }

        @JavascriptInterface
        public void termsClickOnAndroid() {
            mHandler.post(new Runnable() {
                public void run() {
                    mWebView.loadUrl("file:///android_asset/terms.html");
                    currentIndex = WEB_STATE_TERMS;
                }
            });
        }

        @JavascriptInterface
        public void hereClickOnAndroid() {
            mHandler.post(new Runnable() {
                public void run() {

                }
            });
        }
    }

    public void backClick(View v) {
        // Mirrors onBackPressed except that on the first page it calls finish directly; from
        // either subpage it reloads the first page and resets the state.
        switch(currentIndex) {
            case WEB_STATE_MAIL:
                finish();
                break;
            case WEB_STATE_PRIVACY:
                mWebView.loadUrl("file:///android_asset/forparentmail.html");
                currentIndex = WEB_STATE_MAIL;
                break;
            case WEB_STATE_TERMS:
                mWebView.loadUrl("file:///android_asset/forparentmail.html");
                currentIndex = WEB_STATE_MAIL;
                break;
        }
    }

    //Handling the custom return button
    @Override
    public void onBackPressed() {
        // From a subpage the key returns to the first page instead of leaving; only on the first
        // page does the default back handling close the activity.
        switch(currentIndex) {
            case WEB_STATE_MAIL:
                super.onBackPressed();
                break;
            case WEB_STATE_PRIVACY:
                mWebView.loadUrl("file:///android_asset/forparentmail.html");
                currentIndex = WEB_STATE_MAIL;
                break;
            case WEB_STATE_TERMS:
                mWebView.loadUrl("file:///android_asset/forparentmail.html");
                currentIndex = WEB_STATE_MAIL;
                break;
        }
    }
}
