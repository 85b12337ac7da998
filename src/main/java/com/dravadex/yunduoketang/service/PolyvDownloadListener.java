/*
 * Receives Polyv SDK download callbacks for one video id and applies them to every lesson that
 * shares that video. The constructor loads the video's download row through the service's SQLite
 * helper. onDownload writes progress into that row and the database, then updates each lesson's
 * state and posts DownloadStateEvents. onDownloadSuccess refreshes the stored row and marks each
 * lesson COMPLETED. onDownloadFail logs the error, shows a toast and marks each lesson ERROR.
 * Lesson ids use the same add, remove and contains helpers as the CC listener.
 */
package com.dravadex.yunduoketang.service;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.bean.PolyvDownloadInfo;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.easefun.polyvsdk.util.PolyvErrorMessageUtils;
import com.orhanobut.logger.Logger;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.view.event.DownloadStateEvent;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;

import java.util.ArrayList;
import java.util.List;

public class PolyvDownloadListener implements IPolyvDownloaderProgressListener {
    /**
     * Latest file size reported to onDownload; onDownloadSuccess reuses it when it writes the
     * final row.
     */
    private long total;
    String TAG = getClass().getSimpleName();
    private String vid;
    List<Long> lessonidList = new ArrayList<>();
    YunduoDownloadService service;
    /**
     * Row loaded once in the constructor; onDownload changes and saves it on each callback.
     */
    private PolyvDownloadInfo downloadInfo;
    private long time = 0;


    public PolyvDownloadListener(YunduoDownloadService service, long lessonid, String vid) {
        addLessonid2List(lessonid);
        this.vid = vid;
        this.service = service;
        downloadInfo = YunduoDownloadService.getDownloadSQLiteHelper().getDownloadFileByVid(vid);
    }

    public int getListenerNum() {
        return lessonidList.size();
    }

    public void addLessonid2List(long lessonid) {
        if (!isContain(lessonid)) {
            lessonidList.add(lessonid);
        }
    }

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
    public void onDownload(long downloadSize, long fileSize) {
        this.total =fileSize;
        // The in-memory row is updated first, so the progress calculation below reads the new
        // percent and total.
        downloadInfo.setPercent(downloadSize);
        downloadInfo.setTotal(this.total);
        YunduoDownloadService.getDownloadSQLiteHelper().update(downloadInfo, downloadSize, this.total);

        //更新状态
        if (CheckUtil.isNotEmpty(lessonidList)) {
            for (long lessonid : lessonidList) {
                // Each lesson's state is read and acted on under the video map lock, so another
                // thread holding that lock cannot come between the read and the change.
                synchronized (YunduoDownloadService.getVideoMap()) {
                    DownloadState state = YunduoDownloadService.getVideoState(lessonid);
                    final long percent = downloadInfo.getPercent();
                    int progress = 0;
                    long total = downloadInfo.getTotal();
                    if (total != 0) {
                        // Whole-number percentage, e.g. percent 50 of total 200 gives 25; a zero
                        // total leaves it at 0 and avoids division by zero.
                        progress = (int) (percent * 100 / total);
                    }
                    // Bytes for the event are rebuilt from the row's file size and that
                    // percentage, e.g. file size 1000 at 25 gives 250, so they advance in
                    // whole-percent steps.
                    final long downloadedSize = downloadInfo.getFilesize() * progress / 100;
                    if (state == DownloadState.DOWNLOGING || state == DownloadState.WAITING) {//下载中
                        YunduoDownloadService.changeVideoState(lessonid, vid, DownloadState.DOWNLOGING);
                    } else if (state == DownloadState.COMPLETED) {//下载完成
                        // A COMPLETED lesson gets only a COMPLETED event and keeps its state.
                        YunduoDownloadService.getEventBus().post(
                                new DownloadStateEvent(lessonid, vid,
                                        DownloadState.COMPLETED, downloadedSize, downloadInfo.getFilesize()));
                    }
                    // Posted for every lesson that is not already COMPLETED.
                    if (state != DownloadState.COMPLETED) {
                        YunduoDownloadService.getEventBus().post(
                                new DownloadStateEvent(lessonid, vid,
                                        DownloadState.DOWNLOGING, downloadedSize, downloadInfo.getFilesize()));
                    }
                }
            }
        }

    }

    @Override
    public void onDownloadSuccess() {
        if (CheckUtil.isNotEmpty(lessonidList)) {
            for (long lessonid : lessonidList) {
                // With no earlier onDownload call total is still 0, so it is raised to 1. It is
                // then passed as both the downloaded and the total size, so the stored row reads
                // as fully downloaded.
                if (total == 0) {
                    total = 1;
                }
                PolyvDownloadInfo polyvDownloadInfo = YunduoDownloadService.getDownloadSQLiteHelper().getDownloadFileByVid(vid);
                if (CheckUtil.isNotEmpty(polyvDownloadInfo)) {
                    YunduoDownloadService.getDownloadSQLiteHelper().update(polyvDownloadInfo, total, this.total);
                }

                //更改状态success
                YunduoDownloadService.changeVideoState(lessonid, vid, DownloadState.COMPLETED);
            }
        }
    }

    @Override
    public void onDownloadFail(PolyvDownloaderErrorReason polyvDownloaderErrorReason) {
        if (CheckUtil.isNotEmpty(lessonidList)) {
            for (long lessonid : lessonidList) {
                // The row is looked up again for each lesson, so each lesson produces its own log
                // line and toast; a missing row makes the toast use the vid as its title.
                PolyvDownloadInfo polyvDownloadInfo = YunduoDownloadService.getDownloadSQLiteHelper().getDownloadFileByVid(vid);
                String errorMsg = PolyvErrorMessageUtils.getDownloaderErrorMessage(polyvDownloaderErrorReason.getType());
                Logger.e(TAG + vid + ";onDownloadFail:" + errorMsg);
                String title = CheckUtil.isNotEmpty(polyvDownloadInfo) ? polyvDownloadInfo.getTitle() : vid;
                YDToastUtil.showStringToast(YunApplation.context, title + ":" + errorMsg);
                //更改状态error
                YunduoDownloadService.changeVideoState(lessonid, vid, DownloadState.ERROR);
            }
        }
    }
}
