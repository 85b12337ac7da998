// Stand-in for the Gensee fast SDK's entry (the SDK is not served by any registry): it opens a
// plain room screen (livesdk.LiveRoomActivity) that reports the recording it was asked to play.
package com.gensee.fastsdk;

import android.content.Context;

import com.gensee.entity.InitParam;
import com.gensee.fastsdk.core.GSFastConfig;

import livesdk.LiveRoomActivity;

/**
 * Plays Gensee recordings.
 */
public class GenseeLive {

    public static void startVod(Context context, InitParam param, GSFastConfig config) {
        LiveRoomActivity.open(context, "gensee", "replay", "domain", param.getDomain(), "number", param.getNumber(),
                "nickName", param.getNickName(), "joinPwd", param.getJoinPwd(), "serviceType", param.getServiceType(),
                "seekPosition", config.getSeekPosition(),
                "marquee", config.getMarquee() == null ? "" : config.getMarquee().content);
    }
}
