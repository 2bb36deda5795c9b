package com.hz.wzsdk.ui.entity.home;

import java.io.Serializable;
import java.util.List;

public class HomeRecLikeBean implements Serializable {
    private List<LikeBean> list;

    public List<LikeBean> getList() {
        return list;
    }


    public static class LikeBean extends com.hz.wzsdk.core.entity.AdAdapterBean implements Serializable {
        private String appBrif;
        private String appDownUrl;
        private String appIcon;
        private int appId;
        private String appName;
        private String appVersionCode;
        private String packageName;
        private java.util.List<com.hz.wzsdk.core.entity.assets.Tag> tags;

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

        public String getAppVersionCode() {
            return appVersionCode;
        }

        public String getPackageName() {
            return packageName;
        }

        public java.util.List<com.hz.wzsdk.core.entity.assets.Tag> getTags() {
            return tags;
        }

    }
}
