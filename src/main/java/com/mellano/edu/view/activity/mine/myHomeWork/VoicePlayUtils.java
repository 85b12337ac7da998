/*
 * Plays only the audio of a homework media item, choosing the player from the storage type string.
 * Only the CC path keeps its player, in a static field, so starting a new CC playback releases the
 * previous one. The blvs and BJY paths create a player and start it without keeping any reference
 * to it.
 */
package com.mellano.edu.view.activity.mine.myHomeWork;

import android.content.Context;
import android.media.MediaPlayer;

import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.bokecc.sdk.mobile.play.MediaMode;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.dravadex.yunduoketang.basemodule.base.data.Setting;
import com.dravadex.yunduoketang.net.response.bean.WorkVideoPreBean;

public class VoicePlayUtils {

    /**
     * Holds the current CC player; it is cleared when replaced or when that same player finishes.
     */
    private static DWMediaPlayer ccPlayer;

    public static void playVoices(Context context, WorkVideoPreBean videoData){

        String type = videoData.getTypes();
        // Type strings other than these three fall through and play nothing.
        switch (type) {
            case "VIDEO_STORAGE_TYPE_BJY":
                playBJY(context,videoData.getCcid(),videoData.getBjyToken());
                break;
            case "VIDEO_STORAGE_TYPE_BLVS":
                playBlvs(context,videoData.getPlayId());//blvs
                break;
            case "VIDEO_STORAGE_TYPE_CC":
                playCC(context,videoData.getCcid());
                break;
        }


    }

    public static void playCC(Context context,String ccid ){
        if (ccPlayer != null) {
            ccPlayer.release();
            ccPlayer = null;
        }
        DWMediaPlayer dwMediaPlayer = new DWMediaPlayer();
        ccPlayer = dwMediaPlayer;
        dwMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                dwMediaPlayer.release();
                // The identity check stops an older player that finishes from clearing a newer one
                // that replaced it.
                if (ccPlayer == dwMediaPlayer) {
                    ccPlayer = null;
                }
            }
        });
        // Audio mode together with setAudioPlay(true) makes the CC player fetch and play sound
        // only.
        dwMediaPlayer.setDefaultPlayMode(MediaMode.AUDIO, null);
        dwMediaPlayer.setVideoPlayInfo(ccid, Setting.getInstance().getCCUserId(), Setting.getInstance().getCCApiKey(), "",context);
        dwMediaPlayer.setAudioPlay(true);
        dwMediaPlayer.prepareAsync();
        dwMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                dwMediaPlayer.start();
            }
        });
    }

    public static void playBlvs(Context context,String ccid )  {
        PolyvVideoView videoView = new PolyvVideoView(context);
        videoView.changeMode("audio");
        videoView.setVid(ccid);
        videoView.start();
    }

    public static void playBJY(Context context,String ccid,String BJYToken)  {
        // ccid must be numeric; Long.parseLong throws NumberFormatException otherwise.
        new VideoPlayerFactory.Builder().setContext(context)
                .setSupportLooping(false)
                .setSupportBackgroundAudio(false)
                .setSupportBreakPointPlay(false)
                .build()
                .setupOnlineVideoWithId(Long.parseLong(ccid), BJYToken);


    }
}
