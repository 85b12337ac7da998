// Stand-in for the BaiJiaYun (BJY) player SDK's player interface (the SDK is not served by any
// registry).
package com.baijiayun.videoplayer;

/**
 * A BJY player of one online video.
 */
public interface IBJYVideoPlayer {

    /** Sets the video to play: its BJY id and the play token the school gave for it. */
    void setupOnlineVideoWithId(long videoId, String token);

    void play();

    void release();
}
