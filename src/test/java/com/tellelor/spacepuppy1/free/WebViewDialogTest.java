/*
 * Robolectric test of the parents' mail page. TRPlatform.ShowParentsMail must start WebViewDialog
 * with size 0.9. The dialog sizes its window from that, loads the mail page and exposes a
 * JavaScript interface whose links open the privacy and terms pages. The back button and back
 * press return to the mail page and only then close the dialog.
 */
package com.tellelor.spacepuppy1.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class WebViewDialogTest {
    private static final String MAIL = "file:///android_asset/forparentmail.html";

    @Test
    public void parentsPageOpensItsLinksAndGoesBack() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        TRPlatform.ShowParentsMail();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewDialog.class.getName(), intent.getComponent().getClassName());
        // The size extra defaults to 0 when absent, so 0.9 proves it was set.
        assertEquals(0.9, intent.getDoubleExtra("size", 0), 0);

        WebViewDialog dialog = Robolectric.buildActivity(WebViewDialog.class, intent).setup().get();
        int displayWidth = dialog.getWindowManager().getDefaultDisplay().getWidth();
        // The window width is the display width times size, truncated by the cast; e.g. a 320 px
        // display gives 288.
        assertEquals((int) (displayWidth * 0.9), dialog.getWindow().getAttributes().width);
        ShadowWebView webView = shadowOf((WebView) dialog.findViewById(R.id.webview));
        assertEquals(MAIL, webView.getLastLoadedUrl());
        try (InputStream page = dialog.getAssets().open("forparentmail.html")) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            // The page must call both interface methods by the same names the Java class declares,
            // or its links would do nothing.
            assertTrue(html.contains("forparentmail.privacyClickOnAndroid()") && html.contains("forparentmail.termsClickOnAndroid()"));
        }

        WebViewDialog.DemoJavaScriptInterface links = (WebViewDialog.DemoJavaScriptInterface) webView.getJavascriptInterface("forparentmail");
        links.privacyClickOnAndroid();
        // The new page appears only after idling the main looper, so the interface posts the load
        // instead of loading at once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("file:///android_asset/privacy.html", webView.getLastLoadedUrl());
        dialog.findViewById(R.id.img_back).performClick();
        assertEquals(MAIL, webView.getLastLoadedUrl());

        links.termsClickOnAndroid();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("file:///android_asset/terms.html", webView.getLastLoadedUrl());
        // Back from a linked page returns to the mail page without finishing the dialog.
        dialog.onBackPressed();
        assertEquals(MAIL, webView.getLastLoadedUrl());
        assertFalse(dialog.isFinishing());

        // A second back press, now on the mail page, finishes the dialog.
        dialog.onBackPressed();
        assertTrue(dialog.isFinishing());
    }
}
