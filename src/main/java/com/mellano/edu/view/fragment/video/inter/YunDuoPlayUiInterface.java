/*
 * Lists the operations the player's control layer calls on the player: start, pause, seek, speed
 * and next lecture, the loop, auto-next and background modes, orientation changes, definition
 * choice, release and reset. It also has queries of the player's state.
 */
package com.mellano.edu.view.fragment.video.inter;

import android.view.View;

import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;

import java.util.Map;

/**
 * 播放器控制层（YunDuoVideoUI）对播放器的操作
 */
public interface YunDuoPlayUiInterface {

    void YdToStart();

    void YdToPause();

    void YdBackAction();

    boolean YdIsPlaying();

    /**
     * 总时长（毫秒）
     */
    float YdGetDuration();

    void YdToSeekTo(int position);

    /**
     * The position is returned as a long while the duration is a float, so callers that compare
     * the two need a conversion.
     */
    long YdGetCurrentPosition();

    void YdToNext(YunduoLecture lecture);

    void YdQuickTo(float speed);

    void YdLoopAction(boolean isLoop);

    void YdAutoLoopAction(boolean isAuto);

    void YdBackgroundAction(boolean isBackground);

    /**
     * @param isPortrait 当前是否竖屏
     */
    void YdScreenOrientationChange(boolean isPortrait);

    View YdGetVideoView();

    boolean YdRelease();

    boolean YdReset();

    void YdSelectedDefinition(int definition);

    boolean YdIsNoDrag();

    Map<String, Integer> YdDefinitionMap();

    int YdCurrentDefinition();
}
