/*
 * Shows a lesson file in an X5WebView. The toolbar gets a title chosen from KEY_TYPE and a back
 * icon, and the web view loads the KEY_URL extra. The web view lives as long as the activity and
 * is destroyed with it.
 */
package com.mellano.edu.view.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.dravadex.yunduoketang.view.widget.qbsdk.X5WebView;
import com.mellano.edu.R;

/**
 * 课时文件：SCORM 课件（KEY_TYPE 1000）或文档、PPT（1004），按 KEY_URL 打开；另带课时 id、学习状态与课程 id
 */
public class FileDisplayActivity extends BaseActivity {

    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_URL = "KEY_URL";
    public static final String KEY_LECTRUE_ID = "KEY_LECTRUE_ID";
    public static final String KEY_LECTRUE_STATE = "KEY_LECTRUE_STATE";
    public static final String KEY_CLASS_TYPE_ID = "KEY_CLASS_TYPE_ID";

    private X5WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_display);
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        // Only type 1000 is titled 课件. Type 1004, any other value and a missing extra (read as 0)
        // all get 文档.
        toolbar.setTitle(getIntent().getIntExtra(KEY_TYPE, 0) == 1000 ? "课件" : "文档");
        toolbar.setLeftBtn(ContextCompat.getDrawable(this, R.mipmap.fanhui));
        webView = findViewById(R.id.file_web);
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before the superclass's onDestroy runs.
        webView.destroy();
        super.onDestroy();
    }
}
