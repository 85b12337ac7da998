/*
 * Shows one tab of a course's live, face-to-face or recorded lessons, paging them from the server
 * into MeetLive2Adapter. initView reads the tab, sets up the list, loads the first page and
 * separately fetches the lessons now live. queryLiveAndFaceByIndex sends the paging offset, and
 * setData either replaces or appends the page and then moves that offset to the count now shown.
 * getNowLiveing fills liveFaceList and posts TabChangeEvent, after which getCurrentLiveFace can
 * build the status hint for the tab. detectionPerfect asks the server whether the student's
 * profile needs completing, and either opens showDialog or enters the live lesson.
 */
package com.mellano.edu.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.PerfectInfoActivity;
import com.mellano.edu.view.activity.course.MeetCourseDetailBaseActivity;
import com.mellano.edu.view.fragment.base.BaseFragment;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.database.bean.SysConfigService;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.net.response.bean.MeetLiveFaceBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.BundleUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DateUtil;
import com.dravadex.yunduoketang.view.adapter.MeetLive2Adapter;
import com.dravadex.yunduoketang.view.bean.CourseLiveFaceHintBean;
import com.dravadex.yunduoketang.view.bean.PerfectInfoBean;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.dravadex.yunduoketang.view.event.TabChangeEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MeetLive2Fragment extends BaseFragment {
    /**
     * Tab kinds; loadMore maps each to the playType sent to the server.
     */
    public static final int TAB_LIVE = 1000;
    public static final int TAB_FACE = 1001;
    public static final int TAB_RECORDLIST = 1002;
    public static final int TAB_OTHER = 1003;

    /**
     * Default tab; initView replaces it with the "tabType" argument when arguments exist.
     */
    int tabType = TAB_LIVE;
    /**
     * Sent as timeOrder on every list request; sort() flips it between "asc" and "desc".
     */
    String timeOrder="asc";

    MeetCourseDetailBaseActivity activity;
    MeetLive2Adapter mAdapter;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_hint_msg)
    TextView tv_hint_msg;
    @BindView(R.id.tv_load_more)
    TextView tv_load_more;

    /**
     * Lessons from course/getNowLiveing. It is null until that call succeeds and is reset to null
     * at the start of each call.
     */
    private List<LiveFace> liveFaceList;

    /**
     * Only tabType goes into the arguments; initView takes the host activity from getActivity()
     * instead.
     */
    public static MeetLive2Fragment newInstance(MeetCourseDetailBaseActivity activity, int tabType) {
        MeetLive2Fragment fragment = new MeetLive2Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabType", tabType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Message from the last list response, stored by setData even when the views are not bound.
     */
    String liveFaceMsg;


    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (CheckUtil.isNotEmpty(bundle)) {
            tabType = BundleUtil.getIntFormBundle(bundle, "tabType");
        }
        // The host must be a MeetCourseDetailBaseActivity, or this cast throws ClassCastException.
        activity = (MeetCourseDetailBaseActivity) getActivity();
        setContentView(R.layout.fragment_meet_course_live2);
        // Binding has to follow setContentView, because the views are looked up inside
        // mContentView.
        ButterKnife.bind(this, mContentView);
        mAdapter = new MeetLive2Adapter(activity, this);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mAdapter);
        // 回放缓存, where the school allows downloads and the course is the user's.
        View replayCache = mContentView.findViewById(R.id.tv_replay_cache);
        replayCache.setVisibility(isShowDownLoadView() ? View.VISIBLE : View.GONE);
        replayCache.setOnClickListener(v -> activity.getPresenter2().payOrdercheckHasProtocal(activity.getmCourseDetail(), 3, null, null, null));
        // The first page replaces the adapter data instead of appending. The now-live request runs
        // independently of it.
        isLoadMore = false;
        loadMore();
        getNowLiveing();
    }

    @Override
    public void onFirstUserVisible(boolean isFirstVisible) {

    }


    @Override
    protected void setListener() {
        // Each tap asks for the next page, starting at the offset that setData left in firstIndex.
        tv_load_more.setOnClickListener(view -> {
            isLoadMore = true;
            loadMore();
        });
    }

    private void loadMore() {
        // dateType is always 2 from here. TAB_OTHER, or any other tab value, sends an empty
        // playType.
        queryLiveAndFaceByIndex(2, tabType == TAB_LIVE ? "live" : tabType == TAB_FACE ? "tk_face" : tabType == TAB_RECORDLIST ? "meet" : "");
    }

    /**
     * 分页查询直播和面授列表
     */
    private void queryLiveAndFaceByIndex(int dateType, String playType) {
        JsonObject jsonObject = BasicBean.newInstance(activity);
        jsonObject.addProperty("token", Setting.getInstance().getToken());
        jsonObject.addProperty("classTypeId", activity.getClassTypeId());
        // userId is added only when the stored id is not -1.
        if (Setting.getInstance().getUserId() != -1) {
            jsonObject.addProperty("userId", Setting.getInstance().getUserId());
        }
        // A fresh load starts at 0 with 3 items, and load-more asks for 5. Example: the first load
        // shows 3, so firstIndex becomes 3 and the next request asks for 5 items from index 3.
        if (!isLoadMore) {
            firstIndex = 0;
            pageSize = 3;
        } else {
            pageSize = 5;
        }
        jsonObject.addProperty("firstIndex", firstIndex);
        jsonObject.addProperty("pageSize", pageSize);
        jsonObject.addProperty("dateType", dateType);
        jsonObject.addProperty("playType", playType);
        jsonObject.addProperty("timeOrder", timeOrder);
        activity.getMNetManager();
        NetManager.getApiData("course/liveAndFace/list", jsonObject, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity, false) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiListResult result = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiListResult<LiveFace>>() {
                        });
                        // A flag of 0 means success. Any other flag only shows the message, and
                        // the list stays as it is.
                        if (result.getFlag() == 0) {
                            List<LiveFace> data = result.getData();
                            setData(data, result.getMsg(), result.getTotalCount());
                        } else {
                            notice(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Points at the adapter's data after each setData. The face tab hint and getLive read it.
     */
    List<LiveFace> live = new ArrayList<>();
    boolean isLoadMore = false;
    private int pageSize = 5;
    private int firstIndex = 0;

    /**
     * 请求正在直播的那一堂课
     */
    public void getNowLiveing() {
        // Clearing first means a failed or empty response leaves no stale lessons behind for
        // getCurrentLiveFace.
        liveFaceList = null;
        JsonObject jsonObject = BasicBean.newInstance(activity);
        jsonObject.addProperty("token", Setting.getInstance().getToken());
        jsonObject.addProperty("classTypeId", activity.getClassTypeId());
        if (Setting.getInstance().getUserId() != -1) {
            // studentId and userId are sent together, and only for a logged-in user id.
            jsonObject.addProperty("studentId", Setting.getInstance().getStuId());
            jsonObject.addProperty("userId", Setting.getInstance().getUserId());
        }
        activity.getMNetManager();
        NetManager.getApiData("course/getNowLiveing", jsonObject, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity, true) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        MeetLiveFaceBean meetLiveFaceBean = JsonUtil.json2Bean(response.body(), MeetLiveFaceBean.class);
                        // On an empty response liveFaceList stays null and no event is posted, so
                        // getCurrentLiveFace keeps returning null.
                        if (CheckUtil.isNotEmpty(meetLiveFaceBean)
                                && CheckUtil.isNotEmpty(meetLiveFaceBean.getData())) {
                            // Data is converted to JSON and back so that it becomes a typed
                            // List<LiveFace>.
                            String json = JsonUtil.bean2Json(meetLiveFaceBean.getData());
                            liveFaceList = JsonUtil.json2List(json, new TypeToken<List<LiveFace>>() {
                            });
                            // Lets listeners know the now-live data changed, so they can ask
                            // getCurrentLiveFace again.
                            EventBus.getDefault().post(new TabChangeEvent());
                        }
                    }
                });
    }

    /**
     * Returns null while liveFaceList is empty. Otherwise it returns a hint bean with showHint
     * set, whose state text depends on tabType. For a tab value outside the four constants, no
     * state text is set.
     */
    public CourseLiveFaceHintBean getCurrentLiveFace() {
        if (CheckUtil.isEmpty(liveFaceList)) {
            return null;
        }
        Date nowDate = DateUtil.getNow();
        CourseLiveFaceHintBean courseLiveFaceHintBean = new CourseLiveFaceHintBean();
        courseLiveFaceHintBean.setShowHint(true);
        switch (tabType) {
            case TAB_LIVE:
            case TAB_RECORDLIST:
                // For the live and recording tabs, a single candidate lesson is picked by
                // CommonUtil.getRecentLive from liveFaceList.
                LiveFace recentLive = CommonUtil.getRecentLive(nowDate, liveFaceList);
                if (CheckUtil.isEmpty(recentLive)) {
                    courseLiveFaceHintBean.setLiveStateHint("暂无直播");
                } else {
                    courseLiveFaceHintBean.setLiveFace(recentLive);
                    try {
                        // Start and end are built as lesson date plus time and parsed with
                        // FORMATOR_HM. A parse failure is only printed, which leaves the bean with
                        // the lesson set and no state text.
                        String timeStart = recentLive.getLessonDate() + " " + recentLive.getLessonTimeStart();
                        String timeEnd = recentLive.getLessonDate() + " " + recentLive.getLessonTimeEnd();
                        Date startDate = DateUtil.FORMATOR_HM.parse(timeStart);
                        Date endDate = DateUtil.FORMATOR_HM.parse(timeEnd);
                        // Example, lesson today 19:00 to 21:00: at 19:30 it is live. At 18:40 it
                        // falls inside the 30-minute lead window that opens at 18:30, so the hint
                        // reads "即将开始:19:00". At 18:00 it shows the next-live date instead.
                        if (DateUtil.isSameDay(nowDate, startDate)) {
                            if (startDate.getTime() <= nowDate.getTime() && nowDate.getTime() <= endDate.getTime()) {
                                courseLiveFaceHintBean.setLiveStateHint("正在直播");
                                courseLiveFaceHintBean.setLiveTime(recentLive.getLessonName());
                                courseLiveFaceHintBean.setLiveName(recentLive.getClassModuleName());
                            } else if (startDate.getTime() - 30 * 60 * 1000 <= nowDate.getTime() && nowDate.getTime() <= endDate.getTime()) {
                                courseLiveFaceHintBean.setLiveStateHint("即将开始:" + recentLive.getLessonTimeStart());
                                courseLiveFaceHintBean.setLiveTime(recentLive.getLessonName());
                                courseLiveFaceHintBean.setLiveName(recentLive.getClassModuleName());
                            } else {
                                Date date = DateUtil.FORMATOR_YMD.parse(recentLive.getLessonDate());
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                                courseLiveFaceHintBean.setLiveStateHint("暂无直播");
                                courseLiveFaceHintBean.setLiveTime("下次直播：" + dateFormat.format(date) + "  " + recentLive.getLessonTimeStart() + "-" + recentLive.getLessonTimeEnd());
                                // No lesson is attached outside the live or lead window, so
                                // callers cannot enter one from the hint.
                                courseLiveFaceHintBean.setLiveFace(null);
                            }
                        } else {
                            // A lesson on another day always gets the next-live text in yyyy/MM/dd
                            // form, with no lesson attached.
                            Date date = DateUtil.FORMATOR_YMD.parse(recentLive.getLessonDate());
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                            courseLiveFaceHintBean.setLiveStateHint("暂无直播");
                            courseLiveFaceHintBean.setLiveTime("下次直播：" + dateFormat.format(date) + "  " + recentLive.getLessonTimeStart() + "-" + recentLive.getLessonTimeEnd());
                            courseLiveFaceHintBean.setLiveFace(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case TAB_FACE:
                // The face tab checks the paged list in live, not liveFaceList, although an empty
                // liveFaceList has already returned null above.
                LiveFace currentFace = CommonUtil.getCurrentFace(nowDate, live);
                if (CheckUtil.isEmpty(currentFace)) {
                    courseLiveFaceHintBean.setLiveStateHint("暂无面授");
                } else {
                    courseLiveFaceHintBean.setLiveStateHint("正在面授");
                }
                break;
            case TAB_OTHER:
                courseLiveFaceHintBean.setLiveStateHint("暂无课程");
                break;
        }
        return courseLiveFaceHintBean;
    }

    /**
     * Applies one page of list results to the views and moves the paging offset on to the new item
     * count.
     */
    public void setData(List<LiveFace> data, String liveFaceMsg, int totalCount) {
        this.liveFaceMsg = liveFaceMsg;
        // The views are null before binding, so only the message is kept.
        if (CheckUtil.isEmpty(recyclerView)) {
            return;
        }
        // Any non-empty message other than "成功" (case ignored) is shown as the hint, in place of
        // the list and the load-more button.
        if (CheckUtil.isNotEmpty(liveFaceMsg) && !"成功".equalsIgnoreCase(liveFaceMsg)) {
            tv_hint_msg.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            tv_hint_msg.setText(liveFaceMsg);
            tv_load_more.setVisibility(View.GONE);
            return;
        }
        tv_hint_msg.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        mAdapter.setTabType(tabType);
        // A load-more page is appended, and a fresh or re-sorted load replaces the list.
        if (isLoadMore) {
            mAdapter.addData(data);
        } else {
            mAdapter.setNewData(data);
        }
        List<LiveFace> adapterData = mAdapter.getData();
        // An empty adapter gives a fresh empty list, so firstIndex becomes 0.
        live = CheckUtil.isEmpty(adapterData) ? new ArrayList<>() : mAdapter.getData();
        firstIndex = live.size();
        // Load-more hides only when the shown count equals totalCount exactly, and is shown
        // again otherwise.
        if (firstIndex == totalCount) {
            tv_load_more.setVisibility(View.GONE);
        } else {
            tv_load_more.setVisibility(View.VISIBLE);
        }
        // The host activity is asked to update its sort view after each applied page.
        activity.isShowYunduoSortView();
        // With no rows, the list is hidden and a hint specific to the tab is shown. A tab value
        // outside the constants leaves the hint text unchanged.
        if (mAdapter.getItemCount() <= 0) {
            tv_load_more.setVisibility(View.GONE);
            tv_hint_msg.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            switch (tabType) {
                case TAB_LIVE:
                    tv_hint_msg.setText(R.string.live_is_empty_hint);
                    break;
                case TAB_FACE:
                    tv_hint_msg.setText(R.string.face_is_empty_hint);
                    break;
                case TAB_RECORDLIST:
                    tv_hint_msg.setText(R.string.recordlist_is_empty_hint);
                    break;
                case TAB_OTHER:
                    tv_hint_msg.setText("暂无课次");
                    break;
            }
        }
    }

    /***
     * 切换时间排序并重新加载
     */
    public void sort() {
        // Only the three list tabs re-sort. The order is flipped and the first page is reloaded
        // from index 0, which replaces the current rows.
        switch (tabType) {
            case TAB_LIVE:
            case TAB_FACE:
            case TAB_RECORDLIST:
                isLoadMore=false;
                timeOrder = timeOrder.equals("asc") ? "desc" : "asc";
                loadMore();
                break;
        }
    }


    private void getOrRemoveLiveIng(boolean inverted) {
        List<LiveFace> statusIs1 = new ArrayList<>();
        for (int i = 0; i < live.size(); i++) {
            if (live.get(i).getStatus() == 1) {
                LiveFace remove = live.remove(i);
                statusIs1.add(remove);
                i--;
            }
        }
        if (inverted) {
            Collections.reverse(live);
        }
        for (int i = 0; i < statusIs1.size(); i++) {
            live.add(i, statusIs1.get(i));
        }
    }


    /**
     * Returns the list held in live itself, so changes by the caller affect this fragment's copy.
     */
    public List<LiveFace> getLive() {
        return live;
    }

    /**
     * Does nothing before initView has created the adapter.
     */
    public void dismissCancelMeetPopup(){
        if(mAdapter!=null){
            mAdapter.dismissPopup();
        }
    }

    /***
     * 是否显示下载按钮
     */
    public boolean isShowDownLoadView(){
        // Returns true only when the first stored SysConfigService row has cacheDownload 1 and the
        // course detail has buyFlag 1. A null buyFlag, a missing row or a missing course detail
        // gives false. Example: cacheDownload 1 with buyFlag 0 returns false.
        int sysConfig_cacheDownload = 0;
        int buyFlag=0;
        try {
            List<SysConfigService> sysConfigServices = activity.getMDaoSession().getSysConfigServiceDao().loadAll();
            if(CheckUtil.isNotEmpty(sysConfigServices)) {
                sysConfig_cacheDownload = sysConfigServices.get(0).getCacheDownload() == 1 ? 1 : 0;
            }
            //是否购买
            if(CheckUtil.isNotEmpty(activity.getmCourseDetail())) {
                buyFlag=activity.getmCourseDetail().getBuyFlag()!=null&&activity.getmCourseDetail().getBuyFlag() == 1 ? 1 : 0;
            }
        }catch(Exception e){
            // 读取失败时不显示下载按钮
        }
        return  (sysConfig_cacheDownload!=0&&buyFlag!=0);
    }


    /**
     * 需要完善信息时弹框，否则进入直播
     */
    public void detectionPerfect(LiveFace lf,MeetCourseDetailBaseActivity activity) {
        // The course detail must already be loaded, or these calls throw NullPointerException.
        String classId = String.valueOf(activity.getmCourseDetail().getId());//课程id
        String protocolId = String.valueOf(activity.getmCourseDetail().getProtocolId());
        String  orderId=String.valueOf(activity.getmCourseDetail().getOrderId());
        // The request base is built from the application context, not the activity.
        JsonObject jsonObject = BasicBean.newInstance(YunApplation.context);
        jsonObject.addProperty("token", Setting.getInstance().getToken());
        jsonObject.addProperty("userId", Setting.getInstance().getUserId());
        jsonObject.addProperty("perfectType","2");
        jsonObject.addProperty("cusType","2");
        jsonObject.addProperty("courseId",classId);
        jsonObject.addProperty("orderId",orderId);
        jsonObject.addProperty("protocolId",protocolId);
        activity.getMNetManager();
        NetManager.getApiData("student/perfectStudentInfo", jsonObject, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        PerfectInfoBean info = JsonUtil.json2Bean(response.body(), new TypeToken<PerfectInfoBean>() {
                        });
                        // A null response goes straight into the live lesson. If the data holds
                        // fields to complete, the dialog opens; if the data has no fields, the
                        // live lesson is entered.
                        if(CheckUtil.isNotEmpty(info)){
                            if(CheckUtil.isNotEmpty(info.getData())){
                                if(CheckUtil.isNotEmpty(info.getData().getFields())){
                                    //弹框
                                    MeetLive2Fragment.this.showDialog(activity,"2",String.valueOf(activity.getmCourseDetail().getProtocolId()),"2",String.valueOf(activity.getmCourseDetail().getId()),lf.getLessonName(),"",activity.getmCourseDetail().getOrderId());
                                }else{
                                    activity.onLiveClick(lf);
                                }
                            }
                        }else{
                            activity.onLiveClick(lf);
                        }
                    }
                });
    }

    /***
     * 提示完善信息，确认后跳转完善资料页面
     */
    public void showDialog(Context context, String perfectType, String protocolId, String cusType, String courseId, String lessionName, String defaultTextbookFee, int orderId ) {
        // Confirm opens PerfectInfoActivity with these values and an empty fee, then closes the
        // dialog. Cancel only closes it.
        ConfirmDialog dialog = new ConfirmDialog(context);
        if (dialog.isShowing()) {
            return;
        }
        String tltle = context.getString(R.string.shenhai_dialog_title);
        String left = context.getString(R.string.shenhai_dialog_left);
        String right = context.getString(R.string.shenhai_dialog_right);
        dialog.setText(tltle, "请完善信息");
        dialog.setLeftBtnText(left);
        dialog.setRightBtnText(right);
        dialog.setOnCancelClick(v -> {
            dialog.dismiss();
        });
        dialog.setOnclick(v -> {
            PerfectInfoActivity.startPerfectInfoActivity(context, perfectType, protocolId,cusType, courseId, lessionName, "", orderId);
            dialog.dismiss();
        });
        dialog.setTextSize(18,14,16,18);
        dialog.setTextColor(R.color.black,R.color.gray_two,R.color.gray_two,R.color.blue);
        dialog.show();
    }

}
