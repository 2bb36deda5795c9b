package com.hz.wzsdk.ui.iview.rank;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.ranks.RichBaseRankListBean;

public interface RichRankView extends BaseView {
    void getRichRankResult(int arg0, RichBaseRankListBean arg1, boolean arg2);
}
