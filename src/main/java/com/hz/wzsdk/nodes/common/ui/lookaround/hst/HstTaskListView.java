/*
 * Callback contract through which HstTaskListPresenter reports a parsed task list or an error
 * message to its host.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.hst;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.HstTaskListBean;

public interface HstTaskListView extends BaseView {
    void getDataSuccess(HstTaskListBean taskListBean);
    void getDataFail(String msg);
}
