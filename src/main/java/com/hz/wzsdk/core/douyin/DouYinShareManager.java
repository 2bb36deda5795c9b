/*
 * Stores the one share callback that DouYinEntryActivity reads when a result arrives, and reads
 * the app id from the manifest meta-data. The callback is a static field, so it is shared by every
 * caller and stays in place until it is replaced.
 */
package com.hz.wzsdk.core.douyin;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.hz.sdk.core.utils.SdkLogger;

public class DouYinShareManager {
    private static DouYinShareCallback callback;

    public static DouYinShareManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final DouYinShareManager INSTANCE = new DouYinShareManager();
    }

    /**
     * Returns an empty string only when the package lookup fails; if the key is absent from the
     * meta-data, getString gives null.
     */
    public String getAppId(Application application) {
        String dyAppId = "";
        try {
            ApplicationInfo applicationInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            dyAppId = applicationInfo.metaData.getString("DOUYIN_APP_ID");
            SdkLogger.debugMessage("DOUYIN_APP_ID=" + dyAppId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return dyAppId;

    }

    /**
     * Replaces any earlier callback, and null turns reporting off; the field is static even though
     * it is set through this.
     */
    public void setCallback(DouYinShareCallback callback) {
        this.callback = callback;
    }

    public DouYinShareCallback getCallback() {
        return callback;
    }
}
