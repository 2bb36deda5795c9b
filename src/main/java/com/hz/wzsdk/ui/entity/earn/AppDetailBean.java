package com.hz.wzsdk.ui.entity.earn;

import java.io.Serializable;
import java.util.List;

public class AppDetailBean implements Serializable {
    private String appBrif;
    private String appDownUrl;
    private String appIcon;
    private int appId;
    private String appName;
    private int appType;
    private String appVersionCode;
    private int isFav;
    private int isOfficial;
    private List list;
    private String packageName;

    public String getAppBrif() {
        return appBrif;
    }

    public String getAppDownUrl() {
        return appDownUrl;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public int getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public int getAppType() {
        return appType;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    /** 1 when the user has collected the app. */
    public int getIsFav() {
        return isFav;
    }

    public int getIsOfficial() {
        return isOfficial;
    }

    public List getList() {
        return list;
    }

    public String getPackageName() {
        return packageName;
    }

}
