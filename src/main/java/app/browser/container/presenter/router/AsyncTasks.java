/*
 * Handles easybrowse scheme requests by turning a record's action and params into an Intent that
 * opens a browser activity. processRequest checks the action and params, lets ActionResolver
 * intercept special cases first, and then picks the target component by action (hybrid, open or
 * linkage). ActionResolver then resolves the router, fills the intent and starts it.
 * SchemeStatsReporter is called only for records not marked silent, and each failure stores an
 * error result on the record. The static type-to-activity-path map is built once at class load
 * and, in debug builds, checked for classes that cannot be loaded.
 */
package app.browser.container.presenter.router;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.lightbrowser.LightBrowserActivity;

import app.browser.container.presenter.ToolbarServices;
import app.browser.container.presenter.resolver.ActionResolver;
import app.encoding.util.Utils;
import app.scheme.dispatch.AdRecord;
import app.scheme.dispatch.EventSink;
import app.scheme.dispatch.SchemeHandler;
import app.scheme.dispatch.SchemeHandlerBase;
import app.scheme.dispatch.SchemeStatsReporter;
import app.browser.container.scheme.webclient.ReaderTtsHolder;

import java.util.HashMap;

/**
 * Scheme handler that forwards easybrowse:// actions to specific containers.
 */
public class AsyncTasks extends SchemeHandlerBase {

    /**
     * Copies ToolbarServices.debug at class load; it gates the class-path check below and the
     * warning logs.
     */
    public static final boolean debug = ToolbarServices.debug;
    
    /**
     * Log tag for the warnings in processRequest, holding the simple class name.
     */
    public static final String context2 = AsyncTasks.class.getSimpleName();
    /**
     * Maps an action name to a handler class and is read by getHandlerClass; an action not in the
     * map yields null.
     */
    public static HashMap<String, Class<? extends SchemeHandlerBase>> infoContainer = new HashMap<>();
    /**
     * Maps a lowercased link type to an activity class name; it is assigned once by the static
     * block and read in the linkage branch.
     */
    public static HashMap<String, String> discountContainer;
    
    static {
        HashMap<String, String> map = new HashMap<>();
        if (debug) {

            for (String path : map.values()) {
                Class clz = null;
                try {
                    // Class.forName throws instead of returning null, so clz stays null exactly
                    // when the class can't be loaded, and the next check throws, which aborts
                    // static initialization of AsyncTasks.
                    clz = Class.forName(path);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if (clz == null)
                    throw new IllegalArgumentException(Utils.concat("someone changed this Activity path,need check ---" , path));
            }
        }
        discountContainer= map;
    }
    
    @Override
    public Class<? extends SchemeHandler> getHandlerClass(String action) {
        return infoContainer.get(action);
    }

    @Override
    public String getName() {
        return "easybrowse";
    }

    @Override
    public boolean processRequest(Context context, AdRecord record, EventSink sink) {
        System.currentTimeMillis();
        String action = record.getAction(false);
        HashMap<String, String> params = record.params;
        // Both a non-empty action and at least one param are required; otherwise the else branch
        // fails with error result 202.
        if (!TextUtils.isEmpty(action) && params != null && params.size() > 0) {
            // 判断是否特殊处理
            if (ActionResolver.getInstance().interceptSpecial(context, record)) {
                // A request the resolver handles itself returns true at once, with no intent built
                // and record.result left as it was.
                if (!record.silent) {
                    SchemeStatsReporter.reportFrom(record.source, record.uri);
                }
                return true;
            }
            Intent intent = new Intent();
            switch (action) {
                case "hybrid": {
                    ToolbarServices.getStatsLogger().logRequest(context, record, sink, action, params);
                    if (params.containsKey("pageStyle") && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                        intent.setComponent(new ComponentName(context.getApplicationContext(), LightBrowserActivity.class));
                    } else {
                        intent.setComponent(new ComponentName(context.getApplicationContext(), LightBrowserActivity.class));
                    }
                    break;
                }
                // No break here: open logs the request and then falls through to linkage for the
                // target lookup.
                case "open": {
                    ToolbarServices.getStatsLogger().logRequest(context, record, sink, action, params);
                }
                case "linkage": {
                    // remove takes type out of params, so it is no longer in the map handed to the
                    // resolver later.
                    String type = params.remove("type");
                    // Example: type=Video with isSearchVideo present becomes searchvideo;
                    // type=VIDEO alone becomes video after lowercasing.
                    if ("video".equalsIgnoreCase(type) && params.containsKey("isSearchVideo")) {
                        type = "searchvideo";
                    }
                    if (!TextUtils.isEmpty(type)) type = type.toLowerCase();
                    // A null type looks up the null key; when nothing matches, the code falls back
                    // to LightBrowserActivity.
                    String targetActPath = discountContainer.get(type);
                    
                    if (!TextUtils.isEmpty(targetActPath)) {
                        intent.setComponent(new ComponentName(context.getApplicationContext(), targetActPath));
                    } else {
                        // newbrowser is also removed from params, so it is not passed on either.
                        String newbrowser = params.remove("newbrowser");
                        if (TextUtils.equals(newbrowser,"1")){
                            intent.setComponent(new ComponentName(context.getApplicationContext(), LightBrowserActivity.class));
                        }else {
                            intent.setComponent(new ComponentName(context.getApplicationContext(), LightBrowserActivity.class));
                        }
                    }
                    break;
                }
                default:
                    if (!record.silent) {
                        SchemeStatsReporter.reportError(record.uri, "unknown action");
                    }
                    if (debug) Log.w(context2, "Uri action is unknown");
                    record.result = ReaderTtsHolder.createErrorResult(null, 302);
                    return false;
            }
            // A silent record stops here with true: the action was known, but no intent is started
            // and record.result is left unchanged.
            if (record.silent) return true;
            // 开始转移
            String router = ActionResolver.getInstance().resolveTarget(record, params);
            ActionResolver.getInstance().applyParams(params, intent);
            ActionResolver.getInstance().applyExtras(params, intent);
            ActionResolver.getInstance().applyFlags(params, intent);
            ActionResolver.getInstance().startTarget(context, router, intent);
            record.result = ReaderTtsHolder.createResult(sink, record, 0);
            return true;
        } else {
            if (!record.silent) {
                SchemeStatsReporter.reportError(record.uri, "no action/params");
            }
            if (debug) Log.w(context2, "Uri action/params is null");
            record.result = ReaderTtsHolder.createErrorResult(null, 202);
            return false;
        }
    }


}
