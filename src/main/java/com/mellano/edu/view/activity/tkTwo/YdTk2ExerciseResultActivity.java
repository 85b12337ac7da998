/*
 * Shows a plain text report for one exercise record. onCreate writes the record id and type taken
 * from the launch intent, then asks ExerciseReportPresenter for the report, with this activity as
 * the callback. Each callback appends lines to the same text view, so the launch lines stay on top
 * and the results follow below them.
 */
package com.mellano.edu.view.activity.tkTwo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravadex.yunduoketang.view.bean.Tk2ExerciseReportBean;
import com.dravadex.yunduoketang.view.typeEnum.RequestType;
import com.dravadex.yunduoketang.view.typeEnum.YdTk2ExerciseTypeEnum;
import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.presenter.ExerciseReportPresenter;

/**
 * 练习报告: the exercise record it was opened for and the exercise type, then the question
 * bank's report of the user's last hand-in.
 */
public class YdTk2ExerciseResultActivity extends BaseActivity implements ExerciseReportPresenter.ExerciseReportInterface {

    private static final String KEY_RECORD_ID = "key_recordId";
    private static final String KEY_TYPEENUM_CODE = "key_typeenum_code";

    private TextView info;

    public static void start(Context context, long recordId, YdTk2ExerciseTypeEnum typeEnum) {
        Intent intent = new Intent(context, YdTk2ExerciseResultActivity.class);
        intent.putExtra(KEY_RECORD_ID, recordId);
        // The enum travels as a Serializable extra and is read back with getSerializableExtra.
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
        long recordId = intent.getLongExtra(KEY_RECORD_ID, 0);
        // A missing type gives an empty type text and a missing record id gives 0; for record 42,
        // the first line reads 练习记录：42.
        String text = "练习记录：" + recordId
            + "\n练习类型：" + (typeEnum == null ? "" : typeEnum.getDesc().trim());
        info = findViewById(R.id.yd_simple_info_text);
        info.setText(text);
        ExerciseReportPresenter.getExerciseReport(this, recordId, this);
    }

    @Override
    public void updateExerciseReport(Tk2ExerciseReportBean report) {
        // Appends the name, finished count out of total, right count, accuracy with a percent
        // sign, and time in seconds; each call adds another block.
        info.append("\n" + report.getExerciseName()
            + "\n答题：" + report.getFinishCount() + "/" + report.getTotalCount()
            + "\n答对：" + report.getRightCount() + "题"
            + "\n正确率：" + report.getAccuracy() + "%"
            + "\n用时：" + report.getCostTime() + "秒");
    }

    @Override
    public void updateNullView(RequestType request) {
        // When no report comes, the request type's description is appended instead.
        info.append("\n" + request.getDesc());
    }
}
