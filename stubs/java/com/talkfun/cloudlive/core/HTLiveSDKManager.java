// Stand-in for the TalkFun (HT) cloud-live module's entry (the SDK is not served by any registry):
// it opens a plain room screen (livesdk.LiveRoomActivity) that reports the live room or replay it
// was asked to open.
package com.talkfun.cloudlive.core;

import android.app.Activity;

import livesdk.LiveRoomActivity;

/**
 * Enters TalkFun live rooms and replays with the school's access token.
 */
public class HTLiveSDKManager {

    private static final HTLiveSDKManager INSTANCE = new HTLiveSDKManager();

    public static HTLiveSDKManager getInstance() {
        return INSTANCE;
    }

    public void toLivePlay(Activity activity, String roomType, int modeType, int maxUsers, String accessToken) {
        LiveRoomActivity.open(activity, "ht", "live", "roomType", roomType, "modeType", modeType,
                "maxUsers", maxUsers, "accessToken", accessToken);
    }

    public void toPlayBack(Activity activity, String roomId, String accessToken, String seek, String lessonId, boolean offline) {
        LiveRoomActivity.open(activity, "ht", "replay", "roomId", roomId, "accessToken", accessToken, "seek", seek,
                "lessonId", lessonId, "offline", offline);
    }
}
