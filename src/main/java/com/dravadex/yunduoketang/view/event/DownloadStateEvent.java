package com.dravadex.yunduoketang.view.event;

import com.dravadex.yunduoketang.view.typeEnum.DownloadState;

/**
 * EventBus event: the download of a lesson changed state or made progress (downloadedSize bytes of
 * totalSize; both 0 when the event carries no progress).
 */
public class DownloadStateEvent {

    private final long lessonid;
    private final String vid;
    private final DownloadState state;
    private final long downloadedSize;
    private final long totalSize;

    public DownloadStateEvent(long lessonid, String vid, DownloadState state) {
        this(lessonid, vid, state, 0, 0);
    }

    public DownloadStateEvent(long lessonid, String vid, DownloadState state, long downloadedSize, long totalSize) {
        this.lessonid = lessonid;
        this.vid = vid;
        this.state = state;
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
    }

    public long getLessonid() {
        return lessonid;
    }

    public DownloadState getState() {
        return state;
    }
}
