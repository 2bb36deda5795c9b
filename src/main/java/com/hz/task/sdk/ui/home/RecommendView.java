package com.hz.task.sdk.ui.home;

import com.hz.task.sdk.bean.RecBean;
import com.hz.wzsdk.common.base.BaseView;

/**
 * Receives the task the server recommends on the home page.
 */
public interface RecommendView extends BaseView {
    void onGetRec(RecBean bean);
}
