/*
 * Callbacks from the player's settings dialog: background playback, looping, auto-next, video size
 * and brightness, each passed as a boolean or int.
 */
package com.mellano.edu.view.fragment.video.inter;

/**
 * 播放器更多设置（YunDuoMoreSettingsDialog）的回调
 */
public interface YunDuoMoreSettings {

    void playBackGroundVideo(boolean backgroundIsPlay);

    void playWhileVideo(boolean backgroundIsLoop);

    void playAutoVideo(boolean backgroundAutoNext);

    void setVideoSize(int pos);

    void setBrightness(int value);
}
