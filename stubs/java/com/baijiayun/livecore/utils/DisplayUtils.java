// Stand-in for the BaiJiaYun SDK's display helper (the SDK is not served by any registry).
package com.baijiayun.livecore.utils;

import android.content.Context;

public class DisplayUtils {

    /** The px length in dp, rounded. */
    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
