package com.hz.wzsdk.ui.callback.invite;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.invite.InviteApprentTaskBean;
import com.hz.wzsdk.ui.entity.invite.InviteRecordListBean;

public interface InviteListView extends BaseView {
    void getInviteDetails(InviteRecordListBean bean, boolean hasNextPage);
    void getInviteTaskDetails(InviteApprentTaskBean bean, boolean hasNextPage);
}
