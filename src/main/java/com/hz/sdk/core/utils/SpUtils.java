package com.hz.sdk.core.utils;

import android.content.Context;

/**
 * The sdk's own preference file (the same file as {@link KeyValueStore#getInstance()}) under the name the risk and
 * task modules use: the risk checks read here what the login-count, nature-tracking and device checks write there.
 */
public class SpUtils extends KeyValueStore {
    private static SpUtils instance;

    private SpUtils() {
        super(DEFAULT_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SpUtils getInstance() {
        if (instance == null) {
            instance = new SpUtils();
        }
        return instance;
    }
}
