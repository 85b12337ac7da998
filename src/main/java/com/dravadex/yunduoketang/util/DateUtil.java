package com.dravadex.yunduoketang.util;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * Date and time helpers.
 */
public class DateUtil {

    public static final DateFormat FORMATOR_HM = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * The current time in milliseconds since the epoch.
     */
    public static long getTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * A score with at most two decimals and no trailing zeros: 85.50 gives "85.5", 90.0 "90".
     */
    public static String getScoreFormat(double score) {
        return new DecimalFormat("0.##").format(score);
    }
}
