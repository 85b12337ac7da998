// Stand-in for the CC video SDK's play-mode listener (the SDK is not served by any registry).
package com.bokecc.sdk.mobile.play;

public interface OnPlayModeListener {

    void onPlayMode(MediaMode mediaMode);
}
