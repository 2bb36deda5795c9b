package com.hz.wzsdk.core.api;

import android.app.Application;

/**
 * Subclasses receive the Application in both preInit and postInit.
 */
public abstract class SdkInitProcessor {

    public static final String PROCESSOR_NAME = "SDK_INIT_PROCESSOR";

    public abstract void preInit(Application app);

    public abstract void postInit(Application app);
}
