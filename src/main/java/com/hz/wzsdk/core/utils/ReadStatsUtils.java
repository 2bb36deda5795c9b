/*
 * Keeps reading statistics in persisted preferences: seconds read per day, a bubble count, a
 * feedback flag and a count of login days. It also reads two numbers from the dynamic config and
 * falls back to 0 when they are missing. The daily values are kept apart by keys that end in a
 * yyyy-MM-dd date. The read count and the login date go through TodaySpUtils instead of SPUtils.
 */
package com.hz.wzsdk.core.utils;

import android.text.TextUtils;
import android.util.Log;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;

public class ReadStatsUtils {

    public static int[] gameIds = new int[]{1022, 0, 1001, 1025, 1035, 1080, 1043, 1012, 1042, 1040, 1007, 1081, 1013,
            1021, 1068, 1002, 1009, 1034, 1047, 1055, 1036, 1005, 1008, 1006};
    public static int[] promoGameIds = new int[]{1057, 1060, 1059, 1062, 1061, 1058, 1063, 1066, 1065, 1064, 1067};

    public static String bdnewPackage = "com.hzgamewz.bdnew";
    /**
     * These date suffixes are computed once, when the class loads, so a process that keeps running
     * into the next day goes on using the earlier day's keys.
     */
    private static String playTimeKey = "PLAY_BDNEW_TIME" + DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
    public static String newsBubbleKey = "NEWS_BUBBLE" + DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
    public static String newsFdKey = "NEWS_BDNEW_FD" + DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
    public static String newsReadNumKey = "NEWS_READ_NUM";
    private static String loginDateKey = "BDNEW_LOGIN_DATE";
    private static String everyDateKey = "BDNEW_EVERY_DATE";

    public static void setNewsFdFlag(boolean flag) {
        SPUtils.putBoolean(newsFdKey, flag);
    }


    /**
     * Returns 0 when the config or its wznews section is absent.
     */
    public static long getNewsHomeOnlineTime2() {
        long id = 0;
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (config != null) {
            if (config.getWznews() != null) {
                id = config.getWznews().getNewsHomeOnlineTime();
            }
        }
        return id;
    }

    public static String getReadTimeMinutes() {
        int time = SPUtils.getInt(playTimeKey, 0);
        Log.d("pgaipcbdnew", "reader time--->" + time);

        // Integer division drops the leftover seconds, so 125 seconds gives "2".
        return time / 60 + "";
    }

    public static void clearReadTime() {
        SPUtils.putInt(playTimeKey, 0);
    }


    /**
     * Defaults to 4 when nothing has been stored for the day's key.
     */
    public static int getNewsBubbleCount() {
        return SPUtils.getInt(newsBubbleKey, 4);
    }

    /**
     * Only a positive interval from the config is used; otherwise 0 is returned.
     */
    public static long getNotifyRewardIntervalTime2() {
        long id = 0;
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (config != null) {
            if (config.getAppIn() != null) {
                if (config.getAppIn().getNews() != null) {
                    if (config.getAppIn().getNews().getNotifyRewardIntervalTime() > 0) {
                        id = config.getAppIn().getNews().getNotifyRewardIntervalTime();
                    }
                }
            }
        }
        return id;
    }

    /**
     * Defaults to 1, so the first recordLoginDate call stores 2.
     */
    public static int getEveryDateCount() {
        return SPUtils.getInt(everyDateKey, 1);
    }

    public static void setNewsBubbleCount(int count) {
        SPUtils.putInt(newsBubbleKey, count);
    }

    /**
     * Defaults to true until setNewsFdFlag stores a value.
     */
    public static boolean isNewsFdFlag() {
        return SPUtils.getBoolean(newsFdKey, true);
    }

    public static int getPlayTime() {
        return SPUtils.getInt(playTimeKey, 0);
    }

    /**
     * The time is in milliseconds. A call of 10000 ms or more also counts as one read, and 65500
     * ms adds 65 seconds to the day's total.
     */
    public static void addReadTime(int time) {
        if (time >= 10000) {
            int num = TodaySpUtils.getInt(newsReadNumKey, 0);
            TodaySpUtils.putInt(newsReadNumKey, ++num);
            Log.e("pgaipcbdnew", "readnum--->" + num);
        }
        int read = time / 1000;
        Log.d("pgaipcbdnew", "read time--->" + read);
        int playTime = getPlayTime();
        playTime += read;
        SPUtils.putInt(playTimeKey, playTime);
    }

    public static void recordLoginDate() {
        // This reads and writes the date through TodaySpUtils.
        String date = TodaySpUtils.getString(loginDateKey, "");
        // Acts only when no date is stored today. The first such call then bumps the day counter by
        // one.
        if (TextUtils.isEmpty(date)) {
            TodaySpUtils.putString(loginDateKey, DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd"));
            SPUtils.putInt(everyDateKey, getEveryDateCount() + 1);
        }
    }

    /**
     * Returns true only when a login date is stored and it parses to today's date.
     */
    public static boolean isLoginToday() {
        String date = TodaySpUtils.getString(loginDateKey, "");
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        return DateUtils.isToday(DateUtils.string2Date(date, DateUtils.yyyyMMdd.get()));
    }

}
