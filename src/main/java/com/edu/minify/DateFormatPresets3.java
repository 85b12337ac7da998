/*
 * Keeps a set of SimpleDateFormat objects as static constants, each built once when the class
 * loads and then used by any code that formats a Date to text or parses text back. There are no
 * methods, so a caller picks the field whose pattern matches the layout it wants and calls format
 * or parse on it.
 */
package com.edu.minify;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatPresets3 {
    /**
     * 年/月/日 时:分
     */
    public static final DateFormat FORMATORYMDHM = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    /**
     * 年月日
     */
    public static final DateFormat FORMATORYMD=new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * 年-月-日 时:分:秒
     */
    public static final DateFormat FORMATOR = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * 年-月-日 时:分
     */
    public static final DateFormat FORMATOR_HM = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * 年-月-日T时:分:秒
     */
    public static final DateFormat FORMATOR_YMDTHMS = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * 月-日 时:分
     */
    public static final DateFormat FORDATE_HOUR = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * 年-月-日
     */
    public static final DateFormat FORMATOR_YMD=new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Dot-separated date with no time part; MM and dd zero-pad, so month 3, day 5 print as 03 and
     * 05.
     */
    public static final DateFormat FORMATOR_YMD_DIAN=new SimpleDateFormat("yyyy.MM.dd");
    /**
     * 时:分:秒
     */
    public static final DateFormat FORMATOR_HMS=new SimpleDateFormat("HH:mm:ss");
    /**
     * No year field, so parse fills in the epoch year, 1970.
     */
    public static final DateFormat FORMATOR_MONTH_DATE=new SimpleDateFormat("MM/dd");
    public static final DateFormat FORMATOR_MONTH_PUBLIC_DATE=new SimpleDateFormat("MM-dd");
    public static final DateFormat FORMATDIAN=new SimpleDateFormat("yyyy.MM.dd HH:mm");
    /**
     * 分:秒
     */
    public static final DateFormat FORMATMMSS=new SimpleDateFormat("mm:ss");
    /**
     * 年月日时分秒
     */
    private static final DateFormat FORMATOR_SIMPLE = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * 时:分
     */
    private static final DateFormat FORMATOR_HOUR_MINUTE   = new SimpleDateFormat("HH:mm");
    /**
     * E gives the abbreviated weekday name in Chinese.
     */
    private static final DateFormat FORMATOR_E_CN   = new SimpleDateFormat("E",Locale.CHINA);
}
