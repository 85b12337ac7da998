// Stand-in for the Tencent X5 page-event client (the X5 SDK is not served by any registry; the
// stand-in WebView renders with the system android.webkit.WebView and passes its events here).
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

/**
 * Page events of a WebView. Like the platform client, each default does nothing and lets the
 * WebView load every URL itself.
 */
public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    /**
     * A load failed (the older form, for devices before Android 6.0).
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    /**
     * A load failed (Android 6.0 and later).
     */
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    }
}
