/*
 * Validates a sharing request, turns it into a Bundle with the caller's identity added, and
 * launches a named activity in another app package for a result. The checks run in order:
 * activity, target package, request, then the request's own checkArgs. Any failed check, or an
 * exception while starting the activity, is logged and returns false. It returns true only once
 * startActivityForResult has returned without throwing.
 */
package com.bytedance.sdk.open.aweme.ability;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.utils.LogUtils;

public class AbilityLauncher {

    private static final String TAG = "CommonAbilityImpl";

    private final Context context;

    private final String clientKey;

    public AbilityLauncher(Context context, String clientKey) {
        this.context = context;
        this.clientKey = clientKey;
    }

    /**
     * Remote class names are relative to a fixed package prefix, so "X" becomes
     * "com.ss.android.ugc.aweme.X".
     */
    private String buildClassName(String className) {
        return "com.ss.android.ugc.aweme." + className;
    }

    public boolean share(Activity activity, String fromEntry, String remotePackageName, String remoteClassName, AbilityRequests.DataRequest request,
                         String sdkName, String sdkVersion) {
        if (activity == null) {
            LogUtils.error(TAG, "share: activity is null");
            return false;
        }
        if (TextUtils.isEmpty(remotePackageName)) {
            LogUtils.error(TAG, "share: remotePackageName is " + remotePackageName);
            return false;
        }
        if (request == null) {
            LogUtils.error(TAG, "share: request is null");
            return false;
        }
        // For a DataRequest this fails when type is zero or negative, before the base checks run.
        if (!request.checkArgs()) {
            LogUtils.error(TAG, "share: checkArgs fail");
            return false;
        }
        Bundle bundle = new Bundle();
        // The request is written first, so the caller keys put afterwards replace any entries with
        // the same name.
        request.toBundle(bundle);
        bundle.putString("_aweme_open_sdk_params_ability_client_key", clientKey);
        bundle.putString("_aweme_open_sdk_params_ability_caller_package", context.getPackageName());
        bundle.putString("_aweme_open_sdk_params__ability_caller_sdk_version", "1");
        bundle.putString("_aweme_params_caller_open_sdk_name", sdkName);
        bundle.putString("_aweme_params_caller_open_sdk_version", sdkVersion);

        // A from-entry is added only when the request has no local entry of its own; package "a.b"
        // with fromEntry "Entry" gives "a.b.Entry".
        if (TextUtils.isEmpty(request.callerLocalEntry)) {
            bundle.putString("_bytedance_params_from_entry", context.getPackageName() + "." + fromEntry);
        }

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(remotePackageName, buildClassName(remoteClassName)));
        intent.putExtras(bundle);
        try {
            // The result comes back to this activity's onActivityResult with request code 104.
            activity.startActivityForResult(intent, 104);
            return true;
        } catch (Exception e) {
            LogUtils.error(TAG, "fail to startActivity", e);
            return false;
        }
    }

}
