package com.mellano.edu.view.activity.common;

import android.app.Activity;

import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.database.bean.DownLoadVideoPermission;

/**
 * Plays a CC video with the ijk player (filled by the player issue; until then it opens nothing).
 */
public class IjkHelper {

    /**
     * Set when a looped replay starts on WIFI, so the non-WIFI confirm is not shown for it.
     */
    public static boolean isLoopNot2showDialog;

    public static void toIjkPlay(Activity activity, DownLoadVideoPermission permission, DownLoadVideo video, int seekToPosition, String marqueeJson) {
    }
}
