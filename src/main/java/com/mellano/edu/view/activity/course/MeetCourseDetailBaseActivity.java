package com.mellano.edu.view.activity.course;

import android.os.Bundle;
import android.view.View;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.config.BaseCommon;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.data.CourseVideoManager;
import com.dravadex.yunduoketang.data.CourseVideoPlayManager;
import com.dravadex.yunduoketang.data.live.CourseLiveManager;
import com.dravadex.yunduoketang.database.bean.SysConfigService;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.CheckLivePermissionBean;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.net.response.bean.MeetSetBean;
import com.dravadex.yunduoketang.net.response.bean.VideoCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DateUtil;
import com.dravadex.yunduoketang.view.bean.ContactUsBean;
import com.dravadex.yunduoketang.view.bean.CourseLiveFaceHintBean;
import com.dravadex.yunduoketang.view.bean.StudyStatus;
import com.dravadex.yunduoketang.view.dialog.MeetDetailVideoSettingDialog;
import com.dravadex.yunduoketang.view.event.BaseEvent;
import com.dravadex.yunduoketang.view.event.TabChangeEvent;
import com.dravadex.yunduoketang.view.widget.CustomToolbar;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseInRoomActivity;
import com.mellano.edu.view.activity.presenter.MeetDetail2Presenter;
import com.mellano.edu.view.activity.presenter.MeetDetailBasePresenter;
import com.mellano.edu.view.activity.presenter.MeetDetailPresenter;
import com.mellano.edu.view.fragment.MeetVideo2Fragment;

import java.util.List;

import java.text.ParseException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情, the part both templates share: the course (extra COURSE_ID, long) opened alone or from
 * a package (extra COURSE_PKG_ID, int), loaded from course/queryCourseDetail into the header
 * (name, price, whether the user has it), the school's one-to-one and customer-service settings
 * for the bottom bar, and the hooks the lesson lists call. refreshData loads it all again, e.g.
 * after joining a course or cancelling a lesson.
 */
public abstract class MeetCourseDetailBaseActivity extends BaseInRoomActivity {

    protected NetManager mNetManager;
    protected DaoSession mDaoSession;
    protected long classTypeId;
    protected int coursePkgId;
    protected CourseBean mCourseDetail;
    protected MeetSetBean meetSetBean;
    protected ContactUsBean contactUsBean;
    private boolean isRefreshData;
    private CourseVideoPlayManager playManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNetManager = YunApplation.getYunApplation().getMNetManager();
        mDaoSession = YunApplation.getYunApplation().getMDaoSession();
        classTypeId = getIntent().getLongExtra("COURSE_ID", 0);
        coursePkgId = getIntent().getIntExtra("COURSE_PKG_ID", 0);
        setContentView(getLayoutId());
        CustomToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("课程详情");
        toolbar.setLeftBtn(ContextCompat.getDrawable(this, R.mipmap.fanhui));
        toolbar.getMenu().add("更多").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(item -> {
            showSettingDialog();
            return true;
        });
        initView();
        EventBus.getDefault().register(this);
        loadSettings();
        loadCourseDetail();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * The course has (again) been loaded: the template shows its tabs and bottom bar.
     */
    protected abstract void onCourseDetail(CourseBean courseBean);

    /**
     * The lesson list now shown (for cancelling a meet lesson), or null.
     */
    public abstract Fragment getCurrentFragment();

    /**
     * The live or face hint of the tab shown, for the bottom bar; null when there is none.
     */
    protected abstract CourseLiveFaceHintBean getCurrentLiveFace();

    public void setRefreshData(boolean refreshData) {
        isRefreshData = refreshData;
    }

    /**
     * Loads the course again when asked to with setRefreshData(true).
     */
    public void refreshData() {
        if (isRefreshData) {
            isRefreshData = false;
            loadCourseDetail();
        }
    }

    /**
     * 课程详情
     */
    private void loadCourseDetail() {
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("token", Setting.getInstance().getToken());
        params.addProperty("courseId", classTypeId);
        params.addProperty("coursePkgId", coursePkgId);
        if (Setting.getInstance().getUserId() != -1) {
            params.addProperty("userId", Setting.getInstance().getUserId());
        }
        NetManager.getApiData("course/queryCourseDetail", params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this, false) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<CourseBean> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiResult<CourseBean>>() {
                                });
                        if (result.getFlag() != 0 || result.getData() == null) {
                            noticeError(result.getMsg());
                            return;
                        }
                        mCourseDetail = result.getData();
                        showHeader();
                        onCourseDetail(mCourseDetail);
                    }
                });
    }

    private void showHeader() {
        ((TextView) findViewById(R.id.tv_course_name)).setText(mCourseDetail.getName());
        ((TextView) findViewById(R.id.tv_course_price)).setText(mCourseDetail.getcurrentVipPrice() <= 0
                ? getString(R.string.free) : "￥ " + CommonUtil.covertYuanToString(mCourseDetail.getcurrentVipPrice()));
        ((TextView) findViewById(R.id.tv_course_buy_state)).setText(mCourseDetail.getBuyFlag() != null
                && mCourseDetail.getBuyFlag() == 1 ? "已购买" : "未购买");
    }

    /**
     * The school's one-to-one settings and customer service, for the bottom bar.
     */
    private void loadSettings() {
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("token", Setting.getInstance().getToken());
        if (Setting.getInstance().getUserId() != -1) {
            params.addProperty("userId", Setting.getInstance().getUserId());
        }
        mNetManager.getApiDataFirstNet("course/queryMeetConfig", params).subscribe(new BaseSubscriber<Response<String>>() {
            @Override
            protected void onHandleSuccess(Response<String> response) {
                YunduoApiResult<MeetSetBean> result = JsonUtil.json2Bean(response.body(),
                        new TypeToken<YunduoApiResult<MeetSetBean>>() {
                        });
                if (result.getFlag() == 0) {
                    meetSetBean = result.getData();
                    refreshBottomView();
                }
            }
        });
        mNetManager.getApiDataFirstNet("company/contact/config", params).subscribe(new BaseSubscriber<Response<String>>() {
            @Override
            protected void onHandleSuccess(Response<String> response) {
                YunduoApiResult<ContactUsBean> result = JsonUtil.json2Bean(response.body(),
                        new TypeToken<YunduoApiResult<ContactUsBean>>() {
                        });
                if (result.getFlag() == 0) {
                    contactUsBean = result.getData();
                    refreshBottomView();
                }
            }
        });
    }

    /**
     * Draws the bottom bar again from the course, the settings and the live hint.
     */
    public abstract void refreshBottomView();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabChangeEvent event) {
        refreshBottomView();
    }

    /**
     * A course bought on the pay page (COURESE_CHANGED): the course is loaded again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (BaseCommon.COURESE_CHANGED == event.getFlag()) {
            setRefreshData(true);
            refreshData();
        }
    }

    public CourseBean getmCourseDetail() {
        return mCourseDetail;
    }

    public long getClassTypeId() {
        return classTypeId;
    }

    public NetManager getMNetManager() {
        return mNetManager;
    }

    public DaoSession getMDaoSession() {
        return mDaoSession;
    }

    /**
     * The template-one presenter; null in template two.
     */
    public MeetDetailPresenter getPresenter() {
        return null;
    }

    /**
     * The template-two presenter; null in template one.
     */
    public MeetDetail2Presenter getPresenter2() {
        return null;
    }

    /**
     * The live lesson of the hint shown, when it can be entered now.
     */
    public void toLivePage() {
        CourseLiveFaceHintBean hint = getCurrentLiveFace();
        if (hint != null && hint.getLiveFace() != null) {
            onLiveClick(hint.getLiveFace());
        }
    }

    /**
     * 更多: the settings sheet (speed, background, loop and auto play, Q&A, comments, consulting,
     * and download where the video list offers it, after the protocol check).
     */
    public void showSettingDialog() {
        if (mCourseDetail == null) {
            return;
        }
        List<SysConfigService> configs = mDaoSession.getSysConfigServiceDao().loadAll();
        int autoFlag = configs.isEmpty() ? 0 : configs.get(0).getVideoAutoPlay();
        Fragment current = getCurrentFragment();
        boolean download = current instanceof MeetVideo2Fragment && ((MeetVideo2Fragment) current).isShowDownLoadView();
        MeetDetailVideoSettingDialog dialog = new MeetDetailVideoSettingDialog(this, mCourseDetail, classTypeId, autoFlag);
        dialog.setTemplateFlag(download ? 1 : 0);
        dialog.setDownloadVisibilityFlag(download ? 0 : -1);
        dialog.setIsShowComm(1);
        dialog.setDownLoadClick(() -> basePresenter().payOrdercheckHasProtocal(mCourseDetail, 2, null, null, null));
        dialog.show();
    }

    private MeetDetailBasePresenter basePresenter() {
        return getPresenter() != null ? getPresenter() : getPresenter2();
    }

    /**
     * A lecture to play was chosen: it plays (the presenter's toNextStep) once the order's
     * protocol check lets it.
     */
    public void onVideoClick(VideoCourseBean videoCourseBean, YunduoLecture lecture, boolean isClick) {
        basePresenter().payOrdercheckHasProtocal(mCourseDetail, 0, videoCourseBean, lecture, null);
    }

    /**
     * The play checks (permissions, tests, the lecture's permission, the network), then the
     * lecture plays in the player area (a test opens the question bank).
     */
    public void prePlay(VideoCourseBean videoCourseBean, final YunduoLecture lecture) {
        CourseVideoManager videoManager = CourseVideoManager.newInstance(this, mCourseDetail);
        videoManager.setCallback(() -> getPlayManager().toPlayCacheVD(lecture));
        videoManager.prePlay(videoCourseBean, lecture);
    }

    /**
     * The player of this course's lectures, made with the lecture list the presenter loaded.
     */
    public CourseVideoPlayManager getPlayManager() {
        if (playManager == null) {
            playManager = new CourseVideoPlayManager(this, mCourseDetail, basePresenter().getVideoListResult());
            playManager.setCallback(new CourseVideoPlayManager.CourseVideoPlayManagerCallback() {
                @Override
                public void PrepareVideoFragment() {
                    findViewById(R.id.yd_fl_detail_show_view).setVisibility(View.VISIBLE);
                }

                @Override
                public void PrepareResetView() {
                    playManager.prepareRestView();
                    findViewById(R.id.yd_fl_detail_show_view).setVisibility(View.GONE);
                }

                @Override
                public void RefreshAllVideoStatus() {
                    refreshVideoLists(getSupportFragmentManager());
                }

                @Override
                public void isPlayed(boolean isVideo) {
                }
            });
        }
        return playManager;
    }

    private static void refreshVideoLists(FragmentManager fragmentManager) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof MeetVideo2Fragment) {
                ((MeetVideo2Fragment) fragment).refreshVideoStatus();
            }
            if (fragment.isAdded()) {
                refreshVideoLists(fragment.getChildFragmentManager());
            }
        }
    }

    /**
     * A player reports how far the lecture was played (ms): it is stored for the upload service
     * and the lecture's study state shown in the list follows.
     */
    public void flagStudyLength(long position, long duration, YunduoLecture lecture, long playUUId, long actualTime) {
        if (mCourseDetail == null || lecture == null) {
            return;
        }
        basePresenter().submitStudy(mCourseDetail, position, lecture, this, playUUId, actualTime);
        EventBus.getDefault().post(new StudyStatus(lecture.getId(), lecture.getStudyStatus()));
    }

    /**
     * A live lesson to enter was chosen: the course's protocol check, then checkLivePermission.
     */
    public void onLiveClick(LiveFace liveFace) {
        basePresenter().payOrdercheckHasProtocal(mCourseDetail, 1, null, null, liveFace);
    }

    /**
     * Asks course/checkLivePermission whether the user may enter the lesson's live room, or its
     * replay once the lesson is over, and enters it through CourseLiveManager; a refusal shows
     * its reason.
     */
    public void checkLivePermission(LiveFace liveFace) {
        boolean back;
        try {
            back = DateUtil.FORMATOR_HM.parse(liveFace.getLessonDate() + " " + liveFace.getLessonTimeEnd())
                    .before(DateUtil.getNow());
        } catch (ParseException e) {
            back = false;
        }
        if (back && !liveFace.allowWatchPlayback()) {
            noticeError(getString(R.string.no_playback));
            return;
        }
        final boolean isBack = back;
        JsonObject params = BasicBean.newInstance(this);
        params.addProperty("token", Setting.getInstance().getToken());
        params.addProperty("classTypeId", classTypeId);
        params.addProperty("url", liveFace.getLiveroomNo());
        params.addProperty("lessonId", liveFace.getLessonId());
        params.addProperty("status", back ? 2 : 1);
        params.addProperty("userId", Setting.getInstance().getUserId());
        NetManager.getApiData(UrlList.COURSE_CHECKLIVEPERMISSION, params, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<CheckLivePermissionBean> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiResult<CheckLivePermissionBean>>() {
                                });
                        if (result.getFlag() != 0) {
                            noticeError(result.getMsg());
                        } else if (result.getData().getFlag() != 0) {
                            noticeError(result.getData().getReason());
                        } else {
                            CourseLiveManager.newInstance(MeetCourseDetailBaseActivity.this, mDaoSession, (int) classTypeId)
                                    .live(liveFace, isBack, result.getData());
                        }
                    }
                });
    }

    /**
     * Shows the time-sort switch where the lesson list shown offers it (template two).
     */
    public void isShowYunduoSortView() {
    }
}
