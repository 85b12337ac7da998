// Stand-in for the CC video SDK's trial-authorisation listener (the SDK is not served by any registry).
package com.bokecc.sdk.mobile.play;

public interface OnAuthMsgListener {

    void onAuthMsg(int isAllowPlayWholeVideo, int freeWatchTime, String titleText, MarqueeInfo marqueeInfo);
}
