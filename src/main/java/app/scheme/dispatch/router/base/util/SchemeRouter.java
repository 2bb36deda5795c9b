/*
 * Static helpers that turn a scheme's parameter map and ad record into intent extras and then
 * launch the intent. resolveStay, putNextExtras and putStyleExtras remove the keys they read, so
 * running them before putAllExtras keeps those keys out of the generic copy.
 */
package app.scheme.dispatch.router.base.util;

import app.scheme.dispatch.AdRecord;
import app.scheme.dispatch.model.config.DebugConfig;
import app.scheme.launch.activity.util.ActivityStarter;
import app.base.AppUtils2;
import app.novel.utils.NovelActivityUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SchemeRouter {

    public static final boolean debug = DebugConfig.debug;


    // Only ads that do not stay "inside" take the "stay" parameter
    public static String resolveStay(AdRecord adRecord, HashMap<String, String> params)
    {
        if (adRecord == null)
            return "0";
        // remove returns the value and drops the key at the same time; it yields null when there
        // is no stay entry.
        if (!TextUtils.equals(adRecord.stayPosition, "inside"))
            return params.remove("stay");
        return "0";
    }

    public static void launchIntent(Context context, String mode, Intent intent) {
        try {
            // Mode "1" sends the home action, limited to this app's package, with the original
            // intent carried as an intent-scheme URI inside a JSON command.
            if (TextUtils.equals(mode, "1")) {
                // Wrap the target intent into a command for the home activity
                JSONObject jsn = new JSONObject();

                try {
                    jsn.put("mode", "0");
                    if (intent != null)
                        jsn.put("intent", intent.toUri(1));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent = new Intent("com.baidu.searchbox.action.HOME");
                intent.setPackage(AppUtils2.getAppContext().getPackageName());
                intent.putExtra("targetCommand", jsn.toString());
            } else if (intent.hasExtra("anotherCallBack")) {
                ActivityStarter.startActivityForResult((Activity) context, intent, 1, false, false);
                return;
            }
            ActivityStarter.startActivitySafely(context, intent, false);
        } catch (Exception e) {
            if (debug)
                e.printStackTrace();
        }
    }

    public static boolean openSeniorUri(Context context, AdRecord ad) {
        if ((ad != null) && (ad.discountContainer != null)) {
            // Opens with the ad's stay position and uses the application context when none is
            // given; the method returns false when the ad, the map or the URL is missing.
            String url = ad.discountContainer.get("senior");
            if (!TextUtils.isEmpty(url))
                return NovelActivityUtils.openUri(context == null ? AppUtils2.getAppContext() : context, Uri.parse(url), ad.stayPosition, null);
        }

        return false;
    }

    public static void putAllExtras(Map<String, String> params, Intent intent) {
        if ((params != null) && (intent != null)) {
            Iterator iterator = params.keySet().iterator();
            while (true) {
                if (!iterator.hasNext())
                    return;
                String key = (String) iterator.next();
                // A value here replaces any extra already set under the same key, including next
                // or style extras added earlier.
                intent.putExtra(key, params.get(key));
            }
        }
    }

    public static void putNextExtras(Map<String, String> params, Intent intent)
    {
        if ((params != null) && (intent != null)) {
            // The next entry is removed from params and, when non-empty, forwarded under the
            // nextscheme key.
            String next = params.remove("next");
            if (!TextUtils.isEmpty(next))
                intent.putExtra("nextscheme", next);
        }
    }

    // Copies every key of the JSON "style" parameter into the intent extras
    public static void putStyleExtras(HashMap<String, String> params, Intent intent)
    {
        if ((params != null) && (intent != null)) {
            String style = params.remove("style");
            if (!TextUtils.isEmpty(style)) {
                try
                {
                    // optString turns numbers or nested objects into strings; invalid JSON adds no
                    // extras, although style has already been removed from params.
                    JSONObject styleJson = new JSONObject(style);
                    Iterator keys = styleJson.keys();
                    while (true)
                    {
                        if (!keys.hasNext())
                            return;
                        String key = (String) keys.next();
                        intent.putExtra(key, styleJson.optString(key));
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
