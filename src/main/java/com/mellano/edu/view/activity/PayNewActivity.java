package com.mellano.edu.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;

/**
 * 确认订单 (filled by the paying issue): shows what it was opened to pay for, the commodity (extra comId, String) of
 * the course (extra classTypeId, String) and where it came from (extra GOTO_LBF_PAY).
 */
public class PayNewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yd_activity_simple_info);
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("确认订单");
        toolbar.setLeftBtn(ContextCompat.getDrawable(this, R.mipmap.fanhui));

        ((TextView) findViewById(R.id.yd_simple_info_text)).setText("comId：" + getIntent().getStringExtra("comId") + "\n" + "classTypeId：" + getIntent().getStringExtra("classTypeId") + "\n" + "GOTO_LBF_PAY：" + getIntent().getStringExtra("GOTO_LBF_PAY"));
    }
}
