package com.mellano.edu.view.activity.cc;

import com.mellano.edu.view.fragment.video.huode.MultiUtils;

/**
 * Small conversions of the CC player screens.
 */
public class ParamsUtil {

    /**
     * A time in ms as "mm:ss" ("hh:mm:ss" from an hour on).
     */
    public static String millsecondsToStr(int milliseconds) {
        return MultiUtils.millsecondsToMinuteSecondStr(milliseconds);
    }

    /**
     * The text as a whole number, 0 when it is none.
     */
    public static int getInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
