package com.hz.wzsdk.nodes.common.mine.page.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.nodes.common.ui.my.entry.MessagePointBean;

/**
 * The node "my" page: user info, unread message count and the quick entries. A null argument means
 * the request gave nothing usable.
 */
public interface MineView extends BaseView {
    void getUserInfoResult(MineInfo mineInfo);

    void getMessagePoint(MessagePointBean messagePointBean);

    void onMineFuncInletResult(FuncInletListBean.FuncInletBeanList mineFuncInletListBean);
}
