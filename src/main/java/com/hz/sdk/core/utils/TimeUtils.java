package com.hz.sdk.core.utils;

/**
 * Time helpers.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static boolean isToday(long millis) {
        return DateUtils.isSameDay(millis);
    }
}
