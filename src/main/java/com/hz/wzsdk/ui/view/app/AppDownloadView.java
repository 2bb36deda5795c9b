package com.hz.wzsdk.ui.view.app;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.download.WzDownloadBean;

public interface AppDownloadView extends BaseView {
    void onResult(WzDownloadBean data);
}
