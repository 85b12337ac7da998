// Stand-in for the Tencent X5 callback type (the X5 SDK is not served by any registry; the
// stand-in WebView renders with the system android.webkit.WebView).
package com.tencent.smtt.sdk;

/**
 * A value handed back to the page, for example the files chosen for an upload field. It is a
 * platform ValueCallback, so callers may keep it as one.
 */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
