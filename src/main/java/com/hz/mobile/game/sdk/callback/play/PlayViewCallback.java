/*
 * View callback receiving a GamePlayListBean page together with an isLoadMore flag.
 */
package com.hz.mobile.game.sdk.callback.play;

import com.hz.mobile.game.sdk.entity.play.GamePlayListBean;
import com.hz.wzsdk.common.base.BaseView;

public interface PlayViewCallback extends BaseView {
    void getPlayViewResult(GamePlayListBean gamePlayListBean, boolean isLoadMore);
}
