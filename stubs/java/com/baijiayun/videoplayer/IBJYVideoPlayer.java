// Stand-in for the BaiJiaYun video player (the SDK is not served by any registry). It draws
// nothing: the video it is given plays on an ijkplayer stand-in's clock, and it reports its states
// and seeks through the app's listeners.
package com.baijiayun.videoplayer;

import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnSeekCompleteListener;
import com.baijiayun.videoplayer.player.PlayerStatus;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays a BaiJiaYun video; positions in seconds.
 */
public class IBJYVideoPlayer {

    private final IjkMediaPlayer player = new IjkMediaPlayer();
    private final List<OnSeekCompleteListener> seekListeners = new ArrayList<>();
    private final List<OnPlayerStatusChangeListener> statusListeners = new ArrayList<>();
    private PlayerStatus status = PlayerStatus.STATE_IDLE;
    private long videoId;
    private String token;
    private int seekFrom;

    IBJYVideoPlayer() {
        player.setOnPreparedListener(mp -> {
            setStatus(PlayerStatus.STATE_PREPARED);
            play();
        });
        player.setOnSeekCompleteListener(mp -> {
            for (OnSeekCompleteListener listener : new ArrayList<>(seekListeners)) {
                listener.onSeekComplete(seekFrom, getCurrentPosition());
            }
        });
        player.setOnCompletionListener(mp -> setStatus(PlayerStatus.STATE_PLAYBACK_COMPLETED));
    }

    public void setupOnlineVideoWithId(long videoId, String token) {
        this.videoId = videoId;
        this.token = token;
        try {
            player.setDataSource(String.valueOf(videoId));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        setStatus(PlayerStatus.STATE_INITIALIZED);
        player.prepareAsync();
    }

    public long getVideoId() {
        return videoId;
    }

    public String getToken() {
        return token;
    }

    public void play() {
        player.start();
        if (player.isPlaying()) {
            setStatus(PlayerStatus.STATE_STARTED);
        }
    }

    public void pause() {
        if (player.isPlaying()) {
            player.pause();
            setStatus(PlayerStatus.STATE_PAUSED);
        }
    }

    public void seek(int seconds) {
        seekFrom = getCurrentPosition();
        player.seekTo(seconds * 1000L);
    }

    public int getCurrentPosition() {
        return (int) (player.getCurrentPosition() / 1000);
    }

    public int getDuration() {
        return (int) (player.getDuration() / 1000);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public PlayerStatus getPlayerStatus() {
        return status;
    }

    public void release() {
        player.release();
        setStatus(PlayerStatus.STATE_STOPPED);
    }

    public void addOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekListeners.add(listener);
    }

    public void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener) {
        statusListeners.add(listener);
    }

    private void setStatus(PlayerStatus status) {
        this.status = status;
        for (OnPlayerStatusChangeListener listener : new ArrayList<>(statusListeners)) {
            listener.onStatusChange(status);
        }
    }
}
