/*
 * Renders the bottom action bar of a course detail screen and handles its taps. The host calls
 * setActivity (and setmNetManager if un-collecting will be used), then fillData, which reads the
 * course detail from the activity. fillData sets the collect icon, the consulting entry and the
 * main button, which takes one of many states depending on whether the course is a meet course,
 * purchased, sellable, full, VIP-only or priced. Taps then lead to login, a student-info check
 * against the server, contact support, the presenter's buy flow, or a collect toggle that re-runs
 * fillData to refresh the bar.
 */
package com.dravadex.yunduoketang.view.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mellano.edu.view.activity.PerfectInfoActivity;
import com.mellano.edu.view.activity.course.MeetCourseDetailBaseActivity;
import com.mellano.edu.view.activity.course.MeetMainActivity;
import com.mellano.edu.view.activity.login.ContactUsActivity;
import com.mellano.edu.view.activity.presenter.MeetDetailPresenter;
import com.mellano.edu.view.activity.qa.QaListActivity;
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

import lombok.Setter;

/**
 * A LinearLayout that inflates its own child layout, so hosts only place it and feed it data.
 */
public class MeetCourseDetailBottomView extends LinearLayout {
    /**
     * Divider shown and hidden together with the Q&A entry, both only when the course's stuAuth is
     * 1.
     */
    @BindView(R.id.line0)
    View line0;
    @BindView(R.id.tv_collect_state)
    TextView tv_collect_state;
    @BindView(R.id.tv_qa_state)
    TextView tv_qa_state;
    @BindView(R.id.img_collect_icon)
    ImageView img_collect_icon;
    /**
     * Single main button whose text, background color and enabled state carry the course state;
     * the click handler also reads its text back to choose the request type.
     */
    @BindView(R.id.tv_appointment)
    TextView tv_appointment;
    //立即购买
    @BindView(R.id.li_buy)
    View li_buy;
    /**
     * Price label inside the li_buy bar, which takes the place of tv_appointment only when a paid,
     * sellable course is not yet bought.
     */
    @BindView(R.id.tv_buy_price)
    TextView tv_buy_price;
    @BindView(R.id.tv_buy_hint)
    TextView tv_buy_hint;
    @BindView(R.id.li_qa)
    LinearLayout li_qa;

    /**
     * Consulting entry, hidden along with ydMbLine1 when the course has neither a counsel phone
     * nor a QR code.
     */
    @BindView(R.id.li_consulting)
    LinearLayout liConsulting;
    @BindView(R.id.yd_mb_line1)
    View ydMbLine1;

    /**
     * Meet settings from the last fillData call; read for the stuCanMeet check and for whether the
     * meet service is open.
     */
    MeetSetBean meetSetBean;
    /**
     * Course detail copied from the activity in fillData; every render and click branch reads it,
     * so it is null until fillData runs with a detail available.
     */
    CourseBean mCourseDetail;
    MeetCourseDetailBaseActivity activity;
    /**
     * Live or face-to-face hint from the last fillData call; when present, its getLiveStateHint
     * text becomes the button label on the live and on_face tabs.
     */
    CourseLiveFaceHintBean ch;
    /**
     * Contact support data injected through the generated setter; when set, the contact button
     * turns red and a tap opens ContactUsActivity, otherwise it stays gray and a tap shows a
     * toast.
     */
    @Setter
    ContactUsBean contactUsBean;

    /**
     * Built in initDialog only when some consulting contact exists, so it stays null when the
     * consulting entry is hidden.
     */
    MeetDetailConsultingDialog bottomDialog;
    /**
     * Kept as a field so showDialog can tell whether a prompt is already showing and avoid
     * stacking a second one.
     */
    ConfirmDialog mConfirmDialog;

    /**
     * Used only for the un-collect request; collecting goes through the static
     * NetManager.getApiData instead.
     */
    NetManager mNetManager;

    public MeetCourseDetailBottomView(Context context) {
        this(context, null);
    }

    public MeetCourseDetailBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here, so the layout is inflated and bound exactly once
     * whichever constructor the framework uses.
     */
    public MeetCourseDetailBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View inflate = View.inflate(context, R.layout.view_meetcoursedetail_bottom, this);
        ButterKnife.bind(this, inflate);
    }

    public void setmNetManager(NetManager mNetManager) {
        this.mNetManager = mNetManager;
    }

    public void setActivity(MeetCourseDetailBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores both arguments first, so a later refresh from favorite() can reuse them even when
     * this call returns early.
     */
    public void fillData(MeetSetBean meetSetBean, CourseLiveFaceHintBean ch) {
        this.meetSetBean = meetSetBean;
        this.ch = ch;
        // Without an activity or a course detail nothing is drawn; setActivity must come before
        // fillData for the bar to render.
        if (CheckUtil.isEmpty(activity) || CheckUtil.isEmpty(activity.getmCourseDetail())) {
            return;
        }
        mCourseDetail = activity.getmCourseDetail();
        // A collectFlag of 1 shows the filled icon and the un-collect text; a null or any other
        // value shows the empty icon and the plain collect label.
        if (mCourseDetail.getCollectFlag() != null && mCourseDetail.getCollectFlag() == 1) {
            img_collect_icon.setImageResource(R.drawable.ic_yd_shoucang2_huaban1);
            tv_collect_state.setText(R.string.now_uncollect);
        } else {
            img_collect_icon.setImageResource(R.drawable.ic_yd_shoucang1_huaban1);
            tv_collect_state.setText("收藏");
        }
        tv_qa_state.setText(R.string.mv_qa);
        // The consulting setup must run after mCourseDetail is assigned above, since it reads the
        // counsel phone and QR code.
        setConsultingDialogStats();
        fillViewData(ch);
    }

    /**
     * Shows the consulting entry when either contact exists and rebuilds the dialog on every
     * fillData call, so it always reflects the current detail.
     */
    private void setConsultingDialogStats() {
        if (CheckUtil.isEmpty(mCourseDetail.getCounselMobile())
                && CheckUtil.isEmpty(mCourseDetail.getCounselQrCode())) {
            liConsulting.setVisibility(View.GONE);
            ydMbLine1.setVisibility(View.GONE);
            return;
        }
        liConsulting.setVisibility(View.VISIBLE);
        ydMbLine1.setVisibility(View.VISIBLE);
        initDialog();
    }

    /**
     * The phone wins over the QR code: with both present the dialog gets the phone and showPhone
     * true, and the QR code is used only when the phone is empty.
     */
    private void initDialog() {
        String counselOrCode;
        boolean showPhone;
        if (CheckUtil.isNotEmpty(mCourseDetail.getCounselMobile())) {
            counselOrCode = mCourseDetail.getCounselMobile();
            showPhone = true;
        } else {
            counselOrCode = mCourseDetail.getCounselQrCode();
            showPhone = false;
        }
        bottomDialog = new MeetDetailConsultingDialog(activity, showPhone, counselOrCode);
    }


    /**
     * Requires mCourseDetail from fillData. Meet courses go to fillMeetViewData; other courses
     * split into a bought branch, which follows the presenter's current tab, and an unbought
     * branch, which follows the sale rules.
     */
    public void fillViewData(CourseLiveFaceHintBean ch) {
        line0.setVisibility(mCourseDetail.getStuAuth() == 1 ? VISIBLE : GONE);
        li_qa.setVisibility(mCourseDetail.getStuAuth() == 1 ? VISIBLE : GONE);
        if (mCourseDetail.isMeet()) {
            fillMeetViewData();
        } else {
            //购买
            if (mCourseDetail.getBuyFlag() != null && mCourseDetail.getBuyFlag() == 1) {
                // Bought courses always show the single button, never the price bar.
                tv_appointment.setVisibility(VISIBLE);
                li_buy.setVisibility(GONE);
                MeetDetailPresenter presenter = activity.getPresenter();
                // The tab tag is compared against string resource ids; a tag matching no case
                // leaves the button as the previous render left it.
                switch (presenter.getCurrentTabTag()) {
                    case R.string.meet_tab_detail:
                        tv_appointment.setEnabled(false);
                        tv_appointment.setBackgroundResource(R.color.gray_four);
                        tv_appointment.setText("已购买");
                        break;
                    case R.string.video:
                        tv_appointment.setEnabled(true);
                        tv_appointment.setBackgroundResource(R.color.blue);
                        //展示学习进度
                        long studyLen = presenter.getmDirectoryFragment().getStudyLen();
                        // Any recorded study length above zero switches the label to the continue
                        // wording; zero or less shows the start wording.
                        String studyText = studyLen > 0 ? "继续学习" : "开始学习";
                        tv_appointment.setText(studyText);
                        break;
                    case R.string.on_face:
                        // On the face-to-face tab the button is disabled even when a hint exists,
                        // so it only displays the state; on the live tab below the same hint
                        // leaves it enabled.
                        if (CheckUtil.isNotEmpty(ch)) {
                            tv_appointment.setEnabled(false);
                            tv_appointment.setBackgroundResource(R.color.blue);
                            tv_appointment.setText(ch.getLiveStateHint());
                        } else {
                            tv_appointment.setEnabled(false);
                            tv_appointment.setBackgroundResource(R.color.gray_four);
                            tv_appointment.setText("暂无面授");
                        }
                        break;
                    case R.string.live:
                        if (CheckUtil.isNotEmpty(ch)) {
                            tv_appointment.setEnabled(true);
                            tv_appointment.setBackgroundResource(R.color.blue);
                            tv_appointment.setText(ch.getLiveStateHint());
                        } else {
                            tv_appointment.setEnabled(false);
                            tv_appointment.setBackgroundResource(R.color.gray_four);
                            tv_appointment.setText("暂无直播");
                        }
                        break;
                }
            } else {
                // Unbought branch: the checks below run in order and the first match decides the
                // button, so sell type 1 takes priority over expiry, capacity and VIP limits.
                tv_appointment.setVisibility(VISIBLE);
                li_buy.setVisibility(GONE);
                // A missing buy count counts as zero so the capacity check below can compare
                // against it.
                int buyNums = CheckUtil.isNotEmpty(mCourseDetail.getBuyNums()) ? mCourseDetail.getBuyNums() : 0;
                if (mCourseDetail.getSellType() == 1) {
                    // Both colors keep the button enabled; contactUsBean only decides red or gray,
                    // and the tap itself is routed by notSoldTip.
                    if (!CheckUtil.isEmpty(contactUsBean)) {
                        tv_appointment.setEnabled(true);
                        tv_appointment.setBackgroundResource(R.color.red);
                    } else {
                        tv_appointment.setEnabled(true);
                        tv_appointment.setBackgroundResource(R.color.gray_four);
                    }
                    tv_appointment.setText("联系客服购买");
                } else if (!mCourseDetail.isDataValid()) {
                    tv_appointment.setEnabled(false);
                    tv_appointment.setBackgroundResource(R.color.gray_four);
                    tv_appointment.setText("已过期");
                } else if (mCourseDetail.getLimitBuyFlag() == 1
                        && mCourseDetail.getBuyNumMax() > 0
                        && mCourseDetail.getBuyNumMax() <= buyNums) {
                    // A buyNumMax of 0 means no cap; for example buyNumMax 50 with 50 buys
                    // disables the button, while 49 buys falls through to the next checks.
                    tv_appointment.setEnabled(false);
                    tv_appointment.setBackgroundResource(R.color.gray_four);
                    tv_appointment.setText("已报满");
                } else if (mCourseDetail.getOnlyVipFlag() == 1
                        && mCourseDetail.getUserIsVip() == 0
                        && Setting.getInstance().getUserId() > 0) {
                    // The VIP-only block applies only to logged-in users (userId above 0); a
                    // visitor falls through to the price display and meets login on tap.
                    tv_appointment.setEnabled(false);
                    tv_appointment.setBackgroundResource(R.color.gray_four);
                    tv_appointment.setText("仅限会员购买");
                } else {
                    // A price of zero or less is treated as free and shows the join button; a
                    // positive price hides the button and shows the li_buy bar instead.
                    double currentVipPrice = mCourseDetail.getcurrentVipPrice();
                    if (currentVipPrice <= 0) {
                        tv_appointment.setVisibility(VISIBLE);
                        li_buy.setVisibility(GONE);
                        tv_appointment.setEnabled(true);
                        tv_appointment.setBackgroundResource(R.color.red);
                        tv_appointment.setText(R.string.join_for_study);
                    } else {
                        tv_appointment.setVisibility(GONE);
                        li_buy.setVisibility(VISIBLE);
                        li_buy.setBackgroundColor(CommonUtil.getColor(R.color.red));
                        // For example, a price of 99.0 shows as the yen sign, a space, then the
                        // CommonUtil.covertYuanToString result for 99.0.
                        String buy_str = "￥ " + CommonUtil.covertYuanToString(currentVipPrice);
                        tv_buy_price.setText(buy_str);
                        tv_buy_hint.setText(R.string.now_buy);
                    }
                }
            }
        }
    }

    /**
     * Same shape as the non-meet logic, but a bought meet course is judged by expiry, booking
     * permission and remaining hours rather than by the current tab.
     */
    private void fillMeetViewData() {
        //已经购买
        if (mCourseDetail.getBuyFlag() != null && mCourseDetail.getBuyFlag() == 1) {
            tv_appointment.setVisibility(VISIBLE);
            li_buy.setVisibility(GONE);
            // The expiry flag is checked before the meetSetBean checks, so an expired course never
            // reads the meet settings.
            if (mCourseDetail.getIsOutDate() == 1) {
                tv_appointment.setEnabled(false);
                tv_appointment.setBackgroundResource(R.color.gray_four);
                tv_appointment.setText("课程已过期");
            } else if(meetSetBean.getStuCanMeet() == 0){
                tv_appointment.setEnabled(false);
                tv_appointment.setBackgroundResource(R.color.gray_four);
                tv_appointment.setText("不可约课");
            }else if (mCourseDetail.getMeet_totalClassHour() != 0
                    && mCourseDetail.getMeet_lessonPlan() >= mCourseDetail.getMeet_totalClassHour()) {
                // A total of 0 skips the hours check; for example lessonPlan 10 with
                // totalClassHour 10 disables booking, while 9 of 10 falls through to the enabled
                // book button.
                tv_appointment.setEnabled(false);
                tv_appointment.setBackgroundResource(R.color.gray_four);
                tv_appointment.setText(R.string.meet_hour_out);
            } else {
                tv_appointment.setEnabled(true);
                tv_appointment.setBackgroundResource(R.color.blue);
                tv_appointment.setText("立即约课");
            }
        } else {
            // Unbought meet courses run the same ordered checks as the non-meet branch in
            // fillViewData.
            tv_appointment.setVisibility(VISIBLE);
            li_buy.setVisibility(GONE);
            int buyNums = CheckUtil.isNotEmpty(mCourseDetail.getBuyNums()) ? mCourseDetail.getBuyNums() : 0;
            if (mCourseDetail.getSellType() == 1) {
                if (!CheckUtil.isEmpty(contactUsBean)) {
                    tv_appointment.setEnabled(true);
                    tv_appointment.setBackgroundResource(R.color.red);
                } else {
                    tv_appointment.setEnabled(true);
                    tv_appointment.setBackgroundResource(R.color.gray_four);
                }
                tv_appointment.setText("联系客服购买");
            } else if (!mCourseDetail.isDataValid()) {
                tv_appointment.setEnabled(false);
                tv_appointment.setBackgroundResource(R.color.gray_four);
                tv_appointment.setText("已过期");
            } else if (mCourseDetail.getLimitBuyFlag() == 1
                    && mCourseDetail.getBuyNumMax() > 0
                    && mCourseDetail.getBuyNumMax() <= buyNums) {
                tv_appointment.setEnabled(false);
                tv_appointment.setBackgroundResource(R.color.gray_four);
                tv_appointment.setText("已报满");
            } else if (mCourseDetail.getOnlyVipFlag() == 1
                    && mCourseDetail.getUserIsVip() == 0
                    && Setting.getInstance().getUserId() > 0) {
                tv_appointment.setEnabled(false);
                tv_appointment.setBackgroundResource(R.color.gray_four);
                tv_appointment.setText("仅限会员购买");
            } else {
                double currentVipPrice = mCourseDetail.getcurrentVipPrice();
                if (currentVipPrice <= 0) {
                    tv_appointment.setVisibility(VISIBLE);
                    li_buy.setVisibility(GONE);
                    tv_appointment.setEnabled(true);
                    // The free join button is blue here, while the matching non-meet branch uses
                    // red.
                    tv_appointment.setBackgroundResource(R.color.blue);
                    tv_appointment.setText(R.string.join_for_study);
                } else {
                    tv_appointment.setVisibility(GONE);
                    li_buy.setVisibility(VISIBLE);
                    li_buy.setBackgroundColor(CommonUtil.getColor(R.color.red));
                    String buy_str = "￥ " + CommonUtil.covertYuanToString(currentVipPrice);
                    tv_buy_price.setText(buy_str);
                    tv_buy_hint.setText(R.string.now_buy);
                }
            }
        }

    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.li_consulting, R.id.li_qa, R.id.li_collect, R.id.li_buy, R.id.tv_appointment})
    public void viewClick(View view) {
        // A single handler serves all five ids bound by @OnClick, dispatching on the tapped view's
        // id.
        switch (view.getId()) {
            case R.id.li_consulting:
                // The dialog exists only when a consulting contact was found in the last fillData,
                // so a tap before that does nothing.
                if (CheckUtil.isNotEmpty(bottomDialog)) {
                    bottomDialog.show();
                }
                break;
            case R.id.li_qa:
                // Opens the Q&A list with TYPE 2 and the course's id, category ids and name; it
                // does nothing before fillData has set a detail.
                if (CheckUtil.isNotEmpty(mCourseDetail)) {
                    Intent qa_list = new Intent(getContext(), QaListActivity.class);
                    qa_list.putExtra("TYPE", 2);
                    qa_list.putExtra("courseId", mCourseDetail.getId());
                    qa_list.putExtra("itemOneId", mCourseDetail.getItemOneId());
                    qa_list.putExtra("itemSecondId", mCourseDetail.getItemSecondId());
                    qa_list.putExtra("courseName", mCourseDetail.getName());
                    getContext().startActivity(qa_list);
                }
                break;
            case R.id.li_collect:
                favorite();
                break;
            // Routing: when the detail is missing, the course is purchased, or its sell type is
            // not 1, the click goes through the info check, which does nothing without a detail.
            // Only an unpurchased sell-type-1 course opens contact support.
            case R.id.tv_appointment:
                if (CheckUtil.isEmpty(mCourseDetail)
                        || (mCourseDetail.getBuyFlag() != null && mCourseDetail.getBuyFlag() == 1)
                        || mCourseDetail.getSellType() != 1) {
                    if(idLogined()){
                        // The request's cusType is chosen by matching the button's current text
                        // against this literal: "1" on a match, otherwise "2", while perfectType
                        // is always "2".
                        if (tv_appointment.getText().toString().equals("加入学习")) {
                            detectionPerfect("2", "1");
                        } else {
                            detectionPerfect("2", "2");
                        }
                    }
                } else {
                    notSoldTip();
                }
                break;
            case R.id.li_buy:
                // The buy bar requires login, then hands off to the presenter's buy flow.
                if (idLogined()) {
                    activity.getPresenter().buy();
                }
                break;
        }
    }

    /**
     * Used for unbought sell-type-1 courses: with contact data it opens the contact screen,
     * otherwise it only shows a tip toast.
     */
    private void notSoldTip() {
        if (CheckUtil.isNotEmpty(contactUsBean)) {
            ContactUsActivity.startActivity(getContext(), contactUsBean);
        } else {
            YDToastUtil.showStringToast(getContext(), getContext().getString(R.string.detail_bottom_view_tip));
        }
    }

    /**
     * Asks the server whether the student must complete profile fields for this course before
     * continuing; the answer decides between the prompt dialog and toCommit.
     */
    private void detectionPerfect(String perfectType, String cusType) {
        if (CheckUtil.isEmpty(mCourseDetail)) {
            return;
        }

        // The request carries the stored token and userId along with the course, order and
        // protocol ids, so the server can judge this user's access to this course.
        JsonObject jsonObject = BasicBean.newInstance(YunApplation.context);
        jsonObject.addProperty("token", Setting.getInstance().getToken());
        jsonObject.addProperty("userId", Setting.getInstance().getUserId());
        jsonObject.addProperty("perfectType", perfectType);
        jsonObject.addProperty("cusType", cusType);
        jsonObject.addProperty("courseId", mCourseDetail.getId());
        jsonObject.addProperty("orderId", mCourseDetail.getOrderId());
        jsonObject.addProperty("protocolId", mCourseDetail.getProtocolId());

        // Sent with no cache, so each tap gets a fresh answer, and through a progress subscriber
        // tied to the host activity.
        NetManager.getApiData("student/perfectStudentInfo", jsonObject, CacheMode.NO_CACHE).subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {

            @Override
            protected void onHandleSuccess(Response<String> o) {
                String body = o.body();
                PerfectInfoBean perfectInfoBean = JsonUtil.json2Bean(body, new TypeToken<PerfectInfoBean>() {
                });
                // A non-empty fields list means information is still missing and the prompt is
                // shown; an empty list goes straight to toCommit; a null bean or null data does
                // nothing at all.
                if (CheckUtil.isNotEmpty(perfectInfoBean) && CheckUtil.isNotEmpty(perfectInfoBean.getData())) {
                    if (CheckUtil.isNotEmpty(perfectInfoBean.getData().getFields())) {
                        showDialog(activity, perfectType, String.valueOf(mCourseDetail.getProtocolId()), cusType,
                                String.valueOf(mCourseDetail.getId()), mCourseDetail.getName(),
                                "", mCourseDetail.getOrderId());
                    } else {
                        toCommit();
                    }

                }
            }
        });

    }

    /**
     * The left button only closes the prompt; the right one opens PerfectInfoActivity with the
     * course and order details and then closes it.
     */
    public void showDialog(Context context, String perfectType, String protocolId,
                           String cusType, String courseId, String courseName, String orderPrice, int orderId) {
        // A second call while the prompt is visible returns at once, so repeated taps or responses
        // never stack dialogs.
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            return;
        }
        mConfirmDialog = new ConfirmDialog(context);
        String textConfirm = context.getString(R.string.shenhai_dialog_title);
        String textLeft = context.getString(R.string.shenhai_dialog_left);
        String textRight = context.getString(R.string.shenhai_dialog_right);

        mConfirmDialog.setText(textConfirm, "请完善信息");
        mConfirmDialog.setLeftBtnText(textLeft);
        mConfirmDialog.setRightBtnText(textRight);

        mConfirmDialog.setOnCancelClick(cancelView -> {
            mConfirmDialog.dismiss();
        });
        mConfirmDialog.setOnclick(commitView -> {
            PerfectInfoActivity.startPerfectInfoActivity(context, perfectType, protocolId, cusType, courseId,
                    courseName, "", orderId);
            mConfirmDialog.dismiss();
        });

        // Four sizes and four colors, in the same order as the dialog's text parts as the
        // ConfirmDialog setters take them.
        mConfirmDialog.setTextSize(18, 14, 16, 18);
        mConfirmDialog.setTextColor(R.color.black, R.color.gray_two, R.color.gray_two, R.color.blue);
        mConfirmDialog.show();

    }

    /**
     * Runs after the server reports no missing student info and does the actual action: booking or
     * buying for meet courses, and for other courses studying from the current tab or buying.
     */
    private void toCommit() {
        if (CheckUtil.isEmpty(mCourseDetail)) {
            return;
        }
        if (mCourseDetail.isMeet()) {
            if (idLogined()) {
                // Even a bought meet course cannot be booked unless the meet service is open in
                // meetSetBean; otherwise a toast is shown and nothing opens.
                if (!isOpenMeetServer()) {
                    YDToastUtil.showToast(activity, R.string.no_open_meet_server);
                    return;
                }
                if (mCourseDetail.getBuyFlag() != null && mCourseDetail.getBuyFlag() == 1) {
                    activity.getmCourseDetail();
                    // The booking screen is keyed by the activity's class type id, not by the
                    // course detail's id.
                    Intent intent = new Intent(activity, MeetMainActivity.class);
                    intent.putExtra("COURSE_ID", activity.getClassTypeId());
                    activity.startActivity(intent);
                } else if (idLogined()) {
                    activity.getPresenter().buy();
                }
            }
        } else {
            if (mCourseDetail.getBuyFlag() != null && mCourseDetail.getBuyFlag() == 1) {
                MeetDetailPresenter presenter = activity.getPresenter();
                switch (presenter.getCurrentTabTag()) {
                    case R.string.video:
                        try {
                            // The directory fragment returns the first unfinished video as a pair;
                            // an empty result shows a toast saying there is nothing to study.
                            Object[] unFinishVideo = presenter.getmDirectoryFragment().getUnFinishVideo();
                            if(CheckUtil.isEmpty(unFinishVideo)){
                                YDToastUtil.showStringToast(activity,"没有可学习的内容");
                                return;
                            }
                            // Element 0 is the video course and element 1 is the lecture; the
                            // final true is passed through to the activity's onVideoClick.
                            activity.onVideoClick((VideoCourseBean) unFinishVideo[0],
                                    (YunduoLecture) unFinishVideo[1], true);
                        } catch (Exception e) {
                        }
                        break;
                    case R.string.live:
                        activity.toLivePage();
                        break;
                    // The face-to-face tab has no action, which matches its disabled button in
                    // fillViewData.
                    case R.string.on_face:
                        break;
                }
            } else if (idLogined()) {
                // An unbought course goes to the presenter's buy flow once login is confirmed.
                activity.getPresenter().buy();
            }
        }
    }

    /**
     * A userId of -1 means not logged in: the login screen opens and callers stop; any other id
     * counts as logged in.
     */
    private boolean idLogined() {
        if (Setting.getInstance().getUserId() == -1) {
            ModeController.startLogin(activity);
            return false;
        }
        return true;
    }

    /**
     * Open only when meet settings exist and meet_service is exactly 1; null settings count as
     * closed.
     */
    private boolean isOpenMeetServer() {
        return CheckUtil.isNotEmpty(meetSetBean) && meetSetBean.getMeet_service() == 1;
    }

    /**
     * Toggles the collect state against the server and, on success, updates the local flag and
     * redraws through fillData; a missing detail does nothing and visitors are sent to login.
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
        JsonObject jsonObject = BasicBean.newInstance(activity);
        jsonObject.addProperty("token", Setting.getInstance().getToken());
        jsonObject.addProperty("userId", Setting.getInstance().getUserId());
        // The current collectFlag picks the request: 1 un-collects, anything else collects.
        if (courseBean.getCollectFlag() != null && courseBean.getCollectFlag() == 1) {
            JsonArray comIds = new JsonArray();
            // The un-collect call sends comId as a one-element array, while the collect call below
            // sends it as a single value.
            comIds.add(courseBean.getComId());
            jsonObject.add("comId", comIds);
            // This path needs the NetManager from setmNetManager, unlike the collect path, which
            // uses the static call.
            mNetManager.getApiDataFirstNet("course/unCollectionCourse", jsonObject).subscribe(new BaseSubscriber<Response<String>>() {
                @Override
                protected void onHandleSuccess(Response<String> s) {
                    JsonObject json = JsonUtil.json2Bean(s.body(), new TypeToken<JsonObject>() {
                    });
                    // A flag of 0 in the response counts as success; any other value leaves the
                    // local flag and the view as they were.
                    int flag = json.get("flag").getAsInt();
                    if (flag == 0) {
                        YDToastUtil.show("取消收藏成功");
                        activity.getmCourseDetail().setCollectFlag(0);
                        // Re-running fillData with the stored beans redraws the icon, the label
                        // and the rest of the bar from the updated flag.
                        MeetCourseDetailBottomView.this.fillData(meetSetBean, ch);
                    }
                }
            });
        } else {
            jsonObject.addProperty("comId", courseBean.getComId());
            NetManager.getApiData("course/collectionCourse", jsonObject, CacheMode.NO_CACHE).subscribe(new BaseSubscriber<Response<String>>() {
                @Override
                protected void onHandleSuccess(Response<String> s) {
                    JsonObject json = JsonUtil.json2Bean(s.body(), new TypeToken<JsonObject>() {
                    });
                    int flag = json.get("flag").getAsInt();
                    if (flag == 0) {
                        YDToastUtil.show("收藏成功");
                        activity.getmCourseDetail().setCollectFlag(1);
                        MeetCourseDetailBottomView.this.fillData(meetSetBean, ch);
                    }
                }
            });
        }
    }


}
