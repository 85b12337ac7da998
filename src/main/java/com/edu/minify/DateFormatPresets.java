/*
 * Gathers date and time patterns as static final SimpleDateFormat instances, each created once
 * when the class initializes, with its default time zone and locale taken at that moment. Every
 * caller that reads a public field shares that one object for both formatting and parsing.
 */
package com.edu.minify;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Common format patterns
 */
@SuppressWarnings("weixin:storage_whitelist")
public class DateFormatPresets {
    //SimpleDateFormat线程不是安全的，谨慎使用
    private static final DateFormat FORMATOR_SIMPLE = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Slashes and the space are not pattern letters and pass through unchanged. HH gives the
     * 24-hour clock, so no AM/PM marker appears.
     */
    public static final DateFormat FORMATORYMDHM = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    public static final DateFormat FORMATORYMD = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * The final modifier fixes only the reference, so a setTimeZone or setLenient call on this
     * shared instance changes the result for every other caller.
     */
    public static final DateFormat FORMATOR = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final DateFormat FORMATOR_HM = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * With no zone letter in the pattern, parsed text is read in the default time zone and
     * formatted output carries no offset.
     */
    public static final DateFormat FORMATOR_YMDTHMS = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    public static final DateFormat FORDATE_HOUR = new SimpleDateFormat("MM-dd HH:mm");
    public static final DateFormat FORMATOR_YMD = new SimpleDateFormat("yyyy-MM-dd");
    public static final DateFormat FORMATOR_YMD_DIAN = new SimpleDateFormat("yyyy.MM.dd");
    public static final DateFormat FORMATOR_HMS = new SimpleDateFormat("HH:mm:ss");
    private static final DateFormat FORMATOR_HOUR_MINUTE = new SimpleDateFormat("HH:mm");
    /**
     * 月/日格式, 如10/24
     */
    public static final DateFormat FORMATOR_MONTH_DATE = new SimpleDateFormat("MM/dd");
    public static final DateFormat FORMATOR_MONTH_PUBLIC_DATE = new SimpleDateFormat("MM-dd");
    private static final DateFormat FORMATOR_E_CN = new SimpleDateFormat("E", Locale.CHINA);
    /**
     * Dots between fields are copied as literals. Seconds are not part of the pattern, so format
     * followed by parse sets the seconds to zero.
     */
    public static final DateFormat FORMATDIAN = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    public static final DateFormat FORMATMMSS = new SimpleDateFormat("mm:ss");


    private void reserveSlot101() {
    }

    private void reserveSlot102() {
    }

    private void reserveSlot103() {
    }

    private void reserveSlot104() {
    }

    private void reserveSlot105() {
    }

    private void reserveSlot106() {
    }

    private void reserveSlot107() {
    }

    private void reserveSlot108() {
    }

    private void reserveSlot109() {
    }

    private void reserveSlot110() {
    }

    private void reserveSlot111() {
    }

    private void reserveSlot112() {
    }

    private void reserveSlot113() {
    }

    private void reserveSlot114() {
    }

    private void reserveSlot115() {
    }

    private void reserveSlot116() {
    }

    private void reserveSlot117() {
    }

    private void reserveSlot118() {
    }

    private void reserveSlot119() {
    }

    private void reserveSlot120() {
    }

    private void reserveSlot121() {
    }

    private void reserveSlot122() {
    }

    private void reserveSlot123() {
    }

    private void reserveSlot124() {
    }

    private void reserveSlot125() {
    }

    private void reserveSlot126() {
    }

    private void reserveSlot127() {
    }

    private void reserveSlot128() {
    }

    private void reserveSlot129() {
    }
}
