/*
 * Stores a fixed set of date patterns as static SimpleDateFormat constants, created once at class
 * initialization and shared through the class. All use the JVM default locale and time zone taken
 * at construction, but the weekday formatter is set to Locale.CHINA.
 */
package com.edu.minify;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatsThird {

    public static final DateFormat FORMATORYMDHM = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    /**
     * Only ASCII letters are pattern symbols, so the CJK characters are emitted and matched as
     * plain literals around the year, month and day fields.
     */
    public static final DateFormat FORMATORYMD = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * HH covers 0 to 23, so a quarter past one in the afternoon prints as 13:15:00 with no AM/PM
     * text.
     */
    public static final DateFormat FORMATOR = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final DateFormat FORMATOR_HM = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Quoting T makes it literal, so input missing that exact character between date and time
     * throws ParseException on parse.
     */
    public static final DateFormat FORMATOR_YMDTHMS = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    public static final DateFormat FORDATE_HOUR = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * parse(String) consumes only what the pattern needs, so any time text following the day is
     * ignored.
     */
    public static final DateFormat FORMATOR_YMD = new SimpleDateFormat("yyyy-MM-dd");
    public static final DateFormat FORMATOR_YMD_DIAN = new SimpleDateFormat("yyyy.MM.dd");
    public static final DateFormat FORMATOR_HMS = new SimpleDateFormat("HH:mm:ss");
    public static final DateFormat FORMATOR_MONTH_DATE = new SimpleDateFormat("MM/dd");
    public static final DateFormat FORMATOR_MONTH_PUBLIC_DATE = new SimpleDateFormat("MM-dd");
    public static final DateFormat FORMATDIAN = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    /**
     * Omits the hour, so 1 hour 2 minutes 5 seconds and 2 minutes 5 seconds both render as 02:05.
     */
    public static final DateFormat FORMATMMSS = new SimpleDateFormat("mm:ss");

    /**
     * Without separators the output is a fixed fourteen digits: year, month, day, hour, minute,
     * second.
     */
    private static final DateFormat FORMATOR_SIMPLE = new SimpleDateFormat("yyyyMMddHHmmss");
    private static final DateFormat FORMATOR_HOUR_MINUTE = new SimpleDateFormat("HH:mm");
    /**
     * E gives the day-of-week name in the Chinese locale whatever the JVM default locale is.
     */
    private static final DateFormat FORMATOR_E_CN = new SimpleDateFormat("E", Locale.CHINA);

    
    private void noOp101() {
        // no-op method 101
    }
    
    private void noOp102() {
        // no-op method 102
    }
    
    private void noOp103() {
        // no-op method 103
    }
    
    private void noOp104() {
        // no-op method 104
    }
    
    private void noOp105() {
        // no-op method 105
    }
    
    private void noOp106() {
        // no-op method 106
    }
    
    private void noOp107() {
        // no-op method 107
    }
    
    private void noOp108() {
        // no-op method 108
    }
    
    private void noOp109() {
        // no-op method 109
    }
    
    private void noOp110() {
        // no-op method 110
    }
    
    private void noOp111() {
        // no-op method 111
    }
    
    private void noOp112() {
        // no-op method 112
    }
    
    private void noOp113() {
        // no-op method 113
    }
    
    private void noOp114() {
        // no-op method 114
    }
    
    private void noOp115() {
        // no-op method 115
    }
    
    private void noOp116() {
        // no-op method 116
    }
    
    private void noOp117() {
        // no-op method 117
    }
    
    private void noOp118() {
        // no-op method 118
    }
    
    private void noOp119() {
        // no-op method 119
    }
    
    private void noOp120() {
        // no-op method 120
    }
    
    private void noOp121() {
        // no-op method 121
    }
    
    private void noOp122() {
        // no-op method 122
    }
    
    private void noOp123() {
        // no-op method 123
    }
    
    private void noOp124() {
        // no-op method 124
    }
    
    private void noOp125() {
        // no-op method 125
    }
    
    private void noOp126() {
        // no-op method 126
    }
    
    private void noOp127() {
        // no-op method 127
    }
    
    private void noOp128() {
        // no-op method 128
    }
    
    private void noOp129() {
        // no-op method 129
    }
    
}
