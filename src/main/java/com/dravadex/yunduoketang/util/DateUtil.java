package com.dravadex.yunduoketang.util;

import com.edu.minify.DateFormatConstants;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * Date and time helpers.
 */
public class DateUtil {

    public static final DateFormat FORMATOR_HM = DateFormatConstants.FORMATOR_HM;

    public static final DateFormat FORMATOR_YMDHMS = DateFormatConstants.FORMATOR;

    /**
     * The current time in milliseconds since the epoch.
     */
    public static long getTimeMillis() {
        return System.currentTimeMillis();
    }

    public static final DateFormat FORMATOR_YMD = DateFormatConstants.FORMATOR_YMD;

    public static Date getNow() {
        return new Date(getTimeMillis());
    }

    public static boolean isSameDay(Date a, Date b) {
        return FORMATOR_YMD.format(a).equals(FORMATOR_YMD.format(b));
    }

    /**
     * "HH:mm:ss" or "mm:ss" in milliseconds; 0 when it cannot be read.
     */
    public static long getMilliSecondFromHms(String hms) {
        if (hms == null || hms.trim().isEmpty()) {
            return 0;
        }
        long seconds = 0;
        try {
            for (String part : hms.trim().split(":")) {
                seconds = seconds * 60 + Long.parseLong(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds * 1000;
    }

    /**
     * The time of a "yyyy-MM-dd HH:mm:ss" text; null when it is empty or not in that form.
     */
    public static Date getDate(String time) {
        if (time == null) {
            return null;
        }
        try {
            return FORMATOR_YMDHMS.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getString(Date date, DateFormat format) {
        return format.format(date);
    }

    /**
     * A score with at most two decimals and no trailing zeros: 85.50 gives "85.5", 90.0 "90".
     */
    public static String getScoreFormat(double score) {
        return new DecimalFormat("0.##").format(score);
    }
}
