package com.yj.obrovia.core.utils;

/**
 * Durations as text.
 */
public final class DateUtils {
    private DateUtils() {
    }

    /** Formats of a duration. */
    public enum FormatType {
        /** "d天HH:mm:ss" */
        dd天HHmmss,
        /** "HH:mm:ss" */
        HHmmss,
        /** "mm:ss" */
        mmss
    }

    /** A duration given in seconds (as text) in the format; bad text counts as 0. */
    public static String getNumberTime(String seconds, FormatType type) {
        long s;
        try {
            s = Math.max(0, Long.parseLong(seconds.trim()));
        } catch (Exception e) {
            s = 0;
        }
        long days = s / 86400;
        long hours = s % 86400 / 3600;
        long minutes = s % 3600 / 60;
        long secs = s % 60;
        switch (type) {
            case dd天HHmmss:
                return days + "天" + two(hours) + ":" + two(minutes) + ":" + two(secs);
            case HHmmss:
                return two(s / 3600) + ":" + two(minutes) + ":" + two(secs);
            default:
                return two(s / 60) + ":" + two(secs);
        }
    }

    static String two(long v) {
        return v < 10 ? "0" + v : String.valueOf(v);
    }
}
