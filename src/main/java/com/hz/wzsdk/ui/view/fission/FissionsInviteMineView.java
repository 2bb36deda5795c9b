package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInfoRuleBean;

public interface FissionsInviteMineView extends BaseView {
    void multiFissionInfoRule(MultiFissionInfoRuleBean bean);
    void multiFissionInfoRuleFail(String msg);
}
