/*
 * Base for the lecture players: it holds the lecture being played, the trial-viewing limit, the
 * purchase flag and a watched-time counter. counterTime adds one second to actualTime and reposts
 * itself on a main-thread handler, so a subclass starts counting by posting it once, and onDestroy
 * removes it. initView creates the ScoreTimer with this fragment as its IScoreVideo. The
 * IScoreVideo methods here are defaults (time 0, pause and resume doing nothing) for subclasses to
 * override.
 */
package com.mellano.edu.view.fragment.video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.database.bean.SysConfigService;
import com.dravadex.yunduoketang.net.response.bean.VideoCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.mellano.edu.view.fragment.base.BaseFragment;
import com.mellano.edu.view.fragment.video.score.IScoreVideo;
import com.mellano.edu.view.fragment.video.score.ScoreTimer;

import java.util.List;

/**
 * 课程详情里播放课时的播放器基类：正在播放的课时、试看限制、实际观看时长与计分计时
 */
public abstract class BaseVideFragment extends BaseFragment implements IScoreVideo {

    protected final String TAG = getClass().getSimpleName();
    protected YunduoLecture playingBean;
    /**
     * 试看时长（分钟），未购买的试看课时播放到此处为止
     */
    protected float overFlowMinutes;
    /**
     * 1 已购买
     */
    protected int buyFlag;
    protected List<VideoCourseBean> videoCourseBeanList;
    protected ScoreTimer mScoreTimer;
    /**
     * 本次实际观看时长（毫秒），播放时每秒加 1000
     */
    protected long actualTime;
    protected Handler counterTimeHandler = new Handler(Looper.getMainLooper());
    protected Runnable counterTime = new Runnable() {
        @Override
        public void run() {
            actualTime += 1000;
            // Each run reposts itself, so posting counterTime twice starts two chains and adds
            // 2000 ms per second; removeCallbacks stops both chains.
            counterTimeHandler.postDelayed(this, 1000);
        }
    };
    /**
     * check2pausePlay 暂停前是否在播放；null 表示没有待恢复的暂停
     */
    protected Boolean checkPlayStatus;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A subclass that overrides initView must call through, or mScoreTimer stays null.
        mScoreTimer = ScoreTimer.getVideoTimer(this);
    }

    /**
     * 是否受试看限制：试看课时（freeFlag 2）、有试看时长且未购买
     */
    public boolean isOverFlow() {
        // Example: freeFlag 2, overFlowMinutes 3 and buyFlag 0 give true; the same values with
        // buyFlag 1, or with overFlowMinutes 0, give false. With nothing playing the result is
        // false.
        return playingBean != null && playingBean.getFreeFlag() == 2 && overFlowMinutes > 0 && buyFlag != 1;
    }

    /**
     * 是否禁止拖动进度：学校设置了视频禁止拖动（videoNoDrag 1）
     */
    public boolean isNoDrag() {
        List<SysConfigService> configs = YunApplation.getYunApplation().getMDaoSession().getSysConfigServiceDao().loadAll();
        // Each call loads every SysConfigService row from the database but reads only the first
        // one; an empty table means dragging is allowed.
        return CheckUtil.isNotEmpty(configs) && configs.get(0).getVideoNoDrag() == 1;
    }

    public long getLectureId() {
        // 0 stands for no lecture playing.
        return playingBean == null ? 0 : playingBean.getId();
    }

    @Override
    public long getCurrentTime() {
        return 0;
    }

    @Override
    public void check2pausePlay() {
    }

    @Override
    public void check2resumePlay() {
    }

    @Override
    public void onDestroy() {
        // Stops the counter chain before the fragment goes away; otherwise the main handler would
        // keep running it and keep holding this fragment.
        counterTimeHandler.removeCallbacks(counterTime);
        super.onDestroy();
    }
}
