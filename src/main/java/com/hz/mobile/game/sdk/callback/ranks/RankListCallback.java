/*
 * View callback receiving a GameRankListBean page together with an isLoadMore flag.
 */
package com.hz.mobile.game.sdk.callback.ranks;

import com.hz.mobile.game.sdk.entity.ranks.GameRankListBean;
import com.hz.wzsdk.common.base.BaseView;

public interface RankListCallback extends BaseView {
    void getRankResult(GameRankListBean gameRankListBean, boolean isLoadMore);
}
