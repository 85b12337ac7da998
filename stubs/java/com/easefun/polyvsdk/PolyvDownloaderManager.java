// Stand-in for the Polyv video SDK's download manager (the SDK is not served by any registry): it
// keeps the account the app configured, one downloader per video and level, and the queue: at most
// the set number of downloads run at once, the others wait for a free place in the order they
// started.
package com.easefun.polyvsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands out Polyv downloaders and runs their queue.
 */
public class PolyvDownloaderManager {

    private static final Map<String, PolyvDownloader> downloaders = new HashMap<>();
    private static final List<PolyvDownloader> running = new ArrayList<>();
    private static final List<PolyvDownloader> waiting = new ArrayList<>();
    private static int queueCount = 1;
    private static String secretKey = "";
    private static String paramsKey = "";
    private static String secretStr = "";

    /**
     * Sets the Polyv account (the school's keys) that downloads and video loads need.
     */
    public static synchronized void setAccount(String secretKey, String paramsKey, String secretStr) {
        PolyvDownloaderManager.secretKey = secretKey;
        PolyvDownloaderManager.paramsKey = paramsKey;
        PolyvDownloaderManager.secretStr = secretStr;
    }

    public static synchronized boolean hasAccount() {
        return isSet(secretKey) && isSet(paramsKey) && isSet(secretStr);
    }

    public static synchronized void setDownloadQueueCount(int count) {
        queueCount = Math.max(1, count);
    }

    public static synchronized PolyvDownloader getPolyvDownloader(String vid, int bitrate) {
        String key = vid + "_" + bitrate;
        PolyvDownloader downloader = downloaders.get(key);
        if (downloader == null) {
            downloader = new PolyvDownloader(vid, bitrate);
            downloaders.put(key, downloader);
        }
        return downloader;
    }

    /**
     * Queues a downloader; true when it got a place to run at once.
     */
    static synchronized boolean enqueue(PolyvDownloader downloader) {
        if (running.contains(downloader)) {
            return true;
        }
        if (running.size() < queueCount) {
            waiting.remove(downloader);
            running.add(downloader);
            return true;
        }
        if (!waiting.contains(downloader)) {
            waiting.add(downloader);
        }
        return false;
    }

    /**
     * Takes a downloader out of the queue; returns the waiting one that gets its place, or null.
     */
    static synchronized PolyvDownloader dequeue(PolyvDownloader downloader) {
        waiting.remove(downloader);
        if (running.remove(downloader) && !waiting.isEmpty()) {
            PolyvDownloader next = waiting.remove(0);
            running.add(next);
            return next;
        }
        return null;
    }

    static synchronized void forget(PolyvDownloader downloader) {
        downloaders.values().remove(downloader);
    }

    private static boolean isSet(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
