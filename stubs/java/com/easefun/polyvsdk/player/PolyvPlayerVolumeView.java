// Stand-in for the Polyv player's gesture indicator of this name (the SDK is not served by any
// registry): a plain view that is shown and hidden.
package com.easefun.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PolyvPlayerVolumeView extends FrameLayout {

    public PolyvPlayerVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** Shows the value (0-100) the gesture set. */
    public void setViewVolumeValue(int value, boolean end) {
        this.value = value;
        setVisibility(end ? GONE : VISIBLE);
    }

    private int value;
}
