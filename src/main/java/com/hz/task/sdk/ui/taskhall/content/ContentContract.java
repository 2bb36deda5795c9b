/*
 * Pairs a loader that fetches one page of the task list with a view that receives either the page
 * or a failure.
 */
package com.hz.task.sdk.ui.taskhall.content;

import com.hz.task.sdk.bean.YadListBean;
import com.hz.wzsdk.common.base.BaseView;

public interface ContentContract {


    interface ContentLoader {
        void loadData(
                int type,int page, String id
        );
    }


    interface ContentView extends BaseView {

        void showError();

        void showYad(YadListBean ydBean);
    }
}
