/*
 * View callback receiving mission type categories and a dynamic rank list; HomeCallback declares
 * the same two methods.
 */
package com.hz.mobile.game.sdk.callback.mission;

import com.hz.mobile.game.sdk.entity.mission.DiscoverDynamicRankBean;
import com.hz.mobile.game.sdk.entity.mission.GameMissionTypeListBean;
import com.hz.wzsdk.common.base.BaseView;

public interface MissionTypeCallback extends BaseView {
    void onTypeResult(GameMissionTypeListBean missionTypeBean);
    void onDynamicResult(DiscoverDynamicRankBean missionTypeBean);
}
