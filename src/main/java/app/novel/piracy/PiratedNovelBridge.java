/*
 * Acts as a process-wide singleton that lets the reader's JavaScript page reach native code for
 * pirated-site books. requestUrl runs an HTTP request with headers given as JSON, follows one
 * redirect, and returns the status, message, headers and body as JSON. handleAction spaces out
 * content and menu actions by intervalSeconds and passes them to ActionResultTask on a background
 * executor. Results go back to the page by evaluating a named JS callback in the WebView held
 * through coreRef, and the page, activity and ad source are held only weakly.
 */
package app.novel.piracy;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.tts.config.PrefsManager;
import app.discovery.novel.listener.ExceptionLogger;
import app.novel.utils.NovelActivityUtils;
import app.reader.data.ChapterCache;
import app.reader.data.ReaderHolder;
import app.reader.data.ReaderSnapshot;

import okhttp3.Headers;
import okhttp3.Response;
import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import app.ads.adapter.AdSource;
import bridge.impl.AppContextHolder;
import app.novel.detail.js.NovelCoreJsInterface;
import lib.novel.base.core.net.HeaderWrapper;
import lib.novel.base.core.net.NetResponse;
import app.image.request.RequestBuilder2;
import lib.novel.base.core.net.RequestFactory;
import lib.novel.base.task.executor.TaskExecutor;
import lib.novel.base.util.common.helper.DelayedRunner;

import org.json.JSONException;
import org.json.JSONObject;

public class PiratedNovelBridge {
    /**
     * Static, so it is shared by every instance; setCallbackName writes it and reset clears it.
     */
    public static String callbackName;
    public static PiratedNovelBridge instance = null;

    /**
     * Keyed by ids from actionCounter; each value is a JSON string holding actions, url and data.
     * addPendingAction creates the map on first use.
     */
    public Map<Integer, String> pendingActions;

    public WeakReference<NovelCoreJsInterface> coreRef;

    /**
     * Epoch milliseconds of the latest scheduled action slot, which can lie in the future after a
     * delayed schedule; 0 means no action has been timed yet.
     */
    public long lastRequestTime;

    public WeakReference<NovelPiratedDialogActivity> activityRef;

    public WeakReference<AdSource> adSourceRef;

    public AtomicInteger actionCounter;
/**
 * Minimum spacing between throttled actions, in seconds; at the default 0 no action is delayed.
 */
public int intervalSeconds;
    /**
     * Returns a fixed 200/ok object in the same shape as requestUrl's, with the stored filter text
     * as its body, or an empty body when the preferences are missing. It returns null only if
     * building the JSON throws.
     */
    public static JSONObject getFilterTextResponse() {
        try {
            JSONObject filterJson = new JSONObject();
            filterJson.put("status", 200);
            filterJson.put("message", "ok");
            filterJson.put("headers", "");

            SharedPreferences prefs = PrefsManager.getPreferences("NOVEL_SP_READER").prefs;
            String filterText = prefs != null ? prefs.getString("key_huangfan_filter_text", "") : "";

            filterJson.put("body", filterText);
            return filterJson;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null if anything outside the inner catches throws, OutOfMemoryError included;
     * otherwise it returns a JSON object. redirectMode serves as the charset both for decoding the
     * redirect location and for a GBK or GB2312 body.
     */
    public JSONObject requestUrl(String url, String headersJson, int timeoutMs,
                                 String method, String redirectMode) {
        try {
            Context ctx = AppContextHolder.getContext();
            RequestBuilder2 request = RequestFactory.getInstance().createBuilder(ctx);

            // ---------- 处理 headers ----------
            try {
                // A malformed headers string stops header copying, but the request still runs
                // because this inner catch only logs.
                if (!TextUtils.isEmpty(headersJson)) {
                    JSONObject headersObj = new JSONObject(headersJson);
                    Iterator<?> keys = headersObj.keys();

                    if (keys != null) {
                        while (keys.hasNext()) {
                            String key = keys.next().toString();
                            // Each value must be a JSON string; any other type throws here, which
                            // ends the loop while keeping the headers already added.
                            String val = (String) headersObj.get(key);
                            request.addHeader(key, val);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The follow-up request for a redirect passes false here instead.
            NetResponse result = request.setFirstRequest(true)
                    .setTimeout(timeoutMs).url(url).build().execute();

            JSONObject headerJson = new JSONObject();
            String body = "";
            String message = "";

            if (result != null) {
                // header 转成 json
                if (result.headerWrapper == null) {
                    // The wrapper is built from the raw response headers and stored back on the
                    // result, so later reads reuse it.
                    result.headerWrapper = new HeaderWrapper(result.response.headers());
                }
                HeaderWrapper headerWrapper = result.headerWrapper;
                if (headerWrapper != null) {
                    try {
                        Headers headers = headerWrapper.headers;
                        Set<String> names;
                        if (headers != null) {
                            names = headers.names();
                        } else {
                            names = new HashSet<>();
                        }
                        if (names != null && !names.isEmpty()) {
                            for (String name : names) {
                                String value = headerWrapper.get(name);
                                // Headers with an empty name or value are left out of the JSON.
                                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                                    headerJson.put(name, value);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // 重定向：解码 location 后再请求一次
                Response response = result.response;
                // Only one redirect is followed: if the second response redirects again, its own
                // status is reported as it stands. The headers JSON still holds the first
                // response's headers, and a missing location header makes decode throw, so the
                // method returns null.
                if (response != null && response.isRedirect() && headerWrapper != null) {
                    Headers headers = headerWrapper.headers;
                    if (headers != null) {
                        // Percent-escapes in the location are decoded before the second request;
                        // for example, /a%20b becomes /a b.
                        String location = URLDecoder.decode(headers.get("location"),
                                TextUtils.isEmpty(redirectMode) ? "UTF-8" : redirectMode);
                        result = request.setFirstRequest(false)
                                .setTimeout(timeoutMs).url(location).build().execute();
                    }
                }
            }

            // Stays -1 when there is no response; it is also set back to -1 if a GBK or GB2312
            // body cannot be read.
            int status = -1;
            if (result != null) {
                Response response = result.response;
                if (response != null) {
                    status = response.code();
                }
                message = response == null ? "" : response.message();

                // A response that is not successful still reports its status and message, with an
                // empty body.
                if (response != null && response.isSuccessful()) {
                    // GBK / GB2312 按指定编码解码 body
                    if (!TextUtils.isEmpty(redirectMode)
                            && (redirectMode.equalsIgnoreCase("GBK") || redirectMode.equalsIgnoreCase("GB2312"))) {
                        byte[] bytes;
                        try {
                            bytes = result.response.body().bytes();
                        } catch (Exception e) {
                            e.printStackTrace();
                            status = -1;
                            bytes = new byte[0];
                        }
                        if (bytes != null) {
                            // The raw bytes are decoded with the named charset rather than through
                            // bodyString.
                            body = new String(bytes, redirectMode);
                        }
                    } else {
                        body = result.bodyString();
                    }
                }
            }

            JSONObject ok = new JSONObject();
            ok.put("status", status);
            ok.put("message", message);
            ok.put("headers", headerJson);
            ok.put("body", body);
            return ok;

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // This only requests a collection; the method still returns null after an
            // out-of-memory error.
            System.gc();
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Sends eventName({status:0, message, data:{isExit:true, action, data}}) to the page.
     * canGoBack false gives action goBack with no data; true gives exit plus data. Nothing is sent
     * if the page interface has been collected or has no WebView.
     */
    public void sendExitResult(boolean canGoBack, String eventName, String data) {
        JSONObject result = new JSONObject();

        try {
            result.put("isExit", true);

            // exit / goBack
            if (!canGoBack) {
                result.put("action", "goBack");
            } else {
                result.put("action", "exit");
                result.put("data", data);
            }

            // 外层包装
            JSONObject response = new JSONObject();
            response.put("status", 0);
            response.put("message", "调起成功");
            response.put("data", result);

            // 发送回调给前端
            PiratedNovelBridge bridge = PiratedNovelBridge.getInstance();
            NovelCoreJsInterface core = null;

            if (bridge.coreRef != null) {
                core = bridge.coreRef.get();
            }

            if (core != null) {
                if (core.getWrappedWebView() != null) {
                    // The JSON text goes inline as the call argument, so with an eventName of cb
                    // the script reads cb({...}); no result is read back.
                    core.getWrappedWebView().evaluateJavascript(eventName + "(" + response + ")", null);
                }
            }

        } catch (JSONException e) {
            ExceptionLogger.logException(e);

            // 异常退出
            if (NovelPiratedDialogActivity.isShowing) {
                NovelPiratedDialogActivity act = null;
                if (PiratedNovelBridge.getInstance().activityRef != null) {
                    act = PiratedNovelBridge.getInstance().activityRef.get();
                }
                if (act != null) {
                    act.finish();
                }
            }
        }
    }

    /**
     * When the user is not logged in and a reader snapshot exists, the reader's loader gets an
     * error and nothing else happens; without a snapshot the action goes on. Only four action
     * names are scheduled.
     */
    public void handleAction(String action, String url, String data) {

        // fe return error 逻辑
        AppContextHolder.getContext();
        boolean logged = NovelActivityUtils.isLoggedIn();

        ReaderSnapshot state = ReaderHolder.state.snapshot;

        if (!logged && state != null) {
            state.loader.onError(0, "fe return error");
            return;
        }

        // 缓存当前 action 与 url
        if (action.equals("getContent") || action.equals("getMenu")) {
            ChapterCache.getInstance().currentChapterId = action;
            ChapterCache.getInstance().currentBookId = url;
        }

        // 需要延迟处理 action 的逻辑
        if (action.equals("getContent") ||
                action.equals("getMenu") ||
                action.equals("getMenuGroup") ||
                action.equals("mapUrlToMenu")) {

            long delayMs = 0;

            // The first throttled action sets the clock, so it runs without delay.
            if (lastRequestTime <= 0) {
                lastRequestTime = System.currentTimeMillis();
            }

            // 两次请求之间至少间隔 intervalSeconds 秒
            long diff = System.currentTimeMillis() - lastRequestTime;
            long intervalMs = intervalSeconds * 1000;

            // Example with intervalSeconds 3: a call 1000 ms after the last slot gets diff 1000
            // and waits 2000 ms, and the slot moves to now+2000. A second call at the same moment
            // gets diff -2000 and waits 5000 ms, so queued actions end up 3 s apart.
            if (diff < intervalMs) {
                delayMs = intervalMs - (System.currentTimeMillis() - lastRequestTime);
            }

            lastRequestTime = System.currentTimeMillis() + delayMs;

            // The task gets the snapshot taken at the start of this call.
            TaskExecutor.executeDelayed(
                    new ActionResultTask(this, state, action, url, data),
                    "priatedNovel",
                    3,
                    delayMs
            );
        }
    }

    /**
     * Created on first call and kept in the static field; getBridge returns the same object.
     */
    public static PiratedNovelBridge getInstance() {
        if (instance == null) {
            instance = new PiratedNovelBridge();
        }
        return instance;
    }

    /** Opens the book's page of the pirated site in the light browser. */
    public void showPage(boolean inReader, String url) {
        app.novel.util.NovelUtils.openLightBrowser(bridge.impl.NovelSdk.getContext(), url);
    }

    /**
     * Null if no ad source was ever set or if it has been collected.
     */
    public AdSource getAdSource() {
        return adSourceRef == null ? null : adSourceRef.get();
    }

    /**
     * Only a weak reference is kept, so callbacks reach the page only while the interface is held
     * strongly elsewhere.
     */
    public void setCoreInterface(NovelCoreJsInterface coreInterface) {
        this.coreRef = new WeakReference<NovelCoreJsInterface>(coreInterface);
    }

    public String getCallbackName() {
        return callbackName;
    }

    /**
     * Returns -1 for empty actions and stores nothing. Otherwise ids count up from 1 (first call
     * 1, then 2), and the counter and map are created on first use. A JSON error can leave keys
     * out, but the entry and id are still stored.
     */
    public int addPendingAction(String actions, String url, String data) {
        if (TextUtils.isEmpty(actions)) {
            return -1;
        }

        if (actionCounter == null) {
            actionCounter = new AtomicInteger();
        }


        if (pendingActions == null) {
            pendingActions = new HashMap<Integer, String>();
        }

        int id = actionCounter.incrementAndGet();

        JSONObject json = new JSONObject();
        try {
            json.put("actions", actions);
            json.put("url", url);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        pendingActions.put(id, json.toString());

        return id;
    }

    /**
     * Held weakly, so sendExitResult may find no activity to finish.
     */
    public void setActivity(NovelPiratedDialogActivity activity) {
        this.activityRef = new WeakReference<NovelPiratedDialogActivity>(activity);
    }

    public void finishReaderDelayed(boolean isExit, String data) {
        // Runs a FinishReaderTask with this bridge and the given flag and data after 100 ms.
        DelayedRunner.postDelayed(new FinishReaderTask(this, isExit, data), 100);
    }

    public void setCallbackName(String callback) {
        callbackName = callback;
    }

    public void reset() {
        // Clearing the slot time lets the next throttled action run at once; pending actions and
        // the held references stay as they are.
        callbackName = null;
        lastRequestTime = 0;
    }

    /** The shared bridge (the one instance). */
    public static PiratedNovelBridge getBridge() {
        return getInstance();
    }

    /** The page interface the bridge answers through (the one setCoreInterface keeps), or null. */
    public NovelCoreJsInterface getSender() {
        return coreRef == null ? null : coreRef.get();
    }
}
