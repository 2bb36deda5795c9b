package com.hz.wzsdk.ui.entity.collect;

import java.io.Serializable;
import java.util.List;

public class CollectAppListBean implements Serializable, com.hz.task.sdk.bean.HasList<CollectAppListBean.CollectAppBean> {
    private List<CollectAppListBean.CollectAppBean> list;

    public List<CollectAppListBean.CollectAppBean> getList() {
        return list;
    }


    public static class CollectAppBean extends com.hz.wzsdk.core.entity.AdAdapterBean implements Serializable {
        private String appDownUrl;
        private String appIcon;
        private int appId;
        private String appName;
        private String appVersionCode;
        private long collectTime;
        private String packageName;
        private java.util.List<com.hz.wzsdk.core.entity.assets.Tag> tags;
        private boolean show;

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

        public long getCollectTime() {
            return collectTime;
        }

        public String getPackageName() {
            return packageName;
        }

        public java.util.List<com.hz.wzsdk.core.entity.assets.Tag> getTags() {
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
