/*
 * Holds date and time patterns as static final SimpleDateFormat fields, built once when the class
 * is initialized and shared by every caller through the inherited format and parse methods. Public
 * fields give dash, slash, dot and Chinese-character date layouts plus time-only and month-day
 * layouts; private ones give a digit-only timestamp, hour-minute and a Chinese weekday name. Only
 * the references are final, so calling setTimeZone or setLenient on one field changes results for
 * every caller.
 */
package com.edu.minify;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatHolderB {
    /**
     * A formatter built from a pattern alone takes the default locale and time zone at class
     * initialization and is lenient, so parsing month 13 rolls over into January of the next year
     * instead of failing.
     */
    public static final DateFormat FORMATORYMDHM = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    public static final DateFormat FORMATORYMD = new SimpleDateFormat("yyyy年MM月dd日");

    public static final DateFormat FORMATOR = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static final DateFormat FORMATOR_HM = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * The T must stay quoted because unquoted letters are reserved, and an unknown one makes the
     * constructor throw IllegalArgumentException, which would fail initialization of the whole
     * class.
     */
    public static final DateFormat FORMATOR_YMDTHMS = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    public static final DateFormat FORDATE_HOUR = new SimpleDateFormat("MM-dd HH:mm");

    public static final DateFormat FORMATOR_YMD = new SimpleDateFormat("yyyy-MM-dd");

    public static final DateFormat FORMATOR_YMD_DIAN = new SimpleDateFormat("yyyy.MM.dd");

    public static final DateFormat FORMATOR_HMS = new SimpleDateFormat(
            "HH:mm:ss");

    public static final DateFormat FORMATOR_MONTH_DATE = new SimpleDateFormat(
            "MM/dd");

    public static final DateFormat FORMATOR_MONTH_PUBLIC_DATE = new SimpleDateFormat(
            "MM-dd");

    public static final DateFormat FORMATDIAN = new SimpleDateFormat("yyyy.MM.dd HH:mm");

    /**
     * mm is minute within the hour, so any hour part is dropped; a time of 10:05:30 formats as
     * 05:30.
     */
    public static final DateFormat FORMATMMSS = new SimpleDateFormat("mm:ss");

    /**
     * Fields are packed with no separators into 14 digits for a four-digit year, and parsing
     * splits adjacent numbers by each pattern letter's width.
     */
    private static final DateFormat FORMATOR_SIMPLE = new SimpleDateFormat(
            "yyyyMMddHHmmss");

    private static final DateFormat FORMATOR_HOUR_MINUTE = new SimpleDateFormat(
            "HH:mm");

    /**
     * 转出星期
     */
    private static final DateFormat FORMATOR_E_CN = new SimpleDateFormat("E", Locale.CHINA);

    private void reservedB101() {
    }

    private void reservedB102() {
    }

    private void reservedB103() {
    }

    private void reservedB104() {
    }

    private void reservedB105() {
    }

    private void reservedB106() {
    }

    private void reservedB107() {
    }

    private void reservedB108() {
    }

    private void reservedB109() {
    }

    private void reservedB110() {
    }

    private void reservedB111() {
    }

    private void reservedB112() {
    }

    private void reservedB113() {
    }

    private void reservedB114() {
    }

    private void reservedB115() {
    }

    private void reservedB116() {
    }

    private void reservedB117() {
    }

    private void reservedB118() {
    }

    private void reservedB119() {
    }

    private void reservedB120() {
    }

    private void reservedB121() {
    }

    private void reservedB122() {
    }

    private void reservedB123() {
    }

    private void reservedB124() {
    }

    private void reservedB125() {
    }

    private void reservedB126() {
    }

    private void reservedB127() {
    }

    private void reservedB128() {
    }

    private void reservedB129() {
    }

}
