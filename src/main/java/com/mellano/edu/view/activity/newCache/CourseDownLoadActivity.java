package com.mellano.edu.view.activity.newCache;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;

/**
 * 选集下载 (filled by the download issue): shows the course whose chapters it was opened to download (extras
 * courseID, courseName, classId, courseOrderId, product_type, product_id, OriginalPrice).
 */
public class CourseDownLoadActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yd_activity_simple_info);
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("选集下载");
        toolbar.setLeftBtn(ContextCompat.getDrawable(this, R.mipmap.fanhui));

        ((TextView) findViewById(R.id.yd_simple_info_text)).setText("courseID：" + (getIntent().getExtras() == null ? null : getIntent().getExtras().get("courseID")) + "\n" + "courseName：" + getIntent().getStringExtra("courseName") + "\n" + "classId：" + (getIntent().getExtras() == null ? null : getIntent().getExtras().get("classId")) + "\n" + "courseOrderId：" + (getIntent().getExtras() == null ? null : getIntent().getExtras().get("courseOrderId")) + "\n" + "product_type：" + (getIntent().getExtras() == null ? null : getIntent().getExtras().get("product_type")) + "\n" + "product_id：" + (getIntent().getExtras() == null ? null : getIntent().getExtras().get("product_id")) + "\n" + "OriginalPrice：" + (getIntent().getExtras() == null ? null : getIntent().getExtras().get("OriginalPrice")));
    }
}
