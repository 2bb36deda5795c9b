package com.hz.wzsdk.ui.view.collect;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.collect.CollectAppListBean;

public interface CollectView extends BaseView {
    void onCollectAppResult(CollectAppListBean data, boolean hasMore);

    void onRemoveCollectComplete();
}
