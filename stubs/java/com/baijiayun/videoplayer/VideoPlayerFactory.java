// Stand-in for the BaiJiaYun video player's factory (the SDK is not served by any registry).
package com.baijiayun.videoplayer;

import androidx.lifecycle.Lifecycle;

/**
 * Builds players.
 */
public class VideoPlayerFactory {

    public static class Builder {

        public Builder setSupportBackgroundAudio(boolean support) {
            return this;
        }

        public Builder setSupportLooping(boolean support) {
            return this;
        }

        public Builder setSupportBreakPointPlay(boolean support) {
            return this;
        }

        public Builder setLifecycle(Lifecycle lifecycle) {
            return this;
        }

        public IBJYVideoPlayer build() {
            return new IBJYVideoPlayer();
        }
    }
}
