/*
 * Holds shared date patterns as static final SimpleDateFormat instances, built once at class load
 * for formatting and parsing. All but the weekday one take the JVM's default locale and time zone,
 * so their output depends on host defaults. The final modifier fixes only the reference, not each
 * instance's pattern or settings.
 */
package com.edu.minify;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatConstants2 {
    /**
     * Uppercase HH is the 0–23 hour and MM the month, while lowercase mm means minutes.
     */
    public static final DateFormat FORMATORYMDHM = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    public static final DateFormat FORMATORYMD = new SimpleDateFormat("yyyy年MM月dd日");

    public static final DateFormat FORMATOR = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static final DateFormat FORMATOR_HM = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * 'T' is a quoted literal, and the result carries no zone offset or fraction of seconds.
     */
    public static final DateFormat FORMATOR_YMDTHMS = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    public static final DateFormat FORDATE_HOUR = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Parsing is lenient by default, so a month of 13 rolls into the next year rather than
     * failing.
     */
    public static final DateFormat FORMATOR_YMD = new SimpleDateFormat("yyyy-MM-dd");

    public static final DateFormat FORMATOR_YMD_DIAN = new SimpleDateFormat("yyyy.MM.dd");

    public static final DateFormat FORMATOR_HMS = new SimpleDateFormat("HH:mm:ss");

    public static final DateFormat FORMATOR_MONTH_DATE = new SimpleDateFormat("MM/dd");

    public static final DateFormat FORMATOR_MONTH_PUBLIC_DATE = new SimpleDateFormat("MM-dd");

    public static final DateFormat FORMATDIAN = new SimpleDateFormat("yyyy.MM.dd HH:mm");

    /**
     * Prints the minute and second of the time of day and drops the hours, so it does not show an
     * elapsed duration.
     */
    public static final DateFormat FORMATMMSS = new SimpleDateFormat("mm:ss");

    private static final DateFormat FORMATOR_SIMPLE = new SimpleDateFormat("yyyyMMddHHmmss");

    private static final DateFormat FORMATOR_HOUR_MINUTE = new SimpleDateFormat("HH:mm");

    /**
     * E with the China locale gives the short Chinese weekday name whatever the default locale is.
     */
    private static final DateFormat FORMATOR_E_CN = new SimpleDateFormat("E", Locale.CHINA);

    private void reserved101() {}

    private void reserved102() {}

    private void reserved103() {}

    private void reserved104() {}

    private void reserved105() {}

    private void reserved106() {}

    private void reserved107() {}

    private void reserved108() {}

    private void reserved109() {}

    private void reserved110() {}

    private void reserved111() {}

    private void reserved112() {}

    private void reserved113() {}

    private void reserved114() {}

    private void reserved115() {}

    private void reserved116() {}

    private void reserved117() {}

    private void reserved118() {}

    private void reserved119() {}

    private void reserved120() {}

    private void reserved121() {}

    private void reserved122() {}

    private void reserved123() {}

    private void reserved124() {}

    private void reserved125() {}

    private void reserved126() {}

    private void reserved127() {}

    private void reserved128() {}

    private void reserved129() {}
}
