package com.hz.sdk.core.init;

import android.os.Handler;
import android.os.Looper;

import com.hz.sdk.core.HzSdk;

/**
 * Runs work once the sdk has started.
 */
public class SdkInitializer {
    private static final SdkInitializer INSTANCE = new SdkInitializer();
    private static final long POLL_MS = 300;

    private final Handler main = new Handler(Looper.getMainLooper());

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the task on the main thread now if the sdk is ready, else as soon as it is.
     */
    public void runAfterInit(Runnable task) {
        if (HzSdk.getInstance().isReady()) {
            main.post(task);
        } else {
            main.postDelayed(() -> runAfterInit(task), POLL_MS);
        }
    }
}
