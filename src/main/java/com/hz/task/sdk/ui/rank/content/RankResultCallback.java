/*
 * From RankPresenter, bean is non-null only when result is false.
 */
package com.hz.task.sdk.ui.rank.content;

import com.hz.task.sdk.bean.rank.TaskRankListBean;
import com.hz.wzsdk.common.base.BaseView;

public interface RankResultCallback extends BaseView {
    void getRankResult(TaskRankListBean bean, boolean result);
}
