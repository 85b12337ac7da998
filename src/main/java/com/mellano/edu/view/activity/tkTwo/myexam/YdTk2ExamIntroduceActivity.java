/*
 * Android screen that introduces one exam and starts it. It loads the exam detail from the server,
 * shows its name, duration, scores and a per-question-type list, and sets the bottom buttons from
 * the exam state. The take-exam button sends users who are not logged in to login; for others it
 * runs the protocol check, and this activity, registered as that utility's listener, gets the
 * outcome in check(boolean). A positive outcome runs a chain of server checks: checkExamCount,
 * then checkResult, then checkClassStudy, then requestClassStudy. The chain ends in
 * generatingQuestion, which joins the exam and opens the question screen. The dataBean field is
 * filled by setData and read along this chain, and a login event refreshes pay or random exams.
 */
package com.mellano.edu.view.activity.tkTwo.myexam;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.presenter.YdTk2ExamPresenter;
import com.mellano.edu.view.activity.tkTwo.YdTk2PaperDeleteActivity;
import com.mellano.edu.view.activity.tkTwo.YdTk2PaperTypeActivity;
import com.dravadex.yunduoketang.Common;
import com.dravadex.yunduoketang.DaggerAppComponent;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.net.NetTikuManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.TkApiResult;
import com.dravadex.yunduoketang.net.response.bean.ExamIntroduceBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.DateUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.TextViewUtils;
import com.dravadex.yunduoketang.util.YdCheckExamProtocolUtils;
import com.dravadex.yunduoketang.view.adapter.YdTk2ExamIntroduceListAdapter;
import com.dravadex.yunduoketang.view.bean.Tk2ExamCountBean;
import com.dravadex.yunduoketang.view.bean.Tk2PayStatusBean;
import com.dravadex.yunduoketang.view.event.RegisterLoginEvent;
import com.dravadex.yunduoketang.view.typeEnum.YdTk2ExamStatusEnum;
import com.dravadex.yunduoketang.view.typeEnum.YdTk2ExamTypeEnum;
import com.dravadex.yunduoketang.view.typeEnum.YdTk2ExerciseTypeEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 考试介绍页
 */
public class YdTk2ExamIntroduceActivity extends BaseActivity implements YdCheckExamProtocolUtils.CheckListener {
    /**
     * These views are injected by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar_left)
    Button toolbarLeft;
    @BindView(R.id.toolbar_right)
    Button toolbarRight;
    @BindView(R.id.toolbar_bottom)
    View toolbarBottom;
    @BindView(R.id.tool_bar_double_layout)
    FrameLayout toolBarDoubleLayout;
    @BindView(R.id.yd_tk2_text_introduce_title)
    TextView ydTk2TextIntroduceTitle;
    @BindView(R.id.yd_tk2_text_introduce_time)
    TextView ydTk2TextIntroduceTime;
    @BindView(R.id.yd_tk2_text_introduce_score)
    TextView ydTk2TextIntroduceScore;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.yd_tk2_btn_left_action)
    TextView ydTk2BtnLeftAction;
    @BindView(R.id.yd_tk2_btn_right_action)
    TextView ydTk2BtnRightAction;
    @BindView(R.id.mode5_linear_button)
    LinearLayout mode5LinearButton;
    @BindView(R.id.yd_tk2_exam_type)
    TextView ydTk2ExamType;
    @BindView(R.id.yd_tk2_id_exam_line)
    TextView ydTk2ExamLine;

    /**
     * Read from the intent in initView and sent in every request path or body below.
     */
    String examId;
    /**
     * Compared with YdTk2ExamTypeEnum codes in most places, but with the literals 1, 2 and 3 in
     * generatingQuestion.
     */
    int examType;
    /**
     * Stays null until loadData succeeds; checkExamCount and checkExamStatus return early while it
     * is null, so taps made before the detail arrives do nothing.
     */
    private ExamIntroduceBean.DataBean dataBean;
    /**
     * Starts as the intent value and is later replaced by the server's examStatus in
     * checkExamStatus; updateStatus reads it to choose the buttons.
     */
    private int examState;
    /**
     * Set when the user was not valid at creation; finish then also opens YdTk2MyExamActivity.
     */
    boolean unloginComing;

    /**
     * The extra keys must match the ones initView reads; a missing int extra falls back to 0
     * there.
     */
    public static void startActivity(Context context, String examId, int examState, int examType) {
        Intent intent = new Intent(context, YdTk2ExamIntroduceActivity.class);
        intent.putExtra("examId", examId);
        intent.putExtra("examState", examState);
        intent.putExtra("examType", examType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound views cannot be found.
        setContentView(R.layout.yd_tk2_exam_introduce_activity);
        ButterKnife.bind(this);
        initView();
        // Common.IS_URL_STARTAPP is a global flag, and setUrlStartAppViewState resets it so only
        // this one launch sees it.
        if (Common.IS_URL_STARTAPP) {
            setUrlStartAppViewState();
        }
        // The listener is set on create and on every resume, and cleared on pause, so only the
        // page in front receives check callbacks.
        YdCheckExamProtocolUtils.setListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YdCheckExamProtocolUtils.setListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YdCheckExamProtocolUtils.setListener(null);
    }

    private void setUrlStartAppViewState() {
        // Clearing the flag is the whole effect of this method.
        Common.IS_URL_STARTAPP = false;

    }

    private void initView() {
        examId = getIntent().getStringExtra("examId");
        examType = getIntent().getIntExtra("examType", 0);
        examState = getIntent().getIntExtra("examState", 0);
        // The toolbar title comes from the exam type code, not from the server data.
        this.title.setText(YdTk2ExamTypeEnum.getTypeEnumByName(examType));
        title.setTextColor(Color.BLACK);
        setCompoundDrawablesById(toolbarLeft, R.mipmap.fanhui, R.color.black, LEFT);
        // loadData is asynchronous, so updateStatus first uses the intent state; once setData
        // runs, checkExamStatus replaces it with the server value.
        loadData(examId);
        updateStatus();
        GradientDrawable solidDrawable = DrawableUtils.getSolidDrawable(R.color.blue, 2);
        ydTk2ExamLine.setBackground(solidDrawable);
        GradientDrawable buttonBg = DrawableUtils.getSolidDrawable(R.color.blue, 4);
        ydTk2BtnLeftAction.setBackground(buttonBg);
        ydTk2BtnRightAction.setBackground(buttonBg);
        // Registration is needed for onEvent to receive login events and is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        if (Setting.getInstance().isUnValidUser()) {
            unloginComing = true;
        }
    }

    private void updateStatus() {
        // Pass, no-pass and invalid states show the record button as well as take-exam; all and
        // waiting states hide it. Codes not listed leave the buttons as they are.
        switch (YdTk2ExamStatusEnum.getTypeEnumByCode(examState)) {
            case EXAM_PASS:
            case EXAM_NO_PASS:
            case EXAM_INVALID:
                ydTk2BtnLeftAction.setVisibility(View.VISIBLE);
                ydTk2BtnLeftAction.setText("考试记录");
                ydTk2BtnRightAction.setText("参加考试");
                break;
            case EXAM_ALL:
            case EXAM_WAIT_EXAM:
                ydTk2BtnLeftAction.setVisibility(View.GONE);
                ydTk2BtnRightAction.setText("参加考试");
                break;
        }
    }


    @OnClick({R.id.toolbar_left, R.id.toolbar_right, R.id.yd_tk2_btn_left_action, R.id.yd_tk2_btn_right_action})
    public void onViewClicked(View view) {
        // The toolbar_right id is bound to this handler but has no case here.
        switch (view.getId()) {
            case R.id.toolbar_left:
                finish();
                break;
            case R.id.yd_tk2_btn_left_action:
                //考试记录
                Intent intent = new Intent(mCtx, YdTk2ExamRecordActivity.class);
                intent.putExtra("examId", examId);
                intent.putExtra("examType", examType);
                startActivity(intent);
                break;
            case R.id.yd_tk2_btn_right_action:
                // Users who are not valid are sent to login instead of the exam checks.
                if (Setting.getInstance().isUnValidUser()) {
                    ModeController.startLoginActivity(mCtx);
                } else {
                    // The result does not return here: the protocol utility calls check(boolean)
                    // on the listener set in onCreate and onResume.
                    YdCheckExamProtocolUtils.check(-1);
                }
                break;
        }
    }

    /**
     * Fetches the user's attempt counts for this exam and paper and hands them to checkResult; a
     * non-1 code only shows the server message.
     */
    private void checkExamCount() {
        if (null == dataBean) {
            return;
        }
        Map<String, String> map = BasicBean.getBaseMap();
        // The path carries examId and then paperId; for example, exam "E1" with paper 7 gives
        // .../queryUserExamCount/E1/7.
        String requestUrl = String.format("question/api/v1/front/exam/queryUserExamCount/%s/%s", examId, dataBean.getPaperId());
        NetTikuManager netManager = DaggerAppComponent.builder().build().getNetTikuManager();
        netManager.getApiDataNoCache(requestUrl, map).subscribe(new YunduoProgressSubscriber<com.lzy.okgo.model.Response<String>>(this, true) {
            @Override
            protected void onHandleSuccess(com.lzy.okgo.model.Response<String> response) {
                TkApiResult<Tk2ExamCountBean> result_n = JsonUtil.json2Bean(response.body(), new TypeToken<com.dravadex.yunduoketang.net.response.TkApiResult<Tk2ExamCountBean>>() {
                });
                if (result_n.getCode() == 1) {
                    checkResult(result_n.getData());
                } else {
                    YDToastUtil.showStringToast(YunApplation.context, result_n.getMessage());
                }

            }

            @Override
            protected void onHandleError(Throwable t) {
                super.onHandleError(t);
            }
        });

    }

    /**
     * @description:考试之前核对信息
     */
    private void checkResult(Tk2ExamCountBean data) {
        // The tests run in a fixed order: the paper has questions, it is published (2), it is not
        // deleted (0), and the date limit is not 1 (not started) or 2 (ended). Only then do the
        // type and attempt rules apply.
        if (checkTiCount(dataBean.getIntroduceDTOList())) {
            if (data.getPublishStatus() == 2) {//已发布
                if (data.getPaperDelete() == 0) {//未删除
                    if (data.getExamDateLimit() == 1) {//考试未开始
                        noticeError("考试未开始");
                    } else if (data.getExamDateLimit() == 2) {//考试已结束
                        noticeError("考试已结束");
                    } else if (examType == YdTk2ExamTypeEnum.EXAM_STATE_PAY.getCode()) {

                        //付费试卷
                        if (data.getUserExamCount() == 0) {//考试为0，直接组题
                            generatingQuestion();
                        } else {
                            if (data.getExamStatus() == 1) {//已通过考试
                                noticeError("您已通过考试！");
                            } else {
                                generatingQuestion();
                            }
                        }
                    } else if (data.getTotalExamCount() > data.getUserExamCount()) {//参加考试次数＞用户考试次数
                        // A first attempt skips the pass check but still goes through
                        // checkClassStudy.
                        if (data.getUserExamCount() == 0) {//用户考试次数为0，不校验是否已通过
                            checkClassStudy(data);
                        } else {
                            if (data.getExamStatus() == 1) {//已通过考试
                                noticeError("您已通过考试");
                            } else {
                                checkClassStudy(data);
                            }
                        }
                    } else if (data.getTotalExamCount() == 0) {
                        if (data.getExamStatus() == 1) {//已通过考试
                            noticeError("您已通过考试");
                        } else {
                            checkClassStudy(data);
                        }

                    } else {
                        // Reached when the user count is at or above a non-zero total, such as
                        // total 3 and user 3.
                        noticeError("很抱歉，您考试次数已用完");
                    }
                } else {
                    // A deleted paper opens its own screen instead of a message.
                    YdTk2PaperDeleteActivity.start(this);
                }
            } else {
                // Any publish status other than 2 is reported as not started.
                noticeError("考试未开始");
            }
        } else {
            noticeError(getString(R.string.yd_tk2_paper_no_topic));
        }
    }

    /**
     * Returns true as soon as one question type has more than zero questions; a null or empty
     * list, or all counts at 0, gives false.
     */
    private boolean checkTiCount(List<ExamIntroduceBean.DataBean.IntroduceDTOListBean> introduceDTOList) {
        if (!CheckUtil.isEmpty(introduceDTOList)) {
            for (ExamIntroduceBean.DataBean.IntroduceDTOListBean introduce : introduceDTOList) {
                if (introduce.getQuestionTypeNumber() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only certificate exams get extra checks. Qualification must be 1, or the server's
     * qualification text is shown; allowUserExam 2 then asks for the study-completion check, and
     * any other value proceeds.
     */
    private void checkClassStudy(Tk2ExamCountBean data) {
        if (examType == YdTk2ExamTypeEnum.EXAM_STATE_CERTIFICATE.getCode()) {//考证试题校验综合表现
            if (data.getExamQualification() != 1) {
                noticeError(data.getExamQualificationInfo());
            } else {
                if (data.getAllowUserExam() == 2) {
                    requestClassStudy();
                } else {
                    generatingQuestion();
                }
            }
        } else {
            generatingQuestion();
        }

    }

    /**
     * Sends examId, userId and companyId on top of the base parameters to learn whether the
     * required study is finished.
     */
    private void requestClassStudy() {
        Map<String, String> map = BasicBean.getBaseMap();
        map.put("examId", examId);
        map.put("userId", String.valueOf(Setting.getInstance().getUserId()));
        map.put("companyId", String.valueOf(Setting.getInstance().getCompanyId()));

        NetTikuManager netManager = DaggerAppComponent.builder().build().getNetTikuManager();
        netManager.getApiDataNoCache("external/api/v1/classType/study/over", map).subscribe(new YunduoProgressSubscriber<com.lzy.okgo.model.Response<String>>(this, true) {
            @Override
            protected void onHandleSuccess(com.lzy.okgo.model.Response<String> response) {
                TkApiResult<String> result_n = JsonUtil.json2Bean(response.body(), new TypeToken<com.dravadex.yunduoketang.net.response.TkApiResult<String>>() {
                });
                if (result_n.getCode() == 1) {
                    // An empty data string means the user may proceed. Otherwise the data is
                    // parsed as a JSON object, and its msg decides: empty or "success" proceeds,
                    // and any other text is shown to the user.
                    if (CheckUtil.isEmpty(result_n.getData())) {//为空说明父节点均已考试
                        generatingQuestion();
                    } else {//不为空，提示用户父节点未完成
                        JsonObject studyResponse = new JsonParser().parse(result_n.getData()).getAsJsonObject();
                        String msg = studyResponse.get("msg").getAsString();
                        if (CheckUtil.isEmpty(msg) || "success".equals(msg)) {//success
                            generatingQuestion();
                        } else {
                            noticeError(msg);
                        }
                    }
                } else {
                    YDToastUtil.showStringToast(YunApplation.context, result_n.getMessage());
                }

            }

            @Override
            protected void onHandleError(Throwable t) {
                super.onHandleError(t);
            }
        });
    }

    /**
     * 生成试题
     */
    private void generatingQuestion() {
        // The join request body holds examId, examType and the paperId taken from dataBean, so
        // dataBean must already be loaded.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("examId", examId);
        jsonObject.addProperty("examType", examType);
        jsonObject.addProperty("paperId", dataBean.getPaperId());
        NetTikuManager netManager = DaggerAppComponent.builder().build().getNetTikuManager();
        netManager.postApiDataNoCache("question/api/v1/front/exam/joinExam", jsonObject).subscribe(new YunduoProgressSubscriber<com.lzy.okgo.model.Response<String>>(this, true) {
            @Override
            protected void onHandleSuccess(com.lzy.okgo.model.Response<String> response) {
                TkApiResult<String> result_n = JsonUtil.json2Bean(response.body(), new TypeToken<com.dravadex.yunduoketang.net.response.TkApiResult<String>>() {
                });
                if (result_n.getCode() == 1) {
                    // The page closes before the question screen opens. When unloginComing is set,
                    // finish also starts YdTk2MyExamActivity, so the question screen opens above
                    // it.
                    finish();
                    // The server returns the new exam record id as a decimal string, and it is
                    // parsed here for the question screen.
                    long recordId = Long.parseLong(result_n.getData());
                    // Types 1, 2 and 3 map to the certificate, random and pay exercise modes; any
                    // other type closes the page without opening a question screen.
                    if (examType == 1) {//证书考试
                        ModeController.startYdTk2TopicActivityActivity(mCtx, YdTk2ExerciseTypeEnum.EXAM_CERT_EXERCISE, recordId);
                    } else if (examType == 2) {//随机练习
                        ModeController.startYdTk2TopicActivityActivity(mCtx, YdTk2ExerciseTypeEnum.EXAM_RANDOM_EXERCISE, recordId);
                    } else if (examType == 3) {//付费考试
                        ModeController.startYdTk2TopicActivityActivity(mCtx, YdTk2ExerciseTypeEnum.EXAM_PAY_EXERCISE, recordId);
                    }
                } else {
                    YDToastUtil.showStringToast(mCtx, result_n.getMessage());
                }
            }

            @Override
            protected void onHandleError(Throwable t) {
                super.onHandleError(t);
            }
        });
    }

    /**
     * @description:获取考试简介，含考试信息和试题信息
     */
    private void loadData(String examId) {
        // The examId goes into both the path and the parameters.
        Map<String, String> map = new HashMap<>();
        map.put("examId", examId);
        NetTikuManager netManager = DaggerAppComponent.builder().build().getNetTikuManager();
        netManager.getApiDataNoCache("question/api/v1/front/exam/queryDetail/" + examId, map).subscribe(new YunduoProgressSubscriber<com.lzy.okgo.model.Response<String>>(this, true) {
            @Override
            protected void onHandleSuccess(com.lzy.okgo.model.Response<String> response) {
                ExamIntroduceBean result_n = JsonUtil.json2Bean(response.body(), new TypeToken<ExamIntroduceBean>() {
                });
                // Unlike the other responses, this one's code is compared as the string "1"; a
                // null result is ignored without a message.
                if (CheckUtil.isNotEmpty(result_n)) {
                    if (result_n.getCode().equals("1")) {
                        setData(result_n);
                    } else {
                        noticeError(result_n.getMessage());
                    }
                }
            }
        });
    }

    private void setData(ExamIntroduceBean bean) {
        // This must be stored before checkExamStatus at the end, which reads its paperId.
        dataBean = bean.getData();
        ydTk2TextIntroduceTitle.setText(dataBean.getExamName() + "   ");
        YdTk2PaperTypeActivity.setNameIcon(this, ydTk2TextIntroduceTitle, dataBean.getExamDescribe());
        TextViewUtils.setTextStyle(ydTk2TextIntroduceTitle, 1);
        // For example, useTime 90 and paperScore 100.0 give "时长:90分钟   总分:100分"; the int cast
        // truncates, so 99.5 shows as 99.
        ydTk2TextIntroduceTime.setText("时长:" + dataBean.getUseTime() + "分钟   总分:" + (int) dataBean.getPaperScore() + "分");
        // Pay exams leave out the pass score and show only the max and average scores.
        if (examType == YdTk2ExamTypeEnum.EXAM_STATE_PAY.getCode()) {
            ydTk2TextIntroduceScore.setText("最高分:" + DateUtil.getScoreFormat(dataBean.getMaxScore()) + "分" + "  平均分:" + DateUtil.getScoreFormat(dataBean.getAvgScore()) + "分");
        } else {
            ydTk2TextIntroduceScore.setText("合格分:" + (int) dataBean.getPassScore() + "分   最高分:" + DateUtil.getScoreFormat(dataBean.getMaxScore()) + "分" + "  平均分:" + DateUtil.getScoreFormat(dataBean.getAvgScore()) + "分");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        swipeTarget.setLayoutManager(linearLayoutManager);
        swipeTarget.setOverScrollMode(View.OVER_SCROLL_NEVER);//禁止滑动到顶端
        // The list does not scroll on its own, so it moves with the page around it.
        swipeTarget.setNestedScrollingEnabled(false);//禁止滑动
        YdTk2ExamIntroduceListAdapter listAdapter = new YdTk2ExamIntroduceListAdapter(this, dataBean.getIntroduceDTOList());
        swipeTarget.setAdapter(listAdapter);
        checkExamStatus();
    }

    /**
     * Runs on the main thread after a login or registration event. For pay exams it asks for the
     * pay record: a recordId of 0 leaves the page open, mark status 4 or 5 opens the pay screen,
     * and 6 opens the result screen in invalid state. Random exams only refresh their state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RegisterLoginEvent event) {
        if (examType == YdTk2ExamTypeEnum.EXAM_STATE_PAY.getCode()) {
            YdTk2ExamPresenter.queryPayInfo(this, examId, new YdTk2ExamPresenter.QueryPayInfoInterface() {
                @Override
                public void onResult(Tk2PayStatusBean tk2PayStatusBean) {
                    if (tk2PayStatusBean.getRecordId() != 0) {
                        if (tk2PayStatusBean.getMarkStatus() == 5 || tk2PayStatusBean.getMarkStatus() == 4) {
                            finish();
                            YdTk2ExamPayActivity.startActivity(YdTk2ExamIntroduceActivity.this, tk2PayStatusBean.getRecordId());
                        } else if (tk2PayStatusBean.getMarkStatus() == 6) {
                            finish();
                            YdTk2ExamResultActivity.start(mCtx, tk2PayStatusBean.getRecordId(), YdTk2ExerciseTypeEnum.EXAM_PAY_EXERCISE, YdTk2ExamStatusEnum.EXAM_INVALID.getCode());
                        }
                    }
                }
            });
        } else if (examType == YdTk2ExamTypeEnum.EXAM_STATE_RANDOM.getCode()) {
            checkExamStatus();
        }
    }

    /**
     * Uses the same endpoint as checkExamCount, but it only updates examState and the buttons and
     * never starts an exam.
     */
    private void checkExamStatus() {
        if (null == dataBean) {
            return;
        }
        Map<String, String> map = BasicBean.getBaseMap();
        String requestUrl = String.format("question/api/v1/front/exam/queryUserExamCount/%s/%s", examId, dataBean.getPaperId());
        NetTikuManager netManager = DaggerAppComponent.builder().build().getNetTikuManager();
        netManager.getApiDataNoCache(requestUrl, map).subscribe(new YunduoProgressSubscriber<com.lzy.okgo.model.Response<String>>(this, true) {
            @Override
            protected void onHandleSuccess(com.lzy.okgo.model.Response<String> response) {
                TkApiResult<Tk2ExamCountBean> result_n = JsonUtil.json2Bean(response.body(), new TypeToken<com.dravadex.yunduoketang.net.response.TkApiResult<Tk2ExamCountBean>>() {
                });
                if (result_n.getCode() == 1) {
                    // The server's examStatus becomes the state code that updateStatus maps
                    // through YdTk2ExamStatusEnum.
                    examState = result_n.getData().getExamStatus();
                    updateStatus();
                } else {
                    YDToastUtil.showStringToast(YunApplation.context, result_n.getMessage());
                }

            }

            @Override
            protected void onHandleError(Throwable t) {
                super.onHandleError(t);
            }
        });

    }

    @Override
    public void finish() {
        super.finish();
        if (unloginComing) {
            YdTk2MyExamActivity.start(YdTk2ExamIntroduceActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the registration in initView and stops events reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void check(boolean needExamCount) {
        if (needExamCount) {
            checkExamCount();
        } else {
            YdCheckExamProtocolUtils.showDialog(this, "2", "3", -1);
        }
    }
}
