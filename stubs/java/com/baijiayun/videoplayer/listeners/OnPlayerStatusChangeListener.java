// Stand-in for the BaiJiaYun video player's state listener (the SDK is not served by any registry).
package com.baijiayun.videoplayer.listeners;

import com.baijiayun.videoplayer.player.PlayerStatus;

public interface OnPlayerStatusChangeListener {

    void onStatusChange(PlayerStatus status);
}
