package com.hz.wzsdk.wzactivities.luckcard.contract;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectCardResultBean;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectLuckStateBean;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectWithdrawResultBean;

/**
 * Callbacks of the collect-luck page, one success/fail pair per request.
 */
public interface CollectLuckView extends BaseView {
    void checkSuccess(int times);

    void checkFail(String msg);

    void collectCardSuccess(CollectCardResultBean bean);

    void collectCardFail(String msg);

    void collectCardWithdrawSuccess(CollectWithdrawResultBean bean);

    void collectCardWithdrawFail(String msg);

    void getCollectLuckStateSuccess(CollectLuckStateBean bean);

    void getCollectLuckStateFail(String msg);

    void pageSuccess();

    void pageError();
}
