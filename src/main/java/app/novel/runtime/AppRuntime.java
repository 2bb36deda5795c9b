package app.novel.runtime;

import android.content.Context;

import bridge.impl.AppContextHolder;

/**
 * The application context as the novel code reaches it (the one AppContextHolder holds).
 */
public class AppRuntime {

    public static Context getAppContext() {
        return AppContextHolder.getAppContext();
    }
}
