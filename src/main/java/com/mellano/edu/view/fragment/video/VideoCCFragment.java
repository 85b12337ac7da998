/*
 * Plays one lecture video with the DWIjkMediaPlayer on a TextureView, under a custom overlay for
 * play and pause, seeking, volume, speed, screen lock and fullscreen, and reports study progress
 * to the host activity. The Builder puts the lecture id, video id and verification code into the
 * arguments, and onActivityCreated passes them to initPlayInfo, which configures the player.
 * Preparation starts from whichever comes second: initPlayInfo when a Surface already exists, or
 * onSurfaceTextureAvailable once the texture appears. After onPrepared, a one-second timer posts
 * to playerHandler to refresh progress and enforce the free-preview limit, while a separate study
 * timer calls flagStudyLength every second. The pause, resume and destroy callbacks hold playback
 * through isPlaying and isFreeze, and stopPlay releases the player.
 */
package com.mellano.edu.view.fragment.video;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.sdk.mobile.exception.HuodeException;
import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.bokecc.sdk.mobile.play.OnDreamWinErrorListener;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.cc.ConfigUtil;
import com.mellano.edu.view.activity.cc.DataSet;
import com.mellano.edu.view.activity.cc.ParamsUtil;
import com.mellano.edu.view.activity.cc.PopMenu;
import com.mellano.edu.view.activity.cc.VerticalSeekBar;
import com.mellano.edu.view.activity.course.MeetCourseDetailBaseActivity;
import com.mellano.edu.view.fragment.base.BaseFragment;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.marquee.MarqueeView;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.database.bean.MarqueeBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.dravadex.yunduoketang.service.YunduoDownloadService;
import com.dravadex.yunduoketang.util.MarqueeSetDataUtlis;

import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Registers itself with the player as its buffering, info, prepared, error, size and DreamWin
 * error listener, and with the TextureView as its surface listener; the sensor callbacks are left
 * empty here.
 */
public class VideoCCFragment extends BaseFragment implements IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnVideoSizeChangedListener, SensorEventListener, TextureView.SurfaceTextureListener, OnDreamWinErrorListener {

    /**
     * Host activity, cast in initView. It supplies the DAO session for marquee data and receives
     * every study-length report, and its runOnUiThread is used to leave timer threads.
     */
    MeetCourseDetailBaseActivity mActivity;
    /**
     * Video length in milliseconds, read in onPrepared; while it stays zero, flagStudyLength sends
     * nothing.
     */
    long maxDuration;
    private YunduoLecture playingBean;
    /**
     * Free-preview limit in minutes; checkOverflow converts it to milliseconds, e.g. 2.5 becomes
     * 150000.
     */
    private float overFlowMinutes;
    private String overFlowMsg;
    boolean isOnlyLandScape = false;
    /**
     * Percentage on a 0 to 100 scale; the first time the played percentage reaches it, one report
     * is sent.
     */
    double studycountpercent = 0;
    double studyFinishPercent = 0;
    /**
     * One-shot guards for the two percentage reports; newInstance resets both, so each threshold
     * reports at most once per instance.
     */
    boolean flag_studycountpercent = false;
    boolean flag_studyFinishPercent = false;
    long playUUId;
    private int buyFlag;
    /**
     * Study timer, started in initView with a 500 ms delay and a 1000 ms period, and cancelled in
     * onDestroy.
     */
    Timer studyeTime = new Timer();
    private YunApplation demoApplication;
    private boolean networkConnected = true;    // 判断网络是否连接
    /**
     * Playback position in milliseconds, refreshed on every progress tick; used for study reports,
     * the preview limit and the saved resume position.
     */
    private int currentPlayPosition;            // 当前视频的播放位置
    private int lastPlayPosition;               // 上次播放的位置，断点续播
    private WindowManager wm;
    private GestureDetector detector;
    private Surface surface;
    /**
     * The size flag is recorded by getScreenSizeParams, but the computed size depends only on
     * orientation.
     */
    private int defaultDefinition = DWIjkMediaPlayer.NORMAL_DEFINITION, currentScreenSizeFlag = 1;
    private String videoId, path;
    /**
     * isFreeze is set when onPause finds the player not yet prepared; while it is set, onPrepared
     * does not auto-start, and onResume clears it.
     */
    @SuppressWarnings("unused")
    private boolean isFreeze = false, isLocalPlay;  // 播放器是否处于冻结状态
    /**
     * Index into speedArray, not a speed value: the initial 1 selects "1.0". onPrepared reapplies
     * it after every prepare.
     */
    private int currentSpeed = 1;
    private final String[] speedArray = {"0.5", "1.0", "1.2", "1.5", "2.0"};

    ImageView ivPlay;
    TextView tvSpeedPlay;
    private PopMenu speedMenu;
    ImageView lockView;

    private boolean isSurfaceDestroy = false;
    /**
     * True from onPrepared until the player is reset by initPlayInfo or by surface destruction; it
     * gates touches, the bottom play button, speed changes and resuming.
     */
    private boolean isPrepared = false;


    private DWIjkMediaPlayer player;
    /**
     * Maximum of the music stream; used as the volume bar's max and as the clamp for gesture
     * volume.
     */
    private int maxVolume;
    private AudioManager audioManager;
    private SeekBar skbProgress;
    private TextureView textureView;
    private ImageView backPlayList;
    private TextView playDuration, videoDuration, videoIdText;
    private LinearLayout playerTopLayout, volumeLayout, playerBottomLayout;
    private VerticalSeekBar volumeSeekBar;
    private RelativeLayout rlPlay;
    /**
     * Built in initPlayHander on the thread that calls it. It carries the one-second progress
     * ticks and the delayed hide of the overlay, and stopPlay nulls it.
     */
    private Handler playerHandler;
    /**
     * Progress tick task, replaced on each onPrepared so that only one runs on timer.
     */
    private TimerTask timerTask;
    private Timer timer = new Timer();
    private ProgressBar bufferProgressBar;
    ImageView ivCenterPlay;
    private ImageView ivFullscreen;
    /**
     * Runs on the Timer thread, which is why flagStudyLength moves its work onto the UI thread.
     */
    TimerTask studyeTimeTask = new TimerTask() {

        @Override
        public void run() {
            flagStudyLength(false, false);
        }
    };
    /**
     * Receives player error codes as the message what; handleMessage only calls super, so an error
     * causes no visible action here.
     */
    private Handler alertHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Collects the three required ids in the constructor and optional values through chained
     * setters; any value left unset stays zero or null, so, for example, a zero overFlowMinutes
     * turns the preview limit off.
     */
    public static class Builder {
        private long id;
        private String videoId;
        private String verificationcode;
        private YunduoLecture playingBean;
        private float overFlowMinutes;
        private String overFlowMsg;
        private int buyFlag;
        double studycountpercent = 0;
        double studyFinishPercent = 0;
        long playUUId;

        public Builder(long id, String videoId, String verificationcode) {
            this.id = id;
            this.videoId = videoId;
            this.verificationcode = verificationcode;
        }

        public Builder playingBean(YunduoLecture playingBean) {
            this.playingBean = playingBean;
            return this;
        }

        public Builder overFlowInfo(float overFlowMinutes, String overFlowMsg, int buyFlag) {
            this.overFlowMinutes = overFlowMinutes;
            this.overFlowMsg = overFlowMsg;
            this.buyFlag = buyFlag;
            return this;
        }

        public Builder studyInfo(double studycountpercent, double studyFinishPercent, long playUUId) {
            this.studycountpercent = studycountpercent;
            this.studyFinishPercent = studyFinishPercent;
            this.playUUId = playUUId;
            return this;
        }

        /**
         * Only the ids go into the arguments bundle; onActivityCreated starts playback only when
         * vid is non-null and lid is non-zero.
         */
        public VideoCCFragment build() {

            VideoCCFragment fragment = VideoCCFragment.newInstance(this);
            Bundle mBundle = new Bundle();
            mBundle.putLong("lid", id);
            mBundle.putString("vid", videoId);
            mBundle.putString("verificationcode", verificationcode);
            fragment.setArguments(mBundle);
            return fragment;
        }
    }

    /**
     * Copies the builder's optional values straight onto instance fields rather than into the
     * arguments.
     */
    private static VideoCCFragment newInstance(Builder builder) {
        VideoCCFragment fragment = new VideoCCFragment();
        fragment.playingBean = builder.playingBean;
        fragment.overFlowMinutes = builder.overFlowMinutes;
        fragment.overFlowMsg = builder.overFlowMsg;
        fragment.buyFlag = builder.buyFlag;
        fragment.studycountpercent = builder.studycountpercent;
        fragment.studyFinishPercent = builder.studyFinishPercent;
        fragment.flag_studycountpercent = false;
        fragment.flag_studyFinishPercent = false;
        fragment.playUUId = builder.playUUId;
        return fragment;
    }

    /**
     * initPlayInfo uses views found in initCCView, so initView must already have run. With no
     * arguments, nothing is played.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle mBundle = getArguments();
        if (mBundle == null) return;
        long lectureId = mBundle.getLong("lid");
        String vid = mBundle.getString("vid");
        String verificationcode = mBundle.getString("verificationcode");
        if (vid != null && lectureId != 0)
            initPlayInfo(lectureId, vid, verificationcode);
    }

    /**
     * Requires the host to be a MeetCourseDetailBaseActivity. It builds the player views, takes
     * the first stored marquee row if any exists, and starts the study timer.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        demoApplication = (YunApplation) getActivity().getApplication();
        setContentView(R.layout.yunduo_cc_media_play);
        mActivity = ((MeetCourseDetailBaseActivity) getActivity());
        initCCView();

        if (mActivity.getMDaoSession().getMarqueeBeanDao().loadAll() != null && mActivity.getMDaoSession().getMarqueeBeanDao().loadAll().size() != 0) {
            marqueeBean = mActivity.getMDaoSession().getMarqueeBeanDao().loadAll().get(0);
        }
        studyeTime.schedule(studyeTimeTask, 500, 1000);
    }

    /**
     * 设置CC所需View
     */
    private void initCCView() {
        // The player is created before any surface exists; the surface and the prepared listener
        // are attached later in onSurfaceTextureAvailable.
        player = new DWIjkMediaPlayer();

        wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        detector = new GestureDetector(context, new MyGesture());

        rlPlay = (RelativeLayout) mContentView.findViewById(R.id.rl_play);
        // Swallows every touch until the player is prepared; after that, each touch restarts the
        // five-second hide countdown and feeds the gesture detector.
        rlPlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isPrepared)
                    return true;
                resetHideDelayed();
                detector.onTouchEvent(event);
                return true;
            }
        });
        rlPlay.setClickable(true);
        rlPlay.setLongClickable(true);
        rlPlay.setFocusable(true);

        textureView = (TextureView) mContentView.findViewById(R.id.playerSurfaceView);
        bufferProgressBar = (ProgressBar) mContentView.findViewById(R.id.bufferProgressBar);
        ivCenterPlay = (ImageView) mContentView.findViewById(R.id.iv_center_play);
        ivCenterPlay.setOnClickListener(onClickListener);
        backPlayList = (ImageView) mContentView.findViewById(R.id.backPlayList);
        videoIdText = (TextView) mContentView.findViewById(R.id.videoIdText);
        playDuration = (TextView) mContentView.findViewById(R.id.playDuration);
        videoDuration = (TextView) mContentView.findViewById(R.id.videoDuration);
        playDuration.setText(ParamsUtil.millsecondsToStr(0));
        videoDuration.setText(ParamsUtil.millsecondsToStr(0));

        ivPlay = (ImageView) mContentView.findViewById(R.id.iv_play_cc);
        ivPlay.setOnClickListener(onClickListener);

        tvSpeedPlay = (TextView) mContentView.findViewById(R.id.tv_speed_play);
        tvSpeedPlay.setOnClickListener(onClickListener);

        // The volume bar starts from the current system music volume, so gestures and the bar work
        // from the same scale.
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar = (VerticalSeekBar) mContentView.findViewById(R.id.volumeSeekBar);
        volumeSeekBar.setThumbOffset(2);
        volumeSeekBar.setMax(maxVolume);
        volumeSeekBar.setProgress(currentVolume);
        volumeSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        skbProgress = (SeekBar) mContentView.findViewById(R.id.skbProgress);
        skbProgress.setOnSeekBarChangeListener(onSeekBarChangeListener);

        playerTopLayout = (LinearLayout) mContentView.findViewById(R.id.playerTopLayout);

        volumeLayout = (LinearLayout) mContentView.findViewById(R.id.volumeLayout);
        playerBottomLayout = (LinearLayout) mContentView.findViewById(R.id.playerBottomLayout);
        ivFullscreen = (ImageView) mContentView.findViewById(R.id.iv_fullscreen);
        ivFullscreen.setOnClickListener(onClickListener);

        backPlayList.setOnClickListener(onClickListener);
        textureView.setSurfaceTextureListener(this);
        lockView = (ImageView) mContentView.findViewById(R.id.iv_lock);
        lockView.setSelected(false);
        lockView.setOnClickListener(onClickListener);
        mCCMarqueeView = (MarqueeView) mContentView.findViewById(R.id.mCCMarqueeView);
        // The handler must exist before any touch or click, because both post hidePlayRunnable to
        // it.
        initPlayHander();
        initSpeedSwitchMenu();
    }

    /**
     * 倍速切换
     */
    private void initSpeedSwitchMenu() {
        tvSpeedPlay.setVisibility(View.VISIBLE);
        speedMenu = new PopMenu(context, R.drawable.popup, currentSpeed, 360);
        speedMenu.addItems(speedArray);
        speedMenu.setOnItemClickListener(new PopMenu.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                toastInfo(speedArray[position] + "倍速度播放");
                if (isPrepared) {
                    player.setSpeed(Float.parseFloat(speedArray[position]));
                    currentSpeed = position;
                }
            }
        });
    }

    /**
     * Wraps the new texture in a Surface, attaches it and starts an async prepare. This is the
     * path taken when initPlayInfo ran before the texture was ready.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        try {
            surface = new Surface(surfaceTexture);
            player.setOnBufferingUpdateListener(this);
            player.setOnPreparedListener(this);
            player.setSurface(surface);
            player.setScreenOnWhilePlaying(true);
        } catch (Exception e) {
            Log.e("videoPlayer", "error", e);
            Log.e("videoPlayer", "surface created");
            return;
        }

        try {
            if (isLocalPlay) {
                player.setOfflineVideoPath(path, context);
            }
            // The DRM server is reset before every prepareAsync, here and in initPlayInfo.
            YunApplation.getDRMServer().reset();
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("videoPlayer", "prepare error", e);
            bufferProgressBar.setVisibility(View.GONE);
            toastInfo("视频加载失败");
        }
        Log.e("videoPlayer", "surface created");
    }

    /**
     * Stops and resets the player so that it no longer renders into the released surface.
     * Returning true lets the TextureView release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (player == null) {
            if (surface != null) {
                surface.release();
                surface = null;
            }
            return true;
        }
        isPrepared = false;
        isSurfaceDestroy = true;
        player.stop();
        player.reset();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * 播放过程中的缓存百分比
     *
     * @param i
     */
    @Override
    public void onBufferingUpdate(IMediaPlayer player, int i) {
        // The buffering percentage is written unscaled into the seek bar's secondary progress.
        skbProgress.setSecondaryProgress(i);
    }

    /**
     * 播放过程中的错误回调监听
     *
     * @param iMediaPlayer
     * @param i
     * @param i1
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        // Forwards the error code to alertHandler. Returning true marks the error as handled for
        // the player.
        Message alertMessage = new Message();
        alertMessage.what = i;
        if (alertHandler != null) {
            alertHandler.sendMessage(alertMessage);
        }
        return true;
    }


    /**
     * 播放过程中的错误回调监听
     */
    @Override
    public void onPlayError(HuodeException arg0) {
    }

    /**
     * 播放过程中的信息提示回调监听
     *
     * @param iMediaPlayer
     * @param what
     * @param i1
     */
    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int i1) {
        // The spinner shows at buffering start only while playing and hides at buffering end;
        // returning false leaves other info codes unhandled.
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (player.isPlaying()) bufferProgressBar.setVisibility(View.VISIBLE);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                bufferProgressBar.setVisibility(View.GONE);
                break;
        }
        return false;
    }

    /**
     * 播放器准备工作完成监听
     *
     * @param iMediaPlayer
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Ticks start before playback so the position display updates at once.
        initTimerTask();
        isPrepared = true;
        player.setSpeed(Float.parseFloat(speedArray[currentSpeed]));
        maxDuration = player.getDuration();
        // Auto-starts on first load (isPlaying null) or when the player was playing at the last
        // pause; a pause by the user before onPause leaves isPlaying false, so playback stays
        // paused.
        if (!isFreeze && ((isPlaying == null) || isPlaying)) {		// 播放器是否处于初始化或者暂停状态，实现下次进来直接设置播放
            player.start();
            ivPlay.setImageResource(R.drawable.smallstop_ic);
        }
        bufferProgressBar.setVisibility(View.GONE);
        setSurfaceViewLayout();
        videoDuration.setText(ParamsUtil.millsecondsToStr((int) player.getDuration()));
        if (playingBean != null) {
            // Study length is in seconds and the player seeks in milliseconds: 90 becomes 90000.
            int studyLength = playingBean.getStudyLength();
            if (studyLength > 0) {
                player.seekTo(studyLength * 1000);
            }
        }
        if (marqueeBean != null) {
            MarqueeSetDataUtlis.setMarqueeData(marqueeBean, mCCMarqueeView);
        }

    }

    /**
     * Cancels any earlier task so a re-prepare does not double the tick rate; the first tick fires
     * immediately, then one every 1000 ms.
     */
    private void initTimerTask() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (playerHandler != null) {
                    playerHandler.sendEmptyMessage(0);
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);

    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
        setSurfaceViewLayout();
    }

    /**
     * Recomputes the texture size for the current orientation and centres it in the play area.
     */
    private void setSurfaceViewLayout() {
        RelativeLayout.LayoutParams lp = getScreenSizeParams(currentScreenSizeFlag);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        textureView.setLayoutParams(lp);
    }

    private boolean isPortrait() {
        return getActivity().getApplicationContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Portrait uses full width and two fifths of the height, e.g. 1080x1920 gives 1080x768;
     * landscape uses the full display. The video's aspect ratio is not considered.
     */
    private RelativeLayout.LayoutParams getScreenSizeParams(int flag) {
        int surfaceWidth;
        int surfaceHeight;

        currentScreenSizeFlag = flag;
        if (isPortrait()) {
            surfaceWidth = wm.getDefaultDisplay().getWidth();
            surfaceHeight = wm.getDefaultDisplay().getHeight() * 2 / 5;
        } else {
            surfaceWidth = wm.getDefaultDisplay().getWidth();
            surfaceHeight = wm.getDefaultDisplay().getHeight();
        }
        return new RelativeLayout.LayoutParams(surfaceWidth, surfaceHeight);
    }

    /**
     * 初始化播放信息
     *
     * @param vid
     * @param verificationcode
     */
    private void initPlayInfo(long lectureId, String vid, String verificationcode) {
        isPrepared = false;
        if (CheckUtil.isNotEmpty(player)) {
            player.stop();
            player.reset();
        }
        ivCenterPlay.setVisibility(View.GONE);
        ivPlay.setImageResource(R.drawable.smallstop_ic);
        rlPlay.setVisibility(View.VISIBLE);
        // After stopPlay has nulled the timer, a new timer and handler are made here.
        if (timer == null) {
            timer = new Timer();
            initPlayHander();
            timer.schedule(timerTask, 0, 1000);
        }
        player.setOnDreamWinErrorListener(this);
        player.setOnErrorListener(this);
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                playOver();
            }
        });
        player.setOnVideoSizeChangedListener(this);
        player.setOnInfoListener(this);
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

        isOnlyLandScape = false;
        videoId = vid;
        YunduoDownloadService.getInstance();
        YunduoDownloadService.getVideoState(lectureId);

        isLocalPlay = false;

        // 播放器设置用户ID
        setPlayerUserId(player);
        // The player must know the DRM server port before it prepares.
        player.setDRMServerPort(YunApplation.getDrmServerPort());
        try {
            if (!isLocalPlay) {
                player.setVideoPlayInfo(vid, ConfigUtil.USERID, ConfigUtil.API_KEY, verificationcode, context);
                player.setDefaultDefinition(defaultDefinition);
            }
            // Without a Surface yet, preparing waits for onSurfaceTextureAvailable.
            if (CheckUtil.isNotEmpty(surface)) {
                try {
                    player.setSurface(surface);
                    if (isLocalPlay) {
                        player.setOfflineVideoPath(path, context);
                    }
                    YunApplation.getDRMServer().reset();
                    player.prepareAsync();
                } catch (Exception e) {
                    Log.e("player error", "prepare error", e);
                    bufferProgressBar.setVisibility(View.GONE);
                    toastInfo("视频加载失败");
                }
            }
        } catch (IllegalArgumentException e) {
            Log.e("player error", e.getMessage());
        } catch (SecurityException e) {
            Log.e("player error", e.getMessage());
        } catch (IllegalStateException e) {
            Log.e("player error", e + "");
        }
    }

    /**
     * 播放状态下的Handler
     */
    private void initPlayHander() {
        playerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (player == null) {
                    return;
                }
                currentPlayPosition = (int) player.getCurrentPosition();
                int duration = (int) player.getDuration();
                if (duration > 0) {
                    long pos = skbProgress.getMax() * currentPlayPosition / duration;
                    playDuration.setText(ParamsUtil.millsecondsToStr((int) player.getCurrentPosition()));
                    skbProgress.setProgress((int) pos);
                }
                checkOverflow();
            }
        };
    }

    /**
     * Whether the overlay is shown; single taps toggle it, and scrolls or double taps show it.
     */
    private boolean isDisplay = false;

    private Runnable hidePlayRunnable = new Runnable() {
        @Override
        public void run() {
            setLayoutVisibility(View.GONE, false);
        }
    };

    /**
     * 重置延迟隐藏布局的事件
     */
    private void resetHideDelayed() {
        playerHandler.removeCallbacks(hidePlayRunnable);
        playerHandler.postDelayed(hidePlayRunnable, 5000);
    }

    /**
     * 设置各个布局的显示与隐藏
     *
     * @param visibility
     */
    private void setLayoutVisibility(int visibility, boolean isDisplay) {
        if (player != null && player.getDuration() > 0) {
            playerHandler.removeCallbacks(hidePlayRunnable);
            this.isDisplay = isDisplay;
            if (visibility == View.GONE && speedMenu != null) {
                speedMenu.dismiss();
            }
            if (isDisplay) {
                playerHandler.postDelayed(hidePlayRunnable, 5000);
            }
            if (isPortrait()) {
                playerTopLayout.setVisibility(View.GONE);
                lockView.setVisibility(View.GONE);
                volumeLayout.setVisibility(View.GONE);
            } else {
                playerTopLayout.setVisibility(visibility);
                lockView.setVisibility(visibility);
                // Reassigned here so the lock state also governs the bottom bar set after this
                // block.
                visibility = lockView.isSelected() ? View.GONE : visibility;
                volumeLayout.setVisibility(visibility);
                tvSpeedPlay.setVisibility(visibility);
                if (visibility == View.VISIBLE) {
                    ImmersionBar.with(getActivity()).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
                } else {
                    ImmersionBar.with(getActivity()).hideBar(BarHide.FLAG_SHOW_BAR).init();
                }
            }
            playerBottomLayout.setVisibility(visibility);
        }
    }

    /**
     * Toast提示
     *
     * @param msg
     */
    private void toastInfo(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 调节播放进度
     */
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        int progress = 0;

        // 在进度条停止拖动时调用
        @Override
        public void onStopTrackingTouch(SeekBar sb) {
            if (!networkConnected && !isLocalPlay) {
                return;
            }
            player.seekTo((progress));
            playerHandler.postDelayed(hidePlayRunnable, 5000);
        }

        // 在进度条开始拖动时调用
        @Override
        public void onStartTrackingTouch(SeekBar sb) {
            playerHandler.removeCallbacks(hidePlayRunnable);
        }

        // 在进度条拖动时调用
        @Override
        public void onProgressChanged(SeekBar sb, int pro, boolean flag) {
            // Runs on every change, so dragging past the free-preview limit is caught while the
            // bar moves.
            checkOverflow();
            if (!networkConnected && !isLocalPlay) {
                return;
            }
            progress = (int) ((pro * player.getDuration()) / sb.getMax());
        }
    };

    /**
     * 声音调节
     */
    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        // 在进度条停止拖动时调用
        @Override
        public void onStopTrackingTouch(SeekBar seekbar) {
            playerHandler.postDelayed(hidePlayRunnable, 5000);
        }

        // 在进度条开始拖动时调用
        @Override
        public void onStartTrackingTouch(SeekBar seekbar) {
            playerHandler.removeCallbacks(hidePlayRunnable);
        }

        @Override
        public void onProgressChanged(SeekBar seekbar, int progress, boolean flag) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            currentVolume = progress;
            volumeSeekBar.setProgress(currentVolume);
        }
    };

    /**
     * 屏幕手势监听器
     */
    private class MyGesture extends GestureDetector.SimpleOnGestureListener {

        private Boolean isVideo;//处理快进和调节音量的判断
        private float scrollTotalDistance;//手指滑动的距离
        private float scrollCurrentPosition;//用来保存当前视频的GetCurrentPosition
        private float scrollCurrentVolume;

        public boolean onSingleTapUp(MotionEvent arg0) {
            return super.onSingleTapUp(arg0);
        }

        public void onLongPress(MotionEvent arg0) {
            super.onLongPress(arg0);
        }

        /**
         * 单手在屏幕上滑动的监听
         *
         * @param arg0      第一次触摸的屏幕点
         * @param arg1      需要判断前后滑动的屏幕点
         * @param distanceX X轴之间的距离
         * @param distanceY Y轴之间的距离
         * @return
         */
        public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float distanceX, float distanceY) {
            // While the screen is locked, scrolls are consumed without effect.
            if (lockView.isSelected()) {
                return true;
            }
            //首次滑动时按水平或垂直方向确定是快进还是调节音量
            if (isVideo == null) {
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    isVideo = true;
                } else {
                    isVideo = false;
                }
            }
            //水平滑动控制快进，垂直滑动调节音量
            if (isVideo) {
                parseVideoScroll(distanceX);
            } else {
                parseAudioScroll(distanceY);
            }
            return super.onScroll(arg0, arg1, distanceX, distanceY);
        }

        /**
         * distanceX is previous X minus current X, so a swipe right makes the total negative and
         * moves forward. Example: duration 600000 and width 1080 x 0.75 = 810; a swipe 81 px right
         * gives a total of -81, or +60000 ms from the position saved in onDown, clamped to [0,
         * duration].
         */
        private void parseVideoScroll(float distanceX) {
            if (!isDisplay) {
                setLayoutVisibility(View.VISIBLE, true);
            }
            scrollTotalDistance += distanceX;
            float duration = player.getDuration();
            float width = wm.getDefaultDisplay().getWidth() * .75f;
            float newPosition = scrollCurrentPosition - duration * scrollTotalDistance / width;
            if (newPosition < 0) {
                newPosition = 0;
            } else if (newPosition > duration) {
                newPosition = duration;
            }
            player.seekTo((int) newPosition);
            playDuration.setText(ParamsUtil.millsecondsToStr((int) newPosition));
            int pos = (int) (skbProgress.getMax() * newPosition / duration);
            skbProgress.setProgress(pos);
        }


        /**
         * Upward movement gives positive distanceY and raises the volume. Example: maxVolume 15
         * and height 1920 x 0.75 = 1440; moving 288 px up adds 3 to the starting volume, clamped
         * to [0, maxVolume].
         */
        private void parseAudioScroll(float distanceY) {
            if (!isDisplay) {
                setLayoutVisibility(View.VISIBLE, true);
            }

            scrollTotalDistance += distanceY;
            float height = wm.getDefaultDisplay().getHeight() * .75f;
            currentVolume = (int) (scrollCurrentVolume + (maxVolume * scrollTotalDistance / height));
            if (currentVolume < 0) {
                currentVolume = 0;
            } else if (currentVolume > maxVolume) {
                currentVolume = maxVolume;
            }
            volumeSeekBar.setProgress(currentVolume);
        }

        public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
            return super.onFling(arg0, arg1, arg2, arg3);
        }

        public void onShowPress(MotionEvent arg0) {
            super.onShowPress(arg0);
        }

        /**
         * Down事件发生在UP和Move之前，确保在UP和Move事件发生之前获取到scrollTotalDistance
         */
        public boolean onDown(MotionEvent e) {
            scrollTotalDistance = 0;
            isVideo = null;
            scrollCurrentPosition = player.getCurrentPosition();
            scrollCurrentVolume = currentVolume;
            return super.onDown(e);
        }

        /**
         * Toggles playback unless the screen is locked, showing the overlay first.
         */
        public boolean onDoubleTap(MotionEvent arg0) {
            if (lockView.isSelected()) {
                return true;
            }
            if (!isDisplay) {
                setLayoutVisibility(View.VISIBLE, true);
            }
            changePlayStatus();
            return super.onDoubleTap(arg0);
        }

        public boolean onDoubleTapEvent(MotionEvent arg0) {
            return super.onDoubleTapEvent(arg0);
        }

        /**
         * Toggles the overlay; a confirmed single tap does not fire for the first tap of a double
         * tap.
         */
        public boolean onSingleTapConfirmed(MotionEvent arg0) {
            if (isDisplay) {
                setLayoutVisibility(View.GONE, false);
            } else {
                setLayoutVisibility(View.VISIBLE, true);
            }
            return super.onSingleTapConfirmed(arg0);
        }
    }

    /**
     * 修改播放状态
     */
    private void changePlayStatus() {
        if (player.isPlaying()) {
            player.pause();
            ivCenterPlay.setVisibility(View.VISIBLE);
            ivPlay.setImageResource(R.drawable.smallbegin_ic);
        } else {
            player.start();
            ivCenterPlay.setVisibility(View.GONE);
            ivPlay.setImageResource(R.drawable.smallstop_ic);
        }
    }

    /**
     * Every click restarts the hide countdown. The centre play icon is not gated on isPrepared,
     * unlike the bottom play button.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            resetHideDelayed();
            switch (v.getId()) {
                case R.id.backPlayList:
                    // In portrait, back closes the activity; in landscape, it returns to portrait
                    // and shows the system bars.
                    if (isPortrait()) {
                        getActivity().finish();
                    } else {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        ImmersionBar.with(getActivity()).hideBar(BarHide.FLAG_SHOW_BAR).init();
                    }
                    break;
                case R.id.iv_lock:
                    if (lockView.isSelected()) {
                        lockView.setSelected(false);
                        setLayoutVisibility(View.VISIBLE, true);
                        toastInfo("已解开屏幕");
                    } else {
                        // Locking pins the current landscape rotation and hides the controls, but
                        // keeps the lock icon visible so it can be undone.
                        lockView.setSelected(true);
                        setLandScapeRequestOrientation();
                        setLayoutVisibility(View.GONE, true);
                        lockView.setVisibility(View.VISIBLE);
                        toastInfo("已锁定屏幕");
                    }
                    break;
                case R.id.iv_center_play:
                    changePlayStatus();
                    break;
                case R.id.iv_fullscreen:
                    if (isPortrait()) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        ImmersionBar.with(getActivity()).hideBar(BarHide.FLAG_SHOW_BAR).init();
                    }
                    break;
                case R.id.iv_play_cc:
                    if (!isPrepared) {
                        return;
                    }
                    changePlayStatus();
                    break;
                case R.id.tv_speed_play:
                    speedMenu.showAsDropDown(v);
                    break;
            }
        }
    };

    /**
     * Pins whichever landscape direction the display is in now; at rotation 0 or 180, no
     * orientation is requested.
     */
    private void setLandScapeRequestOrientation() {
        int rotation = wm.getDefaultDisplay().getRotation();
        if (rotation == Surface.ROTATION_90) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (rotation == Surface.ROTATION_270) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

    }


    /**
     * 屏幕方向变化时调整播放区域布局
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isPrepared) {
            setLayoutVisibility(View.GONE, false);
            setLayoutVisibility(View.VISIBLE, true);
        }
        lockView.setSelected(false);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ivFullscreen.setImageResource(R.drawable.fullscreen_close);
            rlPlay.getLayoutParams().height = (int) getResources().getDimension(R.dimen.voide_height);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ivFullscreen.setImageResource(R.drawable.fullscreen_open);
            rlPlay.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        setSurfaceViewLayout();
    }

    @Override
    public void onFirstUserVisible(boolean z) {

    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * For online playback, a landscape display is pinned to its current direction before stopping.
     */
    @Override
    public void onStop() {
        if (!isLocalPlay) {
            setLandScapeRequestOrientation();
        }
        super.onStop();
    }

    private void updateDataPosition() {
        // 网络视频的断点续播
        if (isLocalPlay) {
            return;
        }
        if (currentPlayPosition > 0) {
            if (DataSet.getVideoPosition(videoId) > 0) {
                DataSet.updateVideoPosition(videoId, currentPlayPosition);
            } else {
                DataSet.insertVideoPosition(videoId, currentPlayPosition);
            }
        }
    }

    /**
     * Cancels the tick timer first so no new messages arrive, then drops queued messages, saves
     * the resume position when one exists, and finally resets and releases the player. Exceptions
     * from cancelling are ignored.
     */
    private void stopPlay() {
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
        if (this.playerHandler != null) {
            playerHandler.removeCallbacksAndMessages(null);
            playerHandler = null;
        }

        // 保存播放位置，用于断点续播
        if (currentPlayPosition > 0) {
            if (DataSet.getVideoPosition(videoId) > 0) {
                DataSet.updateVideoPosition(videoId, currentPlayPosition);
            } else {
                DataSet.insertVideoPosition(videoId, currentPlayPosition);
            }
        }

        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
    }

    /**
     * Called on completion. It sends a forced report with the position set to the full duration,
     * then rewinds to zero, pauses and shows the play icon.
     */
    public void playOver() {
        flagStudyLength(true, true);
        player.seekTo(0);
        skbProgress.setProgress(0);
        player.pause();
        ivPlay.setImageResource(R.mipmap.btn_play);
    }

    /**
     * Resumes only a prepared player, either after a freeze or when it was playing at the last
     * pause. back() re-registers the key listener on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFreeze) {// 播放器是否处于冻结状态
            isFreeze = false;
            if (isPrepared) {
                player.start();
            }
        } else {// 播放器是否处于初始化或者暂停状态，实现下次进来直接设置播放
            if (isPlaying != null && isPlaying) {
                if (isPrepared) {
                    player.start();
                }
            }
        }
        back();
    }

    /**
     * Null until a prepared player is first paused; onPrepared treats null as permission to
     * auto-start.
     */
    private Boolean isPlaying;
    private int currentVolume;
    private MarqueeView mCCMarqueeView;
    private MarqueeBean marqueeBean;

    /**
     * A prepared player records whether it was playing and pauses; an unprepared one is marked
     * frozen instead. A study report is forced on every pause when a lecture is set.
     */
    @Override
    public void onPause() {
        if (CheckUtil.isNotEmpty(player)) {
            if (isPrepared) {
                isPlaying = player.isPlaying();
                player.pause();
            } else {
                isFreeze = true;
            }
        }
        if (playingBean != null) {
            flagStudyLength(true, false);
        }
        super.onPause();
    }

    /**
     * Releases the player and then cancels the study timer so no more reports are sent.
     */
    @Override
    public void onDestroy() {
        // Handler取消所有的延时消息或消息
        super.onDestroy();
        stopPlay();
        try {
            if (studyeTimeTask != null) {
                studyeTimeTask.cancel();
                studyeTimeTask = null;
            }
            if (studyeTime != null) {
                studyeTime.cancel();
                studyeTime = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 横屏时拦截返回键，切回竖屏
     */
    private void back() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (!isPortrait()) {
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            ImmersionBar.with(getActivity()).hideBar(BarHide.FLAG_SHOW_BAR).init();
                            return true;
                        }
                    }
                }

                return false;
            }
        });
    }

    /**
     * Does nothing until both position and duration are known. The percentage is computed on the
     * UI thread, e.g. 45000 of 60000 gives 75, capped at 100. forceFlag always reports; otherwise
     * each threshold reports once, the first time it is reached. With thresholds 10 and 90 at 75%,
     * only the first fires, and both can fire on the same tick.
     */
    private void flagStudyLength(boolean forceFlag, boolean needSetPosition) {
        if (currentPlayPosition > 0 && maxDuration > 0) {
            if (needSetPosition) {
                // A finished video is reported as fully watched whatever the last tick read.
                currentPlayPosition = (int) maxDuration;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    double playPercent = (currentPlayPosition * 100d) / maxDuration;
                    if (playPercent > 100) {
                        playPercent = 100;
                    }
                    if (forceFlag) {
                        mActivity.flagStudyLength(currentPlayPosition, maxDuration, playingBean, playUUId, 0);
                    } else {
                        if (!flag_studycountpercent) {
                            if (playPercent >= studycountpercent) {
                                flag_studycountpercent = true;
                                mActivity.flagStudyLength(currentPlayPosition, maxDuration, playingBean, playUUId, 0);
                            }
                        }
                        if (!flag_studyFinishPercent) {
                            if (playPercent >= studyFinishPercent) {
                                flag_studyFinishPercent = true;
                                mActivity.flagStudyLength(currentPlayPosition, maxDuration, playingBean, playUUId, 0);
                            }
                        }
                    }

                }
            });
        }
    }


    /**
     * Runs on each progress tick and on seek bar changes. Example: a 5-minute limit gives 300000
     * ms; past it, a toast shows and the player seeks back to the limit and pauses. After that
     * seek the position equals the limit, so it does not trigger again.
     */
    private void checkOverflow() {
        if (isOverFlow()) {
            final long max = (long) (overFlowMinutes * 60 * 1000);
            if (max < currentPlayPosition) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        YDToastUtil.showStringToast(YunApplation.context, CheckUtil.isEmpty(overFlowMsg) ? getString(R.string.over_flow_info) : overFlowMsg);
                        player.seekTo(max);
                        player.pause();
                    }
                });
            }
        }
    }

    /**
     * The limit applies only to lectures whose free flag is 2, with a positive minute count, when
     * buyFlag is not 1.
     */
    private boolean isOverFlow() {
        return playingBean != null && playingBean.getFreeFlag() == 2 && overFlowMinutes > 0 && buyFlag != 1;
    }

    /**
     * A user id of -1 or below leaves the player without a custom id.
     */
    private void setPlayerUserId(DWIjkMediaPlayer player) {
        long userId = Setting.getInstance().getUserId();
        if (userId > -1) {
            player.setCustomId(String.valueOf(userId));
        }
    }

    /**
     * Stops the marquee animation along with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCCMarqueeView.stopRoll();
    }

}
