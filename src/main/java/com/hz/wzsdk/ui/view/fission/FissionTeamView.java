package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionMyTeamBean;

public interface FissionTeamView extends BaseView {
    void multiFissionMyTeam(MultiFissionMyTeamBean arg0);
    void multiFissionMyTeamFail(String arg0);
}
