package sdk.core.common.util.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Tells when the app goes to the background (no activity started) and comes back. */
public class AppLifecycleMonitor implements Application.ActivityLifecycleCallbacks {

    public interface AdRequestParams {
        void onBack();

        void onFront();
    }

    public int started;
    public AdRequestParams listener;

    public void register(Application app, AdRequestParams listener) {
        this.listener = listener;
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0 && listener != null) listener.onFront();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0 && listener != null) listener.onBack();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
