/*
 * Keeps one PolyvDownloadListener per video id in a static map, so several lessons that download
 * the same video share one listener. addPolyvDownloadListener creates that listener or adds a
 * lesson to it, and clearPolyvDownloadListener detaches a lesson and drops the map entry once no
 * lesson remains.
 */
package com.dravadex.yunduoketang.service;

import com.dravadex.yunduoketang.basemodule.util.CheckUtil;

import java.util.HashMap;
import java.util.Map;

public class PolyvDownloadController {
    private static Map<String, PolyvDownloadListener> map = new HashMap<>();

    public static PolyvDownloadListener getPolyvDownloadListenerByVid(String vid) {
        return map.get(vid);
    }

    public static PolyvDownloadListener addPolyvDownloadListener(YunduoDownloadService service, long lessonid, String vid) {
        PolyvDownloadListener polyvDownloadListener = getPolyvDownloadListenerByVid(vid);
        if (CheckUtil.isEmpty(polyvDownloadListener)) {
            polyvDownloadListener = new PolyvDownloadListener(service, lessonid, vid);
        } else {
            polyvDownloadListener.addLessonid2List(lessonid);
        }

        map.put(vid, polyvDownloadListener);

        return polyvDownloadListener;
    }

    /**
     * Returns true only while other lessons remain on the vid. For example, with lessons 7 and 9
     * on one vid, clearing 7 returns true and clearing 9 removes the entry and returns false.
     */
    public static boolean clearPolyvDownloadListener(long lessonid, String vid) {
        PolyvDownloadListener polyvDownloadListener = getPolyvDownloadListenerByVid(vid);
        if (CheckUtil.isNotEmpty(polyvDownloadListener)) {
            polyvDownloadListener.removeLessonidFromList(lessonid);

            if (polyvDownloadListener.getListenerNum() <= 0) {
                map.remove(vid);
                return false;
            }

            return true;
        }

        // An unknown vid also returns false.
        return false;
    }

}
