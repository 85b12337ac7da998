// Stand-in for the TalkFun replay player (the SDK is not served by any registry): a plain screen
// that shows the room it was asked to play, from the downloaded replay when the offline
// downloader has finished it; it renders no video.
package com.talkfun.cloudlive.core.play.playback.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.talkfun.sdk.offline.PlaybackDownloader;
import com.talkfun.sdk.offline.mode.DownloadInfoMode;

/**
 * Plays a TalkFun replay (extras id: the room, token: its access token).
 */
public class PlaybackNativeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getStringExtra("id");
        DownloadInfoMode info = PlaybackDownloader.getInstance().getDownLoadInfo(id);
        TextView view = new TextView(this);
        view.setText("欢拓回放 " + id + (info != null && info.state == 5 ? " 本地 " + info.filePath : " 在线"));
        setContentView(view);
    }
}
