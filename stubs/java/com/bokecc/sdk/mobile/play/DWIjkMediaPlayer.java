// Stand-in for the CC video SDK's player (the SDK is not served by any registry). It decodes and
// draws nothing: the video id it is given plays on the ijkplayer stand-in's clock, and after
// prepare it hands the app the in-video questions and exercises the CC account holds for that
// video (QUESTIONS, EXERCISES; none unless set), as the SDK does, and keeps the answers posted to
// CC (ANSWERS). It keeps what it was asked to set
// (definition, play mode, custom id, DRM port).
package com.bokecc.sdk.mobile.play;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The CC player.
 */
public class DWIjkMediaPlayer extends IjkMediaPlayer {

    public static final int NORMAL_DEFINITION = 10;
    public static final int HIGH_DEFINITION = 20;
    /** The in-video questions of each video id on the CC account. */
    public static final Map<String, JSONArray> QUESTIONS = new HashMap<>();
    /** The exercises of each video id on the CC account. */
    public static final Map<String, JSONArray> EXERCISES = new HashMap<>();
    /** The answers posted to CC, each "videoId:questionId:answerIds:right". */
    public static final List<String> ANSWERS = new ArrayList<>();

    /**
     * Posts a viewer's answer to an in-video question to CC.
     */
    public static void submitQuestionAnswer(String videoId, String questionId, String answerIds, boolean right) {
        ANSWERS.add(videoId + ":" + questionId + ":" + answerIds + ":" + right);
    }

    private String videoId;
    private int definition = NORMAL_DEFINITION;
    private boolean keepInBackground;
    private MediaMode playMode = MediaMode.VIDEO;
    private String customId;
    private int drmServerPort;
    private OnQaMsgListener onQaMsgListener;
    private OnExercisesMsgListener onExercisesMsgListener;
    private OnPreparedListener appPreparedListener;

    public DWIjkMediaPlayer() {
        super.setOnPreparedListener(mp -> {
            if (videoId != null && onQaMsgListener != null && QUESTIONS.containsKey(videoId)) {
                onQaMsgListener.onQaMsg(QUESTIONS.get(videoId));
            }
            if (videoId != null && onExercisesMsgListener != null && EXERCISES.containsKey(videoId)) {
                onExercisesMsgListener.onExercisesMessage(EXERCISES.get(videoId));
            }
            if (appPreparedListener != null) {
                appPreparedListener.onPrepared(mp);
            }
        });
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        appPreparedListener = listener;
    }

    /**
     * Plays the CC video of this id on the account userId.
     */
    public void setVideoPlayInfo(String videoId, String userId, String apiKey, String verificationCode, Context context) {
        this.videoId = videoId;
        try {
            super.setDataSource(videoId);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setOfflineVideoPath(String path, Context context) throws IOException {
        videoId = null;
        setDataSource(path);
    }

    public String getVideoId() {
        return videoId;
    }

    public void setDefaultDefinition(int definition) {
        this.definition = definition;
    }

    public void setDefinition(Context context, int definition) throws IOException {
        this.definition = definition;
        seekTo(getCurrentPosition());
    }

    public int getDefinition() {
        return definition;
    }

    /** The definitions of the prepared video, by name. */
    public Map<String, Integer> getDefinitions() {
        Map<String, Integer> definitions = new LinkedHashMap<>();
        if (isPrepared()) {
            definitions.put("清晰", NORMAL_DEFINITION);
        }
        return definitions;
    }

    public PlayInfo getPlayInfo() {
        return isPrepared() ? new PlayInfo(definition) : null;
    }

    public void setDefaultPlayMode(MediaMode mode, OnPlayModeListener listener) {
        playMode = mode;
        if (listener != null) {
            listener.onPlayMode(mode);
        }
    }

    public MediaMode getPlayMode() {
        return playMode;
    }

    public void setAudioPlay(boolean audioPlay) {
        if (audioPlay) {
            playMode = MediaMode.AUDIO;
        }
    }

    public void pauseWithoutAnalyse() {
        pause();
    }

    /** Whether the sound goes on while the app is in the background. */
    public void setKeepInBackground(boolean keepInBackground) {
        this.keepInBackground = keepInBackground;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getCustomId() {
        return customId;
    }

    public void setDRMServerPort(int port) {
        drmServerPort = port;
    }

    /** Keeps the screen from being recorded or captured while the activity shows. */
    public void setAntiRecordScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public void setOnDreamWinErrorListener(OnDreamWinErrorListener listener) {
    }

    public void setOnQaMsgListener(OnQaMsgListener listener) {
        onQaMsgListener = listener;
    }

    public void setOnExercisesMsgListener(OnExercisesMsgListener listener) {
        onExercisesMsgListener = listener;
    }

    public void setOnVisitMsgListener(OnVisitMsgListener listener) {
    }

    public void setOnAuthMsgListener(OnAuthMsgListener listener) {
    }

    public void setOnHotspotListener(OnHotspotListener listener) {
    }
}
