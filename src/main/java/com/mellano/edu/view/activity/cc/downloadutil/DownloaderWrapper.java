package com.mellano.edu.view.activity.cc.downloadutil;

import com.bokecc.sdk.mobile.download.DownloadListener;
import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.exception.HuodeException;
import com.mellano.edu.view.activity.cc.ConfigUtil;
import com.mellano.edu.view.activity.cc.DataSet;
import com.mellano.edu.view.activity.cc.DownloadInfo;
import com.mellano.edu.view.activity.cc.MediaUtil;

/**
 * One CC download: its DownloadInfo and the CC Downloader that does the work. start() only puts it
 * in the queue (WAIT); DownloadController.update() lets it run when a place is free. Every change
 * is saved in DataSet until the download is deleted, and passed on to the listener
 * DownloadController set, if any.
 */
public class DownloaderWrapper {

    private final DownloadInfo downloadInfo;
    private Downloader downloader;
    private volatile DownloadListener listener;
    /** Set when the download is deleted, so that its late callbacks save it no more. */
    volatile boolean deleted;

    DownloaderWrapper(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Queues a paused download. One already queued, running or finished stays as it is and tells
     * its listener (which may have just been set) its status again.
     */
    public void start() {
        onStatus(downloadInfo.getStatus() == Downloader.PAUSE ? Downloader.WAIT : downloadInfo.getStatus());
    }

    /**
     * Pauses a queued or running download.
     */
    public void pause() {
        int status = downloadInfo.getStatus();
        if (status == Downloader.DOWNLOAD && downloader != null) {
            downloader.pause();
        } else if (status == Downloader.WAIT || status == Downloader.DOWNLOAD) {
            onStatus(Downloader.PAUSE);
        }
    }

    boolean isStatus(int status) {
        return downloadInfo.getStatus() == status;
    }

    /**
     * Lets a queued download run, with the CC account as it is now.
     */
    void download() {
        if (!isStatus(Downloader.WAIT)) {
            return;
        }
        String vid = downloadInfo.getVideoId();
        downloader = new Downloader(MediaUtil.createFile(vid), vid, ConfigUtil.USERID, ConfigUtil.API_KEY, "");
        downloader.setDownloadDefinition(downloadInfo.getDefinition());
        downloader.setDownloadListener(new DownloadListener() {
            @Override
            public void getFormat(String format) {
                DownloadListener l = listener;
                if (l != null) {
                    l.getFormat(format);
                }
            }

            @Override
            public void handleProcess(long downloadedSize, long totalSize, String vid) {
                downloadInfo.setStart(downloadedSize);
                downloadInfo.setEnd(totalSize);
                if (!deleted) DataSet.saveDownloadInfo(downloadInfo);
                DownloadListener l = listener;
                if (l != null) {
                    l.handleProcess(downloadedSize, totalSize, vid);
                }
            }

            @Override
            public void handleException(HuodeException exception, int status) {
                // A failed download waits, paused, until it is started again.
                downloadInfo.setStatus(Downloader.PAUSE);
                if (!deleted) DataSet.saveDownloadInfo(downloadInfo);
                DownloadListener l = listener;
                if (l != null) {
                    l.handleException(exception, status);
                }
            }

            @Override
            public void handleCancel(String vid) {
                DownloadListener l = listener;
                if (l != null) {
                    l.handleCancel(vid);
                }
            }

            @Override
            public void handleStatus(String vid, int status) {
                onStatus(status);
            }
        });
        downloader.start();
    }

    private void onStatus(int status) {
        downloadInfo.setStatus(status);
        if (!deleted) DataSet.saveDownloadInfo(downloadInfo);
        DownloadListener l = listener;
        if (l != null) {
            l.handleStatus(downloadInfo.getVideoId(), status);
        }
    }
}
