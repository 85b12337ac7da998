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

public class DateFormatHolderA {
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

    private void reservedA101() {
    }

    private void reservedA102() {
    }

    private void reservedA103() {
    }

    private void reservedA104() {
    }

    private void reservedA105() {
    }

    private void reservedA106() {
    }

    private void reservedA107() {
    }

    private void reservedA108() {
    }

    private void reservedA109() {
    }

    private void reservedA110() {
    }

    private void reservedA111() {
    }

    private void reservedA112() {
    }

    private void reservedA113() {
    }

    private void reservedA114() {
    }

    private void reservedA115() {
    }

    private void reservedA116() {
    }

    private void reservedA117() {
    }

    private void reservedA118() {
    }

    private void reservedA119() {
    }

    private void reservedA120() {
    }

    private void reservedA121() {
    }

    private void reservedA122() {
    }

    private void reservedA123() {
    }

    private void reservedA124() {
    }

    private void reservedA125() {
    }

    private void reservedA126() {
    }

    private void reservedA127() {
    }

    private void reservedA128() {
    }

    private void reservedA129() {
    }

}
