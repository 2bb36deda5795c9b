package com.hz.sdk.core.utils;

import android.content.Context;

/**
 * The sdk's preference file used by the risk and task modules.
 */
public class SpUtils extends KeyValueStore {
    private static SpUtils instance;

    private SpUtils() {
        super("hz_sdk_sp", Context.MODE_PRIVATE);
    }

    public static synchronized SpUtils getInstance() {
        if (instance == null) {
            instance = new SpUtils();
        }
        return instance;
    }
}
