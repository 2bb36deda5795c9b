/*
 * View callback for a home screen. It repeats the type and dynamic-rank signatures of
 * MissionTypeCallback, the list signature of MissionListCallback and GameOtherCallback's
 * onGetAnotherXad. It also adds invite configuration through getInviteConfig.
 */
package com.hz.mobile.game.sdk.callback.home;

import com.hz.mobile.game.sdk.entity.game.GameOther;
import com.hz.mobile.game.sdk.entity.home.HomeInviteConfigBean;
import com.hz.mobile.game.sdk.entity.mission.DiscoverDynamicRankBean;
import com.hz.mobile.game.sdk.entity.mission.GameMissionListBean;
import com.hz.mobile.game.sdk.entity.mission.GameMissionTypeListBean;
import com.hz.wzsdk.common.base.BaseView;

public interface HomeCallback extends BaseView {
    void onTypeResult(GameMissionTypeListBean missionTypeBean);
    void onDynamicResult(DiscoverDynamicRankBean missionTypeBean);

    void onGameResult(GameMissionListBean list, boolean isUp);

    void onGetAnotherXad(GameOther gameOther);
    void getInviteConfig(HomeInviteConfigBean configBean);
}
