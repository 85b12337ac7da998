// Stand-in for the CC live demo module's local replay player (CC's SDK is not served by any
// registry): a plain screen that shows the downloaded file it was asked to play, and whether it
// is there; it renders no video.
package com.bokecc.dwlivedemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.io.File;

/**
 * Plays a downloaded CC replay (extra fileName).
 */
public class LocalReplayPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fileName = getIntent().getStringExtra("fileName");
        TextView view = new TextView(this);
        view.setText("CC本地回放 " + fileName + (fileName != null && new File(fileName).exists() ? "" : " (文件不存在)"));
        setContentView(view);
    }
}
