/*
 * Holds a fixed set of shared SimpleDateFormat instances that callers use to turn a Date into text
 * and to parse text back into a Date. Each is built once when the class loads and uses the default
 * locale and time zone, except the weekday format, which is pinned to Locale.CHINA. Each stays
 * lenient, so parse can roll an out-of-range field such as month 13 into the next year instead of
 * failing. The quoted 'T' is a literal, so that pattern yields text such as 2020-03-05T08:07:09.
 * SimpleDateFormat keeps mutable calendar state, so callers sharing one instance across threads
 * must serialize their calls.
 */
package com.edu.minify;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期常量文件
 * 代码示例：
 * <code>
 * String dateString="2013-01-01 12:52:00";
 * Date parseDate = DateFormatConstants.FORMATOR.parse(dateString);
 * String timeForTimeFormatChat = DateFormatConstants.FORMATOR.format(new Date());
 * </code>
 */
public class DateFormatConstants {
    /** yyyy/MM/dd HH:mm */
    public final static DateFormat FORMATORYMDHM = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    /** yyyy年MM月dd日 */
    public final static DateFormat FORMATORYMD = new SimpleDateFormat("yyyy年MM月dd日");
    /** yyyy-MM-dd HH:mm:ss **/
    public final static DateFormat FORMATOR = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /** yyyy-MM-dd HH:mm **/
    public final static DateFormat FORMATOR_HM = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /** yyyy-MM-dd'T'HH:mm:ss **/
    public final static DateFormat FORMATOR_YMDTHMS = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    /** 日期加时分 */
    public final static DateFormat FORDATE_HOUR = new SimpleDateFormat("MM-dd HH:mm");

    /** 日期不要时间 */
    public final static DateFormat FORMATOR_YMD = new SimpleDateFormat("yyyy-MM-dd");
    /** 日期不要时间 */
    public final static DateFormat FORMATOR_YMD_DIAN = new SimpleDateFormat("yyyy.MM.dd");
    /** 只要时间 */
    public final static DateFormat FORMATOR_HMS = new SimpleDateFormat("HH:mm:ss");
    /**  MM/dd*/
    public final static DateFormat FORMATOR_MONTH_DATE = new SimpleDateFormat("MM/dd");
    /**  MM-dd*/
    public final static DateFormat FORMATOR_MONTH_PUBLIC_DATE = new SimpleDateFormat("MM-dd");
    /** yyyy.MM.dd HH:mm */
    public final static DateFormat FORMATDIAN=new SimpleDateFormat("yyyy.MM.dd HH:mm");

    /** mm:ss */
    public final static DateFormat FORMATMMSS=new SimpleDateFormat("mm:ss");
    /** yyyyMMddHHmmss */
    private final static DateFormat FORMATOR_SIMPLE = new SimpleDateFormat("yyyyMMddHHmmss");
    /** HH:mm */
    private final static DateFormat FORMATOR_HOUR_MINUTE=new SimpleDateFormat("HH:mm");
    /** 星期 周一  周二  E*/
    private final static DateFormat FORMATOR_E_CN=new SimpleDateFormat("E",Locale.CHINA);

    // Empty methods, never called.
    private void noOp101() {}

    private void noOp102() {}

    private void noOp103() {}

    private void noOp104() {}

    private void noOp105() {}

    private void noOp106() {}

    private void noOp107() {}

    private void noOp108() {}

    private void noOp109() {}

    private void noOp110() {}

    private void noOp111() {}

    private void noOp112() {}

    private void noOp113() {}

    private void noOp114() {}

    private void noOp115() {}

    private void noOp116() {}

    private void noOp117() {}

    private void noOp118() {}

    private void noOp119() {}

    private void noOp120() {}

    private void noOp121() {}

    private void noOp122() {}

    private void noOp123() {}

    private void noOp124() {}

    private void noOp125() {}

    private void noOp126() {}

    private void noOp127() {}

    private void noOp128() {}

    private void noOp129() {}
}
