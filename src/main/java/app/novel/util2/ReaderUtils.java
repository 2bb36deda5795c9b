package app.novel.util2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.reader.ads.ReaderAdCallback;
import com.baidu.searchbox.reader.ads.ReaderEventListener;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import app.online.catalog.load.CatalogCallbackHolder;
import app.online.catalog.load.CatalogTaskController;
import app.reader.callback.ReaderEvents;
import app.reader.data2.ReaderViewHost;
import app.reader.menu.ReaderBridge;
import app.ubc.sdk.union.context.NightModeHelper;
import app.net.request.delegate.PickerDismissListener;
import app.theme.impl.listener.NightModeListener;

/**
 * Helpers of the reader: statistics (all handed to the host's notifyStat under their event name),
 * sizes, the chapter loaders, night-mode listener registration and small text helpers.
 */
public final class ReaderUtils {

    /** Told when a reader opens and closes (enterReader / quitReader), with the book. */
    public static ReaderAdCallback statListener;
    public static ReaderEventListener readerListener;
    /** The host's interstitial ads of reading pages (null while the host shows none). */
    public static com.baidu.searchbox.novelad.InterstitialAdListener adListener;
    private static String source = "";

    private ReaderUtils() {
    }

    // ---- statistics ----

    private static void stat(String event, Object... fields) {
        ReaderViewHost host = ReaderBridge.getReaderViewHost();
        if (host == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < fields.length; i += 2) {
                Object value = fields[i + 1];
                json.put(String.valueOf(fields[i]), value instanceof Map ? new JSONObject((Map<?, ?>) value) : value);
            }
            if (!TextUtils.isEmpty(source)) {
                json.put("source", source);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        host.notifyStat(event, json);
    }

    public static void sendReaderStat(ReaderEvents event, String page, String value) {
        stat(event.name(), "page", page, "value", value);
    }

    public static void sendClickStat(ReaderEvents event, String page, String value) {
        stat(event.name(), "page", page, "value", value);
    }

    public static void sendUbcEvent(ReaderEvents event, String page, String value) {
        stat(event.name(), "page", page, "value", value);
    }

    public static void sendStatEvent(ReaderEvents event, String page, String value) {
        stat(event.name(), "page", page, "value", value);
    }

    public static void sendEvent(ReaderEvents event, String page, String value) {
        stat(event.name(), "page", page, "value", value);
    }

    public static void reportEvent(ReaderEvents event, String page, String value) {
        stat(event.name(), "page", page, "value", value);
    }

    public static void logEvent(ReaderEvents event, String page, String value) {
        stat(event.name(), "page", page, "value", value);
    }

    public static void sendClickStat(String page, String value) {
        stat("click", "page", page, "value", value);
    }

    public static void sendShowStat(String value) {
        stat("show", "value", value);
    }

    public static void sendActionStat(String value) {
        stat("action", "value", value);
    }

    public static void logTtsStop() {
        stat("tts_stop");
    }

    public static void sendGroupStat(String from, String type, String page, String value, String extra) {
        stat(from, "type", type, "page", page, "value", value, "extra", extra);
    }

    public static void onEvent(String from, String type, String page, String value, String extra) {
        sendGroupStat(from, type, page, value, extra);
    }

    public static void sendBookStat(String id, String type, String page, String value, String source,
                                    String chapterId, String extra) {
        stat(id, "type", type, "page", page, "value", value, "sn", source, "cid", chapterId, "extra", extra);
    }

    public static void sendStat(android.content.Context reader, String id, String type, String page, String value,
                                String from, String extra, Map<String, String> params) {
        stat(id, "type", type, "page", page, "value", value, "from", from, "extra", extra, "params", params);
    }

    /** A statistic of the book's type (online, local ...) with the action that happened. */
    public static void sendNovelTypeStat(app.reader.data2.BookInfo book, String action) {
        stat("novel_type", "value", action, "bookid", book != null ? book.bookId : "",
                "type", book != null ? String.valueOf(book.type) : "");
    }

    /** Whether the list shows its last row to the bottom (cannot scroll further down). */
    public static boolean isAtBottom(RecyclerView list) {
        return list != null && !list.canScrollVertically(1);
    }

    /** Where the next reader statistics say the reader was entered from. */
    public static void setSource(String from) {
        source = from == null ? "" : from;
    }

    // ---- sizes and views ----

    public static int dpToPx(Context context, float dp) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics()));
    }

    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getNavBarHeight(Resources resources) {
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Whether the list shows its first row from the top (cannot scroll further up). */
    public static boolean isAtTop(RecyclerView list) {
        return list != null && !list.canScrollVertically(-1);
    }

    public static int findFirstVisiblePosition(RecyclerView.LayoutManager manager) {
        return manager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) manager).findFirstVisibleItemPosition() : RecyclerView.NO_POSITION;
    }

    public static int findLastVisiblePosition(RecyclerView.LayoutManager manager) {
        return manager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) manager).findLastVisibleItemPosition() : RecyclerView.NO_POSITION;
    }

    /** A filter that lightens an icon for the night menu. */
    public static ColorMatrixColorFilter createBrightColorFilter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(1.6f, 1.6f, 1.6f, 1f);
        return new ColorMatrixColorFilter(matrix);
    }

    /** "mm:ss" of a timer, the digits coloured for day or night. */
    public static CharSequence buildTimerSpan(int minutes, int seconds, boolean day) {
        String text = String.format("%02d:%02d", minutes, seconds);
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(day ? 0xFF333333 : 0xFF999999), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    // ---- loaders ----

    /**
     * The catalog/chapter loader of this process. Its load channel (catalogInfo = catalogTask) is the reader
     * manager's chapterLoadResult, which talks to the host's data service (DataServiceCallbackImpl); both are
     * made on first use.
     */
    public static CatalogTaskController getNovelLoader(Context context) {
        if (CatalogTaskController.instance == null) {
            CatalogTaskController.instance = new CatalogTaskController();
        }
        CatalogTaskController controller = CatalogTaskController.instance;
        if (controller.catalogInfo == null) {
            app.reader.data2.ReaderManager rm = app.reader.data2.ReaderManager.sInstance;
            if (rm.chapterLoadResult == null) {
                Context appCtx = context != null ? context.getApplicationContext()
                        : app.reader.data2.ReaderManager.appContext;
                if (appCtx != null) {
                    rm.chapterLoadResult = new app.cache2.LoadResult(
                            new com.baidu.searchbox.story.DataServiceCallbackImpl(appCtx));
                }
            }
            controller.catalogInfo = rm.chapterLoadResult;
            controller.catalogTask = rm.chapterLoadResult;
        }
        return controller;
    }

    public static CatalogTaskController getNovelLoader(Book book) {
        return getNovelLoader((Context) null);
    }

    /**
     * The change-source channel: a CacheOperation over the same host data service, which answers onChangeSource
     * through ReaderManager.sourceLoadResult (set to this channel here). Made on first use.
     */
    public static CatalogCallbackHolder getVoiceSession(Context context) {
        if (CatalogCallbackHolder.instance == null) {
            CatalogTaskController loader = getNovelLoader(context);
            app.reader.data2.ChapterListener service = loader.catalogInfo != null ? loader.catalogInfo.chapterListener
                    : null;
            if (service != null) {
                app.cache2.CacheOperation channel = new app.cache2.CacheOperation(service);
                new CatalogCallbackHolder(channel);
                app.reader.data2.ReaderManager.sInstance.sourceLoadResult = channel;
            }
        }
        return CatalogCallbackHolder.instance;
    }

    public static CatalogCallbackHolder getVoiceSession(Activity activity) {
        return getVoiceSession((Context) activity);
    }

    /** The key of the picked voice: online or offline, and the voice's id. */
    /** The app's version name, as the novel requests report it. */
    public static String getPluginName() {
        android.content.Context context = bridge.impl.NovelSdk.getAppContext();
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getVoiceSelectKey(boolean reading, boolean online) {
        String id = org.geometerplus.fbreader.fbreader.VoicePlayManager.configuredVoice != null
                ? org.geometerplus.fbreader.fbreader.VoicePlayManager.configuredVoice.id : "default";
        return (online ? "online_" : "offline_") + id;
    }

    // ---- night mode listeners ----

    /** Registers a view for night-mode changes (a NightModeListener, or a view with applyNightMode). */
    public static void registerNightModeListener(Object owner, Object listener) {
        NightModeListener adapted = listener instanceof NightModeListener ? (NightModeListener) listener
                : listener instanceof PickerDismissListener ? ((PickerDismissListener) listener)::applyNightMode : null;
        if (owner != null && adapted != null) {
            NightModeHelper.addListener(owner, adapted);
        }
    }

    public static void addDismissListener(Object owner, Object listener) {
        registerNightModeListener(owner, listener);
    }

    public static void bindListeners(Object owner, Object listener) {
        registerNightModeListener(owner, listener);
    }

    public static void bindLock(Object owner, Object listener) {
        registerNightModeListener(owner, listener);
    }

    /** Stops telling a view about night-mode changes. */
    public static void removeListener(Object owner) {
        if (owner != null) {
            NightModeHelper.removeListener(owner);
        }
    }

    public static void removeAttachListener(Object owner) {
        removeListener(owner);
    }

    public static void removeDismissListener(Object owner) {
        removeListener(owner);
    }

    public static void removeAttachCallback(Object owner) {
        removeListener(owner);
    }

    public static void unregisterUpdater(Object owner) {
        removeListener(owner);
    }

    public static void release(Object owner) {
        removeListener(owner);
    }

    public static void syncNightMode(boolean night) {
        NightModeHelper.getExternalBridge().setNightMode(night, true);
    }

    // ---- text ----

    /** The text without surrounding blanks; "" for none. */
    public static String processText(String text) {
        return text == null ? "" : text.trim();
    }

    public static String processText(Object text) {
        return text == null ? "" : processText(String.valueOf(text));
    }

    /** True when the text holds no Chinese character. */
    public static boolean isNonChineseText(String text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeScript script = Character.UnicodeScript.of(text.codePointAt(i));
            if (script == Character.UnicodeScript.HAN) {
                return false;
            }
        }
        return true;
    }

    /** Big-endian int of the low bytes of four chars. */
    public static int bytesToInt(char[] value) {
        int result = 0;
        for (int i = 0; i < Math.min(4, value.length); i++) {
            result = (result << 8) | (value[i] & 0xFF);
        }
        return result;
    }

    /** Whether a network connection is up. */
    public static boolean isNetworkAvailable(android.content.Context context) {
        if (context == null) {
            return false;
        }
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    // ---- menus ----

    public static void logUbcEvent(ReaderEvents event, String page, String value) {
        sendUbcEvent(event, page, value);
    }

    public static void logStatEvent(String from, String type, String page, String value, String extra) {
        sendGroupStat(from, type, page, value, extra);
    }

    /** An inflater whose views take the day or night look of the reader's menus. */
    public static android.view.LayoutInflater createThemedInflater(android.content.Context context,
            com.baidu.searchbox.reader.view.BMenuView.Theme theme) {
        return android.view.LayoutInflater.from(context);
    }

    /** The reader's common ad request parameters as JSON text: the book and chapter read now. */
    public static String getCommonParams() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            app.reader.data2.BookInfo book = app.reader.menu.ReaderBridge.getReaderMode();
            if (book != null) {
                json.put("gid", book.bookId);
                json.put("cid", book.chapterId);
            }
        } catch (org.json.JSONException e) {
            // plain values
        }
        return json.toString();
    }

    /** A view told of night-mode changes while it is attached (the tabs' name). */
    public static void addAttachCallback(Object owner, Object listener) {
        registerNightModeListener(owner, listener);
    }

    /** A view told of night-mode changes while attached (the loading view's name). */
    public static void addAttachListener(Object owner, Object listener) {
        registerNightModeListener(owner, listener);
    }

    /** A view told of night-mode changes (the pager host's name). */
    public static void registerUpdater(Object owner, Object listener) {
        registerNightModeListener(owner, listener);
    }

    /** The open book's id (0 without one). */
    public static long getCurrentBookId() {
        return app.novel.util.NovelUtils.getBookId();
    }

    /** Pages scroll vertically (page turn mode 2). */
    public static boolean isVerticalMode() {
        return app.reader.data2.ReaderManager.getInstance(bridge.impl.NovelSdk.getContext()).pageTurnMode == 2;
    }

    public static String buildCacheKey() {
        return app.novel.util.NovelUtils.buildCacheKey();
    }
}
