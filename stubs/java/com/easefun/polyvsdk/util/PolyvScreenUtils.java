// Stand-in for the Polyv video SDK's screen helper (the SDK is not served by any registry).
package com.easefun.polyvsdk.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen state for the player.
 */
public class PolyvScreenUtils {

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
