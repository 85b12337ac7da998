package com.dravadex.yunduoketang.view.event;

import com.baijiayun.download.DownloadTask;
import com.dravadex.yunduoketang.database.bean.LessonsBean;

/**
 * EventBus event: a row of the replay cache list was tapped (flag 1: play the downloaded replay),
 * with its lesson and, for BaiJiaYun, its download task.
 */
public class ReDownLaodItemClickEventBus {

    private final int flag;
    private final LessonsBean downLoadVideo;
    private final DownloadTask downloadTask;

    public ReDownLaodItemClickEventBus(int flag, LessonsBean downLoadVideo, DownloadTask downloadTask) {
        this.flag = flag;
        this.downLoadVideo = downLoadVideo;
        this.downloadTask = downloadTask;
    }

    public int getFlag() {
        return flag;
    }

    public LessonsBean getDownLoadVideo() {
        return downLoadVideo;
    }

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }
}
