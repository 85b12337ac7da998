// Stand-in for the CC video SDK's downloader (the SDK is not served by any registry): it keeps the
// state the app asks for (started, paused) and reports each change through its listeners. It has
// no CC server, so it knows no definitions; a started download reports its progress on a clock
// (STEPS steps of STEP_BYTES, every STEP_MS) and at the end writes a small placeholder file where
// the app keeps the video, then reports it finished.
package com.bokecc.sdk.mobile.download;

import android.util.Log;

import com.bokecc.sdk.mobile.exception.HuodeException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One CC video download, or a query of the definitions a video offers.
 */
public class Downloader {

    public static final int WAIT = 100;
    public static final int DOWNLOAD = 200;
    public static final int PAUSE = 300;
    public static final int FINISH = 400;

    private static final String TAG = "Downloader";

    public static final int STEPS = 4;
    public static final long STEP_BYTES = 64 * 1024;
    public static final long STEP_MS = 100;

    private static final Timer CLOCK = new Timer("cc-download", true);

    private final String vid;
    private final String userId;
    private final String apiKey;
    private File file;
    private int definition;
    private int status = WAIT;
    private DownloadListener downloadListener;
    private OnProcessDefinitionListener definitionListener;
    private TimerTask task;

    public Downloader(String vid, String userId, String apiKey, String verificationCode) {
        this.vid = vid;
        this.userId = userId;
        this.apiKey = apiKey;
    }

    public Downloader(File file, String vid, String userId, String apiKey, String verificationCode) {
        this(vid, userId, apiKey, verificationCode);
        this.file = file;
    }

    public void setOnProcessDefinitionListener(OnProcessDefinitionListener listener) {
        this.definitionListener = listener;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    public void setDownloadDefinition(int definition) {
        this.definition = definition;
    }

    /**
     * Answers through the definition listener: an error without a CC account, otherwise an empty
     * map, as no server tells the stand-in which definitions the video has.
     */
    public void getDefinitionMap() {
        if (definitionListener == null) {
            return;
        }
        if (!hasAccount()) {
            definitionListener.onProcessException(new HuodeException("CC 账号未配置"));
            return;
        }
        definitionListener.onProcessDefinition(new HashMap<>());
    }

    /**
     * Marks the download as running; without a CC account it reports an exception instead.
     */
    public void start() {
        if (!hasAccount()) {
            status = PAUSE;
            if (downloadListener != null) {
                downloadListener.handleException(new HuodeException("CC 账号未配置"), status);
            }
            return;
        }
        Log.d(TAG, "download " + vid + " definition " + definition + " to " + file);
        changeStatus(DOWNLOAD);
        task = new TimerTask() {
            private int step;

            @Override
            public void run() {
                if (status != DOWNLOAD) {
                    cancel();
                    return;
                }
                step++;
                if (downloadListener != null) {
                    downloadListener.handleProcess(step * STEP_BYTES, STEPS * STEP_BYTES, vid);
                }
                if (step >= STEPS) {
                    cancel();
                    finish();
                }
            }
        };
        CLOCK.schedule(task, STEP_MS, STEP_MS);
    }

    public void pause() {
        if (status == WAIT || status == DOWNLOAD) {
            if (task != null) {
                task.cancel();
            }
            changeStatus(PAUSE);
        }
    }

    private void finish() {
        if (file != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(("CC placeholder video " + vid + " definition " + definition).getBytes("UTF-8"));
            } catch (IOException e) {
                if (downloadListener != null) {
                    downloadListener.handleException(new HuodeException(e.getMessage()), status);
                }
                return;
            }
        }
        changeStatus(FINISH);
    }

    private void changeStatus(int newStatus) {
        status = newStatus;
        if (downloadListener != null) {
            downloadListener.handleStatus(vid, newStatus);
        }
    }

    private boolean hasAccount() {
        return userId != null && !userId.isEmpty() && apiKey != null && !apiKey.isEmpty();
    }
}
