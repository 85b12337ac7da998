// Stand-in for the CC live demo module's replay downloader (CC's SDK is not served by any
// registry): it is a video service, so it does not fetch the offline package; it runs at most
// the queue size of downloads at once, each writing a small placeholder file at the record's path
// and reporting its status codes and progress to the listener on the main thread.
package com.bokecc.dwlivedemo.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts, pauses and deletes CC replay downloads.
 */
public class DownLoadManager {

    private static final TasksManagerDBController DB = new TasksManagerDBController();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int STEPS = 4;

    private DownLoadTaskListener listener;
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    public static TasksManagerDBController getTasksManagerDBController() {
        return DB;
    }

    public void setDownLoaddingQuerySize(int size) {
        executor = Executors.newFixedThreadPool(size);
    }

    public DownLoadTaskListener getDownLoadTaskListener() {
        return listener;
    }

    public void setDownLoadTaskListener(DownLoadTaskListener listener) {
        this.listener = listener;
    }

    public void start(DownLoadBean bean) {
        if (bean == null || bean.getTaskStatus() == 4) {
            return;
        }
        DB.save(bean);
        report(() -> listener.addDateSuccess(bean));
        if (bean.getUrl() == null || bean.getUrl().isEmpty()) {
            bean.setTaskStatus(5);
            report(() -> listener.error(bean, 5, "下载地址为空"));
            return;
        }
        changeStatus(bean, 0);
        executor.execute(() -> download(bean));
    }

    public void reStart(DownLoadBean bean) {
        start(bean);
    }

    public void reDownload(DownLoadBean bean) {
        if (bean == null) {
            return;
        }
        bean.setDownloadSize(0);
        bean.setTaskStatus(0);
        start(bean);
    }

    public void pause(DownLoadBean bean) {
        if (bean != null && bean.getTaskStatus() <= 2) {
            changeStatus(bean, 3);
        }
    }

    public void delete(DownLoadBean bean) {
        if (bean == null) {
            return;
        }
        DB.delete(bean);
        bean.setTaskStatus(3);
        if (bean.getPath() != null) {
            new File(bean.getPath()).delete();
        }
    }

    private void download(DownLoadBean bean) {
        if (bean.getTaskStatus() != 0) {
            return;
        }
        changeStatus(bean, 1);
        byte[] content = ("CC replay " + bean.getRoomId() + " " + bean.getUrl() + "\n").getBytes(StandardCharsets.UTF_8);
        bean.setTotal(content.length * (long) STEPS);
        File file = new File(bean.getPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file, bean.getDownloadSize() > 0)) {
            bean.setTaskStatus(2);
            while (bean.getDownloadSize() < bean.getTotal()) {
                Thread.sleep(30);
                if (bean.getTaskStatus() != 2) {
                    return;
                }
                out.write(content);
                bean.setDownloadSize(bean.getDownloadSize() + content.length);
                report(() -> listener.onProcess(bean));
            }
        } catch (IOException e) {
            bean.setTaskStatus(5);
            report(() -> listener.error(bean, 5, e.getMessage()));
            return;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        changeStatus(bean, 4);
    }

    private void changeStatus(DownLoadBean bean, int status) {
        bean.setTaskStatus(status);
        report(() -> listener.statusChange(status, bean));
    }

    private void report(Runnable call) {
        MAIN.post(() -> {
            if (listener != null) {
                call.run();
            }
        });
    }
}
