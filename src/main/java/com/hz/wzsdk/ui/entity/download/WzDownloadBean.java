package com.hz.wzsdk.ui.entity.download;

import java.io.Serializable;
import java.util.List;

public class WzDownloadBean implements Serializable {
    private String appDownUrl;
    private String appid;
    private String downImgUrl;
    private String packageName;

    public String getAppDownUrl() {
        return appDownUrl;
    }

    public String getAppid() {
        return appid;
    }

    public String getDownImgUrl() {
        return downImgUrl;
    }

    public String getPackageName() {
        return packageName;
    }

}
