/*
 * View callbacks by which results reach a KanJia screen: a reward record list, onCotDownReward and
 * onCotDownWithdraw results (the latter with an action and a code), a join permission flag with a
 * code, and user info.
 */
package com.hz.wzsdk.wzactivities.kanjia.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.wzactivities.kanjia.entity.KanJiaRewardRecordBean;

public interface KanJiaView extends BaseView {

    void onRewardRecordList(KanJiaRewardRecordBean kanJiaRewardRecordBean);

    void onCotDownReward(KanJiaRewardRecordBean kanJiaRewardRecordBean);

    void onCotDownWithdraw(int action, KanJiaRewardRecordBean kanJiaRewardRecordBean, String code);

    void onIsAllowJoin(boolean isAllowJoin,String code);

    void onUserInfo(MineInfo mineInfo);
}
