/*
 * Hosts a Polyv SDK video player for one lecture, joining SDK playback, touch gestures, a
 * watermark marquee and a custom control overlay, and reports study progress over EventBus.
 * onCreate binds the views, registers the SDK listeners in initView, reads the intent extras,
 * starts a one-second Timer, then calls play. The YunDuoVideoUI overlay calls back through the
 * YunDuoPlayUiInterface methods to play, pause, seek, change speed or definition, or switch
 * lecture. Play and pause events start and stop two Handler loops: one adds watch time to
 * actualTime, the other refreshes the seek bar. flagStudyLength turns position and duration into a
 * percentage and posts SubmitStudyEvent, and YdToNext resets the lecture id, play id and threshold
 * flags before switching video.
 */
package com.mellano.edu.view.activity.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.BarUtils;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvSDKUtil;
import com.easefun.polyvsdk.enums.BlvsPlayMode;
import com.easefun.polyvsdk.player.PolyvPlayerLightView;
import com.easefun.polyvsdk.player.PolyvPlayerMediaController;
import com.easefun.polyvsdk.player.PolyvPlayerProgressView;
import com.easefun.polyvsdk.player.PolyvPlayerVolumeView;
import com.easefun.polyvsdk.util.PolyvErrorMessageUtils;
import com.easefun.polyvsdk.util.PolyvScreenUtils;
import com.easefun.polyvsdk.util.PolyvTimeUtils;
import com.easefun.polyvsdk.video.PolyvPlayErrorReason;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
import com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementEventListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoStatusListener;
import com.easefun.polyvsdk.vo.PolyvADMatterVO;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.common.IjkHelper;
import com.mellano.edu.view.fragment.base.YunDuoVideoUI;
import com.mellano.edu.view.fragment.video.inter.YunDuoPlayUiInterface;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.marquee.MarqueeBean;
import com.dravadex.yunduoketang.basemodule.marquee.MarqueeView;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.dravadex.yunduoketang.util.ScreenUtils;
import com.dravadex.yunduoketang.view.event.SubmitStudyEvent;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements YunDuoPlayUiInterface so the overlay view can drive the SDK player. CancelAdapt is a
 * marker type from the imported autosize library.
 */
public class PolyvPlayerActivity extends BaseActivity implements YunDuoPlayUiInterface, CancelAdapt {

    private static final String TAG = "PolyvPlayerActivity";
    private YunDuoVideoUI ydBlvsVideoUi;
    private String title;
    private int bitrate;
    private String vid;
    private boolean isMustFromLocal;
    /**
     * Milliseconds of real watching, advanced by counterTime only while playback runs, and sent as
     * classRoomEndTime with every study submission.
     */
    protected long actualTime;

    @Override
    public boolean YdIsPlaying() {
        // Queries the SDK view directly rather than the media controller.
        return blvs_videoView.isPlaying();
    }

    @Override
    public float YdGetDuration() {
        return blvs_videoView.getDuration();
    }

    @Override
    public boolean YdRelease() {
        return false;
    }

    @Override
    public boolean YdReset() {
        return false;
    }

    @Override
    public void YdToStart() {
        // Start and pause both go through the controller's toggle, so the outcome depends on the
        // current playing state, not on which method was called.
        blvs_mediaController.playOrPause();
    }

    @Override
    public void YdToPause() {
        blvs_mediaController.playOrPause();
    }

    /**
     * Switches to another lecture in the same activity; a null or empty lecture is ignored by
     * CheckUtil and nothing changes.
     */
    @Override
    public void YdToNext(YunduoLecture yd) {
        if (CheckUtil.isNotEmpty(yd)) {
            // The next lecture is reported as itself and plays from its start.
            lectureId = yd.getId();
            // A fresh play id keeps submissions for the new lecture apart from those of the
            // previous one.
            playUUID = CommonUtil.toCreatePlayUUID();
            // Zero makes onPrepared skip the resume seek, and clearing both flags lets the Timer
            // report each threshold again for the new lecture.
            seekToPosition = 0;
            flag_studycountpercent = false;
            flag_studyFinishPercent = false;
            // Uses the one-argument play, which forces automatic bitrate and network playback and
            // also records screenHeihgt.
            play(yd.getWebVideoId());
        }
    }

    @Override
    public void YdToSeekTo(int i) {
        blvs_videoView.seekTo(i);
    }

    @Override
    public long YdGetCurrentPosition() {
        return blvs_videoView.getCurrentPosition();
    }

    @Override
    public void YdQuickTo(float speed) {
        // String.valueOf turns the float into the text that setSpeed matches. For example, 1.5f
        // gives "1.5" and 2f gives "2.0", while 1.0f or any unlisted value such as 3f falls
        // through to normal speed.
        setSpeed(String.valueOf(speed));
    }

    @Override
    public void YdLoopAction(boolean isLoop) {
        // Read in onPrepared: with either loop flag set, the saved resume position is dropped and
        // playback starts from the beginning.
        this.isLoop = isLoop;
    }

    private boolean isLoop;
    private boolean isAutoLoop;

    @Override
    public void YdAutoLoopAction(boolean isAutoLoop) {
        this.isAutoLoop = isAutoLoop;
    }

    @Override
    public void YdBackgroundAction(boolean isBackgroundPlay) {
        // When true, onStop leaves the SDK running, and onResume then does not call
        // onActivityResume because blvs_isPlay is not updated.
        this.isBackgroundPlay = isBackgroundPlay;
    }

    /**
     * Performs the same status-bar and controller switch that initPlayMode applies from the launch
     * extra.
     */
    @Override
    public void YdScreenOrientationChange(boolean isLandscape) {
        if (isLandscape) {
            BarUtils.setStatusBarVisibility(this, false);
            blvs_mediaController.changeToLandscape();
        } else {
            BarUtils.setStatusBarVisibility(this, true);
            blvs_mediaController.changeToPortrait();
        }
    }

    @Override
    public View YdGetVideoView() {
        return blvs_videoView;
    }

    @Override
    public void YdSelectedDefinition(int position) {
        // The overlay sends fixed codes 20, 10 and 5 for the three named qualities. Any other
        // code, including 0, selects the SDK's automatic bitrate.
        switch (position) {
            case 20://超清

                setVideoBit(PolyvBitRate.chaoQing.getNum());
                break;
            case 10://高清

                setVideoBit(PolyvBitRate.gaoQing.getNum());
                break;
            case 5://流畅

                setVideoBit(PolyvBitRate.liuChang.getNum());
                break;
            default:
                setVideoBit(PolyvBitRate.ziDong.getNum());
                break;
        }
    }

    @Override
    public void YdBackAction() {
        finish();
    }

    private void setVideoBit(int i) {
        // Null-guarded because the overlay can call this before or after the view is bound.
        if (blvs_videoView != null) {
            blvs_videoView.changeBitRate(i);
        }
    }

    private void playLoop() {
        // Restarts from zero without reloading the video.
        blvs_videoView.seekTo(0);
        blvs_videoView.start();
    }

    private void setVideoSpeed(float speed) {
        if (blvs_videoView != null) {
            blvs_videoView.setSpeed(speed);
        }
    }

    //倍速播放
    private void setSpeed(String aLong) {
        // Only the exact strings listed here are recognised. "1.0", an empty string or null all
        // map to 1x, because equals is called on the literals.
        if ("0.5".equals(aLong)) {//0.5

            setVideoSpeed(0.5f);
        } else if ("0.75".equals(aLong)) {//0.75

            setVideoSpeed(0.75f);
        } else if ("1.25".equals(aLong)) {//1.25

            setVideoSpeed(1.25f);
        } else if ("1.5".equals(aLong)) {//1.5

            setVideoSpeed(1.5f);
        } else if ("2.0".equals(aLong)) {//2

            setVideoSpeed(2f);
        } else {//1

            setVideoSpeed(1f);
        }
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
    public boolean YdIsNoDrag() {
        return false;
    }

    /**
     * 实际观看时长计时
     */
    protected Handler counterTimeHandler = new Handler();
    /**
     * Reposts itself every 1000 ms, so actualTime grows in whole seconds. Each onPlay posts it
     * again, and onPause and onCompletion remove it.
     */
    protected Runnable counterTime = new Runnable() {
        @Override
        public void run() {
            actualTime += 1000;
            counterTimeHandler.postDelayed(this, 1000);
        }
    };
    /**
     * 跑马灯数据
     */
    private String jsonBean;
    /**
     * Parsed from jsonBean in onPrepared and applied to marqueeView only when parsing succeeds.
     */
    private MarqueeBean marqueeBean;
    private MarqueeView marqueeView;
    public static final String MARQUEE_BEAN = "marqueeBean";

    /**
     * newIntent does not set these extras; when they are missing, initIntentData reads them as
     * zero, and flagStudyLength then never reports because it needs positive class and lecture
     * ids.
     */
    public static final String KEY_LECTUREID = "lectureId";
    public static final String KEY_CLASSTYPEID = "classTypeId";
    public static final String KEY_SEEKTOPOSITION = "KEY_seekToPosition";
    public static final String KEY_PALYUUID = "KEY_palyUUID";
    public static final String KEY_STUDYCOUNTPERCENT = "KEY_STUDYCOUNTPERCENT";
    public static final String KEY_STUDYFINISHPERCENT = "KEY_STUDYFINISHPERCENT";
    long classTypeId;
    long lectureId;
    /**
     * In seconds: onPrepared multiplies it by 1000 before seeking, so a value of 90 resumes at
     * 90000 ms.
     */
    int seekToPosition;
    /**
     * Sent with every SubmitStudyEvent and replaced by YdToNext when the lecture changes.
     */
    long playUUID;
    /**
     * When true, the back key in landscape no longer rotates to portrait and goes straight to the
     * default handling.
     */
    boolean isOnlyLandScape = false;//是否只横屏

    /**
     * 保持屏幕常亮
     */
    public static void keepScreenLongLight(Activity activity, boolean isOpenLight) {
        // Adding the window flag keeps the display on while this activity is visible; clearing it
        // restores the normal timeout.
        Window window = activity.getWindow();
        if (isOpenLight) {
            window.addFlags(FULL_SCREEN_FLAG);
        } else {
            window.clearFlags(FULL_SCREEN_FLAG);
        }
    }

    /**
     * Despite its name, this holds the keep-screen-on flag, not a full-screen flag.
     */
    private static final int FULL_SCREEN_FLAG = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

    public static Intent newIntent(Context context, BlvsPlayMode playMode, String value) {
        // Each shorter overload fills in a default (automatic bitrate, then false, then false) and
        // delegates to the six-argument version.
        return newIntent(context, playMode, value, PolyvBitRate.ziDong.getNum());
    }

    public static Intent newIntent(Context context, BlvsPlayMode playMode, String value, int bitrate) {
        return newIntent(context, playMode, value, bitrate, false);
    }

    public static Intent newIntent(Context context, BlvsPlayMode playMode, String value, int bitrate, boolean isOnlyLandScape) {
        return newIntent(context, playMode, value, bitrate, isOnlyLandScape, false);
    }

    public static Intent newIntent(Context context, BlvsPlayMode playMode, String value, int bitrate, boolean isOnlyLandScape, boolean isMustFromLocal) {
        Intent intent = new Intent(context, PolyvPlayerActivity.class);
        // The mode is stored as its integer code; initPlayMode maps it back and falls back to
        // portrait when the code is unknown.
        intent.putExtra("playMode", playMode.getCode());
        intent.putExtra("value", value);
        intent.putExtra("bitrate", bitrate);
        intent.putExtra("isOnlyLandScape", isOnlyLandScape);
        intent.putExtra("isMustFromLocal", isMustFromLocal);
        return intent;
    }

    /**
     * Same as the six-argument version plus the title extra, which initIntentData passes to the
     * controller and the overlay.
     */
    public static Intent newIntent(Context context, BlvsPlayMode playMode, String value, int bitrate, boolean isOnlyLandScape, boolean isMustFromLocal, String title) {
        Intent intent = new Intent(context, PolyvPlayerActivity.class);
        intent.putExtra("playMode", playMode.getCode());
        intent.putExtra("value", value);
        intent.putExtra("bitrate", bitrate);
        intent.putExtra("isOnlyLandScape", isOnlyLandScape);
        intent.putExtra("isMustFromLocal", isMustFromLocal);
        intent.putExtra("title", title);
        return intent;
    }

    public static void intentTo(Context context, BlvsPlayMode playMode, String value) {
        // The intentTo overloads build the intent the same way and start the activity at once.
        // None of them sets a title or the lecture extras.
        intentTo(context, playMode, value, PolyvBitRate.ziDong.getNum());
    }

    public static void intentTo(Context context, BlvsPlayMode playMode, String value, int bitrate) {
        intentTo(context, playMode, value, bitrate, false);
    }

    public static void intentTo(Context context, BlvsPlayMode playMode, String value, int bitrate, boolean isOnlyLandScape) {
        intentTo(context, playMode, value, bitrate, isOnlyLandScape, false);
    }

    public static void intentTo(Context context, BlvsPlayMode playMode, String value, int bitrate, boolean isOnlyLandScape, boolean isMustFromLocal) {
        Intent intent = newIntent(context, playMode, value, bitrate, isOnlyLandScape, isMustFromLocal);
        context.startActivity(intent);
    }

    public static Gson getGson() {
        return new GsonBuilder().create();
    }

    /**
     * Any parse failure is printed and turned into null, so callers must check the result, as
     * onPrepared does.
     */
    public static <T> T json2Bean(String json, Class<T> clazz) {
        try {
            return getGson().fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 刷新播放进度
     */
    private static final int SHOW_PROGRESS = 16;
    /**
     * Created on the thread that builds the activity, so showProgress runs there. onDestroy
     * removes all its pending messages.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS:
                    showProgress();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 播放控件
     */
    /*布局*/
    private RelativeLayout blvs_viewLayout = null;
    /*播放器及控制器*/
    private PolyvVideoView blvs_videoView = null;
    /**
     * The controller keeps its own position and duration, and getCurrentPosition and getDuration
     * read them for progress reporting.
     */
    private PolyvPlayerMediaController blvs_mediaController = null;
    /*手势视图*/
    private PolyvPlayerLightView blvs_lightView = null;
    private PolyvPlayerVolumeView blvs_volumeView = null;
    private PolyvPlayerProgressView blvs_progressView = null;
    /*进度条视图*/
    private ProgressBar blvs_loadingProgress = null;
    /*后台播放模式：是否需要后台播放视频*/
    private boolean isBackgroundPlay = false;
    /*快进快退指定位置*/
    private int blvs_fastForwardPos = 0;
    /**
     * Injected in createComponent through the application's component.
     */
    @Inject
    DaoSession mDaoSession;
    /*是否已播放*/
    private boolean blvs_isPlay = false;
    /**
     * 生命周期
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Nulling the saved fragment state before super.onCreate stops the support fragment
        // manager from restoring fragments from a previous instance.
        if (savedInstanceState != null) {//非首次创建Activity

            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.polyv_activity_player);
        // Views must be bound first because initView, initIntentData and initPlayMode all
        // dereference them.
        findIdAndNew();
        initView();
        keepScreenLongLight(this, true);//保持长亮
        initIntentData();
        // Threshold flags start cleared so that the first crossing of each percentage is reported
        // once.
        flag_studycountpercent = false;
        flag_studyFinishPercent = false;
        // After 500 ms and then every second, the Timer thread calls flagStudyLength(false) to
        // check the two thresholds.
        studyeTime.schedule(studyeTimeTask, 500, 1000);
        initPlayMode();// 判断播放模式
        // Runs after initIntentData because vid, bitrate and isMustFromLocal come from the extras.
        // An empty vid makes play return without loading anything.
        play(vid, bitrate, isMustFromLocal);
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        ((YunApplation) getApplication()).getAppComponent().inject(this);
    }

    private void initIntentData() {
        jsonBean = getIntent().getStringExtra(MARQUEE_BEAN);
        vid = getIntent().getStringExtra("value");
        // Missing extras fall back to automatic bitrate, portrait-allowed and network playback.
        bitrate = getIntent().getIntExtra("bitrate", PolyvBitRate.ziDong.getNum());
        isOnlyLandScape = getIntent().getBooleanExtra("isOnlyLandScape", false);
        isMustFromLocal = getIntent().getBooleanExtra("isMustFromLocal", false);
        title = getIntent().getStringExtra("title");
        blvs_mediaController.setVidTitle(title);
        blvs_mediaController.setIsOnlyLandScape(isOnlyLandScape);
        classTypeId = getIntent().getLongExtra(KEY_CLASSTYPEID, 0);
        lectureId = getIntent().getLongExtra(KEY_LECTUREID, 0);
        seekToPosition = getIntent().getIntExtra(KEY_SEEKTOPOSITION, 0);
        playUUID = getIntent().getLongExtra(KEY_PALYUUID, 0);
        // Both percentages default to 0 when absent, so any positive progress counts as reaching
        // them.
        studycountpercent = getIntent().getDoubleExtra(KEY_STUDYCOUNTPERCENT, 0d);
        studyFinishPercent = getIntent().getDoubleExtra(KEY_STUDYFINISHPERCENT, 0d);
        // Gives the overlay the current lecture and the list of lectures for the class type,
        // looked up through IjkHelper.
        ydBlvsVideoUi.setPlayingBean(title, IjkHelper.INSTANCE.getPlayingBean(classTypeId, vid, lectureId), IjkHelper.INSTANCE.getVideoCourseBeanList(classTypeId, lectureId));
        ydBlvsVideoUi.setLocalPlay(true);
    }

    /**
     * 判断播放模式 横向或竖向
     */
    private void initPlayMode() {
        // Unknown codes give null from getPlayMode, and the next line replaces that with portrait.
        BlvsPlayMode blvsPlayMode = BlvsPlayMode.getPlayMode(getIntent().getIntExtra("playMode", BlvsPlayMode.portrait.getCode()));
        blvsPlayMode = blvsPlayMode == null ? BlvsPlayMode.portrait : blvsPlayMode;
        switch (blvsPlayMode) {
            case landScape:
                BarUtils.setStatusBarVisibility(this, false);
                blvs_mediaController.changeToLandscape();
                break;
            case portrait:
                BarUtils.setStatusBarVisibility(this, true);
                blvs_mediaController.changeToPortrait();
                break;
            default:
                break;
        }
    }

    /**
     * 找到id并实例化
     */
    private void findIdAndNew() {
        ydBlvsVideoUi = findViewById(R.id.yd_video_ui);
        ydBlvsVideoUi.setYunDuoPlayUI(this);
        blvs_viewLayout = findViewById(R.id.view_layout);
        blvs_videoView = findViewById(R.id.polyv_video_view);
        blvs_mediaController = findViewById(R.id.polyv_player_media_controller);
        blvs_lightView = findViewById(R.id.polyv_player_light_view);
        blvs_volumeView = findViewById(R.id.polyv_player_volume_view);
        blvs_progressView = findViewById(R.id.polyv_player_progress_view);
        blvs_loadingProgress = findViewById(R.id.loading_progress);
        marqueeView = findViewById(R.id.mBLV_ad_MarqueeView);
        // The controller is set up with the surrounding layout before it is attached to the video
        // view.
        blvs_mediaController.initConfig(blvs_viewLayout);
        blvs_videoView.setMediaController(blvs_mediaController);
        blvs_videoView.setPlayerBufferingIndicator(blvs_loadingProgress);
    }

    /**
     * init 回调
     */
    private void initView() {
        // The SDK flags are set before any listener is registered or any video is loaded;
        // preloading is opened with an argument of 2.
        blvs_videoView.setOpenAd(true);
        blvs_videoView.setOpenTeaser(true);
        blvs_videoView.setOpenQuestion(true);
        blvs_videoView.setOpenSRT(true);
        blvs_videoView.setOpenPreload(true, 2);
        blvs_videoView.setAutoContinue(true);
        blvs_videoView.setNeedGestureDetector(true);
        ((PolyvVideoViewListenerEvent) blvs_videoView).setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
                // Restores the saved playback speed each time a video becomes ready, since a new
                // load starts at normal speed.
                String speed = Setting.getInstance().getStringSp("SPEED_STR", "1.0");
                setSpeed(speed);
                blvs_mediaController.preparedView();// ctrl view 显示
                int duration = blvs_videoView.getDuration();//记录时间
                // Duration comes from the SDK in milliseconds and is formatted for the overlay's
                // end-time label.
                ydBlvsVideoUi.setFinalTime(PolyvTimeUtils.generateTime(duration));
                ydBlvsVideoUi.changePlayStatusIcon();
                if (seekToPosition > 0) {//进度跳到上次观看的位置
                    if (isAutoLoop || isLoop) {//循环播放或单集循环，每次从头播放
                        seekToPosition = 0;
                    }

                    // A position already held by the controller takes precedence; otherwise the
                    // saved position is used in seconds, so 120 becomes seekTo(120000). With
                    // looping on, the saved value was just zeroed, so this seeks to 0.
                    if (blvs_mediaController.getCurrentPosition() > 0) {
                        blvs_videoView.seekTo(blvs_mediaController.getCurrentPosition());
                    } else {
                        blvs_videoView.seekTo(seekToPosition * 1000);
                    }

                }
                // The marquee is configured only after preparation and only when the launch intent
                // carried its JSON.
                if (!TextUtils.isEmpty(jsonBean)) {
                    marqueeBean = json2Bean(jsonBean, MarqueeBean.class);
                    if (marqueeBean != null) {
                        setMarqueeData(marqueeBean, marqueeView);
                    }
                }
            }
        });
        blvs_videoView.setOnVideoStatusListener(new IPolyvOnVideoStatusListener() {
            @Override
            public void onStatus(int status) {
                // Status codes below 60 are shown in a toast and all others are only logged.
                if (status < 60)
                    Toast.makeText(PolyvPlayerActivity.this, "状态错误 " + status, Toast.LENGTH_SHORT).show();
                else
                    Log.d(TAG, String.format("状态正常 %d", status));
            }
        });

        blvs_videoView.setOnVideoPlayErrorListener(new IPolyvOnVideoPlayErrorListener2() {
            @Override
            public boolean onVideoPlayError(@PolyvPlayErrorReason.PlayErrorReason int playErrorReason) {
                // Adds the numeric reason to the SDK message. Confirming the dialog closes the
                // whole activity.
                String errorMessage = PolyvErrorMessageUtils.getPlayErrorMessage(playErrorReason);
                errorMessage += "(error code " + playErrorReason + ")";

                new AlertDialog.Builder(PolyvPlayerActivity.this)
                        .setTitle("错误")
                        .setMessage(errorMessage)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                PolyvPlayerActivity.this.finish();
                            }
                        }).show();
                return true;
            }
        });
        blvs_videoView.setOnErrorListener(new IPolyvOnErrorListener2() {
            @Override
            public boolean onError() {
                Toast.makeText(PolyvPlayerActivity.this, "当前视频无法播放，请向管理员反馈(error code 20001)", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        blvs_videoView.setOnAdvertisementEventListener(new IPolyvOnAdvertisementEventListener2() {
            @Override
            public void onShow(PolyvADMatterVO polyvADMatterVO) {
                Log.i(TAG, "开始播放视频广告");
            }

            @Override
            public void onClick(PolyvADMatterVO polyvADMatterVO) {
                // The ad address is first checked with java.net.URL; a malformed one is logged and
                // ignored, and a valid one is opened with an ACTION_VIEW intent.
                if (!TextUtils.isEmpty(polyvADMatterVO.getAddrUrl())) {
                    try {
                        new URL(polyvADMatterVO.getAddrUrl());
                    } catch (MalformedURLException e) {
                        Log.e(TAG, PolyvSDKUtil.getExceptionFullMessage(e, -1));
                        return;
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(polyvADMatterVO.getAddrUrl()));
                    startActivity(intent);
                }
            }
        });
        blvs_videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {

            @Override
            public void onPause() {
                // Stops the watch-time counter so paused time is not added to actualTime.
                counterTimeHandler.removeCallbacks(counterTime);

            }

            @Override
            public void onPlay() {

                counterTimeHandler.post(counterTime);
                // Starts the showProgress loop; 16 is the SHOW_PROGRESS code.
                handler.sendEmptyMessage(16);
            }

            @Override
            public void onCompletion() {

                counterTimeHandler.removeCallbacks(counterTime);
                // Stops counting and hands completion to the overlay, which may loop or move on.
                // The separate completion listener set in play submits the study record.
                ydBlvsVideoUi.onCompletion();
            }

        });
        blvs_videoView.setOnGestureLeftUpListener(new IPolyvOnGestureLeftUpListener() {
            @Override
            public void callback(boolean isFull, boolean isPreventTrigger) {
                Log.d(TAG, String.format("LeftUp %b %b brightness %d", isFull, isPreventTrigger, blvs_videoView.getBrightness(PolyvPlayerActivity.this)));

                // Each upward step raises brightness by 5 and is capped at 100, so a reading of 98
                // gives 100.
                int beforePercent = blvs_videoView.getBrightness(PolyvPlayerActivity.this) + 5;
                if (beforePercent > 100)
                    beforePercent = 100;
                blvs_videoView.setBrightness(PolyvPlayerActivity.this, beforePercent);

                blvs_lightView.setViewLightValue(beforePercent, isPreventTrigger);
            }

        });
        blvs_videoView.setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() {
            @Override
            public void callback(boolean isFull, boolean isPreventTrigger) {
                Log.d(TAG, String.format("LeftDown %b %b brightness %d", isFull, isPreventTrigger, blvs_videoView.getBrightness(PolyvPlayerActivity.this)));

                // Each downward step lowers brightness by 5, with a floor at 0.
                int beforePercent = blvs_videoView.getBrightness(PolyvPlayerActivity.this) - 5;
                if (beforePercent < 0)
                    beforePercent = 0;
                blvs_videoView.setBrightness(PolyvPlayerActivity.this, beforePercent);

                blvs_lightView.setViewLightValue(beforePercent, isPreventTrigger);
            }

        });
        blvs_videoView.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {
            @Override
            public void callback(boolean isFull, boolean isPreventTrigger) {
                Log.d(TAG, String.format("RightUp %b %b volume %d", isFull, isPreventTrigger, blvs_videoView.getVolume()));

                // Volume moves in steps of 10 within 0 to 100. For example, 95 plus 10 is capped
                // at 100.
                int beforePercent = blvs_videoView.getVolume() + 10;
                if (beforePercent > 100)
                    beforePercent = 100;
                blvs_videoView.setVolume(beforePercent);

                blvs_volumeView.setViewVolumeValue(beforePercent, isPreventTrigger);
            }

        });
        blvs_videoView.setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() {

            @Override
            public void callback(boolean isFull, boolean isPreventTrigger) {
                Log.d(TAG, String.format("RightDown %b %b volume %d", isFull, isPreventTrigger, blvs_videoView.getVolume()));

                int beforePercent = blvs_videoView.getVolume() - 10;
                if (beforePercent < 0)
                    beforePercent = 0;
                blvs_videoView.setVolume(beforePercent);

                blvs_volumeView.setViewVolumeValue(beforePercent, isPreventTrigger);
            }

        });
        blvs_videoView.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {

            @Override
            public void callback(boolean isFull, boolean isPreventTrigger) {
                Log.d(TAG, String.format("SwipeLeft %b %b", isFull, isPreventTrigger));

                // The first swipe event captures the current position, and later events adjust
                // that target until the gesture ends.
                if (blvs_fastForwardPos == 0)
                    blvs_fastForwardPos = blvs_videoView.getCurrentPosition();
                // A true flag marks the end of the gesture: the target is clamped, sought to,
                // restarted if playback had completed, and reset to 0.
                if (isPreventTrigger) {
                    if (blvs_fastForwardPos < 0)
                        blvs_fastForwardPos = 0;
                    blvs_videoView.seekTo(blvs_fastForwardPos);
                    if (blvs_videoView.isCompletedState())
                        blvs_videoView.start();
                    blvs_fastForwardPos = 0;
                } else {
                    // Each step goes back 10 s. From 15000 ms one step gives 5000 and a second
                    // gives -5000, stored as -1 so it is not mistaken for the idle value 0, and
                    // release then seeks to 0.
                    blvs_fastForwardPos -= 10 * 1000;
                    if (blvs_fastForwardPos <= 0)
                        blvs_fastForwardPos = -1;
                }
                blvs_progressView.setViewProgressValue(blvs_fastForwardPos, blvs_videoView.getDuration(), isPreventTrigger, false);
            }

        });
        blvs_videoView.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {

            @Override
            public void callback(boolean isFull, boolean isPreventTrigger) {
                Log.d(TAG, String.format("SwipeRight %b %b", isFull, isPreventTrigger));

                if (blvs_fastForwardPos == 0)
                    blvs_fastForwardPos = blvs_videoView.getCurrentPosition();
                if (isPreventTrigger) {
                    if (blvs_fastForwardPos > blvs_videoView.getDuration())
                        blvs_fastForwardPos = blvs_videoView.getDuration();
                    blvs_videoView.seekTo(blvs_fastForwardPos);
                    if (blvs_videoView.isCompletedState())
                        blvs_videoView.start();
                    blvs_fastForwardPos = 0;
                } else {
                    // Each step goes forward 10 s and is capped at the duration, so the released
                    // seek never passes the end.
                    blvs_fastForwardPos += 10 * 1000;
                    if (blvs_fastForwardPos > blvs_videoView.getDuration())
                        blvs_fastForwardPos = blvs_videoView.getDuration();
                }
                blvs_progressView.setViewProgressValue(blvs_fastForwardPos, blvs_videoView.getDuration(), isPreventTrigger, true);
            }

        });
        blvs_videoView.setOnGestureClickListener(new IPolyvOnGestureClickListener() {

            @Override
            public void callback(boolean isFull, boolean isPreventTrigger) {
                // Taps toggle the controller only once the SDK is in a playback state.
                if (blvs_videoView.isInPlaybackState() && blvs_mediaController != null) {
                    if (blvs_mediaController.isShowing())
                        blvs_mediaController.hide();
                    else
                        blvs_mediaController.show();
                }
            }
        });

    }

    private void play(String vid) {
        if (TextUtils.isEmpty(vid))
            return;
        // Releases the current video before loading the next one, so only one source is active.
        blvs_videoView.release();
        blvs_mediaController.hide();
        int widthPixels = ScreenUtils.getScreenWidth(this);
        int heightPixels = ScreenUtils.getScreenHeight(this);
        // Uses the smaller screen dimension (1080 for a 1080x2340 screen), which flagStudyLength
        // then applies as the overlay and marquee height.
        screenHeihgt = widthPixels > heightPixels ? heightPixels : widthPixels;
        blvs_loadingProgress.setVisibility(View.GONE);
        blvs_viewLayout.setVisibility(View.VISIBLE);
        // Always loads at automatic bitrate from the network, whatever bitrate the activity was
        // opened with.
        blvs_videoView.setVid(vid, PolyvBitRate.ziDong.getNum(), false);
        ((PolyvVideoViewListenerEvent) blvs_videoView).setOnCompletionListener(new IPolyvOnCompletionListener2() {
            @Override
            public void onCompletion() {
                flagStudyLength(true);
            }
        });
    }

    /**
     * Entry point used by onCreate with the launch bitrate and local-only flag. Unlike the
     * one-argument version, it leaves screenHeihgt and the layout visibility unchanged.
     */
    public void play(String vid, int bitrate, boolean isMustFromLocal) {
        if (TextUtils.isEmpty(vid))
            return;
        ydBlvsVideoUi.setVideoTitle(title);
        blvs_videoView.release();
        blvs_mediaController.hide();
        blvs_loadingProgress.setVisibility(View.GONE);
        blvs_videoView.setVid(vid, bitrate, isMustFromLocal);
        ((PolyvVideoViewListenerEvent) blvs_videoView).setOnCompletionListener(new IPolyvOnCompletionListener2() {
            @Override
            public void onCompletion() {
                flagStudyLength(true);
            }
        });
    }

    private void clearGestureInfo() {
        // Called on pause so a gesture in progress does not leave its overlay shown while the
        // activity is in the background.
        blvs_videoView.clearGestureInfo();
        blvs_progressView.hide();
        blvs_volumeView.hide();
        blvs_lightView.hide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //后台播放没开启，activity重新启动时，滞留在桌面的视频就会继续播放
        if (!isBackgroundPlay && blvs_isPlay)
            blvs_videoView.onActivityResume();
        blvs_mediaController.resume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        clearGestureInfo();
        blvs_mediaController.pause();
        // Leaving the screen submits the current progress directly, whatever the thresholds are.
        flagStudyLength(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        blvs_mediaController.pause();
        // Without background play, the SDK pauses here and its return value decides whether
        // onResume restarts playback.
        if (!isBackgroundPlay)
            blvs_isPlay = blvs_videoView.onActivityStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all messages ends the showProgress loop, which would otherwise keep reposting
        // itself.
        handler.removeCallbacksAndMessages(null);
        blvs_videoView.destroy();
        blvs_mediaController.disable();
        if (marqueeView != null) {
            marqueeView.stopRoll();
        }
        try {
            // The task and the Timer are both cancelled and nulled so the Timer thread stops
            // calling flagStudyLength after destruction.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back first rotates to portrait and consumes the key; only a second press,
        // or isOnlyLandScape, leaves the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isOnlyLandScape && PolyvScreenUtils.isLandscape(this)
                && blvs_mediaController != null) {
            blvs_mediaController.changeToPortrait();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Reads the controller, not the SDK view; flagStudyLength uses this value for its percentage.
     */
    public long getCurrentPosition() {
        return blvs_mediaController.getCurrentPosition();
    }

    public long getDuration() {
        return blvs_mediaController.getDuration();
    }

    /**
     * 上传视频播放进度
     * 以下时间参数的单位都是毫秒
     */
    private void flagStudyLength(boolean isActivitiDestroy) {
        // Applies the height recorded by the one-argument play; while screenHeihgt is still -1
        // nothing is resized.
        if (screenHeihgt > 0 && CheckUtil.isNotEmpty(ydBlvsVideoUi)) {
            if (ydBlvsVideoUi.getLayoutParams().height != screenHeihgt) {
                ydBlvsVideoUi.getLayoutParams().height = screenHeihgt;
                marqueeView.getLayoutParams().height = screenHeihgt;
            }
        }
        long curr = getCurrentPosition();//当前播放位置
        long totalDuration = getDuration();
        // Nothing is sent before playback has a position and duration, or when either id is
        // missing.
        if (totalDuration > 0 && curr > 0) {
            if (classTypeId > 0 && lectureId > 0) {
                // Progress in percent, capped at 100. For example, 30000 of 120000 ms gives 25.0,
                // which counts as studied when studycountpercent is 20.
                double jindu = curr * 100D / totalDuration;
                jindu = jindu > 100 ? 100 : jindu;
                boolean isStudyCount = jindu >= studycountpercent;
                // Direct mode (pause or completion) always sends. Timer mode sends at most once
                // per threshold, and twice in one tick when both are crossed together.
                if (isActivitiDestroy) {//直接提交数据
                    toSubmitStudy(curr, totalDuration, isStudyCount, actualTime);
                } else {
                    if (!flag_studycountpercent && jindu >= studycountpercent) {
                        flag_studycountpercent = true;
                        toSubmitStudy(curr, totalDuration, isStudyCount, actualTime);
                    }
                    if (!flag_studyFinishPercent && jindu >= studyFinishPercent) {
                        flag_studyFinishPercent = true;
                        toSubmitStudy(curr, totalDuration, isStudyCount, actualTime);
                    }
                }
            }
        }
    }

    /**
     * eventBus提交
     *
     * @param curr             当前播放位置
     * @param totalDuration    总时长
     * @param isStudyCount     是否达到计入学习的进度
     * @param classRoomEndTime 实际观看时长
     */
    private void toSubmitStudy(long curr, long totalDuration, boolean isStudyCount, long classRoomEndTime) {
        // The receiver of the event is not in this class; each event carries the ids, position,
        // duration, play id, threshold result and watch time in milliseconds.
        SubmitStudyEvent submitStudyEvent = new SubmitStudyEvent(classTypeId, lectureId, curr, totalDuration, playUUID, isStudyCount, classRoomEndTime);
        EventBus.getDefault().post(submitStudyEvent);
    }

    /**
     * Thresholds are percentages on the same 0 to 100 scale as the progress in flagStudyLength.
     */
    double studycountpercent = 0d;
    double studyFinishPercent = 0d;
    boolean flag_studycountpercent = false;
    boolean flag_studyFinishPercent = false;
    Timer studyeTime = new Timer();
    /**
     * Runs on the Timer's own thread every second from onCreate until onDestroy cancels it.
     */
    TimerTask studyeTimeTask = new TimerTask() {
        @Override
        public void run() {
            flagStudyLength(false);
        }
    };

    /**
     * 滚动字幕相关
     */
    /**
     * 动态设置Marquee控件的属性
     */
    public void setMarqueeData(MarqueeBean data, MarqueeView mBlv_ad_marqueeView) {

        // Returns early when the data or view is missing, and also when getStauts() is 0, so the
        // marquee stays unconfigured.
        if (data == null) {
            return;
        }

        if (mBlv_ad_marqueeView == null) {
            return;
        }

        /*关闭 开启水印*/
        if (data.getStauts() == 0) {
            return;
        }

        /*设置字体大小*/
        mBlv_ad_marqueeView.setTextSize(data.getFontSize());
        /*设置字体颜色*/
        String color = data.getFontColor();
        // The first two characters of the colour are dropped and "#" is put in front, so the
        // colour must be a non-null string of at least two characters.
        mBlv_ad_marqueeView.setTextColorByString("#" + color.substring(2, color.length()));
        /*设置字体透明度*/
        int alpha = (int) (data.getTransparency() * 2.55);
        mBlv_ad_marqueeView.setTextAlpha(alpha);

        /*设置位移模式或者闪动模式*/
        mBlv_ad_marqueeView.setCurrentType(1);
        /*设置水印出现位置锚点*/
        switch (data.getMarqueeLineId()) {
            case 1:
                mBlv_ad_marqueeView.setPosByTag(1008);
                break;
            case 2:
                mBlv_ad_marqueeView.setPosByTag(1007);
                break;
            case 3:
                mBlv_ad_marqueeView.setPosByTag(1009);
                break;
            case 4:
                mBlv_ad_marqueeView.setPosByTag(1006);
                break;
            case 5:
                mBlv_ad_marqueeView.setPosByTag(1004);
                break;
            case 6:
                mBlv_ad_marqueeView.setPosByTag(1005);
                break;
            case 7:
                mBlv_ad_marqueeView.setPosByTag(1001);
                break;
            case 8:
                mBlv_ad_marqueeView.setPosByTag(1002);
                break;
            case 9:
                //闪动模式
                mBlv_ad_marqueeView.setCurrentType(0);
                // The interval is given in milliseconds; a non-positive value means 1 second, and
                // 3000 becomes 3.
                if (data.getIntervalTime() <= 0) {
                    mBlv_ad_marqueeView.setmBLINKStay(1);
                } else {
                    //除以1000 单位换算
                    mBlv_ad_marqueeView.setmBLINKStay(data.getIntervalTime() / 1000);
                }
                break;
            default:
                break;
        }

        /*无限阀门模式*/
        if (data.getCycleTime() == -1) {
            mBlv_ad_marqueeView.setRepetType(1);
        } else {
            mBlv_ad_marqueeView.setRepetType(0);
            mBlv_ad_marqueeView.setRepetCounts(data.getCycleTime());
        }

        /*该类型显示时长阀门*/
        if (data.getSingleCostTime() <= 0) {
            mBlv_ad_marqueeView.setTextTimeSpeed(3);
        } else {
            mBlv_ad_marqueeView.setTextTimeSpeed(data.getSingleCostTime() / 1000);
        }
        mBlv_ad_marqueeView.setContent(data.getContent());
    }

    private void showProgress() {
        if (blvs_videoView != null) {
            int position = blvs_videoView.getCurrentPosition();
            // Truncates the duration to whole seconds, so 125678 ms becomes 125000, and caps the
            // position there when playback has completed or passes it.
            int duration = (blvs_videoView.getDuration() / 1000) * 1000;
            if (blvs_videoView.isCompletedState() || position > duration) {
                position = duration;
            }
            int percent = blvs_videoView.getBufferPercentage();
            ydBlvsVideoUi.setSeekBarBuffPos(percent);
            ydBlvsVideoUi.setSeekBarPos(position, duration);
            ydBlvsVideoUi.setCurrentTime(PolyvTimeUtils.generateTime(position));
            // The next refresh waits until the next whole second of position. For example, 3250 ms
            // waits 750 ms, so the time label changes in step with the video.
            handler.sendMessageDelayed(handler.obtainMessage(SHOW_PROGRESS), 1000 - (position % 1000));
        }
    }

    /**
     * -1 until the one-argument play sets it, and flagStudyLength ignores it while it is not
     * positive.
     */
    int screenHeihgt = -1;
}
