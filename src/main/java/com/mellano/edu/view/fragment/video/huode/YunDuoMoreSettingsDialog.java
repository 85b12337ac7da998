/*
 * Shows a playback settings dialog with controls for video size, screen brightness, media volume
 * and three play modes (auto-play, looping, background play), and passes each choice to the
 * YunDuoMoreSettings callback. onCreate builds the views and wires the listeners. Each onStart
 * then repaints the mode rows from the shared Setting preferences under the keys AUTO, CYCLE and
 * BACKGROUND, so the lasting state is in those preferences, not in the fields. Auto-play and
 * looping exclude each other: turning one on writes the other's key false and dims its row. A tap
 * on a mode or a size closes the dialog, while the seek bars apply changes live; the owner can
 * push current values in through changeData.
 */
package com.mellano.edu.view.fragment.video.huode;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mellano.edu.R;
import com.mellano.edu.view.fragment.video.inter.YunDuoMoreSettings;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.basemodule.util.CheckUtil;
import com.dravadex.yunduoketang.database.bean.SysConfigService;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.view.dialog.BaseAlertDialog;

import java.util.List;

public class YunDuoMoreSettingsDialog extends BaseAlertDialog {

    LinearLayout llPlayAudio;
    LinearLayout llLandCycle;
    LinearLayout llBackGround;
    private LinearLayout ll_video_size;
    private boolean isAudioMode;
    TextView tvTwentyFivePercent;
    TextView tvOneHundredPercent;
    TextView tvSeventyFivePercent;
    TextView tvFiftyPercent;
    SeekBar sbBrightness;
    SeekBar sbVolume;
    ImageView ivAutoPlay;
    TextView tvAutoPlay;
    ImageView ydDmSettBackgroundImage;
    TextView ydDmSettBackgroundTv;
    ImageView ydDmSettLooperImage;
    TextView ydDmSettLooperTv;
    /**
     * Copied from the first stored SysConfigService row in initView. Only the value 1 shows the
     * auto-play row, and it stays 0, which hides the row, when no row is stored.
     */
    private int autoFlag;

    private YunDuoMoreSettings moreSettings;
    private Context context;
    private int currentBrightness;
    private SeekBar sb_brightness;
    private SeekBar sb_volume;
    /**
     * These toggle flags mirror the AUTO, CYCLE and BACKGROUND preferences. initData reloads them
     * on every onStart, and the tap handlers choose on or off from them before writing the
     * preference.
     */
    private boolean autoStats;
    private boolean cycleStats;
    private boolean backStats;
    private int currentVideoSizePos;
    private AudioManager audioManager;


    /**
     * The brightness listener casts context to Activity, so the context must be an Activity.
     * moreSettings receives every change and is called without a null check.
     */
    public YunDuoMoreSettingsDialog(Context context, YunDuoMoreSettings moreSettings) {
        super(context, R.style.SetVideoDialog);
        this.context = context;
        this.moreSettings = moreSettings;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because init attaches listeners to the views that initView
        // looks up; in the other order those fields would still be null.
        initView();
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the dialog is shown, so the mode rows reflect preference changes made
        // since it was last visible, including changes from its own taps, which dismiss it.
        initData(ivAutoPlay, tvAutoPlay, ydDmSettBackgroundImage, ydDmSettBackgroundTv, ydDmSettLooperImage, ydDmSettLooperTv);
    }

    private void init() {
        llLandCycle.setOnClickListener(v -> setCycleViewStats());
        llPlayAudio.setOnClickListener(v -> setAutoViewStats());
        llBackGround.setOnClickListener(v -> setBackGroundViewStats());

        // Sizes map to child positions of ll_video_size: 100% is 0, 75% is 1, 50% is 2 and 25% is
        // 3. setViewStatus highlights by that index, so the layout's child order must match these
        // numbers.
        tvTwentyFivePercent.setOnClickListener(v -> {
            setViewStatus(3);

            dismiss();
        });

        tvOneHundredPercent.setOnClickListener(v -> {
            setViewStatus(0);
            dismiss();
        });
        tvSeventyFivePercent.setOnClickListener(v -> {
            setViewStatus(1);
            dismiss();
        });
        tvFiftyPercent.setOnClickListener(v -> {
            setViewStatus(2);
            dismiss();
        });

        // The reset to 0 happens before the listener is attached, so it changes no brightness; the
        // owner supplies the real value through changeData. Each move sets the Activity's
        // brightness, but only the value at touch release is reported to moreSettings.
        sb_brightness.setProgress(0);
        sb_brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MultiUtils.setBrightness((Activity) context, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                moreSettings.setBrightness(seekBar.getProgress());
            }
        });
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//获取当前系统媒体音量的最大值
        int currnetVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//获取当前系统媒体音量
        // The bar is scaled to the device's media stream range; with a maximum of 15, for example,
        // the steps run 0 to 15. Progress is therefore a raw stream volume index passed straight
        // to setStreamVolume, and flag 0 shows no system volume panel.
        sb_volume.setMax(maxVolume);
        sb_volume.setProgress(currnetVolume);
        sb_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }


        });


        setWindow(context, 0.4f, 5);
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.yd_dialog_more_settings, null);
        setContentView(view);
        // Only the first stored config row decides whether the auto-play row is visible; an empty
        // list leaves autoFlag at 0.
        List<SysConfigService> videoAutoPlay = YunApplation.getYunApplation().getMDaoSession().getSysConfigServiceDao().loadAll();
        if (CheckUtil.isNotEmpty(videoAutoPlay)) {
            autoFlag = videoAutoPlay.get(0).getVideoAutoPlay();
        }

        llPlayAudio = view.findViewById(R.id.ll_play_audio);
        llLandCycle = view.findViewById(R.id.ll_landscape_projection_screen);
        llBackGround = view.findViewById(R.id.ll_download_video);

        tvTwentyFivePercent = view.findViewById(R.id.tv_twenty_five_percent);
        tvOneHundredPercent = view.findViewById(R.id.tv_one_hundred_percent);
        tvSeventyFivePercent = view.findViewById(R.id.tv_seventy_five_percent);
        tvFiftyPercent = view.findViewById(R.id.tv_fifty_percent);

        // sbBrightness and sb_brightness, like the two volume fields, are found by the same ids
        // and so refer to the same views; the listeners and changeData use the underscore names.
        sbBrightness = view.findViewById(R.id.sb_brightness);
        sbVolume = view.findViewById(R.id.sb_volume);

        ivAutoPlay = view.findViewById(R.id.iv_switch_play_mode);
        tvAutoPlay = view.findViewById(R.id.tv_play_mode);


        ydDmSettBackgroundImage = (ImageView) view.findViewById(R.id.yd_dm_sett_background_image);
        ydDmSettBackgroundTv = (TextView) view.findViewById(R.id.yd_dm_sett_background_tv);
        ydDmSettLooperImage = (ImageView) view.findViewById(R.id.yd_dm_sett_looper_image);
        ydDmSettLooperTv = (TextView) view.findViewById(R.id.yd_dm_sett_looper_tv);
        sb_brightness = (SeekBar) view.findViewById(R.id.sb_brightness);
        sb_volume = (SeekBar) view.findViewById(R.id.sb_volume);
        ll_video_size = (LinearLayout) view.findViewById(R.id.ll_video_size);
        llPlayAudio.setVisibility(autoFlag == 1 ? View.VISIBLE : View.GONE);

    }


    /**
     * The null checks let this run before onCreate, while the seek bars are still unset. Once the
     * listeners are attached, setProgress fires onProgressChanged, so the given brightness and
     * volume are also applied to the Activity and the media stream. The size position is also
     * reported back through setVideoSize.
     */
    public void changeData(int volume, int brightness, boolean isAudioMode, int videoSizePos) {
        if (CheckUtil.isNotEmpty(sb_volume)) {
            sb_volume.setProgress(volume);
        }
        if (CheckUtil.isNotEmpty(sb_brightness)) {
            sb_brightness.setProgress(brightness);

        }
        this.isAudioMode = isAudioMode;
        //重置显示模式
        setViewStatus(videoSizePos);

    }

    /**
     * Every child of ll_video_size is cast to TextView, so the container must hold only TextViews.
     * With pos 2, child 2 turns blue and children 0, 1 and 3 turn white. A pos outside 0 to
     * childCount-1 leaves every child white but is still passed to setVideoSize.
     */
    private void setViewStatus(int pos) {
        int childCount = ll_video_size.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView tv = (TextView) ll_video_size.getChildAt(i);
            if(i==pos){
                tv.setTextColor(CommonUtil.getColor(R.color.blue));
            }else {
                tv.setTextColor(CommonUtil.getColor(R.color.white));
            }

        }

        moreSettings.setVideoSize(pos);


    }

    /**
     * Decides from backStats, the value loaded at onStart, and does not flip it; the dialog closes
     * right after, and the next onStart reloads it. The listener gets the value read back from the
     * preference, not the branch taken here.
     */
    private void setBackGroundViewStats() {
        if (backStats) {
            ydDmSettBackgroundImage.setImageResource(R.mipmap.yd_icon_video_bgplay);
            ydDmSettBackgroundTv.setTextColor(CommonUtil.getColor(R.color.white));
            Setting.getInstance().setBooleanSp("BACKGROUND", false);
        } else {
            setBackGroundView(ydDmSettBackgroundImage, ydDmSettBackgroundTv, R.mipmap.yd_icon_video_bgplay);
            Setting.getInstance().setBooleanSp("BACKGROUND", true);
        }

        moreSettings.playBackGroundVideo(Setting.getInstance().getBooleanSp("BACKGROUND"));


        dismiss();
    }

    /**
     * Turning auto-play on also clears looping, in both the field and the CYCLE key, and dims the
     * looper row; turning it off leaves looping as it was. Example: with AUTO true, a tap writes
     * AUTO false, paints the auto row white and calls playAutoVideo(false).
     */
    private void setAutoViewStats() {
        if (autoStats) {
            autoStats = false;
            ivAutoPlay.setImageResource(R.mipmap.yd_icon_video_autoplay);
            tvAutoPlay.setTextColor(CommonUtil.getColor(R.color.white));
            Setting.getInstance().setBooleanSp("AUTO", false);

        } else {
            autoStats = true;
            cycleStats = false;
            setCycleView(ivAutoPlay, tvAutoPlay, ydDmSettLooperImage, ydDmSettLooperTv, R.mipmap.yd_icon_video_autoplay, R.mipmap.yd_icon_video_xunhuanplay);
            Setting.getInstance().setBooleanSp("AUTO", true);
            Setting.getInstance().setBooleanSp("CYCLE", false);
        }

        moreSettings.playAutoVideo(Setting.getInstance().getBooleanSp("AUTO", false));


        dismiss();
    }

    /**
     * Mirrors setAutoViewStats: enabling looping writes AUTO false, clears autoStats and dims the
     * auto row, then reports the stored CYCLE value to playWhileVideo.
     */
    private void setCycleViewStats() {
        if (cycleStats) {
            Setting.getInstance().setBooleanSp("CYCLE", false);
            ydDmSettLooperImage.setImageResource(R.mipmap.yd_icon_video_xunhuanplay);
            ydDmSettLooperTv.setTextColor(CommonUtil.getColor(R.color.white));
            cycleStats = false;
        } else {
            cycleStats = true;
            autoStats = false;
            Setting.getInstance().setBooleanSp("CYCLE", true);
            Setting.getInstance().setBooleanSp("AUTO", false);
            setCycleView(ydDmSettLooperImage, ydDmSettLooperTv, ivAutoPlay, tvAutoPlay, R.mipmap.yd_icon_video_xunhuanplay, R.mipmap.yd_icon_video_autoplay);
        }
        moreSettings.playWhileVideo(Setting.getInstance().getBooleanSp("CYCLE"));


        dismiss();
    }


    /**
     * The parameters shadow the fields of the same names, and onStart passes those fields in.
     */
    private void initData(ImageView ivAutoPlay, TextView tvAutoPlay, ImageView ydDmSettBackgroundImage, TextView ydDmSettBackgroundTv, ImageView ydDmSettLooperImage, TextView ydDmSettLooperTv) {
        // Background play is off while the preference has never been written, as the row shows it.
        backStats = Setting.getInstance().getBooleanSp("BACKGROUND");
        cycleStats = Setting.getInstance().getBooleanSp("CYCLE");
        autoStats = Setting.getInstance().getBooleanSp("AUTO");

        // Looping is painted first and auto-play second, so when both keys are true auto-play
        // wins. Its row ends up blue, the looper row white, and cycleStats is cleared while the
        // CYCLE key stays true.
        if (Setting.getInstance().getBooleanSp("CYCLE")) {
            setCycleView(ydDmSettLooperImage, ydDmSettLooperTv, ivAutoPlay, tvAutoPlay, R.mipmap.yd_icon_video_xunhuanplay, R.mipmap.yd_icon_video_autoplay);
        } else {
            ydDmSettLooperImage.setImageResource(R.mipmap.yd_icon_video_xunhuanplay);
            ydDmSettLooperTv.setTextColor(CommonUtil.getColor(R.color.white));
        }
        if (Setting.getInstance().getBooleanSp("AUTO")) {
            setCycleView(ivAutoPlay, tvAutoPlay, ydDmSettLooperImage, ydDmSettLooperTv, R.mipmap.yd_icon_video_autoplay, R.mipmap.yd_icon_video_xunhuanplay);
            cycleStats = false;
        } else {
            ivAutoPlay.setImageResource(R.mipmap.yd_icon_video_autoplay);
            tvAutoPlay.setTextColor(CommonUtil.getColor(R.color.white));
        }
        if (Setting.getInstance().getBooleanSp("BACKGROUND")) {
            setBackGroundView(ydDmSettBackgroundImage, ydDmSettBackgroundTv, R.mipmap.yd_icon_video_bgplay);
        } else {
            ydDmSettBackgroundImage.setImageResource(R.mipmap.yd_icon_video_bgplay);
            ydDmSettBackgroundTv.setTextColor(CommonUtil.getColor(R.color.white));
        }
    }

    /**
     * Paints the on state by tinting the icon and the text blue. Elsewhere the off state resets
     * the icon with setImageResource, which drops the tint.
     */
    private void setBackGroundView(ImageView ivImageView, TextView tvTextView, int pIcon) {
        ivImageView.setImageDrawable(DrawableUtils.tintDrawable(CommonUtil.getDrawable(pIcon), ColorStateList.valueOf(CommonUtil.getColor(R.color.blue))));
        tvTextView.setTextColor(CommonUtil.getColor(R.color.blue));
    }

    /**
     * Highlights one mode row and resets the other to its plain icon and white text; this is how
     * the mutual exclusion of auto-play and looping shows on screen.
     */
    private void setCycleView(ImageView ivImageView, TextView tvTextView, ImageView otherImageView, TextView otherTvTextView, int pIcon, int pOtherIcon) {
        setBackGroundView(ivImageView, tvTextView, pIcon);
        otherImageView.setImageResource(pOtherIcon);
        otherTvTextView.setTextColor(CommonUtil.getColor(R.color.white));
    }
}
