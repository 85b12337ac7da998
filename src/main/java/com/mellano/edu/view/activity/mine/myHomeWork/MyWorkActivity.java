package com.mellano.edu.view.activity.mine.myHomeWork;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;

/**
 * 我的作业。作业列表属于作业部分，这里先只有标题栏，用户中心的作业入口打开它。
 */
public class MyWorkActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_msg);
        ((TextView) findViewById(R.id.title)).setText(R.string.my_work);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
