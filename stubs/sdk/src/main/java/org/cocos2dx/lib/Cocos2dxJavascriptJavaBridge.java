// Stand-in for the Cocos2d-x JS engine bridge: no script engine runs here; evaluated scripts are kept and handed to the stand-in game screen.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {

    /**
     * Receives each script the native side asks the engine to evaluate.
     */
    public interface ScriptListener {
        void onScript(String script);
    }

    private static final int MAX_SCRIPTS = 50;
    private static final List<String> scripts = new ArrayList<>();
    private static ScriptListener listener;

    /**
     * Keeps the script (the last 50) and passes it on; returns 0 like the engine on success.
     */
    public static int evalString(String script) {
        ScriptListener current;
        synchronized (scripts) {
            scripts.add(script);
            if (scripts.size() > MAX_SCRIPTS) {
                scripts.remove(0);
            }
            current = listener;
        }
        if (current != null) {
            current.onScript(script);
        }
        return 0;
    }

    public static List<String> getScripts() {
        synchronized (scripts) {
            return new ArrayList<>(scripts);
        }
    }

    public static void setScriptListener(ScriptListener scriptListener) {
        synchronized (scripts) {
            listener = scriptListener;
        }
    }
}
