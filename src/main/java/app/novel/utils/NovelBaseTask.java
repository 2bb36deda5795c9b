/*
 * Base for network tasks that each fetch one type of novel data and turn the answer into a result
 * of type T. runSync runs the request on the calling thread, while executeAsync and loadAsync hand
 * the task to NetworkChecker under the key "novel_" plus type. All three stop early when the
 * network is down. run() builds the request from the url, a login cookie and the headers a
 * subclass gives in createParams, then sends it with a ResponseCallback for this task.
 * getFromCache turns a saved answer string back into T.
 */
package app.novel.utils;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import org.json.JSONObject;

import app.novel.sdk.core.net.url.UrlChecker;
import app.novel.sdk.core.sync.JsonParser;
import app.discovery.novel.listener.NovelEventMarker;
import app.discovery.novel.listener.NovelLogger;
import app.novel.util2.ReaderUtils;
import platform.sdk.base.ad.tracking.event.NetworkChecker;
import app.novel.util.NovelUtils;
import platform.sdk.base.event.marker.DefaultEventMarker;
import bridge.impl.AppContextHolder;
import platform.sdk.base.service.http.AdCardHolder;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.sync.AdTaskHolder.ResponseParser;
import platform.sdk.base.service.http.RequestBuilder2;
import app.encoding.util.Utils;

public abstract class NovelBaseTask<T> implements Runnable {

    public static final boolean DEBUG = AppContextHolder.NovelSdk.DEBUG;
    public AdCardHolder httpClient;
    /**
     * Computed once at class initialization, so a later change to NovelApi's base url does not
     * reach it.
     */
    public static final String BASE_URL_TYPE = NovelApi.getBaseUrl() + "&type=";
    /** Debug logging of the tasks (as DEBUG). */
    public static boolean debugEnabled = DEBUG;
    public JsonParser<T> parser;
    public ResultListener<T> listener;
    public String url;
    public String type;
    public boolean useJsonCache = true;
    /**
     * The cache mode given to the constructor, which run() passes on as the request's retry count.
     */
    public int mode = 0;
    public Context context;

    /** The parser of this task's answer entry; subclasses give it under one of these two names. */
    public ResponseParser<T> getParser() {
        return getResponseParser();
    }

    /**
     * The default answers null, so a subclass that overrides neither method gets null from
     * getFromCache whenever useJsonCache is true.
     */
    public ResponseParser<T> getResponseParser() {
        return null;
    }

    // 是否为章节相关任务
    public static boolean isChapterType(NovelBaseTask task) {
        // TextUtils.equals treats a null type as unequal, so a task without a type is not a
        // chapter task.
        return (TextUtils.equals(task.type, "chapter")
                || TextUtils.equals(task.type, "offlinechapter"));
    }

    public NovelBaseTask(String type, int cacheMode) {
        context = AppContextHolder.NovelSdk.getAppContext();
        httpClient = AdCardHolder.getInstance();
        this.url = Utils.concat(new StringBuilder(), BASE_URL_TYPE, type);
        this.type = type;
        this.mode = cacheMode;
    }

    /**
     * True only means run() was called on this thread, not that the request succeeded; offline it
     * returns false without running.
     */
    public boolean runSync() {
        if (!NetworkChecker.isNetworkAvailable(context)) {
            if (DEBUG) {
                Log.e("NovelBaseTask", "Network is not available");
            }
            return false;
        }

        run();
        return true;
    }

    public abstract List<ChapterParam<?>> createParams();

    public boolean executeAsync() {
        if (!NetworkChecker.isNetworkAvailable(context)) {
            if (DEBUG) {
                Log.e("NovelBaseTask", "Network is not available");
            }
            return false;
        }
        // Tasks of the same type share a key, for example "novel_chapter" for type "chapter".
        String key = Utils.newBuilder(
                "novel_").append(type).toString();
        NetworkChecker.execute(this, key, 1);

        return true;
    }

    /**
     * Returns null for empty input, a nonzero code, missing data or a missing parser. If
     * useJsonCache is false, the parser field reads the raw data object. If it is true,
     * getParser() reads the "novel"/type entry.
     */
    public final T getFromCache(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        ApiRequest novelResponse = ApiRequest.fromString(str);
        if (novelResponse == null || novelResponse.code != 0) {
            return null;
        }

        if (!useJsonCache) {
            JSONObject data = novelResponse.data;
            if (data == null) {
                return null;
            }
            JsonParser<T> parser = this.parser;
            if (parser == null) {
                return null;
            }
            try {
                return parser.parse(data);
            } catch (OutOfMemoryError e) {
                System.gc();
            }
        } else {
            ApiResponse response = novelResponse.getData("novel", type);
            if (response == null) {
                return null;
            }
            ResponseParser<T> parser = getParser();
            if (parser == null) {
                return null;
            }
            try {
                return parser.parse(novelResponse, response);
            } catch (OutOfMemoryError e) {
                System.gc();
            }
        }
        return null;
    }

    public boolean loadAsync() {
        if (!NetworkChecker.isNetworkAvailable(context)) {
            if (DEBUG) {
                Log.e("NovelBaseTask", "Network is not available");
            }
            return false;
        }
        String key = Utils.newBuilder(
                "novel_").append(type).toString();

        NetworkChecker.query(this, key);
        return true;
    }

    @Override
    public void run() {
        // The try covers only the url check: if the check itself throws, the trace is printed and
        // run() goes on to send the request anyway.
        try {
            final String curl = url;
            if (!UrlChecker.isValid(curl)) {
                if (DEBUG) {
                    NovelLogger.logErrorWithTag("NovelBaseTask", "Invalid url: " + curl);
                }
                return;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // This lowers the priority of the current thread until the request is sent. Under
        // runSync, that is the caller's thread.
        int previousPriority = Process.getThreadPriority(Process.myTid());
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // Subclass headers are built after the priority drop, and a null list would throw
        // NullPointerException at the loop below.
        List<ChapterParam<?>> params = createParams();

        String processedUrl = ReaderUtils.processText(url);
        RequestBuilder2 req = httpClient.createRequest(AppContextHolder.NovelSdk.getAppContext())
                .setUrl(processedUrl);
        StringBuilder cookie = Utils.newBuilder("BDUSS=");
        NovelUtils.refreshCookies();
        // The login cookie: the signed-in reader's account (empty while nobody is signed in).
        req = req.addHeader("Cookie", cookie.append(app.novel.util.NovelUtils.getUserId()).toString());
        NovelEventMarker marker = AppContextHolder.NovelSdk.getInstance().eventMarker;
        if (marker != null) {
            ((DefaultEventMarker) marker).mark(true, true);
        }
        req = req.setTag(null);

        for (ChapterParam<?> param : params) {
            req.setHeader(param.key, param.value());
        }

        req.setFollowRedirects(true);
        req.setWidth(11);
        req.setRetryCount(mode);
        ApiRequest request = req.build();

        try {
            // The answer goes to a ResponseCallback holding this task; an exception while sending
            // is swallowed, so the listener is not told of it from here.
            request.reportAdEvent(new ResponseCallback(this));
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        // Restores the priority read at the start; an exception thrown before the try above, such
        // as from createParams, leaves the thread at background priority.
        Process.setThreadPriority(previousPriority);
    }

    public static ResultListener getListener(NovelBaseTask task) {
        return task.listener;
    }

    public static Object lookupCache(NovelBaseTask task, String cache) {
        return task.getFromCache(cache);
    }

    public boolean refresh;

    public boolean isRefresh() {
        return refresh;
    }

    /** Sends the request; the listener hears the answer. */
    public void execute() {
        executeAsync();
    }

    public void start() {
    }

    public boolean tryExecute() {
        return false;
    }
}
