package com.hz.wzsdk.ui.entity.topic;

import com.hz.wzsdk.core.entity.quick.FuncInletListBean.FuncInletBean;

import java.io.Serializable;
import java.util.List;

public class TopicListBean implements Serializable {
    private List<TopicBean> list;

    public List<TopicBean> getList() {
        return list;
    }


    public static class TopicBean extends com.hz.wzsdk.core.entity.AdAdapterBean implements Serializable {
        private String appId;
        private int appletType;
        private String description;
        private List<FuncInletBean> funcList;
        private String funcOpt;
        private String funcParam;
        private String iconPath;
        private String imgPath;
        private String name;
        private String title;
        private int topicId;

        public String getAppId() {
            return appId;
        }

        public int getAppletType() {
            return appletType;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<FuncInletBean> getFuncList() {
            return funcList;
        }

        public String getFuncOpt() {
            return funcOpt;
        }

        public String getFuncParam() {
            return funcParam;
        }

        public String getIconPath() {
            return iconPath;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

    }
}
