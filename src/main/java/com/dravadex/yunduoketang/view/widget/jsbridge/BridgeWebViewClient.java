package com.dravadex.yunduoketang.view.widget.jsbridge;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The page client a BridgeWebView installs on itself: it sets up the bridge in each page that
 * finishes loading and passes the page events on to the screen's WebViewClientInterface.
 */
public class BridgeWebViewClient extends WebViewClient {

    /**
     * Page events the screen showing a BridgeWebView wants.
     */
    public interface WebViewClientInterface {
        void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        void onPageFinished(WebView view, String url);

        boolean shouldOverrideUrlLoading(WebView view, String url);
    }

    private final BridgeWebView bridgeWebView;
    private WebViewClientInterface clientInterface;

    BridgeWebViewClient(BridgeWebView bridgeWebView) {
        this.bridgeWebView = bridgeWebView;
    }

    void setWebViewClientInterface(WebViewClientInterface clientInterface) {
        this.clientInterface = clientInterface;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return clientInterface != null && clientInterface.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // A new document has no bridge yet; messages wait until it has finished loading.
        bridgeWebView.onPageStarted();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        bridgeWebView.onPageFinished();
        if (clientInterface != null) {
            clientInterface.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (clientInterface != null) {
            clientInterface.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (clientInterface != null) {
            clientInterface.onReceivedError(view, request, error);
        }
    }
}
