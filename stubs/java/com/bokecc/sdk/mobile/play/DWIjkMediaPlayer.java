// Stand-in for the CC video SDK's player (the SDK is not served by any registry).
package com.bokecc.sdk.mobile.play;

/**
 * The CC player.
 */
public class DWIjkMediaPlayer {

    public static final int NORMAL_DEFINITION = 10;
}
