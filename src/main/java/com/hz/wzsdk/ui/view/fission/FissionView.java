package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionContactBean;

public interface FissionView extends BaseView {
    void multiFissionContact(MultiFissionContactBean bean);
    void multiFissionContactFail(String msg);
    void multiFissionMyInfo();
    void multiFissionMyInfoFail(String msg);
    void preLoadImg(String imgUrl);
    void uploadFail(String msg);
    void uploadSuccess(String path);
}
