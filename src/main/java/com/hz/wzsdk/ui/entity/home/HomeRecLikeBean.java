package com.hz.wzsdk.ui.entity.home;

import java.io.Serializable;
import java.util.List;

public class HomeRecLikeBean implements Serializable {
    private List<LikeBean> list;

    public List<LikeBean> getList() {
        return list;
    }


    public static class LikeBean implements Serializable {
        private String appBrif;
        private String appDownUrl;
        private String appIcon;
        private String appId;
        private String appName;
        private String appVersionCode;
        private String packageName;
        private String tags;

        public String getAppBrif() {
            return appBrif;
        }

        public String getAppDownUrl() {
            return appDownUrl;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public String getAppId() {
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

        public String getTags() {
            return tags;
        }

    }
}
