package app.novel.ad.base.platform.common.manager;

import android.app.Application;

import app.novel.ad.bridge.init.InitCallback;

/**
 * Brings up the novel SDK's platform services once per process and then tells the SDK.
 */
public final class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    public Application application;
    private boolean started;

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application, InitCallback callback) {
        if (started) {
            return;
        }
        started = true;
        this.application = application;
        if (callback != null) {
            callback.onServicesReady();
        }
    }
}
