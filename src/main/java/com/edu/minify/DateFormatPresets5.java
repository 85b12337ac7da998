/*
 * Keeps commonly used date and time layouts as static final SimpleDateFormat instances. They are
 * built in declaration order when the class first initializes and live for the life of the class.
 * Callers pick a field and call format or parse on it, and nothing else in the class changes them.
 * The layouts differ only in field order, separators and precision.
 */
package com.edu.minify;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatPresets5 {

	/**
	 * Slashes separate the date parts, and minutes are the finest field, so formatting drops
	 * seconds and parsing sets them to zero.
	 */
	public static final DateFormat FORMATORYMDHM = new SimpleDateFormat(
			"yyyy/MM/dd HH:mm");
	public static final DateFormat FORMATORYMD = new SimpleDateFormat(
			"yyyy年MM月dd日");
	public static final DateFormat FORMATOR = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	public static final DateFormat FORMATOR_HM = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	public static final DateFormat FORMATOR_YMDTHMS = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss");

	/**
	 * Leaves out the year, so parsing text in this layout yields a Date in the epoch year because
	 * absent fields fall back to defaults.
	 */
	public static final DateFormat FORDATE_HOUR = new SimpleDateFormat(
			"MM-dd HH:mm");

	public static final DateFormat FORMATOR_YMD = new SimpleDateFormat(
			"yyyy-MM-dd");

	public static final DateFormat FORMATOR_YMD_DIAN = new SimpleDateFormat(
			"yyyy.MM.dd");

	public static final DateFormat FORMATOR_HMS = new SimpleDateFormat(
			"HH:mm:ss");

	/**
	 * Month and day only, each padded to two digits, for example 03/07.
	 */
	public static final DateFormat FORMATOR_MONTH_DATE = new SimpleDateFormat(
			"MM/dd");

	public static final DateFormat FORMATOR_MONTH_PUBLIC_DATE = new SimpleDateFormat(
			"MM-dd");

	public static final DateFormat FORMATDIAN = new SimpleDateFormat(
			"yyyy.MM.dd HH:mm");

	public static final DateFormat FORMATMMSS = new SimpleDateFormat(
			"mm:ss");
	/**
	 * Fourteen digits with no separators, so parsing needs the exact length and order of year,
	 * month, day, hour, minute and second.
	 */
	private static final DateFormat FORMATOR_SIMPLE = new SimpleDateFormat(
			"yyyyMMddHHmmss");


	private static final DateFormat FORMATOR_HOUR_MINUTE = new SimpleDateFormat(
			"HH:mm");

	private static final DateFormat FORMATOR_E_CN = new SimpleDateFormat("E",
			Locale.CHINA);

	// Empty private methods; nothing calls them.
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
