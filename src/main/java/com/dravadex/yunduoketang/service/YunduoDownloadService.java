/*
 * Tracks offline lesson video downloads for two providers, Polyv (storage type BLVS) and CC,
 * keeping one DownLoadVideo per lesson id in a static map that is mirrored in the local database.
 * getInstance creates the singleton once and runs initDownloadConfig, which pauses tracked tasks,
 * reloads the map for the current user and company, sets up both SDKs and starts a timer that
 * keeps calling DownloadController.update. The public add, pause, toggle and delete calls look up
 * the stored entry, move its state through changeVideoState and then attach or clear provider
 * listeners. New videos first fetch provider metadata (definitions for CC, Video.loadVideo for
 * Polyv), whose callbacks end in addDownloadListener starting the actual downloader.
 */
package com.dravadex.yunduoketang.service;

import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.download.OnProcessDefinitionListener;
import com.bokecc.sdk.mobile.exception.HuodeException;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.Video;
import com.easefun.polyvsdk.bean.PolyvDownloadInfo;
import com.easefun.polyvsdk.database.PolyvDownloadSQLiteHelper;
import com.mellano.edu.view.activity.cc.ConfigUtil;
import com.mellano.edu.view.activity.cc.DataSet;
import com.mellano.edu.view.activity.cc.MediaUtil;
import com.mellano.edu.view.activity.cc.downloadutil.DownloadController;
import com.mellano.edu.view.activity.cc.downloadutil.DownloaderWrapper;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.util.DateUtil;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.view.event.BaseEvent;
import com.dravadex.yunduoketang.view.event.DownloadStateEvent;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;
import com.dravadex.yunduoketang.view.typeEnum.VideoStorageTypeEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class YunduoDownloadService {
    String TAG = this.getClass().getSimpleName();

    /**
     * Set by getInstance and cleared by reset; while it is null the next getInstance call reruns
     * initDownloadConfig.
     */
    private static YunduoDownloadService instance;
    /**
     * Assigned in initDownloadConfig, so it is null until getInstance has run at least once.
     */
    private static PolyvDownloadSQLiteHelper downloadSQLiteHelper;


    /**
     * One entry per lesson id, holding the record whose state, vid, bitrate and storage type drive
     * every decision here; it is also the lock object that all methods of this class synchronize
     * on.
     */
    private static Map<Long, DownLoadVideo> videoMap = new HashMap<>();
    /**
     * Hands out the live map, not a copy, so outside code sees and can change the same entries
     * this class locks around.
     */
    public static Map<Long, DownLoadVideo> getVideoMap() {
        return videoMap;
    }

    public static PolyvDownloadSQLiteHelper getDownloadSQLiteHelper() {
        return downloadSQLiteHelper;
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    //停止所有下载
    public static void pauseAllDownloader() {
        // Only CC wrappers in DownloadController.downloadingList are paused here; Polyv
        // downloaders and the states held in videoMap are not touched.
        for (DownloaderWrapper wrapper : DownloadController.downloadingList) {
            wrapper.pause();
        }
    }

    /**
     * Replaced on every initDownloadConfig, because a cancelled java.util.Timer cannot schedule
     * new tasks.
     */
    static Timer timer = new Timer();

    /**
     * Used as the CC bitrate until real definitions are known, and as the only key when the
     * definition query fails or returns nothing.
     */
    private static final int CC_DEFAULT_DEFINITION = 10; //CC 默认清晰度


    /**
     * The first call, or the first call after reset, creates the instance and loads configuration;
     * later calls just return the existing instance.
     */
    public static YunduoDownloadService getInstance() {
        if (CheckUtil.isEmpty(instance)) {
            instance = new YunduoDownloadService();
            initDownloadConfig();
        }
        return instance;
    }


    /**
     * Dropping the instance makes getInstance rerun initDownloadConfig, so the map is rebuilt from
     * the database for whatever user and company Setting holds at that moment.
     */
    public static void reset() {
        instance = null;
        getInstance();
    }

    public static DaoSession getMDaoSession() {
        return YunApplation.getYunApplation().getMDaoSession();
    }


    /**
     * Does nothing for a lesson that is not in the map. The database is written only when the
     * state name actually differs (compared ignoring case), but a DownloadStateEvent is posted on
     * every call, even when the state is unchanged.
     */
    public static void changeVideoState(long lessonId, String vid, DownloadState state) {
        synchronized (videoMap) {
            DownLoadVideo lessonVideo = videoMap.get(lessonId);
            if (CheckUtil.isNotEmpty(lessonVideo)) {
                if (!lessonVideo.getState().equalsIgnoreCase(state.getName())) {
                    lessonVideo.setState(state.getName());
                    SqlUtil.updateDownLoadVideoState(getMDaoSession(), lessonId, vid, state.getName());
                }

                // The key is already present, so this only swaps the value and is not a structural
                // change to the HashMap; that is why stopAllDownLoadVideo and
                // startAllDownLoadVideo can call this method while iterating the map. The lock is
                // reentrant for those callers.
                videoMap.put(lessonId, lessonVideo);
                getEventBus().post(new DownloadStateEvent(lessonId, vid, state));
            }
        }
    }

    /**
     * Lessons without an entry report NORMAL; stored entries are converted from their state name.
     */
    public static DownloadState getVideoState(long lessonId) {
        synchronized (videoMap) {
            DownLoadVideo lessonVideo = videoMap.get(lessonId);
            if (CheckUtil.isNotEmpty(lessonVideo)) {
                return DownloadState.getTypeEnumByName(lessonVideo.getState());
            }
        }
        return DownloadState.NORMAL;
    }


    /**
     * 判断有没有lesson对应的视频
     * **/
    private static boolean isContain(long lessonId) {
        // Takes the same lock that getDownLoadVideoFromMap takes; Java monitors are reentrant, so
        // nesting is fine.
        synchronized (videoMap) {
            DownLoadVideo downLoadVideo = getDownLoadVideoFromMap(lessonId);
            if (CheckUtil.isNotEmpty(downLoadVideo)) {
                return true;
            }
            return false;
        }

    }

    /**
     * 初始化数据
     **/

    private static void initDownloadConfig() {

        // The database read happens before taking the lock, so the map is only held while it is
        // cleared and refilled.
        List<DownLoadVideo> mDownLoadVideoList = SqlUtil.getDownLoadVideoListWithUserAndCompany(getMDaoSession(),
                Setting.getInstance().getUserId(), Setting.getInstance().getCompanyId());
        synchronized (videoMap) {
            // Runs before the map is cleared, so tasks tracked for the previous user and company
            // are paused and their listeners cleared before the new rows are loaded.
            stopAllDownLoadVideo();
            videoMap.clear();
            if (CheckUtil.isNotEmpty(mDownLoadVideoList)) {
                for (DownLoadVideo downLoadVideo : mDownLoadVideoList) {
                    videoMap.put(downLoadVideo.getLessonId(), downLoadVideo);
                }
            }

        }

        //保利威视频下载初始化
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(YunApplation.context);
        // Sets Polyv's download queue count to 3.
        PolyvDownloaderManager.setDownloadQueueCount(3);

//CC视频下载初始化
        DataSet.init(YunApplation.context);
        // Sets up the CC download controller before the timer below starts polling it.
        DownloadController.init();
        // Cancelling the old timer first keeps a single update task running after repeated resets.
        timer.cancel();
        timer = new Timer();
        // The first run comes after 200 ms and then one every 200 ms on the timer's own background
        // thread, so DownloadController.update is never called on the caller's thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                DownloadController.update();
            }
        }, 200, 200);

    }


    /**
     * Returns null when the lesson id has no entry; callers that dereference the result expect the
     * lesson to be tracked.
     */
    public static DownLoadVideo getDownLoadVideoFromMap(long lessonId) {
        synchronized (videoMap) {
            return videoMap.get(lessonId);
        }
    }

    /**
     * Every entry not COMPLETED, including NORMAL and ERROR ones, has its listener cleared and is
     * moved to PAUSEING, which also persists the state and posts an event per entry.
     */
    public static void stopAllDownLoadVideo() {
        synchronized (videoMap) {
            for (Map.Entry<Long, DownLoadVideo> entry : videoMap.entrySet()) {
                try {
                    DownLoadVideo lessonVideo = entry.getValue();
                    DownloadState state = DownloadState.getTypeEnumByName(lessonVideo.getState());
                    if (state != DownloadState.COMPLETED) {
                        clearDownloadListener(lessonVideo);
                        changeVideoState(lessonVideo.getLessonId(), lessonVideo.getVid(), DownloadState.PAUSEING);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Re-reads the stored entry by lesson id, so the storage type, vid and bitrate come from
     * videoMap rather than from the caller's object.
     */
    private static void clearDownloadListener(DownLoadVideo video) {
        if (CheckUtil.isEmpty(video)) {
            return;
        }
        DownLoadVideo downloadVideo = getDownLoadVideoFromMap(video.getLessonId());
        VideoStorageTypeEnum typeEnum = VideoStorageTypeEnum.getTypeEnumByName(downloadVideo.getStorageType());
        switch (typeEnum) {
            case VIDEO_STORAGE_TYPE_BLVS:
                // When PolyvDownloadController.clearPolyvDownloadListener returns false and
                // Polyv's database has a file row for the vid, the downloader for vid and stored
                // bitrate loses its progress listener and is stopped directly.
                if (!PolyvDownloadController.clearPolyvDownloadListener(downloadVideo.getLessonId(), downloadVideo.getVid())) {
                    if (CheckUtil.isNotEmpty(downloadSQLiteHelper.getDownloadFileByVid(downloadVideo.getVid()))) {
                        PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(downloadVideo.getVid(), downloadVideo.getBitrate());
                        polyvDownloader.setPolyvDownloadProressListener(null);
                        polyvDownloader.stop();
                    }
                }
                break;
            case VIDEO_STORAGE_TYPE_CC:
                // Same pattern for CC: when clearCCDownloadListener returns false, the wrapper for
                // the vid, if any, is paused.
                if (!DownloadController.clearCCDownloadListener(downloadVideo.getLessonId(), downloadVideo.getVid())) {
                    DownloaderWrapper wrapper = DownloadController.getDownloaderWrapperByVid(downloadVideo.getVid());
                    if (CheckUtil.isNotEmpty(wrapper)) {
                        wrapper.pause();  //暂停下载
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Map and database are updated together under the lock; insertOrReplace means adding the same
     * record again overwrites its row instead of adding a second one.
     */
    private void addDownLoadVideoToMap(DownLoadVideo downLoadVideo) {
        synchronized (videoMap) {
            videoMap.put(downLoadVideo.getLessonId(), downLoadVideo);
            getMDaoSession().getDownLoadVideoDao().insertOrReplace(downLoadVideo);

        }
    }

    /**
     * A null or empty list does nothing; each element goes through the same checks as a single
     * addDownLoadVideo call.
     */
    public void addDownLoadVideoList(List<DownLoadVideo> mDownLoadVideoList) {
        if (CheckUtil.isNotEmpty(mDownLoadVideoList)) {
            for (DownLoadVideo downLoadVideo : mDownLoadVideoList) {
                addDownLoadVideo(downLoadVideo);
            }
        }
    }

    /**
     * For a lesson already tracked, the caller's object only supplies the lesson id and storage
     * type; the stored entry is the one resumed. For example, a stored PAUSEING entry becomes
     * WAITING and gets a listener, while a COMPLETED, WAITING or DOWNLOGING one is left as it is.
     * Untracked lessons start a fresh download for their provider, and unknown storage types are
     * ignored.
     */
    public void addDownLoadVideo(DownLoadVideo downLoadVideo) {
        if (CheckUtil.isEmpty(downLoadVideo)) {
            return;
        }
        VideoStorageTypeEnum typeEnum = VideoStorageTypeEnum.getTypeEnumByName(downLoadVideo.getStorageType());

        if (isContain(downLoadVideo.getLessonId())) {
            switch (typeEnum) {
                case VIDEO_STORAGE_TYPE_BLVS:
                    DownLoadVideo downLoadVideoFromMap = getDownLoadVideoFromMap(downLoadVideo.getLessonId());
                    DownloadState videoState = DownloadState.getTypeEnumByName(downLoadVideoFromMap.getState());
                    if (videoState != DownloadState.COMPLETED) {
                        if (videoState != DownloadState.WAITING && videoState != DownloadState.DOWNLOGING) {
                            changeVideoState(downLoadVideoFromMap.getLessonId(), downLoadVideoFromMap.getVid(), DownloadState.WAITING);
                            addDownloadListener(downLoadVideoFromMap);
                        }
                    }
                    break;
                case VIDEO_STORAGE_TYPE_CC:
                    DownLoadVideo downLoadVideoFromMap1 = getDownLoadVideoFromMap(downLoadVideo.getLessonId());
                    DownloadState videoState1 = DownloadState.getTypeEnumByName(downLoadVideoFromMap1.getState());
                    if (videoState1 != DownloadState.COMPLETED) {
                        if (videoState1 != DownloadState.WAITING && videoState1 != DownloadState.DOWNLOGING) {
                            changeVideoState(downLoadVideoFromMap1.getLessonId(), downLoadVideoFromMap1.getVid(), DownloadState.WAITING);
                            addDownloadListener(downLoadVideoFromMap1);
                        }
                    }
                    break;
                default:
                    break;
            }

            return;
        }

        switch (typeEnum) {
            case VIDEO_STORAGE_TYPE_BLVS:
                downLoadBLBSVideo(downLoadVideo);
                break;
            case VIDEO_STORAGE_TYPE_CC:
                downLoadCCVideo(downLoadVideo);
                break;
            default:
                break;

        }

    }

    /**
     * Each video is paused before deletion so its provider listener is cleared first.
     */
    public void deleteDownLoadVideoList(List<DownLoadVideo> mDownLoadVideoList) {
        if(CheckUtil.isNotEmpty(mDownLoadVideoList)){
            for (DownLoadVideo downLoadVideo : mDownLoadVideoList) {
                pauseDownload(downLoadVideo);
                deleteDownLoadVideo(downLoadVideo);
            }
        }
    }

    /**
     * Lessons not in the map are skipped without an event. For tracked ones, listeners are cleared
     * before SqlUtil removes the records (it receives the caller's object, not the stored one),
     * then the entry is dropped and BaseEvent(1000) is posted, the same event sent when a video is
     * added.
     */
    public void deleteDownLoadVideo(DownLoadVideo downLoadVideo) {
        if (CheckUtil.isEmpty(downLoadVideo)) {
            return;
        }

        synchronized (videoMap) {
            if (isContain(downLoadVideo.getLessonId())) {
                List<DownLoadVideo> downLoadVideoList = new ArrayList<>();
                downLoadVideoList.add(downLoadVideo);
                clearDownloadListener(getDownLoadVideoFromMap(downLoadVideo.getLessonId()));
                SqlUtil.delecteDownLoadVideo(downloadSQLiteHelper, getMDaoSession(), downLoadVideoList,
                        Setting.getInstance().getUserId(), Setting.getInstance().getCompanyId());
                videoMap.remove(downLoadVideo.getLessonId());
                getEventBus().post(new BaseEvent(1000));
            }
        }
    }

    /**
     * 开始所有任务
     */
    public void startAllDownLoadVideo() {
        // Only ERROR and PAUSEING entries are restarted; NORMAL, WAITING, DOWNLOGING and COMPLETED
        // entries are left alone.
        synchronized (videoMap) {
            for (Map.Entry<Long, DownLoadVideo> entry : videoMap.entrySet()) {
                DownLoadVideo lessonVideo = entry.getValue();
                DownloadState state = DownloadState.getTypeEnumByName(lessonVideo.getState());
                if (state == DownloadState.ERROR || state == DownloadState.PAUSEING) {
                    changeVideoState(lessonVideo.getLessonId(), lessonVideo.getVid(), DownloadState.WAITING);
                    addDownloadListener(lessonVideo);
                }

            }
        }
    }

    /**
     * 暂停下载
     */
    public void pauseDownload(DownLoadVideo downLoadVideo) {
        if (CheckUtil.isEmpty(downLoadVideo)) {
            return;
        }
        // Dispatches on the caller's storage type; types other than BLVS and CC do nothing.
        VideoStorageTypeEnum typeEnum = VideoStorageTypeEnum.getTypeEnumByName(downLoadVideo.getStorageType());

        switch (typeEnum) {
            case VIDEO_STORAGE_TYPE_BLVS:
                pauseBLVSDownload(downLoadVideo);

                break;
            case VIDEO_STORAGE_TYPE_CC:
                pauseCCDownload(downLoadVideo);

                break;
            default:

                break;

        }

    }

    /**
     * 开始或暂停下载
     */
    public void startOrPauseDownload(DownLoadVideo downLoadVideo) {

        if (CheckUtil.isEmpty(downLoadVideo)) {
            return;
        }
        // Dispatches on the caller's storage type, the same way pauseDownload does.
        VideoStorageTypeEnum typeEnum = VideoStorageTypeEnum.getTypeEnumByName(downLoadVideo.getStorageType());

        switch (typeEnum) {
            case VIDEO_STORAGE_TYPE_BLVS:
                startOrPauseBLVSDownload(downLoadVideo);
                break;
            case VIDEO_STORAGE_TYPE_CC:
                startOrPauseCCDownload(downLoadVideo);
                break;
            default:

                break;

        }
    }


    public void pauseCCDownload(DownLoadVideo downLoadVideo) {
        if (CheckUtil.isEmpty(downLoadVideo)) {
            return;
        }
        // The lesson must already be tracked, because the stored entry is dereferenced directly.
        // Only WAITING and DOWNLOGING entries change: the state becomes PAUSEING first and then
        // the listener is cleared.
        DownLoadVideo downLoadVideoFromMap = getDownLoadVideoFromMap(downLoadVideo.getLessonId());
        DownloadState state = getVideoState(downLoadVideoFromMap.getLessonId());

        switch (state) {
            case WAITING:
            case DOWNLOGING:

                changeVideoState(downLoadVideoFromMap.getLessonId(), downLoadVideoFromMap.getVid(), DownloadState.PAUSEING);
                clearDownloadListener(downLoadVideoFromMap);
                break;
            default:
                break;

        }
    }


    public void startOrPauseCCDownload(DownLoadVideo downLoadVideo) {
        if (CheckUtil.isEmpty(downLoadVideo)) {
            return;
        }
        // Acts as a toggle. An untracked lesson starts a new CC download; WAITING or DOWNLOGING
        // pauses it; ERROR or PAUSEING resumes it as WAITING with a listener. NORMAL and COMPLETED
        // match no case and nothing happens.
        if (!isContain(downLoadVideo.getLessonId())) {
            downLoadCCVideo(downLoadVideo);
        } else {
            DownLoadVideo downLoadVideoFromMap = getDownLoadVideoFromMap(downLoadVideo.getLessonId());
            DownloadState state = getVideoState(downLoadVideoFromMap.getLessonId());

            switch (state) {
                case WAITING:
                case DOWNLOGING:

                    changeVideoState(downLoadVideoFromMap.getLessonId(), downLoadVideoFromMap.getVid(), DownloadState.PAUSEING);
                    clearDownloadListener(downLoadVideoFromMap);
                    break;
                case ERROR:
                case PAUSEING:
                    changeVideoState(downLoadVideoFromMap.getLessonId(), downLoadVideoFromMap.getVid(), DownloadState.WAITING);
                    addDownloadListener(downLoadVideoFromMap);

                    break;

            }
        }

    }

    public void pauseBLVSDownload(DownLoadVideo downLoadVideo) {
        if (CheckUtil.isEmpty(downLoadVideo)) {
            return;
        }
        // Same rule as pauseCCDownload, except that the listener is cleared before the state
        // becomes PAUSEING.
        DownLoadVideo downLoadVideoFromMap = getDownLoadVideoFromMap(downLoadVideo.getLessonId());
        DownloadState state = getVideoState(downLoadVideoFromMap.getLessonId());

        switch (state) {
            case WAITING:
            case DOWNLOGING:
                clearDownloadListener(downLoadVideoFromMap);
                changeVideoState(downLoadVideoFromMap.getLessonId(), downLoadVideoFromMap.getVid(), DownloadState.PAUSEING);
                break;
            default:
                break;

        }
    }


    public void startOrPauseBLVSDownload(DownLoadVideo downLoadVideo) {
        if (CheckUtil.isEmpty(downLoadVideo)) {
            return;
        }
        // The same toggle as startOrPauseCCDownload, with a new Polyv download for untracked
        // lessons.
        if (!isContain(downLoadVideo.getLessonId())) {
            downLoadBLBSVideo(downLoadVideo);
        } else {
            DownLoadVideo downLoadVideoFromMap = getDownLoadVideoFromMap(downLoadVideo.getLessonId());
            DownloadState state = getVideoState(downLoadVideoFromMap.getLessonId());

            switch (state) {
                case WAITING:
                case DOWNLOGING:
                    clearDownloadListener(downLoadVideoFromMap);
                    changeVideoState(downLoadVideoFromMap.getLessonId(), downLoadVideoFromMap.getVid(), DownloadState.PAUSEING);
                    break;
                case ERROR:
                case PAUSEING:
                    changeVideoState(downLoadVideoFromMap.getLessonId(), downLoadVideoFromMap.getVid(), DownloadState.WAITING);
                    addDownloadListener(downLoadVideoFromMap);
                    break;
            }
        }
    }


    private void downLoadCCVideo(DownLoadVideo downLoadVideo) {
        if (CheckUtil.isEmpty(downLoadVideo)) {
            return;
        }
        // A wrapper that already exists for this vid takes precedence: its definition replaces the
        // default bitrate and its status sets the starting state, with any code not listed below
        // falling back to WAITING. For example, a wrapper with status 400 makes the entry
        // COMPLETED, although the definition query below still runs.
        DownloaderWrapper wrapper = DownloadController.getDownloaderWrapperByVid(downLoadVideo.getVid());
        DownloadState state = DownloadState.WAITING;
        downLoadVideo.setBitrate(CC_DEFAULT_DEFINITION);
        if (CheckUtil.isNotEmpty(wrapper)) {
            downLoadVideo.setBitrate(wrapper.getDownloadInfo().getDefinition());
            // CC 下载状态码：100 等待，200 下载中，400 完成
            switch (wrapper.getDownloadInfo().getStatus()) {
                case 100:
                    state = DownloadState.WAITING;
                    break;
                case 200:
                    state = DownloadState.DOWNLOGING;
                    break;
                case 400:
                    state = DownloadState.COMPLETED;
                    break;
                default:
                    state = DownloadState.WAITING;
                    break;
            }
        }
        // The new entry is stamped with time, user and company before it is stored, so
        // initDownloadConfig later finds it under the same user and company.
        downLoadVideo.setCreatedate(DateUtil.getTimeMillis()); //添加时间
        downLoadVideo.setState(state.getName());
        downLoadVideo.setCompanyId(Setting.getInstance().getCompanyId());
        downLoadVideo.setUserId(Setting.getInstance().getUserId());
        addDownLoadVideoToMap(downLoadVideo);
        getEventBus().post(new BaseEvent(1000));
        getEventBus().post(new DownloadStateEvent(downLoadVideo.getLessonId(), downLoadVideo.getVid(), state));
        // Runs after the entry is in the map, because downloadCC and addDownloadListener look the
        // lesson up there.
        queryCCDefinition(downLoadVideo);  //查询清晰度，然后进入下载队列
    }


    private void queryCCDefinition(final DownLoadVideo downLoadVideo) {

        // The definition list arrives through the listener set below, not as a return value of
        // getDefinitionMap.
        Downloader downloader = new Downloader(downLoadVideo.getVid(), ConfigUtil.USERID, ConfigUtil.API_KEY, "");
        downloader.setOnProcessDefinitionListener(new OnProcessDefinitionListener() {
            @Override
            public void onProcessDefinition(HashMap<Integer, String> arrayList) {
                // An empty result is treated like a failure, so downloadCC always receives a map
                // with at least the default key.
                if (CheckUtil.isEmpty(arrayList)) {
                    arrayList = new HashMap<>();
                    arrayList.put(CC_DEFAULT_DEFINITION, "清晰");
                }
                downloadCC(downLoadVideo, arrayList);
            }

            @Override
            public void onProcessException(HuodeException e) {

                // On any query error the download still proceeds with the default definition
                // alone.
                HashMap<Integer, String> arrayList = new HashMap<>();
                arrayList.put(CC_DEFAULT_DEFINITION, "清晰");
                downloadCC(downLoadVideo, arrayList);

            }

        });
        downloader.getDefinitionMap();

    }

    private void downloadCC(DownLoadVideo downLoadVideo, HashMap<Integer, String> arrayList) {
        if (CheckUtil.isEmpty(arrayList)) {
            return;
        }
        // Copies the keys into a list so they can be sorted.
        List<Integer> keyList = new ArrayList<>();

        for (Integer key : arrayList.keySet()) {
            keyList.add(key);
        }
        Collections.sort(keyList, new Comparator<Integer>() {
            @Override
            public int compare(Integer lhs, Integer rhs) {
                return lhs - rhs;
            }
        });

        // The keys are sorted ascending, so the smallest definition key is used. For example, keys
        // {20, 10} give bitrate 10. A download already running for this vid keeps its definition.
        int bitrate = keyList.get(0);
        DownloaderWrapper wrapper = DownloadController.getDownloaderWrapperByVid(downLoadVideo.getVid());
        if (CheckUtil.isNotEmpty(wrapper)) {
            bitrate = wrapper.getDownloadInfo().getDefinition();
        }

        // On both call paths in this class the object is the one stored in videoMap, so the chosen
        // bitrate is visible in the map as well as written to the row below.
        downLoadVideo.setBitrate(bitrate);
        getMDaoSession().getDownLoadVideoDao().insertOrReplace(downLoadVideo); //删除再下
        // Only when no wrapper exists is any leftover file for the vid removed and a new download
        // info registered with the chosen bitrate; an existing wrapper is reused unchanged.
        if (CheckUtil.isEmpty(wrapper)) {
            String vid = downLoadVideo.getVid();
            File file = MediaUtil.createFile(vid);//保证之前的已经删除干净
            if (CheckUtil.isNotEmpty(file) && file.exists()) {
                file.delete();
            }
            DownloadController.insertDownloadInfo(downLoadVideo.getVid(), vid, bitrate);
            // With the download info now registered, addDownloadListener should find a wrapper and
            // start it instead of querying definitions again.
            addDownloadListener(downLoadVideo);
        } else {

            addDownloadListener(downLoadVideo);
        }
    }

    private void downLoadBLBSVideo(DownLoadVideo downLoadVideo) {
        if (CheckUtil.isEmpty(downLoadVideo)) {
            return;
        }
        DownloadState state = DownloadState.WAITING;
        // The entry starts at Polyv's liuChang bitrate and WAITING; loadBlvsVideo later replaces
        // the bitrate once the video metadata is known.
        downLoadVideo.setBitrate(PolyvBitRate.liuChang.getNum());
        downLoadVideo.setCreatedate(DateUtil.getTimeMillis()); //添加时间
        downLoadVideo.setState(state.getName());
        downLoadVideo.setCompanyId(Setting.getInstance().getCompanyId());
        downLoadVideo.setUserId(Setting.getInstance().getUserId());
        getMDaoSession().getDownLoadVideoDao().insertOrReplace(downLoadVideo);  //删除再下
        addDownLoadVideoToMap(downLoadVideo);
        getEventBus().post(new BaseEvent(1000));
        getEventBus().post(new DownloadStateEvent(downLoadVideo.getLessonId(), downLoadVideo.getVid(), state));
        // The entry is stored and announced before loading, so the UI sees it as WAITING while the
        // metadata request is still pending.
        loadBlvsVideo(downLoadVideo);

    }

    private void loadBlvsVideo(final DownLoadVideo downLoadVideo) {
        Video.loadVideo(downLoadVideo.getVid(), new Video.OnVideoLoaded() {
            @Override
            public void onloaded(Video video) {
                // A null video leaves the entry WAITING with no downloader attached.
                if (null == video) {
                    return;
                }
                int bitrate = PolyvBitRate.liuChang.getNum();
                // The length of the name array becomes the bitrate number; for example, three
                // names give bitrate 3, while a null or empty array keeps the liuChang value.
                String[] bitrates = PolyvBitRate.getBitRateNameArray(video.getDfNum());
                if (CheckUtil.isNotEmpty(bitrates)) {
                    bitrate = bitrates.length;
                }

                PolyvDownloadInfo downloadInfo = new PolyvDownloadInfo(downLoadVideo.getVid(), video.getDuration()
                        , video.getFileSizeMatchVideoType(bitrate), bitrate, downLoadVideo.getVideoName());

                // Inserts Polyv's download row only once per download info; this is the row
                // addDownloadListener later finds with getDownloadFileByVid before it starts the
                // downloader.
                if (null != downloadSQLiteHelper && !downloadSQLiteHelper.isAdd(downloadInfo)) {
                    downloadSQLiteHelper.insert(downloadInfo);
                }

                // The chosen bitrate is saved to the map and the database so later lookups of the
                // Polyv downloader use the same vid and bitrate pair.
                downLoadVideo.setBitrate(bitrate);
                addDownLoadVideoToMap(downLoadVideo);

                addDownloadListener(downLoadVideo);

            }
        });
    }

    private void addDownloadListener(DownLoadVideo downLoadVideo) {
        if (CheckUtil.isEmpty(downLoadVideo)) {
            return;
        }
        // Works on the stored entry for the lesson, so the lesson must be in the map before this
        // is called.
        DownLoadVideo downloadVideo = getDownLoadVideoFromMap(downLoadVideo.getLessonId());
        VideoStorageTypeEnum storageTypeEnum = VideoStorageTypeEnum.getTypeEnumByName(downloadVideo.getStorageType());
        switch (storageTypeEnum) {
            case VIDEO_STORAGE_TYPE_BLVS:

                // With no Polyv file row yet, the metadata load creates one and calls back into
                // this method, which then starts the downloader.
                if (CheckUtil.isEmpty(downloadSQLiteHelper.getDownloadFileByVid(downloadVideo.getVid()))) {
                    loadBlvsVideo(downloadVideo);
                } else {
                    PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(downloadVideo.getVid(),
                            downloadVideo.getBitrate());
                    // The progress listener comes from PolyvDownloadController and is keyed by
                    // lesson id and vid, the same pair clearDownloadListener later uses to remove
                    // it.
                    polyvDownloader.setPolyvDownloadProressListener(PolyvDownloadController.addPolyvDownloadListener(this,
                            downloadVideo.getLessonId(), downloadVideo.getVid()));
                    polyvDownloader.start(YunApplation.context);

                }

                break;
            case VIDEO_STORAGE_TYPE_CC:
                DownloaderWrapper wrapper = DownloadController.getDownloaderWrapperByVid(downloadVideo.getVid());

                // Without a wrapper, queryCCDefinition leads through downloadCC, which registers
                // the download info and calls back into this method to start it.
                if (CheckUtil.isEmpty(wrapper)) { //查询清晰度，然后进入下载队列
                    queryCCDefinition(downloadVideo);
                } else {

                    // Registers the CC listener for this lesson and vid before the wrapper starts,
                    // so progress reported after start reaches it.
                    DownloadController.addCCDownloadListener(this, downloadVideo.getLessonId(), downloadVideo.getVid());

                    if (CheckUtil.isNotEmpty(wrapper)) {
                        wrapper.start();
                    }
                }
                break;
            default:
                break;

        }
    }

}
