/*
 * Implements RouteHandler by forwarding each call unchanged to a static IntentBuilder method. URL
 * building, style extras, flags, referrer extras, the open check and the activity launch are all
 * defined in IntentBuilder. This class adds no state or logic of its own.
 */
package app.browser.container.presenter.storage;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import app.scheme.dispatch.AdRecord;
import app.browser.light.bridge.api.RouteHandler;
import app.browser.container.routing.scheme.builder.IntentBuilder;

public class DefaultRouteHandler implements RouteHandler {
    @Override // app.browser.light.bridge.api.RouteHandler
    public String buildUrl(AdRecord adRecord, HashMap<String, String> hashMap) {
        return IntentBuilder.buildUrl(adRecord, hashMap);
    }

    @Override // app.browser.light.bridge.api.RouteHandler
    public void applyParams(HashMap<String, String> hashMap, Intent intent) {
        IntentBuilder.putStyleExtras(hashMap, intent);
    }

    /**
     * The boolean from openSeniorUri is returned as is, so IntentBuilder alone decides whether
     * this handler takes the record.
     */
    @Override // app.browser.light.bridge.api.RouteHandler
    public boolean shouldHandle(Context context, AdRecord adRecord) {
        return IntentBuilder.openSeniorUri(context, adRecord);
    }

    @Override // app.browser.light.bridge.api.RouteHandler
    public void applyFlags(HashMap<String, String> hashMap, Intent intent) {
        IntentBuilder.applyFlags(hashMap, intent);
    }

    @Override // app.browser.light.bridge.api.RouteHandler
    public void startActivity(Context context, String str, Intent intent) {
        IntentBuilder.launchIntent(context, str, intent);
    }

    /**
     * Referrer handling is done by putAllExtras, so which map entries become intent extras is
     * decided there.
     */
    @Override // app.browser.light.bridge.api.RouteHandler
    public void addReferrer(HashMap<String, String> hashMap, Intent intent) {
        IntentBuilder.putAllExtras(hashMap, intent);
    }
}
