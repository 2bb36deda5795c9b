package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.ui.entity.fission.FissionConfigBean;

public interface FissionConfigView extends BaseView {
    void fissionNotOpen();
    void getFissionConfig(FissionConfigBean arg0);
    void getShareConfig(ShareConfigBean arg0);
}
