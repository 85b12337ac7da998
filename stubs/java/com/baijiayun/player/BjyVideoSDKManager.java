// Stand-in for the BaiJiaYun player wrapper (the SDK is not served by any registry): bjyToPlay
// opens the replay of a room in BjyPlaybackActivity, from the file the downloader finished for
// that room when there is one, and that player shows what it was asked to play.
package com.baijiayun.player;

import android.content.Context;
import android.content.Intent;

import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;

/**
 * Opens BaiJiaYun replays.
 */
public class BjyVideoSDKManager {

    private static final BjyVideoSDKManager INSTANCE = new BjyVideoSDKManager();

    public static BjyVideoSDKManager getInstance() {
        return INSTANCE;
    }

    public void bjyToPlay(Context context, long roomId, int sessionId) {
        Intent intent = new Intent(context, BjyPlaybackActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("sessionId", sessionId);
        DownloadTask task = DownloadManager.getInstance(context).getTaskByRoom(roomId, sessionId);
        if (task != null && task.isFinished()) {
            intent.putExtra("videoPath", task.getVideoFile().getAbsolutePath());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
