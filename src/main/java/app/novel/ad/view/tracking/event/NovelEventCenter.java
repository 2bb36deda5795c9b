package app.novel.ad.view.tracking.event;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.bus.dispatch.BusFactory;
import app.bus.dispatch.Callback2;

/**
 * The novel pages' event helpers, which the code calls under many class names (EventTracker,
 * AdEventTracker, TrackingBus, EventBus ...): posting events on the novel bus and subscribing to
 * them, running work on the main thread or later, and sending statistics events. The statistics
 * service (UBC) is not part of this app, so its events are written to the log.
 */
public class NovelEventCenter {
    public static final String TAG = "NovelEvent";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static app.novel.ad.tracking.ubc.UbcEvent instance;

    /** The UBC event builder the statistics reports go through. */
    public static synchronized app.novel.ad.tracking.ubc.UbcEvent getInstance() {
        if (instance == null) {
            instance = new app.novel.ad.tracking.ubc.UbcEvent();
        }
        return instance;
    }

    /** A Runnable runs on the main thread; any other object is delivered to its subscribers. */
    public static void post(Object event) {
        if (event instanceof Runnable) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ((Runnable) event).run();
            } else {
                MAIN.post((Runnable) event);
            }
        } else if (event != null) {
            BusFactory.getBus().eventBus.post(event);
        }
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void runDelayed(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    public static void postToMainThread(Runnable task) {
        post(task);
    }

    /** Background work; name and priority only label it. */
    public static void enqueueTask(Runnable task, String name, int priority) {
        WORKER.execute(task);
    }

    public static void submit(Runnable task) {
        WORKER.execute(task);
    }

    /** Delivers the events of the given class posted from now on to callback, until owner unregisters. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void subscribe(Object owner, Class eventClass, Callback2 callback) {
        BusFactory.getBus().register(owner, eventClass, callback);
    }

    @SuppressWarnings({"rawtypes"})
    public static void register(Object owner, Class eventClass, Callback2 callback) {
        subscribe(owner, eventClass, callback);
    }

    public static void unregister(Object owner) {
        BusFactory.getBus().unregister(owner);
    }

    /**
     * Sends one statistics event (source, type, page, value, extras...). A task handed to one of the event
     * names alone is run on the main thread (the callers queue their UI work through these names too).
     */
    public static void reportEvent(Object... fields) {
        if (fields != null && fields.length == 1 && fields[0] instanceof Runnable) {
            post(fields[0]);
            return;
        }
        Log.d(TAG, "stat " + Arrays.toString(fields));
    }

    public static void trackEvent(Object... fields) {
        reportEvent(fields);
    }

    public static void sendEvent(Object... fields) {
        reportEvent(fields);
    }

    public static void trackClickEvent(Object... fields) {
        reportEvent(fields);
    }

    public static void reportEventFlagged(Object... fields) {
        reportEvent(fields);
    }

    public static void track(Object... fields) {
        reportEvent(fields);
    }

    public static void trackAd(Object... fields) {
        reportEvent(fields);
    }

    public static void trackNovel(Object... fields) {
        reportEvent(fields);
    }

    public static void report(Object... fields) {
        reportEvent(fields);
    }

    public static void logEvent(Object... fields) {
        reportEvent(fields);
    }

    public static void logClick(Object... fields) {
        reportEvent(fields);
    }

    public static void logClickWithSource(Object... fields) {
        reportEvent(fields);
    }

    /** The activity in front (the one pop-ups attach to). */
    public static android.app.Activity getActivity() {
        return bridge.impl.AppContextHolder.getCurrentActivity();
    }

    /** Common parameters of the statistics events. */
    public JSONObject buildJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("from", "novel");
            json.put("ts", System.currentTimeMillis());
        } catch (JSONException ignored) {
            // plain values
        }
        return json;
    }

    public static JSONObject buildNetworkJson(Object data) {
        JSONObject json = getInstance().buildJson();
        try {
            json.put("data", String.valueOf(data));
        } catch (JSONException ignored) {
            // plain values
        }
        return json;
    }

    /** url with the parameters appended as a query. */
    public static String buildUbcUrl(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(android.net.Uri.encode(e.getKey())).append('=').append(android.net.Uri.encode(e.getValue()));
        }
        return sb.toString();
    }

    public static void postOnMain(Runnable task) {
        post(task);
    }

    public static void send(Object... fields) {
        reportEvent(fields);
    }

    public static void sendBannerStat(Object... fields) {
        reportEvent(fields);
    }

    public static void sendNoAdStat(Object... fields) {
        reportEvent(fields);
    }

    /** The {"errno": code} answer the novel JS callbacks receive. */
    public static JSONObject loading(int code) {
        JSONObject json = new JSONObject();
        try {
            json.put("errno", code);
        } catch (JSONException ignored) {
            // plain value
        }
        return json;
    }

    public static JSONObject buildEvent(int code) {
        return loading(code);
    }

    /** Adds the event fields to an ad answer and returns it as text. */
    public static String reportAdEvent(Object position, Object response, JSONObject event) {
        reportEvent(position, event);
        return event == null ? "{}" : event.toString();
    }

    /** The bus itself, for callers that post or queue through it. */
    public static final class Dispatcher {
        private Dispatcher() {
        }

        public static void post(Object event) {
            NovelEventCenter.post(event);
        }

        /** Work that waits for the next bus turn: runs on the main thread after pending events. */
        public static void register(Runnable task) {
            MAIN.post(task);
        }
    }

    public static void reportAddToShelf(Object... fields) {
        reportEvent(fields);
    }

    public static void sendAfdStat(Object... fields) {
        reportEvent(fields);
    }
}
