package com.hz.wzsdk.ui.contract.dynamic;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.assets.UserDynamicListBean;

public interface DynamicView extends BaseView {
    void obtainUserDynamic(UserDynamicListBean arg0, boolean arg1, long arg2);
}
