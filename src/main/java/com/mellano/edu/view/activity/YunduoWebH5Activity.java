package com.mellano.edu.view.activity;

import android.os.Bundle;

import com.dravadex.yunduoketang.view.widget.qbsdk.X5WebView;

/**
 * A web page of the school (extra web_load_url), under the title of the extra title when
 * is_show_title is set.
 */
public class YunduoWebH5Activity extends BaseActivity {

    private X5WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("is_show_title", false)) {
            setTitle(getIntent().getStringExtra("title"));
        }
        webView = new X5WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("web_load_url"));
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
