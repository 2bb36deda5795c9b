package com.hz.wzsdk.ui.iview.rank;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.ranks.InviteRankListBean;

public interface InviteRankView extends BaseView {
    void getRankResult(int arg0, InviteRankListBean arg1, boolean arg2);
}
