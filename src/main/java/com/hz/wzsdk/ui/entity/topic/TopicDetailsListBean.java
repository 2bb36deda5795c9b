package com.hz.wzsdk.ui.entity.topic;

import java.io.Serializable;
import java.util.List;

public class TopicDetailsListBean implements Serializable {
    private List<TopicDetailsBean> list;

    public List<TopicDetailsBean> getList() {
        return list;
    }


    public static class TopicDetailsBean extends com.hz.wzsdk.core.entity.assets.ProductBean implements Serializable {
        private String appBrif;

        public String getAppBrif() {
            return appBrif;
        }

        private String appIcon;

        public String getAppIcon() {
            return appIcon;
        }

        private String appName;

        public String getAppName() {
            return appName;
        }

        private int appId;

        public int getAppId() {
            return appId;
        }

    }
}
