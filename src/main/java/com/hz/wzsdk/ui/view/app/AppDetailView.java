package com.hz.wzsdk.ui.view.app;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.earn.AppDetailBean;

public interface AppDetailView extends BaseView {
    void getDetailInfo(AppDetailBean arg0);
    void showError(String arg0);
}
