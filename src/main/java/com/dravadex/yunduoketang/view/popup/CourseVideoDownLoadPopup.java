/*
 * Shows a full-screen list of a course's lesson videos with each row's download state, and lets
 * the user start, pause or batch-download videos, or play a finished one. A download tap goes
 * through a network check and a one-time cellular warning dialog. It then goes through a server
 * validity check that stores one permission row per lesson before the videos are handed to
 * YunduoDownloadService. Tapping a completed video instead validates it, fetches marquee data and
 * opens a Polyv or CC player. Download progress arrives over EventBus, and vMap links each lesson
 * id to its row so only that row is rebound; the popup registers for events when built or shown
 * and unregisters on dismiss.
 */
package com.dravadex.yunduoketang.view.popup;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easefun.polyvsdk.bean.PolyvDownloadInfo;
import com.easefun.polyvsdk.database.PolyvDownloadSQLiteHelper;
import com.easefun.polyvsdk.enums.BlvsPlayMode;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mellano.edu.view.activity.newCache.CacheManageActivity2;
import com.mellano.edu.view.activity.cc.DownloadInfo;
import com.mellano.edu.view.activity.cc.SpeedIjkMediaPlayActivity;
import com.mellano.edu.view.activity.cc.downloadutil.DownloadController;
import com.mellano.edu.view.activity.cc.downloadutil.DownloaderWrapper;
import com.mellano.edu.view.activity.course.MeetCourseDetailBaseActivity;
import com.mellano.edu.view.activity.video.PolyvPlayerActivity;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.NetworkUtils;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.database.bean.DownLoadVideoPermission;
import com.dravadex.yunduoketang.database.bean.MarqueeBean;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.service.YunduoDownloadService;
import com.dravadex.yunduoketang.service.YunduoSubimtStudyProgresdService;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.FileUtils;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.util.TextViewUtils;
import com.dravadex.yunduoketang.view.bean.ValidateCourseValidityBean;
import com.dravadex.yunduoketang.view.dialog.ExamDialog;
import com.dravadex.yunduoketang.view.event.BaseEvent;
import com.dravadex.yunduoketang.view.event.DownloadStateEvent;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;
import com.dravadex.yunduoketang.view.typeEnum.VideoStorageTypeEnum;
import com.dravadex.yunduoketang.view.widget.DownProgressView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * 已弃用
 */
@Deprecated
public class CourseVideoDownLoadPopup extends BasePopupWindow {
    /**
     * Host activity; supplies the course id, network manager, presenter and its own DaoSession,
     * which downLoadPermission uses when saving permission rows.
     */
    MeetCourseDetailBaseActivity mContext;
    /**
     * Session passed in by the caller; used for the cached count, record lookups, permission rows
     * in toNextPlayPage and the marquee table.
     */
    DaoSession mDaoSession;
    public static final int COUNTDOWN_TIME = 60;
    TextView tv_cache_hint;
    EventBus eventBus;
    DownLoadAdapter adapter;
    RecyclerView swipe_target;
    /**
     * True while the list is dragged or settling; onEventDownloadStateEvent then drops in-progress
     * updates so rows are not rebound during a scroll.
     */
    boolean isScrolling = false;
    /**
     * Lesson id mapped to the layout position at which its row was last bound, filled by
     * DownLoadAdapter.convert; a lesson whose row was never bound has no entry.
     */
    Map<Long, Integer> vMap = new HashMap<>();
    private PolyvDownloadSQLiteHelper downloadSQLiteHelper;
    /**
     * Rows shown by the adapter and the list sent by downLoadAll; the adapter is built on this
     * same list.
     */
    List<DownLoadVideo> vcbList;
    /**
     * Last marquee data fetched; it is kept across plays, so a later fetch that returns nothing
     * reuses the earlier value.
     */
    private MarqueeBean marqueeBean;
    /**
     * JSON form of marqueeBean passed to the player; it is overwritten only when marqueeBean is
     * set.
     */
    private String jsonBean;

    /**
     * Fields are assigned before initView because initView reads mContext, mDaoSession and
     * vcbList.
     */
    public CourseVideoDownLoadPopup(DaoSession mDaoSession,MeetCourseDetailBaseActivity context, List<DownLoadVideo> data) {
        super(context);
        this.mDaoSession = mDaoSession;
        this.mContext = context;
        this.vcbList = data;
        initView();
    }

    /**
     * A later bind of the same lesson overwrites its position, so the map holds the row it was
     * bound to most recently.
     */
    private void addPostion(Long value, int i) {
        vMap.put(value, i);
    }

    /**
     * Returns -1 when no position is stored, which the event handler treats as a row with nothing
     * to refresh.
     */
    private int getPostion(Long value) {
        Integer getValue = vMap.get(value);
        return CheckUtil.isEmpty(getValue) ? -1 : getValue;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBaseEvent(BaseEvent baseEvent) {
        // Flag 1000 only refreshes the cached-count and free-space hint; other flags are ignored
        // here.
        if (baseEvent.getFlag() == 1000) {
            initDownloadHintView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDownloadStateEvent(DownloadStateEvent downloadProgressEvent) {
        // While scrolling, only in-progress updates are dropped; state changes still rebind the
        // row. For example, DOWNLOGING during a drag returns early, while COMPLETED during a drag
        // still reaches notifyItemChanged.
        if (isScrolling && downloadProgressEvent.getState() == DownloadState.DOWNLOGING) {
            return;
        }
        // Row found through vMap; it is negative when the lesson's row has not been bound yet.
        int Pos = getPostion(downloadProgressEvent.getLessonid());
        if (Pos >= 0) {
            adapter.notifyItemChanged(Pos);
        }
    }

    private void initDownloadHintView() {
        // The count of videos stored for this user and course is drawn in blue, followed by the
        // free storage space. It reads as "已缓存:" plus the count, then "/剩余空间:" plus the formatted
        // size.
        long count = SqlUtil.getDownLoadVideoNum(mDaoSession, Setting.getInstance().getUserId(), mContext.getClassTypeId());
        String size = FileUtils.getFileSizeBySize(DeviceInfoManager.getInstance(mContext).getSDAvailableSize());
        SimplifySpanBuild spanBuild = new SimplifySpanBuild();
        spanBuild.append(new SpecialTextUnit("已缓存:"))
                .append(new SpecialTextUnit("" + count).setTextColor(CommonUtil.getColor(R.color.blue)))
                .append("/剩余空间:" + size);
        tv_cache_hint.setText(spanBuild.build());
    }

    /**
     * Wires the buttons, list, click and scroll listeners, then fills the hint once. It registers
     * with EventBus here so events arrive from construction on; showPopupWindow registers again
     * only after a dismiss.
     */
    private void initView() {
        setPopupWindowFullScreen(true);
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(mContext);
        // The view with id confirm_dialog_cancel starts downloading every listed video; it does
        // not close the popup.
        View cancel = findViewById(R.id.confirm_dialog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadAll();
            }
        });
        // Opens the cache management screen for this course, then closes the popup.
        findViewById(R.id.confirm_dialog_configm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CacheManageActivity2.class);//管理界面
                intent.putExtra("COURSE_ID", mContext.getClassTypeId());
                mContext.startActivity(intent);
                dismiss();
            }
        });
        findViewById(R.id.li_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_cache_hint = findViewById(R.id.tv_cache_hint);
        swipe_target = findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(mContext));
        swipe_target.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new DownLoadAdapter(R.layout.item_video_download_popup, vcbList);
        swipe_target.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The stored record decides what happens, not the adapter item: only a COMPLETED
                // record plays. Anything else (no record, or any other state) goes to
                // start-or-pause.
                DownLoadVideo dv = (DownLoadVideo) adapter.getItem(position);
                //从数据库中获取DownLoadVideo
                DownLoadVideo mDv = SqlUtil.getDownLoadVideoByVid(mContext, mDaoSession, dv.getLessonId(), dv.getVid(), Setting.getInstance().getUserId());
                if (CheckUtil.isNotEmpty(mDv) && DownloadState.getTypeEnumByName(mDv.getState()) == DownloadState.COMPLETED) {//判断是否已经下载的,如果已经下载则直接跳转播放页面
                    toNextPlayPage(mDv);
                } else {//开始或暂停下载
                    tostartOrPauseDownload(dv);
                }
            }
        });
        swipe_target.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // DRAGGING falls through to SETTLING, so both set the flag; only IDLE clears it.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:  //用户正在拖动View.
                    case RecyclerView.SCROLL_STATE_SETTLING:  //动画惯性阶段.
                        isScrolling = true;
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE://当前屏幕没有滚动
                        isScrolling = false;
                        break;
                }

            }
        });
        initDownloadHintView();

    }

    /**
     * Wraps the single video in a list so it shares downLoadPermission with the batch path,
     * including the server check.
     */
    private void tostartOrPauseDownload(DownLoadVideo dv) {
        if (!NetworkUtils.isConnected(mContext)) {
            YDToastUtil.showToast(mContext, R.string.network_unactive);
            return;
        }
        List<DownLoadVideo> dvs = new ArrayList<>();
        dvs.add(dv);
        // downloadHint is set before the dialog shows, so the cellular warning appears only while
        // the flag is false. Cancelling still marks it as shown, so the next tap downloads without
        // asking.
        if (NetworkUtils.isGSM(mContext) && !YunApplation.downloadHint) {
            YunApplation.downloadHint = true;
            new ExamDialog(mContext)
                    .setGreenTitle(mContext.getResources().getString(R.string.download_hint_title))
                    .setContent(mContext.getResources().getString(R.string.download_hint_content))
                    .setLeft("取消").setLeftClick(new ExamDialog.LeftClick() {
                @Override
                public void clickLeft(ExamDialog dialog) {
                    dialog.dismiss();
                }
            }).setRight("确定").setRightClick(new ExamDialog.RightClick() {
                @Override
                public void clickRight(final ExamDialog dialog) {
                    dialog.dismiss();
                    downLoadPermission(dvs);
                }
            }).show();
        } else {
            downLoadPermission(dvs);
        }
    }

    /**
     * Same network and cellular checks as tostartOrPauseDownload, but applied to the whole vcbList
     * at once.
     */
    private void downLoadAll() {
        if (!NetworkUtils.isConnected(mContext)) {
            YDToastUtil.showToast(mContext, R.string.network_unactive);
            return;
        }
        if (NetworkUtils.isGSM(mContext) && !YunApplation.downloadHint) {
            YunApplation.downloadHint = true;
            new ExamDialog(mContext)
                    .setGreenTitle(mContext.getResources().getString(R.string.download_hint_title))
                    .setContent(mContext.getResources().getString(R.string.download_hint_content))
                    .setLeft("取消").setLeftClick(new ExamDialog.LeftClick() {
                @Override
                public void clickLeft(ExamDialog dialog) {
                    dialog.dismiss();
                }
            }).setRight("确定").setRightClick(new ExamDialog.RightClick() {
                @Override
                public void clickRight(final ExamDialog dialog) {
                    dialog.dismiss();
                    downLoadPermission(vcbList);
                }
            }).show();
        } else {
            downLoadPermission(vcbList);
        }
    }

    /**
     * Validates all given lessons in one request, stores each returned lesson's remaining count
     * and the course status locally, then starts the downloads. An empty list sends nothing.
     */
    private void downLoadPermission(List<DownLoadVideo> dvs) {
        if (CheckUtil.isEmpty(dvs)) {
            return;
        }
        JsonArray Lesssons = new JsonArray();
        for (int i = 0, size = dvs.size(); i < size; i++) {
            Lesssons.add(dvs.get(i).getLessonId());
        }
        // The request body carries the token, course id, user id and the array of lesson ids built
        // above.
        JsonObject jsonObject = BasicBean.newInstance(mContext);
        jsonObject.addProperty("token", Setting.getInstance().getToken());
        jsonObject.addProperty("courseId", mContext.getClassTypeId());
        jsonObject.addProperty("userId", Setting.getInstance().getUserId());
        jsonObject.add("lessonIds", Lesssons);
        mContext.getMNetManager().postApiDataNoCache("course/validateCourseValidity", jsonObject)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(mContext, true) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<ValidateCourseValidityBean> apiResult = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult<ValidateCourseValidityBean>>() {
                        });
                        // Flag 0 means success, and downloads start even when data is empty. Any
                        // other flag shows the server message and downloads nothing.
                        if (apiResult.getFlag() == 0) {
                            if (CheckUtil.isNotEmpty(apiResult.getData())) {
                                ValidateCourseValidityBean validateCourseValidityBean = apiResult.getData();
                                for (ValidateCourseValidityBean.LessonsBean cb : validateCourseValidityBean.getLessons()) {
                                    // Upsert: an existing row for this user, course and lesson is
                                    // reused; otherwise a new row is keyed by those three values
                                    // before the counts are set.
                                    DownLoadVideoPermission mDownLoadVideoPermission = SqlUtil.getDownLoadVideoPermissionByFilter(mContext.getMDaoSession(), Setting.getInstance().getUserId(), mContext.getClassTypeId(), cb.getLessonId());
                                    if (CheckUtil.isEmpty(mDownLoadVideoPermission)) {
                                        mDownLoadVideoPermission = new DownLoadVideoPermission();
                                        mDownLoadVideoPermission.setCourseId(mContext.getClassTypeId());
                                        mDownLoadVideoPermission.setUserId(Setting.getInstance().getUserId());
                                        mDownLoadVideoPermission.setLessonId(cb.getLessonId());
                                    }
                                    mDownLoadVideoPermission.setResidueDegree(cb.getResidueDegree());
                                    mDownLoadVideoPermission.setCourseStatus(validateCourseValidityBean.getCourseStatus());
                                    // insertOrReplace writes the row whether it was loaded or
                                    // newly created.
                                    mContext.getMDaoSession().insertOrReplace(mDownLoadVideoPermission);
                                }
                            }
                            toDownload(dvs);
                        } else {
                            YDToastUtil.showStringToast(mContext, apiResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });

    }

    //开始任务，可多选
    private void toDownload(List<DownLoadVideo> downLoadVideoList) {
        if (CheckUtil.isEmpty(downLoadVideoList)) {
            return;
        }
        //判断是否是单任务
        if (downLoadVideoList.size() == 1) {
            DownLoadVideo downLoadVideo = downLoadVideoList.get(0);
            YunduoDownloadService.getInstance().startOrPauseDownload(downLoadVideo);
        } else {
            YunduoDownloadService.getInstance().addDownLoadVideoList(downLoadVideoList);
        }
    }

    /**
     * Validates only this lesson, saves its permission row and passes it to getHttpMarqueeData,
     * which opens the player once the marquee request ends.
     */
    public void toNextPlayPage(DownLoadVideo dVideo) {
        if (CheckUtil.isEmpty(dVideo)) return;
        JsonArray Lesssons = new JsonArray();
        Lesssons.add(dVideo.getLessonId());
        JsonObject jsonObject = BasicBean.newInstance(mContext);
        jsonObject.addProperty("token", Setting.getInstance().getToken());
        jsonObject.addProperty("courseId", mContext.getClassTypeId());
        jsonObject.addProperty("userId", Setting.getInstance().getUserId());
        jsonObject.add("lessonIds", Lesssons);
        mContext.getMNetManager().postApiDataNoCache("course/validateCourseValidity", jsonObject)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(mContext, true) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<ValidateCourseValidityBean> apiResult = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult<ValidateCourseValidityBean>>() {
                        });
                        if (apiResult.getFlag() == 0) {
                            if (CheckUtil.isNotEmpty(apiResult.getData())) {
                                ValidateCourseValidityBean validateCourseValidityBean = apiResult.getData();
                                // 只处理第一节课
                                for (ValidateCourseValidityBean.LessonsBean cb : validateCourseValidityBean.getLessons()) {
                                    DownLoadVideoPermission downLoadVideoPermission = SqlUtil.getDownLoadVideoPermissionByFilter(mDaoSession, Setting.getInstance().getUserId(), mContext.getClassTypeId(), cb.getLessonId());
                                    if (CheckUtil.isEmpty(downLoadVideoPermission)) {
                                        downLoadVideoPermission = new DownLoadVideoPermission();
                                        downLoadVideoPermission.setCourseId(mContext.getClassTypeId());
                                        downLoadVideoPermission.setUserId(Setting.getInstance().getUserId());
                                        downLoadVideoPermission.setLessonId(cb.getLessonId());
                                    }
                                    downLoadVideoPermission.setResidueDegree(cb.getResidueDegree());
                                    downLoadVideoPermission.setCourseStatus(validateCourseValidityBean.getCourseStatus());
                                    mDaoSession.insertOrReplace(downLoadVideoPermission);
                                    getHttpMarqueeData(downLoadVideoPermission, dVideo);
                                    break;
                                }
                            }
                        } else {
                            YDToastUtil.showStringToast(mContext, apiResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a request error the locally stored permission row is used instead,
                        // even if none exists; toPlayPage then applies its own check.
                        DownLoadVideoPermission downLoadVideoPermission;
                        downLoadVideoPermission = SqlUtil.getDownLoadVideoPermissionByFilter(mDaoSession, Setting.getInstance().getUserId(), mContext.getClassTypeId(), dVideo.getLessonId());
                        getHttpMarqueeData(downLoadVideoPermission, dVideo);
                    }
                });
    }

    /**
     * 请求网络获取跑马灯实体类
     */
    public void getHttpMarqueeData(DownLoadVideoPermission downLoadVideoPermission, DownLoadVideo dv) {
        // userId is added only when it is greater than 0; the token is always sent.
        JsonObject jsonObject = BasicBean.newInstance(mContext);
        jsonObject.addProperty("token", Setting.getInstance().getToken());
        if (Setting.getInstance().getUserId() > 0) {
            jsonObject.addProperty("userId", Setting.getInstance().getUserId());
        }
        mContext.getMNetManager().getApiData("company/marquee", jsonObject)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<MarqueeBean> apiResult = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult<MarqueeBean>>() {
                        });
                        // Every answer, and a network error, goes on to the player.
                        if (apiResult != null && apiResult.getFlag() == 0) {
                            if (apiResult.getData() != null) {
                                marqueeBean = apiResult.getData();
                                // deleteAll before insert leaves a single stored marquee row, the
                                // latest one.
                                mDaoSession.getMarqueeBeanDao().deleteAll();
                                mDaoSession.getMarqueeBeanDao().insert(marqueeBean);
                                toPlayPage(downLoadVideoPermission, dv);
                            } else {
                                toPlayPage(downLoadVideoPermission, dv);
                            }
                        } else {
                            toPlayPage(downLoadVideoPermission, dv);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        toPlayPage(downLoadVideoPermission, dv);
                    }
                });
    }

    /**
     * Checks the permission and starts the study-progress service. It then gathers the resume
     * position, play id, marquee JSON and study percentages, opens the player matching the video's
     * storage type and closes the popup.
     */
    private void toPlayPage(DownLoadVideoPermission downLoadVideoPermission, DownLoadVideo dv) {
        if (CheckUtil.isEmpty(dv)) return;
        // A result of 1 or 2 stops with a toast (course expired, or views used up) and the popup
        // stays open; any other value goes on to play.
        int isValidity = CommonUtil.toCheackVideoPermission(downLoadVideoPermission);
        if (isValidity == 1) {
            YDToastUtil.showStringToast(mContext, "课程已过期");
            return;
        }
        if (isValidity == 2) {
            YDToastUtil.showStringToast(mContext, "视频观看次数已用完");
            return;
        }
        // The study-progress service is started before every play that passes the permission
        // check.
        YunduoSubimtStudyProgresdService.startSubimtStudyService(mContext);
        int seekToPosition = 0;
        // If the presenter throws, playback starts from position 0.
        try {
            seekToPosition = mContext.getPresenter().getSeekToPosition(dv.getLessonId());
        } catch (Exception e) {

        }
        // This value is sent as KEY_palyUUID to tag this play session.
        long currentTimeMillis = CommonUtil.toCreatePlayUUID();
        if (marqueeBean != null) {
            jsonBean = JsonUtil.bean2Json(marqueeBean);
        }
        VideoStorageTypeEnum videoStorageTypeEnum = VideoStorageTypeEnum.getTypeEnumByName(dv.getStorageType());
        // Nothing saved yet plays (see toCheackVideoPermission), with no study percentages.
        if (downLoadVideoPermission == null) {
            downLoadVideoPermission = new DownLoadVideoPermission();
        }
        double studyCountPercent = downLoadVideoPermission.getStudyCountPercentDouble();
        double studyFinishPercent = downLoadVideoPermission.getStudyFinishPercentDouble();
        // Only BLVS and CC open a player; for any other storage type, the popup just dismisses
        // below.
        switch (videoStorageTypeEnum) {
            case VIDEO_STORAGE_TYPE_BLVS:
                // Opens the Polyv player in landscape with the stored bitrate, which intValue
                // unboxes.
                Intent intent = PolyvPlayerActivity.newIntent(mContext, BlvsPlayMode.landScape, dv.getVid(), dv.getBitrate().intValue(), true, true, dv.getVideoName());
                //播放详情界面参数
                intent.putExtra("classTypeId", dv.getCourseId());
                intent.putExtra("lectureId", dv.getLessonId());
                intent.putExtra("KEY_seekToPosition", seekToPosition);
                intent.putExtra("KEY_palyUUID", currentTimeMillis);
                intent.putExtra("KEY_STUDYCOUNTPERCENT", studyCountPercent);
                intent.putExtra("KEY_STUDYFINISHPERCENT", studyFinishPercent);
                // The marquee extra is added only when JSON exists, so the player gets no
                // marqueeBean key if none was ever fetched.
                if (!TextUtils.isEmpty(jsonBean)) {
                    intent.putExtra("marqueeBean", jsonBean);
                }
                mContext.startActivity(intent);
                break;
            case VIDEO_STORAGE_TYPE_CC:
                //cc本地播放
                Intent ccIntent = new Intent(mContext, SpeedIjkMediaPlayActivity.class);
                ccIntent.putExtra("videoId", dv.getVid());
                ccIntent.putExtra("isLocalPlay", true);
                ccIntent.putExtra("title", dv.getVideoName());
                ccIntent.putExtra("isLocalPlay", true);
                //播放详情界面参数
                ccIntent.putExtra("classTypeId", dv.getCourseId());
                ccIntent.putExtra("lectureId", dv.getLessonId());
                ccIntent.putExtra("KEY_seekToPosition", seekToPosition);
                ccIntent.putExtra("KEY_palyUUID", currentTimeMillis);
                if (!TextUtils.isEmpty(jsonBean)) {
                    ccIntent.putExtra("marqueeBean", jsonBean);
                }
                ccIntent.putExtra("KEY_STUDYCOUNTPERCENT", studyCountPercent);
                ccIntent.putExtra("KEY_STUDYFINISHPERCENT", studyFinishPercent);
                mContext.startActivity(ccIntent);
                break;
        }
        // Runs after either player starts, and also when no case matched.
        dismiss();
    }

    @Override
    public View onCreateContentView() {
        // Supplies the layout whose ids initView looks up.
        return createPopupById(R.layout.popup_video_download);
    }

    /**
     * Binds each DownLoadVideo to a title and a DownProgressView, taking progress from the
     * download engine that matches its storage type.
     */
    private class DownLoadAdapter extends BaseQuickAdapter<DownLoadVideo, BaseViewHolder> {
        public DownLoadAdapter(int layoutResId, List<DownLoadVideo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DownLoadVideo item) {
            // Recording the layout position here is what lets download events refresh just this
            // row.
            addPostion(item.getLessonId(), helper.getLayoutPosition());
            TextView itemTextView = helper.getView(R.id.tv_title);
            DownProgressView downProgressView = helper.getView(R.id.downprogressview);
            TextViewUtils.setText(itemTextView, item.getVideoName());
            VideoStorageTypeEnum videoStorageTypeEnum = VideoStorageTypeEnum.getTypeEnumByName(item.getStorageType());
            // Other storage types leave the progress view unchanged.
            switch (videoStorageTypeEnum) {
                case VIDEO_STORAGE_TYPE_CC:
                    initItemCCView(item.getLessonId(), item.getVid(), downProgressView);
                    break;
                case VIDEO_STORAGE_TYPE_BLVS://保利威
                    initItemBlvsView(item.getLessonId(), item.getVid(), downProgressView);
                    break;
            }

        }
    }


    /**
     * Reads live progress from DownloadController by vid and the state from the service's map by
     * lesson id (passed as classId). If the service has no record, the row shows NORMAL at 0.
     */
    private void initItemCCView(long classId, String vid, DownProgressView view) {
        DownloaderWrapper downloaderWrapper = DownloadController.getDownloaderWrapperByVid(vid);
        DownLoadVideo downLoadVideo = YunduoDownloadService.getInstance().getDownLoadVideoFromMap(classId);
        DownloadInfo downloadInfo = null;
        if (CheckUtil.isNotEmpty(downloaderWrapper)) {
            downloadInfo = downloaderWrapper.getDownloadInfo();
        }
        if (CheckUtil.isNotEmpty(downLoadVideo)) {
            DownloadState state = DownloadState.getTypeEnumByName(downLoadVideo.getState());
            if (CheckUtil.isNotEmpty(downloadInfo)) {
                //设置进度
                long startProgress = downloadInfo.getStart();
                long endProgress = downloadInfo.getEnd();
                // Clamping start to end caps the arc at 360. For example, start 50 and end 200
                // give 360*50/200 = 90 degrees, while start 250 and end 200 give 360.
                if (startProgress > endProgress) {
                    startProgress = endProgress;
                }
                double arc = 360d * startProgress / endProgress;
                view.initStateWtihProgress(state, arc);

            } else {
                view.changeState(state);
            }
        } else {
            view.initStateWtihProgress(DownloadState.NORMAL, 0d);
        }


    }

    /**
     * Works like initItemCCView, but progress comes from the Polyv download database, looked up by
     * vid.
     */
    private void initItemBlvsView(long lessonId, String vid, DownProgressView view) {
        PolyvDownloadInfo polyvDownloadInfo = downloadSQLiteHelper.getDownloadFileByVid(vid);
        DownLoadVideo downLoadVideo = YunduoDownloadService.getInstance().getDownLoadVideoFromMap(lessonId);
        if (CheckUtil.isNotEmpty(downLoadVideo)) {
            DownloadState state = DownloadState.getTypeEnumByName(downLoadVideo.getState());
            if (CheckUtil.isNotEmpty(polyvDownloadInfo)) {
                long n = polyvDownloadInfo.getPercent();//已下载长度
                long m = polyvDownloadInfo.getTotal();//总长度
                long size = polyvDownloadInfo.getFilesize();
                // The downloaded amount over the total becomes a whole-number percent, or 0 when
                // the total is 0; it is then scaled to the file size and turned into an angle. For
                // example, 300 of 1000 gives 30; a file size of 2000 gives size 600 and an arc of
                // 360*600/2000 = 108.
                n = m == 0 ? 0 : (int) (n * 100 / m);
                size = (size) * n / 100;
                Log.d("----percent---", size + ";" + polyvDownloadInfo.getFilesize());
                double arc = 360d * size / polyvDownloadInfo.getFilesize();
                view.initStateWtihProgress(state, arc);
            } else {
                view.changeState(state);
            }
        } else {
            view.initStateWtihProgress(DownloadState.NORMAL, 0d);
        }


    }

    @Override
    public void showPopupWindow() {
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        initDownloadHintView();
        adapter.notifyDataSetChanged();
        if (!isShowing()) {
            super.showPopupWindow();
        }
    }

    /**
     * A dismissed popup takes no more events; showing it again registers it again.
     */
    @Override
    public void dismiss() {
        eventBus.unregister(this);
        super.dismiss();
    }
}
