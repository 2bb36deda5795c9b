/*
 * View callback for a collect list screen: it receives list pages with a first flag, and the
 * result of collecting or uncollecting one game.
 */
package com.hz.mobile.game.sdk.callback.collect;

import com.hz.task.sdk.bean.GameCollectListBean;
import com.hz.wzsdk.common.base.BaseView;

public interface CollectCallback extends BaseView {
    void onCollectListResult(GameCollectListBean gameRankListBean, boolean first);
    void onCollectResult(boolean isCollect, GameCollectListBean.GameCollectBean data);
}
