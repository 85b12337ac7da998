/*
 * Shows the details of one homework exam paper and opens it in the question bank screen, either to
 * answer it or to view its analysis. onCreate binds the views, injects the homework id from the
 * intent and attaches to the presenter. Each onResume asks the presenter for the detail by that
 * id, and the presenter calls back setDetailData. That method fills the views and stores the
 * status, both paths, finishClass and courseID. The main button runs goToExam, which decides what
 * to open using only those stored fields.
 */
package com.mellano.edu.view.activity.mine.myHomeWork;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.component.MyWorkToExaminationContract;
import com.mellano.edu.view.activity.presenter.MyWorkToExaminationPresenter;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.TextViewUtils;
import com.dravadex.yunduoketang.util.YdCheckExamProtocolUtils;
import com.dravadex.yunduoketang.view.bean.MyWorkDetailBean;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.dravadex.yunduoketang.view.typeEnum.YdTk2ExerciseTypeEnum;

import javax.inject.Inject;

public class MyWorkToExaminationDetailActivity extends BaseActivity implements MyWorkToExaminationContract.View , YdCheckExamProtocolUtils.CheckListener {

    @BindView(R.id.toolbar_back)
    Button mBack;
    @BindView(R.id.button_click)
    Button buttonClick;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.detail_tv_title)
    TextView detailTvTitle;
    @BindView(R.id.detail_work_type_title)
    TextView detailWorkTypeTitle;
    @BindView(R.id.detail_work_course_title)
    TextView detailWorkCourseTitle;
    @BindView(R.id.detail_work_section_title)
    TextView detailWorkSectionTitle;
    @BindView(R.id.detail_work_describe_title)
    TextView detailWorkDescribeTitle;
    @BindView(R.id.detail_work_ex_name_title)
    TextView detailWorkExNameTitle;
    @BindView(R.id.detail_work_type_content)
    TextView detailWorkTypeContent;
    @BindView(R.id.detail_work_course_content)
    TextView detailWorkCourseContent;
    @BindView(R.id.detail_work_section_content)
    TextView detailWorkSectionContent;
    @BindView(R.id.detail_work_describe_content)
    TextView detailWorkDescribeContent;
    @BindView(R.id.detail_work_ex_name_content)
    TextView detailWorkExNameContent;

    @Autowired(name = "homeworkId")
    public String mHomeWorkId;

    @Inject
    public MyWorkToExaminationPresenter presenter;

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    private int status;//状态:0未完成 1.已完成
    private String goAnswerPath;
    private String goAnlysis;
    /**
     * Stays 0 until setDetailData sees a homework, and goToExam treats 0 as a missing course.
     */
    private int courseID;
    boolean finishClass;

    /**
     * The checks run in a fixed order, and each one stops with a toast or a dialog: course lessons
     * finished, then the new question bank in use, then a branch on status. For example, with
     * finishClass true, bank setting 1, status 0, a path set and courseID 12, it starts the
     * protocol check for course 12.
     */
    @OnClick(R.id.button_click)
    void goToExam() {
        // FinishClass 等于true时能进入笔试 否则提示先学习完课次
        if (!finishClass){
            YDToastUtil.showStringToast(this,"请先完成课次学习");
            return;
        }
        if (Setting.getInstance().getUseQuestionBank() != 1) {
            //说明不是新题库 需要做提示
            showTipDialog();
            return;
        }
        if (status == 0) {//未完成
            if (CheckUtil.isEmpty(goAnswerPath)) {
                YDToastUtil.showStringToast(this,"没有找到答卷地址");
                return;
            }

            if (courseID == 0) {
                YDToastUtil.showStringToast(this,"没有找到课程Id");
                return;
            }

            // The result comes back through check(boolean), which works only because onCreate and
            // onResume register this activity as the listener.
            YdCheckExamProtocolUtils.check(courseID);

        } else {
            if (CheckUtil.isEmpty(goAnlysis)) {
                YDToastUtil.showStringToast(this,"没有找到试卷地址");
                return;
            }
            // The question bank token is appended with '&', as a further query parameter after
            // those already in the path.
            ModeController.startYdTk2TopicActivityActivity(MyWorkToExaminationDetailActivity.this, goAnlysis + "&token=" + Setting.getInstance().getTiKu2Token(),"analyse");
        }
    }

    /**
     * A one-button dialog says the question bank version is too old; its only button just
     * dismisses it.
     */
    private void showTipDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle("提示");
        dialog.setContentText("题库版本太旧，暂不支持，请升级新题库");
        dialog.setRightBtnText("确定");
        dialog.setButtonTextColor(R.color.black, R.color.black, R.color.blue);
        dialog.setOnlyOnclick(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_work_to_examination);
        ButterKnife.bind(this);
        // This must run before onResume, which passes mHomeWorkId to the presenter.
        ARouter.getInstance().inject(this);
        // presenter is filled in by createComponent, which must have run before this line.
        // takeView lets the presenter call setDetailData later.
        presenter.takeView(this);
        initView();
        YdCheckExamProtocolUtils.setListener(this);

    }

    private void initView() {
        mTitle.setText(R.string.my_work);
        // setBounds is needed because setCompoundDrawables draws with the drawable's own bounds,
        // not its intrinsic size.
        Drawable d = DrawableUtils.tintDrawable(CommonUtil.getDrawable(R.mipmap.fanhui), ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        mBack.setCompoundDrawables(d, null, null, null);
        TextViewUtils.setTextStyle(detailTvTitle, Typeface.BOLD);
        TextViewUtils.setTextStyle(detailWorkTypeTitle, Typeface.BOLD);
        TextViewUtils.setTextStyle(detailWorkCourseTitle, Typeface.BOLD);
        TextViewUtils.setTextStyle(detailWorkSectionTitle, Typeface.BOLD);
        TextViewUtils.setTextStyle(detailWorkDescribeTitle, Typeface.BOLD);
        TextViewUtils.setTextStyle(detailWorkExNameTitle, Typeface.BOLD);
    }


    /**
     * The presenter calls this with the loaded detail. Each call overwrites the stored state, so
     * goToExam always acts on the latest load. courseID keeps its previous value when the detail
     * has no homework.
     */
    @Override
    public void setDetailData(MyWorkDetailBean detailData) {

        status = detailData.getStudentComplete().getStatus();
        goAnswerPath = detailData.getGoAnswerPath();
        goAnlysis = detailData.getGoAnlysis();
        finishClass = detailData.isFinishClass();
        // Status 0 labels the button for answering; any other value labels it for viewing the
        // paper.
        buttonClick.setText(status == 0 ? "去答卷" : "查看试卷");

        if (CheckUtil.isNotEmpty(detailData.getHomework())) {
            MyWorkDetailBean.HomeworkBean model = detailData.getHomework();
            detailTvTitle.setText(model.getHomeworkName());
            detailWorkCourseContent.setText(model.getCourseName());
            detailWorkSectionContent.setText(model.getLessonName());
            // The description is HTML, so it is rendered through Html.fromHtml instead of being
            // shown as raw markup.
            detailWorkDescribeContent.setText(Html.fromHtml(model.getDesciption()));
            courseID = model.getCourseId();
        }
        detailWorkExNameContent.setText(detailData.getPaper().getPaperName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume and cleared on pause, so only the page in front listens.
        YdCheckExamProtocolUtils.setListener(this);
        // Reloads on every resume, so the details refresh whenever the page comes back to the
        // front.
        presenter.getDetailData(mHomeWorkId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YdCheckExamProtocolUtils.setListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches from the presenter, so it no longer calls back into this activity.
        presenter.dropView();
    }

    @Override
    protected void createComponent() {
        // The Dagger component sets the presenter field; the members injector shows how.
        super.createComponent();
        ((YunApplation) getApplication()).getAppComponent().inject(this);
    }

    /**
     * The parameter status shadows the field, and here it is the protocol check result. True opens
     * the answer path in after-homework-paper exercise mode and closes this page. False shows the
     * protocol dialog for courseID.
     */
    @Override
    public void check(boolean status) {
        if (status) {
            ModeController.startYdTk2TopicActivityActivity(MyWorkToExaminationDetailActivity.this, goAnswerPath + "&token=" + Setting.getInstance().getTiKu2Token(),YdTk2ExerciseTypeEnum.AFTER_HOMEWORK_PAPER_EXERCISE.getMode());
            finish();
        } else {
            YdCheckExamProtocolUtils.showDialog(this,"2", "3",courseID);
        }
    }
}
