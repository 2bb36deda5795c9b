/*
 * Declares the operations for routing an AdRecord to an activity: a shouldHandle check, URL
 * building, filling an Intent from a string map, and the launch itself.
 */
package app.browser.light.bridge.api;

import app.scheme.dispatch.AdRecord;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public interface RouteHandler {
    RouteHandler DEFAULT = new DefaultRouteHandler();

    /** Routes nothing. */
    RouteHandler NO_OP = new NoOpLinkHandler();

    boolean shouldHandle(Context context, AdRecord adRecord);

    /**
     * Takes a HashMap rather than Map, so callers must pass that concrete type.
     */
    String buildUrl(AdRecord adRecord, HashMap<String, String> params);

    void applyParams(HashMap<String, String> params, Intent intent);

    void applyFlags(HashMap<String, String> params, Intent intent);

    void addReferrer(HashMap<String, String> params, Intent intent);

    void startActivity(Context context, String url, Intent intent);
}
