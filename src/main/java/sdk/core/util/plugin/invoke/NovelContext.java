package sdk.core.util.plugin.invoke;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The novel screens' way to open a page given as a scheme command: {"mode":"0","intent":"intent:#Intent;...;end"}.
 */
public class NovelContext {

    public static EventSink eventSink = new EventSink();

    public static EventSink getEventSink() {
        return eventSink;
    }

    public static class EventSink {

        /** Starts the activity the command's intent URI names, inside this app. */
        public boolean openNovelIntent(Context context, String command) {
            if (context == null || TextUtils.isEmpty(command)) {
                return false;
            }
            try {
                String uri = new JSONObject(command).optString("intent");
                if (TextUtils.isEmpty(uri)) {
                    return false;
                }
                Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
                intent.setPackage(context.getPackageName());
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            } catch (JSONException | java.net.URISyntaxException | ActivityNotFoundException e) {
                Log.w("NovelContext", "cannot open " + command, e);
                return false;
            }
        }
    

    public Object track(String text, String text1) {
        return null;
    }
}
}
