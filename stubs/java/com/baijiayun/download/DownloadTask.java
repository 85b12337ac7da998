// Stand-in for the BaiJiaYun SDK's download task (the SDK is not served by any registry): it is a
// video service, so start() does not fetch the replay; on a worker thread it writes a small
// placeholder file where the task's model says and reports start, progress and finish to its
// listener on the main thread, as the SDK does; pause() stops it at the next step.
package com.baijiayun.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * One replay download of a room.
 */
public class DownloadTask {

    static final int STEPS = 4;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final DownloadModel model;
    private DownloadListener listener;
    private volatile boolean running;
    private volatile boolean finished;

    DownloadTask(DownloadModel model) {
        this.model = model;
    }

    public DownloadModel getVideoDownloadInfo() {
        return model;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public long getTotalLength() {
        return model.totalLength;
    }

    public long getDownloadedLength() {
        return model.downloadLength;
    }

    public File getVideoFile() {
        return new File(model.targetFolder, model.targetName);
    }

    public boolean isFinished() {
        return finished;
    }

    public synchronized void start() {
        if (running || finished) {
            return;
        }
        running = true;
        new Thread(this::download, "bjy-download-" + model.roomId).start();
    }

    public void pause() {
        if (running) {
            running = false;
            report(l -> l.onPaused(this));
        }
    }

    void delete() {
        running = false;
        getVideoFile().delete();
        report(l -> l.onDeleted(this));
    }

    private void download() {
        report(l -> l.onStarted(this));
        byte[] content = ("BJY replay " + model.roomId + " session " + model.sessionId + "\n").getBytes(StandardCharsets.UTF_8);
        model.totalLength = content.length * (long) STEPS;
        File file = getVideoFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file, model.downloadLength > 0)) {
            while (model.downloadLength < model.totalLength) {
                if (!running) {
                    return;
                }
                Thread.sleep(30);
                out.write(content);
                model.downloadLength += content.length;
                report(l -> l.onProgress(this));
            }
        } catch (IOException e) {
            running = false;
            report(l -> l.onError(this, new com.baijiahulian.common.networkv2.HttpException(-1, e.getMessage())));
            return;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        running = false;
        finished = true;
        report(l -> l.onFinish(this));
    }

    private interface Call {
        void on(DownloadListener listener);
    }

    private void report(Call call) {
        MAIN.post(() -> {
            if (listener != null) {
                call.on(listener);
            }
        });
    }
}
