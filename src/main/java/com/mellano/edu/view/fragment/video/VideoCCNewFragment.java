/*
 * Plays one course lecture's video or audio in a fragment and drives a shared player UI through
 * the YunDuoPlayUiInterface callbacks. initView reads the arguments, binds the views and builds
 * the player. initPlayer registers the player listeners, then either plays a local file at once or
 * requests front ads; those ads play first and hand over to the lecture through onCompletion and
 * playVideoOrAudio. After prepare, onPrepared resumes from the saved study position and starts a
 * one-second VideoTask that updates the UI, opens questions, visitor forms and exercises at their
 * time points, and enforces trial limits. Study length goes to the host activity through
 * flagStudyLength: at percent thresholds, on pause, on completion and on a lecture switch.
 */
package com.mellano.edu.view.fragment.video;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baijiayun.livecore.utils.DisplayUtils;
import com.bokecc.sdk.mobile.ad.DWMediaAD;
import com.bokecc.sdk.mobile.ad.DWMediaADListener;
import com.bokecc.sdk.mobile.ad.EndADInfo;
import com.bokecc.sdk.mobile.ad.FrontADInfo;
import com.bokecc.sdk.mobile.ad.PauseADInfo;
import com.bokecc.sdk.mobile.exception.HuodeException;
import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.bokecc.sdk.mobile.play.HotSpotInfo;
import com.bokecc.sdk.mobile.play.MarqueeInfo;
import com.bokecc.sdk.mobile.play.MediaMode;
import com.bokecc.sdk.mobile.play.OnAuthMsgListener;
import com.bokecc.sdk.mobile.play.OnDreamWinErrorListener;
import com.bokecc.sdk.mobile.play.OnHotspotListener;
import com.bokecc.sdk.mobile.play.OnPlayModeListener;
import com.bokecc.sdk.mobile.play.PlayInfo;
import com.mellano.edu.R;
import com.mellano.edu.view.activity.cc.ConfigUtil;
import com.mellano.edu.view.activity.cc.MediaUtil;
import com.mellano.edu.view.activity.course.MeetCourseDetailBaseActivity;
import com.mellano.edu.view.fragment.base.YunDuoVideoUI;
import com.mellano.edu.view.fragment.video.huode.DoExerciseDialog;
import com.mellano.edu.view.fragment.video.huode.Exercise;
import com.mellano.edu.view.fragment.video.huode.ExerciseGuideDialog;
import com.mellano.edu.view.fragment.video.huode.LandscapeVisitorInfoDialog;
import com.mellano.edu.view.fragment.video.huode.MultiUtils;
import com.mellano.edu.view.fragment.video.huode.PortraitVisitorInfoDialog;
import com.mellano.edu.view.fragment.video.huode.QAView;
import com.mellano.edu.view.fragment.video.huode.Question;
import com.mellano.edu.view.fragment.video.huode.ShowExeDialog;
import com.mellano.edu.view.fragment.video.huode.VisitorInfo;
import com.mellano.edu.view.fragment.video.inter.CommitOrJumpVisitorInfo;
import com.mellano.edu.view.fragment.video.inter.ExeOperation;
import com.mellano.edu.view.fragment.video.inter.ExercisesContinuePlay;
import com.mellano.edu.view.fragment.video.inter.YunDuoPlayUiInterface;
import com.mellano.edu.view.fragment.video.score.ScoreTimer;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.marquee.MarqueeView;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.basemodule.util.YDToastUtil;
import com.dravadex.yunduoketang.database.bean.MarqueeBean;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.VideoCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.dravadex.yunduoketang.util.MarqueeSetDataUtlis;
import com.dravadex.yunduoketang.util.PhoneUtils;
import com.dravadex.yunduoketang.util.ScreenUtils;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoCCNewFragment extends BaseVideFragment
        implements IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnCompletionListener, OnDreamWinErrorListener, View.OnClickListener,
        TextureView.SurfaceTextureListener, YunDuoPlayUiInterface {
    private MeetCourseDetailBaseActivity mActivity;
    /**
     * Set true by setLandScape and false by setPortrait; onPrepared resizes the video for portrait
     * only while this is false.
     */
    private boolean isFullScreen = false;
    private DWIjkMediaPlayer player;
    private String videoId; // 视频id
    private String verificationCode; // 回放验证码
    /**
     * True only between onPrepared and the next source load; onResume restarts the player only
     * when this is set.
     */
    private boolean isPrepared = false;
    /**
     * Used as the data source only while audio mode is on and this is non-null; otherwise
     * playVideoOrAudio loads the video path.
     */
    private String audioUrl;
    private PlayInfo playInfo;
    private YunDuoVideoUI yunDuoVideoUI;
    /**
     * Native video size in pixels, read at prepare; both sizing methods do nothing while the
     * height is still 0.
     */
    private int videoHeight;
    private int videoWidth;
    private boolean isAudioMode = false;
    private boolean isLocalPlay; // 是否为本地播放
    private int lastPlayPosition = 0;
    /**
     * Milliseconds, sampled once a second by VideoTask; study-length reports and visitor and
     * question checks all read this value rather than asking the player.
     */
    private long currentPosition = 0; // for记录时长使用
    /**
     * Milliseconds from the last prepare; 0 means unknown, and flagStudyLength reports nothing
     * while it is 0.
     */
    private long videoDuration = 0;
    /**
     * Loaded from the stored setting and applied to the player on every prepare, so a speed
     * survives source switches.
     */
    private float currentSpeed = 1.0f;
    private int currentDefinition = DWIjkMediaPlayer.NORMAL_DEFINITION;
    /**
     * When above 0, onPrepared seeks here instead of to the saved study position; playVideoOrAudio
     * clears it when its second argument is true.
     */
    private long switchDefPos = 0;
    private Map<String, Integer> definitions;
    private ShowExeDialog exeDialog;
    /**
     * When true, reaching an exercise point opens the confirm dialog (showExercise) instead of the
     * exercise itself.
     */
    private boolean isShowConfirmExerciseDialog = false;
    /**
     * Milliseconds the listen-class choice of the confirm dialog seeks back to.
     */
    private int returnListenTime = 0;
    private int controlHide = View.GONE;
    private MarqueeBean marqueeBean;
    private TextureView tv_video;
    private RelativeLayout rl_play_video;
    private MarqueeView mCCMarqueeView;
    private LinearLayout ll_load_video;
    /**
     * Keyed by show time in seconds; the TreeMap order makes firstKey the next pending question,
     * and each answered one is removed. It stays null until the player delivers questions, and
     * resetInfo nulls it again.
     */
    private TreeMap<Integer, Question> questions;
    private QAView qaView;
    private boolean isBackGroundPlay;
    /**
     * Front-ad playlist; frontAdPosition indexes the ad now playing and frontAdCount is its size,
     * which onCompletion compares against to decide between the next ad and the lecture.
     */
    private List<FrontADInfo.AdBean> frontAd;
    private DWMediaAD dwMediaAD;
    private int frontAdCount = 0;
    private int frontAdPosition = 0;
    /**
     * True while ad media, not the lecture, is loaded in the player; onPrepared and onCompletion
     * branch on it.
     */
    private boolean isPlayFrontAd = false;
    private boolean isCanClickAd = false;
    private boolean isStartAdTimer = false;
    /**
     * Seconds taken from the ad info; onPrepared may shorten it to the ad media's length.
     */
    private int adTime;
    private FrontADInfo frontADInfoData;
    private PauseADInfo pauseADInfoData;
    /**
     * Passed unchanged to the host with every study-length report.
     */
    private long playUUId;
    private TreeMap<Integer, String> hotSpotDatas;
    private PortraitVisitorInfoDialog mPortraitVisitorInfoDialog;
    private LandscapeVisitorInfoDialog mVisitorInfoDialog;
    private int visitorIsJump;
    private String visitorImageUrl;
    private String visitorJumpUrl;
    private String visitorTitle;
    private String visitorInfoId;
    private List<VisitorInfo> visitorInfos;
    /**
     * Armed when the player sends a non-empty visitor form and cleared once the user submits or
     * skips it.
     */
    private boolean isShowVisitorInfoDialog = false;
    /**
     * Set once a visitor dialog has been shown for the current source so it is not shown twice;
     * resetInfo clears it.
     */
    private boolean isVideoShowVisitorInfoDialog = false;
    /**
     * Milliseconds at which the visitor form should appear.
     */
    private long showVisitorTime;
    /**
     * Records the last choice made by playOrPauseVideo; dialogs resume only when this is false,
     * and onResume restarts only when it is true.
     */
    private boolean isPlayVideo = true;
    /**
     * Reset to 2 per lecture; VideoTask treats 0 as a trial limited to freeWatchTime seconds.
     */
    private int isAllowPlayWholeVideo = 2;
    private int freeWatchTime = 0;
    private Timer timer;
    private VideoTask videoTask;
    /**
     * Kept in delivery order; index 0 is the next pending exercise, and it is removed once done.
     */
    private List<Exercise> exercises;
    private DoExerciseDialog doExerciseDialog;
    private int exerciseTimePoint;
    /**
     * Built from the TextureView's texture and reattached on every source load; null before the
     * texture is available and after it is destroyed.
     */
    private Surface playSurface;
    /**
     * Refreshed on buffering start and on errors; the buffering spinner is shown only when it is
     * non-zero or playback is local.
     */
    private int netWorkStatus = 1;

    /**
     * Percent thresholds (0 to 100) from the course; flagStudyLength reports once when playback
     * first reaches each of them.
     */
    private double studycountpercent = 0;
    private double studyFinishPercent = 0;
    /**
     * Make each threshold report fire only once per lecture; changeData resets them.
     */
    private boolean flag_studycountpercent = false;
    private boolean flag_studyFinishPercent = false;
    /**
     * Started by initView to run every second after a 500 ms delay, on its own thread, so
     * threshold checks happen even when nothing else triggers a report.
     */
    private Timer studyeTime = new Timer();
    private CourseBean courseBean;
    private TimerTask studyeTimeTask = new TimerTask() {
        @Override
        public void run() {
            flagStudyLength(false, false);
        }
    };
    /**
     * Toast text for the trial limit; when empty, a default string resource is shown instead.
     */
    private String overFlowMsg;

    /**
     * The question popup is opened right after playback is paused, so each callback toggles
     * playback back on and removes the first question so the next key becomes due.
     */
    QAView.QAViewDismissListener myQAViewDismissListener = new QAView.QAViewDismissListener() {
        @Override
        public void seeBackPlay(int time, boolean isShowPopWindow) {
            // time is in seconds and the player seeks in milliseconds, so 45 becomes 45000.
            player.seekTo(time * 1000);
            playOrPauseVideo();
            // The question is dropped only when the popup asks for it; otherwise it stays first
            // and fires again once playback passes its time.
            if (isShowPopWindow){
                questions.remove(questions.firstKey());
            }
        }

        @Override
        public void continuePlay() {
            playOrPauseVideo();
            questions.remove(questions.firstKey());
        }

        @Override
        public void jumpQuestion() {
            playOrPauseVideo();
            questions.remove(questions.firstKey());
        }
    };
    /**
     * Read by onPrepared: when either is set and the lecture's study status is 3, playback starts
     * from 0 instead of the saved position.
     */
    private boolean isLoop;
    private boolean isAutoLoop;
    /**
     * Container height saved by setLandScape before it switches to MATCH_PARENT, and restored by
     * setPortrait.
     */
    private int landScapeHeight;

    /**
     * Keys must match the ones getBundleArguments reads back; the lecture argument is required,
     * because its video id is read unchecked.
     */
    public static VideoCCNewFragment newInstance(boolean isAudio, CourseBean courseBean,
                                                 YunduoLecture bean,
                                                 ArrayList<VideoCourseBean> videoCourseBeans,
                                                 long toCreatePlayUUID) {
        VideoCCNewFragment fragment = new VideoCCNewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("lecture", bean);
        bundle.putParcelable("courseBean",courseBean);
        bundle.putSerializable("VideoCourseBeans", videoCourseBeans);
        bundle.putBoolean("isAudio", isAudio);
        bundle.putLong("toCreatePlayUUID", toCreatePlayUUID);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both start and pause toggle, so each must be called only from the opposite state or it does
     * the reverse.
     */
    @Override
    public void YdToStart() {
        playOrPauseVideo();
    }

    @Override
    public void YdBackAction() {

    }

    @Override
    public void YdToPause() {
        playOrPauseVideo();
    }

    @Override
    public boolean YdIsPlaying() {
        return player.isPlaying();
    }

    @Override
    public float YdGetDuration() {
        // Milliseconds from the last prepare, 0 before any prepare.
        return videoDuration;
    }

    @Override
    public void YdToSeekTo(int time) {
        // Passes milliseconds straight to the player, unlike the question popup, which gives
        // seconds.
        player.seekTo(time);
    }

    @Override
    public long YdGetCurrentPosition() {
        // May lag the player by up to one VideoTask tick.
        return currentPosition;
    }

    @Override
    public void YdToNext(YunduoLecture nextPlay) {

    }

    @Override
    public void YdQuickTo(float speed) {
        // Stored so playVideoOrAudio applies the same speed to the next source.
        player.setSpeed(speed);
        currentSpeed = speed;
    }

    @Override
    public void YdLoopAction(boolean looping) {
        this.isLoop = looping;
    }

    @Override
    public void YdAutoLoopAction(boolean autoLoop) {
        this.isAutoLoop = autoLoop;
    }

    @Override
    public void YdBackgroundAction(boolean isEnable) {
        // onPause reads this flag to decide whether to keep playing.
        setBackGroundPlay(isEnable);
    }

    @Override
    public void YdScreenOrientationChange(boolean f) {
        // true selects full-screen landscape and false restores the portrait layout.
        if (f) {
            setLandScape();
        } else {
            setPortrait();
        }
    }

    @Override
    public View YdGetVideoView() {
        return tv_video;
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
    public void YdSelectedDefinition(int definition) {
        // currentDefinition changes only if the switch does not throw, so after a failed switch
        // later sources still load with the previous definition.
        try {
            player.setDefinition(context, definition);
            currentDefinition = definition;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean YdIsNoDrag() {
        return isNoDrag();
    }

    @Override
    public Map<String, Integer> YdDefinitionMap() {
        // Returns null until a player exists, so callers must handle null.
        boolean b = CheckUtil.isNotEmpty(player);
        if (b) {
            return player.getDefinitions();
        }
        return null;
    }

    @Override
    public int YdCurrentDefinition() {
        return currentDefinition;
    }

    private void playLoop() {
        if (CheckUtil.isNotEmpty(player)){
            player.seekTo(0);
            player.start();
        }
    }
    /**
     * Unlike playNextVideo, this releases the player and builds a new one. Clearing videoId means
     * the ad request that initPlayer makes for non-local playback carries no video id. The new URL
     * is played only while isAudioMode is true.
     */
    public void playNextAudio(boolean isLocalPlayAudio,String nextAudioUrl,String nextTitle) {
        isLocalPlay = isLocalPlayAudio;
        if (player != null) {
            player.pause();
            player.stop();
            player.reset();
            player.release();
            player = null;
        }
        // Clears the per-lecture state before initPlayer registers listeners that fill it again
        // for the new source.
        resetInfo();
        videoId = null;
        audioUrl = nextAudioUrl;
        isPlayFrontAd = false;
        isCanClickAd = false;
        cancelAdTimer();
        initPlayer();
    }

    /**
     * Swaps lecture and course state only; playNextVideo then reads the playingBean set here. The
     * outgoing lecture is reported first: when called on the UI thread, runOnUiThread runs the
     * report at once, so it still sees the old lecture, duration and id.
     */
    public void changeData(boolean isAudioSwitch, CourseBean bean, YunduoLecture toCreatePlay, List<VideoCourseBean> list, long toCreatePlayUUID){
        flagStudyLength(true, false);
        // Keeps any report from firing until onPrepared sets the new duration.
        videoDuration = 0;
        isAudioMode = isAudioSwitch;
        playingBean = toCreatePlay;
        overFlowMinutes = bean.getOver_flow_time();
        overFlowMsg = bean.getOver_flow_info();
        buyFlag = bean.getBuyFlag();
        videoCourseBeanList = list;
        studycountpercent = bean.getStudyCountPercentDouble();
        studyFinishPercent = bean.getStudyFinishPercentDouble();
        courseBean = bean;
        // Lets the new lecture report each threshold once.
        flag_studycountpercent = false;
        flag_studyFinishPercent = false;
        playUUId = toCreatePlayUUID;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() == null) {
            return;
        }

        // Stored as text with "1.0" as the default; the next playVideoOrAudio applies it.
        String speed = Setting.getInstance().getStringSp("SPEED_STR", "1.0");
        currentSpeed = Float.parseFloat(speed);
    }

    /**
     * Needs courseBean and playingBean, which getBundleArguments sets beforehand.
     * onSurfaceTextureAvailable calls player.setSurface without a null check, and initView calls
     * initPlayer right after this method so the player exists before the texture becomes
     * available.
     */
    private void initViewcc(){
        yunDuoVideoUI = mContentView.findViewById(R.id.yd_video_ui);
        yunDuoVideoUI.setYunDuoPlayUI(this);
        yunDuoVideoUI.setPlayingBean(courseBean.getName(), playingBean, videoCourseBeanList);

        tv_video = (TextureView) mContentView.findViewById(R.id.tv_video);
        ll_load_video = (LinearLayout) mContentView.findViewById(R.id.ll_load_video);
        rl_play_video = (RelativeLayout) mContentView.findViewById(R.id.rl_play_video);
        mCCMarqueeView = (MarqueeView) mContentView.findViewById(R.id.mCCMarqueeView);
        tv_video.setSurfaceTextureListener(this);
        verificationCode = MultiUtils.getVerificationCode();
    }
    /**
     * The saved study length is in seconds; 95 becomes a seek to 95000 ms. It is applied before
     * prepare, and onPrepared seeks again once the media is ready.
     */
    private void getLastVideoPostion() {
        int lastVideoPosition = 0;
        if (playingBean != null) {
            lastVideoPosition = playingBean.getStudyLength();
            if (lastVideoPosition>0 && CheckUtil.isNotEmpty(player)){
                player.seekTo(lastVideoPosition*1000);
                yunDuoVideoUI.setSeekBarPos(lastVideoPosition * 1000, (int) videoDuration);
            }
        }
    }

    /**
     * All listeners are registered before any source is set, so callbacks from the first load are
     * not missed. Local files start at once; remote lectures start only after the ad request's
     * callbacks.
     */
    private void initPlayer() {
        player = new DWIjkMediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnInfoListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnCompletionListener(this);
        player.setOnDreamWinErrorListener(this);
        player.setOnErrorListener(this);
        player.setAntiRecordScreen(mActivity);
        player.setCustomId("HIHA2019");
        // 设置答题卡信息回调
        player.setOnQaMsgListener(array -> {
            // The map is built only while null, so it takes the first question list and ignores
            // later ones; resetInfo nulls it so the next lecture's list is accepted.
            if (questions == null) {
                questions = new TreeMap<>();
                createQuestionMap(array);
            }
        });
        // 设置回放视屏 seek 完成监听
        player.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer iMediaPlayer) {
                // A seek may resume output, so the player is paused again while the question popup
                // is still open.
                if (qaView != null && qaView.isPopupWindowShown()) {
                    player.pauseWithoutAnalyse();
                }
            }
        });
        // During ads, completion goes to onCompletion, which moves on to the next ad or to the
        // lecture. At the end of a lecture it reports full study length and lets the UI handle the
        // end.
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                if (isPlayFrontAd) {
                    VideoCCNewFragment.this.onCompletion(iMediaPlayer);
                    return;
                }
                flagStudyLength(true, true);
                yunDuoVideoUI.onCompletion();
            }
        });
        // 访客信息收集
        visitorInfos = new ArrayList<>();
        player.setOnVisitMsgListener((showTime, image, jump, forward, vTitle, vtid, array) -> {
            // Show time comes in seconds and is kept in milliseconds to match currentPosition.
            showVisitorTime = showTime*1000;
            visitorImageUrl = image;
            visitorIsJump = jump;
            visitorJumpUrl = forward;
            visitorTitle = vTitle;
            visitorInfoId = vtid;
            // Only a non-empty form arms the dialog, and entries that fail to parse are skipped.
            if (array != null && array.length() > 0){
                isShowVisitorInfoDialog = true;
                for (int i=0; i<array.length(); i++){
                    try {
                        VisitorInfo mVisitorInfo = new VisitorInfo(array.getJSONObject(i));
                        visitorInfos.add(mVisitorInfo);
                    } catch (JSONException e) {
                    }
                }
            }
        });

        // Same list-per-player rule as the visitor list: the listener appends, and resetInfo
        // empties it in place.
        exercises = new ArrayList<>();
        player.setOnExercisesMsgListener(array -> {
            if (array != null && array.length() > 0) {
                for (int i=0; i<array.length(); i++) {
                    try {
                        Exercise exercise = new Exercise(array.getJSONObject(i));
                        exercises.add(exercise);
                    } catch (JSONException e) {
                    }
                }
            }
        });

        player.setOnAuthMsgListener(new OnAuthMsgListener() {
            @Override
            public void onAuthMsg(int isAllowPlayWholeVideo,int freeWatchTime, String titleText, MarqueeInfo marqueeInfo) {
                // The auth values are written on the UI thread, where VideoTask reads them.
                mActivity.runOnUiThread(() -> {
                    VideoCCNewFragment.this.isAllowPlayWholeVideo = isAllowPlayWholeVideo;
                    VideoCCNewFragment.this.freeWatchTime = freeWatchTime;
                });
            }
        });

        player.setOnHotspotListener(new OnHotspotListener() {
            @Override
            public void onHotspots(TreeMap<Integer, String> hotspots) {
                hotSpotDatas = hotspots;
            }

            @Override
            public void onHotSpotInfo(LinkedHashMap<Integer, HotSpotInfo> linkedHashMap) {

            }
        });

        // The DRM port is set before any data source is loaded through the local DRM server.
        player.setDRMServerPort(YunApplation.getDrmServerPort());

        // 播放本地对象
        if (isLocalPlay) {
            YunApplation.getDRMServer().resetLocalPlay();
            playVideoOrAudio(isAudioMode, true);
        } else {
            getAdInfo();
        }
        // Runs before any prepare, so onPrepared repeats the seek once the media is ready.
        getLastVideoPostion();
    }

    /**
     * 获取广告信息
     */
    private void getAdInfo() {
        // Kept as a single entry point for ad loading used by initPlayer and playNextVideo.
        requestAd();
    }

    /**
     * 获取广告
     */
    private void requestAd() {
        // Resets the ad index so onFrontAD starts from the first ad, and clears isPrepared so
        // onResume does not start a source that is still loading.
        isPrepared = false;
        frontAdPosition = 0;
        dwMediaAD = new DWMediaAD(dwMediaADListener,
                ConfigUtil.USERID,
                videoId);
        dwMediaAD.getFrontAD();
        dwMediaAD.getPauseAD();
    }

    // 广告回调接口实例
    private DWMediaADListener dwMediaADListener = new DWMediaADListener() {
        @Override
        public void onFrontAD(FrontADInfo frontADInfo) {
            frontADInfoData = frontADInfo;
            // No ad data: the lecture starts directly, and isSwitchDef is true so it resumes from
            // the saved study position.
            if (frontADInfo == null || frontADInfo.getAd() == null) {
                mActivity.runOnUiThread(() -> {
                    playVideoOrAudio(isAudioMode, true);
                });
                return;
            }
            frontAd = frontADInfo.getAd();
            frontAdCount = frontAd.size();
            // frontAdPosition was set to 0 by requestAd, so this is the first ad.
            FrontADInfo.AdBean adBean = frontAd.get(frontAdPosition);
            if (adBean != null) {
                playFrontAd(adBean);
            }
        }

        @Override
        public void onPauseAD(PauseADInfo ad) {
            // Kept for playOrPauseVideo, which reads it when pausing.
            pauseADInfoData = ad;
        }

        @Override
        public void onEndAD(EndADInfo ad) {

        }

        @Override
        public void onFrontADError(HuodeException e) {
            // 前贴广告加载错误
            mActivity.runOnUiThread(() -> {
                playVideoOrAudio(isAudioMode, true);
            });
        }

        @Override
        public void onPauseADError(HuodeException e) {
        }

        @Override
        public void onEndADError(HuodeException e) {
        }
    };

    /**
     * 播放广告
     * @param bean
     */
    private void playFrontAd(FrontADInfo.AdBean bean) {
        try {
            final String material = bean.getMaterial();
            if (material == null || TextUtils.isEmpty(material) || !(material.endsWith(".mp4") || material.endsWith(".pcm"))) {
                mActivity.runOnUiThread(() -> {
                    playVideoOrAudio(isAudioMode, true);
                });
                return;
            }
            // Set before prepare so onPrepared takes the ad branch instead of starting VideoTask.
            isPlayFrontAd = true;
            player.pause();
            player.stop();
            player.reset();
            player.setVideoPlayInfo(null,null,null,null,context);
            player.setDataSource(material);
            player.setSurface(playSurface);
            YunApplation.getDRMServer().reset();
            player.prepareAsync();
            mActivity.runOnUiThread(() -> {
                if (frontADInfoData != null) {
                    // onPrepared may shorten this to the ad's length.
                    adTime = frontADInfoData.getTime();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            isPlayFrontAd = false;
            mActivity.runOnUiThread(() -> {
                playVideoOrAudio(isAudioMode, true);
            });
        }
    }

    /**
     * Shows the visitor form at most once per source, and only inside the one-second window after
     * its show time. Showing it toggles playback, which pauses a playing video; a submit or skip
     * resumes only if the video is paused. Cancelling returns the screen to portrait.
     */
    private void showVisitorInfoDialog() {
        if (isVideoShowVisitorInfoDialog){
            return;
        }
        if (isShowVisitorDialog((int) currentPosition)) {
            if (visitorInfos == null || visitorInfos.size() <= 0) {
                return;
            }
            // Landscape and portrait use different dialog classes, and either one already showing
            // blocks a second dialog.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (mVisitorInfoDialog != null && mVisitorInfoDialog.isShowing()){
                    return;
                }
                if (mPortraitVisitorInfoDialog != null && mPortraitVisitorInfoDialog.isShowing()){
                    return;
                }
                if (!isShowVisitorInfoDialog){
                    return;
                }
                mVisitorInfoDialog = new LandscapeVisitorInfoDialog(context, videoId, visitorImageUrl, visitorJumpUrl, visitorTitle, visitorInfoId, visitorIsJump, visitorInfos, new CommitOrJumpVisitorInfo() {
                    @Override
                    public void jump() {
                        isShowVisitorInfoDialog = false;
                        if (!isPlayVideo){
                            playOrPauseVideo();
                        }
                    }

                    @Override
                    public void commit() {
                        isShowVisitorInfoDialog = false;
                        if (!isPlayVideo){
                            playOrPauseVideo();
                        }
                    }
                });
                mVisitorInfoDialog.setCanceledOnTouchOutside(false);
                isVideoShowVisitorInfoDialog = true;
                mVisitorInfoDialog.show();
                mVisitorInfoDialog.setOnCancelListener(dialog -> back());
                playOrPauseVideo();
            } else {
                if (mPortraitVisitorInfoDialog != null && mPortraitVisitorInfoDialog.isShowing()){
                    return;
                }
                if (mVisitorInfoDialog != null && mVisitorInfoDialog.isShowing()){
                    return;
                }
                if (!isShowVisitorInfoDialog){
                    return;
                }
                mPortraitVisitorInfoDialog = new PortraitVisitorInfoDialog(context, videoId, visitorImageUrl, visitorJumpUrl, visitorTitle, visitorInfoId, visitorIsJump, visitorInfos, new CommitOrJumpVisitorInfo() {
                    @Override
                    public void jump() {
                        isShowVisitorInfoDialog = false;
                        if (!isPlayVideo){
                            playOrPauseVideo();
                        }
                    }

                    @Override
                    public void commit() {
                        isShowVisitorInfoDialog = false;
                        if (!isPlayVideo){
                            playOrPauseVideo();
                        }
                    }
                });
                mPortraitVisitorInfoDialog.setCanceledOnTouchOutside(false);
                isVideoShowVisitorInfoDialog = true;
                mPortraitVisitorInfoDialog.show();
                mPortraitVisitorInfoDialog.setOnCancelListener(dialog -> back());
                playOrPauseVideo();
            }
        }
    }

    /**
     * Window is [showVisitorTime, showVisitorTime + 1000) ms: with show time 30000, position 30400
     * gives 400 (true) and 31000 gives 1000 (false). The one-second width matches the VideoTask
     * period, so a normal tick lands inside.
     */
    private boolean isShowVisitorDialog(int currentPosition) {
        long disTime = currentPosition - showVisitorTime;
        return 0 <= disTime && disTime < 1000;
    }

    private void resetVisitorInfo() {
        if (visitorInfos != null && visitorInfos.size() > 0){
            // Removing the list from itself empties it while keeping the same list object that the
            // listener appends to.
            visitorInfos.removeAll(visitorInfos);
        }
        mVisitorInfoDialog = null;
        mPortraitVisitorInfoDialog = null;
        isShowVisitorInfoDialog = false;
    }

    /**
     * A pause also stops the score timer and the counter runnable, and a start resumes them, so
     * actual watch time counts only while playing.
     */
    private void playOrPauseVideo() {
        if (CheckUtil.isEmpty(player)) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
            mScoreTimer.pauseTimer();
            counterTimeHandler.removeCallbacks(counterTime);
            isPlayVideo = false;
            if (pauseADInfoData != null) {
                List<PauseADInfo.AdBean> adBean = pauseADInfoData.getAd();
                if (adBean != null) {
                    adBean.get(0);
                }
            }
        } else {
            player.start();
            mScoreTimer.resumeTimer();
            counterTimeHandler.post(counterTime);
            isPlayVideo = true;
        }
        // Keeps the UI icon in step with every toggle, including ones made by dialogs.
        if (CheckUtil.isNotEmpty(yunDuoVideoUI)) {
            yunDuoVideoUI.changePlayStatusIcon();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Kept in a field so every later source load can reattach the same surface.
        playSurface = new Surface(surface);
        player.setSurface(playSurface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (player != null) {
            // The player is detached before the surface is released so it never renders into a
            // released surface.
            player.setSurface(null);
        }
        if (playSurface != null) {
            playSurface.release();
            playSurface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Starts 800 ms after the call, following the seek that onPrepared issues just before it; the
     * null check covers a player released in the meantime.
     */
    private void delayedStart() {
        // --->延时800ms启动播放
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CheckUtil.isNotEmpty(player)) {
                    player.start();
                }
            }
        }, 800);
    }

    /**
     * Order: take the default definition, pick the start point (switchDefPos, else the saved study
     * position, else 0 for a looped finished lecture), size the view, record the duration, start
     * the ad or video timer, then restart the watch counters. Example: study length 120 s seeks to
     * 120000 ms and puts the seek bar there.
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        playInfo = player.getPlayInfo();
        if (playInfo != null) {
            // 获取视频默认清晰度
            currentDefinition = playInfo.getDefaultDefinition();
        }
        yunDuoVideoUI.resetDefinAndSetDefin();
        isPrepared = true;
        if (switchDefPos > 0) {
            player.seekTo(switchDefPos);
            delayedStart();
        } else {
            if (playingBean != null) {
                int lastVideoPosition = playingBean.getStudyLength();
                if ((isAutoLoop || isLoop) && playingBean.getStudyStatus() == 3) {
                    lastVideoPosition = 0;
                }
                if (lastVideoPosition > 0) {
                    player.seekTo(lastVideoPosition * 1000);
                    yunDuoVideoUI.setSeekBarPos(lastVideoPosition * 1000, (int) player.getDuration());
                }
                delayedStart();
            }
        }
        videoHeight = player.getVideoHeight();
        videoWidth = player.getVideoWidth();
        if (!isFullScreen) {
            setPortVideo();
        }
        ll_load_video.setVisibility(View.GONE);
        definitions = player.getDefinitions();

        videoDuration = player.getDuration();
        // An ad longer than the media is capped only when it is the sole ad: adTime 15 with a
        // 10000 ms clip gives 15000 > 10000, so adTime becomes 10.
        if (isPlayFrontAd) {
            // isStartAdTimer stays set after the first ad, so later ads in the same run skip this
            // block.
            if (!isStartAdTimer) {
                final long duration = player.getDuration();
                if ((adTime * 1000) > duration) {
                    // 广告时长为剩余的视频时长
                    if (frontAdCount == 1) {
                        adTime = (int) (duration / 1000);
                    }
                }
                startAdTimer();
            }
        } else {
            // VideoTask runs only for the lecture, so question, exercise and trial checks never
            // fire during ads.
            startVideoTimer();
        }

        if (marqueeBean != null) {
            MarqueeSetDataUtlis.setMarqueeData(marqueeBean, mCCMarqueeView);
        }

        mScoreTimer.startTimer();
        // actualTime starts again at 0 for each prepared source, and the counter is removed first
        // so only one copy is posted.
        counterTimeHandler.removeCallbacks(counterTime);
        actualTime = 0;
        counterTimeHandler.post(counterTime);

        yunDuoVideoUI.setVideoTitle(playingBean.getLectureName());
        yunDuoVideoUI.setCurrentTime(MultiUtils.millsecondsToMinuteSecondStr(currentPosition));
        yunDuoVideoUI.setFinalTime(MultiUtils.millsecondsToMinuteSecondStr(videoDuration));
        yunDuoVideoUI.changePlayStatusIcon();
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        switch (what) {
            // The spinner is shown only when the network check returns non-zero or the file is
            // local.
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                netWorkStatus = MultiUtils.getNetWorkStatus(context);
                if (netWorkStatus != 0 || isLocalPlay) {
                    ll_load_video.setVisibility(View.VISIBLE);
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                ll_load_video.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                netWorkStatus = MultiUtils.getNetWorkStatus(context);
            }
        });
        // Reports the error as handled; only the network status is refreshed here.
        return true;
    }

    @Override
    public void onPlayError(HuodeException e) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 104 and 103 just show a toast with the code. 102 switches to audio mode and
                // reloads with false, so switchDefPos is kept.
                switch (e.getIntErrorCode()) {
                    case 104:
                        YDToastUtil.showStringToast(mActivity,"授权验证失败（"+e.getIntErrorCode()+"）");
                        break;
                    case 102:
                        isAudioMode = true;
                        playVideoOrAudio(isAudioMode, false);
                        break;
                    case 103:
                        YDToastUtil.showStringToast(mActivity,"音频无播放节点（"+e.getIntErrorCode()+"）");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
        // The percentage from the player goes straight to the seek bar's buffer indicator.
        yunDuoVideoUI.setSeekBarBuffPos(i);
    }

    /**
     * Handles both ad and lecture ends. With two ads: ad 0 ends, index 1 < 2, so ad 1 plays; ad 1
     * ends, index 2, so ad mode ends and the lecture loads. A lecture end reports and rewinds
     * through playOver; since the index is not below the count, only currentPosition is zeroed.
     * Local playback returns to portrait instead.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        if (!isPlayFrontAd) {
            playOver();
        }
        if (isLocalPlay) {
            currentPosition = 0;
            back();
            return;
        }
        if (isPlayFrontAd) {
            frontAdPosition++;
        }
        if (frontAdPosition < frontAdCount) {
            playFrontAd(frontAd.get(frontAdPosition));
        } else {
            if (!isPlayFrontAd) {
                currentPosition = 0;
            } else {
                isPlayFrontAd = false;
                playVideoOrAudio(isAudioMode, true);
            }
        }
        // Watch counters stop at every completion and are restarted by the next onPrepared.
        if (mScoreTimer != null){
            mScoreTimer.resetTimer();
        }
        counterTimeHandler.removeCallbacks(counterTime);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Order matters: arguments before views (initViewcc reads courseBean), views before the
     * player, and the marquee row is loaded before any prepare uses it. Only the first stored
     * marquee row is used.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.fragmentcc_speed_play);
        mActivity = (MeetCourseDetailBaseActivity) getActivity();
        // Keeps the screen on while this fragment plays.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getBundleArguments();
        if (mActivity.getMDaoSession().getMarqueeBeanDao().loadAll() != null && mActivity.getMDaoSession().getMarqueeBeanDao().loadAll().size() != 0) {
            marqueeBean = mActivity.getMDaoSession().getMarqueeBeanDao().loadAll().get(0);
        }
        initViewcc();
        initPlayer();
        // First threshold check after 500 ms, then every second.
        studyeTime.schedule(studyeTimeTask, 500, 1000);
        mScoreTimer = ScoreTimer.getVideoTimer(this);
    }

    /**
     * Returns true only when there are no arguments; the lecture argument is required because its
     * video id is read unchecked.
     */
    private boolean getBundleArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return true;
        }
        playingBean = (YunduoLecture) bundle.getSerializable("lecture");
        courseBean = (CourseBean) bundle.getParcelable("courseBean");
        videoCourseBeanList = (List<VideoCourseBean>) bundle.getSerializable("VideoCourseBeans");
        videoId = playingBean.getVideoCcId();
        isAudioMode = bundle.getBoolean("isAudio", false);
        playUUId = bundle.getLong("toCreatePlayUUID");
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
    protected void setListener() {

    }

    @Override
    public void onFirstUserVisible(boolean isFirstVisible) {

    }

    @Override
    public void onUserVisible() {
    }

    @Override
    public void onUserInvisible() {
    }

    /**
     * Reuses the existing player, unlike playNextAudio. It clears per-lecture state, takes the
     * video id from the playingBean set by changeData, and requests ads; those callbacks then
     * start the lecture.
     */
    public void playNextVideo(boolean isNextVideoLocalPlay) {
        isLocalPlay = isNextVideoLocalPlay;
        resetInfo();
        videoId = playingBean.getVideoCcId();
        isPlayFrontAd = false;
        isCanClickAd = false;
        cancelAdTimer();
        getAdInfo();
    }

    /**
     * Questions are nulled rather than cleared so the question listener builds a new map.
     * Exercises and visitor entries are emptied in place because the listeners from initPlayer
     * append to those same lists. The trial values return to their unrestricted defaults.
     */
    private void resetInfo() {
        if (questions != null) {
            questions.clear();
            questions = null;
        }
        if (hotSpotDatas != null) {
            hotSpotDatas.clear();
        }
        resetVisitorInfo();
        if (exercises != null && exercises.size() > 0){
            exercises.removeAll(exercises);
        }
        isAllowPlayWholeVideo = 2;
        freeWatchTime = 0;
        isVideoShowVisitorInfoDialog = false;
    }

    /**
     * Resets the player, then loads one source: the audio URL in audio mode when one is known,
     * else the local offline file, else the online video id with the account keys. Surface,
     * definition, speed and audio flag are reapplied each time. A failed data source is only
     * logged, and prepare is still called.
     */
    private void playVideoOrAudio(boolean isAudio, boolean isSwitchDef) {
        if (player == null) {
            return;
        }
        if (isSwitchDef) {
            // Clearing this makes onPrepared resume from the saved study position.
            switchDefPos = 0;
        }
        player.pause();
        player.stop();
        player.reset();
        isPrepared = false;
        getLastVideoPostion();

        if (isAudio) {
            if (CheckUtil.isNotEmpty(player)) {
                player.setDefaultPlayMode(MediaMode.AUDIO, new OnPlayModeListener() {
                    @Override
                    public void onPlayMode(MediaMode mediaMode) {

                    }
                });
            }

        } else {
            if (CheckUtil.isNotEmpty(player)) {
                player.setDefaultPlayMode(MediaMode.VIDEO, new OnPlayModeListener() {
                    @Override
                    public void onPlayMode(MediaMode mediaMode) {

                    }
                });
            }
        }
        if (isAudio && audioUrl != null) {
            try {
                player.setDataSource(audioUrl);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (isLocalPlay) {
                try {
                    player.setOfflineVideoPath(getPath(),mActivity);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                player.setVideoPlayInfo(videoId, ConfigUtil.USERID, ConfigUtil.API_KEY, verificationCode, context);
            }
        }
        player.setSurface(playSurface);
        // The DRM server is reset before every prepare, as it is for ads.
        YunApplation.getDRMServer().reset();
        player.setDefaultDefinition(currentDefinition);
        player.setSpeed(currentSpeed);
        player.setAudioPlay(isAudio);
        player.prepareAsync();

        if (CheckUtil.isNotEmpty(yunDuoVideoUI)) {
            yunDuoVideoUI.isAudioSpectrum(isAudio);
        }
    }

    /**
     * The file is named after videoId. A missing file only shows a toast and the path is still
     * returned; when storage is not mounted, an empty string is returned.
     */
    private String getPath() {
        String tempvideoId = videoId;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File file = MediaUtil.createFile(tempvideoId);
            String path = file.getAbsolutePath();
            if (!file.exists()) {
                YDToastUtil.showToast(mActivity, R.string.local_file_is_notexist);
            }
            return path;
        } else {
            return "";
        }
    }

    /**
     * Only the layout changes here; back() also requests portrait orientation. The container gets
     * back the height saved by setLandScape.
     */
    private void setPortrait() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) rl_play_video.getLayoutParams();
        ll.topMargin = 0;
        ll.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ll.height = landScapeHeight;
        rl_play_video.setLayoutParams(ll);
        setPortVideo();
        isFullScreen = false;
    }

    /**
     * The portrait height is saved before the container is stretched, so setPortrait can restore
     * it.
     */
    private void setLandScape() {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ViewGroup.LayoutParams ll = rl_play_video.getLayoutParams();
        landScapeHeight = ll.height;
        ll.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ll.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rl_play_video.setLayoutParams(ll);
        setLandScapeVideo();
        isFullScreen = true;
    }

    /**
     * Normalises the screen so screenWidth is the short side and screenHeight the long side, then
     * fills the short side and, if the width would be too wide, fits the long side instead.
     * Example on a 1080x2340 screen: 1920x1080 video gives width 1920*1080/1080 = 1920 ≤ 2340, so
     * 1920x1080. A 1000x300 video gives 3600 > 2340, so height 300*2340/1000 = 702 and width 2340.
     */
    private void setLandScapeVideo() {
        if (videoHeight > 0) {
            ViewGroup.LayoutParams pm = tv_video.getLayoutParams();
            int screenWidth = MultiUtils.getScreenWidth(getActivity());
            int screenHeight = MultiUtils.getScreenHeight(getActivity());

            int ScreenWidth = MultiUtils.getScreenWidth(getActivity());
            int ScreenHeight = MultiUtils.getScreenHeight(getActivity());

            if (ScreenWidth > ScreenHeight) {
                screenWidth = ScreenHeight;
                screenHeight = ScreenWidth;
            }
            int width = videoWidth;
            int height = videoHeight;
            int parentWidth = width * screenWidth / height;
            if (parentWidth > screenHeight) {
                // 以高为标准
                height = height * screenHeight / width;
                parentWidth = screenHeight;
            } else {
                // 以宽为标准
                height = screenWidth;
            }
            pm.height = height;
            pm.width = parentWidth;
            tv_video.setLayoutParams(pm);
        }
    }

    /**
     * Target height is 200 dp on phones; on tablets it is a dimension resource scaled by the
     * screen width in dp divided by 375, rounded to two decimals. Width follows the aspect ratio.
     * If the native video width reaches the screen's short side, width fits that side. Example at
     * 3x density: height 600, 1280x720 video, short side 1080: 1280 ≥ 1080, so 1080x607.
     */
    private void setPortVideo() {
        if (videoHeight > 0) {
            ViewGroup.LayoutParams pm = tv_video.getLayoutParams();
            int height = 0;
            if (PhoneUtils.isTabletDevice(getContext())) {
                BigDecimal divide = new BigDecimal(DisplayUtils.px2dip(getContext(), ScreenUtils.getScreenWidth(getContext()))).divide(new BigDecimal(375), 2, BigDecimal.ROUND_HALF_UP);
                float videoHeight = divide.floatValue() * DisplayUtils.px2dip(getContext(), context.getResources().getDimension(R.dimen.voide_height));
                height = MultiUtils.dipToPx(getActivity(), videoHeight);
            } else {
                height = MultiUtils.dipToPx(getActivity(), 200);
            }
            // The float inside the tablet branch is local to that block, so vh here reads the
            // field.
            int vh = videoHeight;
            int vw = videoWidth;
            int width = vw * height / vh;
            int screenWidth = MultiUtils.getScreenWidth(getActivity());
            int screenHeight = MultiUtils.getScreenHeight(getActivity());
            if (screenWidth > screenHeight) {
                screenWidth = screenHeight;
            }
            if (videoWidth >= screenWidth) {
                // 以宽为标准
                width = screenWidth;
                height = vh * width / vw;
            }
            pm.height = height;
            pm.width = width;
            tv_video.setLayoutParams(pm);
        }
    }

    /**
     * Cancels any earlier timer so only one VideoTask runs; the first tick is immediate, then one
     * per second.
     */
    private void startVideoTimer() {
        cancelVideoTimer();
        timer = new Timer();
        videoTask = new VideoTask();
        timer.schedule(videoTask, 0, 1000);
    }

    private void cancelVideoTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (videoTask != null) {
            videoTask.cancel();
        }
    }

    /**
     * Runs on the Timer thread and posts the work to the UI thread only while the activity is
     * alive. Each tick, in order: sample the position, update the UI, check the trial overflow,
     * questions, visitor form, exercises, the free-watch limit, and keep the player paused under
     * an open question. Exceptions are caught so a failed tick does not crash the app.
     */
    class VideoTask extends TimerTask {

        @Override
        public void run() {
            if (MultiUtils.isActivityAlive(getActivity())) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            currentPosition = player.getCurrentPosition();
                            yunDuoVideoUI.setCurrentTime(MultiUtils.millsecondsToMinuteSecondStr(currentPosition));
                            yunDuoVideoUI.setSeekBarPos((int) (currentPosition), (int) videoDuration);
                            checkOverflow();
                            // A question is due once the position passes its time; playback is
                            // toggled off before the popup opens.
                            if (isQuestionTimePoint((int) currentPosition)) {
                                if (qaView == null || !qaView.isPopupWindowShown()) {
                                    playOrPauseVideo();
                                    showQuestion();
                                }
                            }
                            // If playback skipped past the visitor time (for example a seek from
                            // 30000 to 45000 ms), it seeks back to the show time. This tick still
                            // reads 45000, so no dialog appears; the next tick reads about 30000
                            // and falls inside the window.
                            if (currentPosition > showVisitorTime && isShowVisitorInfoDialog && !isVideoShowVisitorInfoDialog){
                                player.seekTo((int) showVisitorTime);
                                showVisitorInfoDialog();
                            }else{
                                showVisitorInfoDialog();
                            }
                            // These returns end the whole tick, so the free-watch and question
                            // pause checks are skipped while an exercise dialog is up. Exercises
                            // are always shown in landscape.
                            if (isShowExercise((int) currentPosition)){
                                if (exeDialog != null && exeDialog.isShowing()) {
                                    // 展示作业对话框
                                    return;
                                }
                                if (doExerciseDialog != null && doExerciseDialog.isShowing()) {
                                    // 正在做题
                                    return;
                                }
                                if (!isFullScreen){
                                    setLandScape();
                                }
                                if (isShowConfirmExerciseDialog) {
                                    showExercise();
                                    return;
                                }
                                // 视频暂停，弹题
                                showDoExerciseDialog(true);
                            }
                            // freeWatchTime is in seconds: with 60, every tick past 60000 ms
                            // pauses again.
                            if (isAllowPlayWholeVideo == 0 && currentPosition > freeWatchTime * 1000) {
                                player.pause();
                            }
                            if (qaView != null && qaView.isPopupWindowShown()) {
                                player.pauseWithoutAnalyse();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Listen-class seeks back to returnListenTime and resumes; do-exercise opens the exercise
     * without toggling again, since playback is already paused here.
     */
    private void showExercise() {
        exeDialog = new ShowExeDialog(context, new ExeOperation() {
            @Override
            public void listenClass() {
                player.seekTo(returnListenTime);
                playOrPauseVideo();
                isShowConfirmExerciseDialog = false;
            }

            @Override
            public void doExe() {
                // 做题
                showDoExerciseDialog(false);
            }
        });
        exeDialog.show();
        // Pauses only if playing, so an already paused video is not started.
        if (isPlayVideo) {
            playOrPauseVideo();
        }
    }

    /**
     * Always shows exercises.get(0); finishing it removes that entry and toggles playback back on.
     * isPause is true when VideoTask opens it over a playing video. The guide dialog opens on top
     * until the guide is marked as read.
     */
    private void showDoExerciseDialog(boolean isPause) {
        doExerciseDialog = new DoExerciseDialog(context, exercises.get(0), videoId, new ExercisesContinuePlay() {
            @Override
            public void continuePlay() {
                exercises.remove(0);
                playOrPauseVideo();
            }
        });
        doExerciseDialog.show();
        if (isPause) {
            playOrPauseVideo();
        }
        if (!MultiUtils.getIsReadExerciseGuide()) {
            ExerciseGuideDialog exerciseGuideDialog = new ExerciseGuideDialog(context);
            exerciseGuideDialog.show();
        }
    }

    /**
     * 开启广告计时
     */
    private void startAdTimer() {
        // Only a flag: once set, later ad prepares skip adTime capping, until cancelAdTimer clears
        // it on a lecture switch.
        isStartAdTimer = true;
    }

    /**
     * 关闭广告计时
     */
    private void cancelAdTimer() {
        isStartAdTimer = false;
    }

    /**
     * Keyed by show time in seconds; a second question at the same second replaces the first, and
     * entries that fail to parse are skipped.
     */
    private void createQuestionMap(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            try {
                Question question = new Question(array.getJSONObject(i));
                questions.put(question.getShowTime(), question);
            } catch (JSONException e) {
            }
        }
    }

    private boolean isQuestionTimePoint(int currentPosition) {
        if (questions == null || questions.size() < 1) {
            return false;
        }
        // Keys are seconds: a first key of 90 is due at position 90000 ms or later.
        if (currentPosition >= questions.firstKey() * 1000) {
            return true;
        }
        return false;
    }

    /**
     * One QAView is created and reused for every question, always showing the earliest pending
     * one.
     */
    private void showQuestion() {
        if (qaView != null && qaView.isPopupWindowShown()) {
            return;
        }
        if (qaView == null) {
            qaView = new QAView(context, videoId);
            qaView.setQAViewDismissListener(myQAViewDismissListener);
        }
        qaView.setQuestion(questions.firstEntry().getValue());
        qaView.show(mContentView);
    }

    /**
     * Also caches the exercise time in milliseconds; a show time of 120 is due from 120000 ms.
     */
    private boolean isShowExercise(int currentPosition) {
        if (exercises != null && exercises.size() >= 1) {
            exerciseTimePoint = exercises.get(0).getShowTime() * 1000;
            if (currentPosition >= exerciseTimePoint) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pauses unless background playback is on, and always reports study length when a lecture is
     * set.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!isBackGroundPlay) {
            player.pause();
        }
        if (playingBean != null) {
            flagStudyLength(true, false);
        }
    }

    /**
     * Reports full completion (isFinish sets the position to the duration, so 100 %), then rewinds
     * to 0 and pauses.
     */
    public void playOver() {
        flagStudyLength(true, true);
        player.seekTo(0);
        yunDuoVideoUI.setSeekBarPos(0, (int) videoDuration);
        player.pause();
    }

    private void back() {
        boolean isPortrait = isPortrait();
        if (!isPortrait) {
            setPortrait();
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Reads the application context's configuration; any orientation other than landscape,
     * including undefined, counts as portrait.
     */
    private boolean isPortrait() {
        return getActivity().getApplicationContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public void setBackGroundPlay(boolean backGroundPlay) {
        this.isBackGroundPlay = backGroundPlay;
    }

    /**
     * Restarts only video, never audio mode, and only if a source is prepared and the last state
     * was playing. The landscape layout is reapplied when the device is landscape.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isPrepared && !isAudioMode && isPlayVideo) {
            player.start();
        }
        if (!isPortrait()) {
            setLandScape();
        }
    }

    /**
     * The study timer is stopped before the player is released, so it stops calling
     * flagStudyLength. Then the DRM stream is disconnected, VideoTask cancelled, the player
     * released, and the marquee and watch timers stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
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
        YunApplation.getDRMServer().disconnectCurrentStream();
        cancelVideoTimer();
        if (player != null) {
            player.pause();
            player.stop();
            player.reset();
            player.release();
            player = null;
        }
        mCCMarqueeView.stopRoll();
        mScoreTimer.cancelTimer();
        counterTimeHandler.removeCallbacks(counterTime);
    }

    @Override
    public long getCurrentTime() {
        return currentPosition;
    }

    /**
     * 更新学习时长
     */
    private void flagStudyLength(boolean isNeedFlagStudyLength, boolean isFinish) {
        if (currentPosition <= 0 || videoDuration <= 0) {
            return;
        }
        if (isFinish) {
            currentPosition = (int) videoDuration;
        }
        // Runs on the UI thread because the study timer calls this from its own thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because changeData may zero the duration between posting and
                // running.
                if (videoDuration == 0) {
                    return;
                }
                // Capped at 100 since the sampled position can slightly exceed the reported
                // duration.
                double playPercent = currentPosition * 100d / videoDuration;
                if (playPercent > 100) {
                    playPercent = 100;
                }
                if (!isNeedFlagStudyLength) {
                    if (!flag_studycountpercent && playPercent >= studycountpercent) {
                        flag_studycountpercent = true;
                        mActivity.flagStudyLength(currentPosition, videoDuration, playingBean, playUUId, actualTime);
                    }
                    if (!flag_studyFinishPercent && playPercent >= studyFinishPercent) {
                        flag_studyFinishPercent = true;
                        mActivity.flagStudyLength(currentPosition, videoDuration, playingBean, playUUId, actualTime);
                    }
                } else {
                    mActivity.flagStudyLength(currentPosition, videoDuration, playingBean, playUUId, actualTime);
                }
            }
        });
    }

    /**
     * overFlowMinutes may be fractional: 2.5 gives 150000 ms. While isOverFlow holds and playback
     * is past that point, each tick shows the message, seeks back to the limit and pauses.
     */
    private void checkOverflow() {
        if (isOverFlow()) {
            final long overFlow = (long) (overFlowMinutes * 60.0f * 1000.0f);
            if (overFlow < currentPosition) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        YDToastUtil.showStringToast(YunApplation.context, CheckUtil.isEmpty(overFlowMsg) ? getString(R.string.over_flow_info) : overFlowMsg);
                        player.seekTo(overFlow);
                        player.pause();
                    }
                });
            }
        }
    }

    /**
     * Remembers whether the player was playing and, if so, pauses it through the UI so the icon
     * stays in step; check2resumePlay relies on this stored value.
     */
    @Override
    public void check2pausePlay(){
        if (player == null){
            return;
        }
        checkPlayStatus = player.isPlaying();
        if (checkPlayStatus) {
            yunDuoVideoUI.changePlayStatus();
        }
    }

    @Override
    public void check2resumePlay(){
        // A null checkPlayStatus means no matching pause was recorded, so nothing is resumed.
        if (player == null || checkPlayStatus == null) {
            return;
        }
        if (checkPlayStatus){
            yunDuoVideoUI.changePlayStatus();
        }
        // Cleared so one pause is matched by only one resume.
        checkPlayStatus = null;
    }
}
