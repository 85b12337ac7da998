// Placeholder, kept outside its package folder on purpose: the first commit's
// com/mellano/edu/view/activity/video/PolyvPlayerActivity.java is still excluded from the build (the
// Polyv player needs the player issue's work). Until then this plain screen stands in for it, so
// that the course detail compiles and a downloaded-video play shows what it was opened with. The
// player issue deletes this file and brings the real one in.
package com.mellano.edu.view.activity.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.easefun.polyvsdk.enums.BlvsPlayMode;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;

/**
 * 视频播放: shows the video it was opened for (extras value, title, bitrate, playMode).
 */
public class PolyvPlayerActivity extends BaseActivity {

    public static Intent newIntent(Context context, BlvsPlayMode playMode, String value, int bitrate, boolean isOnlyLandScape, boolean isMustFromLocal, String title) {
        Intent intent = new Intent(context, PolyvPlayerActivity.class);
        intent.putExtra("playMode", playMode.getCode());
        intent.putExtra("value", value);
        intent.putExtra("bitrate", bitrate);
        intent.putExtra("isOnlyLandScape", isOnlyLandScape);
        intent.putExtra("isMustFromLocal", isMustFromLocal);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yd_activity_simple_info);
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        toolbar.setLeftBtn(ContextCompat.getDrawable(this, R.mipmap.fanhui));
        ((TextView) findViewById(R.id.yd_simple_info_text)).setText("视频：" + getIntent().getStringExtra("value")
                + "\n清晰度：" + getIntent().getIntExtra("bitrate", 0));
    }
}
