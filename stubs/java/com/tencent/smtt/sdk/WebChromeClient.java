// Stand-in for the Tencent X5 browser-UI client (the X5 SDK is not served by any registry; the
// stand-in WebView renders with the system android.webkit.WebView and passes its requests here).
package com.tencent.smtt.sdk;

import android.net.Uri;

/**
 * Browser-UI requests of a WebView.
 */
public class WebChromeClient {

    /**
     * The page's file input asks for files. Return true after taking the callback, which must then
     * be answered (with an empty array on cancel); false lets the WebView cancel the request.
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
        FileChooserParams fileChooserParams) {
        return false;
    }

    /**
     * What the page's file input asked for. The app shows its own camera/gallery choice and reads
     * none of it.
     */
    public static class FileChooserParams {

        FileChooserParams() {
        }
    }
}
