/*
 * Static entry points the host uses to set up and drive the novel reader's ads. They store
 * settings in the host application's default SharedPreferences, write static fields on ad
 * controllers and on ReaderBridge, and show, hide or rebuild ad views. Most methods call
 * PluginManager.getInstance().release() before doing their own work. For the reward video,
 * saveRewardVideoConfig stores the config and sets the controller's fields. initRewardVideo then
 * reads the stored experience time and schedules the show event through scheduleRewardVideo, and
 * getAdTime reads the stored free-ad time. createHomeView and destroyTab share the static homeTab
 * field.
 */
package com.baidu.searchbox.novel.ad;

import bridge.impl.NovelSdk;
import app.web.sailor.novel.util.core.PluginManager;
import app.tips.hint.booklist.NovelMediaHelper;
import app.ubc.sdk.union.context.SdkRegistry;
import app.novel.ad.view.tracking.event.EventTracker;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.book.NovelBookInfo;
import com.baidu.searchbox.discovery.novel.tab.NovelUnionHomeTab;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.service.registry.ServiceRegistry;
import com.baidu.searchbox.service.registry.provider.HostInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONException;
import org.json.JSONObject;

import app.settings.SettingsStore;
import app.settings.TextStreamFacade;
import lib.novel.reader.data.store.NovelInitializer;
import lib.novel.reader.data.store.bookshelf.AdCardHolder;
import app.novel.db.BookDataStore;
import app.webkit.init.BlinkInitHelper;
import app.reader.menu.ReaderBridge;
import ads.cache.ReaderCanvasAd;
import ads.cache.RewardVideoController;
import ads.cache.BannerAdController;
import ads.cache.AdExposureHelper;
import app.tasks.AdConfigHolder;
import app.reader.page.ShiftPageViewController;
import app.reader.view.PageDirection;
import bridge.impl.AppContextHolder;

/**
 * Provides utility methods for Novel SDk manage ad resources
 */

public class NovelAdHelper {

    /**
     * Set by createHomeView, which replaces any earlier value. Cleared by destroyTab after calling
     * onDestroy on it.
     */
    public static NovelUnionHomeTab homeTab;

    static {
        // Runs the NovelInitializer constructor once, when this class is first loaded and before
        // any method here runs; the created object is not kept.
        new NovelInitializer();
    }

    /**
     * 设置广告刷新间隔与状态
     *
     * @param frequency
     */
    public static void updateRefreshState(int frequency, boolean isAutoRefresh) {
        PluginManager.getInstance().release();
        // Both values go straight into static fields of AdExposureHelper, with no range check.
        AdExposureHelper.refreshInterval = frequency;
        AdExposureHelper.adReady = isAutoRefresh;
    }

    /**
     * key 不为空时设置 cookie
     *
     * @param key
     */
    public static void refreshWithKey(Context ctx, String key) {
        PluginManager.getInstance().release();
        // TextUtils.isEmpty already treats null as empty. Only whether key has content matters,
        // because its value is never passed to setCuidCookie.
        if (key != null && !TextUtils.isEmpty(key)) {
            BlinkInitHelper.getInstance(ctx).setCuidCookie();
        }
    }

    /**
     * 获取 当前Context
     */
    public static Context getContext() {
        PluginManager.getInstance().release();
        // Returns the activity AppContextHolder currently holds, not the application context.
        return AppContextHolder.getCurrentActivity();
    }

    /**
     * @return result
     */
    public static boolean isMediaAvailable() {
        PluginManager.getInstance().release();
        return NovelMediaHelper.isMediaAvailable();
    }

    public static void setReaderAdInterval(int interval) {
        PluginManager.getInstance().release();
        SettingsStore instance = SettingsStore.instance;
        // The interval is passed on unchanged to the canvas ad singleton.
        ReaderCanvasAd.getInstance().setInterval(interval);
    }

    public static void scheduleRewardVideo(int time) {
        // The delay is one second more than the given time, computed in int milliseconds and then
        // widened. For example, time 3 gives (3 + 1) * 1000 = 4000 ms.
        long delay = (time + 1) * 1000;
        RewardVideoController controller = RewardVideoController.getInstance();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // When the task runs, it marks the reward as loaded and then posts ShowEvent, so
                // listeners on EventTracker see the flag already set.
                RewardVideoController.getInstance().rewardLoaded = true;
                EventTracker.post(new NovelAdJiliVideoView.ShowEvent());
            }
        };
        Handler handler = controller.handler;
        // If the controller has no handler, the task is dropped and nothing is scheduled.
        if (handler != null) {
            handler.postDelayed(task, delay);
        }
    }

    /**
     * 保存滑动广告开关
     */
    public static void setSlideTouchSwitch(boolean isEnabled) {
        PluginManager.getInstance().release();
        HostInfo info = ServiceRegistry.getHostInfo();
        // The switch is saved under "ad_slide_touch_switch" only when both host info and its
        // application exist; otherwise the method returns without saving.
        if (info == null) {
            return;
        }
        Application application = info.getApplicationContext();
        if (application == null) {
            return;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("ad_slide_touch_switch", isEnabled);
        editor.apply();
    }

    @Deprecated
    public static NovelBookInfo getNovelInfo() {
        PluginManager.getInstance().release();
        // Returns whatever book info BookDataStore currently holds.
        return BookDataStore.getInstance().getBookInfo();
    }

    /**
     * 更新广告是否隐藏
     */
    public static void updateAdVisibility() {
        PluginManager.getInstance().release();
        View adView = BannerAdController.getInstance().adView;
        if (adView instanceof ViewGroup) {
            ViewGroup adContainer = (ViewGroup) adView;
            // The loop starts at index 1, so the first child keeps its visibility. Every later
            // child is shown only if its tag equals "default_ad". For example, children [a,
            // default_ad, x] leave a unchanged, show the second and hide x. Nothing happens if
            // adView is not a ViewGroup.
            for (int i = 1, len = adContainer.getChildCount(); i < len; i++) {
                View child = adContainer.getChildAt(i);
                child.setVisibility("default_ad".equals(child.getTag()) ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 打开 novel reader
     */
    @Deprecated
    public static void openNovelReader(Context context, NovelBookInfo info) {
        // A null book means no scheme is opened and novelSourceInfo stays unchanged.
        if (info == null) {
            return;
        }
        String bookId = String.valueOf(info.getGid());
        String title = info.getName();
        String author = info.getAuthor();
        // The free flag is always sent as "0", whatever the book.
        String free = "0";
        String cover = info.getCoverUrl();

        // Builds the reader parameters from the book: gid as a string, plus name, author, free and
        // cover image.
        JSONObject json = new JSONObject();
        try {
            json.put("gid", bookId);
            json.put("name", title);
            json.put("author", author);
            json.put("free", free);
            json.put("image", cover);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String param = json.toString();
        try {
            // URL-encoding keeps the JSON braces and quotes intact as a single query value. If
            // encoding fails, the raw JSON is appended instead.
            param = URLEncoder.encode(param, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = "baiduboxapp://novel/openReader?action=openReader&partner=novel&param=" + param;
        openScheme(context, url);
        // Set even when openScheme returned early because the plugin manager was not ready.
        ReaderBridge.novelSourceInfo = "history";

    }

    public static void openScheme(Context context, String url) {
        // When the plugin manager is not ready, the method does nothing: no release, no event and
        // no scheme call.
        if (!PluginManager.getInstance().isReady()) {
            return;
        }
        PluginManager.getInstance().release();
        // The TextStreamFacade event is posted before the scheme is invoked.
        EventTracker.post(new TextStreamFacade());
        AppContextHolder.invokeScheme(context, url);
    }


    /**
     * 获取 时间
     *
     * @return result
     */
    public static int getAdTime() {
        // Reads preferences through NovelSdk.getContext() rather than HostInfo. An unsaved value
        // gives 0, and the result of computeAdTime is cast to int.
        PluginManager.getInstance().release();
        // The ad-free time the reward video configuration stored (saveRewardVideoConfig).
        return (int) ReaderBridge.computeAdTime(PreferenceManager.getDefaultSharedPreferences(NovelSdk.getContext())
                .getInt("reward_video_free_ad_time", 0));
    }

    /**
     * @param frameCount the frameCount
     */
    public static void requestAdDelay(int frameCount) {
        PluginManager.getInstance().release();
        SettingsStore instance = SettingsStore.instance;
        // frameCount is passed on unchanged as the banner controller's refresh interval.
        BannerAdController.getInstance().setRefreshInterval(frameCount);
    }

    /**
     * init RewardVideo
     */
    public static void initRewardVideo() {
        PluginManager.getInstance().release();
        HostInfo info = ServiceRegistry.getHostInfo();
        if (info == null) {
            return;
        }
        Application application = info.getApplicationContext();
        // Checks the in-memory rewardSwitch that saveRewardVideoConfig sets, not the stored
        // "reward_video_switch" preference.
        if (application == null || !RewardVideoController.getInstance().rewardSwitch) {
            return;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
        if (sharedPreferences != null) {
            // The key must match the spelling used in saveRewardVideoConfig. The default of 3
            // gives a delay of 4000 ms.
            int time = sharedPreferences.getInt("reward_video_expericence_time", 3);
            scheduleRewardVideo(time);
        }
    }

    /**
     * create Tab
     *
     * @param context the Tab
     * @param parent  the parent
     */
    public static View createHomeView(Context context, ViewGroup parent) {
        PluginManager.getInstance().release();
        // A null context returns null without creating a tab, so homeTab keeps its earlier value.
        if (context == null) {
            return null;
        }
        EventTracker.post(new TextStreamFacade());
        homeTab = new NovelUnionHomeTab(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is created with no saved state. The tab is bound to AdCardHolder only after its
        // view exists.
        View view = homeTab.onCreateView(inflater, parent, null);
        AdCardHolder.getInstance().bindTab(homeTab);
        return view;
    }

    /**
     * @param bookId the bookId
     */
    public static void startFreeTime(long bookId) {
        PluginManager.getInstance().release();
        // bookId is passed on unchanged.
        ReaderCanvasAd.getInstance().setFreeTime(bookId);
    }

    /**
     * @return result
     */
    public static boolean isFreeTimeEnabled() {
        PluginManager.getInstance().release();
        // The result comes directly from SdkRegistry.isEnabled().
        return SdkRegistry.isEnabled();
    }

    /**
     * 刷新 Ad视图
     */
    public static void refreshAdViews() {
        PluginManager.getInstance().release();
        // With a shift-page controller, the first list item holding an ad container is hidden.
        // Otherwise the canvas reader's pages are rebuilt instead.
        if (ShiftPageViewController.isCreated() && ShiftPageViewController.getInstance() != null) {
            ShiftPageViewController controller = ShiftPageViewController.getInstance();
            ViewGroup container = null;
            if (controller.listView != null && controller.adapter != null) {
                // 查找含有广告容器的列表项
                for (int i = 0, len = controller.listView.getChildCount(); i < len; i++) {
                    View ithChild = controller.listView.getChildAt(i);
                    if (!(ithChild instanceof ViewGroup)) {
                        continue;
                    } else {
                        // Each list child must wrap a ViewGroup at index 0. That inner group
                        // qualifies when its child at index 1 contains a view tagged
                        // "ad_view_container".
                        ithChild = ((ViewGroup) ithChild).getChildAt(0);
                        if (!(ithChild instanceof ViewGroup)) {
                            continue;
                        }
                    }
                    // The loop stops at the first match, so only one item is hidden. If nothing
                    // matches, container stays null and nothing changes.
                    container = (ViewGroup) ithChild;
                    if (container != null && container.getChildAt(1) != null && container
                            .getChildAt(1).findViewWithTag("ad_view_container") != null) {
                        break;
                    } else {
                        container = null;
                    }
                }
            }
            if (container != null) {
                container.setVisibility(View.GONE);
            }
        } else {
            ReaderCanvasAd.getInstance().setDisplayMode(3);
            ZLAndroidWidget androidWidget = ReaderBridge.getReaderWidget();
            AdConfigHolder chapterHolder = ReaderBridge.getChapterHolder();
            // If the widget, the chapter holder or the page cache is null, only the display mode
            // change takes effect.
            if (androidWidget != null && chapterHolder != null && androidWidget.getPageCache() != null) {
                // The cached page bitmaps still show the ad: they are built again.
                androidWidget.getPageCache().invalidateAll();
                // The chapter holder turns to the next page before the pages are rebuilt and
                // repainted.
                chapterHolder.turnPage(PageDirection.next);
                androidWidget.rebuildPages();
                androidWidget.repaint();
            }
        }
    }

    /**
     * 保存滑动广告的展示与点击次数
     */
    public static void saveSlideTouchCounts(int showCount, int clickCount) {
        PluginManager.getInstance().release();
        HostInfo info = ServiceRegistry.getHostInfo();
        if (info == null) {
            return;
        }
        Application application = info.getApplicationContext();
        if (application == null) {
            return;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Both counts are written in one apply call and overwrite the stored values rather than
        // adding to them.
        editor.putInt("ad_slide_touch_show", showCount);
        editor.putInt("ad_slide_touch_click", clickCount);
        editor.apply();
    }

    /**
     * @param flushThreshold the flushThreshold
     * @param flushInterval  the flushInterval
     */
    public static void setFlushConfig(int flushThreshold, int flushInterval) {
        PluginManager.getInstance().release();
        // Both values are stored as given in ReaderBridge's static fields.
        ReaderBridge.flushThreshold = flushThreshold;
        ReaderBridge.flushInterval = flushInterval;
    }


    /**
     * 保存激励视频配置
     */
    public static void saveRewardVideoConfig(boolean isOpen, int rewardInterval, int playExperienceTime, int freeAdTime) {
        PluginManager.getInstance().release();
        HostInfo info = ServiceRegistry.getHostInfo();
        if (info == null) {
            return;
        }
        Application application = info.getApplicationContext();
        if (application == null) {
            return;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
        // All four values go through one editor and one asynchronous apply. The experience time is
        // later read by initRewardVideo and the free-ad time by getAdTime.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("reward_video_switch", isOpen);
        editor.putInt("reward_video_interval", rewardInterval);
        editor.putInt("reward_video_expericence_time", playExperienceTime);
        editor.putInt("reward_video_free_ad_time", freeAdTime);
        editor.apply();
        // Interval and switch are also set in memory, so initRewardVideo sees the switch without
        // reading preferences.
        RewardVideoController.getInstance().rewardInterval = rewardInterval;
        RewardVideoController.getInstance().rewardSwitch = isOpen;
    }

    public static void destroyTab() {
        // Calling this again, or before any tab exists, does nothing. Unlike most methods here, it
        // does not call release.
        if (homeTab != null) {
            homeTab.onDestroy();
            homeTab = null;
        }
    }

    public static void releasePluginManager() {
        // Only releases the plugin manager; no other state changes.
        PluginManager.getInstance().release();
    }


}
