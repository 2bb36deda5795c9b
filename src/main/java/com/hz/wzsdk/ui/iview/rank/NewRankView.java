package com.hz.wzsdk.ui.iview.rank;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.ranks.CommonBaseRankListBean;

public interface NewRankView extends BaseView {
    void getNewRankResult(int arg0, CommonBaseRankListBean arg1, boolean arg2);
}
