// Stand-in for the BaiJiaYun video player's seek listener (the SDK is not served by any registry).
package com.baijiayun.videoplayer.listeners;

public interface OnSeekCompleteListener {

    /** Positions in seconds. */
    void onSeekComplete(int from, int to);
}
