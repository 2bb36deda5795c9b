/*
 * Callback a view implements to receive a topic's details page: the TopicBean, its
 * TopicDetailsListBean entries and whether more pages remain.
 */
package com.hz.wzsdk.ui.callback.topic;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.topic.TopicDetailsListBean;
import com.hz.wzsdk.ui.entity.topic.TopicListBean;

public interface TopicDetailCallback extends BaseView {

    void topicDetailResult(TopicListBean.TopicBean topicBean, TopicDetailsListBean data, boolean hasMore);
}
