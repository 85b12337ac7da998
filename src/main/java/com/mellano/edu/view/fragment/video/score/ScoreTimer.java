/*
 * Accumulates the time actually spent playing, measured with SystemClock.uptimeMillis. pauseTimer
 * adds each running stretch into playedMillis. startTimer zeroes the total and starts running,
 * pauseTimer and resumeTimer toggle between running and stopped, and resetTimer stops with a zero
 * total.
 */
package com.mellano.edu.view.fragment.video.score;

import android.os.SystemClock;

/**
 * 视频计分计时：累计本次真正在播放的时长，暂停时停止计时
 */
public class ScoreTimer {

    private final IScoreVideo video;
    private long playedMillis;
    /**
     * -1 means stopped; any value of zero or more is the uptime at which the current run began.
     */
    private long runningSince = -1;

    private ScoreTimer(IScoreVideo video) {
        this.video = video;
    }

    public static ScoreTimer getVideoTimer(IScoreVideo video) {
        return new ScoreTimer(video);
    }

    public void startTimer() {
        playedMillis = 0;
        runningSince = SystemClock.uptimeMillis();
    }

    public void pauseTimer() {
        if (runningSince >= 0) {
            playedMillis += SystemClock.uptimeMillis() - runningSince;
            runningSince = -1;
        }
    }

    public void resumeTimer() {
        if (runningSince < 0) {
            runningSince = SystemClock.uptimeMillis();
        }
    }

    public void resetTimer() {
        playedMillis = 0;
        runningSince = -1;
    }

    public void cancelTimer() {
        pauseTimer();
    }

    /**
     * 已计的播放时长（毫秒）
     */
    public long getPlayedMillis() {
        // While running, the open stretch is added without closing it: 3000 stored plus 500 since
        // resume gives 3500.
        return runningSince < 0 ? playedMillis : playedMillis + SystemClock.uptimeMillis() - runningSince;
    }
}
