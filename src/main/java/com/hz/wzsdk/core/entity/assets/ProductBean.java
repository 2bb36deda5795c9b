package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class ProductBean extends com.hz.wzsdk.core.entity.AdAdapterBean implements Serializable {
    private int appId;
    private String appName;
    private String appVersionCode;
    private String funcOpt;
    private String packageName;
    private String appIcon;
    private String appBrif;

    /** One-line description of the app. */
    public String getAppBrif() {
        return appBrif;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getFuncOpt() {
        return funcOpt;
    }

    public void setFuncOpt(String funcOpt) {
        this.funcOpt = funcOpt;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

}
