package com.bytedance.sdk.open.aweme.r352BHu102r352BHu556u102.r352BHu102r352BHu556u102;

import android.os.Bundle;

/**
 * Base request of the Douyin open SDK. Bundle keys follow the SDK's "_bytedance_params_*" names.
 */
public abstract class NCJhUlu100NCJhUlu739u100 {
    public Bundle extras;
    public String callerPackage;
    public String callerLocalEntry;
    public String callerVersion;
    public String mState;

    public NCJhUlu100NCJhUlu739u100() {
    }

    public NCJhUlu100NCJhUlu739u100(Bundle bundle) {
        fromBundle(bundle);
    }

    public abstract int getType();

    public boolean checkArgs() {
        return true;
    }

    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        callerPackage = bundle.getString("_bytedance_params_type_caller_package");
        callerLocalEntry = bundle.getString("_bytedance_params_from_entry");
        callerVersion = bundle.getString("_aweme_params_caller_open_sdk_version");
        mState = bundle.getString("_bytedance_params_state");
        extras = bundle.getBundle("_bytedance_params_extra");
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt("_bytedance_params_type", getType());
        bundle.putString("_bytedance_params_type_caller_package", callerPackage);
        bundle.putString("_bytedance_params_from_entry", callerLocalEntry);
        bundle.putString("_aweme_params_caller_open_sdk_version", callerVersion);
        bundle.putString("_bytedance_params_state", mState);
        if (extras != null) {
            bundle.putBundle("_bytedance_params_extra", extras);
        }
    }
}
