/*
 * Holds the ad SDK's shared constants: JSON config file names, statistic event names, request
 * parameter keys, ad type and platform identifiers, preference names, slot ids and numeric limits.
 * It has no logic and no state, and other SDK code reads these values by name, so changing a value
 * changes every place that compares against it.
 */
package com.hz.ad.sdk;

public class AdConfig2 {


    public static final int SDK_TYPE = 1;
    public static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * common
     */
    public static final String CONFIG_FILE = "hz_config.json";
    /**
     * Each of these names is a JSON file name, kept distinct from the others.
     */
    public static final String AD_CONFIG_FILE = "hz_ad.json";
    public static final String COMMON_CONFIG_FILE = "hz_commoncfg.json";
    public static final String AD_SERVING_FILE = "hz_ad_serving.json";
    public static final String STRATEGY_FILE = "hz_strategy.json";

    public static final String ANALYSIS_FILE = "hz_analysis.json";
    public static final String PUSH_FILE = "hz_push.json";
    /**
     * Upper bound for retries, shared across the SDK.
     */
    public static final int MAX_RETRY = 3;

    /**
     * AdStatNodes
     */
    public interface AdStatNodes {
        String REQUEST = "HZ_AD_STAT_NODE_REQUEST";
        String LOAD_SUCCESS = "HZ_AD_STAT_NODE_LOAD_SUCCESS";
        String LOAD_FAIL = "HZ_AD_STAT_NODE_LOAD_FAIL";
        String SHOW = "HZ_AD_STAT_NODE_SHOW";
        String CLICK = "HZ_AD_STAT_NODE_CLICK";
        String SKIP = "HZ_AD_STAT_NODE_SKIP";
        String CLOSE = "HZ_AD_STAT_NODE_CLOSE";
        String PLAY_REWARD = "HZ_AD_STAT_NODE_PLAY_REWARD";
        String PLAY_END = "HZ_AD_STAT_NODE_PLAY_END";
    }

    /**
     * AdRequestKeys
     */
    public interface AdRequestKeys {
        String AD_WIDTH = "ad_width";
        String AD_HEIGHT = "ad_height";
        String REQUEST_NUM = "request_num";
    }

    /**
     * AdTypes
     */
    public interface AdTypes {

        String BANNER = "banner";
        String FULL_VIDEO = "fullVideo";
        String DRAW_VIDEO = "drawvideo";
        String REWARDED_VIDEO = "rewardedVideo";
        String INTERSTITIAL = "interstitial";
        String NATIVE_EXPRESS = "nativeExpress";
        String SPLASH = "splash";
        String NOVEL_VIDEO = "novelVideo";
    }

    /**
     * AdPlatforms
     */
    public interface AdPlatforms {

        String KS = "ks";
        String TT = "tt";
        String BD = "bd";
        String GDT = "gdt";
        String SIGMOB = "sigmob";
    }

    /**
     * AdPrefKeys
     */
    public interface AdPrefKeys {

        String AD_BASE_CONFIG_KEY = "HZ_AD_BASE_CONFIG";
        String SP_NAME_PLACE_AD = "SP_NAME_PLACE_AD";
        String SP_APP_STRATEGY = "SP_APP_STRATEGY";
        String AD_CONFIG_NAME = "HZ_AD_CONFIG";
        String AD_BASE_CONFIG_NAME = "HZ_AD_BASE_CONFIG";
        String PLAT_UID = "plat_uid";
    }

    /**
     * Fixed slot ids, one per ad format, plus an extra slot.
     */
    public static final String SLOT_ID_SPLASH ="587418b28011e9a9289828a607PO589";

    public static final String SLOT_ID_REWARD_VIDEO ="458988b28011e9a9289828a607ACFD9";

    public static final String SLOT_ID_INTERSTITIAL ="85476P8b28011e9a9289828a6AEWS89";

    public static final String SLOT_ID_BANNER ="69498278b28011e9a9289828a6072A01";

    public static final String SLOT_ID_FULLVIDEO ="929841378b28011e9a5289824365835s899";

    public static final String SLOT_ID_NATIVE ="875328b28011e9a9289828a6POK3452";

    public static final String SLOT_ID_DRAW ="7598278b28011e9a9289828a6072V81";

    public static final String SLOT_ID_EXTRA ="P852147b28011e9a9289828aPKIUS258";

    public static final int PLATFORM_MAX = 4;


    public static final int MAX_CONCURRENT_LOADS = 2;
}
