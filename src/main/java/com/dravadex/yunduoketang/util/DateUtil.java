package com.dravadex.yunduoketang.util;

import java.text.DateFormat;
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
}
