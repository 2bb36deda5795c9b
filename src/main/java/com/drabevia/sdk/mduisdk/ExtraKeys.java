package com.drabevia.sdk.mduisdk;

/**
 * Names the SDK stores its values under (preferences file and keys) and the extras its pages are
 * started with. Several names share one key: the channel id is KEY_CID, CID and channelIdKey; the user
 * id is KEY_CUID, CUID and userIdKey.
 */
public final class ExtraKeys {
    private ExtraKeys() {
    }

    /** The SharedPreferences file of the SDK. */
    public static final String prefsName = "mdtec_sdk";

    public static final String KEY_CID = "cid";
    public static final String CID = KEY_CID;
    public static final String channelIdKey = KEY_CID;
    public static final String KEY_CUID = "cuid";
    public static final String CUID = KEY_CUID;
    public static final String userIdKey = KEY_CUID;
    public static final String APP_KEY = "app_key";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_TOKEN = "token";
    public static final String WECHAT_APP_ID = "wechat_app_id";

    /** Day stamp (yyyy-MM-dd-) of the anti-news record and the URLs recorded that day. */
    public static final String KEY_TODAY = "today";
    public static final String KEY_ANTI_NEWS = "anti_news";
    /** Day stamp and count of the offers opened that day. */
    public static final String KEY_LAST_DATE = "last_date";
    public static final String KEY_DAY_COUNT = "day_count";

    /** Page addresses the init answer gives. */
    public static final String KEY_TASK_URL = "task_url";
    public static final String KEY_HOME_URL = "home_url";
    public static final String KEY_LIST_URL = "list_url";
    public static final String KEY_NEWS = "news_url";
    public static final String KEY_CONFIG_URL = "config_url";
    /** Followed by the page type: the address of that task page. */
    public static final String KEY_INDEXED_PREFIX = "page_url_";

    /** Extras of the SDK's web pages. */
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    public static final String EXTRA_URL = KEY_URL;
    public static final String EXTRA_TITLE = KEY_TITLE;
    public static final String EXTRA_LINK_URL = "link_url";
    public static final String EXTRA_LINK_TITLE = "link_title";
    public static final String EXTRA_PAGE_TYPE = "pageType";
    public static final String EXTRA_NEWS_TASK = "isNewsTask";
}
