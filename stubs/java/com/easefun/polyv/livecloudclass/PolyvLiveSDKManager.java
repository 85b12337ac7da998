// Stand-in for the Polyv cloud-class live module's entry (the SDK is not served by any registry):
// it opens a plain room screen (livesdk.LiveRoomActivity) that reports the channel or replay it
// was asked to open.
package com.easefun.polyv.livecloudclass;

import android.app.Activity;

import livesdk.LiveRoomActivity;

/**
 * Enters Polyv live channels and their replays.
 */
public class PolyvLiveSDKManager {

    private static final PolyvLiveSDKManager INSTANCE = new PolyvLiveSDKManager();

    public static PolyvLiveSDKManager getInstance() {
        return INSTANCE;
    }

    public void toPolyLivePlay(Activity activity, String appId, String appSecret, String userId, String channelId,
                               String viewerId, String viewerName, String avatar) {
        LiveRoomActivity.open(activity, "polyv", "live", "appId", appId, "userId", userId, "channelId", channelId,
                "viewerId", viewerId, "viewerName", viewerName);
    }

    public void toPolyPlayBack(Activity activity, String appId, String appSecret, String channelId, String userId,
                               String vid, String viewerId, String viewerName, String avatar) {
        LiveRoomActivity.open(activity, "polyv", "replay", "appId", appId, "userId", userId, "channelId", channelId,
                "vid", vid, "viewerId", viewerId, "viewerName", viewerName);
    }
}
