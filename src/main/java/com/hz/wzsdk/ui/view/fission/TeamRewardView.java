package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.TeamRewardListBean;

public interface TeamRewardView extends BaseView {
    void getTeamRewardList(TeamRewardListBean arg0, boolean arg1);
}
