// Stand-in for the BaiJiaYun (BJY) player SDK's player interface (the SDK is not served by any
// registry).
package com.baijiayun.videoplayer;

import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnSeekCompleteListener;
import com.baijiayun.videoplayer.player.PlayerStatus;

/**
 * A BJY player of one online video; positions in seconds.
 */
public interface IBJYVideoPlayer {

    /** Sets the video to play: its BJY id and the play token the school gave for it. */
    void setupOnlineVideoWithId(long videoId, String token);

    void play();

    void pause();

    void seek(int seconds);

    int getCurrentPosition();

    int getDuration();

    boolean isPlaying();

    PlayerStatus getPlayerStatus();

    void release();

    void addOnSeekCompleteListener(OnSeekCompleteListener listener);

    void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener);
}
