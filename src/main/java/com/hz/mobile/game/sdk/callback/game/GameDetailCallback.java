/*
 * View callback for a game details screen. It receives the details load and its failure with an
 * error code, check results and check failures, share config, and collection state for a task id.
 * It also has onGetAnotherXad, keyed by task id.
 */
package com.hz.mobile.game.sdk.callback.game;

import com.hz.mobile.game.sdk.entity.game.GameCheckBean;
import com.hz.mobile.game.sdk.entity.game.GameDetailsBean;
import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;

public interface GameDetailCallback extends BaseView {
    void onGameDetailsResult(GameDetailsBean gameDetailsBean);
    void onFreshResult(GameCheckBean gameDetailsBean);
    void onGameResultFailed(GameDetailsBean gameDetailsBean, String errorCode);
    void onGameCheckFailed(String errorCode);
    void onGameCheck(GameCheckBean gameDetailsBean);
    void onShareResult(ShareConfigBean shareConfigBean);
    void onCollectResult(int taskId, boolean isCollection);
    void onGetAnotherXad(int taskId);
}
