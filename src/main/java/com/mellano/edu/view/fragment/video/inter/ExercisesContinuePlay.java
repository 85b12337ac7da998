/*
 * Callback that the exercise dialog calls after it closes.
 */
package com.mellano.edu.view.fragment.video.inter;

/**
 * 课堂练习做完，继续播放
 */
public interface ExercisesContinuePlay {

    void continuePlay();
}
