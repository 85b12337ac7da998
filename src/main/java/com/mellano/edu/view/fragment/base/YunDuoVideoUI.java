/*
 * Draws and drives the controls over a video or audio player: a title row, a lock button and a
 * bottom bar that is swapped between a portrait and a landscape layout on every configuration
 * change. User actions from buttons, dialogs, gestures and keys become calls on the
 * YunDuoPlayUiInterface given by setYunDuoPlayUI, which must be set before the other public
 * methods are used. Lectures from setPlayingBean are flattened into one list whose index drives
 * next, loop and episode choice. Speed, loop, auto-next and background switches are read from and
 * written to Setting and passed around through EventBus.
 */
package com.mellano.edu.view.fragment.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BarUtils;
import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.BaseActivity;
import com.mellano.edu.view.activity.cc.PopMenuSpeed;
import com.mellano.edu.view.activity.common.IjkHelper;
import com.mellano.edu.view.fragment.video.custom.AndroidWorkaround;
import com.mellano.edu.view.fragment.video.custom.YunDuoGlobalLayoutListener;
import com.mellano.edu.view.fragment.video.huode.MultiUtils;
import com.mellano.edu.view.fragment.video.huode.YunDuoMoreSettingsDialog;
import com.mellano.edu.view.fragment.video.inter.SelectEpisode;
import com.mellano.edu.view.fragment.video.inter.YunDuoMoreSettings;
import com.mellano.edu.view.fragment.video.inter.YunDuoPlayUiInterface;
import com.sollavo.yunduoketang.ydappstatistics.event.TransportRequestEvent;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.base.typeEnum.TransportReqTypeMsg;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.net.response.bean.VideoCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.dravadex.yunduoketang.view.dialog.SelectDefinitionDialog;
import com.dravadex.yunduoketang.view.dialog.SelectEpisodeDialog;
import com.dravadex.yunduoketang.view.event.VideoItemCourseClickEvent;
import com.dravadex.yunduoketang.view.event.YunDuoPlayUiEvent;
import com.dravadex.yunduoketang.view.typeEnum.VideoFileTypeEnum;
import com.dravadex.yunduoketang.view.typeEnum.VideoStorageTypeEnum;
import com.dravadex.yunduoketang.view.widget.YdSpectrumView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSizeCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements NavigationListener so the layout listener created in initView can call show and hide
 * on this view.
 */
public class YunDuoVideoUI extends FrameLayout implements View.OnClickListener, YunDuoGlobalLayoutListener.NavigationListener {

    /**
     * Speed choices shown by the speed menu; currentSpeed and the saved SPEED index point into
     * this array, so index 2 is normal speed.
     */
    private final String[] speedArray = {"0.5", "0.75", "1.0", "1.25", "1.5", "2.0"};
    BaseActivity mActivity;
    YunDuoPlayUiInterface yunDuoPlayUI;

    /**
     * Action codes carried by YunDuoPlayUiEvent and matched in onEventToPlayUIEvent; the speed
     * menu in this class posts ActionDoubleSpeed itself.
     */
    public static int ActionDoubleSpeed = 0x1001;
    public static int ActionBackgroundPlay = 0x1002;
    public static int ActionConnectPlay = 0x1003;
    public static int ActionAutoPlay = 0x1004;
    /**
     * Both bottom bars are inflated once in initView and swapped into llBottomContainer by
     * setChildView, so neither is recreated on rotation.
     */
    private View viewVer, viewHor;
    private int currentSpeed = 2;
    /**
     * Last known music-stream volume, shared by the volume gesture, the volume keys and the
     * settings dialog as their starting value.
     */
    private int currentVolume;
    /**
     * Target position in milliseconds computed while dragging horizontally; it is only sent to the
     * player when the finger lifts.
     */
    private float videoCurrentPosition;
    /**
     * Kept so the bottom bar swapped in after a rotation can show the total time again.
     */
    private String videoTime;
    /**
     * Brightness on a 0 to 255 scale, the range the brightness gesture clamps to.
     */
    private int currentBrightness;
    private YunDuoMoreSettingsDialog moreSettingsDialog;
    private SelectEpisodeDialog selectEpisodeDialog;
    private PopMenuSpeed speedMenu;
    private AudioManager audioManager;
    /**
     * Index of the chosen picture size, 0 for full size up to 3 for a quarter; passed back into
     * the settings dialog on each open.
     */
    private int currentVideoSizePos = 0;
    private Map<String, Integer> definitions;
    /**
     * Definition last chosen or reported by the player; getDefinitionName may overwrite it with
     * the first available entry.
     */
    private int currentDefinition = DWIjkMediaPlayer.NORMAL_DEFINITION;
    private GestureDetector detector;
    private WindowManager wm;
    private View llProgressAndFullscreen;
    private boolean isAudio;
    private String currentPlayType = VideoFileTypeEnum.FILE_TYPE_VIDEO.getName();
    private boolean isAutoPlayNext = false;
    private boolean isBackGround = false;
    private boolean isLoop = false;
    /**
     * Set to true whenever the user picks a definition in the dialog; nothing in this class resets
     * it.
     */
    public boolean isChangeBit;
    private YunDuoGlobalLayoutListener mYenDuoGlobalLayoutListener;
    /**
     * True while the controls are shown with an auto-hide pending; gestures use it to show the
     * controls only when they are hidden.
     */
    private boolean isDisplay = false;
    private SelectDefinitionDialog selectDefinitionDialog;
    private String currentDefinitionName;
    private Unbinder unBinder;
    /**
     * Null until the first scroll of a gesture decides its direction: true for a horizontal seek
     * drag, false for a vertical brightness or volume drag. onDown resets it to null.
     */
    private Boolean isSeekToAction;
    /**
     * Flat list of every lecture of every course in order; currentPos indexes it.
     */
    private ArrayList<YunduoLecture> allLectures;
    private int currentPos;
    private String currentName;
    private YunduoLecture playingBean;
    private List<VideoCourseBean> playingListBean;
    /**
     * For local play currentPos is advanced directly and definition switching is disabled;
     * otherwise the index is recomputed from playingBean.
     */
    private boolean isLocalPlay;
    /**
     * One shared runnable so removeCallbacks can cancel any pending auto-hide before a new one is
     * posted.
     */
    private Runnable hidePlayRunnable = this::hideAtOnce;
    private int maxVolume;

    @BindView(R.id.ll_title_and_audio)
    LinearLayout llTitleAndAudio;

    @BindView(R.id.ll_bottom_container)
    FrameLayout llBottomContainer;

    @BindView(R.id.iv_more_settings)
    ImageView ivMoreSettings;

    @BindView(R.id.fl_sv_view)
    FrameLayout flSvView;

    @BindView(R.id.sv_view)
    YdSpectrumView svView;

    @BindView(R.id.iv_lock_or_unlock)
    ImageView ivLockOrUnlock;

    /**
     * These bottom-bar views are not bound by ButterKnife because they live in viewVer or viewHor;
     * initVerView and initHorView reassign them to the layout now shown. tvPlaySpeed,
     * tvVideoSelect and ivNextVideo are set only from the landscape layout.
     */
    ImageView ivVideoFullScreen;

    SeekBar skbProgress;

    TextView tvCurrentTime;

    TextView tvVideoTime;

    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;

    ImageView ivNextVideo;

    ImageView ivPlayPause;

    TextView tvPlaySpeed;

    TextView tvPlayDefinition;

    TextView tvVideoSelect;

    @BindView(R.id.linear_holder_speed)
    LinearLayout linearHolderSpeed;

    @BindView(R.id.tv_holder_speed)
    TextView tvHolderSpeed;

    @BindView(R.id.yd_iv_back)
    ImageView ydIvBack;

    public YunDuoVideoUI(Context context) {
        this(context, null);
    }

    public YunDuoVideoUI(Context context, AttributeSet attr) {
        this(context, attr, -1);
    }

    /**
     * Every constructor ends here, and initView casts the context to BaseActivity, so the view
     * must be created with such an activity.
     */
    public YunDuoVideoUI(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        initView(context);
    }


    /**
     * Must be called before setPlayingBean and before touch input reaches the view, since those
     * paths call methods on it directly.
     */
    public void setYunDuoPlayUI(YunDuoPlayUiInterface yunDuoPlayUI) {
        this.yunDuoPlayUI = yunDuoPlayUI;
    }

    /**
     * 设置是否本地播放
     */
    public void setLocalPlay(boolean localPlay) {
        isLocalPlay = localPlay;
        // The label reads 本地 for local files; otherwise it shows the generic 清晰 until
        // resetDefinAndSetDefin names the real definition.
        if (localPlay && CheckUtil.isNotEmpty(tvPlayDefinition)) {
            tvPlayDefinition.setText("本地");
        } else {
            tvPlayDefinition.setText("清晰");
        }
    }

    /**
     * 设置标题title
     */
    public void setVideoTitle(String videoTitle) {
        tvVideoTitle.setText(videoTitle);
    }

    /**
     * 设置当前进度
     */
    public void setCurrentTime(String currentTime) {
        this.tvCurrentTime.setText(currentTime);
    }


    /**
     * 设置总时长
     */
    public void setFinalTime(String finalTime) {
        // Stored as well as shown, because initVerView and initHorView copy it into the freshly
        // attached bottom bar.
        this.videoTime = finalTime;
        this.tvVideoTime.setText(finalTime);
    }


    /**
     * 设置SeekBar 当前时间位置与总播放时间点
     */
    public void setSeekBarPos(int curPos, int finalTime) {
        // The maximum is set first because SeekBar clamps progress to the current maximum; a
        // position past the old maximum would otherwise be cut short.
        skbProgress.setMax(finalTime);
        skbProgress.setProgress(curPos);
    }

    /**
     * 设置SeekBar 缓冲进度（百分比）
     */
    public void setSeekBarBuffPos(int curPos) {
        // Converts a buffer percentage to seek-bar units: with a maximum of 600000 and 40 percent,
        // 40 * 600000 / 100 = 240000. Multiplying before dividing keeps integer division from
        // turning the percentage into 0.
        skbProgress.setSecondaryProgress(curPos * skbProgress.getMax() / 100);

    }


    /**
     * 设置当前课程名、当前播放课时与课程列表
     */
    public void setPlayingBean(String name, YunduoLecture playingBean, List<VideoCourseBean> playingListBean) {
        this.playingBean = playingBean;
        this.playingListBean = playingListBean;
        this.currentName = name;
        // Rebuilds the flat lecture list that currentPos and every next, loop or episode step
        // depend on.
        allLectures = getAllLectures(playingListBean);
        // Auto-next and loop flags come from the saved settings, and all three saved switches are
        // pushed to the player so it starts in the stored state.
        isAutoPlayNext = Setting.getInstance().getBooleanSp("AUTO");
        isLoop = Setting.getInstance().getBooleanSp("CYCLE");
        yunDuoPlayUI.YdAutoLoopAction(Setting.getInstance().getBooleanSp("AUTO"));
        yunDuoPlayUI.YdBackgroundAction(Setting.getInstance().getBooleanSp("BACKGROUND"));
        yunDuoPlayUI.YdLoopAction(Setting.getInstance().getBooleanSp("CYCLE"));
        // A null bean, or one not found in the list, maps to index 0.
        currentPos = getCurrentPosByData(playingBean);
    }


    /**
     * 播放指定位置的课时
     */
    private void playNext(int currentPos) {
        // Does nothing when the list is empty or the index is past its end, so a stale index never
        // reaches get.
        if (CheckUtil.isEmpty(allLectures)) return;
        if (allLectures.size() == 0) return;
        if (allLectures.size() - 1 < currentPos) return;
        YunduoLecture lec = allLectures.get(currentPos);
        playingBean = lec;
        // The owning course is looked up after playingBean is updated, since the search compares
        // against it.
        VideoCourseBean currentVideoCourseBeans = getVideoCourseBeanByNext();
        toPlayVideo(lec);
        // Local play tells the player directly and posts the two transport requests; otherwise a
        // VideoItemCourseClickEvent of type 3 is posted, which onPlayVideoItem in this view also
        // receives.
        if (isLocalPlay) {
            yunDuoPlayUI.YdToNext(lec);
            EventBus.getDefault().post(new TransportRequestEvent(TransportReqTypeMsg.NETTY_VIDEO_OUT_REQ));
            EventBus.getDefault().post(new TransportRequestEvent(TransportReqTypeMsg.NETTY_VIDEO_IN_REQ));
        } else {
            EventBus.getDefault().post(new VideoItemCourseClickEvent(3, currentVideoCourseBeans, lec));
        }

    }

    /**
     * Finds the course whose lecture list holds playingBean by identity, not by id; when none
     * does, the first course is returned, so playingListBean must not be empty.
     */
    private VideoCourseBean getVideoCourseBeanByNext() {
        VideoCourseBean currentVideoCourseBeans = playingListBean.get(0);
        for (VideoCourseBean videoCourseBean : playingListBean) {
            List<YunduoLecture> lectures = videoCourseBean.getLectures();
            for (YunduoLecture bean : lectures) {
                if (bean == playingBean) {
                    currentVideoCourseBeans = videoCourseBean;
                    break;
                }
            }
        }
        return currentVideoCourseBeans;
    }

    /**
     * 切换播放状态；非普通视频时关闭弹窗并回到竖屏
     */
    private void toPlayVideo(YunduoLecture ydDbYunduo) {

        // Title, playing flags and icon are updated before the early return below, so they change
        // for every file type.
        playChangeStatus(ydDbYunduo);
        VideoFileTypeEnum fileTypeEnum = VideoFileTypeEnum.getTypeEnumByName(ydDbYunduo.getFileType());
        currentPlayType = fileTypeEnum.getName();
        // Normal video with a recognised storage type keeps the current orientation and dialogs;
        // audio, other file types and other storage dismiss all dialogs and force portrait.
        if (fileTypeEnum == VideoFileTypeEnum.FILE_TYPE_VIDEO &&
                VideoStorageTypeEnum.getTypeEnumByName(ydDbYunduo.getStorageType()) != VideoStorageTypeEnum.VIDEO_STORAGE_TYPE_OTHER) {
            return;
        }
        goneDialogs();
        Setting.getInstance().isLandSpace(false);
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 隐藏全部dialog
     */
    private void goneDialogs() {
        if (moreSettingsDialog != null && moreSettingsDialog.isShowing()) {
            moreSettingsDialog.dismiss();
        }
        if (selectEpisodeDialog != null && selectEpisodeDialog.isShowing()) {
            selectEpisodeDialog.dismiss();
        }
        if (speedMenu != null && speedMenu.isShowing()) {
            speedMenu.dismiss();
        }
        if (selectDefinitionDialog != null && selectDefinitionDialog.isShowing()) {
            selectDefinitionDialog.dismiss();
        }
        // In landscape the navigation bar is hidden again after the dialogs close, keeping the
        // full-screen look.
        if (!isPortrait()) {
            BarUtils.setNavBarVisibility(mActivity, false);
        }
    }

    private void playChangeStatus(YunduoLecture ydDbYunduo) {
        setVideoTitle(ydDbYunduo.getLectureName());
        // Every lecture is cleared first so only the given one ends up marked playing, and the
        // episode dialog, if already created, redraws with the new flag.
        for (YunduoLecture bean : allLectures) {
            bean.setPlaying(false);
        }
        ydDbYunduo.setPlaying(true);
        if (CheckUtil.isNotEmpty(selectEpisodeDialog)) {
            selectEpisodeDialog.notifyData();
        }
        changePlayStatusIcon();
    }

    /**
     * 将所有课程下的课时平铺成一个列表
     */
    private ArrayList<YunduoLecture> getAllLectures(List<VideoCourseBean> mListBean) {
        // Courses without sub items add nothing; order is course order, then lecture order, e.g.
        // courses with 2 and 3 lectures give indexes 0-1 and 2-4.
        ArrayList<YunduoLecture> allLectures = new ArrayList<>();
        for (VideoCourseBean bean : mListBean) {
            if (CheckUtil.isNotEmpty(bean.getSubItems())) {
                for (YunduoLecture lecture : bean.getSubItems()) {
                    allLectures.add(lecture);
                }
            }
        }
        return allLectures;
    }

    /**
     * 根据bean获取列表所在当前位置
     */
    private int getCurrentPosByData(YunduoLecture currentBean) {
        // Matches by id, so a different object for the same lecture still finds its index. Null,
        // empty and not found all return 0, which makes an unknown lecture look like the first
        // one.
        if (CheckUtil.isEmpty(currentBean)) return 0;
        for (int i = 0; i < allLectures.size(); i++) {
            YunduoLecture lecture = allLectures.get(i);
            if (lecture.getId() == currentBean.getId()) return i;
        }
        return 0;
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // On rotation all dialogs close and the matching bottom bar replaces the other; in
        // landscape the navigation-bar workaround is applied only on devices that have one.
        super.onConfigurationChanged(newConfig);
        goneDialogs();
        if (isPortrait()) {
            BarUtils.setStatusBarVisibility(mActivity, true);
            initVerView(viewVer);
        } else {
            if (AndroidWorkaround.checkDeviceHasNavigationBar(mActivity)) {
                AndroidWorkaround.assistActivity(this);
            }
            initHorView(viewHor);
        }
        // The new bar gets the icon for the player's real state, and the controls are shown with a
        // fresh auto-hide.
        changePlayStatusIcon();
        showThenHide();
    }

    @Override
    public void show() {
        // NavigationListener callback; in landscape it keeps the navigation bar hidden.
        if (!isPortrait()) {
            BarUtils.setNavBarVisibility(mActivity, false);
        }
    }

    @Override
    public void hide() {
    }


    /**
     * 加载或移除系统导航栏的布局监听
     *
     * @param view   需要监听的View
     * @param remove true 移除监听，false 加载监听
     */
    public void setNavigationListener(View view, boolean remove) {
        if (view == null) return;
        if (remove) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(mYenDuoGlobalLayoutListener);
        } else {
            view.getViewTreeObserver().addOnGlobalLayoutListener(mYenDuoGlobalLayoutListener);
        }
    }

    protected void initView(Context mContext) {
        // The main layout is inflated into this view and bound at once, so the @BindView fields
        // exist before anything below uses them.
        unBinder = ButterKnife.bind(this, View.inflate(mContext, R.layout.fragment_yunduo_video, this));
        // Registered here and unregistered in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        mActivity = (BaseActivity) mContext;
        wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        detector = new GestureDetector(mActivity, new MyGesture());

        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Max and current music volume are read once to seed the volume gesture.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        currentBrightness = MultiUtils.getSystemBrightness(mActivity);

        // Both bottom bars are inflated detached; only the one matching the current orientation is
        // attached below.
        viewVer = View.inflate(mActivity, R.layout.fragment_yunduo_video_bottom_1, null);
        viewHor = View.inflate(mActivity, R.layout.fragment_yunduo_video_bottom_2, null);

        mYenDuoGlobalLayoutListener = new YunDuoGlobalLayoutListener(this, this);

        // tvPlayDefinition is taken from the landscape bar now, so setLocalPlay and
        // resetDefinAndSetDefin can set its text even before that bar is shown.
        tvPlayDefinition = viewHor.findViewById(R.id.tv_play_definition);

        if (isPortrait()) {
            initVerView(viewVer);
        } else {
            initHorView(viewHor);
        }
        ydIvBack.setOnClickListener(this);
        ivMoreSettings.setOnClickListener(this);

        // Key handling and the first auto-hide start only after a bottom bar is attached, since
        // setLayoutVisibility uses llProgressAndFullscreen.
        backKey();
        showThenHide();
    }

    private void initVerView(View view) {
        // The portrait bar has no speed, definition, episode or next buttons; the lock is forced
        // off so rotating back to portrait always leaves the screen unlocked.
        setChildView(view);

        llProgressAndFullscreen = view.findViewById(R.id.ll_progress_and_fullscreen);

        tvCurrentTime = view.findViewById(R.id.tv_current_time);
        tvVideoTime = view.findViewById(R.id.tv_video_time);
        skbProgress = view.findViewById(R.id.skbProgress);
        ivPlayPause = view.findViewById(R.id.iv_play_pause);
        ivPlayPause.setOnClickListener(this);
        ivVideoFullScreen = view.findViewById(R.id.iv_video_full_screen);
        ivVideoFullScreen.setOnClickListener(this);
        ivLockOrUnlock.setVisibility(GONE);
        ivLockOrUnlock.setSelected(false);
        ivLockOrUnlock.setImageResource(R.mipmap.iv_unlock);
        tvVideoTime.setText(videoTime);
        skbProgress.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true swallows touches, so the bar cannot be dragged while the player
                // forbids dragging.
                if (yunDuoPlayUI.YdIsNoDrag()) return true;
                return false;
            }
        });
        skbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Auto-hide is paused while the thumb is dragged and restarted after the seek.
                clearHideAction();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                yunDuoPlayUI.YdToSeekTo(progress);
                showThenHide();
            }
        });
        // Portrait removes the navigation-bar layout listener; initHorView adds it back.
        setNavigationListener(this, true);
    }

    private void initHorView(View view) {
        setChildView(view);
        llProgressAndFullscreen = view.findViewById(R.id.ll_progress_and_fullscreen);
        tvCurrentTime = view.findViewById(R.id.tv_current_time);
        tvVideoTime = view.findViewById(R.id.tv_video_time);
        skbProgress = view.findViewById(R.id.skbProgress);
        ivPlayPause = view.findViewById(R.id.iv_play_pause);
        ivPlayPause.setOnClickListener(this);
        ivNextVideo = view.findViewById(R.id.iv_next_video);
        ivNextVideo.setOnClickListener(this);
        tvPlaySpeed = view.findViewById(R.id.tv_play_speed);
        tvPlaySpeed.setOnClickListener(this);
        tvPlayDefinition = view.findViewById(R.id.tv_play_definition);
        tvPlayDefinition.setOnClickListener(this);
        tvVideoSelect = view.findViewById(R.id.tv_video_select);
        tvVideoSelect.setOnClickListener(this);
        ivLockOrUnlock.setOnClickListener(this);

        tvVideoTime.setText(videoTime);
        // The saved speed label is shown; with nothing saved the default 倍速 is shown as is.
        setSpeedText(Setting.getInstance().getStringSp("SPEED_STR", "倍速"));
        // The definition name is fetched from the player only the first time no name is known.
        if (CheckUtil.isEmpty(currentDefinitionName)) resetDefinAndSetDefin();
        skbProgress.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (yunDuoPlayUI.YdIsNoDrag()) return true;
                return false;
            }
        });
        skbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                clearHideAction();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                yunDuoPlayUI.YdToSeekTo(progress);
                showThenHide();
            }
        });
        // Listener added in landscape only, matching its removal in initVerView.
        setNavigationListener(this, false);
    }


    private void setCurrentDefinitionName(String name) {
        if (CheckUtil.isNotEmpty(tvPlayDefinition)) {
            tvPlayDefinition.setText(name);
        }
    }

    private void setChildView(View child) {
        // Removing first keeps the container holding one bar at a time.
        llBottomContainer.removeAllViews();
        llBottomContainer.addView(child);
    }

    // true 音频，false 视频
    public void isAudioSpectrum(boolean isAudio) {
        // Shows the spectrum only for audio and starts or pauses it with the same flag;
        // currentPlayType follows so later play and pause calls know whether to drive the
        // spectrum.
        this.isAudio = isAudio;
        flSvView.setVisibility(isAudio ? VISIBLE : GONE);
        svView.startOrPause(isAudio);
        VideoFileTypeEnum fileTypeEnum;
        if (isAudio) {
            fileTypeEnum = VideoFileTypeEnum.FILE_TYPE_AUDIO;
        } else {
            fileTypeEnum = VideoFileTypeEnum.FILE_TYPE_VIDEO;
        }
        currentPlayType = fileTypeEnum.getName();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventToPlayUIEvent(YunDuoPlayUiEvent event) {
        if (event.getAction() == ActionDoubleSpeed) {      //倍速
            // The speed string is parsed to a float, e.g. "1.25" becomes 1.25f, and sent to the
            // player.
            yunDuoPlayUI.YdQuickTo(Float.parseFloat(event.getSpeed()));
            toastInfo("已切换成" + Float.parseFloat(event.getSpeed()) + "倍速度播放");
        } else if (event.getAction() == ActionBackgroundPlay) {    //后台音频
            // The other actions re-read their switch from Setting, so the sender must save it
            // before posting.
            isBackGround = Setting.getInstance().getBooleanSp("BACKGROUND");
            yunDuoPlayUI.YdBackgroundAction(isBackGround);
            toastInfo(isBackGround ? "已开启后台音频播放" : "已关闭后台音频播放");
        } else if (event.getAction() == ActionConnectPlay) {     //循环播放
            isLoop = Setting.getInstance().getBooleanSp("CYCLE");
            toastInfo(isLoop ? "已开启循环播放" : "已关闭循环播放");
            yunDuoPlayUI.YdLoopAction(isLoop);
        } else if (event.getAction() == ActionAutoPlay) {      //自动播放
            isAutoPlayNext = Setting.getInstance().getBooleanSp("AUTO");
            toastInfo(isAutoPlayNext ? "已开启自动续播" : "已关闭自动续播");
            yunDuoPlayUI.YdAutoLoopAction(isAutoPlayNext);
        }

    }

    private void initSpeedSwitchMenu() {
        // The menu is built once; its start index comes from the saved SPEED_STR, e.g. "1.5" gives
        // index 4, while a value outside the array such as 倍速 gives -1 and keeps the current
        // index.
        if (CheckUtil.isEmpty(speedMenu)) {
            int savedSpeed = Arrays.asList(speedArray).indexOf(Setting.getInstance().getStringSp("SPEED_STR", speedArray[currentSpeed]));
            if (savedSpeed >= 0) currentSpeed = savedSpeed;
            speedMenu = new PopMenuSpeed(mActivity, currentSpeed, speedArray);
            speedMenu.setOnItemClickListener(new PopMenuSpeed.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // A choice is posted as ActionDoubleSpeed so the player change and toast
                    // happen in onEventToPlayUIEvent, then both the string and the index are
                    // saved.
                    currentSpeed = position;

                    EventBus.getDefault().post(new YunDuoPlayUiEvent(position, ActionDoubleSpeed, speedArray[position]));

                    Setting.getInstance().setStringSp("SPEED_STR", speedArray[position]);
                    Setting.getInstance().setIntSp("SPEED", position);
                    setSpeedText(speedArray[position]);
                }
            });

        }
        //按375宽度重新适配屏幕密度
        AutoSizeCompat.autoConvertDensity(super.getResources(), 375f, false);

        // Showing the menu also restarts the auto-hide timer.
        speedMenu.show();
        showThenHide();
    }

    private void setSpeedText(String str) {
        // Normal speed shows the plain 倍速 label; any other choice shows its value with an x, e.g.
        // "1.5" becomes 1.5x.
        if (str.equals("倍速") || str.equals("1.0")) {
            tvPlaySpeed.setText("倍速");
        } else {
            tvPlaySpeed.setText(str + "x");
        }
    }


    /**
     * 初始化清晰度选择
     */
    private void initDefinition() {
        // The definition map is fetched from the player on every open.
        definitions = yunDuoPlayUI.YdDefinitionMap();

        if (CheckUtil.isEmpty(selectDefinitionDialog)) {
            // The dialog is created once; a pick marks isChangeBit, updates the label and the
            // stored value, then asks the player to switch.
            selectDefinitionDialog = new SelectDefinitionDialog(mActivity, (definitionName, definition) -> {
                isChangeBit = true;
                setCurrentDefinitionName(definitionName);
                currentDefinition = definition;
                yunDuoPlayUI.YdSelectedDefinition(definition);
            });
        }
        AutoSizeCompat.autoConvertDensity(super.getResources(), 375f, false);

        selectDefinitionDialog.show();
        // The list and current choice are handed to the dialog after show, on every open.
        selectDefinitionDialog.setDefinitions(definitions, currentDefinition);
    }

    /**
     * 获取视频清晰度列表
     * Map<String, Integer> definitions
     */
    public void resetDefinAndSetDefin() {
        // Local play or a missing player leaves the label unchanged.
        if (!isLocalPlay && yunDuoPlayUI != null) {
            definitions = yunDuoPlayUI.YdDefinitionMap();
            currentDefinition = yunDuoPlayUI.YdCurrentDefinition();
            currentDefinitionName = getDefinitionName(definitions, currentDefinition);
            setCurrentDefinitionName(currentDefinitionName);
        }
    }

    /**
     * 获取对应的清晰度名称，找不到时取第一个
     *
     * @param definitions 清晰度列表
     * @param definition  目标清晰度
     */
    public String getDefinitionName(Map<String, Integer> definitions, int definition) {
        // max keeps the first entry met in the map's iteration order, used as the fallback.
        Map.Entry<String, Integer> max = null;
        if (definitions != null) {
            for (Map.Entry<String, Integer> entry : definitions.entrySet()) {
                if (null == max) {
                    max = entry;
                }
                // Returns the key whose value equals the target, e.g. {标清=1, 高清=2} with 2 gives
                // 高清.
                if (definition == entry.getValue()) {
                    return entry.getKey();
                }
            }
        }
        // With no match the first entry wins and currentDefinition is overwritten with its value,
        // so the stored value matches the returned name.
        if (max != null) {
            currentDefinition = max.getValue();
            return max.getKey();
        }
        // A null or empty map yields the generic 清晰 label.
        return "清晰";
    }

    private void initSelectEpisode() {
        // The dialog is built once with the course name and list known at that time; a pick is
        // turned into an index and played through playNext(int).
        if (CheckUtil.isEmpty(selectEpisodeDialog)) {
            selectEpisodeDialog = new SelectEpisodeDialog(mActivity, currentName, playingListBean, new SelectEpisode() {
                @Override
                public void selectedEpisode(YunduoLecture item) {
                    currentPos = getCurrentPosByData(item);
                    playNext(currentPos);
                }
            }, false);
        }
        AutoSizeCompat.autoConvertDensity(super.getResources(), 375f, false);
        selectEpisodeDialog.show();
        selectEpisodeDialog.notifyData();
    }

    /**
     * 是否是竖屏
     *
     * @return true 竖屏 false 横屏
     */
    private boolean isPortrait() {
        // Any orientation other than landscape, including undefined, counts as portrait.
        return mActivity.getApplicationContext().getResources()
                .getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 播放完毕，按设置自动续播或循环播放
     */
    public void onCompletion() {
        // Icon, seek bar and spectrum are reset first.
        playOver();
        // When both settings are on, auto-continue wins, as in the settings dialogs.
        if (Setting.getInstance().getBooleanSp("AUTO")) {//自动播放
            // playNext() leaves currentPos at 0 after the last lecture without playing, so the
            // pause icon is set only when a next lecture really started. E.g. with 5 lectures,
            // finishing index 4 wraps to 0 and the play icon stays.
            playNext();
            if (currentPos != 0) playStart();
        } else if (Setting.getInstance().getBooleanSp("CYCLE")) {//循环播放
            // The IjkHelper flag is set from whether isWifi() returns 1, before the same lecture
            // is replayed.
            IjkHelper.isLoopNot2showDialog = DeviceInfoManager.getInstance(mActivity).isWifi() == 1;
            playCurrent();
            playStart();
        }
    }

    public void playNext() {
        // Local play trusts the stored index; otherwise it is recomputed from playingBean, which
        // onPlayVideoItem may have changed.
        if (isLocalPlay) {
            currentPos++;
        } else {
            currentPos = getCurrentPosByData(playingBean);
            currentPos++;
        }
        // Past the end the index wraps to 0 and playback just stops; it does not restart from the
        // first lecture.
        if (currentPos >= allLectures.size()) {
            currentPos = 0;
            playOver();
            return;
        }
        playNext(currentPos);
    }


    public void playCurrent() {
        // Same bounds handling as playNext(), but the index is not advanced, so the same lecture
        // plays again.
        if (!isLocalPlay) {
            currentPos = getCurrentPosByData(playingBean);
        }
        if (currentPos >= allLectures.size()) {
            currentPos = 0;
            playOver();
            return;
        }
        playNext(currentPos);
    }


    private void unLockView() {
        // Unlocking only shows the controls again; setLayoutVisibility then no longer reapplies
        // lockView.
        showThenHide();
    }

    private void lockView() {
        // The lock button itself stays visible so the user can unlock.
        llTitleAndAudio.setVisibility(GONE);
        llProgressAndFullscreen.setVisibility(GONE);
    }

    /**
     * 弹出设置Dialog
     */
    private void showMoreSettings() {
        // The dialog is created once; its callbacks pass switches to the player, store loop and
        // auto-next flags, resize the video and remember brightness.
        if (CheckUtil.isEmpty(moreSettingsDialog)) {
            moreSettingsDialog = new YunDuoMoreSettingsDialog(mActivity, new YunDuoMoreSettings() {
                @Override
                public void playBackGroundVideo(boolean backgroundIsPlay) {//后台播放
                    yunDuoPlayUI.YdBackgroundAction(backgroundIsPlay);
                    toastInfo(backgroundIsPlay ? "已开启后台音频播放" : "已关闭后台音频播放");
                }

                @Override
                public void playWhileVideo(boolean backgroundIsLoop) {//循环播放
                    isLoop = backgroundIsLoop;
                    toastInfo(backgroundIsLoop ? "已开启循环播放" : "已关闭循环播放");
                    yunDuoPlayUI.YdLoopAction(backgroundIsLoop);
                }

                @Override
                public void playAutoVideo(boolean backgroundAutoNext) {//自动播放
                    isAutoPlayNext = backgroundAutoNext;
                    toastInfo(backgroundAutoNext ? "已开启自动续播" : "已关闭自动续播");
                    yunDuoPlayUI.YdAutoLoopAction(backgroundAutoNext);
                }

                @Override
                public void setVideoSize(int pos) {//视频画面比例
                    setSize(pos, getVideoView());
                }

                @Override
                public void setBrightness(int value) {
                    currentBrightness = value;
                }
            });
        }
        AutoSizeCompat.autoConvertDensity(super.getResources(), 375f, false);

        // Volume and brightness are re-read before each show so changes made by keys or gestures
        // appear in the dialog.
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        currentBrightness = MultiUtils.getBrightness(mActivity);
        moreSettingsDialog.show();
        moreSettingsDialog.changeData(currentVolume, currentBrightness, isAudio, currentVideoSizePos);
    }

    private View getVideoView() {
        return yunDuoPlayUI.YdGetVideoView();
    }

    /**
     * 设置视频画面比例
     */
    private void setSize(int pos, View videoView) {
        currentVideoSizePos = pos;
        // Nothing changes while the view has no measured height, for example before its first
        // layout.
        int width = videoView.getHeight();
        int height = videoView.getWidth();
        if (width > 0) {
            ViewGroup.LayoutParams para = videoView.getLayoutParams();
            // The box is first fitted to one screen side and, if the other side would exceed the
            // other screen dimension, refitted to that dimension keeping the same ratio.
            int localW = MultiUtils.getScreenHeight(mActivity);
            int localH = localW * height / width;
            int localH2 = MultiUtils.getScreenWidth(mActivity);
            if (localH > localH2) {
                localW = localH2 * width / height;
                localH = localH2;
            }
            // pos 1, 2 and 3 scale both sides by 0.75, 0.5 and 0.25, e.g. 1080 becomes 810, 540
            // and 270; pos 0 or any other value keeps full size.
            if (pos == 0) {
                localW = localW * 1;
                localH = localH * 1;
            } else {
                if (pos == 1) {
                    localW = (int) (localW * 0.75);
                    localH = (int) (localH * 0.75);
                } else if (pos == 2) {
                    localW = (int) (localW * 0.5);
                    localH = (int) (localH * 0.5);
                } else if (pos == 3) {
                    localW = (int) (localW * 0.25);
                    localH = (int) (localH * 0.25);
                }
            }

            para.height = localW;
            para.width = localH;
            videoView.setLayoutParams(para);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more_settings://弹出设置
                showMoreSettings();
                break;
            case R.id.iv_lock_or_unlock:// 选中：屏幕锁定 未选中：解锁
                // The lock button's selected state is the lock flag read by gestures, the back key
                // and setLayoutVisibility.
                if (ivLockOrUnlock.isSelected()) {
                    ivLockOrUnlock.setSelected(false);
                    toastInfo("已解开屏幕");
                    ivLockOrUnlock.setImageResource(R.mipmap.iv_unlock);
                    unLockView();
                } else {
                    ivLockOrUnlock.setSelected(true);
                    ivLockOrUnlock.setVisibility(View.VISIBLE);
                    toastInfo("已锁定屏幕");
                    ivLockOrUnlock.setImageResource(R.mipmap.iv_lock);
                    lockView();
                }
                break;
            case R.id.iv_video_full_screen://进入全屏
                // Passes true when currently portrait, and records landscape in Setting whatever
                // the player does.
                yunDuoPlayUI.YdScreenOrientationChange( isPortrait());
                Setting.getInstance().isLandSpace(true);
                break;
            case R.id.yd_iv_back://全屏回退
                // The player handles its back action first, then this view restores brightness,
                // size, navigation bar and portrait.
                yunDuoPlayUI.YdBackAction();
                toRestByBack();
                break;

            case R.id.iv_play_pause://播放暂停
                changePlayStatus();
                break;
            case R.id.iv_next_video://播放下一
                playNext();
                break;
            case R.id.tv_play_speed://倍速切换
                initSpeedSwitchMenu();
                break;
            case R.id.tv_play_definition://清晰度切换
                // Definition switching is disabled for local files.
                if (isLocalPlay) break;
                initDefinition();
                break;
            case R.id.tv_video_select://选集
                initSelectEpisode();
                break;
            default:
                break;
        }
    }

    private void toRestByBack() {
        // Undoes full-screen changes: landscape flag off, gesture brightness replaced by the
        // system value, picture back to full size, navigation bar shown, portrait requested.
        Setting.getInstance().isLandSpace(false);
        //恢复系统亮度
        currentBrightness = MultiUtils.getSystemBrightness(mActivity);
        MultiUtils.setBrightness(mActivity, currentBrightness);
        setSize(0, getVideoView());
        BarUtils.setNavBarVisibility(mActivity, true);
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void toastInfo(String str) {
        YDToastUtil.showStringToast(mActivity, str);
    }

    /**
     * 改变播放器播放状态
     */
    public void changePlayStatus() {
        // The icon shows the next action: play while paused, pause while playing. For audio the
        // spectrum is synced after the toggle.
        if (yunDuoPlayUI.YdIsPlaying()) {
            yunDuoPlayUI.YdToPause();
            ivPlayPause.setImageResource(R.mipmap.iv_play);
        } else {
            yunDuoPlayUI.YdToStart();
            ivPlayPause.setImageResource(R.mipmap.iv_pause);
        }
        if (currentPlayType.equals(VideoFileTypeEnum.FILE_TYPE_AUDIO.getName())) {
            svView.startOrPause(yunDuoPlayUI.YdIsPlaying());
        }
    }

    /**
     * 改变播放图标状态
     */
    public void changePlayStatusIcon() {
        // Only refreshes the icon from the player's state, without toggling.
        if (yunDuoPlayUI.YdIsPlaying()) {
            ivPlayPause.setImageResource(R.mipmap.iv_pause);
        } else {
            ivPlayPause.setImageResource(R.mipmap.iv_play);
        }
    }

    /**
     * 停止并释放播放器
     */
    private void stopPlay() {

        // After this yunDuoPlayUI is null, so methods that use the player need setYunDuoPlayUI
        // again before being called.
        removeCallbacks(hidePlayRunnable);
        if (yunDuoPlayUI != null) {
            yunDuoPlayUI.YdReset();
            yunDuoPlayUI.YdRelease();
            yunDuoPlayUI = null;
        }

    }

    /**
     * 监听回调播放完成
     */
    public void playOver() {
        // Called when playback ends and before auto-next or loop; it resets the bar and syncs icon
        // and spectrum with the stopped player.
        skbProgress.setProgress(0);
        changePlayStatusIcon();
        if (currentPlayType.equals(VideoFileTypeEnum.FILE_TYPE_AUDIO.getName())) {
            svView.startOrPause(yunDuoPlayUI.YdIsPlaying());
        }
    }

    public void playStart() {
        ivPlayPause.setImageResource(R.mipmap.iv_pause);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Teardown: views unbound, dialogs dismissed, pending hide cancelled and player released,
        // then EventBus unregistered to match initView.
        if (CheckUtil.isNotEmpty(unBinder)) {
            unBinder.unbind();
        }
        goneDialogs();
        stopPlay();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 隐藏选集
     */
    public void hideVideoSelect() {
        // The landscape view is looked up if initHorView has not run yet, so this works in
        // portrait too.
        if (tvVideoSelect == null) tvVideoSelect = viewHor.findViewById(R.id.tv_video_select);
        tvVideoSelect.setVisibility(GONE);
    }

    /**
     * 返回键
     */
    private void backKey() {
        // The view must hold focus for its key listener to receive events.
        setFocusableInTouchMode(true);
        requestFocus();
        setOnKeyListener((v, keyCode, event) -> {
            // Back is handled on key up: a locked screen swallows it, landscape returns to
            // portrait and consumes it, portrait lets it reach the activity.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (ivLockOrUnlock.isSelected()) {
                        return true;
                    } else {
                        if (!isPortrait()) {
                            toRestByBack();
                            yunDuoPlayUI.YdBackAction();
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
            // Volume keys are not consumed so the system still changes the volume; the new level
            // is copied into currentVolume so the next volume drag starts from it.
            if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
                int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // volume now
                if (currentVolume != current) {
                    currentVolume = current;
                }
            }
            return false;
        });
    }

    private void setHideTouchHolder(boolean isShow) {
        // Shows or hides the time overlay used during a seek drag.
        linearHolderSpeed.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * 显示后延时隐藏
     */
    public void showThenHide() {
        setLayoutVisibility(VISIBLE, true);
    }

    public void hideAtOnce() {
        setLayoutVisibility(GONE, false);
    }

    public void clearHideAction() {
        removeCallbacks(hidePlayRunnable);
    }

    private void setLayoutVisibility(int visibility, boolean isDisplay) {
        this.isDisplay = isDisplay;

        // Any pending hide is cancelled first so only one timer runs; showing restarts the 5000 ms
        // countdown, hiding posts none.
        removeCallbacks(hidePlayRunnable);
        if (isDisplay) {
            postDelayed(hidePlayRunnable, 5000);
        }

        llProgressAndFullscreen.setVisibility(visibility);
        // Portrait never shows the title row or lock button, only the bottom bar.
        if (isPortrait()) {
            llTitleAndAudio.setVisibility(GONE);
            ivLockOrUnlock.setVisibility(GONE);
            return;

        }
        llTitleAndAudio.setVisibility(visibility);
        ivLockOrUnlock.setVisibility(visibility);
        // While locked, showing brings back the lock button but lockView hides the title and
        // bottom bar again.
        if (ivLockOrUnlock.isSelected()) {
            lockView();
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Asks every parent to stop intercepting, so a scrolling container does not take over
        // drags meant for seek, volume or brightness.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 拖动与点击事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures go to the detector; returning true keeps this view receiving the rest of each
        // touch sequence.
        detector.onTouchEvent(event);
        // On release after a horizontal drag the computed position is sent to the player and the
        // overlay hidden; vertical drags need no final step.
        if (event.getAction() == MotionEvent.ACTION_UP && CheckUtil.isNotEmpty(isSeekToAction)) {
            if (isSeekToAction) {
                if (!yunDuoPlayUI.YdIsNoDrag()) {
                    yunDuoPlayUI.YdToSeekTo((int) videoCurrentPosition);
                    setHideTouchHolder(false);
                }
            }
        }
        return true;
    }

    /**
     * 监听播放BEAN切换
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayVideoItem(VideoItemCourseClickEvent event) {
        // Ignored until setPlayingBean has filled the list.
        if (allLectures == null || allLectures.size() == 0) return;
        // A playing player is paused through changePlayStatus, which also fixes the icon.
        if (yunDuoPlayUI.YdIsPlaying()) {
            changePlayStatus();
        }
        YunduoLecture lecture = event.getLecture();
        // playingBean is replaced only when the event's lecture id is in the list; the definition
        // label is refreshed either way.
        for (YunduoLecture mReallyLast : allLectures) {
            if (lecture.getId() == mReallyLast.getId()) {
                playingBean = lecture;
                break;
            }
        }
        resetDefinAndSetDefin();
    }


    private class MyGesture extends GestureDetector.SimpleOnGestureListener {
        /**
         * Start values are captured on each onDown; the scroll totals accumulate from there so
         * every drag is relative to where it began.
         */
        private float scrollTotalDistance = 0;
        private float scrollCurrentPosition;
        private float scrollTotalDistanceAudio;
        private float scrollCurrentVolume;
        private float scrollTotalDistanceLight;
        private float scrollCurrentLight;
        boolean isLeftTouch;
        int screenWidth = 0;

        @Override
        public boolean onDown(MotionEvent e) {
            scrollTotalDistance = 0;
            scrollTotalDistanceLight = 0;
            scrollTotalDistanceAudio = 0;
            scrollCurrentPosition = yunDuoPlayUI.YdGetCurrentPosition();
            scrollCurrentVolume = currentVolume;
            scrollCurrentLight = currentBrightness;
            screenWidth = MultiUtils.getScreenWidth(mActivity);
            // Touches on the left half, including the exact middle, control brightness; the right
            // half controls volume.
            isLeftTouch = e.getX() > (screenWidth >> 1) ? false : true;
            isSeekToAction = null;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A locked screen ignores drags.
            if (ivLockOrUnlock.isSelected()) {
                return true;
            }
            if (isSeekToAction == null) {
                // Direction is fixed by the first scroll of the gesture: more horizontal than
                // vertical means seek.
                isSeekToAction = Math.abs(distanceX) > Math.abs(distanceY) ? true : false;
            }
            if (isSeekToAction) {
                parseVideoScroll(distanceX);
            } else {
                if (isLeftTouch) {
                    parseLightScroll(distanceY);
                } else {
                    parseAudioScroll(distanceY);
                }
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }


        private void parseVideoScroll(float distanceX) {
            if (!isDisplay) {
                showThenHide();
            }
            if (yunDuoPlayUI.YdIsNoDrag()) {
                return;
            }
            // GestureDetector distances are previous minus current, so dragging right gives
            // negative distanceX and moves forward. E.g. duration 600000 ms and a 1000 px bar: a
            // 100 px drag right adds 100 * 600000 / 1000 = 60000 ms, clamped to 0..duration.
            scrollTotalDistance += distanceX;
            float duration = yunDuoPlayUI.YdGetDuration();
            float width = skbProgress.getWidth();
            float currentPosition = scrollCurrentPosition - (scrollTotalDistance * duration / width);
            if (currentPosition < 0) {
                currentPosition = 0;
            } else if (currentPosition > duration) {
                currentPosition = duration;
            }
            videoCurrentPosition = currentPosition;
            skbProgress.setProgress((int) videoCurrentPosition);

            tvHolderSpeed.setText(MultiUtils.millsecondsToMinuteSecondStr((int) currentPosition) + "/" + MultiUtils.millsecondsToMinuteSecondStr((int) duration));
            setHideTouchHolder(true);
        }


        private void parseAudioScroll(float distanceY) {
            if (!isDisplay) {
                showThenHide();
            }
            // Moving up gives positive distanceY and raises the volume; three quarters of the
            // display height spans the full range. E.g. height 1920 gives 1440, max 15: a 720 px
            // upward drag from 3 gives 10.5, cast to 10.
            scrollTotalDistanceAudio += distanceY;
            float deviation = wm.getDefaultDisplay().getHeight() * 0.75f;
            currentVolume = (int) (scrollCurrentVolume + maxVolume * scrollTotalDistanceAudio / deviation);
            if (currentVolume < 0) {
                currentVolume = 0;
                // At a limit the step pushing further is taken back out of the total, so reversing
                // direction reacts at once instead of first undoing the overshoot.
                if (distanceY < 0) {
                    scrollTotalDistanceAudio -= distanceY;
                }
            } else if (currentVolume > maxVolume) {
                currentVolume = maxVolume;
                if (distanceY > 0) {
                    scrollTotalDistanceAudio -= distanceY;
                }
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_SHOW_UI);

        }

        private void parseLightScroll(float distanceY) {
            if (!isDisplay) {
                showThenHide();
            }
            scrollTotalDistanceLight += distanceY;
            float deviation = wm.getDefaultDisplay().getHeight() * 0.75f;
            // Same scheme for brightness on 0..255: a drag of three quarters of the display height
            // changes it by 255.
            currentBrightness = (int) (scrollCurrentLight + (scrollTotalDistanceLight * 255 / deviation));
            if (currentBrightness < 0) {
                currentBrightness = 0;
                if (distanceY < 0) {
                    scrollTotalDistanceLight -= distanceY;
                }
            } else if (currentBrightness > 255) {
                currentBrightness = 255;
                if (distanceY > 0) {
                    scrollTotalDistanceLight -= distanceY;
                }
            }

            MultiUtils.setBrightness(mActivity, currentBrightness);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double tap toggles play and pause unless locked; the controls are shown first if
            // hidden.
            if (ivLockOrUnlock.isSelected()) {
                return true;
            }
            if (!isDisplay) {
                showThenHide();
            }
            changePlayStatus();
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Single tap toggles the controls and dismisses any open dialog, even while locked.
            if (isDisplay) {
                hideAtOnce();
            } else {
                showThenHide();
            }
            goneDialogs();
            return super.onSingleTapConfirmed(e);
        }

    }
}
