package base;

import android.content.Context;

/**
 * Base of the JS bridges of the aggregate search pages: keeps the application context the bridge
 * acts in; executeJSMethod is answered by the bridges that can call into their page.
 */
public class ContextBridge {
    public Context context;

    public ContextBridge(Context context) {
        this.context = context;
    }

    public ContextBridge() {
    }

    /** Calls a function of the bridge's page; false when the bridge has no page to call. */
    public boolean executeJSMethod(String paramString, Object... paramArrayOfObject) {
        return false;
    }

    /** Version of the bridge's API the pages may check (0: the first one). */
    public long getSdkVersion() {
        return 0L;
    }
}
