/*
 * Lists one exam's records, fetched by the examId extra from the question bank's records endpoint,
 * as rows of tappable text. Each row shows the record id and a state derived from its mark status.
 * A record still waiting for its marking fee opens the pay page; every other record opens the
 * result page, with the answering type derived from the examType extra.
 */
package com.mellano.edu.view.activity.tkTwo.myexam;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravadex.yunduoketang.net.NetTikuManager;
import com.dravadex.yunduoketang.net.subsciber.ApiTikuSubscriber;
import com.dravadex.yunduoketang.util.DateUtil;
import com.dravadex.yunduoketang.view.bean.Tk2PayStatusBean;
import com.dravadex.yunduoketang.view.typeEnum.YdTk2ExamTypeEnum;
import com.dravadex.yunduoketang.view.typeEnum.YdTk2ExerciseTypeEnum;
import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考试记录: the user's records of an exam (extras examId, examType), newest first. A record whose
 * marking waits for payment opens the pay page, the others the result page.
 */
public class YdTk2ExamRecordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yd_tk2_activity_list);
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("考试记录");
        toolbar.setLeftBtn(ContextCompat.getDrawable(this, R.mipmap.fanhui));
        Map<String, String> map = new HashMap<>();
        // The examId extra is sent exactly as it was received, as a string.
        map.put("examId", getIntent().getStringExtra("examId"));
        NetTikuManager.getApiDataNoCache("question/api/v1/front/exam/records", map)
                .subscribe(new ApiTikuSubscriber<List<Tk2PayStatusBean>>(this) {
                    @Override
                    protected void onHandleSuccess(List<Tk2PayStatusBean> records) {
                        // The rows are built only after a successful response; setData runs once
                        // per page, in this callback.
                        setData(records);
                    }
                });
    }

    private void setData(List<Tk2PayStatusBean> records) {
        LinearLayout list = findViewById(R.id.yd_tk2_id_list);
        // The empty hint shows only when the server returns no records.
        findViewById(R.id.yd_tk2_id_list_empty).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        // The type is worked out once and shared by every row. A missing examType extra reads as 0
        // and is mapped like any other code.
        final YdTk2ExerciseTypeEnum typeEnum = exerciseType(getIntent().getIntExtra("examType", 0));
        for (final Tk2PayStatusBean record : records) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.yd_tk2_list_item, list, false);
            // Status 3 shows the formatted score, status 4 shows that the fee is due, and any
            // other status counts as not handed in. For example, status 3 with score 85 reads
            // "得分:" plus the score format of 85 plus "分".
            String state = record.getMarkStatus() == 3 ? "得分:" + DateUtil.getScoreFormat(record.getScore()) + "分"
                    : record.getMarkStatus() == 4 ? "待支付批卷费" : "未交卷";
            row.setText("考试记录 " + record.getRecordId() + "\n" + state);
            row.setOnClickListener(v -> {
                // The pay page finds the fee and, once the fee is paid, opens the result itself.
                // Every other status goes straight to the result page with this exam's answering
                // type.
                if (record.getMarkStatus() == 4) {
                    YdTk2ExamPayActivity.startActivity(this, record.getRecordId());
                } else {
                    YdTk2ExamResultActivity.start(this, record.getRecordId(), typeEnum);
                }
            });
            list.addView(row);
        }
    }

    /**
     * The answering type of an exam type: certificate, random or pay exam.
     */
    private static YdTk2ExerciseTypeEnum exerciseType(int examType) {
        // Only the certificate and random exam codes have their own types. Any other code,
        // including the default 0 unless it matches one of them, falls through to the pay-exam
        // type.
        if (examType == YdTk2ExamTypeEnum.EXAM_STATE_CERTIFICATE.getCode()) {
            return YdTk2ExerciseTypeEnum.EXAM_CERT_EXERCISE;
        } else if (examType == YdTk2ExamTypeEnum.EXAM_STATE_RANDOM.getCode()) {
            return YdTk2ExerciseTypeEnum.EXAM_RANDOM_EXERCISE;
        }
        return YdTk2ExerciseTypeEnum.EXAM_PAY_EXERCISE;
    }
}
