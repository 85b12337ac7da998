// Stand-in for the Tencent X5 web engine's request type (the X5 SDK is not served by any
// registry; the stand-in WebView renders with the system android.webkit.WebView).
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

/**
 * The request a load error happened on.
 */
public interface WebResourceRequest {

    Uri getUrl();

    boolean isForMainFrame();
}
