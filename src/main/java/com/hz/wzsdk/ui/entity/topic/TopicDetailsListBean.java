package com.hz.wzsdk.ui.entity.topic;

import java.io.Serializable;
import java.util.List;

public class TopicDetailsListBean implements Serializable {
    private List<TopicDetailsBean> list;

    public List<TopicDetailsBean> getList() {
        return list;
    }


    public static class TopicDetailsBean implements Serializable {
        private String appId;

        public String getAppId() {
            return appId;
        }

    }
}
