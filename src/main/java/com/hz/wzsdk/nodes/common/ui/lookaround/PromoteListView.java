/*
 * Callbacks through which a presenter delivers a failure message or a loaded promoted-list page
 * with its refresh flag.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.PromoteListBean;

public interface PromoteListView extends BaseView {
    void getPromoteListFail(String msg);

    void getPromoteListSuccess(PromoteListBean bean, boolean isRefresh);
}
