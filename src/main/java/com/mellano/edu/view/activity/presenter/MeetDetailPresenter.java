/*
 * Loads a course's chapters and lectures for the template-one detail screen, starts joining or
 * buying the course, and says where a lecture was left off. The static helpers loadVideoList, buy,
 * buyZero and getSeekToPosition take the presenter or chapter list as a parameter, so
 * MeetDetail2Presenter reuses them for its tabbed screen. setCourseDetail must run first: it
 * stores the course that buy reads and fills the chapter list that getSeekToPosition walks. Each
 * request goes to the API without caching and acts only in its success callback.
 */
package com.mellano.edu.view.activity.presenter;

import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.VideoListResult;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.net.response.bean.VideoCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.view.bean.PerfectUserInfoBean;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.course.MeetCourseDetailActivity;
import com.mellano.edu.view.activity.course.MeetCourseDetailBaseActivity;
import com.mellano.edu.view.fragment.MeetDirectoryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the template-one course detail: the course's lectures (course/queryCourseVideoListNew)
 * for its directory, which tab is shown, joining a free course and buying a paid one.
 */
public class MeetDetailPresenter extends MeetDetailBasePresenter {

    private final MeetCourseDetailActivity activity;
    /**
     * Built anew on each course load and null until the first lecture list arrives, which
     * getCurrentTabTag allows for.
     */
    private MeetDirectoryFragment mDirectoryFragment;
    /**
     * True while the detail tab is shown; the activity sets it as tabs change.
     */
    private boolean isDetailTab = true;

    public MeetDetailPresenter(NetManager netManager, DaoSession daoSession, MeetCourseDetailActivity activity) {
        super(netManager, daoSession, activity);
        this.activity = activity;
    }

    /**
     * The course was (re)loaded: its lectures are asked for, then a new directory shows them.
     */
    public void setCourseDetail(CourseBean courseBean) {
        mCourseDetail = courseBean;
        // The directory is created only after the lectures are stored, so it reads a filled
        // chapter list.
        loadVideoList(this, courseBean, () -> {
            mDirectoryFragment = MeetDirectoryFragment.newInstance();
            activity.showDirectory(mDirectoryFragment);
        });
    }

    /**
     * course/queryCourseVideoListNew into the presenter's videoListResult and chapters, then next.
     */
    static void loadVideoList(MeetDetailBasePresenter presenter, CourseBean courseBean, Runnable next) {
        JsonObject params = BasicBean.newInstance(presenter.baseActivity);
        params.addProperty("token", Setting.getInstance().getToken());
        params.addProperty("courseId", courseBean.getId());
        // userId is sent only when the settings hold one; -1 means none, and then the field is
        // left out.
        if (Setting.getInstance().getUserId() != -1) {
            params.addProperty("userId", Setting.getInstance().getUserId());
        }
        NetManager.getApiData("course/queryCourseVideoListNew", params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(presenter.baseActivity, false) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        VideoListResult<VideoCourseBean> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<VideoListResult<VideoCourseBean>>() {
                                });
                        // A missing data array becomes an empty list, so code that walks the
                        // chapters later needs no null check.
                        if (result.getData() == null) {
                            result.setData(new ArrayList<>());
                        }
                        // Stored on the presenter passed in, so the same code fills either
                        // template's presenter.
                        presenter.videoListResult = result;
                        presenter.video = result.getData();
                        // next runs only on success; a failed request leaves the old list in place
                        // and builds no new tabs or directory.
                        next.run();
                    }
                });
    }

    public MeetDirectoryFragment getmDirectoryFragment() {
        return mDirectoryFragment;
    }

    public void setDetailTab(boolean detailTab) {
        isDetailTab = detailTab;
    }

    /**
     * The tab shown, as its name's string resource: the detail, or the directory's video, live
     * or face tab.
     */
    public int getCurrentTabTag() {
        // The detail tag is returned while the detail tab is shown or before any directory exists;
        // after that the directory decides which of its tabs is current.
        if (isDetailTab || mDirectoryFragment == null) {
            return R.string.meet_tab_detail;
        }
        return mDirectoryFragment.getCurrentTabTag();
    }

    /**
     * 购买: a free course is joined, a paid one goes to the pay page, each after the profile check,
     * whose dialog says what the course's protocol asks (user/validatePerfectUserInfoByProtocol).
     */
    public void buy() {
        buy(this, mCourseDetail);
    }

    static void buy(MeetDetailBasePresenter presenter, CourseBean courseBean) {
        // Nothing happens before a course has been loaded.
        if (courseBean == null) {
            return;
        }
        JsonObject params = BasicBean.newInstance(presenter.baseActivity);
        params.addProperty("token", Setting.getInstance().getToken());
        params.addProperty("userId", Setting.getInstance().getUserId());
        params.addProperty("protocolId", courseBean.getProtocolId());
        NetManager.getApiData("user/validatePerfectUserInfoByProtocol", params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(presenter.baseActivity) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        PerfectUserInfoBean result = JsonUtil.json2Bean(response.body(), PerfectUserInfoBean.class);
                        // When the answer holds no data, the profile text passed on is empty.
                        String perfectInfo = result.getData() == null ? "" : result.getData().getPerfectInfo();
                        // The first argument is 0 for a free course (current VIP price 0 or below)
                        // and 1 for a paid one; a price of 0 joins, while 99 goes to pay.
                        presenter.detectionPerfect(courseBean.getcurrentVipPrice() <= 0 ? 0 : 1, "2", "2", courseBean.getId() + "",
                                courseBean.getProtocolId() + "", null, courseBean, perfectInfo);
                    }
                });
    }

    /**
     * 加入学习: the free course becomes the user's; the detail is loaded again.
     */
    @Override
    public void buyZero(int comId) {
        buyZero(this, comId);
    }

    static void buyZero(MeetDetailBasePresenter presenter, int comId) {
        MeetCourseDetailBaseActivity activity = presenter.baseActivity;
        JsonObject params = BasicBean.newInstance(activity);
        params.addProperty("token", Setting.getInstance().getToken());
        params.addProperty("userId", Setting.getInstance().getUserId());
        params.addProperty("comId", comId);
        // The course id here comes from the activity, not from the loaded course bean.
        params.addProperty("courseId", activity.getClassTypeId());
        NetManager.getApiData(UrlList.PAYORDER_MAKEORDERZERO, params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult result = JsonUtil.json2Bean(response.body(), YunduoApiResult.class);
                        // Flag 0 means joined; any other flag shows the server's message and
                        // leaves the page as it is.
                        activity.noticeError(result.getFlag() == 0 ? activity.getString(R.string.join_success) : result.getMsg());
                        if (result.getFlag() == 0) {
                            // The refresh flag is set before the activity is asked to reload.
                            activity.setRefreshData(true);
                            activity.refreshData();
                        }
                    }
                });
    }

    /**
     * Where the lecture was left, in seconds.
     */
    @Override
    public int getSeekToPosition(long lessonId) {
        return getSeekToPosition(video, lessonId);
    }

    public static int getSeekToPosition(List<VideoCourseBean> chapters, long lessonId) {
        // The first match wins, with chapters searched in order and lectures in order within each.
        // lessonId 42 found in the second chapter with lastStudy 310 returns 310.
        for (VideoCourseBean chapter : chapters) {
            // Chapters without lectures are skipped.
            if (chapter.getLectures() == null) {
                continue;
            }
            for (YunduoLecture lecture : chapter.getLectures()) {
                if (lecture.getId() == lessonId) {
                    return lecture.getLastStudy();
                }
            }
        }
        // Returns 0, playing from the start, when no lecture has that id.
        return 0;
    }

    /**
     * After the protocol check: play the lecture (type 0) or enter the live lesson.
     */
    @Override
    public void toNextStep(int type, VideoCourseBean videoCourseBean, YunduoLecture lecture, LiveFace liveFace) {
        // Any type other than 0 or 1 does nothing.
        if (type == 0) {
            baseActivity.prePlay(videoCourseBean, lecture);
        } else if (type == 1) {
            baseActivity.checkLivePermission(liveFace);
        }
    }
}
