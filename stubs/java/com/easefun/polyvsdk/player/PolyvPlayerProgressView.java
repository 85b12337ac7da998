// Stand-in for the Polyv player's gesture indicator of this name (the SDK is not served by any
// registry): a plain view that is shown and hidden.
package com.easefun.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PolyvPlayerProgressView extends FrameLayout {

    public PolyvPlayerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Shows the seek target while a swipe goes on; hidden when it ends.
     */
    public void setViewProgressValue(int position, int duration, boolean isEnd, boolean isRightSwipe) {
        setVisibility(isEnd ? GONE : VISIBLE);
    }
}
