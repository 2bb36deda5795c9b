package com.hz.wzsdk.ui.view.message;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.msg.MessageBean;
import com.hz.wzsdk.ui.entity.msg.MessageListBean;

public interface MessageListView extends BaseView {
    void getMessageResult(MessageBean arg0, boolean arg1);
    void getMessageTypeResult(MessageListBean arg0);
}
