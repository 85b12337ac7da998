/*
 * Plays a stored lecture video file from external storage through a DWIjkMediaPlayer drawn on a
 * TextureView. It counts real watch time and reports study progress as SubmitStudyEvent posts on
 * EventBus. onCreate builds the views, the player and the YunDuoVideoUI control layer, then
 * initOrResetPlayingInfo reads the intent extras and calls startPlay, which prepares
 * asynchronously. onPrepared then starts playback, seeks, sizes the view and begins the progress
 * loop, while the control layer calls back through the Yd* methods. Lifecycle callbacks, the
 * surface callbacks and the accelerometer share the isPrepared, isFreeze, isPlaying and
 * isSurfaceDestroy flags to decide when playback may resume.
 */
package com.mellano.edu.view.activity.cc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.BarUtils;
import com.bokecc.sdk.mobile.exception.HuodeException;
import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.bokecc.sdk.mobile.play.OnDreamWinErrorListener;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.common.IjkHelper;
import com.mellano.edu.view.fragment.base.YunDuoVideoUI;
import com.mellano.edu.view.fragment.video.huode.MultiUtils;
import com.mellano.edu.view.fragment.video.inter.YunDuoPlayUiInterface;
import com.orhanobut.logger.Logger;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.marquee.MarqueeView;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.JsonUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.database.bean.MarqueeBean;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.MarqueeSetDataUtlis;
import com.dravadex.yunduoketang.view.event.SubmitStudyEvent;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Acts as the listener for every player, surface and sensor callback, so all of them share this
 * instance's fields. The same instance is handed to YunDuoVideoUI as its YunDuoPlayUiInterface.
 */
public class SpeedIjkMediaPlayActivity extends BaseActivity implements CancelAdapt, IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnVideoSizeChangedListener, SensorEventListener, IMediaPlayer.OnCompletionListener,
        TextureView.SurfaceTextureListener, OnDreamWinErrorListener, YunDuoPlayUiInterface {

    public static final String KEY_VIDEOID = "videoId";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CLASSTYPEID = "classTypeId";
    public static final String KEY_LECTUREID = "lectureId";
    /**
     * Carries seconds, not milliseconds: onPrepared multiplies seekToPosition by 1000 before
     * seeking.
     */
    public static final String KEY_SEEKTOPOSITION = "KEY_seekToPosition";
    public static final String KEY_ISLOCALPLAY = "isLocalPlay";
    public static final String KEY_PALYUUID = "KEY_palyUUID";
    /**
     * Both percent extras are thresholds compared in flagStudyLength with position * 100 /
     * duration. Both default to 0, and with 0 any positive position meets the threshold.
     */
    public static final String KEY_STUDYCOUNTPERCENT = "KEY_STUDYCOUNTPERCENT";
    public static final String KEY_STUDYFINISHPERCENT = "KEY_STUDYFINISHPERCENT";
    /**
     * Sent with every SubmitStudyEvent. YdToNext replaces it with a fresh value so the next
     * lecture reports under its own id.
     */
    long playUUID;
    long classTypeId, lectureId;
    private String videoId;
    protected Handler counterTimeHandler = new Handler();
    /**
     * Adds one second of watch time per tick while posted. onPrepared and onResume remove it
     * before posting so a second chain is not started. Pause, completion and destroy remove it.
     * Because it counts wall time, 60 s watched at 2x speed still adds 60000.
     */
    protected Runnable counterTime = new Runnable() {
        @Override
        public void run() {
            actualTime += 1000;
            counterTimeHandler.postDelayed(this, 1000);
        }
    };
    /**
     * In milliseconds. Only ever incremented, so it keeps growing across YdToNext switches and new
     * intents.
     */
    protected long actualTime;//实际观看时长
    private String path;
    private boolean isLocalPlay;
    @Inject
    DaoSession mDaoSession;
    @Inject
    NetManager mNetManager;
    private SensorManager sensorManager;
    private WindowManager wm;
    /**
     * Last position in milliseconds read by updateProgress; updateDataPosition stores it when the
     * activity is destroyed.
     */
    private int currentPlayPosition;
    private int lastPlayPosition;
    private AudioManager audioManager;
    private int maxVolume;
    private int currentVolume;
    private TextView videoIdText;
    private TextView playDuration;
    private TextView videoDuration;
    ImageView ivPlay;
    TextView tvSpeedPlay;
    private PopMenu speedMenu;
    private ImageView ivFullscreen;
    ImageView lockView;
    private RelativeLayout rlPlay;
    private ImageView backPlayList;
    private VerticalSeekBar volumeSeekBar;
    private MarqueeView mCC_ad_MarqueeView;
    /**
     * Seconds to seek to after the next prepare; it is not cleared after use.
     */
    int seekToPosition;
    /**
     * Milliseconds captured when the surface is destroyed, used to resume once a new surface
     * arrives.
     */
    int currentPosition;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent first, because setMarquee reads getIntent() later in
        // onPrepared.
        setIntent(intent);
        initOrResetPlayingInfo(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.e("cc录播");
        setContentView(R.layout.new_ad_media_play);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The saved speed from Setting is read before the player exists; startPlay and onPrepared
        // apply it.
        curPlayerSpeed = Float.parseFloat(Setting.getInstance().getStringSp("SPEED_STR", "1.0"));
        //inject
        ((YunApplation) getApplication()).getAppComponent().inject(this);
        CommonUtil.keepScreenLongLight(this);//屏幕保持高亮
        BarUtils.setStatusBarVisibility(this, false);
        virtualStatusBar();
        // Order matters: initView creates textureView and the widgets, and initPlayInfo creates
        // the player the surface callback uses. initVideoUI sets yunDuoVideoUI, and only then can
        // initOrResetPlayingInfo fill that UI and call startPlay.
        initView();
        initPlayInfo();
        initVideoUI();
        initOrResetPlayingInfo(getIntent());
    }

    /**
     * On API 21 and above the window draws black status and navigation bars itself. On API 19–20
     * the status bar only becomes translucent, and older versions are left unchanged.
     */
    private void virtualStatusBar() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.BLACK);
            window.setNavigationBarColor(android.graphics.Color.BLACK);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Looks up the player widgets and wires the shared click listener. It sizes the volume bar to
     * the music stream's range, so bar progress equals the stream's volume index with no scaling.
     */
    private void initView() {
        rlPlay = (RelativeLayout) findViewById(R.id.rl_play);
        rlPlay.setClickable(true);
        rlPlay.setLongClickable(true);
        rlPlay.setFocusable(true);
        textureView = (TextureView) findViewById(R.id.playerSurfaceView);
        backPlayList = (ImageView) findViewById(R.id.backPlayList);
        videoIdText = (TextView) findViewById(R.id.videoIdText);
        playDuration = (TextView) findViewById(R.id.playDuration);
        videoDuration = (TextView) findViewById(R.id.videoDuration);
        playDuration.setText(ParamsUtil.millsecondsToStr(0));
        videoDuration.setText(ParamsUtil.millsecondsToStr(0));
        ivPlay = (ImageView) findViewById(R.id.iv_play_cc);
        ivPlay.setOnClickListener(onClickListener);
        tvSpeedPlay = findViewById(R.id.tv_speed_play);
        tvSpeedPlay.setOnClickListener(onClickListener);
        mCC_ad_MarqueeView = (MarqueeView) findViewById(R.id.mCC_ad_MarqueeView);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar = (VerticalSeekBar) findViewById(R.id.volumeSeekBar);
        volumeSeekBar.setThumbOffset(2);
        volumeSeekBar.setMax(maxVolume);
        volumeSeekBar.setProgress(currentVolume);
        volumeSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        ivFullscreen = (ImageView) findViewById(R.id.iv_fullscreen);
        ivFullscreen.setOnClickListener(onClickListener);
        backPlayList.setOnClickListener(onClickListener);
        // With this listener, onSurfaceTextureAvailable may fire before or after startPlay; both
        // paths hand the current surface to the player.
        textureView.setSurfaceTextureListener(this);
        lockView = findViewById(R.id.iv_lock);
        lockView.setSelected(false);
    }

    private void initPlayInfo() {
        // One player is created per activity and reused; startPlay resets it before each prepare.
        player = new DWIjkMediaPlayer();
        player.reset();
        player.setOnBufferingUpdateListener(this);
        player.setOnPreparedListener(this);
        player.setScreenOnWhilePlaying(true);
        player.setOnDreamWinErrorListener(this);
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnInfoListener(this);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The study check runs on the Timer's own background thread every second after a 500 ms
        // delay, until onDestroy cancels the Timer.
        studyeTime.schedule(studyeTimeTask, 500l, 1000l);
        setPlayerUserId(player);
        // The DRM server port comes from the application, and the server is reset before any
        // stream is opened.
        player.setDRMServerPort(YunApplation.getDrmServerPort());
        YunApplation.getDRMServer().reset();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The texture may become available after startPlay has already run with no surface. This
        // hands the new surface to the player at that point and, after the texture was destroyed,
        // prepares playback again from the saved position.
        this.surface = new Surface(surface);
        player.setSurface(this.surface);
        if (isSurfaceDestroy) {
            isSurfaceDestroy = false;
            // currentPosition is in milliseconds and seekToPosition in seconds. For example,
            // 125400 ms becomes 125, so onPrepared seeks to 125000 and the 400 ms remainder is
            // dropped.
            seekToPosition = currentPosition / 1000;
            startPlay();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // With no player (after onDestroy) only the Surface wrapper is released. Returning true
        // lets the TextureView release the SurfaceTexture itself.
        if (player == null) {
            if (this.surface != null) {
                this.surface.release();
                this.surface = null;
            }
            return true;
        }
        // Reads the position only when prepared; otherwise the previously saved currentPosition is
        // kept.
        if (isPrepared) {
            currentPosition = (int) player.getCurrentPosition();
        }
        isPrepared = false;
        // Clearing isPrepared stops the progress loop and blocks the play toggles.
        // isSurfaceDestroy tells the next onSurfaceTextureAvailable to prepare again.
        this.isSurfaceDestroy = true;
        player.stop();
        player.reset();
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Fits the video inside the available area, keeping its aspect ratio. Portrait uses the full
     * width and two fifths of the display height; landscape uses the whole display, and an unknown
     * video size falls back to 600x400. In landscape 1920x1080 the fallback fits, and scale
     * min(3.2, 2.7) = 2.7 gives 1620x1080. In portrait 1080x1920 the area is 1080x768; a 1280x720
     * video exceeds it, so scale max(1.185, 0.9375) shrinks it to 1080x608.
     */
    private RelativeLayout.LayoutParams getScreenSizeParams(int index) {
        // 记录当前的全屏显示模式
        this.currentScreenSizeFlag = index;
        int width;
        int height;
        if (this.isPortrait()) {
            width = wm.getDefaultDisplay().getWidth();
            height = wm.getDefaultDisplay().getHeight() * 2 / 5;
        } else {
            width = wm.getDefaultDisplay().getWidth();
            height = wm.getDefaultDisplay().getHeight();
        }
        int vWidth = player.getVideoWidth();
        if (vWidth == 0) vWidth = 600;
        int vHeight = player.getVideoHeight();
        if (vHeight == 0) vHeight = 400;
        double resultWidth;
        double resultHeight;
        if (vWidth <= width && vHeight <= height) {
            float wRatio = (float) width / (float) vWidth;
            float hRatio = (float) height / (float) vHeight;
            wRatio = Math.min(wRatio, hRatio);
            hRatio = wRatio;
            resultWidth = Math.ceil(vWidth * wRatio);
            resultHeight = Math.ceil(vHeight * hRatio);
        } else {
            float wRatio = (float) vWidth / (float) width;
            float hRatio = (float) vHeight / (float) height;
            wRatio = Math.max(wRatio, hRatio);
            hRatio = wRatio;
            resultWidth = Math.ceil(vWidth / wRatio);
            resultHeight = Math.ceil(vHeight / hRatio);
        }
        width = (int) resultWidth;
        height = (int) resultHeight;
        // The fitted size is multiplied by the number ParamsUtil.getInt parses from this text,
        // then divided by 100.
        String reTxt = "100";
        int retxtInt = ParamsUtil.getInt(reTxt);
        // result
        int all = 100;
        int wPercent = width * retxtInt / all;
        int hPercent = height * retxtInt / all;
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(wPercent, hPercent);
        return rl;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Must be set before updateProgress below, which only reschedules itself while prepared.
        isPrepared = true;
        player.setSpeed(curPlayerSpeed);
        // 在播放器初始化好的时候，进行视频播放的处理
        if (!isFreeze && (isPlaying == null || isPlaying)) {
            player.start();
            counterTimeHandler.removeCallbacks(counterTime);
            counterTimeHandler.post(counterTime);
            ivPlay.setImageResource(R.drawable.smallstop_ic);
        }
        // Any loop mode turns the seek into a seek to the start. delayedStart then issues start
        // again 800 ms later under the same freeze and isPlaying conditions.
        if (seekToPosition > 0) {
            if (isAutoLoop || isLoop) {
                seekToPosition = 0;
            }
            mp.seekTo(seekToPosition * 1000);
            delayedStart();
        }
        //设置surfaceview的比例和居中
        this.setSurfaceViewLayout();
        //设置视频总时间
        videoDuration.setText(ParamsUtil.millsecondsToStr((int) player.getDuration()));
        // Marquee data comes from the current intent, so it follows the intent stored by
        // onNewIntent.
        setMarquee();
        // Starts the self-rescheduling progress loop.
        updateProgress();
        yunDuoVideoUI.setCurrentTime(MultiUtils.millsecondsToMinuteSecondStr(currentPosition));
        yunDuoVideoUI.setFinalTime(MultiUtils.millsecondsToMinuteSecondStr((int) player.getDuration()));
        yunDuoVideoUI.changePlayStatusIcon();
    }

    /**
     * Uses a fresh main-thread Handler, which onDestroy's removeCallbacks calls do not cancel; the
     * CheckUtil.isNotEmpty check guards the player reference when it runs.
     */
    private void delayedStart() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CheckUtil.isNotEmpty(player) && !isFreeze && (isPlaying == null || isPlaying)) player.start();
            }
        }, 800);
    }

    /**
     * Recomputes the centred TextureView size after prepare, on video size change and on rotation.
     */
    private void setSurfaceViewLayout() {
        RelativeLayout.LayoutParams rl = getScreenSizeParams(this.currentScreenSizeFlag);
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        textureView.setLayoutParams(rl);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        //更新底部进度条
        yunDuoVideoUI.setSeekBarBuffPos(percent);
    }

    /**
     * Locks whichever landscape the display is in: rotation 1 (90°) becomes landscape and 3 (270°)
     * reverse landscape. Rotations 0 and 2 leave the requested orientation unchanged.
     */
    private void setLandScapeRequestOrientation() {
        int rotate = wm.getDefaultDisplay().getRotation(); // 获取屏幕旋转角度
        if (rotate == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (rotate == 3) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Volume keys still reach super and change the volume. This method only mirrors the music
        // stream level into the seek bar and, once prepared, shows the speed control.
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            int nowVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (currentVolume != nowVolume) {
                currentVolume = nowVolume;
                volumeSeekBar.setProgress(nowVolume);
            }

            if (isPrepared) {
                setLayoutVisibility(View.VISIBLE, true);
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Writes the bar value straight to the music stream with no flags, so no system volume panel
     * is shown.
     */
    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            currentVolume = progress;
            volumeSeekBar.setProgress(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Does nothing until the player reports a positive duration. Hiding also dismisses the speed
     * menu. The speed button only changes visibility in landscape, so in portrait it keeps its
     * last state.
     */
    private void setLayoutVisibility(final int command, boolean isDisplay) {
        if (player != null && (player.getDuration() > 0)) {
            this.isDisplay = isDisplay;
            if (command == View.GONE) {
                if (speedMenu!=null){
                    speedMenu.dismiss();
                }
            }
            if (!this.isPortrait()) {
                tvSpeedPlay.setVisibility(command);
            }
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        // Video dimensions may arrive or change after prepare, so the view is refitted.
        this.setSurfaceViewLayout();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPlayError(HuodeException e) {
        // Goes through runOnUiThread so the toast is shown on the UI thread, whichever thread
        // reports the error.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Toggles based on the player's live state, pausing and resuming the watch-time counter along
     * with playback.
     */
    private void changePlayStatus() {
        if (player.isPlaying()) {
            player.pause();
            counterTimeHandler.removeCallbacks(counterTime);
            ivPlay.setImageResource(R.drawable.smallbegin_ic);
        } else {
            player.start();
            counterTimeHandler.post(counterTime);
            ivPlay.setImageResource(R.drawable.smallstop_ic);
        }
    }

    private Runnable hidePlayRunnable = new Runnable() {
        @Override
        public void run() {
            setLayoutVisibility(View.GONE, false);
        }
    };

    /**
     * 粗略计法 进行播放层学习时长判定
     */
    private void flagStudyLength(boolean isFirstDetection) {
        // Called every second from the Timer thread with isFirstDetection false, and from onPause
        // and onCompletion with true.
        if (null == player) {
            return;
        }
        long playTime = player.getCurrentPosition();
        long totalTime = player.getDuration();
        // Nothing is reported without a positive duration, a positive position, and positive class
        // type and lecture ids.
        if (totalTime > 0 && playTime > 0 && classTypeId > 0 && lectureId > 0) {
            // For example, 45000 of 60000 ms gives 75.0; the clamp matters only if the position
            // passes the duration.
            double studyCount = playTime * 100.0 / totalTime;
            if (studyCount > 100) {
                studyCount = 100;
            }
            boolean flag_learn_video = false;
            if (studyCount >= studycountpercent) {
                flag_learn_video = true;
            }
            // A first-detection call always submits. The periodic call submits at most once per
            // threshold until initOrResetPlayingInfo or YdToNext clears the flags. With thresholds
            // 60 and 90, a video watched to the end posts once at 60% and once at 90%.
            if (isFirstDetection) {
                toSubmitStudy(playTime, totalTime, flag_learn_video, actualTime);
            } else {
                if (!flag_studycountpercent && studyCount >= studycountpercent) {
                    flag_studycountpercent = true;
                    toSubmitStudy(playTime, totalTime, flag_learn_video, actualTime);
                }
                if (!flag_studyFinishPercent && studyCount >= studyFinishPercent) {
                    flag_studyFinishPercent = true;
                    toSubmitStudy(playTime, totalTime, flag_learn_video, actualTime);
                }
            }
        }
    }

    /**
     * Bundles the ids, playUUID and accumulated actualTime; the subscriber to SubmitStudyEvent
     * handles the actual submission.
     */
    private void toSubmitStudy(long playTime, long totalTime, boolean flag_learn_video, long actualTime) {
        SubmitStudyEvent submitStudyEvent = new SubmitStudyEvent(classTypeId, lectureId, playTime, totalTime, playUUID, flag_learn_video, actualTime);
        EventBus.getDefault().post(submitStudyEvent);
    }

    /**
     * Bounds for the progress refresh delay in updateProgress, which scales the delay with
     * playback speed.
     */
    private static final int Max_Update_Interval_Ms = 1000;//最大进度条速度刷新频率
    private static final int Min_Update_Interval_Ms = 200;//最小进度条速度刷新频率
    private static final int SURFACEVIEW_SCREEN_SIZE_RATIO_NORMAL = 1;
    /**
     * Only stored by getScreenSizeParams; the sizing itself does not depend on it.
     */
    private int currentScreenSizeFlag = SURFACEVIEW_SCREEN_SIZE_RATIO_NORMAL;
    private int curPlayerDefinition = DWIjkMediaPlayer.NORMAL_DEFINITION;
    private TextureView textureView;
    private DWIjkMediaPlayer player;
    private Surface surface;
    /**
     * True from onPrepared until a new intent or surface destruction; it gates the toggles, the
     * progress loop and resume.
     */
    private boolean isPrepared = false;
    /**
     * Set in onPause when preparation had not finished, so onPrepared holds back and onResume
     * starts the player instead.
     */
    private boolean isFreeze = false;
    private boolean isSurfaceDestroy = false;
    private boolean isDisplay = false;
    private boolean isLoop, isAutoLoop;
    private boolean isBackgroundPlay = false;
    /**
     * Null until the first onPause records whether the player was playing; onPrepared and onResume
     * treat null as playing.
     */
    private Boolean isPlaying;
    /**
     * Second, not millisecond, of the last sensor-driven orientation change.
     */
    private long lastTimeStamp = 0;
    private float curPlayerSpeed = 1;

    /**
     * Previous accelerometer reading, truncated to integers, for change detection.
     */
    private int mX, mY, mZ;
    private Calendar mCalendar;
    private Dialog dialog;

    /**
     * 更新播放进度的Handler
     */
    private Handler playerHandler = new Handler();

    private Runnable updateProgressAction = () -> updateProgress();

    private YunDuoVideoUI yunDuoVideoUI;

    private void setPlayerUserId(DWIjkMediaPlayer player) {
        long userId = Setting.getInstance().getUserId();
        // Only a non-negative user id is attached as the player's custom id.
        if (userId > -1) {
            player.setCustomId(String.valueOf(userId));
        }
    }

    private MarqueeBean marqueeBean = new MarqueeBean();
    private String jsonBean;

    private void setMarquee() {
        // Parses the JSON extra again on every prepare; without the extra the marquee keeps its
        // current content.
        if (getIntent().getStringExtra(MARQUEE_BEAN) != null) {
            jsonBean = getIntent().getStringExtra(MARQUEE_BEAN);
            marqueeBean = JsonUtil.json2Bean(jsonBean, MarqueeBean.class);
            MarqueeSetDataUtlis.setMarqueeData(marqueeBean, mCC_ad_MarqueeView);
        }
    }

    public static final String MARQUEE_BEAN = "marqueeBean";

    /**
     * 更新播放进度信息
     */
    private void updateProgress() {
        // Stops the loop after destroy or release.
        if (isDestroyed() || player == null) {
            return;
        }
        currentPlayPosition = (int) player.getCurrentPosition();
        int duration = (int) (player.getDuration());
        // Before the duration is known the UI is left unchanged, but the loop still reschedules
        // while prepared.
        if (duration > 0) {
            yunDuoVideoUI.setCurrentTime(MultiUtils.millsecondsToMinuteSecondStr(currentPlayPosition));
            yunDuoVideoUI.setSeekBarPos(currentPlayPosition, duration);
        }
        // Removing first keeps a single pending refresh when onPrepared calls this while a chain
        // is already scheduled.
        playerHandler.removeCallbacks(updateProgressAction);
        if (isPrepared) {
            // The delay is 1000 / speed, clamped to 200–1000 ms. Speed 1.0 gives 1000 ms and 2.0
            // gives 500 ms; 8.0 would give 125, raised to 200, and 0.5 would give 2000, capped at
            // 1000.
            int delay = Math.max(Min_Update_Interval_Ms, Math.min((int) (Max_Update_Interval_Ms / curPlayerSpeed),
                    Max_Update_Interval_Ms));
            playerHandler.postDelayed(updateProgressAction, delay);
        }
    }

    public static final String KEY_ISONLYLANDSCAPE = "isOnlyLandScape";
    /**
     * Never changed from true, so startPlay always stretches the player area to full height.
     */
    boolean isOnlyLandScape = true;

    private void initOrResetPlayingInfo(final Intent intent) {
        // Clears isPrepared first, so the toggles and the progress loop stop until the new prepare
        // completes. Missing extras default to 0 or false, and ids of 0 turn off study reporting
        // in flagStudyLength.
        if (intent == null) return;
        isPrepared = false;
        videoId = intent.getStringExtra(KEY_VIDEOID);
        videoIdText.setText(intent.getStringExtra(KEY_TITLE));
        yunDuoVideoUI.setVideoTitle(intent.getStringExtra(KEY_TITLE));
        isLocalPlay = intent.getBooleanExtra(KEY_ISLOCALPLAY, false);
        classTypeId = intent.getLongExtra(KEY_CLASSTYPEID, 0L);
        lectureId = intent.getLongExtra(KEY_LECTUREID, 0L);
        seekToPosition = intent.getIntExtra(KEY_SEEKTOPOSITION, 0);
        playUUID = intent.getLongExtra(KEY_PALYUUID, 0L);
        studycountpercent = intent.getDoubleExtra(KEY_STUDYCOUNTPERCENT, 0);
        studyFinishPercent = intent.getDoubleExtra(KEY_STUDYFINISHPERCENT, 0);
        flag_studycountpercent = false;
        flag_studyFinishPercent = false;
        yunDuoVideoUI.setPlayingBean(intent.getStringExtra(KEY_TITLE),
                IjkHelper.INSTANCE.getPlayingBean(classTypeId, videoId, lectureId),
                IjkHelper.INSTANCE.getVideoCourseBeanList(classTypeId, lectureId));
        // Always marks the UI as local play, whatever the KEY_ISLOCALPLAY extra says.
        yunDuoVideoUI.setLocalPlay(true);
        startPlay();
    }

    private void startPlay() {
        try {
            if (isOnlyLandScape) {
                rlPlay.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            // If external storage is not mounted, nothing is prepared and no message is shown.
            if (Environment.getExternalStorageState().equals("mounted")) {
                // 获取绝对路径（全采用绝对路径进行文件存取）
                File video = MediaUtil.createFile(videoId);
                path = video.getAbsolutePath();
                // A missing file shows a toast and closes the activity.
                if (!video.exists()) {
                    YDToastUtil.showToast(this, R.string.local_file_is_notexist);
                    finish();
                    return;
                }
                // reset clears the previous stream so the same player can prepare again. The
                // surface may still be null here; onSurfaceTextureAvailable then supplies it.
                player.reset();
                player.setSurface(surface);
                player.setDefaultDefinition(curPlayerDefinition);
                player.setSpeed(curPlayerSpeed);
                YunApplation.getDRMServer().reset();
                if (isLocalPlay) player.setOfflineVideoPath(path, this);
                // Completes later in onPrepared.
                player.prepareAsync();
            }
        } catch (IllegalArgumentException e) {
            Log.e("player error", e.getMessage());
        } catch (SecurityException e) {
            Log.e("player error", e.getMessage());
        } catch (IllegalStateException e) {
            Log.e("player error", "" + e);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Starts the player only when prepared, and only if the pause interrupted preparation or
        // the player was playing at the last onPause. Otherwise playback stays paused.
        if (isFreeze) {
            isFreeze = false;
            if (isPrepared) {
                player.start();
                counterTimeHandler.removeCallbacks(counterTime);
                counterTimeHandler.post(counterTime);
            }
        } else {
            if (this.isPlaying != null && this.isPlaying) {
                if (isPrepared) {
                    player.start();
                    counterTimeHandler.removeCallbacks(counterTime);
                    counterTimeHandler.post(counterTime);
                }
            }
        }
        super.onResume();
        //注册传感器
        if (!isLocalPlay)
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        // Records that preparation was still running, so onPrepared will not auto-start while the
        // activity is paused.
        isFreeze = !isPrepared;
        if (isPrepared) {
            isPlaying = player.isPlaying();
            // With background play on, the player and the watch counter keep running.
            if (!isBackgroundPlay) {
                player.pause();
                //抛掉计时器
                counterTimeHandler.removeCallbacks(counterTime);
            }
        }
        // Submits progress on every pause, whatever the thresholds.
        flagStudyLength(true);
        super.onPause();

    }

    @Override
    protected void onStop() {
        // Mirrors onResume's registration and locks the current landscape direction so the sensor
        // release does not carry over.
        if (!isLocalPlay) {
            sensorManager.unregisterListener(this);
            this.setLandScapeRequestOrientation();
        }
        super.onStop();
    }

    /**
     * 设置播放位置
     */
    private void updateDataPosition() {
        // Local play never saves, and a zero position is not stored. An existing positive entry is
        // updated; otherwise a new one is inserted.
        if (isLocalPlay) return;
        if (currentPlayPosition > 0) {
            if (DataSet.getVideoPosition(videoId) > 0) {
                DataSet.updateVideoPosition(videoId, currentPlayPosition);
            } else {
                DataSet.insertVideoPosition(videoId, currentPlayPosition);
            }
        }
    }

    private void updateCompleteDataPosition() {
        if (DataSet.getVideoPosition(videoId) > 0) {
            DataSet.updateVideoPosition(videoId, currentPlayPosition);
        } else {
            DataSet.insertVideoPosition(videoId, currentPlayPosition);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the study Timer and both handler chains before the player is released, so these
        // chains never reach a released player.
        studyeTime.cancel();
        counterTimeHandler.removeCallbacks(counterTime);
        playerHandler.removeCallbacks(updateProgressAction);
        playerHandler = null;
        // Stores the last progress position before the player is torn down.
        updateDataPosition();
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        if (YunApplation.getDRMServer() != null) {
            // Ends the current stream on the application's DRM server.
            YunApplation.getDRMServer().disconnectCurrentStream();
        }
        mCC_ad_MarqueeView.stopRoll();
        super.onDestroy();
    }

    //自定义一个定时去记录你想要做的事
    Timer studyeTime = new Timer();

    TimerTask studyeTimeTask = new TimerTask() {
        @Override
        public void run() {
            flagStudyLength(false);
        }
    };

    @Override
    public void onBackPressed() {
        if (isOnlyLandScape) {
            super.onBackPressed();
        }
        if (!this.isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isPrepared) {
            setLayoutVisibility(View.GONE, false);
            setLayoutVisibility(View.VISIBLE, true);
        }
        lockView.setSelected(false);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
            ivFullscreen.setImageResource(R.drawable.fullscreen_close);
            rlPlay.getLayoutParams().height = (int) getResources().getDimension(R.dimen.voide_height);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            ivFullscreen.setImageResource(R.drawable.fullscreen_open);
            rlPlay.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        this.setSurfaceViewLayout();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_center_play:
                    changePlayStatus();
                    break;
                // Of the toggles here, only iv_play_cc checks isPrepared before toggling.
                case R.id.iv_play_cc:
                    if (!isPrepared) {
                        return;
                    }
                    changePlayStatus();
                    break;
                case R.id.tv_speed_play:
                    if (speedMenu != null) {
                        speedMenu.showAsDropDown(v);
                    }
                    break;
                case R.id.iv_fullscreen:
                    if (isPortrait()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    break;
                case R.id.backPlayList:
                    // In landscape with non-local play, back only rotates to portrait; otherwise
                    // it closes the player.
                    if (!isPortrait() && !isLocalPlay) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        finish();
                    }
                    break;

                default:
                    break;
            }
        }
    };


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Percent thresholds from the intent, plus flags marking each as already reported for the
     * current video.
     */
    double studycountpercent = 0, studyFinishPercent = 0;
    boolean flag_studycountpercent = false, flag_studyFinishPercent = false;

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Stops counting and submits a final report whatever the thresholds, then passes the end
        // of playback to yunDuoVideoUI.
        counterTimeHandler.removeCallbacks(counterTime);
        flagStudyLength(true);
        yunDuoVideoUI.onCompletion();
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            player.isPlaying();
        }
        return false;
    }

    private boolean isPortrait() {
        // Any orientation other than landscape, including undefined, counts as portrait; it reads
        // the application context's configuration.
        return this.getApplicationContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null) {
            return;
        }
        // 如果锁屏则不进行屏幕方向的改变
        if (lockView.isSelected()) {
            return;
        }

        // Readings are truncated to whole m/s². A change counts only when the largest per-axis
        // jump exceeds 2 and stamps differ by more than 1, which in practice means at least two
        // seconds. It then requests SCREEN_ORIENTATION_SENSOR so the system follows the device
        // again.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            int x = (int) event.values[0];
            int y = (int) event.values[1];
            int z = (int) event.values[2];
            mCalendar = Calendar.getInstance();
            long stamp = mCalendar.getTimeInMillis() / 1000l;
            int second = mCalendar.get(Calendar.SECOND);
            int px = Math.abs(mX - x);
            int py = Math.abs(mY - y);
            int pz = Math.abs(mZ - z);
            int maxvalue = getMaxValue(px, py, pz);
            if (maxvalue > 2 && (stamp - lastTimeStamp) > 1) {
                lastTimeStamp = stamp;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
            // The baseline updates on every reading, so slow tilts of at most 2 per event never
            // trigger.
            mX = x;
            mY = y;
            mZ = z;
        }
    }

    /**
     * Returns the strictly largest difference, or 0 when the top two tie. For example, (5, 5, 1)
     * gives 0 and (4, 2, 1) gives 4.
     */
    private int getMaxValue(int px, int py, int pz) {
        int p = 0;
        if (px > py && px > pz) {
            p = px;
        } else if (py > px && py > pz) {
            p = py;
        } else if (pz > px && pz > py) {
            p = pz;
        }
        return p;
    }

    @Override
    public void YdToStart() {
        // YdToStart and YdToPause both toggle rather than set a state, and both ignore calls
        // before prepare.
        if (!isPrepared) {
            return;
        }
        changePlayStatus();
    }

    @Override
    public void YdToPause() {
        if (!isPrepared) {
            return;
        }
        changePlayStatus();
    }

    @Override
    public void YdToNext(YunduoLecture bean) {
        // An empty bean is ignored. classTypeId is kept, so the next lecture must belong to the
        // same class type for its report.
        if (CheckUtil.isNotEmpty(bean)) {
            videoId = bean.getVideoCcId();
            // The next lecture is reported as itself and plays from its start.
            lectureId = bean.getId();
            playUUID = CommonUtil.toCreatePlayUUID();
            seekToPosition = 0;
            flag_studycountpercent = false;
            flag_studyFinishPercent = false;
            startPlay();
        }
    }

    @Override
    public boolean YdIsPlaying() {
        return player.isPlaying();
    }

    @Override
    public float YdGetDuration() {
        // Reports 0 instead of a negative duration.
        long duration = player.getDuration();
        duration = duration < 0 ? 0 : duration;
        return duration;
    }

    @Override
    public void YdToSeekTo(int i) {
        // Takes milliseconds, the same unit getCurrentPosition returns.
        player.seekTo(i);
    }

    @Override
    public long YdGetCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public boolean YdIsNoDrag() {
        return false;
    }

    @Override
    public void YdQuickTo(float quickPlayRate) {
        // Kept in curPlayerSpeed, so later prepares and the progress interval use it; it is not
        // written back to Setting here.
        curPlayerSpeed = quickPlayRate;
        player.setSpeed(curPlayerSpeed);
    }

    @Override
    public void YdLoopAction(boolean loop) {
        // Read in onPrepared, where either loop flag forces the resume seek back to the start.
        this.isLoop = loop;
    }

    @Override
    public void YdAutoLoopAction(boolean autoPlay) {
        this.isAutoLoop = autoPlay;
    }

    @Override
    public void YdBackgroundAction(boolean backgroundPlay) {
        // Also decides whether onPause pauses the player and the watch counter.
        isBackgroundPlay = backgroundPlay;
        player.setKeepInBackground(isBackgroundPlay);
    }

    @Override
    public void YdScreenOrientationChange(boolean screenPortrait) {

    }

    @Override
    public View YdGetVideoView() {
        return textureView;
    }

    @Override
    public int YdCurrentDefinition() {
        return 0;
    }

    @Override
    public Map<String, Integer> YdDefinitionMap() {
        return null;
    }

    @Override
    public void YdSelectedDefinition(int definition) {
        // 20 and 30 map to high definition and any other value to normal. The player then prepares
        // again and seeks to seekToPosition as it currently stands.
        if (definition == 20 || definition == 30) {
            this.curPlayerDefinition = DWIjkMediaPlayer.HIGH_DEFINITION;
        } else {
            this.curPlayerDefinition = DWIjkMediaPlayer.NORMAL_DEFINITION;
        }
        startPlay();
    }

    @Override
    public void YdBackAction() {
        finish();
    }

    @Override
    public boolean YdReset() {
        return false;
    }

    @Override
    public boolean YdRelease() {
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    private void initVideoUI() {
        // Registers this activity as the control layer's player, so its Yd* calls land here. This
        // must run before initOrResetPlayingInfo, which writes into yunDuoVideoUI.
        yunDuoVideoUI = findViewById(R.id.yd_video_ui);
        yunDuoVideoUI.setYunDuoPlayUI(this);
    }

}
