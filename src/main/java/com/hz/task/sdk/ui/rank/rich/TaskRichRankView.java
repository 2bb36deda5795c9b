/*
 * Callback through which the rank presenter delivers a page, or null with isNull true.
 */
package com.hz.task.sdk.ui.rank.rich;

import com.hz.task.sdk.bean.rank.TaskRichListBean;
import com.hz.wzsdk.common.base.BaseView;

public interface TaskRichRankView extends BaseView {

    void getRankResult(TaskRichListBean data, boolean isNull);
}
