package com.hz.wzsdk.ui.view.message;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.msg.MessageDetailWrapperBean;

public interface MessageDetailView extends BaseView {
    void getMessageDetailResult(MessageDetailWrapperBean arg0);
}
