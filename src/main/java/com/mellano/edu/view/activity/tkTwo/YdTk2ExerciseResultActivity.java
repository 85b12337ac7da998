package com.mellano.edu.view.activity.tkTwo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravadex.yunduoketang.view.typeEnum.YdTk2ExerciseTypeEnum;
import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;

/**
 * 练习报告: shows the exercise record it was opened for and the exercise type.
 */
public class YdTk2ExerciseResultActivity extends BaseActivity {

    private static final String KEY_RECORD_ID = "key_recordId";
    private static final String KEY_TYPEENUM_CODE = "key_typeenum_code";

    public static void start(Context context, long recordId, YdTk2ExerciseTypeEnum typeEnum) {
        Intent intent = new Intent(context, YdTk2ExerciseResultActivity.class);
        intent.putExtra(KEY_RECORD_ID, recordId);
        intent.putExtra(KEY_TYPEENUM_CODE, typeEnum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yd_activity_simple_info);
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("练习报告");
        toolbar.setLeftBtn(ContextCompat.getDrawable(this, R.mipmap.fanhui));

        Intent intent = getIntent();
        YdTk2ExerciseTypeEnum typeEnum = (YdTk2ExerciseTypeEnum) intent.getSerializableExtra(KEY_TYPEENUM_CODE);
        String text = "练习记录：" + intent.getLongExtra(KEY_RECORD_ID, 0)
            + "\n练习类型：" + (typeEnum == null ? "" : typeEnum.getDesc().trim());
        ((TextView) findViewById(R.id.yd_simple_info_text)).setText(text);
    }
}
