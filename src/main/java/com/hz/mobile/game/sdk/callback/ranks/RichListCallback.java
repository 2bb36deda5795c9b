/*
 * Same shape as RankListCallback, but it delivers a GameRichListBean page with isLoadMore.
 */
package com.hz.mobile.game.sdk.callback.ranks;

import com.hz.mobile.game.sdk.entity.ranks.GameRichListBean;
import com.hz.wzsdk.common.base.BaseView;

public interface RichListCallback extends BaseView {
    void getRankResult(GameRichListBean gameRankListBean, boolean isLoadMore);
}
