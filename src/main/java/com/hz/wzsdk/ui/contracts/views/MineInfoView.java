package com.hz.wzsdk.ui.contracts.views;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;

public interface MineInfoView extends BaseView {
    void onMineInfoResult(MineInfo userInfoBean);
}
