package app.novel.sdk.business.core.runtime.holder;

import app.novel.init.PathProvider;

import android.app.Application;
import android.content.Context;

/**
 * Holds an application context and PathProvider behind a lazily created singleton.
 */
public class AsyncTasks {

    public static volatile AsyncTasks instance;
    public Context appContext;
    public PathProvider pathProvider;

    /**
     * Singleton method to get instance
     */
    public static AsyncTasks getInstance() {
        // Double-checked locking. The volatile field lets the lock-free first check see a fully
        // built instance.
        if (instance == null) {
            synchronized (AsyncTasks.class) {
                if (instance == null) {
                    instance = new AsyncTasks();
                }
            }
        }
        return instance;
    }

    /**
     * Initializes the library with application context and PathProvider.
     * @param application The application whose context is kept.
     * @param pathProvider The provider to keep for later use.
     */
    public void init(Application application, PathProvider pathProvider) {
        // A null application keeps the earlier context, but pathProvider is always replaced, even
        // by null.
        if (application != null) this.appContext = application.getApplicationContext();
        this.pathProvider = pathProvider;
    }


}
