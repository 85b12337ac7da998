package com.mellano.edu.view.activity.cc;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravadex.yunduoketang.basemodule.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The CC downloads kept on the device, so they survive a restart: one JSON entry per video id in
 * the app's preferences; and where each CC video stopped playing.
 */
public class DataSet {

    private static SharedPreferences downloadInfos;
    private static SharedPreferences videoPositions;

    public static void init(Context context) {
        downloadInfos = context.getSharedPreferences("cc_download_infos", Context.MODE_PRIVATE);
        videoPositions = context.getSharedPreferences("cc_video_positions", Context.MODE_PRIVATE);
    }

    /**
     * Where the video stopped playing last (ms), 0 when it has not played.
     */
    public static int getVideoPosition(String videoId) {
        return videoPositions.getInt(videoId, 0);
    }

    public static void insertVideoPosition(String videoId, int position) {
        videoPositions.edit().putInt(videoId, position).apply();
    }

    public static void updateVideoPosition(String videoId, int position) {
        insertVideoPosition(videoId, position);
    }

    public static List<DownloadInfo> getDownloadInfos() {
        List<DownloadInfo> list = new ArrayList<>();
        for (Object json : downloadInfos.getAll().values()) {
            list.add(JsonUtil.json2Bean((String) json, DownloadInfo.class));
        }
        return list;
    }

    /**
     * Adds the download, or replaces the one kept for the same video id.
     */
    public static void saveDownloadInfo(DownloadInfo info) {
        downloadInfos.edit().putString(info.getVideoId(), JsonUtil.bean2Json(info)).apply();
    }

    public static void removeDownloadInfo(String videoId) {
        downloadInfos.edit().remove(videoId).apply();
    }
}
