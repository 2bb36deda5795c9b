package com.hz.wzsdk.ui.entity.topic;

import java.io.Serializable;
import java.util.List;

public class TopicDetailsListBean implements Serializable {
    private List<TopicDetailsBean> list;

    public List<TopicDetailsBean> getList() {
        return list;
    }


    /** A product the topic lists (its fields are ProductBean's). */
    public static class TopicDetailsBean extends com.hz.wzsdk.core.entity.assets.ProductBean implements Serializable {
    }
}
