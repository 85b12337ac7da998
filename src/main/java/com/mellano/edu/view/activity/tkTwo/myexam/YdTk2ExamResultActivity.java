/*
 * Shows one exam record. First it fills in what the caller passed (record id, answering type and
 * an optional status code). Then it appends the record's exam name and marking state, fetched from
 * the question bank's queryRecord endpoint.
 */
package com.mellano.edu.view.activity.tkTwo.myexam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravadex.yunduoketang.net.NetTikuManager;
import com.dravadex.yunduoketang.net.subsciber.ApiTikuSubscriber;
import com.dravadex.yunduoketang.util.DateUtil;
import com.dravadex.yunduoketang.view.bean.Tk2PayStatusBean;
import com.dravadex.yunduoketang.view.typeEnum.YdTk2ExerciseTypeEnum;
import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 考试结果: shows the exam record it was opened for, its exam type and, when given, its status
 * code, then the record's exam, score and marking state from the question bank.
 */
public class YdTk2ExamResultActivity extends BaseActivity {

    /**
     * These three extra keys are shared by the start overloads and onCreate.
     */
    private static final String KEY_RECORD_ID = "key_recordId";
    private static final String KEY_TYPEENUM_CODE = "key_typeenum_code";
    private static final String KEY_EXAM_STATUS = "key_exam_status";

    public static void start(Context context, long recordId, YdTk2ExerciseTypeEnum typeEnum) {
        // -1: no status given.
        start(context, recordId, typeEnum, -1);
    }

    /**
     * The four-argument overload writes every extra. A status of -1 means none, and onCreate then
     * leaves out the status line.
     */
    public static void start(Context context, long recordId, YdTk2ExerciseTypeEnum typeEnum, int examStatus) {
        Intent intent = new Intent(context, YdTk2ExamResultActivity.class);
        intent.putExtra(KEY_RECORD_ID, recordId);
        // The enum travels as a Serializable extra and is cast back in onCreate. Passing null
        // leaves the type line empty.
        intent.putExtra(KEY_TYPEENUM_CODE, typeEnum);
        intent.putExtra(KEY_EXAM_STATUS, examStatus);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yd_activity_simple_info);
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("考试结果");
        toolbar.setLeftBtn(ContextCompat.getDrawable(this, R.mipmap.fanhui));

        Intent intent = getIntent();
        YdTk2ExerciseTypeEnum typeEnum = (YdTk2ExerciseTypeEnum) intent.getSerializableExtra(KEY_TYPEENUM_CODE);
        // The default of -1 matches the sentinel, so a missing extra is treated the same as no
        // status given.
        int examStatus = intent.getIntExtra(KEY_EXAM_STATUS, -1);
        StringBuilder text = new StringBuilder();
        // For record 42 with status 2, the header reads "考试记录：42", then the type line, then
        // "考试状态：2".
        text.append("考试记录：").append(intent.getLongExtra(KEY_RECORD_ID, 0));
        text.append("\n考试类型：").append(typeEnum == null ? "" : typeEnum.getDesc().trim());
        if (examStatus != -1) {
            text.append("\n考试状态：").append(examStatus);
        }
        final TextView info = findViewById(R.id.yd_simple_info_text);
        // The header appears at once. The server's part is appended later, so a failed request
        // leaves just the header.
        info.setText(text);
        Map<String, String> map = new HashMap<>();
        // The same record id is read again for the request; a missing extra sends "0".
        map.put("recordId", String.valueOf(intent.getLongExtra(KEY_RECORD_ID, 0)));
        NetTikuManager.getApiDataNoCache("question/api/v1/front/exam/queryRecord", map)
            .subscribe(new ApiTikuSubscriber<Tk2PayStatusBean>(this) {
                @Override
                protected void onHandleSuccess(Tk2PayStatusBean record) {
                    // Appending keeps the header. The mark status maps as in the record list: 3
                    // gives the score, 4 means the fee is due, and any other status means not
                    // handed in.
                    info.append("\n" + record.getExamName() + "\n"
                        + (record.getMarkStatus() == 3 ? "得分：" + DateUtil.getScoreFormat(record.getScore()) + "分"
                        : record.getMarkStatus() == 4 ? "待支付批卷费" : "未交卷"));
                }
            });
    }
}
