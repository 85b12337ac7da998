/*
 * Relays download task callbacks into the stored state of cached replay lessons through static
 * methods of YunduoReplayDownloadService. Each callback reads the lesson id from the task's
 * extraInfo and pairs it with the room id, or with the video id for progress, then sets the
 * matching DownloadState. A start also hands the lesson to the service, and a finish disposes the
 * playback subscription given to the constructor. A list of distinct lesson ids counts how many
 * lessons share the listener.
 */
package com.mellano.edu.view.activity.replayeCache.listener;

import android.util.Log;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.download.DownloadListener;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.playback.util.LPRxUtils;
import com.mellano.edu.view.activity.replayeCache.YunduoReplayDownloadService;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.database.bean.LessonsBean;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 百家云 回放缓存监听器
 *
 *
 */
public class BJYRepalyDownloadListener implements DownloadListener {
    private String TAG = getClass().getSimpleName();
    /**
     * Distinct lesson ids registered on this listener; its size is what getListenerNum reports.
     */
    private List<Long> lessonidList = new ArrayList<>();
    private LessonsBean lessonsBean;
    private Disposable mPlaybackDisposable;
    private YunduoReplayDownloadService service;

    /**
     * Only subclasses or classes in this package can create it. The lesson id is registered before
     * the fields are set, so lessonsBean must not be null, since its id is read first.
     */
    protected BJYRepalyDownloadListener(Disposable disposable, LessonsBean lessonsBean) {
        addLessonid2List(lessonsBean.getLessonId());
        this.mPlaybackDisposable = disposable;
        this.lessonsBean = lessonsBean;
    }

        /********************************************************************************************/
    /******************************方便管理监听器******************************************************************/
    /********************************************************************************************/
    /**
     * 获取所有注册的监听器数目
     *
     * @return
     */
    public int getListenerNum() {
        return lessonidList.size();
    }

    /**
     * 添加body
     *
     * @param lessonid
     */
    public void addLessonid2List(long lessonid) {
        boolean contain = isContain(lessonid);
        if (!contain) {
            lessonidList.add(lessonid);
        }
    }

    /**
     * 删除body
     *
     * @param lessonid
     */
    public void removeLessonidFromList(long lessonid) {
        if (CheckUtil.isNotEmpty(lessonidList)) {
            int index = -1;
            for (int i = 0; i < lessonidList.size(); i++) {
                // The Long element is unboxed, so this compares values, not references.
                if (lessonidList.get(i) == lessonid) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                // Removal by position through remove(int); since ids are kept distinct, removing
                // the first match clears the lesson.
                lessonidList.remove(index);
            }
        }
    }

    /**
     * 是否已经存在
     *
     * @param lessonidList
     */
    public boolean isContain(long lessonidList) {
        // The parameter shadows the field, so the list is reached through this.lessonidList; an
        // empty list gives false.
        boolean contain = false;
        if (CheckUtil.isNotEmpty(this.lessonidList)) {
            Iterator<Long> list_Iter = this.lessonidList.iterator();
            while (list_Iter.hasNext()) {
                long vals = list_Iter.next();
                if (lessonidList == vals) {
                    return true;
                }
            }
        }
        return contain;
    }

    /**
     * 更新视频缓存数据
     *
     * @param downloadTask
     */

    @Override
    public void onProgress(DownloadTask downloadTask) {
        Log.e("下载", "onProgress------");
        // Progress goes through refreshVideoState rather than changeVideoState and keys the entry
        // by videoId, while the other callbacks use roomId. extraInfo must hold a decimal lesson
        // id or Long.parseLong throws NumberFormatException.
        YunduoReplayDownloadService.
                refreshVideoState(Long.parseLong(downloadTask.getVideoDownloadInfo().extraInfo), String.valueOf(downloadTask.getVideoDownloadInfo().videoId), DownloadState.DOWNLOGING);
    }

    @Override
    public void onError(DownloadTask downloadTask, HttpException e) {
        Log.e("下载", "onError------");
        YunduoReplayDownloadService.
                changeVideoState(Long.parseLong(downloadTask.getVideoDownloadInfo().extraInfo), String.valueOf(downloadTask.getVideoDownloadInfo().roomId), DownloadState.ERROR);

    }

    @Override
    public void onPaused(DownloadTask downloadTask) {
        Log.e("下载", "onPaused------");
        YunduoReplayDownloadService.
                changeVideoState(Long.parseLong(downloadTask.getVideoDownloadInfo().extraInfo), String.valueOf(downloadTask.getVideoDownloadInfo().roomId), DownloadState.PAUSEING);
    }

    @Override
    public void onStarted(DownloadTask downloadTask) {
        Log.e("下载", "onStarted------");
        YunduoReplayDownloadService.
                changeVideoState(Long.parseLong(downloadTask.getVideoDownloadInfo().extraInfo), String.valueOf(downloadTask.getVideoDownloadInfo().roomId), DownloadState.DOWNLOGING);
        // Once the state is set to downloading, the lesson bean is handed to the service's map.
        YunduoReplayDownloadService.addDownLoadVideoToMap(lessonsBean);

    }

    @Override
    public void onFinish(DownloadTask downloadTask) {
        Log.e("下载", "onFinish------");
        YunduoReplayDownloadService.
                changeVideoState(Long.parseLong(downloadTask.getVideoDownloadInfo().extraInfo), String.valueOf(downloadTask.getVideoDownloadInfo().roomId), DownloadState.COMPLETED);
        // No other callback in this class disposes the playback subscription.
        LPRxUtils.dispose(mPlaybackDisposable);
    }

    @Override
    public void onDeleted(DownloadTask downloadTask) {
        // Deletion only logs and leaves the stored state as it was.
        Log.e("下载", "onDeleted------");
    }
}
