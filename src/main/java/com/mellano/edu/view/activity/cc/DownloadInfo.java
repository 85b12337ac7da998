package com.mellano.edu.view.activity.cc;

import com.bokecc.sdk.mobile.download.Downloader;

/**
 * One CC download as DataSet keeps it: the video, its definition, the download status
 * (Downloader.WAIT, DOWNLOAD, PAUSE or FINISH) and the bytes done (start) of the total (end).
 */
public class DownloadInfo {

    private String videoId;
    private String title;
    private int definition;
    private int status = Downloader.PAUSE;
    private long start;
    private long end;

    public DownloadInfo(String videoId, String title, int definition) {
        this.videoId = videoId;
        this.title = title;
        this.definition = definition;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getDefinition() {
        return definition;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
