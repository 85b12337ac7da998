/*
 * Shows a course's live, face-to-face or combined ("meet") lessons in three stacked lists (today,
 * upcoming and past), each backed by its own MeetLiveAdapter and filled page by page from
 * "course/liveAndFace/list". initView binds the three recycler views and sends a first request for
 * each with dateType 0, 1 and -1. It also wires each load-more view to request the next page,
 * while per-dateType offsets track how many rows each list has received. Each response goes
 * through setData, which updates the directory fragment's tab counts and toggles the load-more,
 * empty-hint and whole-content views. For purchased courses it also fetches the lessons now on air
 * into liveFaces, which getCurrentLiveFace turns into a status hint, and detectionPerfect decides
 * whether the user must complete their profile before entering a live lesson.
 */
package com.mellano.edu.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.PerfectInfoActivity;
import com.mellano.edu.view.activity.course.MeetCourseDetailBaseActivity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.database.bean.SysConfigService;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.net.response.bean.MeetLiveFaceBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.BundleUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DateUtil;
import com.dravadex.yunduoketang.view.adapter.MeetLiveAdapter;
import com.dravadex.yunduoketang.view.bean.CourseLiveFaceHintBean;
import com.dravadex.yunduoketang.view.bean.PerfectInfoBean;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;
import com.dravadex.yunduoketang.view.event.TabChangeEvent;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播/面授
 */
public class MeetLiveFragment extends ScrollBaseFragment {

    /**
     * Three lists in fixed order: index 0 is today, 1 is upcoming and 2 is history. Every per-list
     * field below (titles, dateTypes, hints, load-more views, title layouts) uses the same
     * indexing, and getIndex maps a server dateType back to it.
     */
    @BindViews({R.id.recyclerview0, R.id.recyclerview1, R.id.recyclerview2})
    List<RecyclerView> recyclerViews;
    /**
     * Filled in initView in the same order as recyclerViews, so adapters.get(i) serves
     * recyclerViews.get(i).
     */
    List<MeetLiveAdapter> adapters = new ArrayList<>();

    @BindViews({R.id.tv_head_title0, R.id.tv_head_title1, R.id.tv_head_title2})
    List<TextView> tv_head_titles;

    String[] titles = new String[]{"今日课程", "后续课程", "历史课程"};
    /**
     * Server dateType for each list index: 0 is today, 1 is upcoming and -1 is history; getIndex
     * is the inverse mapping.
     */
    Integer[] dateTypes = new Integer[]{0, 1,-1};

    /**
     * Tab kinds passed to newInstance; getPlayType turns them into the request's playType of
     * "live", "face" or "meet".
     */
    public static final int TAB_LIVE = 1000;
    public static final int TAB_FACE = 1001;
    public static final int TAB_RECORDLIST = 1002;

    @BindViews({R.id.tv_empty_hint0, R.id.tv_empty_hint1, R.id.tv_empty_hint2})
    List<TextView> tv_empty_hints;
    @BindViews({R.id.tv_load_more0, R.id.tv_load_more1, R.id.tv_load_more2})
    List<TextView> tv_load_mores;

    /**
     * Total reported by the most recent list response from any of the three lists; setData
     * compares it with the row count of the list that response updated.
     */
    int totalCount;
    @BindViews({R.id.yd_meet_course_live_today_title_layout, R.id.yd_meet_course_live_follow_title_layout, R.id.yd_meet_course_live_history_title_layout})
    List<LinearLayout> linearLayoutTitles;

    @BindView(R.id.tv_hint_msg)
    EmptyHintView tv_hint_msg;


    /**
     * Stays TAB_LIVE when the arguments carry no tab type.
     */
    int tabType = TAB_LIVE;
    /**
     * Holds the rows of whichever adapter setData updated last.
     */
    List<LiveFace> live = new ArrayList<>();
    /**
     * Set to true by the first tap on any load-more view, and nothing in this class sets it back.
     * From then on every response appends instead of replacing, pageSize becomes 5, and tab counts
     * are no longer pushed to the directory fragment.
     */
    private boolean isLoadMore = false;

    private CourseBean mCourseDetail;
    MeetCourseDetailBaseActivity activity;
    private MeetDirectoryFragment meetDirectoryFragment;
    /**
     * Overwritten on every request: 3 for a first page and 5 for a load-more page.
     */
    private int pageSize = 5;

    @Override
    public void onFirstUserVisible(boolean isFirstLoad) {

    }

    @BindView(R.id.scrollview)
    NestedScrollView mScrollView;
    /**
     * Lets an outer scrolling container ask whether the inner NestedScrollView can still move;
     * before binding it reports false.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        if (mScrollView != null) {
            return mScrollView.canScrollVertically(direction);
        }
        return false;
    }




    /**
     * Passes the rest of a fling to the inner scroll view as a vertical pixel distance; duration
     * is not used.
     */
    @Override
    public void onFlingOver(int y, long duration) {
        if (mScrollView != null) {
            mScrollView.smoothScrollBy(0, y);
        }
    }




    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    /**
     * initView reads these arguments back under the keys "tabType" and "courseBean".
     */
    public static MeetLiveFragment newInstance(int tabType,CourseBean courseBean) {
        MeetLiveFragment fragment = new MeetLiveFragment();
        Bundle args = new Bundle();
        args.putInt("tabType", tabType);
        args.putParcelable("courseBean",courseBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The field stays null when the host is not a MeetCourseDetailBaseActivity; initView assigns
     * it again from getActivity().
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MeetCourseDetailBaseActivity){
            this.activity = (MeetCourseDetailBaseActivity) activity;
        }
    }

    @Override
    protected void initView(Bundle bundle) {
        // The layout must be inflated and bound before initView runs, because initView reads every
        // bound view list.
        setContentView(R.layout.fragment_meet_course_live);
        ButterKnife.bind(this, mContentView);
        initView();
    }


    @Override
    protected void setListener() {

    }


    private void initView() {
        activity = (MeetCourseDetailBaseActivity) getActivity();
        // Failing to reach the directory fragment is swallowed; meetDirectoryFragment then stays
        // null and setData skips the tab-count update.
        try {
            meetDirectoryFragment = activity.getPresenter().getmDirectoryFragment();
        } catch (Exception e) {
        }

        Bundle bundle = getArguments();
        if (CheckUtil.isNotEmpty(bundle)) {
            tabType = BundleUtil.getIntFormBundle(bundle, "tabType");
        }

        if (bundle.containsKey("courseBean")) {
            mCourseDetail = (CourseBean) BundleUtil.getParcelableFormBundle(bundle, "courseBean");
        }

        // The count of 3 matches the three entries of recyclerViews, titles, dateTypes and the
        // hint lists. Each list triggers its own first-page request here, so three requests go out
        // and their results are routed back by dateType.
        for (int i = 0; i < 3; i++) {
            RecyclerView recyclerView = recyclerViews.get(i);

            MeetLiveAdapter adapter = new MeetLiveAdapter(activity,this);
            adapters.add(adapter);
            // Copied into a local so that each click lambda captures its own list's dateType.
            int dateType = dateTypes[i];
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
            tv_head_titles.get(i).setText(titles[i]);
            TextView loadMoreView = tv_load_mores.get(i);
            // A tap switches the whole fragment into load-more mode before asking for the next
            // page of this list.
            loadMoreView.setOnClickListener(v -> {
                this.isLoadMore = true;
                loadMore(dateType);
            });

            // First page for this list; with isLoadMore still false, the request asks for 3 rows
            // from offset 0.
            loadMore(dateType);
        }

        // 回放缓存, where the school allows downloads and the course is the user's.
        View replayCache = mContentView.findViewById(R.id.tv_replay_cache);
        replayCache.setVisibility(isShowDownLoadView() ? View.VISIBLE : View.GONE);
        replayCache.setOnClickListener(v -> activity.getPresenter().payOrdercheckHasProtocal(activity.getmCourseDetail(), 3, null, null, null));

        // A buyFlag of 1 marks a purchased course. Only then is the now-live list fetched, so for
        // other courses liveFaces stays null.
        if (mCourseDetail != null && CheckUtil.isNotEmpty(mCourseDetail.getBuyFlag()) && mCourseDetail.getBuyFlag() ==1) {//已购课程，获取当前正在直播的课程
            getNowLiveing();
        }
    }

    /**
     * Only forwards the call; the page offset and size come from the per-dateType offset and
     * isLoadMore at request time.
     */
    private void loadMore(int dateType) {
        queryLiveAndFaceByIndex(dateType);
    }


    /**
     * 获取当前正在直播的和最近直播的
     */
    public CourseLiveFaceHintBean getCurrentLiveFace() {
        // Builds the status hint from liveFaces, which getNowLiveing fills; CommonUtil picks the
        // relevant entry against the current time. The hint is always marked to be shown.
        Date date = DateUtil.getNow();
        CourseLiveFaceHintBean courseLiveFaceHintBean = new CourseLiveFaceHintBean();
        courseLiveFaceHintBean.setShowHint(true);
        switch (tabType) {
            case TAB_LIVE:
            // The record list shares the live branch.
            case TAB_RECORDLIST:
                LiveFace lf = CommonUtil.getRecentLive(date, liveFaces);
                if (CheckUtil.isEmpty(lf)) {
                    courseLiveFaceHintBean.setLiveStateHint("暂无直播");
                } else {
                    courseLiveFaceHintBean.setLiveFace(lf);
                    try {
                        // The lesson date and the start or end time are joined with a space and
                        // parsed with FORMATOR_HM, so the data must match that formatter's
                        // pattern. On a parse failure the catch below leaves the live face set but
                        // no state text.
                        String startTime = lf.getLessonDate() + " " + lf.getLessonTimeStart();
                        String endTime = lf.getLessonDate() + " " + lf.getLessonTimeEnd();
                        Date startDate = DateUtil.FORMATOR_HM.parse(startTime);
                        Date endDate = DateUtil.FORMATOR_HM.parse(endTime);
                        // If the lesson is not today, the hint reports no live lesson and shows
                        // the next date as yyyy/MM/dd plus the time range. The live face is
                        // cleared so nothing can be entered.
                        if (!DateUtil.isSameDay(date, startDate)) {
                            Date lessonDate = DateUtil.FORMATOR_YMD.parse(lf.getLessonDate());
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
                            courseLiveFaceHintBean.setLiveStateHint("暂无直播");
                            courseLiveFaceHintBean.setLiveTime("下次直播：" + simpleDateFormat.format(lessonDate) + "  " + lf.getLessonTimeStart() + "-" + lf.getLessonTimeEnd());
                            courseLiveFaceHintBean.setLiveFace(null);
                        } else if (startDate.getTime() <= date.getTime() && date.getTime() <= endDate.getTime()) {
                            courseLiveFaceHintBean.setLiveStateHint("正在直播");
                            courseLiveFaceHintBean.setLiveTime(lf.getLessonName());
                            courseLiveFaceHintBean.setLiveName(lf.getClassModuleName());
                        } else if (startDate.getTime() - 30 * 60 * 1000 <= date.getTime() && date.getTime() <= endDate.getTime()) {
                            courseLiveFaceHintBean.setLiveStateHint("即将开始:" + lf.getLessonTimeStart());
                            courseLiveFaceHintBean.setLiveTime(lf.getLessonName());
                            courseLiveFaceHintBean.setLiveName(lf.getClassModuleName());
                        } else {
                            Date lessonDate = DateUtil.FORMATOR_YMD.parse(lf.getLessonDate());
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
                            courseLiveFaceHintBean.setLiveStateHint("暂无直播");
                            courseLiveFaceHintBean.setLiveTime("下次直播：" + simpleDateFormat.format(lessonDate) + "  " + lf.getLessonTimeStart() + "-" + lf.getLessonTimeEnd());
                            courseLiveFaceHintBean.setLiveFace(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            // The face-to-face case only reports whether a current session exists and sets no time
            // or name; it then reaches default, which only breaks.
            case TAB_FACE:
                LiveFace lf1 = CommonUtil.getCurrentFace(date, liveFaces);
                if (CheckUtil.isEmpty(lf1)) {
                    courseLiveFaceHintBean.setLiveStateHint("暂无面授");
                } else {
                    courseLiveFaceHintBean.setLiveStateHint("正在面授");
                }
            default:
                break;
        }
        return courseLiveFaceHintBean;
    }
    /**
     * Entry point for a successful list response. Tab counts and load-more visibility change only
     * on first-page responses. Since a first page holds 3 rows, a total of 3 hides the button and
     * a total of 4 shows it.
     */
    public void setData(int dateType,String playType,YunduoApiListResult<LiveFace> result){
        totalCount = result.getTotalCount();
        if (!isLoadMore) {
            if (CheckUtil.isNotEmpty(meetDirectoryFragment)) {
                // A playType of "meet" updates neither count but still refreshes the tabs.
                if (playType.equals("live")){
                    meetDirectoryFragment.setTitleTabLiveCount(result.getTotalCount());
                }else if (playType.equals("face")){
                    meetDirectoryFragment.setTitleTabFaceCount(result.getTotalCount());
                }
                meetDirectoryFragment.setTitleTabs();
            }
        }

        if (!isLoadMore){
            //是否展示加载更多，当第一次请求总数大于3时，加载显示更多按钮
            if (totalCount<=3){
                int index = getIndex(dateType);
                tv_load_mores.get(index).setVisibility(View.GONE);
            }else{
                tv_load_mores.get(getIndex(dateType)).setVisibility(View.VISIBLE);
            }
        }
        setData(dateType,result.getData(),result.getMsg());
    }

    /**
     * Server message of the latest response; a non-empty message other than "成功" that comes with
     * no rows is shown in that list's empty hint.
     */
    String liveFaceMsg;

    public void setData(int dateType,List<LiveFace> data,String liveFaceMsg) {
        // The index derived from dateType decides which list, hint and load-more view change.
        int index = getIndex(dateType);
        this.liveFaceMsg = liveFaceMsg;
        // In this error case there are no rows and the message is not the success text. The list
        // is hidden, the message takes its place, and the today and upcoming headers are forced
        // visible.
        if (CheckUtil.isEmpty(data)&&CheckUtil.isNotEmpty(liveFaceMsg)&&!"成功".equalsIgnoreCase(liveFaceMsg)) {
            tv_empty_hints.get(index).setVisibility(View.VISIBLE);
            linearLayoutTitles.get(0).setVisibility(View.VISIBLE);
            linearLayoutTitles.get(1).setVisibility(View.VISIBLE);

            tv_empty_hints.get(index).setText(liveFaceMsg);
            recyclerViews.get(index).setVisibility(View.GONE);
            tv_load_mores.get(index).setVisibility(View.GONE);

        } else {
            tv_empty_hints.get(index).setVisibility(View.GONE);
            recyclerViews.get(index).setVisibility(View.VISIBLE);
            // The tab type is set on every update, so the adapter renders its rows for the current
            // tab.
            adapters.get(index).setTabType(tabType);
            // In load-more mode rows are appended to the adapter; a first page replaces them.
            if (isLoadMore) {
                adapters.get(index).addData(data);
            } else {
                adapters.get(index).setNewData(data);
            }

            live = adapters.get(index).getData();

            // The row count is compared with this response's total. For example, a total of 8
            // reached after pages of 3 and 5 gives 8 rows, and the button hides.
            if (totalCount == live.size()) {
                // 全部加载完毕后隐藏加载更多
                tv_load_mores.get(index).setVisibility(View.GONE);
            }
            if (adapters.get(index).getItemCount()>0){
                tv_empty_hints.get(index).setVisibility(View.VISIBLE);
                linearLayoutTitles.get(index).setVisibility(View.VISIBLE);
                tv_empty_hints.get(index).setVisibility(View.GONE);
            }else {
                // An empty history list hides its header, while empty today and upcoming lists
                // keep theirs.
                if (index==2){
                    linearLayoutTitles.get(2).setVisibility(View.GONE);
                }
            }


        }
        // When all three adapters are empty, the whole content is replaced by a single "暂无直播"
        // hint; any row in any list brings the content back.
        if (recyclerViews.get(0).getAdapter().getItemCount()==0&&recyclerViews.get(1).getAdapter().getItemCount()==0&&recyclerViews.get(2).getAdapter().getItemCount()==0){
            contentLayout.setVisibility(View.GONE);
            tv_hint_msg.setVisibility(View.VISIBLE);
            tv_hint_msg.setHintContent("暂无直播");
        }else {
            contentLayout.setVisibility(View.VISIBLE);
            tv_hint_msg.setVisibility(View.GONE);

        }

    }


    /**
     * Chooses the empty-state string resource by tab type; any other value leaves the hint
     * unchanged.
     */
    private void setHintView() {
        switch (tabType) {
            case TAB_LIVE:
                tv_hint_msg.setHintContent(R.string.live_is_empty_hint);
                break;
            case TAB_FACE:
                tv_hint_msg.setHintContent(R.string.face_is_empty_hint);
                break;
            case TAB_RECORDLIST:
                tv_hint_msg.setHintContent(R.string.recordlist_is_empty_hint);
                break;
        }
    }

    /**
     * Returns true only when the first stored SysConfigService row has cacheDownload equal to 1
     * and the activity's course has buyFlag 1. An empty config table or any exception during the
     * checks yields false.
     */
    public boolean isShowDownLoadView() {
        boolean cacheDownload = false;
        boolean isOrder = false;
        try {
            List<SysConfigService> list = activity.getMDaoSession().getSysConfigServiceDao().loadAll();
            if (CheckUtil.isNotEmpty(list)) {
                if (list.get(0).getCacheDownload() == 1) {
                    cacheDownload = true;
                } else {
                    cacheDownload = false;
                }
            }

            if (CheckUtil.isNotEmpty(activity.getmCourseDetail())&&activity.getmCourseDetail().getBuyFlag()!=null && activity.getmCourseDetail().getBuyFlag() == 1) {
                isOrder = true;
            } else {
                isOrder = false;
            }

        } catch (Exception e) {
            cacheDownload = false;
        }

        if (!cacheDownload||!isOrder) {
            return false;
        }
        return true;

    }

    /**
     * Next firstIndex to request for each list (history, today, upcoming), advanced by the number
     * of rows each successful response returns.
     */
    private int firstHisIndex = 0;
    private int firstTodIndex = 0;
    private int firstTorIndex = 0;

    @BindView(R.id.fragment_meet_course_live_content)
    LinearLayout contentLayout;

    /**
     * An unknown dateType falls back to offset 0.
     */
    private  int getFirstIndexByTag( int dateType) {

        if (dateType == 1) {
            return firstTorIndex;
        } else if (dateType == -1) {
            return firstHisIndex;
        } else if (dateType == 0){
            return firstTodIndex;
        }
        return 0;
    }

    /**
     * An unknown dateType changes no offset.
     */
    private void setFirstIndexByTag(int dateType,int increaseIndex) {

        if (dateType == 1) {
            firstTorIndex += increaseIndex;
        } else if (dateType == -1) {
            firstHisIndex += increaseIndex;
        } else if (dateType == 0){
            firstTodIndex += increaseIndex;
        }

    }
    /**
     * Sent unchanged with every list request; nothing in this class switches it.
     */
    private String timeOrder = "asc";
    /**
     * Builds the paged request for one list. The offset advances only after a response with flag
     * 0, so a failed page is requested again from the same offset next time.
     */
    private void queryLiveAndFaceByIndex(int dateType) {

        JsonObject jsonObject = BasicBean.newInstance();
        jsonObject.addProperty("token", Setting.getInstance().getToken());
        if (activity!=null)
            jsonObject.addProperty("classTypeId", activity.getClassTypeId());
        // When the stored user id is -1, the userId key is left out of the request.
        if (Setting.getInstance().getUserId() != -1) {
            jsonObject.addProperty("userId", Setting.getInstance().getUserId());
        }
        jsonObject.addProperty("firstIndex",getFirstIndexByTag(dateType));
        if (isLoadMore){
            pageSize = 5;
        }else {
            pageSize = 3;
        }
        jsonObject.addProperty("pageSize", pageSize);
        jsonObject.addProperty("dateType", dateType);
        String playType = getPlayType();
        jsonObject.addProperty("playType",playType);
        jsonObject.addProperty("timeOrder",timeOrder);
        // Runs without cache, so each page comes from the server; the callback passes results to
        // setData under the dateType captured here.
        activity.getMNetManager().getApiData("course/liveAndFace/list", jsonObject, CacheMode.NO_CACHE).subscribe(new YunduoProgressSubscriber<Response<String>>(activity, true) {
            @Override
            protected void onHandleSuccess(Response<String> response) {
                YunduoApiListResult<LiveFace> result = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiListResult<LiveFace>>() {
                });
                // Flag 0 means success. Any other flag shows the server message through notice and
                // leaves offsets and lists unchanged.
                if (result.getFlag() == 0) {
                    List<LiveFace> data = result.getData();
                    // The offset grows by the rows actually returned. For example, a first page of
                    // 3 rows moves firstIndex from 0 to 3, and the next load-more asks for 5 rows
                    // starting at 3.
                    setFirstIndexByTag(dateType,data.size());
                    setData(dateType,playType,result);
                } else {
                    notice(result.getMsg());
                }
            }
        });
    }

    /**
     * Any other tab type sends an empty playType.
     */
    private String getPlayType() {
        if (tabType == TAB_FACE) {
            return "face";
        } else if (tabType == TAB_LIVE) {
            return "live";
        } else if (tabType == TAB_RECORDLIST) {
            return "meet";
        }else return "";
    }




    /**
     * Any dateType other than 1 or -1 maps to the today list.
     */
    private int getIndex(int dateType){
        /**
         * 后续课程
         */
        if (dateType==1){
            return 1;
        }else/** 历史课程*/if (dateType==-1){
            return 2;
        }else/**  今日课程 ,默认*/
            return 0;
    }


    /**
     * Null until getNowLiveing succeeds with data; getCurrentLiveFace reads it.
     */
    List<LiveFace> liveFaces;

    /**
     * 获取当前正在直播或者面授的课程
     */
    public void getNowLiveing() {
        // Cleared first, so getCurrentLiveFace sees no entries while the request is pending or if
        // it returns nothing.
        liveFaces = null;


        JsonObject jsonObject = BasicBean.newInstance(activity);
        jsonObject.addProperty("token", Setting.getInstance().getToken());
        jsonObject.addProperty("classTypeId", activity.getClassTypeId());
        if (Setting.getInstance().getUserId() != -1) {
            // The student id is sent only together with the user id, and both depend on the user
            // id not being -1.
            jsonObject.addProperty("studentId", Setting.getInstance().getStuId());
            jsonObject.addProperty("userId", Setting.getInstance().getUserId());
        }
        activity.getMNetManager().getApiData("course/getNowLiveing", jsonObject, CacheMode.NO_CACHE).subscribe(new YunduoProgressSubscriber<Response<String>>(activity, true) {
            @Override
            protected void onHandleSuccess(Response<String> response) {
                MeetLiveFaceBean meetLiveFaceBean = JsonUtil.json2Bean(response.body(), MeetLiveFaceBean.class);

                // The data field is serialised back to JSON and reparsed, which turns it into a
                // typed LiveFace list.
                if (CheckUtil.isNotEmpty(meetLiveFaceBean) && CheckUtil.isNotEmpty(meetLiveFaceBean.getData())) {
                    String result = JsonUtil.bean2Json(meetLiveFaceBean.getData());
                    liveFaces = JsonUtil.json2List(result, new TypeToken<List<LiveFace>>() {
                    });
                }
                // The event is posted even when no data came back, so listeners can refresh their
                // tabs in every case.
                EventBus.getDefault().post(new TabChangeEvent());
            }
        });
    }

    /**
     * 关闭各列表中的弹窗
     */
    public void dismissCancelMeetPopup() {
        // Closes the popups of all three adapters and skips any null entry.
        if (adapters.size() > 0) {
            for (MeetLiveAdapter mAdapter : adapters) {
                if (mAdapter != null){
                    mAdapter.dismissPopup();
                }
            }
        }
    }

    /**
     * Asks the server whether the student must fill in profile fields for this course's order and
     * protocol before entering the lesson. A non-empty field list opens the completion dialog;
     * otherwise activity.onLiveClick enters the lesson. The activity parameter shadows the field
     * of the same name.
     */
    public void detectionPerfect(final LiveFace lf,final MeetCourseDetailBaseActivity activity){
        JsonObject jsonObject = BasicBean.newInstance(YunApplation.context);
        jsonObject.addProperty("token", Setting.getInstance().getToken());
        jsonObject.addProperty("userId", Setting.getInstance().getUserId());
        jsonObject.addProperty("perfectType", "2");
        jsonObject.addProperty("cusType", "2");
        jsonObject.addProperty("courseId", activity.getmCourseDetail().getId());
        jsonObject.addProperty("orderId", activity.getmCourseDetail().getOrderId());
        jsonObject.addProperty("protocolId", activity.getmCourseDetail().getProtocolId());

        activity.getMNetManager().getApiData("student/perfectStudentInfo", jsonObject, CacheMode.NO_CACHE).subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
            @Override
            protected void onHandleSuccess(Response<String> response) {
                PerfectInfoBean result = JsonUtil.json2Bean(response.body(), new TypeToken<PerfectInfoBean>() {
                });
                // A null result enters the lesson directly, while a result whose data is empty
                // does neither.
                if (CheckUtil.isNotEmpty(result)) {
                    if (CheckUtil.isNotEmpty(result.getData())) {
                        if (CheckUtil.isNotEmpty(result.getData().getFields())) {
                            //弹出提示对话框
                            showDialog(activity,"2",String.valueOf(activity.getmCourseDetail().getProtocolId()),"2",String.valueOf(activity.getmCourseDetail().getId()),lf.getLessonName(),"", activity.getmCourseDetail().getOrderId());
                        } else {
                            //进入直播
                            activity.onLiveClick(lf);
                        }
                    }
                } else {
                    //进入直播
                    activity.onLiveClick(lf);
                }
            }
        });
    }


    /**
     * The confirm button opens PerfectInfoActivity with these values and then closes the dialog;
     * the cancel button only closes it.
     */
    public void showDialog(Context context,String perfectType,String protocolId,String cusType,String courseId,String lessonName,String lessonCode,int orderId){
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        if (confirmDialog.isShowing()) {
            return;
        }
        String title = context.getString(R.string.shenhai_dialog_title);
        String left = context.getString(R.string.shenhai_dialog_left);
        String right = context.getString(R.string.shenhai_dialog_right);
        confirmDialog.setText(title, "请完善信息");
        confirmDialog.setLeftBtnText(left);
        confirmDialog.setRightBtnText(right);
        confirmDialog.setOnCancelClick(l -> {
            confirmDialog.dismiss();
        });
        confirmDialog.setOnclick(v -> {
            PerfectInfoActivity.startPerfectInfoActivity(context, perfectType, protocolId, cusType, courseId, lessonName, "",orderId);
            confirmDialog.dismiss();
        });
        confirmDialog.setTextSize(18.0F, 14, 16, 18.0F);
        confirmDialog.setTextColor(R.color.black, R.color.gray_two, R.color.gray_two, R.color.blue);
        confirmDialog.show();
    }

}
