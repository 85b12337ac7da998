// Stand-in for the BaiJiaYun replay player (the SDK is not served by any registry): a plain
// screen that shows the room and the local file it was asked to play; it renders no video.
package com.baijiayun.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Plays a BaiJiaYun replay (extras roomId, sessionId and, offline, videoPath).
 */
public class BjyPlaybackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("百家云回放 房间" + getIntent().getLongExtra("roomId", 0) + " " + getIntent().getStringExtra("videoPath"));
        setContentView(view);
    }
}
