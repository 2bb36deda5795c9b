package app.browser.container.presenter.resolver;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import app.scheme.dispatch.AdRecord;
import app.scheme.dispatch.router.base.util.SchemeRouter;

/**
 * Turns a web-page scheme's parameters into the intent of the page it opens: the "stay" mode, the "next"
 * scheme, the "style" extras, then every other parameter as an extra; and starts it.
 */
public class ActionResolver {

    private static final ActionResolver INSTANCE = new ActionResolver();

    public static ActionResolver getInstance() {
        return INSTANCE;
    }

    /** Requests this app treats specially: none. */
    public boolean interceptSpecial(Context context, AdRecord record) {
        return false;
    }

    /** The launch mode ("stay"; "1" = through the home activity). */
    public String resolveTarget(AdRecord record, HashMap<String, String> params) {
        return SchemeRouter.resolveStay(record, params);
    }

    public void applyParams(HashMap<String, String> params, Intent intent) {
        SchemeRouter.putNextExtras(params, intent);
    }

    public void applyExtras(HashMap<String, String> params, Intent intent) {
        SchemeRouter.putStyleExtras(params, intent);
    }

    public void applyFlags(HashMap<String, String> params, Intent intent) {
        SchemeRouter.putAllExtras(params, intent);
    }

    public void startTarget(Context context, String mode, Intent intent) {
        SchemeRouter.launchIntent(context, mode, intent);
    }
}
