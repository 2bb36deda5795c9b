package app.browser.container.routing.scheme.builder;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import app.scheme.dispatch.AdRecord;
import app.scheme.dispatch.router.base.util.SchemeRouter;

/**
 * The steps of turning a web page scheme into the intent it opens (see the scheme router's helpers).
 */
public class IntentBuilder {

    /** The launch mode ("stay"). */
    public static String buildUrl(AdRecord record, HashMap<String, String> params) {
        return SchemeRouter.resolveStay(record, params);
    }

    public static void putStyleExtras(HashMap<String, String> params, Intent intent) {
        SchemeRouter.putStyleExtras(params, intent);
    }

    public static boolean openSeniorUri(Context context, AdRecord record) {
        return SchemeRouter.openSeniorUri(context, record);
    }

    /** The "next" scheme. */
    public static void applyFlags(HashMap<String, String> params, Intent intent) {
        SchemeRouter.putNextExtras(params, intent);
    }

    public static void launchIntent(Context context, String mode, Intent intent) {
        SchemeRouter.launchIntent(context, mode, intent);
    }

    public static void putAllExtras(HashMap<String, String> params, Intent intent) {
        SchemeRouter.putAllExtras(params, intent);
    }
}
