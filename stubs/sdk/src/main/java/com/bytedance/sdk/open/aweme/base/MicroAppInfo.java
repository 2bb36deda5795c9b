package com.bytedance.sdk.open.aweme.base;

import android.os.Bundle;

/** Mini-app card attached to a publish request. */
public class MicroAppInfo {
    private String appId;
    private String appTitle;
    private String appUrl;
    private String description;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void serialize(Bundle bundle) {
        bundle.putString("_aweme_open_sdk_params_micro_app_id", appId);
        bundle.putString("_aweme_open_sdk_params_micro_app_title", appTitle);
        bundle.putString("_aweme_open_sdk_params_micro_app_url", appUrl);
        bundle.putString("_aweme_open_sdk_params_micro_app_desc", description);
    }

    public static MicroAppInfo unserialize(Bundle bundle) {
        if (bundle == null || !bundle.containsKey("_aweme_open_sdk_params_micro_app_id")) {
            return null;
        }
        MicroAppInfo info = new MicroAppInfo();
        info.appId = bundle.getString("_aweme_open_sdk_params_micro_app_id");
        info.appTitle = bundle.getString("_aweme_open_sdk_params_micro_app_title");
        info.appUrl = bundle.getString("_aweme_open_sdk_params_micro_app_url");
        info.description = bundle.getString("_aweme_open_sdk_params_micro_app_desc");
        return info;
    }
}
