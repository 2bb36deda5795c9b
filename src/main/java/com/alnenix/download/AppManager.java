/*
 * Lazily creates one shared AppManager on the first getInstance call and exposes its task
 * observer, a LocalStore made in the constructor.
 */
package com.alnenix.download;

public class AppManager {

    public static AppManager instance;
    public final TaskObserver taskObserver;

    public AppManager() {
        taskObserver = new LocalStore();
    }



    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

}
