package app.browser.light.bridge.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.scheme.dispatch.AdRecord;

import com.baidu.searchbox.lightbrowser.LightBrowserActivity;

/**
 * Routes a scheme record that carries an http(s) "url" parameter into the light browser. The
 * other parameters are appended to the url's query, except the ones the browser itself reads.
 */
public class DefaultRouteHandler implements RouteHandler {

    /** Parameters that steer the browser and are not passed on to the page. */
    public static final String[] OWN_KEYS = {"url", "title", "newbrowser", "flags", "referer"};

    @Override
    public boolean shouldHandle(Context context, AdRecord adRecord) {
        if (adRecord == null) {
            return false;
        }
        String url = adRecord.getParam("url");
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    @Override
    public String buildUrl(AdRecord adRecord, HashMap<String, String> params) {
        if (adRecord == null) {
            return null;
        }
        String url = adRecord.getParam("url");
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!isOwnKey(e.getKey()) && e.getValue() != null) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build().toString();
    }

    public static boolean isOwnKey(String key) {
        for (String own : OWN_KEYS) {
            if (own.equals(key)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void applyParams(HashMap<String, String> params, Intent intent) {
        if (params != null && intent != null && params.get("title") != null) {
            intent.putExtra("title", params.get("title"));
        }
    }

    @Override
    public void applyFlags(HashMap<String, String> params, Intent intent) {
        if (params != null && intent != null && "1".equals(params.get("newbrowser"))) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
    }

    @Override
    public void addReferrer(HashMap<String, String> params, Intent intent) {
        if (params != null && intent != null && params.get("referer") != null) {
            intent.putExtra("referer", params.get("referer"));
        }
    }

    @Override
    public void startActivity(Context context, String url, Intent intent) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        String title = intent == null ? null : intent.getStringExtra("title");
        LightBrowserActivity.start(context, url, title);
    }
}
