package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import java.net.URISyntaxException;

import app.novel.utils.NovelActivityUtils;
import app.scheme.dispatch.util.AsyncTasks;
import app.scheme.launch.activity.util.ActivityStarter;

/**
 * Carries out the commands and scheme strings the novel pages hand to the host: the app's own scheme is
 * dispatched, web addresses open in the light browser, "intent:" strings start this app's screens.
 */
public class IntentDispatcher {

    public static boolean canHandle(Context context, String command) {
        if (TextUtils.isEmpty(command)) {
            return false;
        }
        String c = command.trim().toLowerCase();
        return c.startsWith("http://") || c.startsWith("https://") || c.startsWith("intent:")
                || AsyncTasks.isCustomScheme(Uri.parse(command.trim()));
    }

    public static boolean dispatchScheme(Context context, String command, Object sink) {
        if (!canHandle(context, command)) {
            return false;
        }
        String c = command.trim();
        Uri uri = Uri.parse(c);
        if (AsyncTasks.isCustomScheme(uri)) {
            return NovelActivityUtils.dispatchUri(context, uri, "inside",
                    sink instanceof app.scheme.dispatch.EventSink ? (app.scheme.dispatch.EventSink) sink : null);
        }
        if (c.toLowerCase().startsWith("intent:")) {
            try {
                Intent intent = Intent.parseUri(c, Intent.URI_INTENT_SCHEME);
                intent.setPackage(context.getPackageName());
                intent.setSelector(null);
                return ActivityStarter.startActivitySafely(context, intent, false);
            } catch (URISyntaxException e) {
                return false;
            }
        }
        com.baidu.searchbox.lightbrowser.LightBrowserActivity.start(context, c, null);
        return true;
    }

    /** A command object: {"scheme": ...} or {"url": ...} (also {"intent": ...}). */
    public static void dispatchCommand(Context context, JSONObject command, Object sink, Object extra, boolean inside) {
        if (command == null) {
            return;
        }
        String target = command.optString("scheme", "");
        if (TextUtils.isEmpty(target)) {
            target = command.optString("url", "");
        }
        if (TextUtils.isEmpty(target)) {
            target = command.optString("intent", "");
        }
        dispatchScheme(context, target, sink);
    }
}
