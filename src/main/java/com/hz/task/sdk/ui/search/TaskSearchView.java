/*
 * The presenter calls onSearchResult only with a non-empty task list, and calls onSearchNull
 * otherwise.
 */
package com.hz.task.sdk.ui.search;

import com.hz.task.sdk.bean.search.TaskSearchListBean;
import com.hz.wzsdk.common.base.BaseView;

public interface TaskSearchView extends BaseView {

    void onSearchResult(TaskSearchListBean data);

    void onSearchNull();
}
