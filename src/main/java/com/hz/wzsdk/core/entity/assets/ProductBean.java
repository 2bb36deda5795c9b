package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean). GENERATED-BEAN
 */
public class ProductBean implements Serializable {
    private int appId;
    private String appName;
    private int appVersionCode;
    private String funcOpt;
    private int packageName;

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

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getFuncOpt() {
        return funcOpt;
    }

    public void setFuncOpt(String funcOpt) {
        this.funcOpt = funcOpt;
    }

    public int getPackageName() {
        return packageName;
    }

    public void setPackageName(int packageName) {
        this.packageName = packageName;
    }

    public boolean isHasAd() {
        return false;
    }

}
