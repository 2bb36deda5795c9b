package com.hz.sdk.core;

import android.content.Context;

/**
 * The sdk context as the risk module reaches it; set when the sdk starts ({@link HzSdk}).
 */
public class SdkCore {
    public static Context context;

    public static Context getContext() {
        return context != null ? context : HzSdk.getContext();
    }
}
