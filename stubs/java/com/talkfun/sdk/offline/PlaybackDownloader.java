// Stand-in for the TalkFun SDK's offline replay downloader (the SDK is not served by any
// registry): it is a video service, so it does not fetch the replay; it keeps one task per room
// under its root folder, writes a small placeholder file for a started one on a worker thread and
// reports each state and progress to the room's observer on the main thread. A task needs the
// replay's access token.
package com.talkfun.sdk.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talkfun.sdk.offline.http.DownLoadManager;
import com.talkfun.sdk.offline.http.PreDownLoad;
import com.talkfun.sdk.offline.mode.DownloadInfoMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app-wide TalkFun replay downloads, by room id.
 */
public class PlaybackDownloader {

    private static final PlaybackDownloader INSTANCE = new PlaybackDownloader();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int STEPS = 4;

    private final Map<String, DownloadInfoMode> tasks = new LinkedHashMap<>();
    private final Map<String, DownLoadManager.DownLoadObserver> observers = new LinkedHashMap<>();
    private String rootFolder;
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    public static PlaybackDownloader getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void setRootFolder(String rootFolder) {
        this.rootFolder = rootFolder;
    }

    public void setDownLoadThreadSize(int size) {
        executor = Executors.newFixedThreadPool(size);
    }

    public void appendDownloadTask(String token, String id, String title, String thumb, PreDownLoad.OnappendDownloadListener listener) {
        if (token == null || token.isEmpty() || id == null || id.isEmpty()) {
            MAIN.post(() -> listener.fail(-1, "回放参数错误"));
            return;
        }
        synchronized (tasks) {
            if (!tasks.containsKey(id)) {
                DownloadInfoMode info = new DownloadInfoMode();
                info.id = id;
                info.token = token;
                info.filePath = rootFolder + "/" + id + "/playback.zip";
                info.state = 2;
                tasks.put(id, info);
            }
        }
        MAIN.post(listener::success);
    }

    public DownloadInfoMode getDownLoadInfo(String id) {
        synchronized (tasks) {
            return tasks.get(id);
        }
    }

    public void addDownLoadObserver(String id, DownLoadManager.DownLoadObserver observer) {
        synchronized (tasks) {
            observers.put(id, observer);
        }
    }

    public void removeObserver(String id) {
        synchronized (tasks) {
            observers.remove(id);
        }
    }

    public void startDownload(String id) {
        DownloadInfoMode info = getDownLoadInfo(id);
        if (info == null || info.state == 1 || info.state == 3 || info.state == 5) {
            return;
        }
        changeState(info, 3);
        executor.execute(() -> download(info));
    }

    public void pauseDownload(String id) {
        DownloadInfoMode info = getDownLoadInfo(id);
        if (info != null && (info.state == 1 || info.state == 3)) {
            changeState(info, 2);
        }
    }

    public void startAllDownLoad() {
        for (String id : ids()) {
            startDownload(id);
        }
    }

    public void pauseAllDownload() {
        for (String id : ids()) {
            pauseDownload(id);
        }
    }

    public void deleteDownload(String id) {
        DownloadInfoMode info;
        synchronized (tasks) {
            info = tasks.remove(id);
            observers.remove(id);
        }
        if (info != null) {
            info.state = 2;
            new File(info.filePath).delete();
        }
    }

    private ArrayList<String> ids() {
        synchronized (tasks) {
            return new ArrayList<>(tasks.keySet());
        }
    }

    private void download(DownloadInfoMode info) {
        if (info.state != 3) {
            return;
        }
        byte[] content = ("TalkFun replay " + info.id + "\n").getBytes(StandardCharsets.UTF_8);
        info.totalSize = content.length * (long) STEPS;
        File file = new File(info.filePath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file, info.finishSize > 0)) {
            info.state = 1;
            while (info.finishSize < info.totalSize) {
                Thread.sleep(30);
                if (info.state != 1) {
                    return;
                }
                out.write(content);
                info.finishSize += content.length;
                changeState(info, 1);
            }
        } catch (IOException e) {
            changeState(info, 4);
            return;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        changeState(info, 5);
    }

    private void changeState(DownloadInfoMode info, int state) {
        info.state = state;
        MAIN.post(() -> {
            DownLoadManager.DownLoadObserver observer;
            synchronized (tasks) {
                observer = observers.get(info.id);
            }
            if (observer != null) {
                observer.onDownLoadInfoChange(info);
            }
        });
    }
}
