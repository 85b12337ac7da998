/*
 * Manages offline replay downloads for lessons across three provider SDKs, choosing one per lesson
 * from its live type. HT uses the PlaybackDownloader singleton, CC uses a lazily created
 * DownLoadManager, and BJY uses a DownloadManager that is reconfigured for each lesson. A static
 * map keyed by lesson id holds the lessons this service tracks. State changes are written to that
 * map, persisted through the DAO session and broadcast on the default EventBus. getInstance
 * creates the singleton and initializes the HT and CC downloaders once. HT lessons in a batch are
 * appended one at a time, and each next append starts only after the previous one reports success.
 */
package com.mellano.edu.view.activity.replayeCache;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;
import com.blankj.utilcode.util.ToastUtils;
import com.bokecc.CCLiveSDKManager;
import com.bokecc.dwlivedemo.download.DownLoadBean;
import com.bokecc.dwlivedemo.download.DownLoadManager;
import com.mellano.edu.view.activity.replayeCache.listener.BJYRepalyDownloadListener;
import com.mellano.edu.view.activity.replayeCache.listener.CCRepalyDownloadListener;
import com.mellano.edu.view.activity.replayeCache.listener.HTDownloadController;
import com.orhanobut.logger.Logger;
import com.talkfun.sdk.offline.PlaybackDownloader;
import com.talkfun.sdk.offline.http.PreDownLoad;
import com.talkfun.sdk.offline.mode.DownloadInfoMode;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.BaseModuleApplication;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.database.bean.LessonsBean;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.view.event.BaseEvent;
import com.dravadex.yunduoketang.view.event.DownloadStateEvent;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;
import com.dravadex.yunduoketang.view.typeEnum.LiveCompanyTypeEnum;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 云朵播放下载给的服务类
 */
public class YunduoReplayDownloadService {

    /**
     * Shared by all instances and guarded by synchronizing on the map itself. reset clears only
     * the instance, so this map survives it. Entries are added by addDownLoadVideoToMap and
     * removed by deleteDownLoadVideo.
     */
    private static Map<Long, LessonsBean> videoMap = new HashMap<>();
    /**
     * Created lazily by getCcDownLoadManagerByName and kept for the life of the process; reset
     * does not clear it.
     */
    private static DownLoadManager downLoadManager;
    /**
     * Index into lessonsBeanList of the next HT lesson to append. downLoadHTVideo advances it
     * before issuing each append.
     */
    private int currentIndex;
    /**
     * Holds only the most recent BJY task-creation subscription.
     */
    private Disposable playbackDisposable;
    private static YunduoReplayDownloadService instance;
    String TAG = getClass().getSimpleName();
    /**
     * The HT batch set by addHTDownLoadVideoList. The success callback in downLoadHTVideo reads it
     * to chain the next lesson, so it must be set before any HT append runs.
     */
    List<LessonsBean> lessonsBeanList;

    /**
     * Returns the shared map itself. Callers that read or change it outside a block synchronized
     * on it bypass the locking used in this class.
     */
    public static Map<Long, LessonsBean> getVideoMap() {
        return videoMap;
    }


    /**
     * Always the default EventBus, so subscribers must register on EventBus.getDefault() to
     * receive these events.
     */
    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    /**
     * Lazy singleton with no locking. The first call also configures the HT and CC downloaders, so
     * code that needs them configured should go through here first.
     */
    public static YunduoReplayDownloadService getInstance() {
        if (CheckUtil.isEmpty(instance)) {
            instance = new YunduoReplayDownloadService();
            initDownloadConfig();
        }
        return instance;
    }


    private static void initDownloadConfig() {
        initHTDown();
        initCCDown();
    }

    /**
     * 重置
     */
    public static void reset() {
        // Clearing the field makes getInstance build a new instance and rerun initDownloadConfig.
        // The static map and the CC manager are kept.
        YunduoReplayDownloadService.instance = null;
        YunduoReplayDownloadService.getInstance();
    }

    public static DaoSession getMDaoSession() {
        return YunApplation.getYunApplation().getMDaoSession();
    }

    /**
     * 重新下载CC
     */
    public static void reDownloadTask(DownLoadBean downLoadBean) {
        // Each CC entry point attaches a CCRepalyDownloadListener only when none is set, so
        // repeated calls keep the existing listener.
        if (getCcDownLoadManagerByName().getDownLoadTaskListener() == null) {
            getCcDownLoadManagerByName().setDownLoadTaskListener(new CCRepalyDownloadListener());
        }
        getCcDownLoadManagerByName().reDownload(downLoadBean);
    }

    /**
     * 暂停CC
     */
    public static void pauseDownloadTask(DownLoadBean downLoadBean) {
        if (getCcDownLoadManagerByName().getDownLoadTaskListener() == null) {
            getCcDownLoadManagerByName().setDownLoadTaskListener(new CCRepalyDownloadListener());
        }
        // Only a task with status 2 is paused; lessonsBean2DownLoadBean maps the DOWNLOGING state
        // to 2. Tasks in any other status are left unchanged.
        if (downLoadBean.getTaskStatus()==2){
            getCcDownLoadManagerByName().pause(downLoadBean);
        }
    }

    /**
     * 修改视频状态
     */
    public static void changeVideoState(long lessonId, String liveType, DownloadState downloadState) {
        synchronized (videoMap) {
            LessonsBean videoMode = videoMap.get(lessonId);
            // A lesson that is not in the map is ignored: nothing is written to the database and
            // no event is posted. For a tracked lesson the event is always posted, but the
            // database is updated only when the state name differs, compared case-insensitively.
            if (CheckUtil.isNotEmpty(videoMode)) {
                if (!videoMode.getState().equalsIgnoreCase(downloadState.getName())) {
                    videoMode.setState(downloadState.getName());
                    SqlUtil.updateReDownLoadVideoState(getMDaoSession(), lessonId, liveType, downloadState.getName());
                }
                videoMap.put(lessonId, videoMode);
                DownloadStateEvent event = new DownloadStateEvent(lessonId, liveType, downloadState);
                getEventBus().post(event);
            }
        }
    }


    /**
     * 刷新视频状态
     */
    public static void refreshVideoState(long lessonId, String liveType, DownloadState downloadState) {
        // Posts the event without touching the map or the database. The BJY error path uses this
        // for lessons that are not tracked.
        DownloadStateEvent event = new DownloadStateEvent(lessonId, liveType, downloadState);
        getEventBus().post(event);
    }


    /**
     * 获取视频状态
     */
    public static DownloadState getVideoState(long lessonId) {
        synchronized (videoMap) {
            LessonsBean videoMode = videoMap.get(lessonId);
            if (CheckUtil.isNotEmpty(videoMode)) {
                // Converts the stored state name back to the enum. Lessons that are not tracked
                // report NORMAL.
                return DownloadState.getTypeEnumByName(videoMode.getState());
            }
            return DownloadState.NORMAL;
        }
    }


    /**
     *
     * 添加到正在下载的数据
     */
    public static void addDownLoadVideoToMap(LessonsBean lessonsBean) {

        synchronized (videoMap) {
            // Replaces any entry with the same lesson id, and insertOrReplace does the same in the
            // database, so adding a lesson twice leaves one record.
            videoMap.put(lessonsBean.getLessonId(), lessonsBean);
            getMDaoSession().getLessonsBeanDao().insertOrReplace(lessonsBean);

        }
    }

    /**
     * 获取正在下载的
     */
    public static LessonsBean getDownLoadVideoFromMap(long lessonId) {
        synchronized (videoMap) {
            return videoMap.get(lessonId);
        }
    }



    /**
     * 是否包含
     */
    private static boolean isContain(long lessonId) {
        synchronized (videoMap) {
            // getDownLoadVideoFromMap locks videoMap again on the same thread. Java monitors are
            // reentrant, so the nested lock does not block.
            return CheckUtil.isNotEmpty(getDownLoadVideoFromMap(lessonId));
        }
    }


    /**
     *
     * 暂停全部下载
     */
    public static void stopAllDownLoadVideo(List<LessonsBean> lessonsBeans) {
        // The provider is read from the first element only. The list must therefore be non-empty
        // and hold lessons of a single provider; an empty list throws from get(0).
        LiveCompanyTypeEnum liveCompanyTypeEnum = LiveCompanyTypeEnum.getTypeEnumByName(lessonsBeans.get(0).getLiveType());
        switch (liveCompanyTypeEnum) {
            case LIVE_COMPANY_TYPE_HT:
                // For HT, every download in the downloader is paused, not only the listed lessons.
                PlaybackDownloader.getInstance().pauseAllDownload();
                break;
            case LIVE_COMPANY_TYPE_CC:
            case LIVE_COMPANY_TYPE_CC_CLOUD_CLASS:
                for (LessonsBean e : lessonsBeans) {

                    // lessonsBean2DownLoadBean returns null when the CC DB controller is absent,
                    // and that null is passed on to pause.
                    getCcDownLoadManagerByName().pause(lessonsBean2DownLoadBean(e));
                }
                break;
            case LIVE_COMPANY_TYPE_BJY:
                BJYPauseAll(lessonsBeans);
                break;
        }


    }

    /**
     *
     * lessonsBean 转换 CC 的DownLoadBean
     */
    public static DownLoadBean lessonsBean2DownLoadBean(LessonsBean lessonsBean) {

        // Looks up an existing CC record by the offline package URL first. A new bean is built
        // only when no record exists, so a known URL keeps its stored status and path. Returns
        // null when getTasksManagerDBController() is empty.
        String downLoadUrl = lessonsBean.getOfflinePackageUrl();
        DownLoadBean downLoadBean = null;
        if (CheckUtil.isNotEmpty(DownLoadManager.getTasksManagerDBController())) {
            downLoadBean = DownLoadManager.getTasksManagerDBController().getDownLoadBeanByUrl(downLoadUrl);
            if (!CheckUtil.isNotEmpty(downLoadBean)) {
                downLoadBean = new DownLoadBean();
                // The task id is the lesson id narrowed to int.
                downLoadBean.setId(lessonsBean.getLessonId().intValue());
                downLoadBean.setLessonId(lessonsBean.getLessonId());
                downLoadBean.setRoomId(lessonsBean.getLiveRoomNo());
                downLoadBean.setUrl(downLoadUrl);

                if (CheckUtil.isNotEmpty(downLoadUrl)) {
                    // The file name is the URL text after the last slash: for ".../a/b/pack.zip"
                    // it is "pack.zip", which is appended to the reCC folder path ending in a
                    // slash. If the URL has no slash, lastIndexOf returns -1 and the whole URL
                    // becomes the name.
                    int replaceIndex = downLoadUrl.lastIndexOf("/");
                    String title = downLoadUrl.substring(replaceIndex + 1);
                    downLoadBean.setPath(getFilePosition(LiveCompanyTypeEnum.LIVE_COMPANY_TYPE_CC)+title);
                }
                // State names map to CC statuses as WAITING 0, NORMAL 1, DOWNLOGING 2, PAUSEING 3,
                // COMPLETED 4 and ERROR 5; any other name maps to 0. These codes line up with
                // parseStatus, where 5 falls through to the failure text.
                if (lessonsBean.getState().equals(DownloadState.WAITING.getName())) {
                    downLoadBean.setTaskStatus(0);
                } else if (lessonsBean.getState().equals(DownloadState.COMPLETED.getName())) {
                    downLoadBean.setTaskStatus(4);
                } else if (lessonsBean.getState().equals(DownloadState.ERROR.getName())) {
                    downLoadBean.setTaskStatus(5);
                } else if (lessonsBean.getState().equals(DownloadState.PAUSEING.getName())) {
                    downLoadBean.setTaskStatus(3);
                } else if (lessonsBean.getState().equals(DownloadState.DOWNLOGING.getName())) {
                    downLoadBean.setTaskStatus(2);
                } else if (lessonsBean.getState().equals(DownloadState.NORMAL.getName())) {
                    downLoadBean.setTaskStatus(1);
                } else {
                    downLoadBean.setTaskStatus(0);
                }
            }

        }
        return downLoadBean;
    }

    /**
     * Lazily creates the single CC manager and calls setDownLoaddingQuerySize(3) once; later calls
     * return the same object. The creation is not synchronized.
     */
    public static DownLoadManager getCcDownLoadManagerByName() {
        if (CheckUtil.isEmpty(downLoadManager)) {
            downLoadManager = new DownLoadManager();
            downLoadManager.setDownLoaddingQuerySize(3);
        }
        return downLoadManager;
    }

    /**
     * 开始下载CC
     */
    public static void startDownloadTask(DownLoadBean downLoadBean) {

        if (getCcDownLoadManagerByName().getDownLoadTaskListener() == null) {
            getCcDownLoadManagerByName().setDownLoadTaskListener(new CCRepalyDownloadListener());
        }
        getCcDownLoadManagerByName().start(downLoadBean);
    }


    /**
     * 获取视频大小
     */
    public static long getVideoSize(LessonsBean lessonsBean) {

        // Returns 0 for an empty lesson, for a provider not listed below, or when no download
        // record exists. HT reports the finished size, while CC and BJY report the total length,
        // so the meaning of the value depends on the provider.
        if (CheckUtil.isEmpty(lessonsBean)) {
            return 0;
        }
        long fileSize = 0;
        LiveCompanyTypeEnum liveCompanyTypeEnum = LiveCompanyTypeEnum.getTypeEnumByName(lessonsBean.getLiveType());
        switch (liveCompanyTypeEnum) {
            case LIVE_COMPANY_TYPE_HT:
                DownloadInfoMode downloadInfoMode = PlaybackDownloader.getInstance().getDownLoadInfo(lessonsBean.getLiveRoomNo());
                if (CheckUtil.isNotEmpty(downloadInfoMode)) {
                    fileSize = downloadInfoMode.finishSize;
                }
                break;

            case LIVE_COMPANY_TYPE_CC_CLOUD_CLASS:
            case LIVE_COMPANY_TYPE_CC:
                if (CheckUtil.isNotEmpty(DownLoadManager.getTasksManagerDBController())) {
                    DownLoadBean downLoadBean = DownLoadManager.getTasksManagerDBController().getDownLoadBeanByUrl(lessonsBean.getOfflinePackageUrl());
                    if (CheckUtil.isNotEmpty(downLoadBean)) {
                        fileSize = downLoadBean.getTotal();
                    }
                }
                break;

            case LIVE_COMPANY_TYPE_BJY:
                // The room number is parsed as a long, so a non-numeric value throws
                // NumberFormatException. The second argument, 0, matches the value passed when
                // downLoadBJYVideo creates tasks.
                DownloadTask downloadTask = getBJYdownloadManager(lessonsBean).getTaskByRoom(Long.parseLong(lessonsBean.getLiveRoomNo()), 0);
                if (CheckUtil.isNotEmpty(downloadTask)) {
                    fileSize = downloadTask.getTotalLength();
                }
                break;
        }
        return fileSize;
    }


    public static DownloadManager getBJYdownloadManager(LessonsBean lessonsBean) {
        // Each call reconfigures the shared DownloadManager: its target folder, its definition
        // preference order from 720P first to 1080P last, the global custom domain taken from this
        // lesson, and a reload of the stored download info. Loops that call it once per lesson
        // repeat all of this work for each one.
        List<VideoDefinition> savedVideoDefinitionList = new ArrayList<>(Arrays.asList(VideoDefinition._720P, VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD, VideoDefinition._1080P));
        DownloadManager downloadManager = DownloadManager.getInstance(YunApplation.context);
        downloadManager.setTargetFolder(getFilePosition(LiveCompanyTypeEnum.LIVE_COMPANY_TYPE_BJY));
        downloadManager.setPreferredDefinitionList(savedVideoDefinitionList);
        // CUSTOM_DOMAIN is static, so the lesson passed most recently sets the domain for all
        // later SDK calls.
        BJYPlayerSDK.CUSTOM_DOMAIN = lessonsBean.getPrivateDomain();
        downloadManager.loadDownloadInfo();
        return downloadManager;
    }

    /**
     * 初始化欢挺的下载
     */
    private static void initHTDown() {
        // HT downloads are stored under the reHt folder, and the downloader's thread size is set
        // to 3.
        PlaybackDownloader playbackDownloader = PlaybackDownloader.getInstance();
        playbackDownloader.init(YunApplation.context);
        String fileRootPath = getFilePosition(LiveCompanyTypeEnum.LIVE_COMPANY_TYPE_HT);
        playbackDownloader.setRootFolder(fileRootPath);
        playbackDownloader.setDownLoadThreadSize(3);
    }

    /**
     *
     * CC的下载初始化
     */
    private static void initCCDown() {
        // Initializes the CC SDK with the application context and creates the CC manager eagerly
        // rather than on first use.
        CCLiveSDKManager.getInstance().init(BaseModuleApplication.getInstance().getApplication());
        getCcDownLoadManagerByName();

    }


    /**
     * Only HT has a per-room observer to remove here. BJY and CC lessons leave this method without
     * any change.
     */
    private static void clearDownloadListener(LessonsBean lessonsBean) {

        if (CheckUtil.isEmpty(lessonsBean)) {
            return;
        }

        LiveCompanyTypeEnum liveCompanyTypeEnum = LiveCompanyTypeEnum.getTypeEnumByName(lessonsBean.getLiveType());
        switch (liveCompanyTypeEnum) {
            case LIVE_COMPANY_TYPE_BJY:
                break;
            case LIVE_COMPANY_TYPE_HT:
                PlaybackDownloader.getInstance().removeObserver(lessonsBean.getLiveRoomNo());
                break;
        }
    }

    /**
     * Pauses the task found for each lesson's room. Lessons that have no task are skipped.
     */
    private static void BJYPauseAll(List<LessonsBean> lessonsBean) {
        if (CheckUtil.isEmpty(lessonsBean)) {
            return;
        }
        for (LessonsBean e : lessonsBean) {
            DownloadTask downloadTask = getBJYdownloadManager(e).getTaskByRoom(Long.parseLong(e.getLiveRoomNo()), 0);
            if (CheckUtil.isNotEmpty(downloadTask)) {
                downloadTask.pause();
            }
        }
    }

    /**
     * Starts the task found for each lesson's room. Lessons that have no task are skipped.
     */
    private static void BJYDownLoadingAll(List<LessonsBean> lessonsBean) {

        if (CheckUtil.isEmpty(lessonsBean)) {
            return;
        }
        for (LessonsBean e : lessonsBean) {
            DownloadTask downloadTask = getBJYdownloadManager(e).getTaskByRoom(Long.parseLong(e.getLiveRoomNo()), 0);
            if (CheckUtil.isNotEmpty(downloadTask)) {
                downloadTask.start();
            }
        }
    }

    public static void BJYDeleteVideo(LessonsBean lessonsBean) {
        // The task list is copied into a CopyOnWriteArrayList before the loop, so deleteTask can
        // change the manager's own list without disturbing the iteration. Every task whose room id
        // equals the lesson's parsed room number is deleted.
        if (CheckUtil.isNotEmpty(getBJYdownloadManager(lessonsBean).getAllTasks())) {
            CopyOnWriteArrayList<DownloadTask> list = new CopyOnWriteArrayList<>(getBJYdownloadManager(lessonsBean).getAllTasks());
            for (DownloadTask e : list) {
                if (e.getVideoDownloadInfo().roomId == Long.parseLong(lessonsBean.getLiveRoomNo())) {
                    getBJYdownloadManager(lessonsBean).deleteTask(e);
                }
            }
        }
    }


    /**
     * Deletes every BJY task, whatever lesson it belongs to, and does not reconfigure the manager
     * first.
     */
    public static void BJYDeleteAll() {
        DownloadManager downloadManager = DownloadManager.getInstance(YunApplation.context);

        if (CheckUtil.isNotEmpty(downloadManager)) {
            if (CheckUtil.isNotEmpty(downloadManager.getAllTasks())) {
                CopyOnWriteArrayList<DownloadTask> list = new CopyOnWriteArrayList<>(downloadManager.getAllTasks());
                for (DownloadTask e : list) {
                    downloadManager.deleteTask(e);
                }
            }
        }
    }

    /**
     *
     * 获取文件地址
     */
    private static String getFilePosition(LiveCompanyTypeEnum lcte) {
        // Appends a provider folder to the device download path and creates the folder if it is
        // missing. The BJY and CC paths end with a slash but the HT path does not, and
        // lessonsBean2DownLoadBean relies on the CC trailing slash when it appends a file name.
        // Any other provider gets the bare download path.
        String path = DeviceInfoManager.getInstance(BaseModuleApplication.getInstance().getApplication()).getDownloadPath();

        switch (lcte) {
            case LIVE_COMPANY_TYPE_BJY:
                path += "/reBjy/";
                break;
            case LIVE_COMPANY_TYPE_HT:
                path += "/reHt";
                break;
            case LIVE_COMPANY_TYPE_CC_CLOUD_CLASS:
            case LIVE_COMPANY_TYPE_CC:
                path += "/reCC/";
                break;
        }

        File file = new File(path);
        if (!file.exists())
            file.mkdirs();
        return path;
    }



    /**
     * 添加视频集合
     */
    public void addDownLoadVideoList(List<LessonsBean> lessonsBeans) {
        // Dispatches each lesson in order. HT lessons chain through lessonsBeanList, so an HT
        // batch should go through addHTDownLoadVideoList instead.
        for (LessonsBean e : lessonsBeans) {
            addDownLoadVideo(e);
        }
    }

    /**
     * 添加欢挺下载
     */
    public void addHTDownLoadVideoList(List<LessonsBean> lessonsBeans) {

        // Resets the chain index and stores the batch. Only the first lesson is started here; the
        // others follow from success callbacks in downLoadHTVideo. An empty list starts nothing.
        currentIndex = 0;
        lessonsBeanList = lessonsBeans;
        if (lessonsBeans.size() <= 0) {
            return;
        }
        addDownLoadVideo(lessonsBeans.get(currentIndex));

    }

    /**
     * 添加下载
     */
    public void addDownLoadVideo(LessonsBean lessonsBean) {

        if (CheckUtil.isEmpty(lessonsBean)) {
            return;
        }

        LiveCompanyTypeEnum liveCompanyTypeEnum = LiveCompanyTypeEnum.getTypeEnumByName(lessonsBean.getLiveType());
        // For a tracked lesson, BJY and HT run their download path again but CC is not restarted.
        // An untracked CC lesson goes to startDownloadCC, which adds it to the map.
        if (isContain(lessonsBean.getLessonId())) {
            switch (liveCompanyTypeEnum) {
                case LIVE_COMPANY_TYPE_BJY:
                    downLoadBJYVideo(lessonsBean);
                    break;
                case LIVE_COMPANY_TYPE_HT:
                    downLoadHTVideo(lessonsBean);
                    break;
                default:
                    break;
            }

        } else {
            switch (liveCompanyTypeEnum) {
                case LIVE_COMPANY_TYPE_BJY:
                    downLoadBJYVideo(lessonsBean);
                    break;
                case LIVE_COMPANY_TYPE_HT:
                    downLoadHTVideo(lessonsBean);
                    break;
                case LIVE_COMPANY_TYPE_CC_CLOUD_CLASS:
                case LIVE_COMPANY_TYPE_CC:
                    startDownloadCC(lessonsBean);
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * 删除集合下载
     */
    public void deleteDownLoadVideoList(List<LessonsBean> lessonsBeans) {

        // Each lesson is paused before its records are deleted.
        if (CheckUtil.isNotEmpty(lessonsBeans)) {
            for (LessonsBean e : lessonsBeans) {
                pauseDownload(e);
                deleteDownLoadVideo(e);
            }
        }
    }

    /**
     *
     * 删除具体
     */
    public void deleteDownLoadVideo(LessonsBean lessonsBean) {
        if (CheckUtil.isEmpty(lessonsBean)) {
            return;
        }
        synchronized (videoMap) {
            List<LessonsBean> lessonsBeans = new ArrayList<>();
            lessonsBeans.add(lessonsBean);
            // Removes the HT observer using the tracked copy of the lesson. It then deletes the
            // database rows, drops the map entry and posts a BaseEvent with code 1000. Only local
            // records change here; SDK tasks are removed by deleteDownload.
            clearDownloadListener(getDownLoadVideoFromMap(lessonsBean.getLessonId()));
            SqlUtil.deleteReplayDownView(this, getMDaoSession(), lessonsBeans);
            videoMap.remove(lessonsBean.getLessonId());
            BaseEvent event = new BaseEvent(1000);
            getEventBus().post(event);
        }
    }


    /**
     * 开始全部下载
     */
    public void startAllDownLoadVideo(List<LessonsBean> lessonsBeans) {
        // Has the same precondition as stopAllDownLoadVideo: a non-empty list of lessons from one
        // provider. For HT, every download in the downloader is started; for CC, each lesson's
        // task is restarted through reStart.
        LiveCompanyTypeEnum liveCompanyTypeEnum = LiveCompanyTypeEnum.getTypeEnumByName(lessonsBeans.get(0).getLiveType());
        switch (liveCompanyTypeEnum) {
            case LIVE_COMPANY_TYPE_BJY:
                BJYDownLoadingAll(lessonsBeans);
                break;
            case LIVE_COMPANY_TYPE_HT:
                //欢挺下载全部下载
                PlaybackDownloader.getInstance().startAllDownLoad();
                break;
            case LIVE_COMPANY_TYPE_CC:
            case LIVE_COMPANY_TYPE_CC_CLOUD_CLASS:
                for (LessonsBean e : lessonsBeans) {
                    reStartDownloadTask(lessonsBean2DownLoadBean(e));
                }

                break;
        }

    }

    /**
     * Shares the listener-if-absent step of the other CC entry points, then calls reStart instead
     * of start.
     */
    public static void reStartDownloadTask(DownLoadBean downLoadBean) {
        if (getCcDownLoadManagerByName().getDownLoadTaskListener() == null) {
            getCcDownLoadManagerByName().setDownLoadTaskListener(new CCRepalyDownloadListener());
        }
        getCcDownLoadManagerByName().reStart(downLoadBean);
    }

    /**
     * 暂停视频下载
     */
    public void pauseDownload(LessonsBean lessonsBean) {

        if (CheckUtil.isEmpty(lessonsBean)) {
            return;
        }
        LiveCompanyTypeEnum liveCompanyTypeEnum = LiveCompanyTypeEnum.getTypeEnumByName(lessonsBean.getLiveType());
        // Only HT has a pause action here; lessons of other providers return without any change.
        switch (liveCompanyTypeEnum) {
            case LIVE_COMPANY_TYPE_BJY:

                break;
            case LIVE_COMPANY_TYPE_HT:
                PlaybackDownloader.getInstance().pauseDownload(lessonsBean.getLiveRoomNo());
                break;
        }

    }

    /**
     * 开始欢挺下载
     */
    public void startOrPauseDownload(LessonsBean lessonsBean) {
        if (CheckUtil.isEmpty(lessonsBean)) {
            return;
        }
        LiveCompanyTypeEnum liveCompanyTypeEnum = LiveCompanyTypeEnum.getTypeEnumByName(lessonsBean.getLiveType());
        // Only HT downloads are started here; lessons of other providers return without any
        // change.
        switch (liveCompanyTypeEnum) {
            case LIVE_COMPANY_TYPE_BJY:
                break;
            case LIVE_COMPANY_TYPE_HT:
                PlaybackDownloader.getInstance().startDownload(lessonsBean.getLiveRoomNo());
                break;
        }
    }

    /**
     * 开始视频下载
     */
    public void startDownloadCC(LessonsBean lessonsBean) {
        // The lesson is tracked and persisted before its task starts. changeVideoState ignores
        // lessons that are not in the map, so the state updates that follow need this entry.
        addDownLoadVideoToMap(lessonsBean);//新增
        if (getCcDownLoadManagerByName().getDownLoadTaskListener() == null) {
            getCcDownLoadManagerByName().setDownLoadTaskListener(new CCRepalyDownloadListener());
        }
        // start receives null when the CC DB controller is unavailable.
        getCcDownLoadManagerByName().start(lessonsBean2DownLoadBean(lessonsBean));
    }

    /**
     * 删除视频
     */
    public void deleteDownload(LessonsBean lessonsBean) {
        if (CheckUtil.isEmpty(lessonsBean)) {
            return;
        }
        LiveCompanyTypeEnum liveCompanyTypeEnum = LiveCompanyTypeEnum.getTypeEnumByName(lessonsBean.getLiveType());
        // Removes SDK tasks and their files for each provider. Local records are removed
        // separately by deleteDownLoadVideo.
        switch (liveCompanyTypeEnum) {
            case LIVE_COMPANY_TYPE_BJY:
                BJYDeleteVideo(lessonsBean);
                break;
            case LIVE_COMPANY_TYPE_HT:
                PlaybackDownloader.getInstance().deleteDownload(lessonsBean.getLiveRoomNo());
                break;
            case LIVE_COMPANY_TYPE_CC_CLOUD_CLASS:
            case LIVE_COMPANY_TYPE_CC:
                deleteVideoCC(lessonsBean);
                break;
        }

    }


    private void deleteVideoCC(LessonsBean lessonsBean) {
        getCcDownLoadManagerByName().delete(lessonsBean2DownLoadBean(lessonsBean));
    }


    /**
     *
     * BJY下载
     */
    public void downLoadBJYVideo(LessonsBean lessonsBean) {
        if (CheckUtil.isEmpty(lessonsBean)) {
            return;
        }
        // A non-empty result from getLessonsBean2 is treated as an existing download. The lesson
        // is then marked COMPLETED and tracked, and no new task is created.
        List<LessonsBean> lessonsBeans = SqlUtil.getLessonsBean2(getMDaoSession(), lessonsBean.getLessonId());
        if (lessonsBeans.size() > 0) {
            lessonsBean.setState(DownloadState.COMPLETED.getName());
            addDownLoadVideoToMap(lessonsBean);
        } else {
            // A BJY task needs the lesson's private domain, which getBJYdownloadManager copies
            // into CUSTOM_DOMAIN. Without that domain the user sees a toast and no download
            // starts.
            if (CheckUtil.isNotEmpty(lessonsBean.getPrivateDomain())) {
                // The field is replaced on every call, while each listener receives its own
                // subscription. Errors are printed and reported as the ERROR state.
                final Disposable[] ownDisposable = new Disposable[1];
                // The task is created from the room number parsed as a long, 0, the lesson token
                // and the lesson id as a string. The result is delivered on the Android main
                // thread, and the listener is attached there before start is called so it is in
                // place for the first progress update.
                playbackDisposable = ownDisposable[0] = getBJYdownloadManager(lessonsBean).newPlaybackDownloadTask(
                        lessonsBean.getLessonName(),
                        Long.parseLong(lessonsBean.getLiveRoomNo()),
                        0,
                        lessonsBean.getToken(),
                        String.valueOf(lessonsBean.getLessonId())
                ).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(downloadTask -> {
                            downloadTask.setDownloadListener(new BJYRepalyDownloadListener(ownDisposable[0], lessonsBean) {
                            });
                            downloadTask.start();
                        }, throwable -> {
                            throwable.printStackTrace();
                            // A tracked lesson goes through changeVideoState, which updates the
                            // map, the database and the event. An untracked lesson only has its
                            // in-memory state set and an event posted.
                            if (isContain(lessonsBean.getLessonId())) {
                                changeVideoState(lessonsBean.getLessonId(), lessonsBean.getLiveType(), DownloadState.ERROR);
                            } else {
                                lessonsBean.setState(DownloadState.ERROR.getName());
                                refreshVideoState(lessonsBean.getLessonId(), lessonsBean.getLiveType(), DownloadState.ERROR);
                            }
                        });
            } else {
                ToastUtils.showShort("请设置个性域名");
            }
        }

    }

    private void downLoadBLBSVideo(LessonsBean lv) {
        if (CheckUtil.isEmpty(lv)) {
            return;
        }

    }

    private void downLoadGSVideo(LessonsBean lv) {
        if (CheckUtil.isEmpty(lv)) {
            return;
        }
    }

    private void downLoadHTVideo(LessonsBean lv) {

        if (CheckUtil.isEmpty(lv)) {
            return;
        }
        // currentIndex is advanced before the append, so it already points at the next lesson when
        // success fires. For a batch of 3: the first call moves the index from 0 to 1, success
        // appends item 1 and moves it to 2, then item 2 moves it to 3. Since 3 is greater than 2,
        // the index resets to 0 and the chain stops.
        Logger.e("下载初始化-第" + currentIndex + "条");
        currentIndex++;
        // Passes the access token and the room number, with empty strings for the remaining two
        // string arguments.
        PlaybackDownloader.getInstance().appendDownloadTask(lv.getAssessToken(), lv.getLiveRoomNo(), "", "", new PreDownLoad.OnappendDownloadListener() {
            @Override
            public void success() {
                Logger.e("下载初始化成功=" + lv.getLiveRoomNo());
                addDownloadListener(lv);
                if (currentIndex > lessonsBeanList.size() - 1) {
                    currentIndex = 0;
                } else {
                    downLoadHTVideo(lessonsBeanList.get(currentIndex));
                }
            }

            @Override
            public void fail(int errCode, String message) {
                // A failure is only logged. The chain stops here, so later lessons in the batch
                // are not appended.
                Logger.e("下载初始化失败=" + lv.getLiveRoomNo());
            }
        });


    }

    /**
     * 添加Download 监听
     */
    private void addDownloadListener(LessonsBean lessonsBean) {

        if (CheckUtil.isEmpty(lessonsBean)) {
            return;
        }
        // The lesson is tracked and persisted first. For HT, an observer from HTDownloadController
        // is then registered for the room before startDownload runs, so the observer is in place
        // when the download begins.
        addDownLoadVideoToMap(lessonsBean);
        LiveCompanyTypeEnum liveCompanyTypeEnum = LiveCompanyTypeEnum.getTypeEnumByName(lessonsBean.getLiveType());
        switch (liveCompanyTypeEnum) {
            case LIVE_COMPANY_TYPE_BJY:
                break;
            case LIVE_COMPANY_TYPE_HT:
                PlaybackDownloader.getInstance().addDownLoadObserver(lessonsBean.getLiveRoomNo(),
                        HTDownloadController.addHTDownloadListener(this, lessonsBean.getLessonId(), lessonsBean.getLiveRoomNo()));
                PlaybackDownloader.getInstance().startDownload(lessonsBean.getLiveRoomNo());
                break;
        }
    }

    /**
     * Maps a CC numeric task status to display text. Codes 6 to 11 describe stages after the
     * download that involve unpacking, and 5 or any unlisted code yields the failure text.
     */
    public static String parseStatus(int status) {
        String message;
        switch (status) {
            case 0:
                message = "等待中";
                break;
            case 1:
                message = "开始下载";
                break;
            case 2:
                message = "下载中";
                break;
            case 3:
                message = "暂停";
                break;
            case 4:
                message = "下载完成";
                break;
            case 6:
                message = "下载完成  等待解压";
                break;
            case 7:
                message = "下载完成  开始解压";
                break;
            case 8:
                message = "下载完成  正在解压";
                break;
            case 9:
                message = "下载完成  暂停解压";
                break;
            case 10:
                message = "下载完成  解压完成";
                break;
            case 11:
                message = "下载完成  解压失败";
                break;
            default:
                message = "下载失败";
                break;
        }
        return message;
    }
}
