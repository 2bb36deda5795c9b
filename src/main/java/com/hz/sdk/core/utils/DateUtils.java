package com.hz.sdk.core.utils;

import java.util.Calendar;

/**
 * Day comparisons of the sdk.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Whether the millis fall on the current calendar day.
     */
    public static boolean isSameDay(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }
}
