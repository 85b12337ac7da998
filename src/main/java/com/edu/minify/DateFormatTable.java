/*
 * Provides preconfigured SimpleDateFormat instances through static final fields, each created once
 * when the class initializes and shared by all callers. Formatting or parsing through a field
 * works on that single object and its internal calendar. Instances created without a locale use
 * the default locale and time zone present when the class loads.
 */
package com.edu.minify;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间格式化
 *
 */
public class DateFormatTable {
	/**
	 * yyyy/MM/dd HH:mm
	 */
	public static final DateFormat FORMATORYMDHM = new SimpleDateFormat("yyyy/MM/dd HH:mm");

	/**
	 * yyyy年MM月dd日
	 * 
	 */
	public static final DateFormat FORMATORYMD = new SimpleDateFormat("yyyy年MM月dd日");

	/**
	 * 24-hour pattern, hours 00–23. Lenient parsing is on by default, so a second of 60 rolls over
	 * into the next minute.
	 */
	public static final DateFormat FORMATOR = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * yyyy-MM-dd HH:mm
	 * 
	 */
	public static final DateFormat FORMATOR_HM = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/**
	 * yyyy-MM-dd'T'HH:mm:ss
	 * 
	 */
	public static final DateFormat FORMATOR_YMDTHMS = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	/**
	 * MM-dd HH:mm
	 * 
	 */
	public static final DateFormat FORDATE_HOUR = new SimpleDateFormat("MM-dd HH:mm");

	public static final DateFormat FORMATOR_YMD = new SimpleDateFormat("yyyy-MM-dd");

	public static final DateFormat FORMATOR_YMD_DIAN = new SimpleDateFormat("yyyy.MM.dd");

	public static final DateFormat FORMATOR_HMS = new SimpleDateFormat("HH:mm:ss");

	/**
	 * Month and day joined by a slash, with no year. Parsing therefore takes the year from the
	 * formatter's default, not from the current date.
	 */
	public static final DateFormat FORMATOR_MONTH_DATE = new SimpleDateFormat("MM/dd");

	/**
	 * Same fields as the slash form but joined by a dash, so strings for one do not parse with the
	 * other.
	 */
	public static final DateFormat FORMATOR_MONTH_PUBLIC_DATE = new SimpleDateFormat("MM-dd");

	/**
	 * yyyy.MM.dd HH:mm
	 */
	public static final DateFormat FORMATDIAN = new SimpleDateFormat("yyyy.MM.dd HH:mm");

	/**
	 * mm:ss
	 */
	public static final DateFormat FORMATMMSS = new SimpleDateFormat("mm:ss");

	/**
	 * Fourteen digits without separators, so strings sort by time as text when years have four
	 * digits.
	 */
	private static final DateFormat FORMATOR_SIMPLE = new SimpleDateFormat("yyyyMMddHHmmss");

	/**
	 * Lowercase mm is minutes here, while MM in other patterns is the month.
	 */
	private static final DateFormat FORMATOR_HOUR_MINUTE = new SimpleDateFormat("HH:mm");

	/**
	 * "E" yields the short weekday name, taken from Locale.CHINA.
	 */
	private static final DateFormat FORMATOR_E_CN = new SimpleDateFormat("E", Locale.CHINA);

	/**
	 * Empty private method; it has no parameters, returns nothing, and alters no state.
	 */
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
