package com.hz.wzsdk.core.entity.upgrade;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class VersionBean implements Serializable {
    private String appDownUrl;
    private String desc;
    private int isForceUpdate;
    private int isUpdate;
    private int versionCode;
    private String versionId;
    private String versionName;

    public String getAppDownUrl() {
        return appDownUrl;
    }

    public void setAppDownUrl(String appDownUrl) {
        this.appDownUrl = appDownUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionId() {
        return versionId;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

}
