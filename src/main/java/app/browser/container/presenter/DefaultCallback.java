/*
 * A no-op callback kept as one shared instance: interception always declines by returning false,
 * and the init and intent hooks do nothing with their arguments.
 */
package app.browser.container.presenter;

import app.scheme.dispatch.AdRecord;
import app.scheme.dispatch.EventSink;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public final class DefaultCallback {
    public static final DefaultCallback INSTANCE = new DefaultCallback();

    public boolean onIntercept(Context context, AdRecord adRecord, EventSink sink, String str, HashMap<String, String> hashMap) {
        return false;
    }

    public void onInit() {
    }

    public void onIntent(Context context, Intent intent) {
    }
}
