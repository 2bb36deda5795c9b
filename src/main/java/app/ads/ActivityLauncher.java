/*
 * Assembles the JSON request bodies sent for reader ads and decides whether a forced video ad may
 * be shown. buildLaunchJson and buildStatPayload each combine device, network, novel, location and
 * strategy objects built by the smaller helpers. The strategy's is_force flag comes from
 * canShowForceAd, which relies on shouldShowForceVideo and the frequency helpers. Those helpers
 * read one FrequencyControl, parsed lazily from shared preferences and kept in the static
 * cachedControl field. The novel builders clear NovelEventReporter.referrer once they have added
 * their fields, and ad display state is written through setAdShowState into ReaderManager
 * settings.
 */
package app.ads;

import app.reader.data.ReaderViewFactory;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import ad.banner.countdown.BannerAdManager;
import app.discovery.novel.listener.NovelLogger;
import app.json.JsonConverter;
import app.license.EncourageVideoData;
import app.novel.banner.ReaderAdController;
import app.novel.model.FrequencyControl;
import app.novel.reader.NovelPrefs;
import app.novel.util.NovelUtils;
import app.novel.reader.RewardStateStore;
import app.novel.util2.ReaderUtils;
import app.reader.data.ChapterCache;
import core.reader.lib.shelf.delete.impl.ReaderCore;
import app.reader.data2.BookInfo;
import app.reader.data2.ReaderManager;
import app.reader.menu.ReaderBridge;
import bridge.api.BridgeHandler;
import bridge.impl.NovelSdk;
import app.novel.ad.ThemeSupport;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import novel.pay.preview.NovelEventReporter;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ActivityLauncher {
    /**
     * Parsed frequency settings shared by getFrequencyControl, getMaxCount, getFreqLimit,
     * shouldShowForceVideo and canShowForceAd. Once it is non-null, nothing in this class reloads
     * it from preferences; while it is null, each getFrequencyControl call reads preferences
     * again.
     */
    public static FrequencyControl cachedControl;

    public static void warmUpAd() {
        ReaderAdController ad = ReaderViewFactory.getInstance().currentController;
    }

    /**
     * Builds the novel section of the stat payload. A hijack-mode book adds its author, its own
     * query and the ChapterCache bookId as hijackSlog. Any other book adds the reported
     * from-action and the pending referrer as query. A JSONException is printed, and the partly
     * filled object is still returned.
     */
    public static JSONObject buildNovelParams() {
        JSONObject novel = new JSONObject();
        try {
            String tempGid = "";
            // tempGid starts empty, so this check always passes and the banner manager's bookId is
            // consulted first.
            if (TextUtils.isEmpty(tempGid)) {
                BannerAdManager mgr = BannerAdManager.getInstance();
                if (!TextUtils.isEmpty(mgr.bookId)) {
                    tempGid = mgr.bookId;
                }
            }
            
            BookInfo info = ReaderBridge.getReaderMode();
            // Example: with an empty banner bookId and info.gid "g1" the gid is "g1"; with info
            // also null it is the empty string.
            String gid = !TextUtils.isEmpty(tempGid) ? tempGid : (info != null ? info.gid : "");
            novel.put("gid", gid);
            
            String queryVal;
            
            if (info != null && info.hijack) {
                novel.put("author", info.author);
                novel.put("query", info.query);
                novel.put("fromaction", "hijack");
                queryVal = ChapterCache.getInstance().bookId;
                novel.put("hijackSlog", queryVal);
            } else {
                novel.put("fromaction", NovelEventReporter.getFromAction());
                queryVal = NovelEventReporter.referrer;
                novel.put("query", queryVal);
            }
            
            addChapterTitle(novel);
            // The resolved gid, not necessarily the reader mode's, selects the reporting config
            // used in addReadingStats.
            addReadingStats(novel, gid);
            // The referrer is cleared even in the hijack branch, which never read it, so a later
            // build sends an empty query unless a new referrer is set.
            NovelEventReporter.referrer = "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return novel;
    }

    /**
     * Returns the cached FrequencyControl, parsing it on first use from the
     * novel_video_force_strategy preference. An empty preference, malformed JSON or a failed
     * conversion leaves the result null, and because null is what gets stored, the next call tries
     * again.
     */
    public static FrequencyControl getFrequencyControl() {
        if (cachedControl == null) {
            String cacheStr = PreferenceManager.getDefaultSharedPreferences(NovelSdk.getContext()).getString("novel_video_force_strategy", "");
            JSONObject cacheJson = null;
            try {
                if (!TextUtils.isEmpty(cacheStr)) {
                    cacheJson = new JSONObject(cacheStr);
                }
            } catch (Exception e) {
                // ignore
            }
            FrequencyControl fc = null;
            try {
                // For a non-null JSONObject, toString always yields at least the braces, so only
                // the null check can stop the conversion here.
                if (cacheJson != null && !TextUtils.isEmpty(cacheJson.toString())) {
                    fc = new JsonConverter().fromJson(cacheJson.toString(), FrequencyControl.class);
                }
            } catch (Exception e) {
                // ignore
            }
            cachedControl = fc;
        }
        return cachedControl;
    }

    /**
     * Adds reading context to params: cno, frommodular, fontsize and pagespeed. A null params is
     * ignored. A failure while putting is printed, and the keys after the failing one are then
     * missing.
     */
    public static void addReadingStats(JSONObject params, String currentGid) {
        if (params == null) {
            return;
        }
        ReaderManager mgr = ReaderManager.getInstance(NovelSdk.getContext());
        // -1 marks an unknown page, so a throwing or negative getCurrentPage simply leaves cno
        // out.
        int pageIndex = -1;
        try {
            pageIndex = mgr.getCurrentPage();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        String cfgStr = NovelEventReporter.getConfig(currentGid);
        String frommodular = null;
        if (!TextUtils.isEmpty(cfgStr)) {
            try {
                JSONObject cfg = new JSONObject(cfgStr);
                String fa = cfg.optString("fromaction", "");
                String reg = cfg.optString("region", "");
                if (!TextUtils.isEmpty(fa)) {
                    // Example: fromaction "a" with no region gives "a_", while an empty fromaction
                    // gives no frommodular at all.
                    frommodular = fa + "_" + reg;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String fontsize = String.valueOf(NovelUtils.getTextSize());
        String pagespeed = NovelUtils.getCacheId();
        try {
            if (pageIndex >= 0) {
                params.put("cno", String.valueOf(pageIndex));
            }
            if (!TextUtils.isEmpty(frommodular)) {
                params.put("frommodular", frommodular);
            }
            params.put("fontsize", fontsize);
            if (!TextUtils.isEmpty(pagespeed)) {
                params.put("pagespeed", pagespeed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only handles chapter-type ads with a positive interval, and only while the reader is not
     * loaded. The first ad seen for a chapter is only cached. A later ad for that chapter is
     * reported once its position is at least interval away from the cached one, and it then
     * replaces the cached entry. Example: with interval 3 and cached position 2, position 5 is
     * reported, while position 4 is not and the cache keeps 2.
     */
    public static void showChapterAd(ReaderAdController ad) {
        if (ad == null) {
            return;
        }
        NovelLogger.logDebugWithTag("adinside", "showChapterAdPageIfNeeded");
        boolean flag = false;
        if ("chapter".equals(ad.type) && ad.interval > 0 && !ReaderManager.getInstance(NovelSdk.getContext()).isLoaded()) {
            BannerPrimaryClickListener listener = BannerPrimaryClickListener.instance;
            ReaderAdController cached = listener.getAdByChapter(ad.chapterId);
            if (cached == null) {
                listener.cache(ad);
            } else if (Math.abs(ad.position - cached.position) >= ad.interval) {
                flag = true;
            }
        }
        if (flag) {
            reportAdShown(String.valueOf(ad.chapterId), ad.getSlotKey(), ad.position);
            BannerPrimaryClickListener.instance.cache(ad);
        }
    }

    /**
     * Applies the frequency rules for a forced video. The force limit must be non-zero. For
     * freqType "t", more than freq whole minutes must have passed since the last show. The 24-hour
     * count must be below maxCount. Video reward must be off.
     */
    public static boolean shouldShowForceVideo() {
        int freqLimit = getFreqLimit(true);
        if (freqLimit == 0) {
            return false;
        }
        FrequencyControl fc = getFrequencyControl();
        int limitMinutes = 0;
        if (fc != null && !TextUtils.isEmpty(fc.freqType) && "t".equals(fc.freqType)) {
            limitMinutes = fc.freq;
        }
        long last = NovelPrefs.getVideoForceLastShowTime();
        boolean timePass = false;
        long cur = System.currentTimeMillis();
        // A gap of 0 or no recorded show skips the time rule. Minutes are floored: with freq 5, a
        // gap of 5 min 59 s gives 5, which is not greater than 5, so the video is held back.
        if (limitMinutes == 0 || last == 0 || ((cur - last) / 60000) > limitMinutes) {
            timePass = true;
        }
        if (timePass) {
            int maxCount = getMaxCount();
            boolean countPass = true;
            if (maxCount != 0) {
                long first = NovelPrefs.getVideoForceFirstShowTime();
                // The count applies only within 24 whole hours of the first show. Because hours
                // are floored, a first show 24 h 59 min ago still yields 24, so the count is still
                // enforced. When maxCount is 0, or the first time is 0, countPass stays true.
                if (((System.currentTimeMillis() - first) / 3600000) <= 24) {
                    int count = NovelPrefs.getVideoForceShowCountIn24Hour();
                    if (count >= maxCount) {
                        countPass = false;
                    }
                }
            }
            if (countPass) {
                // With video reward enabled a forced video is never chosen, even when both rules
                // pass.
                boolean vReward = NovelUtils.isVideoRewardEnabled();
                if (vReward) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Remaps getNetworkType's codes for the payload: for example, wifi (2) becomes 100 and
     * ethernet (6) becomes 101, while no connection (-1) falls through to 0. A JSONException
     * returns null.
     */
    public static JSONObject buildNetworkInfo() {
        try {
            JSONObject network = new JSONObject();
            int type = getNetworkType(NovelSdk.getContext());
            int baseType = 0;
            switch (type) {
                case 1: baseType = 1; break;
                case 2: baseType = 100; break;
                case 3: baseType = 2; break;
                case 4: baseType = 3; break;
                case 5: baseType = 4; break;
                case 6: baseType = 101; break;
            }
            network.put("connection_type", baseType);
            
            TelephonyManager tm = (TelephonyManager) NovelSdk.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm.getSimOperator();
            int operType = 0;
            // Operator strings are matched exactly. Null gives 0, and any unlisted non-null value,
            // including an empty string, gives 4, which the second switch turns into 99.
            if (operator == null) {
                operType = 0;
            } else if (operator.equals("46000") || operator.equals("46002")) {
                operType = 1;
            } else if (operator.equals("46001")) {
                operType = 3;
            } else if (operator.equals("46003")) {
                operType = 2;
            } else {
                operType = 4;
            }
            
            // Values 1 to 3 pass through unchanged and 0 stays 0.
            int finalOperType = 0;
            switch (operType) {
                case 1: finalOperType = 1; break;
                case 2: finalOperType = 2; break;
                case 3: finalOperType = 3; break;
                case 4: finalOperType = 99; break;
            }
            network.put("operator_type", finalOperType);
            return network;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A forced ad needs a parsed FrequencyControl. When protectTime is non-zero, more than
     * protectTime whole minutes must also have passed since the stored first protect time. After
     * that, the ad is allowed if shouldShowForceVideo agrees, or if the force limit is non-zero
     * and no forced show has been recorded yet.
     */
    public static boolean canShowForceAd() {
        FrequencyControl fc = getFrequencyControl();
        boolean canShow = true;
        if (fc == null) {
            canShow = false;
        } else if (fc.protectTime != 0) {
            long first = android.preference.PreferenceManager.getDefaultSharedPreferences(NovelSdk.getContext()).getLong("novel_video_force_first_get_protect_time", 0L);
            // A stored time of 0 makes the elapsed minutes very large, so the protection window
            // does not block in that case.
            if (((System.currentTimeMillis() - first) / 60000) <= fc.protectTime) {
                canShow = false;
            }
        }
        
        if (canShow) {
            canShow = false;
            long last = android.preference.PreferenceManager.getDefaultSharedPreferences(NovelSdk.getContext()).getLong("novel_video_force_last_show_time", 0L);
            if (shouldShowForceVideo() || (getFreqLimit(true) != 0 && last == 0)) {
                canShow = true;
            }
        }
        return canShow;
    }

    /**
     * Unlike buildNovelParams, the gid comes from the caller and hijack fields are never added. A
     * failure while building the device or root objects returns an empty string. A failure while
     * filling the novel keys is only printed, and the partial novel object is still sent.
     */
    public static String buildLaunchJson(String gid) {
        JSONObject root;
        JSONObject novel;
        try {
            JSONObject device = new JSONObject();
            device.put("device_type", 1);
            device.put("os_type", 1);
            device.put("os_version", buildOsVersion());
            device.put("vendor", Build.MANUFACTURER);
            device.put("model", Build.MODEL);
            device.put("udid", buildDeviceIds());
            device.put("screen_size", buildScreenInfo());
            device.put("app_version", ReaderUtils.getPluginName());
            NovelSdk.getContext();
            
            root = new JSONObject();
            root.put("device", device);
            root.put("network", buildNetworkInfo());
            novel = new JSONObject();
        } catch (JSONException e) {
            return "";
        }
        
        try {
            novel.put("gid", gid);
            novel.put("fromaction", NovelEventReporter.getFromAction());
            novel.put("query", NovelEventReporter.referrer);
            addChapterTitle(novel);
            addReadingStats(novel, gid);
            NovelEventReporter.referrer = "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        try {
            root.put("novel", novel);
            
            root.put("location", NovelSdk.getInstance().getLocation());
            
            JSONObject strategy = buildStrategy(canShowForceAd());
            root.put("strategy", strategy);
            
            // trace_log is included only when it is non-empty.
            if (!TextUtils.isEmpty(NovelUtils.getTraceLog())) {
                root.put("trace_log", NovelUtils.getTraceLog());
            }
            
            return root.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Stores state as the adShowState setting. State 3 with video reward enabled also resets the
     * current controller's ad state to 0 when a controller exists.
     */
    public static void setAdShowState(int state) {
        if (state == 3 && NovelUtils.isVideoRewardEnabled() && ReaderViewFactory.getInstance().currentController != null) {
            ReaderViewFactory.getInstance().currentController.setAdState(0);
        }
        ReaderManager.getInstance(NovelSdk.getContext()).putSetting("adShowState", String.valueOf(state));
    }

    /**
     * mac and imsi are always sent as empty strings, next to the android id and cuid. A
     * JSONException returns null.
     */
    public static JSONObject buildDeviceIds() {
        try {
            JSONObject device = new JSONObject();
            // The hardware address and the subscriber id are not given to apps; the android id is.
            String mac = "";
            String androidId = android.provider.Settings.Secure.getString(NovelSdk.getContext().getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            String imsi = "";
            String cuid = EncourageVideoData.getInstance().getCuid();
            
            device.put("mac", mac);
            device.put("android_id", androidId);
            device.put("imsi", imsi);
            device.put("cuid", cuid);
            return device;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A slot counts as available while RewardStateStore does not report it as active.
     */
    public static boolean isSlotAvailable(String slotKey) {
        return !RewardStateStore.getInstance().isActive(slotKey);
    }

    /**
     * Classifies the active connection: 2 for wifi, 6 for ethernet, 3 to 5 for the listed mobile
     * subtypes, and 1 for any other mobile subtype. It returns -1 when there is no active or
     * connected network, or when the transport is of another type.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 2;
            }
            if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return 6;
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Example: subtype 13 returns 5, which buildNetworkInfo then sends as
                // connection_type 4.
                switch (info.getSubtype()) {
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        return 4;
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        return 3;
                    case 13:
                        return 5;
                    default:
                        return 1;
                }
            }
        }
        return -1;
    }

    /**
     * Differs from buildLaunchJson in two ways: the novel fields come from buildNovelParams, which
     * resolves the gid itself and may add hijack fields, and trace_log is never added. Any
     * JSONException yields an empty string.
     */
    public static String buildStatPayload() {
        try {
            JSONObject device = new JSONObject();
            device.put("device_type", 1);
            device.put("os_type", 1);
            device.put("os_version", buildOsVersion());
            device.put("vendor", Build.MANUFACTURER);
            device.put("model", Build.MODEL);
            device.put("udid", buildDeviceIds());
            device.put("screen_size", buildScreenInfo());
            device.put("app_version", ReaderUtils.getPluginName());
            NovelSdk.getContext();
            
            JSONObject root = new JSONObject();
            root.put("device", device);
            root.put("network", buildNetworkInfo());
            root.put("novel", buildNovelParams());
            
            root.put("location", NovelSdk.getInstance().getLocation());
            
            JSONObject strategy = buildStrategy(canShowForceAd());
            root.put("strategy", strategy);
            
            return root.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Updates adShowState only for a non-empty chapter id and a non-empty slot key whose slot is
     * not active. With video reward enabled the ad's position is stored as the state, so position
     * 3 also triggers the controller reset in setAdShowState. Otherwise state 1 is stored.
     */
    public static void reportAdShown(String chapId, String slotKey, int position) {
        if (TextUtils.isEmpty(chapId)) return;
        if (TextUtils.isEmpty(slotKey)) return;
        
        boolean available = isSlotAvailable(slotKey);
        if (!available) return;
        
        boolean isReward = NovelUtils.isVideoRewardEnabled();
        if (isReward) {
            setAdShowState(position);
        } else {
            setAdShowState(1);
        }
    }

    /**
     * Returns 0 when no frequency control has been parsed, and shouldShowForceVideo treats 0 as no
     * count limit.
     */
    public static int getMaxCount() {
        FrequencyControl fc = getFrequencyControl();
        return fc == null ? 0 : fc.maxCount;
    }

    /**
     * Non-forced requests always get 0. A 0 result makes shouldShowForceVideo return false at
     * once.
     */
    public static int getFreqLimit(boolean isForce) {
        if (!isForce) return 0;
        FrequencyControl fc = getFrequencyControl();
        return fc != null ? fc.limit : 0;
    }


    /**
     * With video reward enabled, only the chapter tail ad state is set to 2. Otherwise adShowState
     * becomes 3 and HIDE_CHAPTER_TAIL_AD_WHEN_NO_AD is written with a null value.
     */
    public static void updateTailAdState() {
        boolean v = NovelUtils.isVideoRewardEnabled();
        if (v) {
            ads.cache.ChapterTailAd.getInstance().setAdState(2);
        } else {
            setAdShowState(3);
            ReaderManager.getInstance(NovelSdk.getContext()).putSetting("HIDE_CHAPTER_TAIL_AD_WHEN_NO_AD", null);
        }
    }

    /**
     * Only when chapterTitleEnabled is set, stores the reader mode's bookId under chapter_title.
     * An absent reader mode or an empty bookId adds nothing, and a put failure is ignored.
     */
    public static void addChapterTitle(JSONObject params) {
        if (!NovelCoreReaderManagerCallbackImpl.chapterTitleEnabled) return;
        ReaderManager mgr = ReaderManager.getInstance(NovelSdk.getContext());
        String bookId = ReaderBridge.getReaderMode() == null ? null : ReaderBridge.getReaderMode().bookId;
        if (!TextUtils.isEmpty(bookId)) {
            try {
                params.put("chapter_title", bookId);
            } catch (JSONException e) {
                // ignore
            }
        }
    }

    /**
     * is_force is 1 or 0, and iad is always -1. On a JSONException the error is logged and null is
     * returned instead of an object.
     */
    public static JSONObject buildStrategy(boolean force) {
        JSONObject strategyObj = new JSONObject();
        try {
            strategyObj.put("is_force", force ? 1 : 0);
            strategyObj.put("iad", -1L);
        } catch (JSONException e) {
            NovelLogger.logException(e);
            return null;
        }
        return strategyObj;
    }

    /**
     * Splits Build.VERSION.RELEASE on dots into major, minor and micro, each defaulting to 0.
     * Example: "8.1.0" gives 8, 1, 0, and "11" gives 11, 0, 0. A non-numeric part keeps its 0, and
     * parts after the third are ignored.
     */
    public static JSONObject buildOsVersion() {
        try {
            JSONObject version = new JSONObject();
            version.put("major", 0);
            version.put("minor", 0);
            version.put("micro", 0);
            
            String release = Build.VERSION.RELEASE;
            String[] parts = release.split("\\.");
            
            if (parts.length > 0) {
                try {
                    version.put("major", Integer.valueOf(parts[0]));
                } catch (NumberFormatException e) {}
            }
            if (parts.length > 1) {
                try {
                    version.put("minor", Integer.valueOf(parts[1]));
                } catch (NumberFormatException e) {}
            }
            if (parts.length > 2) {
                try {
                    version.put("micro", Integer.valueOf(parts[2]));
                } catch (NumberFormatException e) {}
            }
            return version;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Reports the pixel width and height and the density from the application resources. density
     * falls back to -1 when getResources returns null. A JSONException returns null.
     */
    public static JSONObject buildScreenInfo() {
        try {
            JSONObject screen = new JSONObject();
            DisplayMetrics metrics = NovelSdk.getContext().getResources().getDisplayMetrics();
            screen.put("width", metrics.widthPixels);
            screen.put("height", metrics.heightPixels);
            
            Resources res = NovelSdk.getContext().getResources();
            float density = -1.0f;
            if (res != null) {
                DisplayMetrics dm = res.getDisplayMetrics();
                density = dm.density;
            }
            screen.put("density", density);
            return screen;
        } catch (JSONException e) {
            return null;
        }
    }


}
