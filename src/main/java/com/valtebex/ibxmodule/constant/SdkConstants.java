package com.valtebex.ibxmodule.constant;

import android.Manifest;

public class SdkConstants {

    public static final String SDK_NAME = "ibxsdk";

    public static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public static final String[] PHONE_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Holds the entries of STORAGE_PERMISSIONS followed by PHONE_PERMISSIONS, in the same order.
     * Update it whenever either of those arrays changes.
     */
    public static final String[] ALL_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
}
