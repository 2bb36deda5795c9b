/*
 * Declares the home screen's view and presenter pair: each presenter load method fetches dynamic
 * rankings, an ad list or a floating-button count, and the view receives each result through its
 * matching show method, yadError or hideFloatBtn.
 */
package com.hz.task.sdk.ui.home;

import com.hz.task.sdk.bean.DiscoverDynamicRankBean;
import com.hz.task.sdk.bean.YadListBean;
import com.hz.wzsdk.common.base.BaseView;

public interface HomeContract {
    interface HomeView extends BaseView {
        void showDynamic(DiscoverDynamicRankBean discoverDynamicRankBean);
        void showYad(YadListBean yadListBean);
        void yadError(String msg);
        void showFloatBtn(int times);
        void hideFloatBtn();
    }

    interface HomePresenter {
        void loadDynamicRank();
        void loadYad();
        void loadFloatBtn(int times);
    }
}
