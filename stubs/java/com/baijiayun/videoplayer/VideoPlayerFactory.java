// Stand-in for the BaiJiaYun (BJY) player SDK's player factory (the SDK is not served by any
// registry). The players it builds keep the video they are given and report, in the log, what
// they are asked to do (set up, play, release, with the domain they would use); they decode and
// draw nothing.
package com.baijiayun.videoplayer;

import android.content.Context;
import android.util.Log;

import com.baijiayun.BJYPlayerSDK;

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

        public IBJYVideoPlayer build() {
            return new Player(looping, backgroundAudio, breakPointPlay);
        }
    }

    /** The stand-in player. */
    private static class Player implements IBJYVideoPlayer {

        private final String options;
        private long videoId;
        private String token;

        Player(boolean looping, boolean backgroundAudio, boolean breakPointPlay) {
            options = "looping " + looping + ", background audio " + backgroundAudio + ", break point " + breakPointPlay;
        }

        @Override
        public void setupOnlineVideoWithId(long videoId, String token) {
            this.videoId = videoId;
            this.token = token;
            Log.d(TAG, "setup " + videoId + " token " + token + " domain " + BJYPlayerSDK.CUSTOM_DOMAIN + " (" + options + ")");
        }

        @Override
        public void play() {
            if (token == null) {
                throw new IllegalStateException("no video set up");
            }
            Log.d(TAG, "play " + videoId);
        }

        @Override
        public void release() {
            Log.d(TAG, "release " + videoId);
        }
    }
}
