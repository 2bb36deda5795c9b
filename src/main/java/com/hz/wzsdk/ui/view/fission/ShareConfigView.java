package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;

public interface ShareConfigView extends BaseView {
    void ShareConfigFail(String arg0);
    void getShareConfig(ShareConfigBean arg0);
}
