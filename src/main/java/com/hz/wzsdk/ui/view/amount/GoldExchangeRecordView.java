package com.hz.wzsdk.ui.view.amount;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.assets.GoldExchangeRecordListBean;

public interface GoldExchangeRecordView extends BaseView {
    void onGoldExchangeRecordResult(GoldExchangeRecordListBean arg0, boolean arg1);
}
