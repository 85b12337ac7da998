/*
 * Shows a fixed page saying the paper was deleted, with a back button and no data of its own.
 */
package com.mellano.edu.view.activity.tkTwo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;

/**
 * Told when the paper of an exam or exercise was deleted.
 */
public class YdTk2PaperDeleteActivity extends BaseActivity {

    public static void start(Context context) {
        // Needs no extras; the message comes from a string resource set in onCreate.
        context.startActivity(new Intent(context, YdTk2PaperDeleteActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yd_activity_simple_info);
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("试卷");
        toolbar.setLeftBtn(ContextCompat.getDrawable(this, R.mipmap.fanhui));
        ((TextView) findViewById(R.id.yd_simple_info_text)).setText(R.string.yd_tk2_paper_delete);
    }
}
