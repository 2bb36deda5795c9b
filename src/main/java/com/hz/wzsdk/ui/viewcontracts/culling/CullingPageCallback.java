package com.hz.wzsdk.ui.viewcontracts.culling;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean.FuncInletBeanList;
import com.hz.wzsdk.ui.entity.play.PlayListBean;
import com.hz.wzsdk.ui.entity.topic.TopicListBean;

public interface CullingPageCallback extends BaseView {
    void onCullingPageDataResult(MineInfo mineInfo);
    void updateDynamicUi(DiscoverDynamicRankBean dynamicRankBean);
    void updatePictureQuickFuncUi(FuncInletListBean.FuncInletBeanList data, String topic);
    void updatePlayingUi(PlayListBean playListBean);
    void updateQuickFuncUi(FuncInletListBean.FuncInletBeanList data);
    void updateTopicListUi(TopicListBean topicListBean);
    void updateRecUi(com.hz.wzsdk.ui.entity.recommend.RecListBean recListBean, int recAppType);
    void updateHotUi(com.hz.wzsdk.ui.entity.home.culling.HotListBean hotListBean, int rankType);
}
