/*
 * Embeds a Polyv video player in a course-detail screen and connects the SDK's video view, media
 * controller and gesture overlays to a YunDuoVideoUI control bar through the YunDuoPlayUiInterface
 * callbacks. initView reads the arguments, builds the player and starts two one-second timers. One
 * timer enforces the overflow time limit through checkOverflow, and the other reports study
 * progress through flagStudyLength. It then plays the current lecture's vid. The prepared listener
 * restores the saved position and starts scoring, while the play, pause and completion listeners
 * drive the score timer, the inherited actual-time counter and a once-per-second progress refresh.
 * Study progress goes to the host activity's flagStudyLength, either forced (on pause, lecture
 * change or completion) or once per percentage threshold.
 */
package com.mellano.edu.view.fragment.video;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.BarUtils;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.player.PolyvPlayerLightView;
import com.easefun.polyvsdk.player.PolyvPlayerMediaController;
import com.easefun.polyvsdk.player.PolyvPlayerProgressView;
import com.easefun.polyvsdk.player.PolyvPlayerVolumeView;
import com.easefun.polyvsdk.util.PolyvErrorMessageUtils;
import com.easefun.polyvsdk.util.PolyvTimeUtils;
import com.easefun.polyvsdk.video.PolyvPlayErrorReason;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoStatusListener;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.course.MeetCourseDetail2Activity;
import com.mellano.edu.view.activity.course.MeetCourseDetailActivity;
import com.mellano.edu.view.activity.course.MeetCourseDetailBaseActivity;
import com.mellano.edu.view.fragment.base.YunDuoVideoUI;
import com.mellano.edu.view.fragment.video.inter.YunDuoPlayUiInterface;
import com.mellano.edu.view.fragment.video.score.ScoreTimer;
import com.orhanobut.logger.Logger;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.marquee.MarqueeView;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.data.ModeController;
import com.dravadex.yunduoketang.database.bean.MarqueeBean;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.VideoCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.dravadex.yunduoketang.util.MarqueeSetDataUtlis;
import com.dravadex.yunduoketang.view.typeEnum.ThemeModeEnum;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The host must be a MeetCourseDetailBaseActivity, because initView casts getActivity() to that
 * type without checking it, and every progress report is sent through that activity.
 */
public class VideoPolyvFragment extends BaseVideFragment implements YunDuoPlayUiInterface {
    private MeetCourseDetailBaseActivity mActivity;
    private YunDuoVideoUI ydBlvsVideoUi;
    private CourseBean courseBean;
    //保存学习时长百分比，0-100
    //在超过百分比之后调用
    double studycountpercent = 0d;
    /**
     * Both thresholds are percentages from 0 to 100 taken from courseBean. flagStudyLength
     * compares them against the played percentage to decide when a non-forced report is sent.
     */
    double studyFinishPercent = 0d;
    /**
     * These flags make each threshold report fire at most once per lecture. changeData resets them
     * when a new lecture is loaded.
     */
    boolean flag_studycountpercent = false;
    boolean flag_studyFinishPercent = false;
    /**
     * java.util.Timer runs its tasks on its own background thread, not the UI thread. That is why
     * flagStudyLength and checkOverflow post their UI work through runOnUiThread.
     */
    Timer studyeTime = new Timer();
    /**
     * Drives the SHOW_PROGRESS refresh loop. Each showProgress call queues the next message, and
     * onDestroy removes all pending messages to end the loop.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_PROGRESS:
                    showProgress();
                    break;
            }
        }
    };

    private RelativeLayout blvs_viewLayout = null;
    private PolyvVideoView blvs_videoView = null;
    private PolyvPlayerMediaController blvs_mediaController = null;
    private PolyvPlayerLightView blvs_lightView = null;
    private PolyvPlayerVolumeView blvs_volumeView = null;
    private PolyvPlayerProgressView blvs_progressView = null;
    private ProgressBar blvs_loadingProgress = null;
    private static final int SHOW_PROGRESS = 0x10;
    /**
     * Target position in milliseconds built up during a horizontal swipe. A value of 0 means no
     * swipe is in progress, so the next callback seeds it from the current position. A value of -1
     * marks a backward swipe that ran past the start.
     */
    private int blvs_fastForwardPos = 0;

    /**
     * Holds the value returned by onActivityStop in onStop. onResume calls onActivityResume only
     * when this is true.
     */
    private boolean blvs_isPlay = false;
    private String overFlowMsg;//提示信息
    private MarqueeView mMarqueeView;
    //线程
    TimerTask studyeTimeTask = new TimerTask() {
        @Override
        public void run() {
            flagStudyLength(false, false);
        }
    };

    /**
     * Set by YdBackgroundAction. When it is true, onStop and onResume skip the video view's stop
     * and resume hooks.
     */
    private boolean isBackgroundPlay = false;//是否后台播放，默认不开启

    private Timer timer = new Timer();
    /**
     * Calls checkOverflow every second so that playback past the allowed minutes is pulled back
     * even without any user gesture.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            checkOverflow();
        }
    };

    private ThemeModeEnum mode;
    private ScoreTimer mScoreTimer;
    private MarqueeBean marqueeBeanData;
    private boolean isAutoPlay = false;//是否自动播放
    private boolean isLoop = false;//是否循环播放
    /**
     * Passed unchanged into every flagStudyLength report alongside the lecture.
     */
    long playUUId;//服务端返回录播链接用户学习id标志

    /**
     * Packs the arguments under keys that getBundleArguments reads back. Renaming a key here means
     * renaming it there as well.
     */
    public static VideoPolyvFragment newInstance(CourseBean meetCourse, YunduoLecture playingBean
            , ArrayList<VideoCourseBean> videoCourseBeanList,long playUUId) {
        VideoPolyvFragment videoPolyvFragment = new VideoPolyvFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("lecture", playingBean);
        bundle.putParcelable("courseBean", meetCourse);
        bundle.putSerializable("VideoCourseBeans", videoCourseBeanList);
        bundle.putLong("toCreatePlayUUID", playUUId);
        videoPolyvFragment.setArguments(bundle);
        return videoPolyvFragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mode = ModeController.queryCourseDetailMode();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle rootView) {
        super.initView(rootView);

        // Must come before initBlvsView, because every findViewById call in it searches
        // mContentView.
        setContentView(R.layout.yunduo_blvs_video_small2);

        mActivity = (MeetCourseDetailBaseActivity) getActivity();

        // Must run before initBlvsView and playNextVideo, which dereference courseBean and
        // playingBean.
        getBundleArguments();

        initBlvsView();
        // The overflow check starts immediately and repeats every 1000 ms.
        timer.schedule(timerTask, 0, 1000);

        // Study reports start after 500 ms and then repeat every 1000 ms.
        studyeTime.schedule(studyeTimeTask, 500, 1000);
        // Created before playback starts so the player listeners can start, pause, resume and
        // reset it.
        mScoreTimer = ScoreTimer.getVideoTimer(this);
        initDaoData();

        BarUtils.setStatusBarVisibility(mActivity, true);
        // Loads the lecture passed in the arguments. The prepared listener then handles seeking
        // and scoring.
        playNextVideo(false);
    }

    /**
     * Fills the lecture, course, list and limit fields from the arguments. It returns true only
     * when there are no arguments, in which case nothing is assigned. The result is ignored by
     * initView. overFlowMinutes is assigned only when courseBean is non-empty.
     */
    private boolean getBundleArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) return true;
        playingBean = (YunduoLecture) bundle.getSerializable("lecture");
        courseBean = (CourseBean) bundle.getParcelable("courseBean");
        videoCourseBeanList = (List<VideoCourseBean>) bundle.getSerializable("VideoCourseBeans");

        if (CheckUtil.isNotEmpty(courseBean)) {
            overFlowMinutes = courseBean.getOver_flow_time();
        }

        // buyFlag becomes 1 for a valid purchase and 0 otherwise.
        buyFlag = courseBean.isValidBuy() ? 1 : 0;
        overFlowMsg = courseBean.getOver_flow_info();
        studycountpercent = courseBean.getStudyCountPercentDouble();
        studyFinishPercent = courseBean.getStudyFinishPercentDouble();
        playUUId = bundle.getLong("toCreatePlayUUID");
        return false;
    }

    /**
     * Keeps the first stored MarqueeBean. When the table is empty, marqueeBeanData stays null and
     * the prepared listener skips the marquee.
     */
    private void initDaoData() {
        if (mActivity.getMDaoSession().getMarqueeBeanDao().loadAll() != null
                && mActivity.getMDaoSession().getMarqueeBeanDao().loadAll().size() > 0)
            marqueeBeanData = mActivity.getMDaoSession().getMarqueeBeanDao().loadAll().get(0);
    }

    /**
     * Resets the SDK's gesture state and hides the progress, volume and light overlays, so a
     * gesture cut short by onPause leaves nothing on screen.
     */
    private void clearGestureInfo() {
        blvs_videoView.clearGestureInfo();
        blvs_progressView.hide();
        blvs_volumeView.hide();
        blvs_lightView.hide();

    }

    /**
     * 初始化播放器视图
     */
    private void initBlvsView() {
        blvs_viewLayout = (RelativeLayout) mContentView.findViewById(R.id.view_layout);
        blvs_videoView = (PolyvVideoView) mContentView.findViewById(R.id.polyv_video_view);
        blvs_mediaController = (PolyvPlayerMediaController) mContentView.findViewById(R.id.polyv_player_media_controller);
        blvs_lightView = (PolyvPlayerLightView) mContentView.findViewById(R.id.polyv_player_light_view);
        blvs_volumeView = (PolyvPlayerVolumeView) mContentView.findViewById(R.id.polyv_player_volume_view);
        blvs_progressView = (PolyvPlayerProgressView) mContentView.findViewById(R.id.polyv_player_progress_view);
        blvs_loadingProgress = (ProgressBar) mContentView.findViewById(R.id.loading_progress);

        ydBlvsVideoUi = (YunDuoVideoUI) mContentView.findViewById(R.id.yd_blvs_video_ui);
        // Registers this fragment as the control bar's player, so the bar's buttons call the Yd*
        // methods below.
        ydBlvsVideoUi.setYunDuoPlayUI(this);
        ydBlvsVideoUi.setPlayingBean(courseBean.getName(), playingBean, videoCourseBeanList);
        ydBlvsVideoUi.setVideoTitle(playingBean.getLectureName());
        mMarqueeView = (MarqueeView) mContentView.findViewById(R.id.mMarqueeView);

        // The controller is configured with its parent layout before it is attached to the video
        // view.
        blvs_mediaController.initConfig(blvs_viewLayout);
        blvs_videoView.setMediaController(blvs_mediaController);
        blvs_videoView.setPlayerBufferingIndicator(blvs_loadingProgress);
        // 设置是否开启片头广告
        blvs_videoView.setOpenAd(true);
        // 设置是否开启预告片
        blvs_videoView.setOpenTeaser(true);
        // 设置是否开启问答
        blvs_videoView.setOpenQuestion(true);
        // 设置是否开启字幕
        blvs_videoView.setOpenSRT(true);
        // 设置是否开启预加载
        blvs_videoView.setOpenPreload(true, 2);
        blvs_videoView.setAutoContinue(true);
        // 设置是否需要手势操作
        blvs_videoView.setNeedGestureDetector(true);

        ((PolyvVideoViewListenerEvent) blvs_videoView).setOnPreparedListener(new IPolyvOnPreparedListener2() {
            // Runs each time a vid finishes preparing, including after a bitrate change. Both the
            // seek branch and scoring restart here.
            @Override
            public void onPrepared() {
                //设置播放速度
                setSpeed(Setting.getInstance().getStringSp("SPEED_STR", "1.0"));  //初始化速度
                //播放视频，获取视频总时间
                blvs_mediaController.preparedView();
                int duration = blvs_videoView.getDuration();
                ydBlvsVideoUi.setFinalTime(PolyvTimeUtils.generateTime(duration));
                ydBlvsVideoUi.changePlayStatusIcon();
                //清晰度初始化
                if (YdDefinitionMap().size() > 0) {
                    ydBlvsVideoUi.resetDefinAndSetDefin();
                }

                //开始算分数
                mScoreTimer.startTimer();

                // Study length is in seconds and seekTo takes milliseconds, hence the
                // multiplication by 1000 below. In auto or loop mode, a lecture with study status
                // 3 restarts from 0.
                int seekPos = playingBean != null ? playingBean.getStudyLength() : 0;
                if (isAutoPlay || isLoop) {   //自动或者循环播放时，已学完的从头开始
                    seekPos = CheckUtil.isNotEmpty(playingBean) &&
                            playingBean.getStudyStatus() == 3 ? 0 : seekPos;
                    blvs_videoView.seekTo(seekPos * 1000);
                } else if (playingBean != null && !ydBlvsVideoUi.isChangeBit) {
                    // A resume point is clamped to three seconds before the end. For example, with
                    // a duration of 600000 ms and a stored length of 599, seekPos becomes 597 and
                    // the seek goes to 597000 ms, so resuming does not land on the end. A video
                    // shorter than 3 s gives a negative value, which the next line raises to 0.
                    seekPos = seekPos >= (blvs_videoView.getDuration() / 1000 - 3) ? blvs_videoView.getDuration() / 1000 - 3 : seekPos;
                    seekPos = seekPos < 0 ? 0 : seekPos;
                    Logger.d("开始位置：" + seekPos); //服务端返回追帧时间
                    blvs_videoView.seekTo(seekPos * 1000);
                } else {
                    // After a bitrate change (isChangeBit), playback stays at the current position
                    // instead of jumping back to the stored study length.
                    blvs_videoView.seekTo(blvs_videoView.getCurrentPosition());
                }



                // timer is null only after onDestroy has cleared it, and this branch creates it
                // again in that case.
                if (timer == null) {
                    timer = new Timer();
                    timer.schedule(timerTask, 0, 1000);
                }
                //跑马灯
                if (marqueeBeanData != null) {
                    MarqueeSetDataUtlis.setMarqueeData(marqueeBeanData, mMarqueeView);
                }
            }
        });

        // Pause, play and completion events keep the score timer and the inherited actual-time
        // counter in step with real playback.
        blvs_videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onPause() {
                //暂停算时间
                mScoreTimer.pauseTimer();
                // Actual-time counting stops while playback is paused.
                counterTimeHandler.removeCallbacks(counterTime);
            }

            @Override
            public void onPlay() {
                //开始算分数
                mScoreTimer.resumeTimer();
                //开始计算实际时长
                counterTimeHandler.removeCallbacks(counterTime);
                counterTimeHandler.post(counterTime);
                // Starts the showProgress loop, which then reschedules itself.
                handler.sendEmptyMessage(SHOW_PROGRESS);
            }

            @Override
            public void onCompletion() {
                //停止计算实际时长
                counterTimeHandler.removeCallbacks(counterTime);
                ydBlvsVideoUi.onCompletion();
                // Sends a forced report with the position set to the full duration.
                playOver();

            }

        });

        blvs_videoView.setOnVideoStatusListener(new IPolyvOnVideoStatusListener() {
            @Override
            public void onStatus(int status) {
                // Statuses below 60 are shown to the user as a toast, and all others are only
                // logged.
                if (status < 60) {
                    Toast.makeText(context, "状态错误 " + status, Toast.LENGTH_SHORT).show();
                } else {
                    Log.d(TAG, String.format("状态正常 %d", status));
                }
            }
        });
        blvs_videoView.setOnVideoPlayErrorListener(new IPolyvOnVideoPlayErrorListener2() {
            @Override
            public boolean onVideoPlayError(@PolyvPlayErrorReason.PlayErrorReason int errorReason) {
                String errorMsg = PolyvErrorMessageUtils.getPlayErrorMessage(errorReason) + "(error code " + errorReason + ")";
                if (CheckUtil.isNotEmpty(mActivity) && !mActivity.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setTitle("错误");
                    builder.setMessage(errorMsg);
                    builder.setPositiveButton(
                            "确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int arg1) {
                                    // The dialog is dismissed only while the activity is alive,
                                    // which avoids touching a window that is being torn down.
                                    if (CheckUtil.isNotEmpty(mActivity) && !mActivity.isFinishing()) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                    builder.show();
                } else {
                    Toast.makeText(getContext(), errorMsg, Toast.LENGTH_LONG).show();
                }
                return true;
            }
        });
        blvs_videoView.setOnErrorListener(new IPolyvOnErrorListener2() {
            @Override
            public boolean onError() {
                Toast.makeText(context, "当前视频无法播放，请向管理员反馈(error code 20001)",
                        Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        blvs_videoView.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
            @Override
            public void callback(boolean isPress, boolean isEnd) {
                checkOverflow();
                Log.d(TAG, String.format("SwipeLeft %b %b", isPress, isEnd));
                if (blvs_fastForwardPos == 0) {
                    blvs_fastForwardPos = blvs_videoView.getCurrentPosition();
                }
                if (isEnd) {
                    // On release, the -1 marker is turned back into 0 before the seek.
                    if (blvs_fastForwardPos < 0) {
                        blvs_fastForwardPos = 0;
                    }
                    // 滑动结束时，视频跳转到指定位置播放
                    blvs_videoView.seekTo(blvs_fastForwardPos);
                    if (blvs_videoView.isCompletedState()) {
                        // 如果视频已经播放结束，则在跳转后自动开始播放
                        blvs_videoView.start();
                    }
                    // Clearing the target to 0 marks the swipe as finished for the next gesture.
                    blvs_fastForwardPos = 0;
                } else {
                    blvs_fastForwardPos -= 10000;
                    if (blvs_fastForwardPos <= 0) {
                        // Reaching 0 or below is stored as -1 rather than 0, so the next callback
                        // does not mistake it for a fresh swipe and reseed from the current
                        // position.
                        blvs_fastForwardPos = -1;
                    }
                }
                // 设置快进进度条显示
                blvs_progressView.setVisibility(View.VISIBLE);
                blvs_progressView.setViewProgressValue(blvs_fastForwardPos,
                        blvs_videoView.getDuration(), isEnd, false);
            }
        });
        blvs_videoView.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
            @Override
            public void callback(boolean isPress, boolean isEnd) {
                Log.d(TAG, String.format("SwipeRight %b %b", isPress, isEnd));
                if (blvs_fastForwardPos == 0) {
                    blvs_fastForwardPos = blvs_videoView.getCurrentPosition();
                }
                if (isEnd) {
                    if (blvs_fastForwardPos > blvs_videoView.getDuration()) {
                        blvs_fastForwardPos = blvs_videoView.getDuration();
                    }
                    // 滑动结束时，视频跳转到指定位置播放
                    blvs_videoView.seekTo(blvs_fastForwardPos);
                    if (blvs_videoView.isCompletedState()) {
                        // 如果视频已经播放结束，则在跳转后自动开始播放
                        blvs_videoView.start();
                    }
                    blvs_fastForwardPos = 0;
                } else {
                    blvs_fastForwardPos += 10000;
                    if (blvs_fastForwardPos > blvs_videoView.getDuration()) {
                        blvs_fastForwardPos = blvs_videoView.getDuration();
                    }
                }
                // 设置快进进度条显示
                blvs_progressView.setVisibility(View.VISIBLE);
                blvs_progressView.setViewProgressValue(blvs_fastForwardPos,
                        blvs_videoView.getDuration(), isEnd, true);
            }
        });

        blvs_videoView.setOnGestureClickListener(new IPolyvOnGestureClickListener() {
            @Override
            public void callback(boolean isPress, boolean left) {
                if (blvs_videoView.isInPlaybackState() && blvs_mediaController != null) {
                    if (blvs_mediaController.isShowing()) {
                        // 点击控制器隐藏
                        blvs_mediaController.hide();
                    } else {
                        // 点击控制器显示
                        blvs_mediaController.show();
                    }
                }
            }
        });

        // Only MeetCourseDetailActivity's scrollable layout hides the swipe progress overlay when
        // a finger lifts. Returning false leaves the touch to the layout's normal scrolling.
        if (mActivity instanceof MeetCourseDetailActivity) {
            ((MeetCourseDetailActivity) mActivity).getScrollableLayout().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (blvs_progressView.getVisibility() == View.VISIBLE) {
                            blvs_progressView.setVisibility(View.INVISIBLE);
                        }
                    }
                    return false;
                }
            });
        } else if (mActivity instanceof MeetCourseDetail2Activity) {

        }
    }

    /**
     * Forces a completed report, in which the position equals the duration.
     */
    public void playOver() {
        flagStudyLength(true, true);
    }

    /**
     * Rounds the duration down to whole seconds, for example 125400 ms to 125000 ms, and clamps
     * the position to it. The next tick is delayed by 1000 minus the position's remainder in
     * milliseconds. For example, a position of 3250 ms gives a delay of 750 ms, so the time label
     * changes on second boundaries.
     */
    private void showProgress() {
        if (blvs_videoView != null) {
            int currentPosition = blvs_videoView.getCurrentPosition();
            int duration = (blvs_videoView.getDuration() / 1000) * 1000;
            if (blvs_videoView.isCompletedState() || currentPosition > duration) {
                currentPosition = duration;
            }
            int bufferPercentage = blvs_videoView.getBufferPercentage();
            ydBlvsVideoUi.setSeekBarBuffPos(bufferPercentage);

            ydBlvsVideoUi.setSeekBarPos(currentPosition, duration);
            ydBlvsVideoUi.setCurrentTime(PolyvTimeUtils.generateTime(currentPosition));
            handler.sendMessageDelayed(handler.obtainMessage(SHOW_PROGRESS),
                    1000 - currentPosition % 1000);
        }
    }

    private void playLoop() {
        blvs_videoView.seekTo(0);
        blvs_videoView.start();
    }

    /**
     * Shows the title and loads the web video id of the current playingBean. Callers switching
     * lectures must call changeData first so playingBean is the new lecture.
     */
    public void playNextVideo(boolean isChange) {
        ydBlvsVideoUi.setVideoTitle(playingBean.getLectureName());
        //播放一个vid对应的视频
        play(playingBean.getWebVideoId());
    }

    public void changeData(CourseBean courseBean, YunduoLecture playingBean, List<VideoCourseBean> videoCourseBeanList,
                           long playUUId) {
        // The forced report runs before any field is replaced, so it is sent for the outgoing
        // lecture with its own playUUId and actualTime.
        flagStudyLength(true, false);
        this.playingBean = playingBean;
        overFlowMinutes = courseBean.getOver_flow_time();
        overFlowMsg = courseBean.getOver_flow_info();
        buyFlag = courseBean.getBuyFlag();
        this.videoCourseBeanList = videoCourseBeanList;
        studycountpercent = courseBean.getStudyCountPercentDouble();
        studyFinishPercent = courseBean.getStudyFinishPercentDouble();
        this.courseBean = courseBean;
        // Clearing both flags lets the new lecture's threshold reports fire once again.
        flag_studycountpercent = false;
        flag_studyFinishPercent = false;
        this.playUUId = playUUId;
        // The new lecture's actual time starts from 0.
        actualTime = 0;
    }

    /*播放或者暂停*/
    @Override
    public void YdToStart() {
        // YdToStart and YdToPause both toggle through playOrPause, so calling either one in the
        // state it asks for flips the player to the other state.
        blvs_mediaController.playOrPause();
    }

    /*播放或者暂停*/
    @Override
    public void YdToPause() {
        blvs_mediaController.playOrPause();
    }

    @Override
    public boolean YdIsPlaying() {
        return blvs_videoView.isPlaying();
    }

    @Override
    public float YdGetDuration() {
        // Returns the duration in milliseconds, widened to a float.
        return blvs_videoView.getDuration();
    }

    @Override
    public void YdToSeekTo(int pos) {
        blvs_videoView.seekTo(pos);
    }

    @Override
    public long YdGetCurrentPosition() {
        return blvs_videoView.getCurrentPosition();
    }

    @Override
    public void YdQuickTo(float speed) {
        // The float is turned into text and matched by setSpeed. For example, 1.25f gives "1.25"
        // and matches, while any value without an exact entry plays at 1.0.
        setSpeed(String.valueOf(speed));
    }

    @Override
    public void YdLoopAction(boolean isCheck) {
        //是否循环播放
        isLoop = isCheck;
    }

    @Override
    public void YdAutoLoopAction(boolean isCheck) {
        this.isAutoPlay = isCheck;
    }

    @Override
    public void YdBackAction() {

    }

    @Override
    public void YdBackgroundAction(boolean isCheck) {
        this.isBackgroundPlay = isCheck;
    }

    /**
     * 切换横竖屏
     *
     * @param isLandscape
     */
    @Override
    public void YdScreenOrientationChange(boolean isLandscape) {
        // Landscape hides the status bar and portrait shows it again, in step with the
        // controller's layout change.
        if (isLandscape) {
            BarUtils.setStatusBarVisibility(mActivity, false);
            blvs_mediaController.changeToLandscape();
        } else {
            BarUtils.setStatusBarVisibility(mActivity, true);
            blvs_mediaController.changeToPortrait();
        }
    }

    /*获取video*/
    @Override
    public View YdGetVideoView() {
        return blvs_videoView;
    }

    @Override
    public boolean YdRelease() {

        // Both release and reset do nothing here and return false.
        return false;
    }


    @Override
    public boolean YdReset() {
        return false;
    }

    /**
     * 播放视频
     * vid：视频号
     */
    private void play(String vid) {
        // An empty vid returns without stopping the current playback.
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        // The previous video is released before the new vid is set on the same view.
        blvs_videoView.release();
        blvs_mediaController.hide();
        blvs_loadingProgress.setVisibility(View.GONE);
        blvs_viewLayout.setVisibility(View.VISIBLE);
        blvs_videoView.setVid(vid, PolyvBitRate.ziDong.getNum(), false);//清晰度自动

        ((PolyvVideoViewListenerEvent) blvs_videoView).setOnCompletionListener(new IPolyvOnCompletionListener2() {
            @Override
            public void onCompletion() {
                flagStudyLength(true, true);
                //停止算时间
                if (mScoreTimer != null) {
                    mScoreTimer.resetTimer();
                }
            }
        });
    }

    /**
     * Works like play, but loads a path instead of a vid.
     */
    private void playByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        blvs_videoView.release();
        blvs_mediaController.hide();
        blvs_loadingProgress.setVisibility(View.GONE);
        blvs_viewLayout.setVisibility(View.VISIBLE);
        blvs_videoView.setVideoPath(path);
        ((PolyvVideoViewListenerEvent) blvs_videoView).setOnCompletionListener(new IPolyvOnCompletionListener2() {
            @Override
            public void onCompletion() {
                flagStudyLength(true, true);
                //停止算时间
                if (mScoreTimer != null) {
                    mScoreTimer.resetTimer();
                }
            }
        });
    }

    /**
     * Position and duration come from the media controller, in milliseconds.
     */
    public long getCurrentPosition() {
        return blvs_mediaController.getCurrentPosition();
    }

    public long getDuration() {
        return blvs_mediaController.getDuration();
    }

    public void stopPlayback() {
        blvs_mediaController.stopPlayback();
    }


    @Override
    public void onFirstUserVisible(boolean isVisibleToUser) {

    }


    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }


    @Override
    public void onPause() {
        // Gestures are cleared and playback, scoring and actual-time counting are all stopped
        // before super.onPause. The forced report then sends the position at the moment of
        // pausing.
        clearGestureInfo();
        blvs_mediaController.pause();

        mScoreTimer.pauseTimer();

        counterTimeHandler.removeCallbacks(counterTime);
        super.onPause();
        flagStudyLength(true, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending progress messages are removed before the video view is destroyed, so no tick
        // reaches a destroyed view.
        handler.removeCallbacksAndMessages(null);
        blvs_videoView.destroy();

        mScoreTimer.cancelTimer();
        // Both timers are cancelled and set to null, and any exception during cancellation is
        // swallowed.
        try {
            if (CheckUtil.isNotEmpty(timerTask)) {
                timerTask.cancel();
                timerTask = null;
            }
            if (CheckUtil.isNotEmpty(timer)) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
        }
        try {
            if (studyeTimeTask != null) {
                studyeTimeTask.cancel();
                studyeTimeTask = null;
            }
            if (studyeTime != null) {
                studyeTime.cancel();
                studyeTime = null;
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        blvs_mediaController.pause();
        // When background play is off, the view's stop hook runs and its result decides whether
        // onResume restarts playback.
        if (!isBackgroundPlay) {
            blvs_isPlay = blvs_videoView.onActivityStop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isBackgroundPlay) {
            if (blvs_isPlay) {
                blvs_videoView.onActivityResume();
            }
        }
        blvs_mediaController.resume();
        //开始算时间
        mScoreTimer.resumeTimer();

        // The back-key listener needs the root view, so the method returns early before the view
        // exists.
        if (getView() == null) {
            return;
        }
        back();
    }

    /**
     * The root view must be focusable and focused to receive key events. On back release,
     * landscape is switched to portrait and the key is consumed. In portrait the listener returns
     * false, so the activity handles back.
     */
    private void back() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        /*  监听返回键，横屏时先切回竖屏  */
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (!isPortrait()) {
                            BarUtils.setStatusBarVisibility(mActivity, true);
                            blvs_mediaController.changeToPortrait();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Any orientation other than landscape, including an undefined one, counts as portrait.
     */
    private boolean isPortrait() {
        return YunApplation.context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    //统计学习时长，强制上报或在达到百分比时上报
    private void flagStudyLength(final boolean isForce, final boolean isPlayCompleted) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long currentPosition = getCurrentPosition();
                long duration = getDuration();
                if (isPlayCompleted) {  //播放完设置为最大值（完成百分比）
                    currentPosition = duration;

                }
                // A zero position or zero duration skips reporting entirely. A completed lecture
                // always reports here, because its position has been set to the full duration.
                if (currentPosition > 0 && duration > 0) {
                    //currentPosition大于duration时设为duration,防止计算百分比大于100
                    if (currentPosition > duration) {
                        currentPosition = duration;
                    }
                    //计算播放百分比,0到100
                    double percent = (currentPosition * 100d) / duration;
                    if (percent > 100) {
                        percent = 100;
                    }
                    // Forced reports ignore the thresholds and flags and are sent on every call.
                    if (isForce) {
                        mActivity.flagStudyLength(currentPosition, duration, playingBean,playUUId,actualTime);
                    } else {//进行学习时长和累计学习时长统计
                        //上报学习时长
                        if (!flag_studycountpercent && percent >= studycountpercent) {
                            flag_studycountpercent = true;
                            mActivity.flagStudyLength(currentPosition, duration, playingBean,playUUId, actualTime);
                        }
                        //上报完成进度
                        if (!flag_studyFinishPercent && percent >= studyFinishPercent) {
                            flag_studyFinishPercent = true;
                            mActivity.flagStudyLength(currentPosition, duration, playingBean,playUUId, actualTime);
                        }
                    }
                }
            }
        });
    }

    /**
     * isOverFlow decides whether a limit applies. The limit is overFlowMinutes converted to
     * milliseconds; for example, 5 minutes gives 300000 ms. Past the limit, a toast is shown,
     * playback seeks back to the limit and pauses. The toast uses the course message, or a default
     * string when that message is empty.
     */
    private void checkOverflow() {
        if (isOverFlow()) {
            final long currentPosition = getCurrentPosition();
            final long max = (long) (60f * overFlowMinutes * 1000);
            if (max < currentPosition) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        YDToastUtil.showStringToast(YunApplation.context, CheckUtil.isEmpty(overFlowMsg) ? getString(R.string.over_flow_info) : overFlowMsg);
                        blvs_videoView.seekTo(max);
                        blvs_videoView.pause();
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the marquee when the view is torn down.
        mMarqueeView.stopRoll();
    }

    @Override
    public long getLectureId() {

        // Returns 0 when no lecture is loaded.
        return playingBean == null ? 0 : playingBean.getId();
    }


    //获取当前播放时间
    @Override
    public long getCurrentTime() {
        // Returns 0 when the controller has not been created.
        if (blvs_mediaController == null) return 0;
        return blvs_mediaController.getCurrentPosition();
    }

    private void setVideoBit(int bitRatel) {
        if (blvs_videoView != null)
            blvs_videoView.changeBitRate(bitRatel);

    }

    private void setVideoBrightnes(int brightness) {
        if (blvs_videoView != null)
            blvs_videoView.setBrightness(getActivity(), brightness);
    }

    private void setVideoVolume(int volume) {
        if (blvs_videoView != null)
            blvs_videoView.setVolume(volume);
    }

    @Override
    public void check2pausePlay() {
        if (blvs_videoView == null) return;
        // Stores whether playback was running in checkPlayStatus and pauses through the control
        // bar only in that case.
        checkPlayStatus = blvs_videoView.isPlaying();
        if (checkPlayStatus) {
            ydBlvsVideoUi.changePlayStatus();
        }
    }

    @Override
    public void check2resumePlay() {
        // A null value means no pause is pending. After restoring a play that was paused, the
        // value is cleared so repeated calls do nothing.
        if (blvs_videoView == null || checkPlayStatus == null) {
            return;
        }
        if (checkPlayStatus) {
            ydBlvsVideoUi.changePlayStatus();
        }
        checkPlayStatus = null;
    }

    @Override
    public void YdToNext(YunduoLecture lecture) {

    }

    @Override
    public boolean YdIsNoDrag() {
        return isNoDrag();
    }

    @Override
    public Map<String, Integer> YdDefinitionMap() {
        // LinkedHashMap keeps insertion order, so the automatic entry is always listed first,
        // followed by up to three levels chosen by getDfNum. For example, dfNum 2 gives three
        // entries. The map is empty when video info is missing, and any dfNum other than 1 to 3
        // yields only the automatic entry.
        Map<String, Integer> map = new LinkedHashMap<>();
        if (CheckUtil.isNotEmpty(blvs_videoView.getVideo())) { // 添加自动 流畅 高清 超清选择
            map.put("自动", PolyvBitRate.ziDong.getNum());
            switch (blvs_videoView.getVideo().getDfNum()) {
                case 1:
                    map.put("流畅", PolyvBitRate.liuChang.getNum());
                    break;
                case 2:
                    map.put("流畅", PolyvBitRate.liuChang.getNum());
                    map.put("高清", PolyvBitRate.gaoQing.getNum());
                    break;
                case 3:
                    map.put("流畅", PolyvBitRate.liuChang.getNum());
                    map.put("高清", PolyvBitRate.gaoQing.getNum());
                    map.put("超清", PolyvBitRate.chaoQing.getNum());
                    break;
            }
        }
        return map;
    }

    @Override
    public int YdCurrentDefinition() {
        // Returns the video's dfNum, or 0 when video info has not loaded yet.
        if (CheckUtil.isNotEmpty(blvs_videoView.getVideo())) {
            return blvs_videoView.getVideo().getDfNum();
        }
        return 0;
    }

    @Override
    public void YdSelectedDefinition(int num_df) {
        // 5, 10 and 20 select liuChang, gaoQing and chaoQing respectively. Any other value falls
        // back to ziDong.
        switch (num_df) {
            case 5:
                setVideoBit(PolyvBitRate.liuChang.getNum());
                break;
            case 10:
                setVideoBit(PolyvBitRate.gaoQing.getNum());
                break;
            case 20:
                setVideoBit(PolyvBitRate.chaoQing.getNum());
                break;
            default:
                setVideoBit(PolyvBitRate.ziDong.getNum());
                break;
        }
    }

    private void setVideoSpeed(float speed) {
        if (blvs_videoView != null)
            blvs_videoView.setSpeed(speed);
    }

    /**
     * Only exact strings match, and anything else, including null or "2", plays at 1.0.
     */
    private void setSpeed(String speedStr) {
        if ("0.5".equals(speedStr)) {
            setVideoSpeed(0.5f);
        } else if ("0.75".equals(speedStr)) {
            setVideoSpeed(0.75f);
        } else if ("1.25".equals(speedStr)) {
            setVideoSpeed(1.25f);
        } else if ("1.5".equals(speedStr)) {
            setVideoSpeed(1.5f);
        } else if ("2.0".equals(speedStr)) {
            setVideoSpeed(2.0f);
        } else {
            setVideoSpeed(1.0f);
        }
    }


}
