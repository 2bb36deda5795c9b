package app.scheme.dispatch;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.scheme.dispatch.util.AsyncTasks;

/**
 * A light browser page's "browser" scheme actions: "open" (params: url) opens a web page in a new light
 * browser screen. The page's route callback hears that an action was taken.
 */
public class JsBridgeWrapper extends SchemeHandlerBase {

    public final app.browser.light.bridge.api.Callback2<Boolean> callback;

    public JsBridgeWrapper(app.browser.light.bridge.api.Callback2<Boolean> callback) {
        this.callback = callback;
    }

    @Override
    public boolean processRequest(Context context, AdRecord record, EventSink event) {
        String action = record.getAction(false);
        if (!"open".equals(action)) {
            record.result = AsyncTasks.createResult(null, 302);
            return false;
        }
        String url = record.getParam("url");
        if (TextUtils.isEmpty(url) || !isWebUrl(url)) {
            record.result = AsyncTasks.createResult(null, 202);
            return false;
        }
        if (record.silent) {
            return true;
        }
        com.baidu.searchbox.lightbrowser.LightBrowserActivity.start(context, url, record.getParam("title"));
        record.result = AsyncTasks.wrapResult(event, record, 0);
        if (callback != null) {
            callback.onResult(Boolean.TRUE);
        }
        return true;
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public String getName() {
        return "browser";
    }

    @Override
    public Class<? extends SchemeHandler> getHandlerClass(String from) {
        return null;
    }
}
