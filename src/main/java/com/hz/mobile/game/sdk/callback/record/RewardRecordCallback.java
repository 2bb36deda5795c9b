/*
 * View callback receiving a GameRewardRecordListBean page together with a first flag.
 */
package com.hz.mobile.game.sdk.callback.record;

import com.hz.mobile.game.sdk.entity.record.GameRewardRecordListBean;
import com.hz.wzsdk.common.base.BaseView;

public interface RewardRecordCallback extends BaseView {
    void onRewardRecordResult(GameRewardRecordListBean gameRewardRecordListBean, boolean first);

}
