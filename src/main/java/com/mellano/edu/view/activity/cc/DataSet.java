package com.mellano.edu.view.activity.cc;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravadex.yunduoketang.basemodule.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The CC downloads kept on the device, so they survive a restart: one JSON entry per video id in
 * the app's preferences.
 */
public class DataSet {

    private static SharedPreferences downloadInfos;

    public static void init(Context context) {
        downloadInfos = context.getSharedPreferences("cc_download_infos", Context.MODE_PRIVATE);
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
