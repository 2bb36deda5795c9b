/*
 * Callback a view implements to receive a TopicListBean page and whether more pages remain.
 */
package com.hz.wzsdk.ui.callback.topic;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.topic.TopicListBean;

public interface TopicListCallback extends BaseView {

    void topicResult(TopicListBean data, boolean hasMore);
}
