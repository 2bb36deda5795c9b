/*
 * Callbacks the collection presenter uses to deliver a page of favourites and the outcome of one
 * cancellation.
 */
package com.hz.task.sdk.ui.collection;

import com.hz.task.sdk.bean.GameCollectListBean;
import com.hz.wzsdk.common.base.BaseView;

/**
 * @ClassName: CollectView
 * @Description: 我的收藏
 */
public interface CollectView extends BaseView {
    /**
     * 获取我的收藏列表结果
     */
    void onCollectListResult(GameCollectListBean bean, boolean isEmpty);

    void onCollectResult(boolean success, GameCollectListBean.GameCollectBean bean);
}
