/*
 * Keeps one string of clock-in status through TodaySpUtils under the key "DayClockIn". When
 * nothing is stored, the default is a JSON array of hourly slots.
 */
package com.hz.wzsdk.wzactivities.clockinmodule.data;

import android.text.TextUtils;

import com.hz.lib.xutil.data.TodaySpUtils;

public class ClockinDayStore {
    /**
     * Twenty-four entries, "00:00" through "23:00", each with status 3; getDayStatus returns this
     * when no value is stored under the key.
     */
    private static final String DEFAULT_DAY_STATUS = "[{\"time\":\"00:00\",\"status\":3},{\"time\":\"01:00\",\"status\":3},{\"time\":\"02:00\",\"status\":3},{\"time\":\"03:00\",\"status\":3},{\"time\":\"04:00\",\"status\":3},{\"time\":\"05:00\",\"status\":3},{\"time\":\"06:00\",\"status\":3},{\"time\":\"07:00\",\"status\":3},{\"time\":\"08:00\",\"status\":3},{\"time\":\"09:00\",\"status\":3},{\"time\":\"10:00\",\"status\":3},{\"time\":\"11:00\",\"status\":3},{\"time\":\"12:00\",\"status\":3},{\"time\":\"13:00\",\"status\":3},{\"time\":\"14:00\",\"status\":3},{\"time\":\"15:00\",\"status\":3},{\"time\":\"16:00\",\"status\":3},{\"time\":\"17:00\",\"status\":3},{\"time\":\"18:00\",\"status\":3},{\"time\":\"19:00\",\"status\":3},{\"time\":\"20:00\",\"status\":3},{\"time\":\"21:00\",\"status\":3},{\"time\":\"22:00\",\"status\":3},{\"time\":\"23:00\",\"status\":3}]";

    public static String getDayStatus(){
        return TodaySpUtils.getString("DayClockIn", DEFAULT_DAY_STATUS);
    }

    public static void saveDayStatus(String status){
        // TextUtils.isEmpty is true for both null and "", so such input is dropped and the
        // previously saved status stays.
        if (!TextUtils.isEmpty(status)){
            TodaySpUtils.put("DayClockIn", status);
        }
    }
}
