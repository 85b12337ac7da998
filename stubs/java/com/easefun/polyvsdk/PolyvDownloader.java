// Stand-in for the Polyv video SDK's downloader (the SDK is not served by any registry): it joins
// and leaves the manager's queue as the app asks. A running download reports its progress through
// its listener on a clock (from what is stored for the video, STEPS steps of STEP_BYTES every
// STEP_MS), then writes a small placeholder file where getDownloadFile says the video is kept and
// reports success.
package com.easefun.polyvsdk;

import android.content.Context;
import android.util.Log;

import com.easefun.polyvsdk.bean.PolyvDownloadInfo;
import com.easefun.polyvsdk.database.PolyvDownloadSQLiteHelper;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The download of one Polyv video at one level.
 */
public class PolyvDownloader {

    private static final String TAG = "PolyvDownloader";

    public static final int STEPS = 4;
    public static final long STEP_BYTES = 64 * 1024;
    public static final long STEP_MS = 100;

    private static final Timer CLOCK = new Timer("polyv-download", true);

    private final String vid;
    private final int bitrate;
    private volatile IPolyvDownloaderProgressListener listener;
    private Context context;
    private TimerTask task;

    PolyvDownloader(String vid, int bitrate) {
        this.vid = vid;
        this.bitrate = bitrate;
    }

    /**
     * Where the downloaded video of this id is kept (whatever its level).
     */
    public static File getDownloadFile(Context context, String vid) {
        File dir = new File(context.getApplicationContext().getFilesDir(), "polyvdownload");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, vid + ".mp4");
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
        synchronized (this) {
            if (task != null) {
                task.cancel();
                task = null;
            }
        }
        PolyvDownloader next = PolyvDownloaderManager.dequeue(this);
        if (next != null) {
            next.reportRunning();
        }
    }

    /**
     * Stops the download, forgets it and removes its file.
     */
    public void deleteVideo() {
        stop();
        PolyvDownloaderManager.forget(this);
        if (context != null) {
            getDownloadFile(context, vid).delete();
        }
    }

    private synchronized void reportRunning() {
        Log.d(TAG, "download " + vid + " level " + bitrate);
        if (task != null) {
            return;
        }
        PolyvDownloadInfo info = PolyvDownloadSQLiteHelper.getInstance(context).getDownloadFileByVid(vid);
        long start = info == null ? 0 : info.getPercent();
        long total = STEPS * STEP_BYTES;
        task = new TimerTask() {
            private long done = Math.min(start, total);

            @Override
            public void run() {
                done = Math.min(done + STEP_BYTES, total);
                IPolyvDownloaderProgressListener l = listener;
                if (l != null) {
                    l.onDownload(done, total);
                }
                if (done >= total) {
                    finish();
                }
            }
        };
        CLOCK.schedule(task, STEP_MS, STEP_MS);
    }

    private void finish() {
        synchronized (this) {
            if (task == null) {
                return;
            }
            task.cancel();
            task = null;
        }
        IPolyvDownloaderProgressListener l = listener;
        try (FileOutputStream out = new FileOutputStream(getDownloadFile(context, vid))) {
            out.write(("Polyv placeholder video " + vid + " level " + bitrate).getBytes("UTF-8"));
        } catch (IOException e) {
            if (l != null) {
                l.onDownloadFail(new PolyvDownloaderErrorReason(PolyvDownloaderErrorReason.WRITE_FILE_ERROR));
            }
            return;
        }
        PolyvDownloader next = PolyvDownloaderManager.dequeue(this);
        if (l != null) {
            l.onDownloadSuccess();
        }
        if (next != null) {
            next.reportRunning();
        }
    }
}
