// Stand-in for the BaiJiaYun live UI module's entry (the SDK is not served by any registry): it
// keeps the private environment and the speak-queue setting the app gives, and opens a plain room
// screen (livesdk.LiveRoomActivity) that reports the room, user and settings it was asked to enter.
package com.baijiayun.live.ui2;

import android.app.Activity;

import com.baijiayun.livecore.context.LPConstants;

import livesdk.LiveRoomActivity;

/**
 * Enters BaiJiaYun live rooms and replays.
 */
public class BjyLiveSDKManager {

    private static String customEnvironmentPrefix = "";
    private static boolean speakQueuePlaceholder = true;

    /**
     * The private deployment's environment prefix for the rooms entered from now on.
     */
    public static void setCustomEnvironmentPrefix(String prefix) {
        customEnvironmentPrefix = prefix;
    }

    public static void disableSpeakQueuePlaceholder() {
        speakQueuePlaceholder = false;
    }

    public static LPConstants.LPUserType getUserType(String userRole) {
        return LPConstants.LPUserType.from(Integer.parseInt(userRole));
    }

    /**
     * The interactive (small class) room.
     */
    public static void InteractiveClassUI(Activity activity, long roomId, String sign, String userName, String userAvatar,
                                          String userNumber, LPConstants.LPUserType userType) {
        LiveRoomActivity.open(activity, "bjy", "live", "ui", "interactive", "roomId", roomId, "sign", sign,
                "userName", userName, "userAvatar", userAvatar, "userNumber", userNumber, "userType", userType,
                "environment", customEnvironmentPrefix);
    }

    /**
     * The phone room UI: roomType 1 one-to-one, 2 big class.
     */
    public static void ydEnterRoom(Activity activity, long roomId, String sign, String userName, String userAvatar,
                                   String userNumber, int roomType) {
        LiveRoomActivity.open(activity, "bjy", "live", "ui", "room", "roomId", roomId, "sign", sign,
                "userName", userName, "userAvatar", userAvatar, "userNumber", userNumber, "roomType", roomType,
                "speakQueuePlaceholder", speakQueuePlaceholder, "environment", customEnvironmentPrefix);
    }

    /**
     * The replay of a room.
     */
    public static void PBRoomUIBack(Activity activity, String privateDomain, boolean offline, String roomId, String token,
                                    String sessionId) {
        LiveRoomActivity.open(activity, "bjy", "replay", "environment", privateDomain, "offline", offline,
                "roomId", roomId, "token", token, "sessionId", sessionId);
    }
}
