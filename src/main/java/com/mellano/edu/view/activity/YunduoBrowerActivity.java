package com.mellano.edu.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.mellano.edu.R;

/**
 * In-app browser: loads the page in extra web_load_url. With is_show_title the title bar shows the
 * page's title and a back button; without it the page fills the screen.
 */
public class YunduoBrowerActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yunduo_brower);
        final CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLeftBtn(ContextCompat.getDrawable(this, R.mipmap.fanhui));
        toolbar.setVisibility(getIntent().getBooleanExtra("is_show_title", false) ? View.VISIBLE : View.GONE);

        webView = findViewById(R.id.yd_brower_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this page rather than in another browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                toolbar.setTitle(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("web_load_url"));
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
