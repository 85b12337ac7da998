// Stand-in for the Polyv video SDK's helper of this name (the SDK is not served by any registry).
package com.easefun.polyvsdk;

import android.util.Log;

/**
 * Text helpers of the Polyv SDK.
 */
public class PolyvSDKUtil {

    /**
     * The exception with its stack trace as text (the SDK's code is put in front when not -1).
     */
    public static String getExceptionFullMessage(Throwable e, int code) {
        return (code == -1 ? "" : code + " ") + Log.getStackTraceString(e);
    }
}
