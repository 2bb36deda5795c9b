package com.hz.wzsdk.ui.contracts.views;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;

public interface PhoneVerifyView extends BaseView {
    void getSmsCodeSuccess();
    void onMineInfoResult(MineInfo arg0);
    void onModifyResult(boolean arg0, String arg1);
}
