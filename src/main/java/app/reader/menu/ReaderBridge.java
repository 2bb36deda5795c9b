package app.reader.menu;

import app.reader.data2.BookInfo;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import java.util.HashMap;
import java.util.Map;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONObject;

import app.book.text.Chapter;
import app.book.text.ModelListCache;
import app.book.text.NovelChapterDirectory;
import app.reader.data2.ClickRecord;
import app.reader.data2.ReaderLauncher;
import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;
import app.reader.page.ShiftPageViewController;
import app.reader.ui.ReadingController;
import app.tasks.AdConfigHolder;
import app.tasks.ControlTracker;
import reader.listener.ReaderHost;
import reader.playback.NovelMessageHandler;

/**
 * One static entry to the open reader: the reading activity, its widget, controller, menus and the
 * host callbacks, plus the small shared reader state (status texts, click throttle, extra params).
 */
public final class ReaderBridge {

    /** Title and message of a chapter status answer (pay/limit page); null when there is none. */
    public static String statusTitle;
    public static String statusMessage;
    /** Seconds left on the status page button, -1 for none. */
    public static int ticks = -1;
    public static int statusType;
    /** Set while an online chapter load started by the reader is running. */
    public static boolean isActive;
    public static String feedItemId;
    public static String novelSourceInfo;
    public static int flushThreshold;
    public static int flushInterval;
    public static ReaderListener mapProvider;

    /** Installs (or, with null, drops) the host's provider of extra statistics params. */
    public static void setListener(ReaderListener listener) {
        mapProvider = listener;
    }
    public static int tabletColor = Color.parseColor("#FF191919");

    private static final Map<String, String> extraParams = new HashMap<>();
    private static final Map<String, String> settings = new HashMap<>();
    private static long lastClickTime;
    private static boolean barrageEnabled;
    private static boolean refreshing;
    private static long readStartTime;

    private ReaderBridge() {
    }

    // ---- the reader and its parts ----

    public static FBReader getFBReader() {
        return FBReader.current;
    }

    public static LiteReaderActivity getLiteReader() {
        return LiteReaderActivity.current;
    }

    public static LiteReaderActivity getCurrentActivity() {
        return LiteReaderActivity.current;
    }

    public static Activity getReaderActivity() {
        FBReader reader = getFBReader();
        return reader != null ? reader : getLiteReader();
    }

    public static ReadingController getReaderController() {
        return ReaderHost.instance instanceof ReadingController ? (ReadingController) ReaderHost.instance : null;
    }

    public static ReadingController getReadingController() {
        return getReaderController();
    }

    public static ReadingController getInstance() {
        return getReaderController();
    }

    public static Context getReaderContext() {
        Activity activity = getReaderActivity();
        return activity != null ? activity : ReaderManager.appContext;
    }

    public static Context getAppContext() {
        Context context = getReaderContext();
        return context != null ? context.getApplicationContext() : null;
    }

    public static ZLAndroidWidget getReaderWidget() {
        ReadingController controller = getReaderController();
        return controller != null ? controller.getWidget() : null;
    }

    public static ShiftPageViewController getPageView() {
        ZLAndroidWidget widget = getReaderWidget();
        return widget != null ? widget.getPageController() : null;
    }

    public static AdConfigHolder getChapterHolder() {
        ReadingController controller = getReaderController();
        return controller != null ? controller.getTextView() : null;
    }

    public static AdConfigHolder getAdConfigHolder() {
        return getChapterHolder();
    }

    public static ReaderMenuManager getMenuManager() {
        FBReader reader = getFBReader();
        return reader != null ? reader.getMenuManager() : null;
    }

    public static ReaderMenuManager getReaderMenu() {
        return getMenuManager();
    }

    public static ReaderMenuManager getCurrentMenu() {
        return getMenuManager();
    }

    public static ReaderLauncher getReaderHost() {
        return ReaderManager.sInstance.launcher;
    }

    /** The lite reader's catalog service while a lite reader is open (null otherwise). */
    public static app.reader.data.PiratedCatalogService getRenderer() {
        return ReaderManager.sInstance.renderer;
    }

    public static ReaderViewHost getReaderViewHost() {
        return ReaderManager.sInstance.launcher;
    }

    public static ReaderViewHost getViewHost() {
        return getReaderViewHost();
    }

    public static ReaderViewHost findActiveViewHost() {
        return getReaderViewHost();
    }

    public static ModelListCache getCurrentBookData() {
        ReadingController controller = getReaderController();
        return controller != null ? controller.getModel() : null;
    }

    public static NovelChapterDirectory getCurrentPageData() {
        ModelListCache cache = getCurrentBookData();
        return cache != null ? cache.bookDirectory : null;
    }

    public static Chapter getPageItem(int index) {
        NovelChapterDirectory directory = getCurrentPageData();
        if (directory == null) {
            return null;
        }
        // -1 names the chapter being read.
        int i = index < 0 ? getCurrentChapterIndex() : index;
        return directory.getChapter(i);
    }

    public static ControlTracker getCurrentPageState() {
        AdConfigHolder view = getChapterHolder();
        return view != null ? view.getCurrentPage() : null;
    }

    /** The id of the chapter at index (null outside the catalog). */
    public static String getChapterKey(int index) {
        app.book.text.Chapter chapter = getPageItem(index);
        return chapter != null ? chapter.chapterId : null;
    }

    /** The page being read (the scroll list compares its page ends with it). */
    public static ControlTracker getPageList() {
        return getCurrentPageState();
    }

    /** The ad slot of the reader's interstitial ads (filled by the host's ad part). */
    public static final reader.base.lib.api.AdConfig adConfig = new reader.base.lib.api.AdConfig();

    public static reader.base.lib.api.AdConfig getAdConfig() {
        return adConfig;
    }

    public static int getCurrentChapterIndex() {
        ReadingController controller = getReaderController();
        return controller != null ? controller.getChapterIndex() : -1;
    }

    public static boolean isBookOpen() {
        ReadingController controller = getReaderController();
        return controller != null && controller.opened;
    }

    public static boolean isBookReady() {
        return getCurrentBookData() != null && getCurrentPageState() != null;
    }

    public static boolean isChapterEnd() {
        ControlTracker page = getCurrentPageState();
        return page != null && page.isEnd;
    }

    // ---- host messages ----

    /** Hands a named message to the novel side and returns its answer (null when nobody answers). */
    public static String invokeNovelApi(String type, String msg) {
        return NovelMessageHandler.getInstance().handle(type, msg);
    }

    public static String callMethod(String type, String msg) {
        return invokeNovelApi(type, msg);
    }

    public static String setParam(String type, String msg) {
        return invokeNovelApi(type, msg);
    }

    public static void notifyNovelEvent(String bookId, String chapterKey, int chapterIndex) {
        invokeNovelApi("chapter_changed", bookId + "|" + chapterKey + "|" + chapterIndex);
    }

    public static void notifyChapterChanged(int chapterIndex) {
        invokeNovelApi("chapter_changed", String.valueOf(chapterIndex));
    }

    public static void sendIntervalPageEvent(String type) {
        invokeNovelApi("interval_page", type);
    }

    public static String getPageKey(int chapterIndex) {
        ReadingController controller = getReaderController();
        String bookId = controller != null && controller.book != null ? controller.book.getNovelId() : "";
        return bookId + "_" + chapterIndex;
    }

    public static String formatChapterId(ControlTracker tracker) {
        return tracker == null ? "" : getPageKey(tracker.lastParagraph);
    }

    /** The host's extra statistics params (through mapProvider when the host installed one). */
    public static Map<String, String> getExtraParams() {
        return mapProvider != null ? mapProvider.getMap() : extraParams;
    }

    public static Map<String, String> getAdExtras() {
        return extraParams;
    }

    public static String getAdExtraInfo() {
        return new JSONObject(extraParams).toString();
    }

    public static void putExtraParam(String key, String value) {
        extraParams.put(key, value);
    }

    public static String getSetting(String key) {
        return settings.get(key);
    }

    public static String getConfig(String key) {
        return settings.get(key);
    }

    public static String getStateValue(String key) {
        return settings.get(key);
    }

    public static String getChapterJson() {
        Chapter chapter = getPageItem(-1);
        return chapter != null ? chapter.toString() : "";
    }

    // ---- reading time ----

    public static void prepare() {
        readStartTime = SystemClock.elapsedRealtime();
    }

    public static long getTotalReadTime() {
        return readStartTime == 0 ? 0 : (SystemClock.elapsedRealtime() - readStartTime) / 1000;
    }

    // ---- night mode, colours, art ----

    /** Whether the chapter-end comment page is shown (the comment part turns it on). */
    public static boolean chapterEndEnabled;

    public static boolean isChapterEndEnabled() {
        return chapterEndEnabled;
    }

    /** The status text drawn at the page's bottom right (the chapter-end comment count text), null when none. */
    public static String getEndCommentText() {
        return statusMessage;
    }

    /** Clears the page status (off-shelf / error state) so the page loads again. */
    public static void resetReaderState() {
        statusType = 0;
        statusTitle = null;
        statusMessage = null;
    }

    public static boolean isDarkTheme() {
        ReadingController controller = getReaderController();
        return controller != null && controller.isDarkMode();
    }

    public static boolean isNightMode() {
        return isDarkTheme();
    }

    /** A drawable of the app's resources by name; null when there is none. */
    public static Drawable getNovelDrawable(String name) {
        Context context = getReaderContext();
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? res.getDrawable(id, context.getTheme()) : null;
    }

    public static int getNovelColor(String name) {
        Context context = getReaderContext();
        if (context == null) {
            return Color.BLACK;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "color", context.getPackageName());
        return id != 0 ? res.getColor(id, context.getTheme()) : Color.BLACK;
    }

    public static int getBackgroundColor(Context context) {
        ReadingController controller = getReaderController();
        return controller != null ? controller.getBackgroundColor() : Color.WHITE;
    }

    public static int getNightBackgroundColor(Context context) {
        return isDarkTheme() ? getBackgroundColor(context) : Color.TRANSPARENT;
    }

    // ---- screen ----

    public static boolean isLandscape() {
        Context context = getReaderContext();
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isTablet() {
        Context context = getReaderContext();
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean hasNotchInScreen(Context context) {
        return getNotchSize(context)[1] > 0;
    }

    public static boolean hasNotch() {
        return hasNotchInScreen(getReaderContext());
    }

    /** Width and height of the display cutout, 0 when there is none. */
    public static int[] getNotchSize(Context context) {
        int[] size = new int[]{0, 0};
        if (context instanceof Activity) {
            View decor = ((Activity) context).getWindow().getDecorView();
            if (decor.getRootWindowInsets() != null && decor.getRootWindowInsets().getDisplayCutout() != null) {
                size[1] = decor.getRootWindowInsets().getDisplayCutout().getSafeInsetTop();
            }
        }
        return size;
    }

    public static int getDimen34dpPixels() {
        return dp(34f);
    }

    public static int getDimen52_5dpPixels() {
        return dp(52.5f);
    }

    public static int getBannerHeight() {
        return dp(52.5f);
    }

    private static int dp(float value) {
        Context context = getReaderContext();
        return context == null ? 0 : (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- clicks and toasts ----

    /** True when the last click was less than interval ms ago; a false answer starts a new interval. */
    public static boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isWithinThrottle(long interval) {
        return isFastClick(interval);
    }

    public static void showNormalToast(String text) {
        Context context = getReaderContext();
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showWifiErrorToast(Context context) {
        if (context != null) {
            Toast.makeText(context, context.getString(com.example.novelaarmerge.R.string.novel_net_error), Toast.LENGTH_SHORT).show();
        }
    }

    public static void showNetworkError(Context context) {
        showWifiErrorToast(context);
    }

    // ---- voice, danmu, refresh ----

    public static boolean isVoicePlaying() {
        ReadingController controller = getReaderController();
        return controller != null && controller.isPlaying();
    }

    public static boolean isBarrageEnabled() {
        return barrageEnabled;
    }

    public static boolean isDanmuEnabled() {
        return barrageEnabled;
    }

    public static boolean isDanmuOn() {
        return barrageEnabled;
    }

    public static void setBarrageEnabled(boolean enabled) {
        barrageEnabled = enabled;
        // the bullet comments go with the switch: on = the page's comments, off = none
        ReadingController controller = getReaderController();
        app.tasks.ControlTracker shown = controller != null && controller.textView != null
                ? controller.textView.getCurrentPage() : null;
        invokeNovelApi("danmu_page", enabled ? danmuPageInfo(shown) : "");
    }

    public static void setRefreshing(boolean value) {
        refreshing = value;
    }

    /** While the settings refresh the page themselves, the menu does not repaint it. */
    public static boolean isPageRefreshDisabled() {
        return refreshing;
    }

    /** Whether the day/night control of the menu was used once ("sp_novel" preferences). */
    public static boolean isNovelDayNightClicked() {
        Context context = getAppContext();
        return context != null && context.getSharedPreferences("sp_novel", Context.MODE_PRIVATE)
                .getBoolean("KEY_NOVEL_LEGAL_DAYNIGHT_ISCLICKF", false);
    }

    public static void runReaderTask(int chapterIndex) {
        ReadingController controller = getReaderController();
        if (controller != null) {
            controller.loadChapter(chapterIndex);
        }
    }

    public static void checkAndFinishReader() {
        FBReader reader = getFBReader();
        if (reader != null && getCurrentBookData() == null) {
            reader.finish();
        }
    }

    public static void notifyTurnPageForward() {
        invokeNovelApi("turn_page", "forward");
    }

    public static void notifyTurnPageBackward() {
        invokeNovelApi("turn_page", "backward");
    }

    public static void notifyScrollStateChanged(int state) {
        invokeNovelApi("scroll_state", String.valueOf(state));
    }

    public static void notifyDanmuPage(ControlTracker page) {
        updateDanmu(page);
    }

    public static void updateDanmu(ControlTracker page) {
        if (barrageEnabled) {
            invokeNovelApi("danmu_page", danmuPageInfo(page));
        }
    }

    /**
     * The page shown for the bullet comments: {gid, cid, pn, si, ei} - the book, the chapter, the page
     * number and the first and last paragraph of the chapter on the page; "" without a page.
     */
    /** The id of the chapter the page is in (the catalog's entry at the page's chapter index). */
    static String danmuChapterId(ReadingController controller, ControlTracker page) {
        app.book.text.NovelChapterDirectory directory = controller.getChapterData();
        int index = page.lastParagraph >= 0 ? page.lastParagraph : controller.getChapterIndex();
        if (directory != null && index >= 0 && index < directory.chapters.size()
                && directory.chapters.get(index) != null) {
            return directory.chapters.get(index).chapterId;
        }
        return controller.book.getChapterId();
    }

    public static String danmuPageInfo(ControlTracker page) {
        ReadingController controller = getReaderController();
        if (page == null || controller == null || controller.book == null || page.startCursor == null
                || page.endCursor == null) {
            return "";
        }
        String cid = danmuChapterId(controller, page);
        if (TextUtils.isEmpty(cid)) {
            return "";
        }
        try {
            org.json.JSONObject info = new org.json.JSONObject();
            info.put("gid", controller.book.getNovelId());
            info.put("cid", cid);
            info.put("pn", String.valueOf(controller.getCurrentPage()));
            info.put("si", page.startCursor.getParagraphIndex());
            info.put("ei", page.endCursor.getParagraphIndex());
            return info.toString();
        } catch (org.json.JSONException e) {
            return "";
        }
    }

    public static void refreshReaderBanner() {
        invokeNovelApi("refresh_banner", "");
    }

    // ---- text model helpers ----

    public static long parseLongOrDefault(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The chapter's statistics parameters go with the load task made from it. */
    public static void copyChapterBinding(ClickRecord task, Chapter chapter) {
        if (task != null && chapter != null && chapter.statParams != null) {
            task.statParams = chapter.statParams;
        }
    }

    /** A chapter entry being replaced keeps what the old entry knew that the new one lacks. */
    public static void mergeChapterInfo(Chapter target, ClickRecord record, Chapter old) {
        if (target == null || old == null) {
            return;
        }
        if (target.statParams == null) {
            target.statParams = old.statParams != null ? old.statParams : record != null ? record.statParams : null;
        }
        if (TextUtils.isEmpty(target.mark)) {
            target.mark = old.mark;
        }
        if (TextUtils.isEmpty(target.checksum)) {
            target.checksum = old.checksum;
        }
        target.encryptMode = old.encryptMode;
        target.remark = old.remark;
    }

    // ---- ads inside the reader (the ad side turns them on) ----

    /** Set by the novel ad side when reader ads may show. */
    public static boolean adsEnabled;
    public static boolean legalBannerEnabled;
    public static boolean freezeState;
    private static int adPagesShown;

    public static boolean isAdEnabled() {
        return adsEnabled;
    }

    public static boolean canShowLegalBanner() {
        return adsEnabled && legalBannerEnabled;
    }

    public static boolean isBannerSupported() {
        return canShowLegalBanner() && !isLandscape();
    }

    public static boolean shouldShowBanner(boolean up) {
        return isBannerSupported();
    }

    public static boolean needShowAd(String bookId) {
        return adsEnabled && !TextUtils.isEmpty(bookId);
    }

    public static boolean needShowAd(int chapterIndex) {
        return adsEnabled && chapterIndex >= 0;
    }

    public static boolean isAdChapter(String chapterId) {
        return needShowAd(chapterId);
    }

    public static boolean isAdChapter(int chapterIndex) {
        return needShowAd(chapterIndex);
    }

    public static boolean canShowAdOnPage(ControlTracker page) {
        return adsEnabled && page != null && !page.isEnd;
    }

    /** Counts an ad page at the given chapter; true when one may show there now. */
    public static boolean tryShowAdAtPage(int chapterIndex, boolean shown, boolean count) {
        if (!needShowAd(chapterIndex) || shown) {
            return false;
        }
        if (count) {
            adPagesShown++;
        }
        return true;
    }

    public static boolean tryShowAdAtPage(int chapterIndex, String chapterId, boolean count) {
        return tryShowAdAtPage(chapterIndex, false, count);
    }

    /** How many pages the chapter is laid out into while reader ads show there (0: not laid out yet, or no ads). */
    public static int getAdPageCount(int chapterIndex) {
        AdConfigHolder view = getChapterHolder();
        return view != null && needShowAd(chapterIndex) ? view.getLaidOutPageCount(chapterIndex) : 0;
    }

    public static void resetAdCounters() {
        adPagesShown = 0;
    }

    public static boolean isFreezeState() {
        return freezeState;
    }

    public static boolean useLockState() {
        return freezeState;
    }

    /** Seconds between two reader ads: the configured value, at least one. */
    public static long computeAdTime(long seconds) {
        return Math.max(1L, seconds);
    }

    public static int getRefreshInterval(int version) {
        return Math.max(0, version);
    }

    /** Height in pixels of a page's text lines with the margins above and under them. */
    public static int sumPageLengths(ControlTracker page) {
        // the reading view keeps a page's lines itself (openElements stays empty): their height with the page
        // picture's margins above and under them (the scroll list's row keeps that much of the picture, a full page
        // all of it; the lines alone cut the last of them off the row)
        AdConfigHolder view = getChapterHolder();
        int margin = view == null ? 0 : view.getTextBottom(null);
        int lines = view == null || page == null ? 0 : view.getTextBottom(page) - margin;
        return lines == 0 ? 0 : lines + 2 * margin;
    }

    /** The page's text height, no more than cap. */
    public static int getCappedPageLength(ControlTracker page, int cap) {
        return Math.min(sumPageLengths(page), cap);
    }

    public static int computeOffset(ControlTracker page, int cap) {
        return getCappedPageLength(page, cap);
    }

    /** The book of the open reader, or null (the reader ads and statistics read it). */
    public static BookInfo getReaderMode() {
        FBReader reader = getFBReader();
        return reader == null ? null : reader.getBookInfo();
    }
}
