// Stand-in for the BaiJiaYun player UI's base video view (the SDK is not served by any registry).
package com.baijiayun.videoplayer.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view hosting a player.
 */
public class BaseVideoView extends FrameLayout {

    /** Whether the view plays on a mobile network without asking. */
    private boolean enablePlayWithMobileNetwork;

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isEnablePlayWithMobileNetwork() {
        return enablePlayWithMobileNetwork;
    }
}
