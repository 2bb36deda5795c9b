package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionOtherTeamBean;

public interface MultiFissionOtherTeamView extends BaseView {
    void multiFissionOtherTeam(MultiFissionOtherTeamBean arg0);
    void multiFissionOtherTeamFail(String arg0);
}
