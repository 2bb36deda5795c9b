package com.hz.wzsdk.ui.view.amount;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.ExchangeGoldBean;
import com.hz.wzsdk.ui.entity.assets.ExchangeConfigBean;
import com.hz.wzsdk.ui.entity.assets.GoldExchangeRecordListBean;

public interface ExchangeView extends BaseView {
    void onExchangeGold(ExchangeGoldBean exchangeId);
    void onExchangePageDataError();
    void onExchangePageDataResult(MineInfo mineInfo, ExchangeConfigBean exchangeConfig);
    void onExchangeRecord(GoldExchangeRecordListBean records);
}
