/*
 * Keeps a running total of reading time in seconds, stored under a key that ends in the date, so
 * each day's total starts from 0.
 */
package com.hz.wzsdk.core.utils;

import android.util.Log;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;

public class ReadNovelTimePrefs {
    /**
     * The key carries the current date, so the total starts again at 0 each day.
     */
    private static String currentKey() {
        return "READ_NOVEL_TIME" + DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    public static void addReadNovelTime(long second) {
        try {
            // Read, then add, then write: a stored 120 plus 30 gives 150 under today's key.
            long allTime = getReadNovelTime() + second;
            SPUtils.putLong(currentKey(), allTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setReadNovelTime(long second) {
        try {
            SPUtils.putLong(currentKey(), second);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long getReadNovelTime() {
        return SPUtils.getLong(currentKey(), 0);
    }


    public static String getReadNovelTimeMinutes() {
        // 该键以long类型保存
        long time = SPUtils.getLong(currentKey(), 0);
        Log.d("pgaipcbqgame", "player time--->" + time);
        // Integer division drops the remainder: 150 seconds gives "2".
        return "" + time / 60;
    }
}
