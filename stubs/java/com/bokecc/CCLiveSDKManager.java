// Stand-in for the CC live module's entry (the SDK is not served by any registry): it opens a
// plain room screen (livesdk.LiveRoomActivity) that reports the live room or replay it was asked
// to open.
package com.bokecc;

import android.app.Activity;
import android.app.Application;

import livesdk.LiveRoomActivity;

/**
 * Enters CC live rooms and replays.
 */
public class CCLiveSDKManager {

    private static final CCLiveSDKManager INSTANCE = new CCLiveSDKManager();

    public static CCLiveSDKManager getInstance() {
        return INSTANCE;
    }

    public CCLiveSDKManager init(Application application) {
        return this;
    }

    public void toLive(Activity activity, String roomId, String userId, String password, String viewerName, int seek) {
        LiveRoomActivity.open(activity, "cc", "live", "roomId", roomId, "userId", userId, "password", password,
                "viewerName", viewerName);
    }

    public void toBack(Activity activity, String userId, String roomId, String liveId, String recordId, String viewerName,
                       String password, String lessonId, String sessionId, int seek, String marquee, boolean offline) {
        LiveRoomActivity.open(activity, "cc", "replay", "userId", userId, "roomId", roomId, "liveId", liveId,
                "recordId", recordId, "viewerName", viewerName, "password", password, "lessonId", lessonId,
                "seek", seek, "offline", offline);
    }
}
