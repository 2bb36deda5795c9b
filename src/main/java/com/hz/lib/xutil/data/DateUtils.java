package com.hz.lib.xutil.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time conversions. Formats are SimpleDateFormat patterns; yyyyMMdd is a per-thread
 * "yyyy-MM-dd" format.
 */
public final class DateUtils {

    public static final ThreadLocal<SimpleDateFormat> yyyyMMdd = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
    };

    private DateUtils() {
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    public static String getNowString(SimpleDateFormat format) {
        return format.format(new Date());
    }

    public static String getTodayDateStr() {
        return getNowString(yyyyMMdd.get());
    }

    public static String millis2String(long millis, String pattern) {
        return millis2String(millis, new SimpleDateFormat(pattern, Locale.getDefault()));
    }

    public static String millis2String(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String date2String(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    /**
     * The date of the text, or null when it does not match the format.
     */
    public static Date string2Date(String time, SimpleDateFormat format) {
        try {
            return format.parse(time);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * The millis of the text, or -1 when it does not match the format.
     */
    public static long string2Millis(String time, SimpleDateFormat format) {
        Date date = string2Date(time, format);
        return date == null ? -1 : date.getTime();
    }

    /**
     * Millis of a time of day "HH:mm" today (the clock-in slots' times), or -1.
     */
    public static long dateToStamp(String date) {
        return string2Millis(yyyyMMdd.get().format(new Date()) + " " + date,
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()));
    }

    public static boolean isToday(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(Date date) {
        return date != null && isToday(date.getTime());
    }

    /**
     * Whether time lies strictly between begin and end.
     */
    public static boolean belongCalendar(Date time, Date begin, Date end) {
        return time.after(begin) && time.before(end);
    }

    /**
     * A count of seconds as "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String second2Time(Long seconds) {
        long s = seconds == null ? 0 : Math.max(0, seconds);
        long h = s / 3600;
        long m = (s % 3600) / 60;
        long sec = s % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, sec)
                : String.format(Locale.US, "%02d:%02d", m, sec);
    }

    /**
     * A remaining time in millis as "HH:mm:ss".
     */
    public static String millis2StringLow(long millis) {
        long s = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60);
    }
}
