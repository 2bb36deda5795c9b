package com.hz.wzsdk.core.api;

import android.app.Application;

/**
 * Subclasses receive the Application in init (which hands on to preInit) and in postInit.
 */
public abstract class SdkInitProcessor {

    public static final String PROCESSOR_NAME = "SDK_INIT_PROCESSOR";

    public void init(Application app) {
        preInit(app);
    }

    public void preInit(Application app) {
    }

    public abstract void postInit(Application app);
}
