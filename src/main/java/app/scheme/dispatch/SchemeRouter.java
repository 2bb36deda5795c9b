/*
 * Routes scheme requests in stages. Each call records the URI in a bounded history, may swap in a
 * preferred "senior" scheme, rewrites the URI through sSchemeAliases and runs the static
 * interceptor chain. It then offers the request to a sub-dispatcher registered for its action
 * before falling back to the base class's dispatchRequest. Unhandled requests may retry through a
 * "backup" URI or the saved pre-senior request, and an "upgrade=1" request that still fails opens
 * the fallback dialog. The interceptor chain and the name-to-class table are static and filled
 * once by the first constructor, while sub-dispatchers belong to each instance; statuses 301 and
 * 302 mean not handled and drive every fallback.
 */
package app.scheme.dispatch;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.ioc.component.collect.ListHolder;
import app.scheme.dispatch.intercept.BaseInterceptor;
import app.scheme.dispatch.intercept.InterceptorChain;
import app.scheme.dispatch.util.AsyncTasks;
import app.scheme.dispatch.util.DispatchConfig;
import app.novel.utils.NovelActivityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二级分发器，按 action 将请求转交给已注册的分发器处理
 */
public class SchemeRouter extends SchemeHandlerBase {

    public static final boolean isDebug = DispatchConfig.DEBUG;
    public static final String TAG = SchemeRouter.class.getSimpleName();

    public static InterceptorChain sSchemeRegistry;
    /**
     * Handler class per getName(), built from sDispatchers; getHandlerClass reads it.
     */
    public static HashMap<String, Class<?extends SchemeHandlerBase>> dispatcherClasses;
    /**
     * Maps a routing key, built in handle from the URI, to text that replaces it in the URI
     * string.
     */
    public static HashMap<String, String> sSchemeAliases;
    public static List<SchemeHandlerBase> sDispatchers;
    /**
     * Recent request URIs with their arrival times, kept by handle to at most ten entries.
     */
    public static Queue<TimestampedValue> sRecentRequests;
    public static List<BaseInterceptor> sPreloadedSchemes;

    /**
     * Per-instance sub-dispatchers keyed by action; handle tries these before dispatchRequest.
     */
    public HashMap<String, SchemeHandlerBase> dispatchers;

    static {
        sSchemeRegistry = new InterceptorChain();
        dispatcherClasses = new HashMap<String, Class<?extends SchemeHandlerBase>>();
        sSchemeAliases = new HashMap<String, String>();
        sRecentRequests = new ConcurrentLinkedQueue<TimestampedValue>();
        ListHolder interceptorHolder = ListHolder.create();
        interceptorHolder.setProvider(new InterceptorListProvider());
        ListHolder dispatcherHolder = ListHolder.create();
        dispatcherHolder.setProvider(new DispatcherListProvider());
        sDispatchers = dispatcherHolder.getList();
        sPreloadedSchemes = interceptorHolder.getList();
    }

    public static void preload() {
    }

    public SchemeRouter() {
        dispatchers = new HashMap<String, SchemeHandlerBase>();
        synchronized (SchemeRouter.class) {
            // The isEmpty checks make only the first constructed router fill the shared tables,
            // and the class lock stops two constructors from filling them at once.
            if (sDispatchers != null && dispatcherClasses.isEmpty()) {
                for (SchemeHandlerBase dispatcher : sDispatchers) {
                    // On a repeated name the first dispatcher's class is kept; a debug build
                    // throws instead.
                    if (dispatcherClasses.get(dispatcher.getName()) == null) {
                        dispatcherClasses.put(dispatcher.getName(),
                                dispatcher.getClass());
                    } else if (isDebug) {
                        throw new IllegalArgumentException("duplicate schemeDispatcher name:" + dispatcher.getName());
                    }
                }
            }

            if (sPreloadedSchemes != null && sSchemeRegistry.schemeHandlers.isEmpty()) {
                for (BaseInterceptor scheme : sPreloadedSchemes) {
                    sSchemeRegistry.addSchemeHandler(scheme);
                }
            }
        }
    }

    @Override
    public String getName() {
        return "dispatcher_not_first_level";
    }

    @Override
    public Class<? extends SchemeHandler> getHandlerClass(String name) {
        return dispatcherClasses.get(name);
    }

   /**
     * 注册二级分发器
     */
    public void registerDispatcher(String slot, SchemeHandlerBase handler) {
        // Empty slots and null handlers are ignored; a second handler for the same slot replaces
        // the first.
        if (!TextUtils.isEmpty(slot) && handler != null) {
            dispatchers.put(slot, handler);
        }
    }

    @Override
    public boolean isValidRequest(Context context, AdRecord record) {
        // A request with a URI passes when its source is "inside" or "outside", or for any source
        // while allowUnknownScheme is set.
        return record != null && record.uri != null && (TextUtils.equals(record.source, "inside") || TextUtils.equals(record.source, "outside")
                || SchemeHandlerBase.allowUnknownScheme);
    }

    @Override
    public boolean processRequest(Context context, AdRecord record, EventSink fallbackHandler) {
        // Reports 302 for every request, so this router's own processing always counts as not
        // handled.
        record.result = AsyncTasks.createResult(null, 302);
        return false;
    }

    /** Dispatches a scheme request (see handle). */
    public boolean route(Context context, AdRecord record, EventSink sink) {
        return handle(context, record, sink);
    }

    @Override
    public boolean handle(Context context, AdRecord record, EventSink fallbackHandler) {
        // keep a short history of recent requests; the oldest entry is dropped when full or older than ten minutes
        try {
            if (record.uri != null) {
                // Below ten entries only the head is checked, so at most one stale entry goes per
                // call; at ten the head is dropped regardless, which keeps the size at ten after
                // the offer.
                if (sRecentRequests.size() < 10) {
                    TimestampedValue item = sRecentRequests.peek();
                    if (item != null) {
                        if (Math.abs(System.currentTimeMillis() - item.timestamp) > 600000) {
                            sRecentRequests.poll();
                        }
                    }
                } else {
                    sRecentRequests.poll();
                }
                sRecentRequests.offer(new TimestampedValue(record.uri.toString(), System.currentTimeMillis()));
            }
        } catch (Exception ex) {
            if (isDebug) {
                Log.d(TAG, ex.getMessage());
            }
        }
        // "senior" carries a preferred scheme; the original request is kept for a retry
        AdRecord fallback = null;
        if (record.getParam("senior") != null) {
            String fallbackScheme = record.getParam("senior");
            // The clone, minus "senior", is the retry used when the senior scheme ends in 301 or
            // 302; removing the param stops that retry from switching again.
            fallback = record.clone();
            fallback.removeParam("senior");
            record = new AdRecord(Uri.parse(fallbackScheme), record.source);
        }
        boolean isProcessed = false;
        /* retarget */
        String key = "";
        // For a custom scheme with path "/foo/bar" the key is "foo/bar"; otherwise host "h" and
        // path "/p" give "h/p". A null URI leaves the key empty.
        if (record.uri != null) {
            String path;
            if (AsyncTasks.isCustomScheme(record.uri)
                    && (path = record.uri.getPath()) != null && path.length() > 1) {
                key = record.uri.getPath().substring(1);
            } else {
                key = record.uri.getHost() + record.uri.getPath();
            }
        }
        if (sSchemeAliases.get(key) != null) {
            String value = sSchemeAliases.get(key);
            if (record.uri != null && key != null && value != null) {
                String originalScheme = record.uri.toString();
                // String.replace swaps every occurrence of the key in the whole URI string, not
                // only in the host or path.
                String modifiedScheme = originalScheme.replace(key, value);
                if (!TextUtils.isEmpty(modifiedScheme)) {
                    record.uri = Uri.parse(modifiedScheme);
                    record.isDebug = AsyncTasks.normalize(record.uri);
                }
            }
        }
        sSchemeRegistry.intercept(context, record, fallbackHandler);
        // Sub-dispatchers get a clone, so their changes to params or result reach record only
        // where they are copied back below.
        AdRecord localRecord = record.clone();
        String action = localRecord.getAction(true);

        if(!TextUtils.isEmpty(action)){
            SchemeHandlerBase dispatcher = dispatchers.get(action);
            if(dispatcher != null){
                boolean result = dispatcher.handle(context, localRecord, fallbackHandler);
                if(localRecord.result != null){
                    int status = localRecord.result.optInt("status", -1);
                    // Any status other than 301 or 302 ends routing here, and nonzero ones are
                    // reported first; a null result with a true return also counts as handled but
                    // leaves record.result unset.
                    if(status != 301 && status != 302){
                        if(status != 0) {
                            AsyncTasks.reportResult(fallbackHandler, localRecord, localRecord.result);
                        }
                        record.result = localRecord.result;
                        return result;
                    }
                } else if(result){
                    return true;
                }
            }
        }

        if (!isValidRequest(context, record)) {
            record.result = AsyncTasks.createResult(null, 401);
        } else {
            isProcessed = dispatchRequest(context, record, fallbackHandler);
        }

        // The backup URI is routed from scratch with the local record's source, and record then
        // points at it so that its result is used below.
        if (!isProcessed && record.getParam("backup") != null) {
            String fallbackScheme = record.getParam("backup");
            AdRecord backupRecord = new AdRecord(Uri.parse(fallbackScheme), localRecord.source);
            isProcessed = handle(context, backupRecord, fallbackHandler);
            record = backupRecord;
        }

        JSONObject result = localRecord.result;
        if(result != null){
            if(null != record.result){
                int defaultStatus = -1;
                // If the sub-dispatcher gave 302 and the main path gave 301, the 302 is kept;
                // otherwise the main path's result wins whenever it has one.
                if(result.optInt("status", defaultStatus)
                        == 302
                        && record.result.optInt("status", defaultStatus)
                        == 301){
                    result = localRecord.result;
                } else {
                    result = record.result;
                }
            }
        } else {
            result = record.result;
        }
        // A processed request whose record has no result skips the retries and reporting.
        if ((!isProcessed || record.result != null) && result != null) {
            int status = result.optInt("status", -1);
            if (status == 301 || status == 302) {
                if (fallback != null) {
                    // The saved pre-senior request is retried and its outcome returned directly,
                    // without setting this record's result.
                    return handle(context, fallback, fallbackHandler);
                }
                if (record.getParam("upgrade") != null && record.getParam("upgrade").equals("1")) {
                    Uri tempUri = record.uri;
                    // removeParam consumes "upgrade", and silent requests skip both the dialog and
                    // the "328" event.
                    if (TextUtils.equals(record.removeParam("upgrade"), "1") && !record.silent) {
                        NovelActivityUtils.getFallbackListener().onAttach(context);
                        JSONObject json = new JSONObject();
                        try {
                            String scheme = (tempUri == null) ? "null" : tempUri.toString();
                            json.put("scheme", scheme);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                       NovelActivityUtils.getFallbackListener().onEvent("328", json.toString());
                    }
                }
            }
            // Every positive status is reported, including 301 and 302; zero and missing statuses
            // are not.
            if(status > 0){
                AsyncTasks.reportResult(fallbackHandler, record, result);
            }
        }
        // Written to whichever record is current here, which after a senior or backup switch is
        // not the object the caller passed in.
        record.result = result;
        return isProcessed;
    }

}
