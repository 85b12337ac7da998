/*
 * Event that holds one int flag, set at construction, which receivers read to tell play signals
 * apart.
 */
package com.dravadex.yunduoketang.view.event;

/**
 * 视频开始播放的标志（0：点播播放器已创建）
 */
public class VideoPlayFalgEvent {

    private final int flag;

    public VideoPlayFalgEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
