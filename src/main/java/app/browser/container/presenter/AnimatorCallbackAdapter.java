/*
 * Keeps one static map, shared across the process, from a string key to lists of
 * ToolbarActionCallback listeners.
 */
package app.browser.container.presenter;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AnimatorCallbackAdapter {
    public static HashMap<String, ArrayList<ToolbarActionCallback>> callbackMap = new HashMap<String, ArrayList<ToolbarActionCallback>>();

    public static void clearCallbacks(String animatorName) {

    }
}
