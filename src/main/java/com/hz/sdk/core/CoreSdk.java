package com.hz.sdk.core;

import android.content.Context;

/**
 * The sdk context as the download views reach it.
 */
public class CoreSdk {

    public static Context getContext() {
        return HzSdk.getContext();
    }
}
