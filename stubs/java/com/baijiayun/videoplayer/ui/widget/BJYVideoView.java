// Stand-in for the BaiJiaYun player UI's video view (the SDK is not served by any registry): it
// shows the controller cover's title, subtitle and rate views (from the layout
// bjy_cover_controller) and hands play, pause and seeks to its player; it draws no video.
package com.baijiayun.videoplayer.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.mellano.edu.R;

/**
 * The video view with its controller cover.
 */
public class BJYVideoView extends BaseVideoView {

    public interface IComponentEventListener {
        void onReceiverEvent(int eventCode, Bundle data);
    }

    private IBJYVideoPlayer player;
    private IComponentEventListener componentEventListener;

    public BJYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bjy_cover_controller, this, true);
    }

    public void initPlayer(IBJYVideoPlayer player) {
        this.player = player;
    }

    public void setComponentEventListener(IComponentEventListener listener) {
        componentEventListener = listener;
    }

    /** A tap on the cover's full-screen (-80006) or back (-80007) control. */
    public void sendComponentEvent(int eventCode) {
        if (componentEventListener != null) {
            componentEventListener.onReceiverEvent(eventCode, new Bundle());
        }
    }

    public void setupOnlineVideoWithId(long videoId, String token) {
        player.setupOnlineVideoWithId(videoId, token);
    }

    public void useDefaultNetworkListener(boolean use) {
    }

    /** In seconds. */
    public int getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    /** In seconds. */
    public int getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public void seek(int seconds) {
        player.seek(seconds);
    }

    public void pause() {
        player.pause();
    }

    public void play() {
        player.play();
    }

    public void onDestroy() {
        if (player != null) {
            player.release();
        }
    }
}
