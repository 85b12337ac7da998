/*
 * Shows the price and payment state of the exam record passed in through startActivity, reading
 * both from the question bank's queryRecord endpoint. onCreate loads the state once just to
 * display it. The check button loads it again and, if the record is now paid, replaces this page
 * with the record's result page.
 */
package com.mellano.edu.view.activity.tkTwo.myexam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravadex.yunduoketang.net.NetTikuManager;
import com.dravadex.yunduoketang.net.subsciber.ApiTikuSubscriber;
import com.dravadex.yunduoketang.view.bean.Tk2PayStatusBean;
import com.dravadex.yunduoketang.view.typeEnum.YdTk2ExerciseTypeEnum;
import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 付费批卷: a pay exam's record whose marking is paid for. Shows the price and whether the
 * question bank has the payment; once it has, the record is marked and its result opens.
 */
public class YdTk2ExamPayActivity extends BaseActivity {

    /**
     * Extra key written by startActivity and read back in onCreate; both sides must use the same
     * key.
     */
    private static final String KEY_RECORD_ID = "key_recordId";

    private long recordId;
    private TextView info;

    public static void startActivity(Context context, long recordId) {
        Intent intent = new Intent(context, YdTk2ExamPayActivity.class);
        intent.putExtra(KEY_RECORD_ID, recordId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yd_tk2_activity_exam_pay);
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("付费批卷");
        toolbar.setLeftBtn(ContextCompat.getDrawable(this, R.mipmap.fanhui));
        // A missing extra leaves recordId at 0, so the query is sent with recordId "0".
        recordId = getIntent().getLongExtra(KEY_RECORD_ID, 0);
        info = findViewById(R.id.yd_simple_info_text);
        // Only a user's tap passes true, so only that check may leave this page or show the unpaid
        // notice.
        findViewById(R.id.yd_tk2_id_pay_check).setOnClickListener(v -> queryPayStatus(true));
        // The first load passes false, which just fills in the text.
        queryPayStatus(false);
    }

    /**
     * After the user's check, a paid marking opens the result and an unpaid one says so.
     */
    private void queryPayStatus(final boolean userCheck) {
        Map<String, String> map = new HashMap<>();
        // The record id travels as a decimal string because the request map holds only strings.
        map.put("recordId", String.valueOf(recordId));
        NetTikuManager.getApiDataNoCache("question/api/v1/front/exam/queryRecord", map)
                .subscribe(new ApiTikuSubscriber<Tk2PayStatusBean>(this) {
                    @Override
                    protected void onHandleSuccess(Tk2PayStatusBean bean) {
                        // Only a paid value of exactly 1 counts as paid; 0 or any other value is
                        // shown and handled as unpaid.
                        boolean paid = bean.getPaid() == 1;
                        // For example, a record with a price of 20 that is not yet paid shows the
                        // exam name, then "批卷费用：￥20", then "支付状态：未支付".
                        info.setText(bean.getExamName() + "\n批卷费用：￥" + bean.getMarkPrice()
                                + "\n支付状态：" + (paid ? "已支付" : "未支付"));
                        // The text is updated on every load, but the automatic first load stops
                        // here.
                        if (!userCheck) {
                            return;
                        }
                        if (paid) {
                            // Finishing first takes the pay page off the back stack, so backing
                            // out of the result does not return to it.
                            finish();
                            // The result page opens with the pay-exam type, because only pay-exam
                            // records reach this page.
                            YdTk2ExamResultActivity.start(YdTk2ExamPayActivity.this, recordId, YdTk2ExerciseTypeEnum.EXAM_PAY_EXERCISE);
                        } else {
                            noticeError("尚未支付批卷费用");
                        }
                    }
                });
    }
}
