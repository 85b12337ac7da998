package com.mellano.edu.view.activity.cc.downloadutil;

import com.bokecc.sdk.mobile.download.Downloader;
import com.dravadex.yunduoketang.service.CCDownloadListener;
import com.dravadex.yunduoketang.service.YunduoDownloadService;
import com.mellano.edu.view.activity.cc.DataSet;
import com.mellano.edu.view.activity.cc.DownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The CC download queue: a wrapper per video id, unfinished ones in downloadingList and finished
 * ones apart, and one CCDownloadListener per video id shared by the lessons that use it.
 * update() (run every 200 ms by YunduoDownloadService) moves finished downloads out and lets
 * queued ones run while fewer than MAX_DOWNLOADING are running. Listeners are never called while
 * the lists are locked.
 */
public class DownloadController {

    private static final int MAX_DOWNLOADING = 3;

    public static final List<DownloaderWrapper> downloadingList = new ArrayList<>();

    private static final List<DownloaderWrapper> downloadedList = new ArrayList<>();

    private static final Map<String, CCDownloadListener> listenerMap = new HashMap<>();

    /**
     * Loads the downloads DataSet keeps (DataSet.init must have run). Unfinished ones come back
     * paused, as they stopped with the app.
     */
    public static void init() {
        synchronized (downloadingList) {
            downloadingList.clear();
            downloadedList.clear();
            listenerMap.clear();
            for (DownloadInfo info : DataSet.getDownloadInfos()) {
                if (info.getStatus() == Downloader.FINISH) {
                    downloadedList.add(new DownloaderWrapper(info));
                } else {
                    info.setStatus(Downloader.PAUSE);
                    downloadingList.add(new DownloaderWrapper(info));
                }
            }
        }
    }

    public static void update() {
        List<DownloaderWrapper> toRun = new ArrayList<>();
        synchronized (downloadingList) {
            int running = 0;
            Iterator<DownloaderWrapper> iterator = downloadingList.iterator();
            while (iterator.hasNext()) {
                DownloaderWrapper wrapper = iterator.next();
                if (wrapper.isStatus(Downloader.FINISH)) {
                    iterator.remove();
                    downloadedList.add(wrapper);
                } else if (wrapper.isStatus(Downloader.DOWNLOAD)) {
                    running++;
                }
            }
            for (DownloaderWrapper wrapper : downloadingList) {
                if (running + toRun.size() >= MAX_DOWNLOADING) {
                    break;
                }
                if (wrapper.isStatus(Downloader.WAIT)) {
                    toRun.add(wrapper);
                }
            }
        }
        for (DownloaderWrapper wrapper : toRun) {
            wrapper.download();
        }
    }

    /**
     * The wrapper of this video, finished or not, or null.
     */
    public static DownloaderWrapper getDownloaderWrapperByVid(String vid) {
        synchronized (downloadingList) {
            for (DownloaderWrapper wrapper : downloadingList) {
                if (wrapper.getDownloadInfo().getVideoId().equals(vid)) {
                    return wrapper;
                }
            }
            for (DownloaderWrapper wrapper : downloadedList) {
                if (wrapper.getDownloadInfo().getVideoId().equals(vid)) {
                    return wrapper;
                }
            }
            return null;
        }
    }

    /**
     * Registers a new download of this video, paused until its wrapper is started. Nothing
     * changes when the video already has one.
     */
    public static void insertDownloadInfo(String vid, String title, int definition) {
        synchronized (downloadingList) {
            if (getDownloaderWrapperByVid(vid) != null) {
                return;
            }
            DownloadInfo info = new DownloadInfo(vid, title, definition);
            DataSet.saveDownloadInfo(info);
            downloadingList.add(new DownloaderWrapper(info));
        }
    }

    /**
     * Forgets the download of this video: it is paused, loses its listener and leaves DataSet.
     */
    public static void deleteDownloadInfo(String vid) {
        DownloaderWrapper wrapper;
        synchronized (downloadingList) {
            wrapper = getDownloaderWrapperByVid(vid);
            downloadingList.remove(wrapper);
            downloadedList.remove(wrapper);
            listenerMap.remove(vid);
        }
        if (wrapper != null) {
            wrapper.deleted = true;
            wrapper.setDownloadListener(null);
            wrapper.pause();
        }
        DataSet.removeDownloadInfo(vid);
    }

    /**
     * Adds the lesson to the listener of its video (made on first use) and hands that listener to
     * the video's wrapper.
     */
    public static CCDownloadListener addCCDownloadListener(YunduoDownloadService service, long lessonId, String vid) {
        CCDownloadListener listener;
        synchronized (downloadingList) {
            listener = listenerMap.get(vid);
            if (listener == null) {
                listener = new CCDownloadListener(service, lessonId, vid);
                listenerMap.put(vid, listener);
            } else {
                listener.addLessonid2List(lessonId);
            }
        }
        DownloaderWrapper wrapper = getDownloaderWrapperByVid(vid);
        if (wrapper != null) {
            wrapper.setDownloadListener(listener);
        }
        return listener;
    }

    /**
     * Takes the lesson off its video's listener. Returns true while other lessons still use it;
     * false when it was the last one (the listener is then dropped and the wrapper reports to
     * nobody) or when the video has no listener.
     */
    public static boolean clearCCDownloadListener(long lessonId, String vid) {
        synchronized (downloadingList) {
            CCDownloadListener listener = listenerMap.get(vid);
            if (listener == null) {
                return false;
            }
            listener.removeLessonidFromList(lessonId);
            if (listener.getListenerNum() > 0) {
                return true;
            }
            listenerMap.remove(vid);
        }
        DownloaderWrapper wrapper = getDownloaderWrapperByVid(vid);
        if (wrapper != null) {
            wrapper.setDownloadListener(null);
        }
        return false;
    }
}
