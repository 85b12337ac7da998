// Stand-in for the Polyv video SDK's time formatting (the SDK is not served by any registry).
package com.easefun.polyvsdk.util;

import java.util.Locale;

/**
 * Formats play times.
 */
public class PolyvTimeUtils {

    /**
     * "mm:ss", or "hh:mm:ss" from an hour on, of a time in ms.
     */
    public static String generateTime(long time) {
        long totalSeconds = time / 1000;
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60 % 60;
        long hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
