/*
 * ReaderManager is a single enum instance that passes the novel side's queries and commands to
 * whichever reader is open and returns fixed fallbacks (-1, 0, false, null or "") when none is
 * registered. Most methods look up either ReaderHost.instance or the readerCore field, which is
 * assigned from outside, and many cast that host to ReadingController to reach its settings, menus
 * and caches. getInstance stores the application context and creates the launcher on first use.
 * The open methods need both, because they build explicit intents for the reader activities and
 * hand them to the launcher. Load answers enter through sendPageEvent and go to chapterLoadResult,
 * sourceLoadResult and eventBridge in that order.
 */
package app.reader.data2;

import app.reader.ui.ReaderMenuAction;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.reader.ReaderService;
import app.bookmark.BookmarkList;
import app.config.ConfigStore;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.Paths;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONObject;

import app.reader.ui.ReadingController;
import app.book.text.Chapter;
import app.book.text.ModelListCache;
import app.book.text.NovelChapterDirectory;
import app.tasks.ReadingProgress;
import app.ui.textstyle.TextStyleManager;
import app.reader.view.PageDirection;
import app.reader.core.ReaderApp;
import app.reader.page.ShiftPageViewController;
import app.cache2.CacheOperation;
import app.cache2.LoadTask;
import bridge.impl.NovelSdk;
import app.reader.menu.ReaderBridge;
import reader.listener.ReaderHost;
import sdk.novel.reader.manager.menu.ReaderMenuController;
import app.reader.data2.page.PageTurnMode;
import sdk.novel.reader.manager.setting.ScreenTimeout;

/**
 * 阅读器核心管理类，统一封装对阅读器宿主的读取与控制操作。
 */
public enum ReaderManager {

    //enum类型保证一个instance确保唯一性。
    sInstance;

    /** Told to refresh the chapter's highlights (ads/comments marked in the text) at a location. */
    public interface HighlightListener {
        /**
         * setChapterProgress calls this with the chapter index and a location key from
         * ModelListCache, or with "" when the menu view or its cache is missing.
         */
        void refreshHighlights(int chapterIndex, String location);
    }

    /** A plugin's entry point the host registers (instance); invokePlugin calls it. */
    public abstract static class PluginInvoker {
        /**
         * Set by the host. While it is null, invokePlugin, invoke and startAutoScroll do nothing
         * and return null.
         */
        public static PluginInvoker instance;

        /**
         * Receives the plugin method name and its arguments unchanged. Anything it throws is
         * caught and printed by invokePlugin.
         */
        public abstract Object invoke(String name, Object... args);
    }

    /**
     * Set only once, by the first getInstance call, to the application context. openReaderActivity
     * and enableAutoSwitch use it directly, so getInstance must have run before they are called.
     */
    public static Context appContext;
    public static int mode = -1;
    public static boolean enabled = true;
    /** The package the reader's activities are in: the app's (asked when an activity is started). */
    static String appPackage() {
        // Before getInstance has stored a context, the package name comes from NovelSdk instead.
        if (appContext != null) {
            return appContext.getPackageName();
        }
        return NovelSdk.getPackageName(true);
    }
    /**
     * Created by getInstance when null. Every open method checks it and launches nothing while it
     * is null.
     */
    public ReaderLauncher launcher;
    public ConfigStore configStore;
    /**
     * The only receiver of sendSecondaryEvent.
     */
    public CacheOperation secondaryBridge;
    /**
     * Receives every page event after the two load result channels.
     */
    public LoadTask eventBridge;
    public Object hostConfig;
    /**
     * The host used by the settings, touch, view and state methods. When it is null they return
     * their defaults. Only attachView also falls back to ReaderHost.instance.
     */
    public ReaderHost readerCore;
    public Object pluginListener;
    public Object hostCallback;
    public Object pluginStateListener;
    /**
     * True after the reading screen closed (until one opens again): a catalog that arrives then is not handed to a
     * model nobody shows (code 4). ReadingController.setWindow / onWindowClosed keep it; false before any screen
     * opened, so other users of the loaders (the voice player) get their catalog.
     */
    public boolean readerClosed = false;
    /**
     * setOrientation keeps only 1 or 2 here and stores 0 for any other value.
     */
    public int orientation = 0;
    /**
     * setTurnMode writes this field. getPageTurnMode does not read it and asks readerCore instead.
     */
    public int pageTurnMode = 0;
    public boolean visible = false;
    public boolean keepScreenOn = false;
    /**
     * Each open method sets this to true, and pendingReturn to false, just before launching. Both
     * stay unchanged when there is no launcher.
     */
    public boolean launchedFromShelf = false;
    public boolean pendingReturn = false;

    /**
     * The section is marked ready only while a host is registered. With no host or a null section
     * nothing happens. The cast requires that the registered host is a ReadingController.
     */
    public void notifyReady(BookInfo bookInfo, ChapterSection section) {
        ReaderHost host = ReaderHost.instance;
        if (host != null) {
            ReadingController controller = (ReadingController) host;
            if (section != null) {
                section.markReady();
            }
        }
    }

    /**
     * The index has three sources, tried in this order: the open lite reader's chapterIndex; in
     * shift mode, the page controller's page index; otherwise the lastParagraph of the text view's
     * current page. Without a host the result is -1.
     */
    public int getCurrentIndex() {
        ReaderHost host = ReaderHost.instance;
        int index = -1;
        if (host != null) {
            ReadingController controller = (ReadingController) host;
            LiteReaderActivity liteReader = ReaderBridge.getLiteReader();
            if (liteReader == null) {
                if (ShiftPageViewController.isShiftMode()) {
                    ZLAndroidWidget androidWidget = controller.getWidget();
                    if (androidWidget != null) {
                        ShiftPageViewController shiftPageViewController = androidWidget.getPageController();
                        // The shift controller's index is taken only while pendingRefresh is set.
                        // Otherwise the result stays -1.
                        if (shiftPageViewController != null && ShiftPageViewController.pendingRefresh) {
                            index = shiftPageViewController.getPageIndex();
                        }
                    }
                } else {
                    // The page's chapter index of the text view's current page.
                    app.tasks.ControlTracker page = controller.getTextView() != null
                            ? controller.getTextView().getCurrentPage() : null;
                    // With no text view or no current page the result stays -1.
                    if (page != null) {
                        index = page.lastParagraph;
                    }
                }
            } else {
                // An open lite reader takes precedence over both full-reader paths.
                index = liteReader.chapterIndex;
            }
        }
        return index;
    }

    public int getCurrentPage() {
        ReaderHost host = ReaderHost.instance;
        if (host != null) {
            return host.getCurrentPage();
        }
        return -1;
    }

    /**
     * Returns "" when there is no host and also when the host throws anything.
     */
    public String getUserId() {
        String userId = "";
        try {
            ReaderHost host = ReaderHost.instance;
            return host != null ? host.getUserId() : userId;
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getChapterTitle() {
        ReaderHost host = ReaderHost.instance;
        if (host != null) {
            return host.getChapterTitle();
        }
        return "";
    }

    /**
     * Returns null without a host, when the bridge returns null, or when the string is not valid
     * JSON.
     */
    public JSONObject getChapterJson() {
        ReaderHost host = ReaderHost.instance;
        if (host != null) {
            ReadingController controller = (ReadingController) host;
            try {
                String json = ReaderBridge.getChapterJson();
                return json == null ? null : new JSONObject(json);
            } catch (org.json.JSONException e) {
                return null;
            }
        }
        return null;
    }

    public int getLineSpace() {
        ReaderHost host = ReaderHost.instance;
        if (host != null) {
            ReadingController controller = (ReadingController) host;
            // Maps style codes to the values setLineSpace accepts: 8 or 161 give 20, 15 or 180
            // give 22, any other code gives 21. Without a host the result is 0.
            // The controller keeps the line space in percent of the text size (default 160).
            int percent = controller.getLineSpacePercent();
            // Buckets the percent into the codes setLineSpace accepts. For example, 130 gives 20,
            // the default 160 gives 21 and 190 gives 22. Passing the result to setLineSpace
            // selects the matching menu action.
            return percent <= 140 ? 20 : percent >= 180 ? 22 : 21;
        }
        return 0;
    }

    /**
     * Reads from readerCore, not ReaderHost.instance. Without a core it returns 6.
     */
    public int getAutoNumber() {
        ReaderHost host = readerCore;
        if (host != null) {
            return ((ReadingController) host).autoNumber.getValue();
        }
        return 6;
    }

    public String getListUrl() {
        ReaderHost host = ReaderHost.instance;
        if (host != null) {
            return ((ReadingController) host).listUrl;
        }
        return null;
    }

    public int getTheme() {
        ReaderHost host = ReaderHost.instance;
        if (host != null) {
            return host.getTheme();
        }
        return -1;
    }

    public long getRestTime() {
        ReaderHost host = readerCore;
        if (host != null) {
            // Reads "key_rest_time" from the default shared preferences of the controller's
            // context. It returns -1 when the key is missing and also when there is no core.
            return PreferenceManager.getDefaultSharedPreferences(((ReadingController) host).context)
                    .getLong("key_rest_time", -1L);
        }
        return -1L;
    }

    /**
     * Without a core, the ScreenTimeout.Minute2 value is returned as the default.
     */
    public int getScreenTimeout() {
        ReaderHost host = readerCore;
        if (host != null) {
            return ((ReadingController) host).screenTimeout.getValue().value;
        }
        return ScreenTimeout.Minute2.value;
    }

    public void updateReaderActivity() {
        ReaderHost host = ReaderHost.instance;
        if (host != null) {
            ReadingController controller = (ReadingController) host;
            ReaderApp zLibrary = (ReaderApp) ZLibrary.Instance();
            if (zLibrary != null && zLibrary.getCurrentActivity() != null) {
                ReaderBaseActivity activity = zLibrary.getCurrentActivity();
                // Only an FBReader with its menu showing is affected. Any other current activity
                // is left alone.
                if (activity instanceof FBReader) {
                    FBReader fBReader = (FBReader) activity;
                    if (fBReader.isMenuShowing()) {
                        fBReader.hideMenu();
                    }
                }
            }
        }
    }

    public void updateFbReader() {
        ReaderHost host = ReaderHost.instance;
        if (host != null) {
            // Finishes the full reader through its own finishReader, only when the controller has
            // one.
            FBReader fbReader = ((ReadingController) host).getFbReader();
            if (fbReader != null) {
                fbReader.finishReader();
            }
        }
    }

    public boolean isFeatureEnabled() {
        ReaderHost host = readerCore;
        if (host != null) {
            return ((ReadingController) host).featureOption.getValue();
        }
        return false;
    }

    public boolean isReaderActive() {
        ReaderHost host = ReaderHost.instance;
        if (host != null) {
            return host.isVisible();
        }
        return false;
    }

    public boolean isAutoPlay() {
        ReaderHost host = ReaderHost.instance;
        if (host != null) {
            return host.isAutoPlay();
        }
        return false;
    }

    public boolean isPlaying() {
        ReaderHost host = ReaderHost.instance;
        if (host != null) {
            return host.isPlaying();
        }
        return false;
    }

    public void dismissMenuDelayed() {
        ReaderHost host = ReaderHost.instance;
        if (host != null) {
            ReadingController controller = (ReadingController) host;
            // The controller is only fetched as a cast check. Dismissal goes through the shared
            // menu controller instance.
            ReaderMenuController.getInstance()
                    .dismissDelayed(500);
        }
    }

    public void resetFbReader() {
        ReaderHost host = ReaderHost.instance;
        if (host != null) {
            ReadingController controller = (ReadingController) host;
            FBReader fbReader = ReaderBridge.getFBReader();
            if (fbReader != null) {
                fbReader.refreshView();
            }
        }
    }

    /**
     * 20 runs "lineSpaceClose", 21 runs "lineSpaceMiddle", 22 runs "lineSpaceLoose", and any other
     * code falls back to "lineSpaceMiddle". If the chosen action is not registered in
     * controller.actions, the method returns without running anything.
     */
    public void setLineSpace(int lineSpace) {
        ReaderHost host = ReaderHost.instance;
        if (host != null) {
            ReadingController controller = (ReadingController) host;
            Object[] args;
            ReaderMenuAction action;
            switch (lineSpace) {
                case 20:
                    args = new Object[0];
                    action = controller.actions.get("lineSpaceClose");
                    if (action != null) {
                        break;
                    }
                    return;
                case 21:
                    args = new Object[0];
                    action = controller.actions.get("lineSpaceMiddle");
                    if (action != null) {
                        break;
                    }
                    return;
                case 22:
                    args = new Object[0];
                    action = controller.actions.get("lineSpaceLoose");
                    if (action != null) {
                        break;
                    }
                    return;
                default:
                    args = new Object[0];
                    action = controller.actions.get("lineSpaceMiddle");
                    if (action != null) {
                        break;
                    }
                    return;
            }
            // Reached only with a non-null action, and always with an empty argument array.
            action.run(args);
        }
    }

    public void setAutoNumber(int number) {
        // Values below 1 are dropped, so zero and negative counts never reach the setting.
        if (number < 1) {
            return;
        }
        ReaderHost host = readerCore;
        if (host != null) {
            ((ReadingController) host).autoNumber.setValue(number);
        }
    }

    public BookmarkList loadBookmark(BookInfo bookInfo) {
        FileInputStream stream = null;
        BookmarkList message;
        try {
            // 书签文件按 "<书籍id>_<类型>.bookmark" 命名，类型 0 记为 1，类型 1、2 记为 0
            int type = bookInfo.type;
            // Type 0 becomes 1, types 1 and 2 become 0, and any other type is used unchanged. For
            // example, a book with id "42" and type 0 reads the file "<cache>/42_1.bookmark".
            if (type != 0) {
                if (type == 1 || type == 2) {
                    type = 0;
                }
            } else {
                type = 1;
            }
            String path = new StringBuilder().append(Paths.cacheDirectory()).append(File.separator)
                    .append(bookInfo.id).append("_").append(type).append(".bookmark").toString();
            File file = new File(path);
            stream = new FileInputStream(file);
            // A missing file or a read error both lead to a null result instead of an exception.
            message = BookmarkList.PARSER.parseFrom(stream);
        } catch (FileNotFoundException e) {
            message = null;
        } catch (IOException e) {
            message = null;
        } finally {
            // The stream is closed on every path. A failure while closing is ignored.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
        if (message == null) {
            return null;
        }
        return message;
    }

    public void setBrightness(int brightness) {
        ReaderHost host = ReaderHost.instance;
        if (host != null) {
            host.setBrightness(brightness);
        }
    }

    /**
     * The key and params go to ReaderBridge.invokeNovelApi only while a host is registered.
     * Otherwise the result is null.
     */
    public Object invokeScript(String key, String params) {
        ReaderHost host = ReaderHost.instance;
        if (host != null) {
            ReadingController controller = (ReadingController) host;
            return ReaderBridge.invokeNovelApi(key, params);
        }
        return null;
    }

    /**
     * Any throwable from the plugin is printed and turned into a null result.
     */
    public Object invokePlugin(String name, Object... args) {
        try {
            PluginInvoker invoker = PluginInvoker.instance;
            if (invoker != null) {
                return invoker.invoke(name, args);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setChapterProgress(int index, float percent) {
        ReaderHost host = ReaderHost.instance;
        if (host != null) {
            ReadingController controller = (ReadingController) host;
            ModelListCache modelCache;
            String location;
            if (controller != null && controller.getMainMenuView() != null
                    && (modelCache = controller.getMainMenuView().cache) != null) {
                // The fraction is scaled by the chapter length and truncated. For example, 0.5 of
                // a 2000-length chapter gives offset 1000, and 0.0004 gives 0.8, which becomes 0.
                int pageLength = (int) (percent * modelCache.getChapterLength(index));
                // An offset of 0 or less uses the chapter-start key (0, 0, 0). Any other offset
                // uses the key of the record found at that offset.
                location = pageLength <= 0 ? ModelListCache.buildKey(0, 0, 0)
                        : modelCache.recordAtOffset(index, pageLength).key;
            } else {
                location = "";
            }
            // The highlight refresh runs even when the location is "", as long as a listener is
            // attached.
            HighlightListener adManager = controller.adManager;
            if (adManager != null) {
                adManager.refreshHighlights(index, location);
            }
        }
    }

    public void setFontSize(int fontSize) {
        ReaderHost host = ReaderHost.instance;
        if (host != null) {
            host.setFontSize(fontSize);
        }
    }

    // 在给定位置前后 100 章内查找 cid 对应的章节序号
    public int findChapterIndex(int index, String cid) {
        // Returns -1 without a host, for an empty cid, when the cache is missing, or when no
        // chapter in the window matches.
        ReaderHost host = ReaderHost.instance;
        int result = -1;
        if (host != null) {
            ReadingController controller = (ReadingController) host;
            if (!TextUtils.isEmpty(cid)) {
                ReadingController readerController = (ReadingController) ReaderHost.instance;
                if (readerController != null && readerController.getMainMenuView() != null) {
                    ModelListCache modelCache = readerController.getMainMenuView().cache;
                    if (modelCache != null) {
                        NovelChapterDirectory bookDirectory = modelCache.bookDirectory;
                        // The window runs from index-100 up to index+99, which is 200 positions.
                        // Positions below 0 or past the chapter list are skipped. For example,
                        // index 5 scans 0 through 104.
                        for (int position = index - 100; position < index + 100; position++) {
                            if (bookDirectory != null && position >= 0
                                    && position < bookDirectory.chapters.size()) {
                                Chapter chapter = bookDirectory.getChapter(position);
                                // A null chapter inside the window ends the whole search with -1,
                                // even if later positions could match.
                                if (chapter == null) {
                                    return result;
                                }
                                String chapterCid = null;
                                // The cid comes from the "cid" field of the chapter's extraInfo
                                // JSON. A parse failure is printed and leaves it null.
                                if (!TextUtils.isEmpty(chapter.extraInfo)) {
                                    try {
                                        chapterCid = new JSONObject(chapter.extraInfo).optString("cid");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                StatParams statParams = chapter.statParams;
                                // When statParams exists, its sourceName replaces any cid read
                                // from extraInfo, so only that value is compared.
                                if (statParams != null) {
                                    chapterCid = statParams.sourceName;
                                }
                                if (cid.equals(chapterCid)) {
                                    return position;
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    public void openReaderActivity(BookInfo bookInfo, boolean animate) {
        if (bookInfo == null) {
            return;
        }
        Intent _it = new Intent();
        // Targets LiteReaderActivity by an explicit component in the app package. The book travels
        // as the "book_info" extra, and the launch uses appContext rather than a caller's context.
        _it.setComponent(new ComponentName(appPackage(), "com.baidu.searchbox.reader.litereader.view.LiteReaderActivity"));
        _it.setAction("com.baidu.searchbox.reader.action.VIEW");
        _it.putExtra("book_info", bookInfo);
        ReaderLauncher launcher = this.launcher;
        if (launcher != null) {
            launchedFromShelf = true;
            pendingReturn = false;
            launcher.openActivity(appContext, _it, animate);
        }
    }

    public void openReader(Context context, Intent intent, boolean animate) {
        if (intent == null) {
            return;
        }
        // The caller's intent keeps its own action and extras. Only its component is replaced with
        // FBReader.
        intent.setComponent(new ComponentName(appPackage(), "org.geometerplus.android.fbreader.FBReader"));
        ReaderLauncher launcher = this.launcher;
        if (launcher != null) {
            launchedFromShelf = true;
            pendingReturn = false;
            launcher.openActivity(context, intent, animate);
        }
    }

    public void openFBReaderWithBook(Context context, BookInfo info, boolean animate) {
        if (info == null) {
            return;
        }
        Intent _it = new Intent();
        // Builds the same VIEW intent as openReaderActivity but targets FBReader and uses the
        // caller's context.
        _it.setComponent(new ComponentName(appPackage(), "org.geometerplus.android.fbreader.FBReader"));
        _it.setAction("com.baidu.searchbox.reader.action.VIEW");
        _it.putExtra("book_info", info);
        //launcher从外面设置，所以做下判断避免崩溃
        ReaderLauncher launcher = this.launcher;
        if (launcher != null) {
            launchedFromShelf = true;
            pendingReturn = false;
            launcher.openActivity(context, _it, animate);
        }
    }

    /**
     * Runs once for the single enum constant. The launcher and context are set later, by
     * getInstance.
     */
    ReaderManager() {
    }

    /**
     * 获取单例，首次调用时保存 ApplicationContext
     */
    public static ReaderManager getInstance(Context context) {
        // Only the first call's context is kept, and it must be non-null. Later contexts are
        // ignored.
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        // The launcher is created here only when nothing has been assigned yet, so a launcher set
        // earlier is kept.
        if (sInstance.launcher == null) {
            sInstance.launcher = new NovelCoreReaderManagerCallbackImpl(appContext);
        }
        // the host's statistics hear the reader's events (auto scroll, bookmarks, reading time ...)
        if (app.reader.callback.ListenerRegistry.sInstance.voiceEventListener == null) {
            app.reader.callback.ListenerRegistry.sInstance.voiceEventListener =
                    new com.baidu.searchbox.story.NovelStatisticListenerImpl(appContext);
        }
        return sInstance;
    }

    /**
     * Returns null without a core or when the core throws.
     */
    public String getPageText(String str) {
        try {
            ReaderHost host = readerCore;
            if (host != null) {
                return host.getPageText(str);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public void closeReader() {
        try {
            ReaderHost host = readerCore;
            if (host != null) {
                host.closeReader();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setSelection(int start, int end) {
        try {
            ReaderHost host = readerCore;
            if (host != null) {
                host.setSelection(start, end);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送不同类型的事件
     */
    public void sendPageEvent(long eventId, int eventType, Object... args) {
        // The host's answer to a load request (catalog, chapter, sources): the request channel whose
        // pending id it is takes it (each drops answers to ids that are not its current one).
        app.cache2.LoadResult chapterResult = this.chapterLoadResult;
        // Each load result channel ignores ids that are not its pending one, so both can be
        // offered every event.
        if (chapterResult != null) {
            chapterResult.onResult(eventId, eventType, args);
        }
        app.cache2.LoadResult sourceResult = this.sourceLoadResult;
        // When both fields hold the same object, it receives the event only once.
        if (sourceResult != null && sourceResult != chapterResult) {
            sourceResult.onResult(eventId, eventType, args);
        }
        LoadTask eventSequence = this.eventBridge;
        // The event bridge receives every event, whether or not a load channel took it.
        if (eventSequence != null) {
            eventSequence.sendEvent(eventId, eventType, args);
        }
    }

    public void bindView(View view, String str) {
        try {
            ReaderHost host = readerCore;
            if (host != null) {
                host.bindView(view, str);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no effect. Calls are accepted and ignored.
     */
    @Deprecated
    public void setOption(String str, int i) {
    }

    public void setScreenOn(boolean on) {
        try {
            ReaderHost host = readerCore;
            if (host == null) {
                return;
            }
            host.setScreenOn(on);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            ReaderHost host = readerCore;
            if (host != null) {
                // Returns false without a core or when handling throws. The error message is
                // logged under the "ReaderManager" tag.
                return host.dispatchTouch(ev);
            }
        } catch (Throwable e) {
            Log.e("ReaderManager", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
        return false;
    }

    public void sendSecondaryEvent(long eventId, int eventType, Object... args) {
        CacheOperation lockerEventSequence = this.secondaryBridge;
        // Events are dropped while no secondary bridge is set.
        if (lockerEventSequence != null) {
            lockerEventSequence.sendEvent(eventId, eventType, args);
        }
    }

    public void attachView(View view, String str) {
        try {
            // This is the only method that falls back to ReaderHost.instance when readerCore is
            // null.
            ReaderHost host = readerCore != null ? readerCore : ReaderHost.instance;
            if (host != null) {
                host.attachView(view, str);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void putSetting(String key, String value) {
        try {
            ReaderHost host = readerCore;
            if (host != null) {
                host.saveSetting(key, value);
            }
        } catch (Throwable e) {
            Log.e("ReaderManager", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }

    public final void enableAutoSwitch(boolean enable) {
        // Starts ReaderService with the ENABLE_AUTO_SWITCH action and the flag as the "enable"
        // extra. appContext must already be set.
        Intent intent = new Intent(appContext, ReaderService.class);
        intent.setAction("com.baidu.searchbox.reader.action.ENABLE_AUTO_SWITCH");
        intent.putExtra("enable", enable);
        appContext.startService(intent);
    }

    public void setPageTurnMode(int mode) {
        ReaderHost host = readerCore;
        if (host != null) {
            PageTurnMode scroll;
            // 0 maps to none, 1 to shift, 2 to curl and 3 to scroll. Any other code returns
            // without changing the mode.
            if (mode != 0) {
                if (mode != 1) {
                    if (mode != 2) {
                        if (mode != 3) {
                            return;
                        }
                        scroll = PageTurnMode.scroll;
                    } else {
                        scroll = PageTurnMode.curl;
                    }
                } else {
                    scroll = PageTurnMode.shift;
                }
            } else {
                scroll = PageTurnMode.none;
            }
            host.setPageTurnMode(scroll);
        }
    }

    public void setTurnMode(int mode) {
        // Only 1 and 2 are kept. For example, 3 or -1 store 0.
        pageTurnMode = mode != 1 && mode != 2 ? 0 : mode;
    }

    public int getPageTurnMode() {
        ReaderHost host = readerCore;
        if (host != null) {
            // The core's mode is turned back into a code by its ordinal: 0 gives 0, 1 gives 2, 3
            // gives 1 and 4 gives 3.
            int ordinal = host.getPageTurnMode().ordinal();
            if (ordinal == 0) {
                return 0;
            }
            if (ordinal == 1) {
                return 2;
            }
            if (ordinal == 3) {
                return 1;
            }
            if (ordinal == 4) {
                return 3;
            }
        }
        // Reached without a core and for any other ordinal, including 2, so 2 is the default code.
        return 2;
    }

    public void setOrientation(int value) {
        // For example, 2 is stored as is and 5 becomes 0.
        orientation = value != 1 && value != 2 ? 0 : value;
    }

    public boolean isLoaded() {
        boolean v = false;
        try {
            ReaderHost host = readerCore;
            // Loaded means a core exists and reports that it is not loading. A failing call reads
            // as not loaded.
            return host != null ? !host.isLoading() : v;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    // 24、25 分别为音量加、减键
    public boolean isVolumeKeyTurn() {
        // True only when both keys are enabled for page turning. One enabled key alone gives
        // false.
        ReaderHost host = readerCore;
        return host != null && host.isKeyEnabled(24, false) && readerCore.isKeyEnabled(25, false);
    }

    public boolean hasBookmark() {
        ReaderHost host = readerCore;
        if (host != null) {
            return host.hasBookmark();
        }
        return false;
    }

    public boolean canScroll() {
        boolean v = false;
        try {
            ReaderHost host = readerCore;
            return host != null ? host.canScroll() : v;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isNightMode() {
        try {
            ReaderHost host = readerCore;
            if (host != null) {
                return host.isNightMode();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    // ---- reader answers and state asked for by the novel side ----

    /** Where chapter and source loads answer the reader (see DataServiceCallbackImpl). */
    public app.cache2.LoadResult chapterLoadResult;
    public app.cache2.LoadResult sourceLoadResult;
    /** The lite reader's catalog service while a lite reader is open (null otherwise). */
    public app.reader.data.PiratedCatalogService renderer;

    /** The reply to a chapter content request: handed on like a page event. */
    public void sendStatEvent(long requestId, int code, Object[] args) {
        // The request id acts as the event id, so the reply reaches the load channel waiting for
        // that id.
        sendPageEvent(requestId, code, args);
    }

    /** A load result for the book with this id: handed on like a page event. */
    public void notifyResult(long bookId, int code, Object[] args) {
        sendPageEvent(bookId, code, args);
    }

    public int getCurrentChapterIndex() {
        // Any host that is not a ReadingController gives -1, and so does a missing host.
        ReaderHost host = ReaderHost.instance;
        return host instanceof ReadingController ? ((ReadingController) host).getChapterIndex() : -1;
    }

    public int getProgress() {
        // Returns the current chapter index, the same value as getBookIndex.
        return getCurrentChapterIndex();
    }

    public int getBookIndex() {
        return getCurrentChapterIndex();
    }

    public String getBookPath() {
        ReaderHost host = ReaderHost.instance;
        return host instanceof ReadingController && ((ReadingController) host).book != null
                ? ((ReadingController) host).book.getFilePath() : null;
    }

    public boolean isPaidMode() {
        // True only when bookInfo.free is exactly "0". A null or other value counts as not paid.
        ReaderHost host = ReaderHost.instance;
        return host instanceof ReadingController && ((ReadingController) host).bookInfo != null
                && "0".equals(((ReadingController) host).bookInfo.free);
    }

    /** Closes the reader's menus and dialogs. */
    public void dismissDialogs() {
        FBReader reader = ReaderBridge.getFBReader();
        if (reader != null) {
            reader.hideMenu();
        }
    }

    public void closeMenu() {
        dismissDialogs();
    }

    /** Repaints the open reader. */
    public void refresh() {
        ReaderHost host = ReaderHost.instance;
        if (host != null) {
            host.refreshPage();
        }
    }

    public void setNightMode(boolean night) {
        ReaderHost host = ReaderHost.instance;
        // The color profile changes only with a ReadingController host: "defaultDark" for night
        // and "simple" for day.
        if (host instanceof ReadingController) {
            ReadingController controller = (ReadingController) host;
            controller.setColorProfileName(night ? "defaultDark" : "simple");
        }
        // The external night mode is set even when no reader is open.
        app.ubc.sdk.union.context.NightModeHelper.getExternalBridge().setNightMode(night, true);
    }

    /**
     * Starts the voice player from the current page, but only when the host is a
     * ReadingController.
     */
    public void startVoice() {
        ReaderHost host = ReaderHost.instance;
        if (host instanceof ReadingController) {
            ((ReadingController) host).voiceManager.startFromCurrentPage();
        }
    }

    public void stopAndNotify() {
        ReaderHost host = ReaderHost.instance;
        if (host instanceof ReadingController) {
            ((ReadingController) host).stopVoice();
        }
    }

    public boolean isTtsPlaying() {
        return isPlaying();
    }

    /** Opens the table of contents of the open reader. */
    public void openTableOfContents() {
        FBReader reader = ReaderBridge.getFBReader();
        if (reader != null && reader.getMenuManager() != null) {
            // Nothing opens when no full reader or menu manager is present.
            reader.getMenuManager().showMenuItem(5);
        }
    }

    /** A named event from the novel side (vip, free reading ...): handed to the reader's script hook. */
    public void notifyEvent(String name, Object value) {
        // A null value is sent as "" and any other value as its string form.
        invokeScript(name, value == null ? "" : String.valueOf(value));
    }

    public void onLegacyEvent(String bookId, int type) {
        // The params are joined as "bookId:type". For example, book "123" with type 2 sends
        // "123:2".
        invokeScript("legacy_event", bookId + ":" + type);
    }

    /** Restarts the reader's auto scroll (after a chapter-end view was bound). */
    public void startAutoScroll() {
        // Goes through invokePlugin, so it does nothing when no plugin invoker is registered.
        invoke("startAutoScroll", new Object[0]);
    }

    public Object invoke(String name, Object[] args) {
        return invokePlugin(name, args);
    }

    public String getBookInfoJson() {
        ReaderHost host = ReaderHost.instance;
        // Returns "" rather than null when there is no ReadingController host or no book info.
        return host instanceof ReadingController && ((ReadingController) host).bookInfo != null
                ? ((ReadingController) host).bookInfo.toJson() : "";
    }

    /** 3 is the continuous (scroll list) mode. */
    /** The page-turn type: the mode's place in PageTurnMode (3: the up-down list, "shift"); -1 without a reader. */
    public int getPageTurnType() {
        ReaderHost host = readerCore;
        // Returns the raw ordinal. getPageTurnMode maps the same value to the codes that
        // setPageTurnMode accepts.
        return host != null ? host.getPageTurnMode().ordinal() : -1;
    }

    /** Finishes the open reader screen (the pop-ups over the reader close it with this). */
    public reader.listener.ActivityCallback textStyle = new reader.listener.ActivityCallback() {
        @Override
        public void finishActivity() {
            // Does nothing when no reader activity is open.
            android.app.Activity reader = app.reader.menu.ReaderBridge.getReaderActivity();
            if (reader != null) {
                reader.finish();
            }
        }
    };

    /** A named event for the lite reader, with its JSON (the guide pop-ups send these). */
    public void sendEvent(String name, String json) {
        invokeScript(name, json);
    }

    /**
     * Opens the reader at a saved reading position "chapter[:para:elem:char]" (the progress guide's jump).
     * progress is the chapter fraction shown to the user.
     */
    public void jumpToChapter(String readPosition, float progress) {
        ReaderHost host = ReaderHost.instance;
        // Returns at once for an empty position or when the host is not a ReadingController.
        if (!(host instanceof ReadingController) || android.text.TextUtils.isEmpty(readPosition)) {
            return;
        }
        int split = readPosition.indexOf(':');
        String chapter = split < 0 ? readPosition : readPosition.substring(0, split);
        // "12:3:4:5" splits into chapter "12" and key "3:4:5". A plain "12" gets the chapter-start
        // key (0, 0, 0).
        String key = split < 0 ? ModelListCache.buildKey(0, 0, 0) : readPosition.substring(split + 1);
        // The chapter text is trimmed, so " 12" works. A non-numeric chapter is ignored, and the
        // refresh runs only after a successful selection.
        try {
            ((ReadingController) host).onChapterSelected(Integer.parseInt(chapter.trim()), key);
            ((ReadingController) host).refresh();
        } catch (NumberFormatException e) {
            // not a position of this reader
        }
    }
}
