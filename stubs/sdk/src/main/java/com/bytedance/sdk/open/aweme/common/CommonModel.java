package com.bytedance.sdk.open.aweme.common;

import android.os.Bundle;

/** Base models of the ability (common) dispatch. */
public final class CommonModel {
    private CommonModel() {
    }

    public abstract static class BaseRequest {
        public String callerPackage;
        public String callerLocalEntry;
        public String callerVersion;
        public Bundle extras;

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
            extras = bundle.getBundle("_bytedance_params_extra");
        }

        public void toBundle(Bundle bundle) {
            bundle.putInt("_bytedance_params_type", getType());
            bundle.putString("_bytedance_params_from_entry", callerLocalEntry);
            bundle.putString("_aweme_params_caller_open_sdk_version", callerVersion);
            if (extras != null) {
                bundle.putBundle("_bytedance_params_extra", extras);
            }
        }
    }

    public abstract static class BaseResponse {
        public int errorCode;
        public String errorMsg;
        public Bundle extras;

        public abstract int getType();

        public boolean checkArgs() {
            return true;
        }

        public boolean isSuccess() {
            return errorCode == 0;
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
}
