// Stand-in for the Gensee demo module's live room screen (the SDK is not served by any registry):
// the app starts it with the room's extras, and like livesdk.LiveRoomActivity it shows them.
package com.gensee.rtdemo;

import livesdk.LiveRoomActivity;

/**
 * A Gensee live room, entered with the extras address, liveromm, nick, passWord, uid, k...
 */
public class MutiVideoActivity extends LiveRoomActivity {
}
