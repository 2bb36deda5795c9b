package app.novel.util;

import app.novel.model.Catalog;
import app.model.data.ImageSource;
import app.novel.model.CatalogItem;
import app.novel.core.reader.model.CatalogInfo;
import app.novel.ad.view.video.player.core.video.BackgroundAnimListener;
import app.tts.config.TtsForbidInfo;
import novel.reader.ui.base.widget.view.slide.listeners.SlideCallback;
import app.novel.model.AdItem;
import app.novel.detail.info.panel.action.DownloadTask;
import app.novel.model.OnlineBookInfo;
import app.model.data.ItemEnvelope;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import android.app.Activity;
import app.model.data.ItemFlags;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.toast.ui.ToastHelper;
import bridge.impl.NovelSdk;

/**
 * Shared helpers of the novel reader: resources, ids of the device and the user, JSON and number
 * parsing, background tasks and click throttling.
 */
public class NovelUtils {

    public static final String TAG = "NovelUtils";
    private static final String PREFS = "sp_novel";

    public static Context appContext;
    /** Book, key type and chapter of the last welfare answer. */
    public static String bookGid;
    public static String keyType;
    public static String chapterId;
    /** Region the novel web pages last reported. */
    public static String sCurrentRegion;

    private static String cuid;
    public static long lastClickTime;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(2);

    public static Context getContext() {
        if (appContext != null) {
            return appContext;
        }
        return NovelSdk.getAppContext();
    }

    // ---- resources

    public static int getColor(int resId) {
        return getContext().getResources().getColor(resId);
    }

    public static int getColor(Integer resId) {
        return getColor(resId.intValue());
    }

    public static Drawable loadDrawable(int resId) {
        return getContext().getResources().getDrawable(resId);
    }

    public static int dp2px(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isPortrait() {
        return getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    // ---- ids

    /** The device id of this install: made once and kept in the novel preferences. */
    public static synchronized String getCuid() {
        if (cuid == null) {
            SharedPreferences sp = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            cuid = sp.getString("key_novel_cuid", null);
            if (TextUtils.isEmpty(cuid)) {
                cuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                sp.edit().putString("key_novel_cuid", cuid).apply();
            }
        }
        return cuid;
    }

    /** The signed-in user's id, empty while nobody is signed in. */
    public static String getUserId() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("key_novel_uid", "");
    }

    public static void setUserId(String uid) {
        getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("key_novel_uid", uid).apply();
    }

    // ---- parsing

    public static long parseLongSafe(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static int parseIntSafe(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The string field key of the JSON object text, empty when missing or not JSON. */
    public static String getJsonField(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            return new JSONObject(json).optString(key);
        } catch (JSONException e) {
            return "";
        }
    }

    // ---- threads and clicks

    /** Runs the task on a background thread after the delay; the name and priority only label it. */
    public static void scheduleTask(Runnable task, String name, int priority, long delayMillis) {
        EXECUTOR.schedule(task, Math.max(0L, delayMillis), TimeUnit.MILLISECONDS);
    }

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    /**
     * True when the previous throttled click was less than interval ms ago. Wall-clock time: the reader's download
     * entry (ReaderDownloadHandler) keeps lastClickTime by System.currentTimeMillis too.
     */
    public static synchronized boolean isTooFrequent(long interval) {
        long now = System.currentTimeMillis();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** "12.5" style percent text of a ratio (0..1), rounded down to whole percents: 0.256 gives "25". */
    public static String formatPercent(double ratio) {
        return String.valueOf(java.math.BigDecimal.valueOf(Math.max(0d, Math.min(1d, ratio))).movePointRight(2).intValue());
    }

    /** Drops a removed book's cached chapter (the file kept under the book's id). */
    public static void removeChapterFromCatalog(String gid, String cid) {
        if (TextUtils.isEmpty(gid) || TextUtils.isEmpty(cid)) {
            return;
        }
        java.io.File file = new java.io.File(new java.io.File(getContext().getCacheDir(), "novel_chapters/" + gid), cid);
        if (file.exists()) {
            file.delete();
        }
    }

    // ---- pages and plug-ins of the novel browser

    private static app.browser.light.bridge.api.BrowserBridge browserBridge;
    private static app.browser.light.bridge.api.ActionHandler actionHandler;

    /** The light browser's bridge to the host (its JS plug-ins). */
    public static synchronized app.browser.light.bridge.api.BrowserBridge getSharedInstance() {
        if (browserBridge == null) {
            browserBridge = new app.jsbridge.storage.LightBrowserPlugin();
        }
        return browserBridge;
    }

    /** The light browser's tool bar actions. */
    public static synchronized app.browser.light.bridge.api.ActionHandler getActionHandler() {
        if (actionHandler == null) {
            actionHandler = new app.browser.container.presenter.storage.AsyncTasks();
        }
        return actionHandler;
    }

    /** How the light browser turns a link into a page to open. */
    public static app.browser.light.bridge.api.RouteHandler getAdManager() {
        return app.browser.light.bridge.api.RouteHandler.DEFAULT;
    }

    /** Statistics value of a web tab: {"type", "value", "page"}. */
    public static String buildStatJson(String type, String value, String page) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("value", value);
            json.put("page", page);
        } catch (JSONException e) {
            // the keys are plain strings
        }
        return json.toString();
    }

    public static void sendEvent(String page, String type) {
        sdk.novel.core.stats.ubc.helper.UbcHelper.reportEvent("novel", type, page, null, null, null, null);
    }

    // ---- books and catalogs

    /** The book of the last welfare answer (0 when none). */
    public static long getBookGid() {
        return parseLongSafe(bookGid);
    }

    /** The book a reading-time upload is credited to: the one the reader opened last. */
    public static String getDefaultBookId() {
        return currentBookGid == null ? "" : currentBookGid;
    }

    /** Folder of a book's cached chapters and catalog. */
    public static java.io.File getCatalogDir(String gid) {
        return new java.io.File(getContext().getCacheDir(), "novel_chapters/" + gid);
    }

    /** Drops everything cached of a book (its catalog and chapters). */
    public static void deleteCatalog(String gid) {
        if (TextUtils.isEmpty(gid)) {
            return;
        }
        deleteTree(getCatalogDir(gid));
    }

    private static void deleteTree(java.io.File file) {
        java.io.File[] children = file.listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /** Drops the cached catalogs of books that are no longer on the shelf. */
    public static void flushCatalogCache() {
        java.io.File[] dirs = new java.io.File(getContext().getCacheDir(), "novel_chapters").listFiles();
        if (dirs == null) {
            return;
        }
        java.util.List<Long> onShelf = app.novel.db.BookDataStore.getInstance().getBookIds();
        for (java.io.File dir : dirs) {
            if (!onShelf.contains(parseLongSafe(dir.getName()))) {
                deleteTree(dir);
            }
        }
    }

    /** Whether a chapter of the catalog is kept on the device. */
    public static boolean isDownloaded(app.novel.model.CatalogItem item) {
        return item != null && !TextUtils.isEmpty(item.cachePath) && new java.io.File(item.cachePath).exists();
    }

    /** Seconds of a time text ("1700000000"), 0 when it isn't a number. */
    public static long parseTime(String seconds) {
        return parseLongSafe(seconds);
    }

    // ---- user, session and settings

    private static String sessionKey;

    /** The signed-in user's id (empty while nobody is signed in). */
    public static String getCurrentUid() {
        return getUserId();
    }

    /** A key made once per process, telling this run's requests apart. */
    public static synchronized String getSessionKey() {
        if (sessionKey == null) {
            sessionKey = UUID.randomUUID().toString().replace("-", "");
        }
        return sessionKey;
    }

    /** The token the last cloud sync answered with (empty before the first sync). */
    public static String getSyncToken() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("key_novel_sync_token", "");
    }

    public static void setSyncToken(String token) {
        getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("key_novel_sync_token", token).apply();
    }

    /** The reader's font size level (1..5, 3 by default). */
    public static int getFontLevel() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("key_novel_font_level", 3);
    }

    public static void setFontLevel(int level) {
        getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("key_novel_font_level", level).apply();
    }

    /** Whether the pay page's authorisation tip was shown for this book. */
    public static boolean isAuthTipShown(Context context, String gid) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("key_auth_tip_" + gid, false);
    }

    /** The screen has a cut-out: the status bar is taller than the usual 24dp. */
    public static boolean isNotchMode() {
        return ResourceUtils2.getStatusBarHeight() > dp2px(24f);
    }

    /** Whether the forum app that the book's discussion opens in is installed. */
    public static boolean isTiebaPluginAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.baidu.tieba", 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static android.content.res.ColorStateList loadColorStateList(int resId) {
        return getContext().getResources().getColorStateList(resId);
    }

    /** A drawable given by its resource id (an Integer); null for none. */
    public static Drawable getDrawableById(Object resId) {
        return resId instanceof Integer && (Integer) resId != 0 ? loadDrawable((Integer) resId) : null;
    }

    public static Drawable getIconDrawable(Object resId) {
        return getDrawableById(resId);
    }

    /** Plays a Lottie animation from the assets, looping repeatCount times (-1: forever). */
    public static void playLottieDefault(com.airbnb.lottie.LottieAnimationView view, String jsonAsset, String imageFolder,
            int repeatCount) {
        if (!TextUtils.isEmpty(imageFolder)) {
            view.setImageAssetsFolder(imageFolder);
        }
        view.setAnimation(jsonAsset);
        view.setRepeatCount(repeatCount);
        view.playAnimation();
    }

    /** Opens the edit page of a shelf group (its books with tick boxes). */
    public static void startShelfGroupEditActivity(Context context, boolean addBooks, boolean fromShelf, Object group,
            Object books) {
        if (group instanceof app.novel.shelf.group.ShelfGroupRecord) {
            app.novel.shelf.group.ShelfGroupRecord record = (app.novel.shelf.group.ShelfGroupRecord) group;
            com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity.start(context, record.groupId,
                    record.groupName, addBooks ? 1 : 0);
        }
    }

    /** A purchase changed on a web page: the reader and pay pages read their purchase state again. */
    public static void refreshPurchaseStatus() {
        lib.novel.core.purchase.PurchaseNotifier.getInstance(getContext()).notifyBuyResult(0, -1);
    }

    /**
     * One button of the detail page's bottom bar, by its type: "1" add to shelf, "2" rule, "3"
     * read; it replaces that button of the bar.
     */
    public static void parseBottomButton(String type, lib.novel.core.ui.detail.bottom.button.BottomButtonParams params,
            JSONObject object) {
        lib.novel.core.ui.detail.bottom.button.BottomButtonInfo info = new lib.novel.core.ui.detail.bottom.button.BottomButtonInfo();
        info.content = object.optString("btn_content");
        info.showTip = "1".equals(object.optString("tip_content"));
        info.clickType = object.optString("clicktype");
        info.ruleDoc = object.optString("rule_doc");
        info.scheme = object.optString("scheme");
        JSONObject ext = object.optJSONObject("extInfo");
        if (ext != null) {
            info.bookName = ext.optString("bookName");
            info.author = ext.optString("author");
            info.coverImage = ext.optString("coverImage");
            info.inShelf = ext.optInt("isInShelf") == 1;
            info.lastChapterName = ext.optString("lastChapterName");
            info.gid = ext.optString("gid");
            info.cid = ext.optString("cid");
            info.chapter = ext.optString("chapter");
            info.slog = ext.optString("slog");
        }
        if ("1".equals(type)) {
            params.shelfButton = info;
        } else if ("2".equals(type)) {
            params.ruleButton = info;
        } else if ("3".equals(type)) {
            params.readButton = info;
        }
    }

    /** Whether the device has a connected network. */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static void showToastMessage(String message) {
        ToastHelper.makeText(getContext(), message).show();
    }

    // ---- members the pay, download, comment, ad and guide screens call ----

    /** Reader host registered by the reader when it opens (NovelCoreReaderManagerCallbackImpl). */
    public static app.reader.data2.ReaderViewHost coreReaderManager;
    /** Catalogs fetched for offline download, by request time. */
    public static final java.util.Map<Long, Object> catalogCache = new java.util.concurrent.ConcurrentHashMap<>();
    /** The listener of the multi-role listening dialog's outcome (set by the reward manager). */
    public static reader.listener.SizeListener pendingCallback;
    /** The option picked in that dialog, -1 when none. */
    public static int selectedOption = -1;
    public static int entryMode;
    public static String region;
    public static String traceLog;
    public static boolean externalNightMode;
    public static String currentBookGid;
    public static String currentCid;

    public static app.reader.data2.ReaderViewHost getCoreReaderManager() {
        // the host the reader facade holds (ReaderManager.getInstance makes it) unless one was registered
        if (coreReaderManager == null && app.reader.data2.ReaderManager.sInstance != null) {
            return app.reader.data2.ReaderManager.sInstance.launcher;
        }
        return coreReaderManager;
    }

    /** Source tag the statistics helpers put on an event: the reader of a pirated page or the novel pages. */
    public static String createTrackInfo(boolean legal) {
        return legal ? "novel" : "novel_illegal";
    }

    public static String createTrackingArgs(boolean legal) {
        return createTrackInfo(legal);
    }

    public static String toggleFlag(boolean legal) {
        return createTrackInfo(legal);
    }

    public static String resolveContext(boolean legal) {
        return createTrackInfo(legal);
    }

    public static String getEventMode(boolean legal) {
        return createTrackInfo(legal);
    }

    public static String getEventSource(boolean legal) {
        return createTrackInfo(legal);
    }

    public static String getStatSource(boolean legal) {
        return createTrackInfo(legal);
    }

    public static String buildStatParams(boolean legal) {
        return createTrackInfo(legal);
    }

    public static String getSourceFrom(boolean legal) {
        return createTrackInfo(legal);
    }

    public static String buildSourceName(boolean addedToShelf) {
        return addedToShelf ? "novel_shelf" : "novel_reader";
    }

    public static String buildAdEventId(boolean allowReport) {
        return allowReport ? "1349" : "1313";
    }

    public static String buildAdEventExt(boolean allowReport, boolean preview) {
        JSONObject ext = new JSONObject();
        try {
            ext.put("report", allowReport ? 1 : 0);
            ext.put("preview", preview ? 1 : 0);
        } catch (JSONException ignored) {
            // both values are plain numbers
        }
        return ext.toString();
    }

    public static String buildParam(boolean enabled, boolean preview) {
        return buildAdEventExt(enabled, preview);
    }

    public static String enabledValue(boolean enabled) {
        return enabled ? "1" : "0";
    }

    public static String getAdPageType(boolean bookAd, boolean report) {
        return bookAd ? "shelf" : "reader";
    }

    public static String getAdSource(boolean bookAd) {
        return bookAd ? "novel_shelf" : "novel_reader";
    }

    public static String mapAdType(String adType) {
        return TextUtils.isEmpty(adType) ? "unknown" : adType;
    }

    public static String mapShelfType(String type) {
        return mapAdType(type);
    }

    public static String buildExtras(String adType, int position) {
        JSONObject ext = new JSONObject();
        try {
            ext.put("type", mapAdType(adType));
            ext.put("pos", position);
        } catch (JSONException ignored) {
            // plain values
        }
        return ext.toString();
    }

    public static String getSlotId(boolean mode1) {
        return mode1 ? "novel_reader_banner_1" : "novel_reader_banner";
    }

    public static String getSlotName() {
        return "novel_free_ad";
    }

    public static boolean isMode1Active(boolean mode1) {
        return mode1;
    }

    public static String buildJsonFromArrays(String[] keys, String[] values) {
        JSONObject json = new JSONObject();
        for (int i = 0; keys != null && values != null && i < keys.length && i < values.length; i++) {
            try {
                json.put(keys[i], values[i]);
            } catch (JSONException ignored) {
                // a null key is skipped
            }
        }
        return json.toString();
    }

    public static String buildEncodedPayload(String params, String bookId, String from, String chapterId, String extra, String gid) {
        return "data=" + android.net.Uri.encode(params == null ? "" : params) + "&book_id=" + android.net.Uri.encode(bookId == null ? "" : bookId)
                + "&from=" + from + "&cid=" + android.net.Uri.encode(chapterId) + "&extra=" + android.net.Uri.encode(extra)
                + "&gid=" + android.net.Uri.encode(gid == null ? "" : gid);
    }

    public static String buildDetailJs(String source, boolean free) {
        return "javascript:window.novelDetail&&window.novelDetail(" + JSONObject.quote(source == null ? "" : source) + "," + free + ")";
    }

    public static String buildJavascript(String callback, boolean result) {
        return "javascript:" + callback + "(" + result + ")";
    }

    public static boolean checkNonEmpty(int value, String config) {
        return value != 0 && !TextUtils.isEmpty(config);
    }

    public static String buildCacheKey() {
        return getUserId();
    }

    public static String getCacheId() {
        return getCuid();
    }

    public static String getUserKey() {
        return getUserId();
    }

    public static String getCurrentKey() {
        return getUserId();
    }

    public static String getTodayKey() {
        return new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date());
    }

    public static String getTraceLog() {
        return traceLog;
    }

    public static String getSignInLink() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("key_novel_sign_in_link", "");
    }

    public static boolean isEnabled() {
        return !TextUtils.isEmpty(getUserId());
    }

    public static boolean isReleaseBuild() {
        return !NovelSdk.DEBUG;
    }

    public static boolean isFbReader() {
        return true;
    }

    public static boolean isListPreviewEnabled() {
        return true;
    }

    public static boolean isVideoRewardEnabled() {
        return true;
    }

    public static boolean isAdTurnedOff() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("key_novel_ad_off", false);
    }

    public static boolean isBlocked() {
        return isAdTurnedOff();
    }

    public static boolean isExternalNightMode() {
        return externalNightMode;
    }

    public static void setExternalNightMode(boolean night) {
        externalNightMode = night;
    }

    public static boolean isVersionSupported(Context context) {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean hasSwitchAccount(String uid, Context context) {
        return !TextUtils.isEmpty(uid) && !uid.equals(getUserId());
    }

    public static long getBookId() {
        return parseLongSafe(currentBookGid);
    }

    public static String getCurrentBookGid() {
        return currentBookGid;
    }

    public static String getCid() {
        return currentCid;
    }

    public static float getTextSize() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getFloat("key_novel_text_size", 18f);
    }

    public static JSONObject getParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("cuid", getCuid());
            params.put("uid", getUserId());
        } catch (JSONException ignored) {
            // plain values
        }
        return params;
    }

    public static float parseFloatSafe(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0f;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** "12|3" gives 12; a value without a number before the bar gives -1. */
    public static int parseBeforePipe(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        int bar = value.indexOf('|');
        String head = bar >= 0 ? value.substring(0, bar) : value;
        try {
            return Integer.parseInt(head.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The last four digits of a cid, the part hijacked books keep their chapter index in. */
    public static long extractCidSuffix(long cid) {
        return Math.abs(cid) % 10000L;
    }

    public static String formatCount(Context context, String count) {
        long n = parseLongSafe(count);
        if (n >= 10000L) {
            return String.format(java.util.Locale.US, "%.1fw", n / 10000f);
        }
        return String.valueOf(n);
    }

    public static int getColorValue(int resId) {
        return getColor(resId);
    }

    public static int getColorFromRes(int resId) {
        return getColor(resId);
    }

    public static int getResColor(int resId) {
        return getColor(resId);
    }

    public static int getResColor(Integer resId) {
        return getColor(resId.intValue());
    }

    public static int resolveColor(int resId) {
        return getColor(resId);
    }

    public static int loadColor(int resId) {
        return getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return loadDrawable(resId);
    }

    public static String readFile(java.io.File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        try (java.io.InputStream in = new java.io.FileInputStream(file)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (java.io.IOException e) {
            return null;
        }
    }

    public static String getChapterCacheFile(String bookId) {
        return NovelSdk.getStoragePath() + "/" + bookId + "/chapters";
    }

    public static Exception noNetworkException(Exception error) {
        if (error instanceof java.net.UnknownHostException || error instanceof java.net.ConnectException) {
            return new java.io.IOException("no network", error);
        }
        return error;
    }

    public static void setViewTag(View view, Object tag) {
        view.setTag(tag);
    }

    public static void recycleResource(Object view) {
        if (view instanceof View) {
            ((View) view).setTag(null);
        }
    }

    public static void recycleChild(ViewGroup container) {
        if (container != null) {
            container.removeAllViews();
        }
    }

    public static void refreshChild(ViewGroup container) {
        if (container != null) {
            container.requestLayout();
            container.invalidate();
        }
    }

    public static void setupContainer(ViewGroup container) {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.VISIBLE);
        }
    }

    public static void fadeAlpha(View view, int from, int to, long duration) {
        if (view != null) {
            view.setAlpha(from);
            view.animate().alpha(to).setDuration(duration).start();
        }
    }

    public static long getMenuAnimDuration(Object menuView) {
        return 200L;
    }

    public static void sendNovelEvent(String id, String type, String page, String value) {
        android.util.Log.d(TAG, "event " + id + " " + type + " " + page + " " + value);
    }

    public static void reportEvent(String id, String type, String value, String page, String source, String from, java.util.Map<String, String> ext) {
        android.util.Log.d(TAG, "event " + id + " " + type + " " + value + " " + page + " " + source + " " + from + " " + ext);
    }

    public static void sendStatistic(String url) {
        android.util.Log.d(TAG, "statistic " + url);
    }

    public static void sendAdAction(String url, String action, String page, String value) {
        android.util.Log.d(TAG, "ad action " + url + " " + action + " " + page + " " + value);
    }

    public static void sendBroadcastData(Context context, String url, String app) {
        android.content.Intent intent = new android.content.Intent("com.baidu.searchbox.novel.action.DATA");
        intent.putExtra("url", url);
        intent.putExtra("app", app);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void openUrl(Context context, String url) {
        openLightBrowser(context, url);
    }

    /** Opens a web page in the novel part's light browser. */
    public static void openLightBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        com.baidu.searchbox.lightbrowser.LightBrowserActivity.start(context, url, null);
    }

    /**
     * Recommends the selected shelf books (gids) to others: the recommend page opens with them (its page
     * asks for a login when there is none).
     */
    public static void startRecommendLogin(Context context, String from, String extra, java.util.Collection<Long> gids) {
        StringBuilder ids = new StringBuilder();
        if (gids != null) {
            for (Long gid : gids) {
                if (gid != null) {
                    ids.append(ids.length() == 0 ? "" : ",").append(gid);
                }
            }
        }
        String url = common.android.util.view.CommonUtils.appendParam(
                app.novel.utils.NovelActivityUtils.getRecommendUrl(), "gids", ids.toString());
        com.baidu.searchbox.lightbrowser.LightBrowserActivity.start(context, url, null);
    }

    /** After a login: the user's shelf is synced with the cloud (local books uploaded, then fetched). */
    public static void runLoginShelfSync() {
        app.novel.sync.BookShelfSync.startSync(getContext(), null, null, true, true, "login");
    }

    /** The reading history page (a novel web page). */
    public static void openReadHistory(Context context) {
        com.baidu.searchbox.lightbrowser.LightBrowserActivity.start(context,
                app.novel.utils.NovelActivityUtils.getBoxnovelUrl() + "/history",
                context.getString(com.example.novelaarmerge.R.string.novel_shelf_pop_menu_read_history));
    }

    /** Writes the web views' cookies to storage, so requests read the current login cookie. */
    public static void refreshCookies() {
        try {
            android.webkit.CookieManager.getInstance().flush();
        } catch (Exception e) {
            // no web view support in this process
        }
    }

    /**
     * The name the user comments under (kept after the server accepted it), where the reader menu's comment entry
     * looks for it (ReaderMenuManager.jumpToComment).
     */
    public static String getUserName(Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString("key_novel_user_name", "");
    }

    public static void saveUserName(Context context, String name) {
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putString("key_novel_user_name", name).apply();
    }

    // ---- members the pay, download, ad and guide screens call

    /** After a guest buys chapters of a book: asks to sign in so the purchase is kept with an account. */
    public static void addAccountGuide(Context context, String bookId) {
        if (context == null || !TextUtils.isEmpty(getUserId())) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(context, com.baidu.searchbox.story.ReaderLoginActivity.class);
        intent.putExtra("LOGIN_REQUEST_CODE", 1003);
        intent.putExtra("LOGIN_SOURCE", "novel_buy_" + bookId);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Fades the card's background from one colour to another over duration ms, telling the listener. */
    public static void animateBackgroundColor(RelativeCardView card, int fromColor, int toColor, int duration,
                                              android.animation.Animator.AnimatorListener listener) {
        if (card == null) {
            return;
        }
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofArgb(fromColor, toColor);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> card.setBackgroundColor((Integer) a.getAnimatedValue()));
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /** The player request of an ad video: the ad with the page it plays on. */
    public static AdItem buildAdRequest(AdItem adItem, String pageId) {
        return adItem;
    }

    /** The tracking info the player reports with: the ad, keyed by the ad id. */
    public static AdItem buildTrackingInfo(AdItem adItem, String adId) {
        return adItem;
    }

    /** The ad an existing player is given when its item changes. */
    public static AdItem parseAdItem(AdItem adItem, String source) {
        return adItem;
    }

    /** The chapter with its two extra values (as the chapter loader keeps them). */
    public static Object[] buildChapterInfo(Object chapter, Object first, Object second) {
        return new Object[]{chapter, first, second};
    }

    /** A plain view for a chapter-tail ad answer: its ad's title as text (the ad SDK view replaces it when one is given). */
    public static View createAdItemView(boolean legal, boolean tail, ItemEnvelope envelope) {
        android.widget.TextView view = new android.widget.TextView(getContext());
        view.setText(envelope == null || envelope.spec == null || envelope.spec.adInfo == null ? ""
                : envelope.spec.adInfo.title);
        view.setVisibility(legal ? View.VISIBLE : View.GONE);
        return view;
    }

    /** The download of a book an install popup offers (title, author, id, summary, cover, url, package, source). */
    /** The download of an ad's app: its name, icon, package, doc id, extra params and source page. */
    public static DownloadTask createAdInfo(String name, String userImg, String apkName, String docId,
                                            String extraParams, String source, String buttonText) {
        novel.app.model.PlayerParams params = new novel.app.model.PlayerParams();
        params.name = name;
        params.userImg = userImg;
        params.apkName = apkName;
        params.docId = docId;
        params.extraParams = extraParams;
        params.source = source;
        params.title = buttonText;
        return new DownloadTask(params);
    }

    public static DownloadTask createBookItem(String title, String author, String bookId, String summary, String coverUrl,
                                              String url, String packageName, String source) {
        DownloadTask task = new DownloadTask(null);
        task.url = url;
        return task;
    }

    /** File of a book's catalog (the format Catalog.fromFile reads). */
    public static java.io.File getCatalogFile(String bookId) {
        return new java.io.File(getCatalogDir(bookId), "catalog");
    }

    public static void deleteCatalogFile(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        java.io.File file = getCatalogFile(bookId);
        if (file.exists()) {
            file.delete();
        }
    }

    /** The novel part is started (its context is kept) before the pay info is built. */
    public static void ensureInitialized() {
        getContext();
    }

    /** A player already holding a request must not be set up again. */
    public static void failIfNotNull(Object request) {
        if (request != null) {
            android.util.Log.w(TAG, "ad player already holds a request: " + request);
        }
    }

    /** A comment's time (seconds or ms since 1970): "刚刚", "n分钟前", "n小时前", "n天前", else the date. */
    public static String formatCommentTime(Context context, String time) {
        long value = parseLongSafe(time);
        if (value <= 0) {
            return "";
        }
        if (value < 100000000000L) {
            value *= 1000L;
        }
        long diff = System.currentTimeMillis() - value;
        if (diff < 60_000L) {
            return "刚刚";
        }
        if (diff < 3_600_000L) {
            return (diff / 60_000L) + "分钟前";
        }
        if (diff < 86_400_000L) {
            return (diff / 3_600_000L) + "小时前";
        }
        if (diff < 30L * 86_400_000L) {
            return (diff / 86_400_000L) + "天前";
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date(value));
    }

    /** Reports the banner slot position an install reminder was shown in. */
    public static void formatPosition(String bannerView, String position) {
        sendNovelEvent("bannerad", "show", bannerView, position);
    }

    /** prefix + the remaining time (seconds) as "n天n小时", "n小时n分" or "n分"; empty when none is left. */
    public static String formatRemainingTime(String prefix, long seconds) {
        if (seconds <= 0) {
            return "";
        }
        long days = seconds / 86400, hours = seconds % 86400 / 3600, minutes = seconds % 3600 / 60;
        String text;
        if (days > 0) {
            text = days + "天" + hours + "小时";
        } else if (hours > 0) {
            text = hours + "小时" + minutes + "分";
        } else {
            text = Math.max(1, minutes) + "分";
        }
        return (prefix == null ? "" : prefix) + text;
    }

    /** The downloaded app waiting to be installed (none is kept: the banner shows its own material). */
    public static ImageSource getImageSource(boolean install) {
        return null;
    }

    public static boolean getReaderState() {
        return readerStateTouched;
    }

    public static boolean readerStateTouched;

    /** Whether the whole book is downloaded for reading offline. */
    public static boolean isBookDownloaded(long gid) {
        return gid > 0 && novel.download.manager.NovelDownloadManager.isBookDownloaded(String.valueOf(gid));
    }

    /** The TTS forbid data stored for a book (none kept: null lets the download go on). */
    public static TtsForbidInfo loadBookData(String bookId) {
        return null;
    }

    /** The book's stored catalog, or null when none was saved. */
    public static app.novel.story.reader.model.BookCatalog loadCatalogWithFallback(String bookId) {
        java.io.File file = getCatalogFile(bookId);
        if (!file.exists()) {
            return null;
        }
        return app.novel.story.reader.model.BookCatalog.of(Catalog.fromFile(file));
    }

    /** Turns the activity's window translucent so the page below shows while sliding back. */
    public static void makeActivityTranslucent(Activity activity, SlideCallback callback) {
        setActivityTranslucent(activity, callback);
    }

    public static void setActivityTranslucent(Activity activity, SlideCallback callback) {
        if (activity != null) {
            activity.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
    }

    /** A book gid as a number; 0 for none or text. */
    public static long parseGid(String gid) {
        return parseLongSafe(gid);
    }

    /** The ad switches of an answer ("ad_abtest"): enabled flag and delay. */
    public static ItemFlags parseSwitchConfig(JSONObject json) {
        ItemFlags flags = new ItemFlags();
        if (json != null) {
            JSONObject group = json.optJSONObject("1_1");
            if (group != null) {
                flags.customDelayEnabled = "on".equals(group.optString("switch"));
                flags.customDelay = group.optInt("test_time") * 1000;
            }
            flags.vertical = json.optJSONObject("2_1") != null && "on".equals(json.optJSONObject("2_1").optString("switch"));
            flags.fullScreen = json.optJSONObject("2_2") != null && "on".equals(json.optJSONObject("2_2").optString("switch"));
            flags.configEnabled = json.optJSONObject("3_3") != null && "on".equals(json.optJSONObject("3_3").optString("switch"));
        }
        return flags;
    }

    /** Before a book opens: the catalog folder exists. */
    public static void prepareCatalog() {
        java.io.File dir = new java.io.File(getContext().getCacheDir(), "novel_chapters");
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void prepareReaderState() {
        readerStateTouched = true;
        prepareCatalog();
    }

    /** Writes a book's catalog in the format Catalog.fromFile reads; false when it could not be written. */
    public static boolean saveCatalogSafely(Catalog catalog, String bookId) {
        if (catalog == null || TextUtils.isEmpty(bookId)) {
            return false;
        }
        return writeCatalog(bookId, catalog.name, "", 0, catalog.optimized, catalog.getItems());
    }

    public static void saveCatalogSafely(app.novel.story.reader.model.BookCatalog catalog, String bookId) {
        if (catalog != null && !TextUtils.isEmpty(bookId)) {
            writeCatalog(bookId, catalog.name, catalog.extraInfo, catalog.priority, catalog.optimized, catalog.getItems());
        }
    }

    private static boolean writeCatalog(String bookId, String name, String extraInfo, int priority, boolean optimized,
                                        java.util.List<CatalogItem> items) {
        String sep = System.getProperty("line.separator");
        StringBuilder out = new StringBuilder();
        out.append(name == null ? "" : name).append(';').append(extraInfo == null ? "" : extraInfo).append(';')
                .append(priority).append(';').append("").append(';').append(optimized).append(';').append("1").append(';')
                .append("").append(';').append(System.currentTimeMillis());
        if (items != null) {
            for (CatalogItem item : items) {
                out.append(sep).append(item.cid).append(';').append(item.chapterTitle).append(';')
                        .append(item.contentOffsetStart).append(';').append(item.contentOffsetEnd).append(';')
                        .append(item.free).append(';').append(0).append(';').append(item.purchase).append(';')
                        .append(item.encrypt).append(';').append(item.url).append(';').append(item.dataPath).append(';')
                        .append(item.payStatus).append(';').append(item.publicStatus);
            }
        }
        java.io.File file = getCatalogFile(bookId);
        file.getParentFile().mkdirs();
        try (java.io.Writer writer = new java.io.OutputStreamWriter(new java.io.FileOutputStream(file), "UTF-8")) {
            writer.write(out.toString());
            return true;
        } catch (java.io.IOException e) {
            android.util.Log.w(TAG, "catalog not saved: " + e);
            return false;
        }
    }

    /** Opens the personal (account) sign-in of the novel part. */
    public static void startPersonalLogin(Context context) {
        if (context == null) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(context, com.baidu.searchbox.story.ReaderLoginActivity.class);
        intent.putExtra("LOGIN_REQUEST_CODE", 1001);
        intent.putExtra("LOGIN_SOURCE", "novel_personal");
        if (!(context instanceof Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Reports that a bought book was added to the shelf (source names the purchase). */
    public static void startWithdrawal(OnlineBookInfo book, String source) {
        sendNovelEvent("add_novel", "buy", source, book == null ? "" : String.valueOf(book.groupId));
    }

    /** Saves the freshly built catalog of a book when the reader has a newer one than the stored file. */
    public static void updateCatalogIfNeeded(String bookId, String extra, String path, Catalog catalog, int type,
                                             boolean force, boolean optimized) {
        if (catalog == null || TextUtils.isEmpty(bookId)) {
            return;
        }
        if (force || !getCatalogFile(bookId).exists()) {
            catalog.optimized = optimized;
            saveCatalogSafely(catalog, bookId);
        }
    }

    /** An ad click: the page type and action type it happened on, with the ad's extra value. */
    public static void reportClick(Context context, app.reader.stat.AdPageType page, app.reader.stat.AdActionType action,
                                   String extInfo) {
        app.novel.ad.view.tracking.event.NovelEventCenter.reportEvent("ad", "click", String.valueOf(page),
                String.valueOf(action), extInfo);
    }

    /** The ad statistics of a click (type, value, id, page, extra). */
    public static void reportAdClick(String type, String value, String id, String page, String extra) {
        app.novel.ad.view.tracking.event.NovelEventCenter.reportEvent("ad", "click", type, value, id, page, extra);
    }

    /** A "not interested" click on an ad (type, value, id, extra). */
    public static void reportUnbackClick(String type, String value, String id, String extra) {
        app.novel.ad.view.tracking.event.NovelEventCenter.reportEvent("ad", "unback", type, value, id, extra);
    }

    // ---- the reader's data service: catalogs and chapter texts

    /**
     * A chapter text as the reader shows it: &lt;br&gt; and paragraph ends become line breaks, other
     * markup is dropped and the common entities are decoded. Null gives "".
     */
    public static String cleanContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String text = content.replaceAll("(?i)<br\\s*/?>|</p>", "\r\n").replaceAll("<[^>]+>", "");
        return text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&amp;", "&");
    }

    /**
     * The reader's chapter list of a catalog: one page per item in order (id = cid, title, extra
     * JSON of cid and url, the item's offsets, data path, url and encryption in its stat params).
     * Null for no catalog or no items.
     */
    public static app.reader.data2.ChapterSection transferCatalog(Catalog catalog) {
        java.util.List<CatalogItem> items = catalog == null ? null : catalog.getItems();
        if (items == null || items.isEmpty()) {
            return null;
        }
        String lastChapterId = catalog instanceof app.novel.story.reader.model.BookCatalog
                ? ((app.novel.story.reader.model.BookCatalog) catalog).getLastChapterId()
                : items.get(items.size() - 1) == null ? "" : items.get(items.size() - 1).getCid();
        app.reader.data2.ChapterSection section = new app.reader.data2.ChapterSection(catalog.name,
                catalog.isOptimized(), lastChapterId);
        for (CatalogItem item : items) {
            if (item == null) {
                continue;
            }
            String extra = buildJsonFromArrays(new String[]{"cid", "url"}, new String[]{item.getCid(), item.getUrl()});
            app.reader.data2.BookPage page = new app.reader.data2.BookPage(item.getCid(), item.getChapterTitle(), extra, 1);
            page.pageId = item.getCid();
            page.chapterId = item.getCid();
            page.pageTag = item.getFree();
            page.contentFlag = item.getContentFlag();
            page.extra = item.getExtraInfo();
            // content id, chapter key, "start,end" of the text in a whole-book file, data path,
            // content source, encryption; the channel gets the page key when the chapter is asked for.
            page.statParams = new app.reader.data2.StatParams(item.getCid(), item.getCid(),
                    item.getContentOffsetStart() + "," + item.getContentOffsetEnd(), item.getDataPath(),
                    item.source, item.getEncrypt(), null);
            section.addPage(page);
        }
        return section;
    }

    /**
     * A catalog update laid over the stored catalog: a full update (or no stored catalog) is the
     * update itself; otherwise the stored items stay in order, an updated item replaces the one
     * with its cid and new items are appended. The header (update time, source, completed ...)
     * comes from the update.
     */
    public static app.novel.story.reader.model.BookCatalog mergeCatalog(Catalog local, String extra, Catalog update,
            int apiVersion, boolean keepOrder, boolean completed, boolean optimized) {
        app.novel.story.reader.model.BookCatalog merged = app.novel.story.reader.model.BookCatalog.of(update);
        if (merged == null) {
            return app.novel.story.reader.model.BookCatalog.of(local);
        }
        merged.completed = completed;
        java.util.List<CatalogItem> updated = update.getItems() == null ? new java.util.ArrayList<CatalogItem>() : update.getItems();
        if (local == null || local.getItems() == null || update.isUpdateAll()) {
            merged.setItems(new java.util.ArrayList<CatalogItem>(updated));
            return merged;
        }
        java.util.List<CatalogItem> items = new java.util.ArrayList<CatalogItem>(local.getItems());
        java.util.Map<String, Integer> index = new java.util.HashMap<String, Integer>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && items.get(i).getCid() != null) {
                index.put(items.get(i).getCid(), i);
            }
        }
        for (CatalogItem item : updated) {
            Integer at = item == null || item.getCid() == null ? null : index.get(item.getCid());
            if (at != null) {
                items.set(at, item);
            } else if (item != null) {
                index.put(String.valueOf(item.getCid()), items.size());
                items.add(item);
            }
        }
        merged.setItems(items);
        return merged;
    }

    /** Whether the shelf holds the book as a local file that can be read. */
    public static boolean hasLocalBook(long gid) {
        app.novel.model.AbstractReaderModel book = app.novel.db.BookDataStore.getInstance().findBook(gid);
        return book != null && !TextUtils.isEmpty(book.bookPath) && new java.io.File(book.bookPath).canRead();
    }

    /**
     * Whether the open book now reads from another source than the one its stored catalog was
     * built from (the shelf record's source differs from the catalog's).
     */
    public static boolean isSourceChanged(String catalogSource, Context context) {
        long gid = parseLongSafe(currentBookGid);
        if (TextUtils.isEmpty(catalogSource) || gid <= 0) {
            return false;
        }
        OnlineBookInfo book = app.novel.db.BookDataStore.getInstance().findByGid(gid);
        return book != null && !TextUtils.isEmpty(book.novelSrc) && !TextUtils.equals(book.novelSrc, catalogSource);
    }

    /** The text of a chapter file (UTF-8); null when the file is missing or unreadable. */
    public static String readFileRange(String path, String key, boolean plain) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        java.io.File file = new java.io.File(path);
        return file.isFile() ? readFile(file) : null;
    }

    /**
     * A chapter kept inside a whole-book cache file: range is "start,end" in chars of the file's
     * text (the catalog's content offsets); null when the file or the range can't be read.
     */
    public static String readLegacyFileRange(String cacheFile, String key, String range, boolean plain) {
        String text = readFileRange(cacheFile, key, plain);
        if (text == null || TextUtils.isEmpty(range)) {
            return text;
        }
        String[] parts = range.split(",");
        int start = (int) parseLongSafe(parts[0].trim());
        int end = parts.length > 1 ? (int) parseLongSafe(parts[1].trim()) : text.length();
        if (start < 0 || end > text.length() || start > end) {
            return null;
        }
        return text.substring(start, end);
    }

    /** Whether the chapter of the record is kept as a downloaded chapter file of the book. */
    public static boolean checkBookSource(app.reader.data2.ClickRecord record, String gid) {
        if (record == null || record.statParams == null || TextUtils.isEmpty(gid)) {
            return false;
        }
        String contentId = record.statParams.id;
        if (TextUtils.isEmpty(contentId) || contentId.split("\\|").length != 2) {
            return false;
        }
        String path = novel.download.manager.NovelDownloadManager.getOfflineFilePath(gid, contentId.split("\\|")[1]);
        return path != null && new java.io.File(path).isFile();
    }

    /** Whether the book's catalog marks the record's chapter as downloaded. */
    public static boolean checkOfflineByCatalog(app.reader.data2.ClickRecord record) {
        if (record == null || record.statParams == null || TextUtils.isEmpty(record.statParams.id)) {
            return false;
        }
        String contentId = record.statParams.id;
        return contentId.contains("|") && isBookDownloaded(parseLongSafe(currentBookGid));
    }

    /** Whether the whole-book cache file of the key is there. */
    public static boolean isCatalogReady(String cacheFile, String key) {
        return !TextUtils.isEmpty(cacheFile) && !TextUtils.isEmpty(key) && new java.io.File(cacheFile).isFile();
    }

    /** Whether chapters are bought automatically (the reader's auto-buy setting). */
    public static boolean isAutoBuyOn() {
        return app.novel.reader.NovelPrefs.isNovelAutoBuyEnabled();
    }

    /** The book's catalog version: the last update time its extra JSON carries (0 for none). */
    public static long getBookVersion(app.reader.data2.BookInfo book) {
        if (book == null) {
            return 0;
        }
        app.novel.reader.NovelBookInfo info = new app.novel.reader.NovelBookInfo(null, null, -1, null, null);
        info.parseJson(book.extraJson);
        return info.lastUpdateTime;
    }

    /** The statistics source of an add-to-shelf guide that was given none. */
    public static String getDefaultSource(boolean addedToShelf) {
        return addedToShelf ? "shelf" : "reader";
    }

    /**
     * The lite reader's record of a fetched chapter: its own id (the requested id kept in vipText)
     * as event name and cache key, its title and text, the free flag, the ids of the chapters after
     * and before it and its index in the book.
     */
    public static app.reader.data2.ClickRecord buildPageInfo(String free, app.novel.model.ChapterInfo info) {
        app.reader.data2.ClickRecord record = new app.reader.data2.ClickRecord(info.getVipText(), info.getTitle(),
                info.getContent(), info.getSource());
        record.flag = free;
        record.recordKey = info.getVipText();
        record.chapterId = info.getNextChapterId();
        record.prevChapterId = info.prevChapterId;
        record.clickType = info.chapterIndex;
        record.position = info.chapterIndex;
        return record;
    }

    /** The record of a fetched chapter built over the one it was asked for (keeping its flag and statistics). */
    public static app.reader.data2.ClickRecord rebuildPageInfo(app.reader.data2.ClickRecord base,
            app.novel.model.ChapterInfo info) {
        app.reader.data2.ClickRecord record = buildPageInfo(base != null ? base.flag : "1", info);
        if (base != null) {
            record.statParams = base.statParams;
            record.tag = base.tag;
        }
        return record;
    }

    /** Shows the string resId formatted with args as a toast. */
    public static void showToastWithArgs(Context context, int resId, Object... args) {
        if (context != null) {
            ToastHelper.makeText(context, context.getString(resId, args)).show(false);
        }
    }

    /** The statistics name of the ad style at this ad position. */
    public static String mapVideoStyle(int adPosition) {
        return String.valueOf(adPosition);
    }
}
