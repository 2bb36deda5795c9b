/*
 * View callback receiving a GameMissionListBean page together with an isUp flag.
 */
package com.hz.mobile.game.sdk.callback.mission;

import com.hz.mobile.game.sdk.entity.mission.GameMissionListBean;
import com.hz.wzsdk.common.base.BaseView;

public interface MissionListCallback extends BaseView {
    void onGameResult(GameMissionListBean list, boolean isUp);
}
