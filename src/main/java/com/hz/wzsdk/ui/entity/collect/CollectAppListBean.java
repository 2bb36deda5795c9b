package com.hz.wzsdk.ui.entity.collect;

import java.io.Serializable;
import java.util.List;

public class CollectAppListBean implements Serializable {
    private Iterator<CollectAppListBean.CollectAppBean> list;

    public Iterator<CollectAppListBean.CollectAppBean> getList() {
        return list;
    }


    public static class CollectAppBean implements Serializable {
        private String appDownUrl;
        private String appIcon;
        private String appId;
        private String appName;
        private String appVersionCode;
        private String collectTime;
        private String packageName;
        private String tags;
        private boolean show;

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

        public String getCollectTime() {
            return collectTime;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getTags() {
            return tags;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

    }
}
