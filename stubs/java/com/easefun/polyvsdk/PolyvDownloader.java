// Stand-in for the Polyv video SDK's downloader (the SDK is not served by any registry): it joins
// and leaves the manager's queue as the app asks, and reports through its listener when it starts
// to run, with the progress stored for the video. It moves no bytes, so it never reports success.
package com.easefun.polyvsdk;

import android.content.Context;
import android.util.Log;

import com.easefun.polyvsdk.bean.PolyvDownloadInfo;
import com.easefun.polyvsdk.database.PolyvDownloadSQLiteHelper;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;

/**
 * The download of one Polyv video at one level.
 */
public class PolyvDownloader {

    private static final String TAG = "PolyvDownloader";

    private final String vid;
    private final int bitrate;
    private IPolyvDownloaderProgressListener listener;
    private Context context;

    PolyvDownloader(String vid, int bitrate) {
        this.vid = vid;
        this.bitrate = bitrate;
    }

    public void setPolyvDownloadProressListener(IPolyvDownloaderProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Queues the download. Without a Polyv account it fails at once.
     */
    public void start(Context context) {
        this.context = context.getApplicationContext();
        if (!PolyvDownloaderManager.hasAccount()) {
            if (listener != null) {
                listener.onDownloadFail(new PolyvDownloaderErrorReason(PolyvDownloaderErrorReason.NOT_CONFIGURED));
            }
            return;
        }
        if (PolyvDownloaderManager.enqueue(this)) {
            reportRunning();
        }
    }

    /**
     * Leaves the queue; a waiting download takes the place this one had.
     */
    public void stop() {
        PolyvDownloader next = PolyvDownloaderManager.dequeue(this);
        if (next != null) {
            next.reportRunning();
        }
    }

    /**
     * Stops the download and forgets it. The stand-in wrote no file, so none is removed.
     */
    public void deleteVideo() {
        stop();
        PolyvDownloaderManager.forget(this);
    }

    private void reportRunning() {
        Log.d(TAG, "download " + vid + " level " + bitrate);
        if (listener == null) {
            return;
        }
        PolyvDownloadInfo info = PolyvDownloadSQLiteHelper.getInstance(context).getDownloadFileByVid(vid);
        listener.onDownload(info == null ? 0 : info.getPercent(), info == null ? 0 : info.getTotal());
    }
}
