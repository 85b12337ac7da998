// Stand-in for the CC video SDK's visitor-information listener (the SDK is not served by any registry).
package com.bokecc.sdk.mobile.play;

import org.json.JSONArray;

public interface OnVisitMsgListener {

    void onVisitMsg(int showTime, String imageUrl, int isJump, String jumpUrl, String title, String visitorId, JSONArray fields);
}
