/*
 * Keeps daily reward flags and counters in SPUtils, and reads video reward settings from the
 * dynamic and static configs. Most keys end in a date that is worked out once, when the class
 * loads. Config getters return a fixed fallback whenever any level of the config chain is null.
 * The login-day count has no date and keeps growing across days.
 */
package com.hz.wzsdk.core.utils;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.bll.StaticConfigManager;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.entity.config.StaticConfig;

public class VideoRewardPrefs {
    /**
     * The date in these keys is fixed at class initialization, unlike ReadNovelTimePrefs, which
     * works it out on every call.
     */
    private static String fdAvailableKey = "VIDEO_FD" + DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
    private static String lxFdDailyKey = "VIDEO_LX_FD" + DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
    private static String fdDialogDailyKey = "VIDEO_FD_DIALOG" + DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
    private static String fdFirstKey = "VIDEO_FD_FIRST" + DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
    private static String loginFirstDailyKey = "VIDEO_LOGIN_FIRST" + DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
    /**
     * This key has no date suffix, so its count carries over from day to day.
     */
    private static String loginDaysKey = "VIDEO_LOGIN_DAYS";


    /**
     * These counters live only in memory and start at 0 in each new process.
     */
    public static int videoCount = 0;
    public static int adDialogCount = 0;

    //短视频奖励
    public static String shortVideoSingleGiftKey = ContentConfig.mBaseFinalBean.getRewardpoints().getSHORTVIDEOSINGLEGIFT() + "#1";
    public static String shortVideoVideoGiftKey = ContentConfig.mBaseFinalBean.getRewardpoints().getSHORTVIDEOVIDEOGIFT() + "#1";

    public static void setFdFirst(boolean enable) {
        try {
            SPUtils.putBoolean(fdFirstKey, enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the dynamic config, its app-in part or its video part is missing.
     */
    public static int getVideoType2() {
        NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (newDynamicConfig == null || newDynamicConfig.getAppIn() == null || newDynamicConfig.getAppIn().getVideo() == null)
            return 0;
        return newDynamicConfig.getAppIn().getVideo().getVideoType();
    }

    public static boolean isLoginFirst() {
        return SPUtils.getBoolean(loginFirstDailyKey, false);
    }


    public static void setLoginFirst(boolean enable) {
        try {
            SPUtils.putBoolean(loginFirstDailyKey, enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long getRewardIntervalTime2() {
        NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (newDynamicConfig == null || newDynamicConfig.getAppIn() == null || newDynamicConfig.getAppIn().getVideo() == null)
            return 3 * 60 * 1000;
        return newDynamicConfig.getAppIn().getVideo().getRewardIntervalTime();
    }

    public static boolean isFdDialogShown() {
        // Until it is set, the flag reads as true.
        return SPUtils.getBoolean(fdDialogDailyKey, true);
    }

    public static void resetLxFdCount() {
        try {
            SPUtils.putInt(lxFdDailyKey, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setFdDialogShown(boolean enable) {
        try {
            SPUtils.putBoolean(fdDialogDailyKey, enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //获取短视频信息流广告视频最小值
    public static int getShortVideoMinNum() {
        NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (newDynamicConfig == null || newDynamicConfig.getAppIn() == null || newDynamicConfig.getAppIn().getVideo() == null)
            return 0;
        return newDynamicConfig.getAppIn().getVideo().getShortvideoinfoadvideominnum();
    }

    public static int getLxFdCount() {
        return SPUtils.getInt(lxFdDailyKey, 0);
    }

    public static int getRewardNum2() {
        NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (newDynamicConfig == null || newDynamicConfig.getAppIn() == null || newDynamicConfig.getAppIn().getVideo() == null)
            return 10;
        return newDynamicConfig.getAppIn().getVideo().getRewardNum();
    }

    //短视频专区奖励个数
    public static int getActionVideoGiftNum() {
        NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (newDynamicConfig == null || newDynamicConfig.getAppIn() == null || newDynamicConfig.getAppIn().getActionVideo() == null)
            return 0;
        return newDynamicConfig.getAppIn().getActionVideo().getActionvideogiftnum();
    }


    public static int getLoginDays() {
        // The default is 1, so the first incrementLoginDays() stores 2.
        return SPUtils.getInt(loginDaysKey, 1);
    }


    public static void incrementLxFdCount() {
        try {
            // Read, then increment, then write: a stored 2 becomes 3.
            int count = getLxFdCount() + 1;
            SPUtils.putInt(lxFdDailyKey, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void incrementLoginDays() {
        try {
            int count = getLoginDays() + 1;
            SPUtils.putInt(loginDaysKey, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取场景红包取消的最大间隔
    public static int getSceneRedCancelMaxInterval() {
        // This comes from the static config, not the dynamic one, and is 0 when that config is
        // absent.
        StaticConfig staticConfig = StaticConfigManager.getInstance().getConfig();
        if (staticConfig == null)
            return 0;
        return staticConfig.getSceneRedCalcelMaxInterval();
    }


    //获取短视频观看达到指定时长获取金币的时长
    public static int getShortVideoTimeGiftSecond() {
        NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (newDynamicConfig == null || newDynamicConfig.getAppIn() == null || newDynamicConfig.getAppIn().getVideo() == null)
            return 0;
        return newDynamicConfig.getAppIn().getVideo().getShortvideotimegiftsecond();
    }

    public static boolean isFdAvailable() {
        // Today's flag reads as true until setFdAvailable(false) is called.
        return SPUtils.getBoolean(fdAvailableKey, true);
    }

    //获取短视频视频达到条件获取金币的最大次数
    public static int getShortVideoVideoGiftNum() {
        NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (newDynamicConfig == null || newDynamicConfig.getAppIn() == null || newDynamicConfig.getAppIn().getVideo() == null)
            return 0;
        return newDynamicConfig.getAppIn().getVideo().getShortvideovideogiftnum();
    }

    public static boolean isFdFirst() {
        // Defaults to true, so each new day's key starts as the first time.
        return SPUtils.getBoolean(fdFirstKey, true);
    }

    //获取短视频信息流广告视频最大值
    public static int getShortVideoMaxNum() {
        NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (newDynamicConfig == null || newDynamicConfig.getAppIn() == null || newDynamicConfig.getAppIn().getVideo() == null)
            return 0;
        return newDynamicConfig.getAppIn().getVideo().getShortvideoinfoadvideomaxnum();
    }


    public static void setFdAvailable(boolean available) {
        try {
            SPUtils.putBoolean(fdAvailableKey, available);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    // ---- added by ui (short-video page and its reward dialog) ----

    /** Reward scene of the watch-time gift and of the watch-count gift. */
    public static final String SCENE_WATCH_TIME = shortVideoSingleGiftKey;
    /**
     * These alias the gift keys above. Static fields are set in textual order, so those keys
     * already hold values here.
     */
    public static final String SCENE_WATCH_COUNT = shortVideoVideoGiftKey;

    /** Source names of the reward dialog: the streak ("lx") doubling and the plain doubling. */
    public static final String lxFdSource = "LX_FD";
    public static final String fdSource = "FD";

    /**
     * setRewardShown writes this key and isWatchTimeEnabled reads it; it defaults to true.
     */
    private static String rewardShownKey = "VIDEO_REWARD_SHOWN" + DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");

    /** Ends today's doubling streak. */
    public static void clearLxFdState() {
        // Only sets today's streak count back to 0.
        resetLxFdCount();
    }

    /** Whether count/time rewards may pop up today (turned off when a time reward cannot be had). */
    public static boolean isWatchTimeEnabled() {
        return SPUtils.getBoolean(rewardShownKey, true);
    }

    private static String rewardClaimableKey = "VIDEO_REWARD_CLAIMABLE" + DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");

    /** The watch-time reward counted down and waits to be claimed. */
    public static boolean isRewardClaimable() {
        // Defaults to false until setRewardClaimable(true) is called.
        return SPUtils.getBoolean(rewardClaimableKey, false);
    }

    public static void setRewardClaimable(boolean claimable) {
        try {
            SPUtils.putBoolean(rewardClaimableKey, claimable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setRewardShown(boolean enabled) {
        try {
            SPUtils.putBoolean(rewardShownKey, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
