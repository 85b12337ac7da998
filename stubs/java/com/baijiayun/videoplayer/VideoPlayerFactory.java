// Stand-in for the BaiJiaYun (BJY) player SDK's player factory (the SDK is not served by any
// registry). The players it builds decode and draw nothing: the video they are given plays on an
// ijkplayer stand-in's clock, they report their states and seeks through the app's listeners, and
// they log what they are asked to do (set up, play, release, with the domain they would use).
package com.baijiayun.videoplayer;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Lifecycle;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnSeekCompleteListener;
import com.baijiayun.videoplayer.player.PlayerStatus;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Builds BJY players.
 */
public class VideoPlayerFactory {

    private static final String TAG = "BJYVideoPlayer";

    public static class Builder {

        private Context context;
        private boolean looping;
        private boolean backgroundAudio;
        private boolean breakPointPlay;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setSupportLooping(boolean looping) {
            this.looping = looping;
            return this;
        }

        public Builder setSupportBackgroundAudio(boolean backgroundAudio) {
            this.backgroundAudio = backgroundAudio;
            return this;
        }

        public Builder setSupportBreakPointPlay(boolean breakPointPlay) {
            this.breakPointPlay = breakPointPlay;
            return this;
        }

        public Builder setLifecycle(Lifecycle lifecycle) {
            return this;
        }

        public IBJYVideoPlayer build() {
            return new Player(looping, backgroundAudio, breakPointPlay);
        }
    }

    /** The stand-in player. */
    private static class Player implements IBJYVideoPlayer {

        private final String options;
        private final IjkMediaPlayer player = new IjkMediaPlayer();
        private final List<OnSeekCompleteListener> seekListeners = new ArrayList<>();
        private final List<OnPlayerStatusChangeListener> statusListeners = new ArrayList<>();
        private PlayerStatus status = PlayerStatus.STATE_IDLE;
        private long videoId;
        private String token;
        private int seekFrom;

        Player(boolean looping, boolean backgroundAudio, boolean breakPointPlay) {
            options = "looping " + looping + ", background audio " + backgroundAudio + ", break point " + breakPointPlay;
            player.setOnPreparedListener(mp -> {
                setStatus(PlayerStatus.STATE_PREPARED);
                start();
            });
            player.setOnSeekCompleteListener(mp -> {
                for (OnSeekCompleteListener listener : new ArrayList<>(seekListeners)) {
                    listener.onSeekComplete(seekFrom, getCurrentPosition());
                }
            });
            player.setOnCompletionListener(mp -> setStatus(PlayerStatus.STATE_PLAYBACK_COMPLETED));
        }

        @Override
        public void setupOnlineVideoWithId(long videoId, String token) {
            this.videoId = videoId;
            this.token = token;
            Log.d(TAG, "setup " + videoId + " token " + token + " domain " + BJYPlayerSDK.CUSTOM_DOMAIN + " (" + options + ")");
            try {
                player.setDataSource(String.valueOf(videoId));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            setStatus(PlayerStatus.STATE_INITIALIZED);
            player.prepareAsync();
        }

        @Override
        public void play() {
            if (token == null) {
                throw new IllegalStateException("no video set up");
            }
            Log.d(TAG, "play " + videoId);
            start();
        }

        /** Plays once prepared; a play asked for before that starts when it is. */
        private void start() {
            player.start();
            if (player.isPlaying()) {
                setStatus(PlayerStatus.STATE_STARTED);
            }
        }

        @Override
        public void pause() {
            if (player.isPlaying()) {
                player.pause();
                setStatus(PlayerStatus.STATE_PAUSED);
            }
        }

        @Override
        public void seek(int seconds) {
            seekFrom = getCurrentPosition();
            player.seekTo(seconds * 1000L);
        }

        @Override
        public int getCurrentPosition() {
            return (int) (player.getCurrentPosition() / 1000);
        }

        @Override
        public int getDuration() {
            return (int) (player.getDuration() / 1000);
        }

        @Override
        public boolean isPlaying() {
            return player.isPlaying();
        }

        @Override
        public PlayerStatus getPlayerStatus() {
            return status;
        }

        @Override
        public void release() {
            Log.d(TAG, "release " + videoId);
            player.release();
            setStatus(PlayerStatus.STATE_STOPPED);
        }

        @Override
        public void addOnSeekCompleteListener(OnSeekCompleteListener listener) {
            seekListeners.add(listener);
        }

        @Override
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
}
