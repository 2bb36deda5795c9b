/*
 * Declares the callbacks the pending-task list page receives and the three requests its presenter
 * serves: paging the task list, fetching a recommended task, and abandoning a task.
 */
package com.hz.task.sdk.ui.pendingtask.content;

import com.hz.task.sdk.bean.PlayingListBean;
import com.hz.wzsdk.common.base.BaseView;

import java.util.List;

/**
 * 描述 正在进行的任务 内容页
 */
public interface PendingContentContract {

    interface PendingContentView extends BaseView {

        void abandonSuccess(int position);

        void recSuccess(int adId);

        /**
         * In the fragment, isWhile true shows the full error view, while false shows only a toast.
         */
        void showError(String message, boolean isWhile);

        void showYadPlayingList(List<PlayingListBean.ListDTO> data);
    }

    interface PendingContentActions {

        /**
         * 正在进行的任务列表(带广告)
         */
        void loadPlayingList(int type, int pageNum);

        void requestRecommend();

        void abandonTask(int adId, int position);

    }
}
