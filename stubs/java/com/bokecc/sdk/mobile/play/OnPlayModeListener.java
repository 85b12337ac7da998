// Stand-in for the CC video SDK's play-mode callback (the SDK is not served by any registry).
package com.bokecc.sdk.mobile.play;

/**
 * Told the mode a CC player plays in once it is prepared.
 */
public interface OnPlayModeListener {
    void onPlayMode(MediaMode mediaMode);
}
