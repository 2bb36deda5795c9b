package com.hz.wzsdk.nodes.common.ui.lastplay.entry;

import java.io.Serializable;
import java.util.List;

public class CollectListBean implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String collectId;
        private String productType;
        private String appId;
        private String appName;
        private String appIcon;
        private String appVersionCode;
        private String appVersionName;
        private String funcOpt;
        private String funcIcon;
        private String funcName;

        public String getCollectId() {
            return collectId;
        }

        public String getProductType() {
            return productType;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public String getAppVersionCode() {
            return appVersionCode;
        }

        public String getAppVersionName() {
            return appVersionName;
        }

        public String getFuncOpt() {
            return funcOpt;
        }

        public String getFuncIcon() {
            return funcIcon;
        }

        public String getFuncName() {
            return funcName;
        }
    }
}
