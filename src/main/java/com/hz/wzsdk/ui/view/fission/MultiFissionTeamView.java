package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteListBean;

public interface MultiFissionTeamView extends BaseView {
    void multiFissionTeamList(MultiFissionInviteListBean arg0);
    void multiFissionTeamListFail(String arg0);
}
