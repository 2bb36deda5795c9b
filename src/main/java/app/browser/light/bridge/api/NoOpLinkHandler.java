/*
 * Do-nothing RouteHandler: it builds no URL, declines every record and leaves intents untouched.
 */
package app.browser.light.bridge.api;

import app.scheme.dispatch.AdRecord;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public final class NoOpLinkHandler implements RouteHandler {

    @Override
    public String buildUrl(final AdRecord data, final HashMap<String, String> params) {
        // Null rather than an empty string; callers must check before using it as a URL.
        return null;
    }

    @Override
    public void applyFlags(final HashMap<String, String> params, final Intent intent) {
    }

    @Override
    public boolean shouldHandle(final Context context, final AdRecord data) {
        // False for any context and record, so callers treat nothing as handled here.
        return false;
    }

    @Override
    public void applyParams(final HashMap<String, String> params, final Intent intent) {
    }

    /**
     * Nothing is started; the tab and intent are dropped.
     */
    @Override
    public void startActivity(final Context context, final String tab, final Intent intent) {
    }

    @Override
    public void addReferrer(final HashMap<String, String> params, final Intent intent) {
    }
}
