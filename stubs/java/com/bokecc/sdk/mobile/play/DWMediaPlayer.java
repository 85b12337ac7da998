// Stand-in for the CC video SDK's player (the SDK is not served by any registry): it keeps the
// video, account and mode it is given, prepares on the main looper (telling the app's prepared and
// play-mode listeners) and reports, in the log, what it is asked to do. It decodes nothing.
package com.bokecc.sdk.mobile.play;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * The CC player of one video, over the platform's MediaPlayer type.
 */
public class DWMediaPlayer extends MediaPlayer {

    private static final String TAG = "DWMediaPlayer";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaMode mode = MediaMode.VIDEO;
    private OnPlayModeListener playModeListener;
    private OnPreparedListener preparedListener;
    private String videoId;
    private String userId;
    private boolean audioPlay;
    private boolean prepared;
    private boolean playing;

    public void setDefaultPlayMode(MediaMode mode, OnPlayModeListener listener) {
        this.mode = mode;
        this.playModeListener = listener;
    }

    public void setVideoPlayInfo(String videoId, String userId, String apiKey, String verificationCode, Context context) {
        this.videoId = videoId;
        this.userId = userId;
    }

    public void setAudioPlay(boolean audioPlay) {
        this.audioPlay = audioPlay;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    @Override
    public void prepareAsync() {
        if (videoId == null) {
            throw new IllegalStateException("no video set");
        }
        Log.d(TAG, "prepare " + videoId + " of " + userId + " mode " + mode + (audioPlay ? " (audio play)" : ""));
        handler.post(() -> {
            prepared = true;
            if (playModeListener != null) {
                playModeListener.onPlayMode(mode);
            }
            if (preparedListener != null) {
                preparedListener.onPrepared(this);
            }
        });
    }

    @Override
    public void start() {
        if (!prepared) {
            throw new IllegalStateException("start before prepared");
        }
        playing = true;
        Log.d(TAG, "start " + videoId + " mode " + mode);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void release() {
        playing = false;
        prepared = false;
        handler.removeCallbacksAndMessages(null);
        Log.d(TAG, "release " + videoId);
    }
}
