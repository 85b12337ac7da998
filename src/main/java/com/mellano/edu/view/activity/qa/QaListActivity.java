package com.mellano.edu.view.activity.qa;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;

/**
 * 课程问答 (filled by the Q&A issue): shows the course whose questions it was opened for (extras TYPE, courseId,
 * itemOneId, itemSecondId, courseName).
 */
public class QaListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yd_activity_simple_info);
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("课程问答");
        toolbar.setLeftBtn(ContextCompat.getDrawable(this, R.mipmap.fanhui));

        ((TextView) findViewById(R.id.yd_simple_info_text)).setText("TYPE：" + getIntent().getIntExtra("TYPE", 0) + "\n" + "courseId：" + getIntent().getExtras() == null ? null : getIntent().getExtras().get("courseId") + "\n" + "itemOneId：" + getIntent().getExtras() == null ? null : getIntent().getExtras().get("itemOneId") + "\n" + "itemSecondId：" + getIntent().getExtras() == null ? null : getIntent().getExtras().get("itemSecondId") + "\n" + "courseName：" + getIntent().getStringExtra("courseName"));
    }
}
