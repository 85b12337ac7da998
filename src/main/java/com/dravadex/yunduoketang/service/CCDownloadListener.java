/*
 * Routes download callbacks for one CC video id to every lesson that uses that video. Lessons are
 * kept in a list that addLessonid2List keeps free of duplicates, and each progress, status or
 * error callback is applied to each listed lesson. Status and error callbacks go through
 * YunduoDownloadService.changeVideoState, while progress callbacks also post a DownloadStateEvent
 * on the service's event bus with the downloaded and total sizes. Lessons are added through the
 * constructor or addLessonid2List and removed with removeLessonidFromList; getListenerNum tells a
 * caller when no lesson still needs this listener.
 */
package com.dravadex.yunduoketang.service;

import com.bokecc.sdk.mobile.download.DownloadListener;
import com.bokecc.sdk.mobile.exception.HuodeException;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.view.event.DownloadStateEvent;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;

import java.util.ArrayList;
import java.util.List;

public class CCDownloadListener implements DownloadListener {
    String TAG = getClass().getSimpleName();
    String vid;
    /**
     * Lesson ids that share the single video vid; addLessonid2List skips ids that are already
     * present.
     */
    List<Long> lessonidList = new ArrayList<>();
    YunduoDownloadService service;

    public CCDownloadListener(YunduoDownloadService service, long lessonid, String vid) {
        addLessonid2List(lessonid);
        this.vid = vid;
        this.service = service;
    }

    public int getListenerNum() {
        return lessonidList.size();
    }

    public void addLessonid2List(long lessonid) {
        if (!isContain(lessonid)) {
            lessonidList.add(lessonid);
        }
    }

    /**
     * Removes only the first matching entry; each Long element is unboxed for the == comparison,
     * so ids match by value. An unknown id or an empty list leaves the list unchanged.
     */
    public void removeLessonidFromList(long lessonid) {
        if (CheckUtil.isNotEmpty(lessonidList)) {
            int removeIndex = -1;
            for (int i = 0; i < lessonidList.size(); i++) {
                if (lessonidList.get(i) == lessonid) {
                    removeIndex = i;
                    break;
                }
            }

            if (removeIndex >= 0) {
                lessonidList.remove(removeIndex);
            }
        }
    }

    public boolean isContain(long lessonId) {
        if (CheckUtil.isNotEmpty(lessonidList)) {
            for (long currentLessonid : lessonidList) {
                if (lessonId == currentLessonid) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void getFormat(String format) {
    }


    @Override
    public void handleProcess(long downloadedSize, long totalSize, String downloadTagVid) {
        if (CheckUtil.isNotEmpty(lessonidList)) {
            for (long lessonid : lessonidList) {
                // If a lesson in the list is already COMPLETED, a COMPLETED event is posted for
                // it and the loop moves on to the next lesson.
                DownloadState state = YunduoDownloadService.getInstance().getVideoState(lessonid);
                // A COMPLETED lesson gets no state change here.
                if (state == DownloadState.COMPLETED) {
                    YunduoDownloadService.getEventBus().post(
                            new DownloadStateEvent(lessonid, vid,
                                    DownloadState.COMPLETED, downloadedSize, totalSize));
                    continue;
                }

                // A lesson in any other state, such as waiting, paused or error, is switched to
                // DOWNLOGING before its progress event is posted, so the stored state matches the
                // event.
                if (state != DownloadState.DOWNLOGING) {
                    YunduoDownloadService.changeVideoState(lessonid, vid, DownloadState.DOWNLOGING);
                }

                YunduoDownloadService.getEventBus().post(
                        new DownloadStateEvent(lessonid, vid,
                                DownloadState.DOWNLOGING, downloadedSize, totalSize));
            }
        }

    }


    @Override
    public void handleException(HuodeException exception, int downloadTagVid) {
        // Each lesson that shares the failed video is marked ERROR; no progress event is posted
        // here.
        if (CheckUtil.isNotEmpty(lessonidList)) {
            for (long lessonid : lessonidList) {
                YunduoDownloadService.changeVideoState(lessonid, vid, DownloadState.ERROR);
            }
        }
    }

    @Override
    public void handleCancel(String downloadTagVid) {
    }

    @Override
    public void handleStatus(String info, int status) {
        // Locks the map returned by getVideoMap while every listed lesson moves to the new state,
        // so code that synchronizes on the same map sees all lessons change together.
        synchronized (YunduoDownloadService.getVideoMap()) {
            DownloadState downloadState = DownloadState.WAITING;
            // status codes reported by the CC download SDK
            switch (status) {
                case 100:
                    downloadState = DownloadState.WAITING;
                    break;
                case 200:
                    downloadState = DownloadState.DOWNLOGING;
                    break;
                case 300:
                    downloadState = DownloadState.PAUSEING;
                    break;
                case 400:
                    downloadState = DownloadState.COMPLETED;
                    break;
                // Any other status code keeps the WAITING default, and the lessons are still
                // updated to it.
                default:
                    break;
            }
            if (CheckUtil.isNotEmpty(lessonidList)) {
                for (long lessonid : lessonidList) {
                    YunduoDownloadService.changeVideoState(lessonid, vid, downloadState);
                }
            }
        }
    }

}
