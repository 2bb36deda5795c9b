package app.scheme.dispatch;

import android.net.Uri;

import java.util.HashMap;

import org.json.JSONObject;

import app.scheme.config.SchemeConstants;
import app.web.bridge.scheme.util.PathParser;

/**
 * One scheme request (baiduboxapp://novel/openReader?param=...): its URI, where it came from ("inside" /
 * "outside"), its levels and query parameters, a cursor over the levels that each dispatcher moves on, and the
 * result the handler answers ({"status": code, "message": ..., "data": ...}).
 */
public class AdRecord implements Cloneable {

    /** The prefix of scheme strings the app dispatches itself. */
    public static final String SCHEME_PREFIX = SchemeConstants.SCHEME + "://";

    public Uri uri;
    /** "inside" (from the app's own pages) or "outside" (from other apps). */
    public String source;
    /** The levels of the URI (see PathParser). */
    public String[] isDebug;
    /** Index of the level the dispatch has reached (-1 before the first). */
    public int mSlots = -1;
    public HashMap<String, String> params = new HashMap<>();
    /** Only check whether the request would be handled: nothing is done and no statistics are sent. */
    public boolean silent;
    /** The handler's answer. */
    public JSONObject result;
    /** The JS caller's id (a page's bridge) and extra values handed with the request. */
    public Object callerId;
    public HashMap<String, String> extras;
    /** Parameters of a scheme that opens an activity ("senior" / "backup" targets, "stay"). */
    public HashMap<String, String> discountContainer;
    public String stayPosition;

    // A novel page's own view of the request (app.ads.adapter.model.AdResponse).
    public String title;
    public HashMap<String, String> headers;
    public boolean rewardVideo;
    public JSONObject json;

    public AdRecord() {
    }

    public AdRecord(Uri uri, String source) {
        this.uri = uri;
        this.source = source;
        this.isDebug = PathParser.splitPath(uri);
        if (uri != null && uri.isHierarchical()) {
            for (String key : uri.getQueryParameterNames()) {
                params.put(key, uri.getQueryParameter(key));
            }
        }
        this.discountContainer = params;
        this.stayPosition = source;
    }

    /** Marks the request as a check only (see silent). */
    public void setFromScheme(boolean onlyVerify) {
        this.silent = onlyVerify;
    }

    /**
     * The level at the cursor; with next true the cursor moves on one level first. Null past the last level.
     */
    public String getSchemeName(boolean next) {
        if (isDebug == null) {
            return null;
        }
        if (next) {
            mSlots++;
        }
        return mSlots >= 0 && mSlots < isDebug.length ? isDebug[mSlots] : null;
    }

    /** The action at the cursor (as getSchemeName). */
    public String getAction(boolean next) {
        return getSchemeName(next);
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public String removeParam(String key) {
        return params.remove(key);
    }

    /** A value of the JSON a novel page put on the request, or null. */
    public String getJsonValue(String key) {
        return json != null && json.has(key) ? json.optString(key) : null;
    }

    @Override
    public AdRecord clone() {
        try {
            AdRecord copy = (AdRecord) super.clone();
            copy.params = new HashMap<>(params);
            copy.discountContainer = copy.params;
            copy.isDebug = isDebug == null ? null : isDebug.clone();
            copy.extras = extras == null ? null : new HashMap<>(extras);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "AdRecord{" + uri + ", " + source + "}";
    }
}
