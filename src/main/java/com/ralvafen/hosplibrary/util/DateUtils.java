package com.ralvafen.hosplibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Dates of the hospital screens. Times are milliseconds; dates are "yyyy-MM-dd".
 */
public class DateUtils {

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String getCurrentTime() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrentYear() {
        return format(System.currentTimeMillis(), "yyyy");
    }

    public static String getCurrentDate() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    /**
     * Date and time to the minute, e.g. "2020-07-01 09:30".
     */
    public static String formatDate(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatLongDate(long time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * A duration as minutes and seconds: 125000 gives "02:05".
     */
    public static String formatLongTime(long millis) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Whole days from startDate to endDate; 0 when either cannot be read.
     */
    public static int dayDifference(String startDate, String endDate) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            long diff = df.parse(endDate).getTime() - df.parse(startDate).getTime();
            return (int) TimeUnit.MILLISECONDS.toDays(diff);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
