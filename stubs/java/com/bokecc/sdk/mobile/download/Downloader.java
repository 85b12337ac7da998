// Stand-in for the CC video SDK's downloader (the SDK is not served by any registry): it keeps the
// state the app asks for (started, paused) and reports each change through its listeners at once,
// on the caller's thread. It has no CC server, so it knows no definitions and moves no bytes.
package com.bokecc.sdk.mobile.download;

import android.util.Log;

import com.bokecc.sdk.mobile.exception.HuodeException;

import java.io.File;
import java.util.HashMap;

/**
 * One CC video download, or a query of the definitions a video offers.
 */
public class Downloader {

    public static final int WAIT = 100;
    public static final int DOWNLOAD = 200;
    public static final int PAUSE = 300;
    public static final int FINISH = 400;

    private static final String TAG = "Downloader";

    private final String vid;
    private final String userId;
    private final String apiKey;
    private File file;
    private int definition;
    private int status = WAIT;
    private DownloadListener downloadListener;
    private OnProcessDefinitionListener definitionListener;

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
    }

    public void pause() {
        if (status == WAIT || status == DOWNLOAD) {
            changeStatus(PAUSE);
        }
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
