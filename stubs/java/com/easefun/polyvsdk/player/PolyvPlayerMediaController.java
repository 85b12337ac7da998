// Stand-in for the Polyv player's media controller (the SDK is not served by any registry): it
// shows no controls of its own; it plays, pauses and reads the video view it is attached to, and
// turns its activity's screen to landscape and back for full screen.
package com.easefun.polyvsdk.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * The controller of a PolyvVideoView.
 */
public class PolyvPlayerMediaController extends FrameLayout {

    private PolyvVideoView videoView;
    private boolean showing;
    private boolean landscape;
    private String title;
    private boolean onlyLandScape;

    public PolyvPlayerMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoView(PolyvVideoView videoView) {
        this.videoView = videoView;
    }

    public void initConfig(ViewGroup parent) {
    }

    public void setVidTitle(String title) {
        this.title = title;
    }

    public void setIsOnlyLandScape(boolean onlyLandScape) {
        this.onlyLandScape = onlyLandScape;
    }

    /** The controller no longer shows. */
    public void disable() {
        showing = false;
        videoView = null;
    }

    public void preparedView() {
    }

    public void playOrPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
    }

    public void changeToLandscape() {
        landscape = true;
        turn(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void changeToPortrait() {
        landscape = false;
        turn(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Requests the orientation of the activity the controller is shown in. */
    private void turn(int orientation) {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(orientation);
        }
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void show() {
        showing = true;
    }

    public void hide() {
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void resume() {
    }

    public void stopPlayback() {
        if (videoView != null) {
            videoView.release();
        }
    }

    public long getCurrentPosition() {
        return videoView == null ? 0 : videoView.getCurrentPosition();
    }

    public long getDuration() {
        return videoView == null ? 0 : videoView.getDuration();
    }
}
