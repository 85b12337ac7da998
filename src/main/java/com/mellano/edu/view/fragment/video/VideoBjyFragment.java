/*
 * Plays one lecture video through the Baijiayun player inside a course-detail activity and reports
 * study progress to that activity. newInstance packs the course, lecture, lecture list and play id
 * into arguments. initView reads them, builds the player and view, starts playback by id and
 * token, and starts a one-second progress timer; changeData later swaps in another lecture's data.
 * Progress goes to the activity's flagStudyLength on seek, pause, lecture change and the first
 * time each course threshold is passed. A second timer started on prepare stops playback past the
 * course's trial minutes whenever isOverFlow() reports true, and rotation toggles the landscape
 * controls, immersive mode and the back icon.
 */
package com.mellano.edu.view.fragment.video;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.listeners.OnSeekCompleteListener;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.blankj.utilcode.util.BarUtils;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.course.MeetCourseDetailBaseActivity;
import com.mellano.edu.view.fragment.video.score.IScoreVideo;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.VideoCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoBjyFragment extends BaseVideFragment implements IScoreVideo {
    private long vid;// 视频id
    private String token;// 百家云token
    private IBJYVideoPlayer videoPlayer;
    private boolean isShowBackBtn;
    private boolean isLandscape;
    private CourseBean courseBean;
    private MeetCourseDetailBaseActivity mActivity;
    private BJYVideoView videoView;
    private long duration = 0;
    private long maxDuration;

    private View mBackIcon;
    private View mTopRateView;
    private TextView mTopTitleView;
    private View mTopZimuView;
    private String overFlowMsg;

    /**
     * Course thresholds in percent of the video length; each flag records that its threshold was
     * already reported for the current lecture, and changeData clears both.
     */
    double studycountpercent = 0, studyFinishPercent = 0;
    boolean flag_studycountpercent = false, flag_studyFinishPercent = false;
    /**
     * Identifier sent with every progress report; set from the arguments or by changeData.
     */
    long playUUId;

    /**
     * Started in initView after a 500 ms delay, then runs every second on the Timer's own thread;
     * the calls are non-forced, so only threshold crossings are reported.
     */
    Timer studyeTime = new Timer();
    TimerTask studyeTimeTask = new TimerTask() {
        @Override
        public void run() {
            flagStudyLength(false, false);
        }
    };

    /**
     * Packs the data into arguments so getBundleArguments can read it back when initView runs.
     */
    public static VideoBjyFragment newInstance(CourseBean courseBean,
                                               YunduoLecture playingBean, ArrayList<VideoCourseBean> VideoCourseBeans, long playUUId) {
        VideoBjyFragment fragment = new VideoBjyFragment();
        Bundle args = new Bundle();
        args.putSerializable("lecture", playingBean);
        args.putParcelable("courseBean", courseBean);
        args.putSerializable("VideoCourseBeans", VideoCourseBeans);
        args.putLong("toCreatePlayUUID", playUUId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Switches to another lecture without rebuilding the player. The forced report comes first so
     * the outgoing lecture's position is sent with the old playingBean and playUUId; runOnUiThread
     * runs it at once when called from the UI thread. Clearing both flags lets the new lecture's
     * thresholds be reported again.
     */
    public void changeData(CourseBean courseBean, YunduoLecture yunduoLecture, List<VideoCourseBean> videoCourseBeans, long playUUId) {
        flagStudyLength(true, false);
        this.playingBean = yunduoLecture;
        this.overFlowMinutes = courseBean.getOver_flow_time();
        this.overFlowMsg = courseBean.getOver_flow_info();
        this.buyFlag = courseBean.getBuyFlag();
        this.videoCourseBeanList = videoCourseBeans;
        this.studycountpercent = courseBean.getStudyCountPercentDouble();
        this.studyFinishPercent = courseBean.getStudyFinishPercentDouble();
        this.courseBean = courseBean;

        flag_studycountpercent = false;
        flag_studyFinishPercent = false;

        this.playUUId = playUUId;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.bjy_playview);

        mActivity = (MeetCourseDetailBaseActivity) getActivity();

        // Arguments are read before initBJYView because that method ends in playByBjy, which needs
        // playingBean.
        getBundleArguments();
        initBJYView();

        // Progress checks start only after the player view exists, since flagStudyLength reads
        // videoView.
        studyeTime.schedule(studyeTimeTask, 500, 1000);
    }

    /**
     * Returns true and leaves every field untouched when there are no arguments; otherwise
     * courseBean must be present, as its getters are called without a null check.
     */
    private boolean getBundleArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) return true;
        playingBean = (YunduoLecture) arguments.getSerializable("lecture");
        courseBean = arguments.getParcelable("courseBean");
        videoCourseBeanList = (List<VideoCourseBean>) arguments.getSerializable("VideoCourseBeans");
        playUUId = arguments.getLong("toCreatePlayUUID");
        // The course's trial minutes and study thresholds apply from the first lecture on, as
        // changeData sets them for the next ones.
        overFlowMinutes = courseBean.getOver_flow_time();
        overFlowMsg = courseBean.getOver_flow_info();
        buyFlag = courseBean.getBuyFlag();
        studycountpercent = courseBean.getStudyCountPercentDouble();
        studyFinishPercent = courseBean.getStudyFinishPercentDouble();
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onFirstUserVisible(boolean isVisibleToUser) {
    }


    @Override
    public void onUserVisible() {
        // Re-applies the back icon rule each time the fragment becomes visible again.
        checkShowBackIcon(isLandscape);
    }

    @Override
    public void onUserInvisible() {

    }

    /**
     * Takes the video id and token from the current lecture; the id string must parse as a long or
     * parseLong throws. Playback is set up only when the token is non-empty and the id is nonzero,
     * so a lecture without them leaves the view idle.
     */
    public void playByBjy() {
        if (playingBean != null) {
            vid = Long.parseLong(playingBean.getVideoCcId());
            token = playingBean.getBjyToken();
        }
        if (!CheckUtil.isEmpty(token) && vid != 0) {
            initBJY(vid, token);
        }
    }

    private void requestLayout(boolean isLandscape) {
    }


    void initBJYView() {
        videoView = (BJYVideoView) mContentView.findViewById(R.id.bjy_videoView);
        // Looping and background audio are off and breakpoint play is on; the fragment's lifecycle
        // is handed to the player.
        videoPlayer = new VideoPlayerFactory.Builder()
                .setSupportBackgroundAudio(false)
                .setSupportLooping(false)
                .setSupportBreakPointPlay(true)
                .setLifecycle(getLifecycle())
                .build();
        videoView.initPlayer(videoPlayer);

        mBackIcon = videoView.findViewById(R.id.cover_player_controller_image_view_back_icon);
        mTopTitleView = (TextView) videoView.findViewById(R.id.cover_player_controller_text_view_video_title);
        mTopZimuView = videoView.findViewById(R.id.cover_player_controller_subtitle_top);
        mTopRateView = videoView.findViewById(R.id.cover_player_controller_rate_top);

        // Title, subtitle and rate controls start hidden and are shown only in landscape by
        // onConfigurationChanged.
        mTopTitleView.setVisibility(View.GONE);
        mTopZimuView.setVisibility(View.GONE);
        mTopRateView.setVisibility(View.GONE);

        videoView.setComponentEventListener((eventCode, data) -> {
            switch (eventCode) {
                // This event only returns to portrait and does nothing when already in portrait.
                case -80007:
                    if (isLandscape) {
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    break;
                // This event toggles between portrait and landscape; the resulting configuration
                // change is what updates isLandscape.
                case -80006:
                    mActivity.setRequestedOrientation(
                            isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    );
                    break;
            }
        });

        videoPlayer.addOnSeekCompleteListener(new OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(int from, int to) {
                // After a seek the landed position is reported at once and the score timer
                // restarts from there.
                flagStudyLength(true, false);
                if (mScoreTimer != null) mScoreTimer.resetTimer();
            }
        });

        videoPlayer.addOnPlayerStatusChangeListener(status -> {
            // On prepare the player jumps to the lecture's saved study length, so playback resumes
            // where the learner stopped.
            if (status == PlayerStatus.STATE_PREPARED) {
                if (playingBean != null) {
                    int studyLength = playingBean.getStudyLength();
                    if (studyLength > 0) videoPlayer.seek(studyLength);
                }
                // The null check keeps the overflow task to one schedule: a TimerTask can be
                // scheduled only once, so preparing a second lecture would otherwise throw.
                if (timer == null) {
                    timer = new Timer();
                    timer.schedule(timerTask, 0, 1000);
                }
                mScoreTimer.startTimer();
                counterTimeHandler.post(counterTime);
            } else if (status == PlayerStatus.STATE_PAUSED) {
                mScoreTimer.pauseTimer();
                counterTimeHandler.removeCallbacks(counterTime);
            } else if (status == PlayerStatus.STATE_STARTED) {
                mScoreTimer.resumeTimer();
                counterTimeHandler.post(counterTime);
            }
        });
        checkShowBackIcon(isLandscape);
        // 允许在移动网络下直接播放
        try {
            // The flag is a private field of the player's base view class, reached by reflection;
            // if it cannot be set, the exception is dropped and the view keeps its own mobile
            // network behaviour.
            Field enablePlayWithMobileNetworkField = Class.forName("com.baijiayun.videoplayer.ui.widget.BaseVideoView").getDeclaredField("enablePlayWithMobileNetwork");
            enablePlayWithMobileNetworkField.setAccessible(true);
            enablePlayWithMobileNetworkField.set(videoView, true);
        } catch (Exception e) {

        }

        playByBjy();
    }

    /**
     * The back icon shows only in landscape; INVISIBLE keeps its layout space in portrait.
     */
    private void checkShowBackIcon(boolean is) {
        if (mBackIcon != null) mBackIcon.setVisibility(is ? View.VISIBLE : View.INVISIBLE);
    }


    private void initBJY(long vid, String token) {
        // Loads the online video by id and token and lets the view react to network changes with
        // its default listener.
        videoView.setupOnlineVideoWithId(vid, token);
        videoView.useDefaultNetworkListener(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Releases the player, then cancels and nulls both timers and their tasks; each block
        // catches its own exceptions so a failure in one does not skip the other.
        super.onDestroy();
        if (videoView != null) {
            videoView.onDestroy();
        }
        try {
            if (CheckUtil.isNotEmpty(timerTask)) {
                timerTask.cancel();
                timerTask = null;
            }
            if (CheckUtil.isNotEmpty(timer)) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception exception) {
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
        } catch (Exception exception) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends the current position before pausing, so leaving the screen records progress.
        if (playingBean != null) flagStudyLength(true, false);
        if (videoView != null) {
            videoView.pause();
            mScoreTimer.pauseTimer();
            counterTimeHandler.removeCallbacks(counterTime);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (getView() == null) {
            return;
        }

        // The root view must hold focus to receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            // Only ACTION_UP is handled so one press acts once; in landscape the press rotates to
            // portrait and is consumed, otherwise returning false lets the activity handle back.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                if (isLandscape) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Reports progress from the player's position and duration, both scaled by 1000. With force
     * the report is sent unconditionally; otherwise each threshold is sent the first time the
     * percent reaches it. Example: position 30 of duration 120 gives 25 percent; with thresholds
     * 20 and 90 only the first is sent and flagged, and the second waits for 90 percent. Passing
     * both in one call sends two reports, and nothing is sent while position or duration is zero.
     */
    private void flagStudyLength(boolean force, boolean isSeek) {
        // Timer threads call this, so the player is read on the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long count = videoView.getCurrentPosition() * 1000L;
                long allcount = 1000L * videoView.getDuration();
                // isSeek reports the full duration (percent 100); a completed seek passes false and
                // reports where it landed.
                if (isSeek) count = allcount;
                if (count > 0 && allcount > 0) {
                    double percent = count * 100d / allcount * 1f;
                    // Clamped so a position past the reported duration never counts as more than
                    // 100 percent.
                    if (percent > 100)
                        percent = 100;
                    if (force) {
                        mActivity.flagStudyLength(count, allcount, playingBean, playUUId, actualTime);
                    } else {
                        if (!flag_studycountpercent) {
                            if (percent >= studycountpercent) {
                                flag_studycountpercent = true;
                                mActivity.flagStudyLength(count, allcount, playingBean, playUUId, actualTime);
                            }
                        }
                        if (!flag_studyFinishPercent) {
                            if (percent >= studyFinishPercent) {
                                flag_studyFinishPercent = true;
                                mActivity.flagStudyLength(count, allcount, playingBean, playUUId, actualTime);
                            }
                        }
                    }
                }
            }
        });

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the status bar, fills the title with the lecture name, shows the top
        // controls and enters immersive mode; portrait restores the bar and hides those controls.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            BarUtils.setStatusBarVisibility(mActivity, false);

            if (playingBean != null) {
                mTopTitleView.setText(playingBean.getLectureName());
            }
            mTopTitleView.setVisibility(View.VISIBLE);
            mTopZimuView.setVisibility(View.VISIBLE);
            mTopRateView.setVisibility(View.VISIBLE);

            hideBottomUIMenu();
        } else {
            isLandscape = false;
            BarUtils.setStatusBarVisibility(mActivity, true);

            mTopTitleView.setVisibility(View.GONE);
            mTopZimuView.setVisibility(View.GONE);
            mTopRateView.setVisibility(View.GONE);
        }
        checkShowBackIcon(isLandscape);
    }


    public void hideBottomUIMenu() {
        // API 12 to 18 only hide the navigation bar; from API 19 fullscreen and sticky immersive
        // are added so swiped-in bars hide again by themselves; below API 12 nothing changes.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = mActivity.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = mActivity.getWindow().getDecorView();
            int uiOptions =
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void check2pausePlay() {

    }

    @Override
    public void check2resumePlay() {

    }

    private Timer timer;
    /**
     * Runs every second from the first prepare, on the Timer's thread.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            checkOverflow();
        }
    };

    /**
     * When isOverFlow() is true and the position passes the trial minutes, the toast, seek and
     * pause run on the UI thread. Example: overFlowMinutes 5 gives a limit of 300000; position 301
     * gives 301000, so the video seeks back to 300 and pauses. The check treats the position in
     * the same unit as the seek argument, minutes times 60.
     */
    private void checkOverflow() {
        if (isOverFlow()) {
            long count = videoView.getCurrentPosition() * 1000;
            if ((long) (overFlowMinutes * 60 * 1000) < count) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The course's own message is preferred; the string resource is the
                        // fallback when it is empty.
                        YDToastUtil.showStringToast(YunApplation.context, CheckUtil.isEmpty(overFlowMsg) ? getString(R.string.over_flow_info) : overFlowMsg);
                        videoView.seek((int) (overFlowMinutes * 60));
                        videoView.pause();
                    }
                });

            }
        }
    }

    @Override
    public long getCurrentTime() {
        // Returns 0 before the view exists; otherwise the position in the same scaled units as
        // flagStudyLength.
        if (videoView == null) return 0;
        return videoView.getCurrentPosition() * 1000L;
    }
}
