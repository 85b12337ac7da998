// Stand-in for the Polyv video SDK's video view (the SDK is not served by any registry). It draws
// nothing: the vid it is given plays (as video or audio) on an ijkplayer stand-in's clock, and it
// reports prepared, play, pause and completion through the app's listeners; an empty vid, or a
// vid that must play from the phone but has no downloaded file there, is reported as a play error.
package com.easefun.polyvsdk.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.Video;
import com.easefun.polyvsdk.player.PolyvPlayerMediaController;
import com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementEventListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoStatusListener;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays a Polyv video by its vid.
 */
public class PolyvVideoView extends FrameLayout implements PolyvVideoViewListenerEvent {

    private final IjkMediaPlayer player = new IjkMediaPlayer();
    private String vid;
    private int bitRate;
    private String mode = "video";
    private int brightness = 50;
    private int volume = 50;
    private IPolyvOnPreparedListener2 onPreparedListener;
    private IPolyvOnCompletionListener2 onCompletionListener;
    private IPolyvOnPlayPauseListener onPlayPauseListener;
    private IPolyvOnVideoPlayErrorListener2 onVideoPlayErrorListener;

    public PolyvVideoView(Context context) {
        this(context, null);
    }

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player.setOnPreparedListener(mp -> {
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
            start();
        });
        player.setOnCompletionListener(mp -> {
            if (onPlayPauseListener != null) {
                onPlayPauseListener.onCompletion();
            }
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        });
    }

    /**
     * Loads the video of this vid at this bit rate and starts it once prepared.
     */
    public void setVid(String vid, int bitRate, boolean mustFromLocal) {
        this.vid = vid;
        this.bitRate = bitRate;
        if (vid == null || vid.isEmpty()) {
            if (onVideoPlayErrorListener != null) {
                onVideoPlayErrorListener.onVideoPlayError(PolyvPlayErrorReason.VID_ERROR);
            }
            return;
        }
        if (mustFromLocal && !PolyvDownloader.getDownloadFile(getContext(), vid).isFile()) {
            if (onVideoPlayErrorListener != null) {
                onVideoPlayErrorListener.onVideoPlayError(PolyvPlayErrorReason.NOT_LOCAL_VIDEO);
            }
            return;
        }
        load(vid);
    }

    /** "video" or "audio". */
    public void changeMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }

    /**
     * Loads the video of this vid at the automatic bit rate and starts it once prepared.
     */
    public void setVid(String vid) {
        setVid(vid, 0, false);
    }

    public void setVideoPath(String path) {
        vid = null;
        load(path);
    }

    private void load(String source) {
        try {
            player.setDataSource(source);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        player.prepareAsync();
    }

    /** The vid playing, or null. */
    public String getCurrentVid() {
        return vid;
    }

    public int getBitRate() {
        return bitRate;
    }

    /**
     * This stub only records the bit rate and seeks to the same position, so the same source keeps
     * playing, while the Polyv view reloads the video at the new bit rate.
     */
    public void changeBitRate(int bitRate) {
        long position = player.getCurrentPosition();
        this.bitRate = bitRate;
        player.seekTo(position);
    }

    /** The loaded video's information, or null before a vid is set. */
    public Video getVideo() {
        return vid == null ? null : new Video();
    }

    public void start() {
        if (!player.isPlaying()) {
            player.start();
            if (player.isPlaying() && onPlayPauseListener != null) {
                onPlayPauseListener.onPlay();
            }
        }
    }

    public void pause() {
        if (player.isPlaying()) {
            player.pause();
            if (onPlayPauseListener != null) {
                onPlayPauseListener.onPause();
            }
        }
    }

    public void seekTo(long position) {
        player.seekTo(position);
    }

    public int getCurrentPosition() {
        return (int) player.getCurrentPosition();
    }

    public int getDuration() {
        return (int) player.getDuration();
    }

    public int getBufferPercentage() {
        return player.isPrepared() ? 100 : 0;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public boolean isInPlaybackState() {
        return player.isPrepared();
    }

    public boolean isCompletedState() {
        return player.isPrepared() && !player.isPlaying() && player.getCurrentPosition() >= player.getDuration();
    }

    public void setSpeed(float speed) {
        player.setSpeed(speed);
    }

    public float getSpeed() {
        return player.getSpeed();
    }

    /**
     * Pauses for the activity's stop; true when it was playing.
     */
    public boolean onActivityStop() {
        boolean wasPlaying = player.isPlaying();
        pause();
        return wasPlaying;
    }

    public void onActivityResume() {
        start();
    }

    public void release() {
        player.reset();
    }

    public void destroy() {
        player.release();
    }

    @Override
    public void setOnPreparedListener(IPolyvOnPreparedListener2 listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(IPolyvOnCompletionListener2 listener) {
        onCompletionListener = listener;
    }

    public void setOnPlayPauseListener(IPolyvOnPlayPauseListener listener) {
        onPlayPauseListener = listener;
    }

    public void setOnVideoPlayErrorListener(IPolyvOnVideoPlayErrorListener2 listener) {
        onVideoPlayErrorListener = listener;
    }

    public void setOnVideoStatusListener(IPolyvOnVideoStatusListener listener) {
    }

    /**
     * This stub drops the error listener and never calls it, while the Polyv view reports player
     * failures to it.
     */
    public void setOnErrorListener(IPolyvOnErrorListener2 listener) {
    }

    /**
     * Gesture listeners are dropped here and this stub detects no gestures, while the Polyv view
     * calls them for swipes and taps over the video.
     */
    public void setOnGestureSwipeLeftListener(IPolyvOnGestureSwipeLeftListener listener) {
    }

    public void setOnGestureSwipeRightListener(IPolyvOnGestureSwipeRightListener listener) {
    }

    public void setOnGestureClickListener(IPolyvOnGestureClickListener listener) {
    }

    public void setMediaController(PolyvPlayerMediaController controller) {
        controller.setVideoView(this);
    }

    public void setPlayerBufferingIndicator(View view) {
    }

    public void setOpenAd(boolean open) {
    }

    public void setOpenTeaser(boolean open) {
    }

    public void setOpenQuestion(boolean open) {
    }

    public void setOpenSRT(boolean open) {
    }

    public void setOpenPreload(boolean open, int count) {
    }

    public void setAutoContinue(boolean autoContinue) {
    }

    public void setNeedGestureDetector(boolean need) {
    }

    public void clearGestureInfo() {
    }

    /**
     * This stub only stores the value, while the Polyv view also applies it to the activity
     * window's screen brightness.
     */
    public void setBrightness(Activity activity, int brightness) {
        this.brightness = brightness;
    }

    public int getBrightness(Activity activity) {
        return brightness;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return volume;
    }

    public void setOnAdvertisementEventListener(IPolyvOnAdvertisementEventListener2 listener) {
    }

    public void setOnGestureLeftUpListener(IPolyvOnGestureLeftUpListener listener) {
    }

    public void setOnGestureLeftDownListener(IPolyvOnGestureLeftDownListener listener) {
    }

    public void setOnGestureRightUpListener(IPolyvOnGestureRightUpListener listener) {
    }

    public void setOnGestureRightDownListener(IPolyvOnGestureRightDownListener listener) {
    }
}
