/*
 * Lists the user's exams, filtered by one of four status tabs, with the data loaded by
 * MyExamListPresenter. A tab tap recolours the tabs and asks the presenter for the subject's exams
 * with that status. The presenter answers through the public setData, which rebuilds the rows.
 * Each return to the page taps the first tab again, so the list reloads on every return.
 */
package com.mellano.edu.view.activity.tkTwo.myexam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravadex.yunduoketang.DaggerAppComponent;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.view.bean.Tk2MyExamBean;
import com.dravadex.yunduoketang.view.typeEnum.YdTk2ExamStatusEnum;
import com.dravadex.yunduoketang.view.typeEnum.YdTk2ExamTypeEnum;
import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.presenter.MyExamListPresenter;

import java.util.List;

/**
 * 我的考试: the exams of a subject (all subjects without one) with the user's state of each,
 * filtered by state; tapping an exam opens its introduction.
 */
public class YdTk2MyExamActivity extends BaseActivity {

    private static final String KEY_SUBJECT_ID = "subjectId";
    /**
     * The tab order here is the order on screen. onResume taps index 0, so EXAM_ALL is the tab
     * shown after every return.
     */
    private static final YdTk2ExamStatusEnum[] TABS = {YdTk2ExamStatusEnum.EXAM_ALL,
            YdTk2ExamStatusEnum.EXAM_WAIT_EXAM, YdTk2ExamStatusEnum.EXAM_PASS, YdTk2ExamStatusEnum.EXAM_NO_PASS};

    private MyExamListPresenter presenter;
    private LinearLayout list;
    private TextView empty;
    /**
     * The subject id is kept as an int for the presenter, although callers pass a long.
     */
    private int subjectId;

    public static void start(Context context) {
        // This overload passes 0 as the subject id.
        start(context, 0);
    }

    public static void start(Context context, long subjectId) {
        Intent intent = new Intent(context, YdTk2MyExamActivity.class);
        intent.putExtra(KEY_SUBJECT_ID, subjectId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yd_tk2_activity_list);
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("我的考试");
        toolbar.setLeftBtn(ContextCompat.getDrawable(this, R.mipmap.fanhui));
        list = findViewById(R.id.yd_tk2_id_list);
        empty = findViewById(R.id.yd_tk2_id_list_empty);
        // The long extra is narrowed to int, so an id beyond the int range would wrap around.
        subjectId = (int) getIntent().getLongExtra(KEY_SUBJECT_ID, 0);
        // The presenter is given this activity and calls back into setData with its results.
        presenter = new MyExamListPresenter(DaggerAppComponent.builder().build().getNetTikuManager(),
                YunApplation.getYunApplation().getMDaoSession(), this);
        LinearLayout tabs = findViewById(R.id.yd_tk2_id_list_tabs);
        tabs.setVisibility(View.VISIBLE);
        for (final YdTk2ExamStatusEnum status : TABS) {
            // Tabs are created in code, one per entry of TABS, all in the same container.
            TextView tab = new TextView(this);
            tab.setText(status.getDesc());
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> {
                // Every tab is recoloured on each tap, so exactly one tab, the tapped one, is
                // blue.
                for (int i = 0; i < tabs.getChildCount(); i++) {
                    ((TextView) tabs.getChildAt(i)).setTextColor(CommonUtil.getColor(tabs.getChildAt(i) == v ? R.color.blue : R.color.black));
                }
                // Every tap reloads, even a tap on the tab that is already selected.
                presenter.loadData(subjectId, status.getCode());
            });
            // A width of 0 with weight 1 gives the four tabs equal shares of the row.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    protected void onResume() {
        // Tapping the first tab here both colours it and starts the load. This works because
        // onCreate has already added all the tabs.
        super.onResume();
        ((LinearLayout) findViewById(R.id.yd_tk2_id_list_tabs)).getChildAt(0).performClick();
    }

    /**
     * The presenter's page of exams.
     */
    public void setData(List<Tk2MyExamBean.Exam> exams) {
        // The old rows are dropped first, so a reload replaces the list instead of adding to it.
        list.removeAllViews();
        empty.setVisibility(exams.isEmpty() ? View.VISIBLE : View.GONE);
        for (final Tk2MyExamBean.Exam exam : exams) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.yd_tk2_list_item, list, false);
            // The type's string form follows the name, then the status's description, so each row
            // has two lines.
            row.setText(exam.getExamName() + "\n" + YdTk2ExamTypeEnum.getTypeEnumByName(exam.getExamType())
                    + "  " + YdTk2ExamStatusEnum.getTypeEnumByCode(exam.getExamStatus()).getDesc());
            // The introduction page gets the exam's id, status and type exactly as the presenter
            // returned them.
            row.setOnClickListener(v -> YdTk2ExamIntroduceActivity.startActivity(this, exam.getExamId(),
                    exam.getExamStatus(), exam.getExamType()));
            list.addView(row);
        }
    }
}
