/*
 * View callback delivering a GameOther object through onGetAnotherXad.
 */
package com.hz.mobile.game.sdk.callback.game;

import com.hz.mobile.game.sdk.entity.game.GameOther;
import com.hz.wzsdk.common.base.BaseView;

public interface GameOtherCallback extends BaseView {
    void onGetAnotherXad(GameOther gameOther);
}
