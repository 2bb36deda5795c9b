// Stand-in for Tencent X5 (TBS) WebView: the old cookie sync; cookies are flushed at once.
package com.tencent.smtt.sdk;

import android.content.Context;

public class CookieSyncManager {
    static CookieSyncManager instance;

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (instance == null) instance = new CookieSyncManager();
        return instance;
    }

    public static synchronized CookieSyncManager getInstance() {
        return createInstance(null);
    }

    public void sync() {
        android.webkit.CookieManager.getInstance().flush();
    }
}
