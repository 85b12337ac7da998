package com.mellano.edu.view.activity.cc;

import android.content.Context;

import com.dravadex.yunduoketang.YunApplation;

import java.io.File;

/**
 * Where downloaded CC videos are kept: one file per video id in the app's CC download folder.
 */
public class MediaUtil {

    private static final String DOWNLOAD_DIR = "CCDownload";

    /**
     * The file of a downloaded CC video (it may not exist yet). The folder is created if needed.
     */
    public static File createFile(String vid) {
        Context context = YunApplation.context;
        File dir = context.getExternalFilesDir(DOWNLOAD_DIR);
        if (dir == null) {
            dir = new File(context.getFilesDir(), DOWNLOAD_DIR);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, vid + ".mp4");
    }
}
