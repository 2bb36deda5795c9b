/*
 * Process-wide singleton that records the host's application context and media name and starts the
 * ad SDK once. init stores both values and sets a per-process WebView data directory right away.
 * It then hands reporter setup and Activity lifecycle registration to TaskExecutor. Other code
 * reads the stored context and media back through getContext and getMedia.
 */
package com.hz.ad.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.hz.ad.sdk.lifecycle.ActivityLifecycleListener;
import com.hz.ad.sdk.report.AdReporter;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;
import com.hz.sdk.core.utils.SdkLogger;

public class AdManager {
    /**
     * Static, so every caller sees the application context even before it holds the instance.
     */
    private static Context appContext;
    private static AdManager instance;
    /**
     * Set on the first init call. Later init calls return without doing anything, so the first
     * call's context and media win unless the setters are used afterwards.
     */
    private boolean initialized;

    public static final String MEDIA_GRO_MORE_NAME = "MEDIA_GRO_MORE";
    public static final String MEDIA_TOP_ON_NAME = "MEDIA_TOP_ON";
    private String media;

    /**
     * The cast fails if the context is not an Application. Any throwable is caught and logged, so
     * a failure here does not break startup.
     */
    private void registerActivityCallbacks(Context c) {

        try {
            Application application = (Application) c.getApplicationContext();
            ActivityLifecycleListener listener = new ActivityLifecycleListener();
            application.registerActivityLifecycleCallbacks(listener);
        } catch (Throwable tr) {
            SdkLogger.errorThrowable("register Application Lifecycle fail", tr);
        }
    }

    /**
     * The method-level lock means concurrent first calls still create only one instance.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                instance = new AdManager();
            }
        }
        return instance;
    }

    /**
     * On Android P and later, a WebView's data directory cannot be shared between processes. The
     * suffix is set only in processes whose name differs from the package, so the main process
     * keeps the default directory. This must run before any WebView is created in the process.
     */
    private void initWebView(Context c) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = Application.getProcessName();
                if (!TextUtils.isEmpty(processName) && !c.getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Throwable tr) {
            SdkLogger.errorThrowable("init webview fail", tr);
        }
    }

    public void init(Context context, final String sMedia) {
        if (!initialized) {
            initialized = true;

            SdkLogger.errorMessage("HZSDK init, version:" + 3001);

            // The application context is stored instead of the caller's context, so no Activity is
            // kept alive.
            final Context applicationContext = context.getApplicationContext();
            setMedia(sMedia);
            setContext(applicationContext);
            initWebView(applicationContext);

            // This work is passed to the executor rather than done in the init call itself.
            TaskExecutor.getInstance().execute(new TaskCallback() {
                @Override
                public void work(Object... data) {
                    AdReporter.getInstance().init();

                    registerActivityCallbacks(applicationContext);
                }
            });
        }
    }

    public void setContext(Context context) {
        appContext = context;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public Context getContext() {
        return appContext;
    }

    public String getMedia() {
        return media;
    }
}
