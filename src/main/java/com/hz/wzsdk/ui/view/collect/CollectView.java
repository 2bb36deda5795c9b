package com.hz.wzsdk.ui.view.collect;

import com.hz.task.sdk.bean.GameCollectListBean;
import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.collect.CollectAppListBean;

public interface CollectView extends BaseView {
    void onCollectAppResult(CollectAppListBean data, boolean hasMore);
    void onCollectListResult(GameCollectListBean bean, boolean isEmpty);
    void onCollectResult(boolean success,GameCollectListBean.GameCollectBean bean);
    void onRemoveCollectComplete();
}
