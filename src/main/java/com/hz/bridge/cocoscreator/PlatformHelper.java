package com.hz.bridge.cocoscreator;

import android.app.Activity;

import com.hz.sdk.core.utils.ActivityStack;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Threads and activity of the Cocos game for the bridges: the script engine runs on the GL thread,
 * views on the UI thread.
 */
public final class PlatformHelper {

    private PlatformHelper() {
    }

    /**
     * The game activity on top, or null when none is shown.
     */
    public static Activity getActivity() {
        return ActivityStack.getInstance().getTopActivity();
    }

    public static void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    public static void runOnGlThread(Runnable runnable) {
        Cocos2dxHelper.runOnGLThread(runnable);
    }

    /**
     * Evaluates a script in the game's engine, on the GL thread.
     */
    public static void evaluateJs(final String js) {
        runOnGlThread(() -> Cocos2dxJavascriptJavaBridge.evalString(js));
    }
}
