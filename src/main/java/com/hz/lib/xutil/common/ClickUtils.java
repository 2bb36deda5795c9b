package com.hz.lib.xutil.common;

import android.util.SparseArray;
import android.view.View;

/**
 * Guards against repeated clicks: a click on the same view (or the same id) within the interval
 * of the previous one counts as a fast double click.
 */
public final class ClickUtils {
    private static final long DEFAULT_INTERVAL = 1000;
    private static final SparseArray<Long> LAST_CLICK = new SparseArray<>();

    private ClickUtils() {
    }

    public static boolean isFastDoubleClick(View view) {
        return isFastDoubleClick(view, DEFAULT_INTERVAL);
    }

    public static boolean isFastDoubleClick(View view, long interval) {
        return isFastDoubleClick(view == null ? 0 : System.identityHashCode(view), interval);
    }

    public static synchronized boolean isFastDoubleClick(int id, long interval) {
        long now = System.currentTimeMillis();
        Long last = LAST_CLICK.get(id);
        if (last != null && now - last >= 0 && now - last < interval) {
            return true;
        }
        LAST_CLICK.put(id, now);
        return false;
    }
}
