package com.hz.wzsdk.ui.entity.onemoney;

import java.io.Serializable;
import java.util.List;

public class OneMoneyListBean implements Serializable, com.hz.task.sdk.bean.HasList<OneMoneyListBean.OneMoneyTaskBean> {
    private List<OneMoneyTaskBean> list;

    public List<OneMoneyTaskBean> getList() {
        return list;
    }


    public static class OneMoneyTaskBean extends com.hz.wzsdk.core.entity.AdAdapterBean implements Serializable {
        private String adIcon;

        public String getAdIcon() {
            return adIcon;
        }

        public String getAdName() {
            return adName;
        }

        public String getDescription() {
            return description;
        }

        private int adId;
        private String funcOpt;
        private String funcParam;
        private String adName;
        private int adType;
        private String description;
        private String packageName;

        public int getAdId() {
            return adId;
        }

        public void setAdId(int adId) {
            this.adId = adId;
        }

        public String getFuncOpt() {
            return funcOpt;
        }

        public String getFuncParam() {
            return funcParam;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

    }
}
