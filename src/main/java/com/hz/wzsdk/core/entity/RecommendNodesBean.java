package com.hz.wzsdk.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class RecommendNodesBean implements Serializable {
    private List<RecommendNodesBean.ListBean> list;

    public List<RecommendNodesBean.ListBean> getList() {
        return list;
    }

    public void setList(List<RecommendNodesBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private boolean empty;
        private String appDownUrl;
        private String appIcon;
        private int appId;
        private String appName;
        private int appVersionCode;
        private String appVersionName;
        private String packageName;
        private String popupSubtitle;
        private String popupTitle;

        public String getAppDownUrl() {
            return appDownUrl;
        }

        public void setAppDownUrl(String appDownUrl) {
            this.appDownUrl = appDownUrl;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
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

        public int getAppVersionCode() {
            return appVersionCode;
        }

        public void setAppVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;
        }

        public String getAppVersionName() {
            return appVersionName;
        }

        public void setAppVersionName(String appVersionName) {
            this.appVersionName = appVersionName;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getPopupSubtitle() {
            return popupSubtitle;
        }

        public String getPopupTitle() {
            return popupTitle;
        }

        public boolean isEmpty() {
            return empty;
        }

        public void setEmpty(boolean empty) {
            this.empty = empty;
        }

    }

}
