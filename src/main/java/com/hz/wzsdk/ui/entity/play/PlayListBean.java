package com.hz.wzsdk.ui.entity.play;

import java.io.Serializable;
import java.util.List;

public class PlayListBean implements Serializable {
    private List<PlayBean> list;
    private String rewardTip;

    public List<PlayBean> getList() {
        return list;
    }

    public void setList(List<PlayBean> list) {
        this.list = list;
    }

    public String getRewardTip() {
        return rewardTip;
    }


    public static class ListBean implements Serializable {
        private String appIcon;
        private String appId;
        private String appName;
        private String appVersionCode;
        private String appVersionName;
        private String collectId;
        private String funcIcon;
        private String funcName;
        private String funcOpt;
        private String productType;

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

        public String getAppVersionName() {
            return appVersionName;
        }

        public String getCollectId() {
            return collectId;
        }

        public String getFuncIcon() {
            return funcIcon;
        }

        public String getFuncName() {
            return funcName;
        }

        public String getFuncOpt() {
            return funcOpt;
        }

        public String getProductType() {
            return productType;
        }

    }

    public static class PlayBean extends com.hz.wzsdk.core.entity.assets.ProductBean implements Serializable {
        private String rewardAmount;
        private String funcParam;

        public String getRewardAmount() {
            return rewardAmount;
        }

        public String getFuncParam() {
            return funcParam;
        }

    }
}
