package com.hz.wzsdk.ui.view.mine;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.nodes.common.ui.my.entry.MessagePointBean;
import com.hz.wzsdk.ui.entity.msg.MessagePointBean;

public interface MineView extends BaseView {
    void getMessagePoint(MessagePointBean messagePointBean);
    void getUserInfoResult(MineInfo mineInfo);
    void onMineBannerResult(FuncInletListBean.FuncInletBeanList arg0);
    void onMineFuncInletResult(FuncInletListBean.FuncInletBeanList mineFuncInletListBean);
    void onMinePageDataResult(Object arg0, Object arg1, FuncInletListBean.FuncInletBeanList arg2);
    void onMinePageError();
    void showPoint(boolean arg0);
}
