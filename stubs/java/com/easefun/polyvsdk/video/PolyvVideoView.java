// Stand-in for the Polyv video SDK's player view (the SDK is not served by any registry): it keeps
// the video id and the mode (video or audio) it is given and reports, in the log, what it is asked
// to do. It decodes and draws nothing.
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * The view that plays one Polyv video.
 */
public class PolyvVideoView extends FrameLayout {

    private static final String TAG = "PolyvVideoView";

    private String vid;
    private String mode = "video";
    private boolean playing;

    public PolyvVideoView(Context context) {
        super(context);
    }

    /** "video" or "audio". */
    public void changeMode(String mode) {
        this.mode = mode;
    }

    public void setVid(String vid) {
        this.vid = vid;
        Log.d(TAG, "vid " + vid + " mode " + mode);
    }

    public void start() {
        if (vid == null) {
            throw new IllegalStateException("no vid set");
        }
        playing = true;
        Log.d(TAG, "start " + vid + " mode " + mode);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void destroy() {
        playing = false;
        Log.d(TAG, "destroy " + vid);
    }
}
