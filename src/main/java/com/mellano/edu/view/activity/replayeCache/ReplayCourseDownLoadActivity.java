package com.mellano.edu.view.activity.replayeCache;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;

/**
 * 回放缓存 (filled by the replay download issue): shows the course whose replays it was opened to cache (extra
 * mCourseDetail, the CourseBean).
 */
public class ReplayCourseDownLoadActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yd_activity_simple_info);
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("回放缓存");
        toolbar.setLeftBtn(ContextCompat.getDrawable(this, R.mipmap.fanhui));

        ((TextView) findViewById(R.id.yd_simple_info_text)).setText("mCourseDetail：" + (getIntent().getExtras() == null ? null : getIntent().getExtras().get("mCourseDetail")));
    }
}
