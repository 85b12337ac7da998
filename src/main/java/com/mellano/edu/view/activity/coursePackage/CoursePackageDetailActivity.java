package com.mellano.edu.view.activity.coursePackage;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;

/**
 * 课程套餐详情 (template one): shows the course package it was opened for (extra classPackageId, int).
 */
public class CoursePackageDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yd_activity_simple_info);
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("课程套餐详情");
        toolbar.setLeftBtn(ContextCompat.getDrawable(this, R.mipmap.fanhui));

        int classPackageId = getIntent().getIntExtra("classPackageId", 0);
        ((TextView) findViewById(R.id.yd_simple_info_text)).setText("课程套餐ID：" + classPackageId);
    }
}
