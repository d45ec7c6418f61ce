/*
 * Formats and parses dates with SimpleDateFormat, creating a new formatter on every call. Some
 * helpers use the default locale and others Locale.CHINA, and all use the device's default time
 * zone. Millisecond arguments given as text go through Long.parseLong, so text that is not numeric
 * throws NumberFormatException.
 */
package com.jl.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtils {

	public static String getCurYear() {
		return formatDate(System.currentTimeMillis(), "yyyy");
	}

	public static String getCurrentYear() {
		return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
	}

	/** The social-insurance year is the calendar year. */
	public static String getCurrentSiYear() {
		return getCurrentYear();
	}

	public static String formatDate(long time, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
	}

	/** Millisecond text, e.g. "1500000000000", to "yyyy-MM-dd HH:mm:ss". */
	public static String formatTime(String millis) {
		return formatDate(Long.parseLong(millis), "yyyy-MM-dd HH:mm:ss");
	}

	/** Two digits: 3 gives "03". */
	public static String formatInt(int value) {
		// Larger values keep all their digits, and a negative value counts its sign in the width:
		// -3 gives "-3".
		return String.format(Locale.US, "%02d", value);
	}

	/** "yyyy-MM-dd HH:mm" text to milliseconds; 0 when it cannot be parsed. */
	public static long parseDateOther(String date) {
		try {
			// Only ParseException is caught, so a null date throws instead of returning 0. parse
			// reads only a leading match, so trailing text after the minutes is ignored.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/** Millisecond text in today's date. */
	public static boolean isCurrentDay(String millis) {
		return isSame(millis, Calendar.DAY_OF_YEAR);
	}

	/** Millisecond text in this calendar year. */
	public static boolean isCurrentYear(String millis) {
		return isSame(millis, Calendar.YEAR);
	}

	private static boolean isSame(String millis, int field) {
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(Long.parseLong(millis));
		Calendar now = Calendar.getInstance();
		// The year is compared first so that the same day of year in another year does not match;
		// for YEAR the field test repeats the year check.
		return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
				&& then.get(field) == now.get(field);
	}

	private static String formatChina(long time, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}

	public static String getCurrentTime() {
		// Locale.CHINA fixes digits and separators whatever the device language.
		return formatChina(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
	}

	public static String getCurrentDate() {
		return formatChina(System.currentTimeMillis(), "yyyy-MM-dd");
	}

	/** Date and time to the minute, e.g. "2020-07-01 09:30". */
	public static String formatDate(long time) {
		return formatChina(time, "yyyy-MM-dd HH:mm");
	}

	public static String formatLongDate(long time) {
		return formatChina(time, "yyyy-MM-dd");
	}

	/** A duration as minutes and seconds: 125000 gives "02:05". */
	public static String formatLongTime(long millis) {
		// The % 60 drops whole hours: 3725000 ms is 62 min 5 s and gives "02:05".
		long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
		long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}

	/** Whole days from startDate to endDate ("yyyy-MM-dd"); 0 when either cannot be read. */
	public static int dayDifference(String startDate, String endDate) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		try {
			// toDays truncates: 2020-01-01 to 2020-01-03 gives 2, and an endDate before startDate
			// gives a negative count.
			long diff = df.parse(endDate).getTime() - df.parse(startDate).getTime();
			return (int) TimeUnit.MILLISECONDS.toDays(diff);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}
}
