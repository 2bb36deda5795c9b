package com.hz.wzsdk.ui.entity.recommend;

import com.hz.wzsdk.core.entity.quick.FuncInletListBean.FuncInletBean;

import java.io.Serializable;
import java.util.List;

public class RecListBean implements Serializable {
    private List<RecBean> list;

    public List<RecBean> getList() {
        return list;
    }


    public static class RecBean extends com.hz.wzsdk.core.entity.assets.ProductBean implements Serializable {
        private String appDownUrl;
        private int appletType;
        private List<FuncInletBean> funcList;
        private String funcParam;
        private String iconPath;
        private int isRecApp;
        private String name;
        private java.util.List<com.hz.wzsdk.core.entity.assets.Tag> tags;
        private String topicId;
        private String totalShowRewardAmount;

        public String getAppDownUrl() {
            return appDownUrl;
        }

        public int getAppletType() {
            return appletType;
        }

        public List<FuncInletBean> getFuncList() {
            return funcList;
        }

        public String getFuncParam() {
            return funcParam;
        }

        public String getIconPath() {
            return iconPath;
        }

        public int getIsRecApp() {
            return isRecApp;
        }

        public String getName() {
            return name;
        }

        public java.util.List<com.hz.wzsdk.core.entity.assets.Tag> getTags() {
            return tags;
        }

        public String getTopicId() {
            return topicId;
        }

        public String getTotalShowRewardAmount() {
            return totalShowRewardAmount;
        }

    }
}
