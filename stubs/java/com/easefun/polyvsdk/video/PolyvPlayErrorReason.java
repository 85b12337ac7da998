// Stand-in for the Polyv video SDK's play error reasons (the SDK is not served by any registry).
package com.easefun.polyvsdk.video;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Why a video cannot be played.
 */
public class PolyvPlayErrorReason {

    public static final int VID_ERROR = 1;

    /**
     * The video must play from the phone and has not been downloaded there.
     */
    public static final int NOT_LOCAL_VIDEO = 2;

    @IntDef({VID_ERROR, NOT_LOCAL_VIDEO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayErrorReason {
    }
}
