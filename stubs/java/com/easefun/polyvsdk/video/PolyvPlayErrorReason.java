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

    @IntDef({VID_ERROR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayErrorReason {
    }
}
