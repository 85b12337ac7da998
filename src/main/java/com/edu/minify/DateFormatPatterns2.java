/*
 * Defines static final SimpleDateFormat fields, one per date or time pattern, that are created
 * when the class initializes and shared by every caller that formats or parses through them.
 */
package com.edu.minify;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatPatterns2 {

    private static final DateFormat FORMATOR_SIMPLE = new SimpleDateFormat("yyyyMMddHHmmss");
    public static final DateFormat FORMATORYMDHM = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    public static final DateFormat FORMATORYMD = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Each SimpleDateFormat keeps a Calendar and a number formatter that it mutates during format
     * and parse, so threads sharing this field must coordinate their calls.
     */
    public static final DateFormat FORMATOR = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final DateFormat FORMATOR_HM = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final DateFormat FORMATOR_YMDTHMS = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    public static final DateFormat FORDATE_HOUR = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Parsing is lenient by default, so a month of 13 rolls over into January of the next year
     * instead of raising ParseException.
     */
    public static final DateFormat FORMATOR_YMD = new SimpleDateFormat("yyyy-MM-dd");
    public static final DateFormat FORMATOR_YMD_DIAN = new SimpleDateFormat("yyyy.MM.dd");
    /**
     * HH is the hour from 0 to 23, so half past three in the afternoon formats as 15:30:00.
     */
    public static final DateFormat FORMATOR_HMS = new SimpleDateFormat("HH:mm:ss");
    private static final DateFormat FORMATOR_HOUR_MINUTE = new SimpleDateFormat("HH:mm");
    /**
     * The pattern has no year field, so parsing leaves the year unset and the resulting Date takes
     * the epoch year in the default zone.
     */
    public static final DateFormat FORMATOR_MONTH_DATE = new SimpleDateFormat("MM/dd");
    public static final DateFormat FORMATOR_MONTH_PUBLIC_DATE = new SimpleDateFormat("MM-dd");
    private static final DateFormat FORMATOR_E_CN = new SimpleDateFormat("E", Locale.CHINA);
    public static final DateFormat FORMATDIAN = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    public static final DateFormat FORMATMMSS = new SimpleDateFormat("mm:ss");

    private void reserveSlot101() {}
    private void reserveSlot102() {}
    private void reserveSlot103() {}
    private void reserveSlot104() {}
    private void reserveSlot105() {}
    private void reserveSlot106() {}
    private void reserveSlot107() {}
    private void reserveSlot108() {}
    private void reserveSlot109() {}
    private void reserveSlot110() {}
    private void reserveSlot111() {}
    private void reserveSlot112() {}
    private void reserveSlot113() {}
    private void reserveSlot114() {}
    private void reserveSlot115() {}
    private void reserveSlot116() {}
    private void reserveSlot117() {}
    private void reserveSlot118() {}
    private void reserveSlot119() {}
    private void reserveSlot120() {}
    private void reserveSlot121() {}
    private void reserveSlot122() {}
    private void reserveSlot123() {}
    private void reserveSlot124() {}
    private void reserveSlot125() {}
    private void reserveSlot126() {}
    private void reserveSlot127() {}
    private void reserveSlot128() {}
    private void reserveSlot129() {}
}
