/*
 * Shared touch settings: the scaled touch slop, read once when the class initializes, plus a press
 * timeout of 55.
 */
package app.novel.reader;

import android.view.ViewConfiguration;

import bridge.impl.AppContextHolder;

public abstract class TouchConfig {
    public static int touchSlop = ViewConfiguration.get(AppContextHolder.NovelSdk.getAppContext()).getScaledTouchSlop();
    public static long pressTimeoutMs = 55;
}
