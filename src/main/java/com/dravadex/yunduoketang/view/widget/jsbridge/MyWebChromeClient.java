package com.dravadex.yunduoketang.view.widget.jsbridge;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Passes the page's file-input requests to the screen, which lets the user take or pick a photo
 * and answers the callback.
 */
public class MyWebChromeClient extends WebChromeClient {

    /**
     * The screen that answers file inputs. openFileChooser5CallBack serves Android 5.0 and later
     * (all devices this app runs on); openFileChooserCallBack is the single-file form of older
     * engines.
     */
    public interface OpenFileChooserCallBack {
        void openFileChooser5CallBack(WebView webView, ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams);

        void openFileChooserCallBack(ValueCallback<Uri> uploadFile, String acceptType);
    }

    private final OpenFileChooserCallBack callBack;

    public MyWebChromeClient(OpenFileChooserCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
        FileChooserParams fileChooserParams) {
        callBack.openFileChooser5CallBack(webView, filePathCallback, fileChooserParams);
        return true;
    }
}
