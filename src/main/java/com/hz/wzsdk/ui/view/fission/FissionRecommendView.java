package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteRecommendListBean;

public interface FissionRecommendView extends BaseView {
    void multiFissionRecommend(MultiFissionInviteRecommendListBean bean);
    void multiFissionRecommendFail(String msg);
}
