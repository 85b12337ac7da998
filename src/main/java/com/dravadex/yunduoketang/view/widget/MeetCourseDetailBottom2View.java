/*
 * Draws and drives the bottom action bar of a course detail screen: a collect toggle, an optional
 * consulting entry, and one main button that shows either a status label or a price panel. The
 * host screen must be passed in through setActivity, and a NetManager through setmNetManager for
 * uncollecting, before fillData is called. fillData copies the course from the host, sets the
 * collect icon, builds the consulting dialog and then picks the button state in fillViewData or,
 * for meet courses, in fillMeetViewData. Clicks go through viewClick: the buy panel goes to the
 * host presenter, while the main button first asks the server whether student info must be
 * completed, then shows a prompt dialog or carries on in toCommit. A successful collect or
 * uncollect request calls fillData again, so the whole bar is redrawn from the updated course.
 */
package com.dravadex.yunduoketang.view.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mellano.edu.view.activity.PerfectInfoActivity;
import com.mellano.edu.view.activity.course.MeetCourseDetailBaseActivity;
import com.mellano.edu.view.activity.course.MeetMainActivity;
import com.mellano.edu.view.activity.login.ContactUsActivity;
import com.mellano.edu.view.activity.presenter.MeetDetail2Presenter;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.MeetSetBean;
import com.dravadex.yunduoketang.net.response.bean.VideoCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.view.bean.ContactUsBean;
import com.dravadex.yunduoketang.view.bean.CourseLiveFaceHintBean;
import com.dravadex.yunduoketang.view.bean.PerfectInfoBean;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.dravadex.yunduoketang.view.dialog.MeetDetailConsultingDialog;

/**
 * Compound bar that inflates its own layout into itself; its state is read from the host screen
 * and cached in the fields below, so labels reflect what the host held at the last fillData call.
 */
public class MeetCourseDetailBottom2View extends LinearLayout {
    @BindView(R.id.img_collect_icon)
    ImageView img_collect_icon;
    @BindView(R.id.tv_collect_state)
    TextView tv_collect_state;
    @BindView(R.id.tv_appointment)
    TextView tv_appointment;
    @BindView(R.id.li_buy)
    View li_buy;
    @BindView(R.id.tv_buy_hint)
    TextView tv_buy_hint;
    @BindView(R.id.tv_buy_price)
    TextView tv_buy_price;
    /**
     * Holds the value View.inflate returns when this view is the root, which is this view itself,
     * so hiding it hides the whole bar.
     */
    View rootView;
    /**
     * Host screen that supplies the course, the presenter and navigation; it must be set before
     * fillData, which otherwise returns without drawing anything.
     */
    MeetCourseDetailBaseActivity activity;
    /**
     * Used only for the uncollect request in favorite; the collect request and the info check call
     * NetManager's static method instead.
     */
    NetManager mNetManager;
    /**
     * Copy of the host's course taken in fillData; it stays null until a fillData call finds both
     * host and course, and detectionPerfect and toCommit check it before use.
     */
    CourseBean mCourseDetail;
    /**
     * Customer-service contact; when present, the contact-to-buy button is drawn red and a tap
     * opens the contact screen, otherwise it is drawn gray and a tap shows a toast. The color is
     * only chosen in fillData, so set this first.
     */
    ContactUsBean contactUsBean;
    /**
     * Live or face-to-face hint, kept so that the refills after collect or uncollect can reuse it.
     */
    CourseLiveFaceHintBean ch;
    /**
     * Meet settings, read for stuCanMeet in fillMeetViewData and for meet_service in
     * isOpenMeetServer.
     */
    MeetSetBean meetSetBean;
    @BindView(R.id.yd_mb_linear_consulting)
    LinearLayout ydMbLinearConsulting;
    @BindView(R.id.yd_mb_view)
    View ydMbView;
    /**
     * Built only when the course has a counsel mobile or QR code; the consulting click shows it
     * only if it exists.
     */
    MeetDetailConsultingDialog bottomDialog;
    //完善信息
    ConfirmDialog mConfirmDialog;


    public void setmNetManager(NetManager mNetManager) {
        this.mNetManager = mNetManager;
    }

    public void setActivity(MeetCourseDetailBaseActivity activity) {
        this.activity = activity;
    }

    public MeetCourseDetailBottom2View(Context context) {
        this(context, null);
    }

    public MeetCourseDetailBottom2View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so the layout is inflated and the views are bound once
     * per instance.
     */
    public MeetCourseDetailBottom2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View layout = View.inflate(context, R.layout.view_meetcoursedetail_2_bottom, this);

        // Binds the annotated fields and the @OnClick handler; every later use of those fields
        // depends on this having run.
        ButterKnife.bind(this, layout);
        rootView = layout;
    }

    public void goneBottomView() {
        rootView.setVisibility(View.GONE);
    }

    public void showBottomView() {
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Both beans are stored before the early return, so later refills have them. Example: if this
     * is called before setActivity, it returns with nothing drawn and mCourseDetail still null.
     */
    public void fillData(MeetSetBean meetSetBean, CourseLiveFaceHintBean ch) {
        this.meetSetBean = meetSetBean;
        this.ch = ch;
        if (CheckUtil.isEmpty(activity) || CheckUtil.isEmpty(activity.getmCourseDetail())) {
            return;
        }
        mCourseDetail = activity.getmCourseDetail();
        // The collect flag is nullable, and only an exact 1 counts as collected; null, 0 or any
        // other value shows the uncollected icon and label.
        if (mCourseDetail.getCollectFlag() != null && mCourseDetail.getCollectFlag() == 1) {
            img_collect_icon.setImageResource(R.drawable.ic_yd_shoucang2_huaban1);
            tv_collect_state.setText(R.string.now_uncollect);
        } else {
            img_collect_icon.setImageResource(R.drawable.ic_yd_shoucang1_huaban1);
            tv_collect_state.setText("收藏");
        }
        setConsultingDialogStats();
        fillViewData(ch);
    }

    /**
     * 判断是否显示更多在线咨询
     */
    private void setConsultingDialogStats() {
        // The consulting entry and its divider are hidden only when neither a mobile number nor a
        // QR code is set; either one is enough to show them.
        if ((CheckUtil.isEmpty(mCourseDetail.getCounselMobile()) && CheckUtil.isEmpty(mCourseDetail.getCounselQrCode()))) {
            ydMbLinearConsulting.setVisibility(GONE);
            ydMbView.setVisibility(GONE);
        } else {
            ydMbLinearConsulting.setVisibility(VISIBLE);
            ydMbView.setVisibility(VISIBLE);
            initDialog();
        }
    }

    /**
     * 在线咨询dialog
     */
    private void initDialog() {
        // The mobile number wins over the QR code: if both are set, the dialog gets the phone
        // number and isPhone is true.
        boolean isPhone = false;
        String CounselNumber = "";
        if (CheckUtil.isNotEmpty(mCourseDetail.getCounselMobile())) {
            isPhone = true;
            CounselNumber = mCourseDetail.getCounselMobile();
        } else {
            isPhone = false;
            CounselNumber = mCourseDetail.getCounselQrCode();
        }
        bottomDialog = new MeetDetailConsultingDialog(activity, isPhone, CounselNumber);
    }


    /**
     * Checks run in priority order and the first match wins: meet course, already bought,
     * contact-to-buy, expired, full, VIP-only, then price. The ch parameter only matters on the
     * live and face-to-face tabs of a bought course.
     */
    public void fillViewData(CourseLiveFaceHintBean ch) {
        if (mCourseDetail.isMeet()) {
            fillMeetViewData();
            return;
        }
        if (mCourseDetail.getBuyFlag() != null && mCourseDetail.getBuyFlag() == 1) {
            // For a bought course the whole bar is hidden, yet the button is still set up for the
            // presenter's current tab, so its state is ready if the bar is shown again.
            goneBottomView();
            tv_appointment.setVisibility(View.VISIBLE);
            li_buy.setVisibility(View.GONE);
            MeetDetail2Presenter presenter2 = activity.getPresenter2();
            // A tab tag not listed here leaves the button's text and enabled state as the previous
            // fill left them.
            switch (presenter2.getCurrentTabTag()) {
                case R.string.meet_tab_detail:
                    tv_appointment.setEnabled(false);
                    CommonUtil.setGradientDrawable(tv_appointment, R.color.blue);
                    tv_appointment.setText("已购买");
                    break;
                case R.string.video:
                    tv_appointment.setEnabled(true);
                    CommonUtil.setGradientDrawable(tv_appointment, R.color.blue);
                    // Any recorded study length above zero switches the label to continue; zero or
                    // less means start.
                    int studyLen = presenter2.getStudyLen();
                    String text = studyLen > 0 ? "继续学习" : "开始学习";
                    tv_appointment.setText(text);
                    break;
                case R.string.live:
                    if (CheckUtil.isNotEmpty(ch)) {
                        tv_appointment.setEnabled(true);
                        CommonUtil.setGradientDrawable(tv_appointment, R.color.blue);
                        tv_appointment.setText(ch.getLiveStateHint());
                    } else {
                        tv_appointment.setEnabled(false);
                        CommonUtil.setGradientDrawable(tv_appointment, R.color.gray_four);
                        tv_appointment.setText("暂无直播");
                    }
                    break;
                case R.string.on_face:
                    // On the face-to-face tab the button shows the hint but stays disabled even
                    // when a hint exists; only the live tab enables it.
                    if (CheckUtil.isNotEmpty(ch)) {
                        tv_appointment.setEnabled(false);
                        CommonUtil.setGradientDrawable(tv_appointment, R.color.blue);
                        tv_appointment.setText(ch.getLiveStateHint());
                    } else {
                        tv_appointment.setEnabled(false);
                        CommonUtil.setGradientDrawable(tv_appointment, R.color.gray_four);
                        tv_appointment.setText("暂无面授");
                    }
                    break;
            }
            return;
        }
        showBottomView();
        tv_appointment.setVisibility(View.VISIBLE);
        li_buy.setVisibility(View.GONE);
        // The buyer count defaults to 0 when the course has none, which keeps the full check below
        // from matching.
        int userNumber = 0;
        if (CheckUtil.isNotEmpty(mCourseDetail.getBuyNums())) {
            userNumber = mCourseDetail.getBuyNums();
        }
        // Contact-to-buy stays enabled in both cases so the tap can reach notSoldTip; only the
        // color shows whether contact details exist.
        if (mCourseDetail.getSellType() == 1) {
            if (!CheckUtil.isEmpty(contactUsBean)) {
                tv_appointment.setEnabled(true);
                CommonUtil.setGradientDrawable(tv_appointment, R.color.red);
            } else {
                tv_appointment.setEnabled(true);
                CommonUtil.setGradientDrawable(tv_appointment, R.color.gray_four);
            }
            tv_appointment.setText("联系客服购买");
        } else if (!mCourseDetail.isDataValid()) {
            tv_appointment.setEnabled(false);
            CommonUtil.setGradientDrawable(tv_appointment, R.color.gray_four);
            tv_appointment.setText("已过期");
        } else if (mCourseDetail.getLimitBuyFlag() == 1 && mCourseDetail.getBuyNumMax() > 0 && mCourseDetail.getBuyNumMax() <= userNumber) {
            tv_appointment.setEnabled(false);
            CommonUtil.setGradientDrawable(tv_appointment, R.color.gray_four);
            tv_appointment.setText("已报满");
        } else if (mCourseDetail.getOnlyVipFlag() == 1 && mCourseDetail.getUserIsVip() == 0 && Setting.getInstance().getUserId() > 0) {
            tv_appointment.setEnabled(false);
            CommonUtil.setGradientDrawable(tv_appointment, R.color.gray_four);
            tv_appointment.setText("仅限会员购买");
        } else {
            // The VIP price decides between a free join button and the red price panel; zero or a
            // negative price counts as free.
            double currentPrice = mCourseDetail.getcurrentVipPrice();
            if (currentPrice <= 0) {
                tv_appointment.setVisibility(View.VISIBLE);
                li_buy.setVisibility(View.GONE);
                tv_appointment.setEnabled(true);
                CommonUtil.setGradientDrawable(tv_appointment, R.color.blue);
                tv_appointment.setText(R.string.join_for_study);
            } else {
                // A paid course swaps the single button for the li_buy panel, whose tap runs only
                // the login check and then the presenter's buy flow, skipping the info check.
                tv_appointment.setVisibility(View.GONE);
                li_buy.setVisibility(View.VISIBLE);
                CommonUtil.setGradientDrawable(li_buy, R.color.red);
                String covertRMB = CommonUtil.covertRMB(currentPrice);
                tv_buy_price.setText(covertRMB);
                tv_buy_hint.setText(R.string.now_buy);
            }
        }
    }

    /**
     * 约课课程的底部按钮状态
     */
    private void fillMeetViewData() {
        // For an unbought meet course the order matches fillViewData, but a bought meet course is
        // judged by expiry, meet permission and class hours rather than by the presenter tab.
        if (mCourseDetail.getBuyFlag() != null && mCourseDetail.getBuyFlag() == 1) {
            goneBottomView();
            tv_appointment.setVisibility(View.VISIBLE);
            li_buy.setVisibility(View.GONE);
            if (mCourseDetail.getIsOutDate() == 1) {
                tv_appointment.setEnabled(false);
                CommonUtil.setGradientDrawable(tv_appointment, R.color.gray_four);
                tv_appointment.setText("课程已过期");
            } else if (meetSetBean.getStuCanMeet()==0) {
                tv_appointment.setEnabled(false);
                CommonUtil.setGradientDrawable(tv_appointment, R.color.gray_four);
                tv_appointment.setText("不可约课");
            } else if (mCourseDetail.getMeet_totalClassHour()!=0&&mCourseDetail.getMeet_lessonPlan()>=mCourseDetail.getMeet_totalClassHour()) {
                tv_appointment.setEnabled(false);
                CommonUtil.setGradientDrawable(tv_appointment, R.color.gray_four);
                tv_appointment.setText(R.string.meet_hour_out);
            } else {
                tv_appointment.setEnabled(true);
                CommonUtil.setGradientDrawable(tv_appointment, R.color.blue);
                tv_appointment.setText("立即约课");
            }
            return;
        }
        showBottomView();
        tv_appointment.setVisibility(View.VISIBLE);
        li_buy.setVisibility(View.GONE);
        int userNumber = 0;
        if (CheckUtil.isNotEmpty(mCourseDetail.getBuyNums())) {
            userNumber = mCourseDetail.getBuyNums();
        }
        if (mCourseDetail.getSellType() == 1) {
            if (!CheckUtil.isEmpty(contactUsBean)) {
                tv_appointment.setEnabled(true);
                CommonUtil.setGradientDrawable(tv_appointment, R.color.red);
            } else {
                tv_appointment.setEnabled(true);
                CommonUtil.setGradientDrawable(tv_appointment, R.color.gray_four);
            }
            tv_appointment.setText("联系客服购买");
        } else if (!mCourseDetail.isDataValid()) {
            tv_appointment.setEnabled(false);
            CommonUtil.setGradientDrawable(tv_appointment, R.color.gray_four);
            tv_appointment.setText("已过期");
        } else if (mCourseDetail.getLimitBuyFlag() == 1 && mCourseDetail.getBuyNumMax() > 0 && mCourseDetail.getBuyNumMax() <= userNumber) {
            tv_appointment.setEnabled(false);
            CommonUtil.setGradientDrawable(tv_appointment, R.color.gray_four);
            tv_appointment.setText("已报满");
        } else if (mCourseDetail.getOnlyVipFlag() == 1 && mCourseDetail.getUserIsVip() == 0 && Setting.getInstance().getUserId() > 0) {
            tv_appointment.setEnabled(false);
            tv_appointment.setBackgroundResource(R.color.gray_four);
            tv_appointment.setText("仅限会员购买");
        } else {
            double currentPrice = mCourseDetail.getcurrentVipPrice();
            if (currentPrice <= 0) {
                tv_appointment.setVisibility(View.VISIBLE);
                li_buy.setVisibility(View.GONE);
                tv_appointment.setEnabled(true);
                CommonUtil.setGradientDrawable(tv_appointment, R.color.blue);
                tv_appointment.setText(R.string.join_for_study);
            } else {
                tv_appointment.setVisibility(View.GONE);
                li_buy.setVisibility(View.VISIBLE);
                CommonUtil.setGradientDrawable(li_buy, R.color.red);
                // The price text is built here as a currency sign plus the price formatted to two
                // decimal places, instead of through covertRMB.
                String covertRMB = "￥ " + CommonUtil.covertYuanToString(currentPrice, 2);
                tv_buy_price.setText(covertRMB);
                tv_buy_hint.setText(R.string.now_buy);
            }
        }
    }

    /**
     * One ButterKnife handler for all four tappable areas, dispatched by view id.
     */
    @OnClick({R.id.li_buy, R.id.tv_appointment, R.id.yd_mb_linear_collect,R.id.yd_mb_linear_consulting})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.li_buy:
                if (idLogined()) {
                    activity.getPresenter2().buy();
                }
                break;
            case R.id.tv_appointment:
                // An unbought contact-to-buy course never starts the info check; the tap shows
                // contact details or a tip instead.
                if (!CheckUtil.isEmpty(mCourseDetail) && mCourseDetail.getBuyFlag() != 1 && mCourseDetail.getSellType() == 1) {
                    notSoldTip();
                } else {
                    if (idLogined()) {
                        // cusType is chosen by comparing the current label with a fixed string: a
                        // match sends 1 and any other label sends 2, while perfectType is 2 in
                        // both calls.
                        if (tv_appointment.getText().toString().equals("加入学习")) {
                            detectionPerfect("2", "1");
                        }else {
                            detectionPerfect("2", "2");
                        }
                    }
                }
                break;
            case R.id.yd_mb_linear_consulting:
                if (CheckUtil.isNotEmpty(bottomDialog)) {
                    bottomDialog.show();
                }
                break;
            case R.id.yd_mb_linear_collect:
                favorite();
                break;
        }
    }

    /**
     * Opens the contact screen with the stored bean when one was set, otherwise shows a tip toast.
     */
    private void notSoldTip() {
        if (CheckUtil.isNotEmpty(contactUsBean)) {
            ContactUsActivity.startActivity(getContext(), contactUsBean);
        } else {
            YDToastUtil.showStringToast(getContext(), getContext().getString(R.string.detail_bottom_view_tip));
        }
    }

    /**
     * Asks the server whether student info must be completed before going on. A response with a
     * non-empty fields list opens the prompt dialog; data without fields goes straight to
     * toCommit; a missing bean or missing data does nothing.
     */
    private void detectionPerfect(String perfectType, String cusType) {
        if (CheckUtil.isEmpty(mCourseDetail)) {
            return;
        }
        JsonObject tuPJson = BasicBean.newInstance(YunApplation.context);
        tuPJson.addProperty("token", Setting.getInstance().getToken());
        tuPJson.addProperty("userId", Setting.getInstance().getUserId());
        tuPJson.addProperty("perfectType", perfectType);
        tuPJson.addProperty("cusType", cusType);
        tuPJson.addProperty("courseId", mCourseDetail.getId());
        tuPJson.addProperty("orderId", mCourseDetail.getOrderId());
        tuPJson.addProperty("protocolId", mCourseDetail.getProtocolId());
        // No cache is used, so each tap checks the server's current requirement.
        NetManager.getApiData("student/perfectStudentInfo", tuPJson, CacheMode.NO_CACHE).subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
            @Override
            protected void onHandleSuccess(Response<String> response) {
                PerfectInfoBean infoBean = JsonUtil.json2Bean(response.body(), new TypeToken<PerfectInfoBean>() {
                });
                if (CheckUtil.isNotEmpty(infoBean) && CheckUtil.isNotEmpty(infoBean.getData())) {
                    if (CheckUtil.isNotEmpty(infoBean.getData().getFields())) {
                        //填写
                        showDialog(activity, perfectType, String.valueOf(mCourseDetail.getProtocolId()), cusType, String.valueOf(mCourseDetail.getId()), mCourseDetail.getName(), "",mCourseDetail.getOrderId());
                    } else {
                        //直接提交
                        toCommit();
                    }
                }
            }
        });

    }

    /**
     * Runs the main button's action once the info check passes. A meet course needs login and an
     * open meet service: if bought, it opens the booking screen with the host's class type id,
     * otherwise it starts a purchase. Any other bought course acts by current tab, and an unbought
     * one starts a purchase.
     */
    private void toCommit() {
        if (CheckUtil.isEmpty(mCourseDetail)) {
            return;
        }
        if (mCourseDetail.isMeet()) {
            if (idLogined()) {
                if (!isOpenMeetServer()) {
                    YDToastUtil.showToast(activity, R.string.no_open_meet_server);
                    return;
                }
                if (mCourseDetail.getBuyFlag() != null && mCourseDetail.getBuyFlag() == 1) {
                    Intent intent = new Intent(activity, MeetMainActivity.class);
                    intent.putExtra("COURSE_ID", activity.getClassTypeId());
                    activity.startActivity(intent);
                } else {
                    if (idLogined()) {
                        activity.getPresenter2().buy();
                    }
                }
            }
            return;

        }

        if (mCourseDetail.getBuyFlag() != null && mCourseDetail.getBuyFlag() == 1) {
            MeetDetail2Presenter presenter2 = activity.getPresenter2();
            int tag = presenter2.getCurrentTabTag();
            // Only the live and video tabs act; a tap on any other tab does nothing.
            switch (tag) {
                case R.string.live:
                    activity.toLivePage();
                    break;
                case R.string.video:
                    try {
                        // Expected to be an array whose first element is the course bean and whose
                        // second is the lecture; an empty result shows a toast, and any cast or
                        // index failure is caught and printed.
                        Object[] video0Light = presenter2.getUnFinishVideo();
                        if (CheckUtil.isEmpty(video0Light)) {
                            YDToastUtil.showStringToast(activity, "没有可学习的内容");
                            return;
                        }
                        VideoCourseBean videoCourseBean1 = (VideoCourseBean) video0Light[0];
                        YunduoLecture yunduoLecture = (YunduoLecture) video0Light[1];
                        activity.onVideoClick(videoCourseBean1, yunduoLecture, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } else {
            if (idLogined()) {
                activity.getPresenter2().buy();
            }
        }
    }

    /**
     * A user id of -1 marks a guest: the login screen opens and false stops the caller.
     */
    private boolean idLogined() {
        if (Setting.getInstance().getUserId() == -1) {
            ModeController.startLogin(activity);
            return false;
        }
        return true;
    }

    /**
     * Null settings count as closed, and so does any meet_service value other than 1.
     */
    private boolean isOpenMeetServer() {
        return CheckUtil.isNotEmpty(meetSetBean) && meetSetBean.getMeet_service() == 1;
    }

    /**
     * Toggles the collect state on the server, reading the course fresh from the host rather than
     * from the cached copy.
     */
    private void favorite() {
        if (CheckUtil.isEmpty(activity) || CheckUtil.isEmpty(activity.getmCourseDetail())) {
            return;
        }
        if (Setting.getInstance().getUserId() == -1) {
            ModeController.startLogin(activity);
            return;
        }
        CourseBean courseBean = activity.getmCourseDetail();
        JsonObject collectJson = BasicBean.newInstance(activity);
        collectJson.addProperty("token", Setting.getInstance().getToken());
        collectJson.addProperty("userId", Setting.getInstance().getUserId());

        // Uncollect sends comId as a one-element JSON array through the NetManager set by
        // setmNetManager; collect below sends it as a plain property.
        if (courseBean.getCollectFlag() != null && courseBean.getCollectFlag() == 1) {
            JsonArray comId = new JsonArray();
            comId.add(courseBean.getComId());
            collectJson.add("comId", comId);
            mNetManager.getApiDataFirstNet("course/unCollectionCourse", collectJson)
                    .subscribe(new BaseSubscriber<Response<String>>() {
                        @Override
                        protected void onHandleSuccess(Response<String> response) {
                            JsonObject jsonObject = JsonUtil.json2Bean(response.body(), new TypeToken<JsonObject>() {
                            });
                            JsonElement flag = jsonObject.get("flag");
                            // A flag of 0 counts as success: the host's course flag is updated and
                            // fillData redraws the icon, label and button from it. Any other flag
                            // leaves everything unchanged with no message.
                            if (flag.getAsInt() == 0) {
                                Toast.makeText(activity, "取消收藏成功", Toast.LENGTH_SHORT).show();
                                activity.getmCourseDetail().setCollectFlag(0);
                                fillData(meetSetBean, ch);
                            }
                        }
                    });
        } else {
            collectJson.addProperty("comId", courseBean.getComId());
            NetManager.getApiData("course/collectionCourse", collectJson, CacheMode.NO_CACHE)
                    .subscribe(new BaseSubscriber<Response<String>>() {
                        @Override
                        protected void onHandleSuccess(Response<String> response) {
                            JsonObject jsonObject = JsonUtil.json2Bean(response.body(), new TypeToken<JsonObject>() {
                            });
                            JsonElement flag = jsonObject.get("flag");
                            if (flag.getAsInt() == 0) {
                                Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
                                activity.getmCourseDetail().setCollectFlag(1);
                                fillData(meetSetBean, ch);
                            }
                        }
                    });
        }

    }

    public void setContactUsBean(ContactUsBean contactUsBean) {
        this.contactUsBean = contactUsBean;
    }


    /**
     * Shows the prompt to complete student info, at most one at a time. The confirm button opens
     * the info screen with the course ids and type codes, and the cancel button only closes the
     * dialog.
     */
    public void showDialog(final Context context, final String perfectType, final String protocolId, final String cusType, final String courseId, final String courseName, final String data,final int orderId) {
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            return;
        }
        mConfirmDialog = new ConfirmDialog(context);
        String confirmMessage = context.getString(R.string.shenhai_dialog_title);
        String leftText = context.getString(R.string.shenhai_dialog_left);
        String rightText = context.getString(R.string.shenhai_dialog_right);
        mConfirmDialog.setText(confirmMessage, "请完善信息");
        mConfirmDialog.setLeftBtnText(leftText);
        mConfirmDialog.setRightBtnText(rightText);
        mConfirmDialog.setOnCancelClick((View v) -> {
            mConfirmDialog.dismiss();
        });
        mConfirmDialog.setOnclick((View v) -> {
            PerfectInfoActivity.startPerfectInfoActivity(context, perfectType, protocolId, cusType, courseId, courseName, "",orderId);
            mConfirmDialog.dismiss();
        });
        mConfirmDialog.setTextSize(18, 14, 16, 18);
        mConfirmDialog.setTextColor(R.color.black, R.color.gray_two, R.color.gray_two, R.color.blue);
        mConfirmDialog.show();
    }

}
