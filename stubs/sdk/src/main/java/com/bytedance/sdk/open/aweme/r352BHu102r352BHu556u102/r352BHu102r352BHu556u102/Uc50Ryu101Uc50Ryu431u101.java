package com.bytedance.sdk.open.aweme.r352BHu102r352BHu556u102.r352BHu102r352BHu556u102;

import android.os.Bundle;

/**
 * Base response of the Douyin open SDK: errorCode 0 is success, -2 cancelled.
 */
public abstract class Uc50Ryu101Uc50Ryu431u101 {
    public int errorCode;
    public String errorMsg;
    public Bundle extras;

    public Uc50Ryu101Uc50Ryu431u101() {
    }

    public Uc50Ryu101Uc50Ryu431u101(Bundle bundle) {
        fromBundle(bundle);
    }

    public abstract int getType();

    public boolean checkArgs() {
        return true;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public boolean isCancel() {
        return errorCode == -2;
    }

    public void fromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        errorCode = bundle.getInt("_bytedance_params_error_code");
        errorMsg = bundle.getString("_bytedance_params_error_msg");
        extras = bundle.getBundle("_bytedance_params_extra");
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt("_bytedance_params_type", getType());
        bundle.putInt("_bytedance_params_error_code", errorCode);
        bundle.putString("_bytedance_params_error_msg", errorMsg);
        if (extras != null) {
            bundle.putBundle("_bytedance_params_extra", extras);
        }
    }
}
