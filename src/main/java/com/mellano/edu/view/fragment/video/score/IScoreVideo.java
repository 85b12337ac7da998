/*
 * Player controls for score timing: pause, resume, and position in milliseconds.
 */
package com.mellano.edu.view.fragment.video.score;

/**
 * 计分计时所需的播放器操作
 */
public interface IScoreVideo {

    void check2pausePlay();

    void check2resumePlay();

    /**
     * 当前播放位置（毫秒）
     */
    long getCurrentTime();
}
