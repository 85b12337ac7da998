package com.mellano.edu.view.activity.course;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;

/**
 * 课程详情 (template two): shows the course it was opened for (extra COURSE_ID, long) and the course package it
 * belongs to (extra COURSE_PKG_ID, int; 0 outside a package).
 */
public class MeetCourseDetail2Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yd_activity_simple_info);
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("课程详情");
        toolbar.setLeftBtn(ContextCompat.getDrawable(this, R.mipmap.fanhui));

        long courseId = getIntent().getLongExtra("COURSE_ID", 0);
        int coursePkgId = getIntent().getIntExtra("COURSE_PKG_ID", 0);
        String text = "课程ID：" + courseId + (coursePkgId == 0 ? "" : "\n课程套餐ID：" + coursePkgId);
        ((TextView) findViewById(R.id.yd_simple_info_text)).setText(text);
    }
}
