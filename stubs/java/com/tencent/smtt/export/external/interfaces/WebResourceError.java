// Stand-in for the Tencent X5 web engine's error type (the X5 SDK is not served by any registry;
// the stand-in WebView renders with the system android.webkit.WebView).
package com.tencent.smtt.export.external.interfaces;

/**
 * A load error: the engine's error code and its description.
 */
public interface WebResourceError {

    int getErrorCode();

    CharSequence getDescription();
}
