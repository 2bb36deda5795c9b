package com.hz.wzsdk.ui.view.mine;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;

public interface MineView extends BaseView {
    void onMinePageDataResult(MineInfo mineInfo, FuncInletListBean.FuncInletBeanList quickEntries,
                              FuncInletListBean.FuncInletBeanList commonUse);

    void onMinePageError();

    void onMineBannerResult(FuncInletListBean.FuncInletBeanList banner);

    void showPoint(boolean show);
}
