package com.hz.wzsdk.ui.ui.fragments.exchange;

import com.hz.wzsdk.common.base.AutoInstantiate;

import android.os.Bundle;

import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.assets.GoldExchangeRecordListBean;
import com.hz.wzsdk.ui.presenter.amount.GoldExchangeRecordPresenter;
import com.hz.wzsdk.ui.ui.adapter.exchange.GoldExchangeRecordAdapter;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;
import com.hz.wzsdk.ui.view.amount.GoldExchangeRecordView;

/**
 * The user's gold exchanges, page by page ("GOLD_EXCHANGE_DETAIL").
 */
public class GoldExchangeRecordFragment extends BaseRcvPagingFragment<GoldExchangeRecordListBean.GoldExchangeRecordBean>
        implements GoldExchangeRecordView {

    @AutoInstantiate
    private GoldExchangeRecordPresenter presenter;

    public GoldExchangeRecordFragment() {
        Bundle args = new Bundle();
        args.putInt(TITLE, R.string.hzwz_text_gold_exchange_record);
        setArguments(args);
    }

    @Override
    public void getData() {
        presenter.loadGoldExchangeRecords(page);
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initAdapter() {
        mAdapter = new GoldExchangeRecordAdapter(_mActivity);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onGoldExchangeRecordResult(GoldExchangeRecordListBean bean, boolean isEmpty) {
        getDataCallBack(bean, isEmpty);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            ((GoldExchangeRecordAdapter) mAdapter).destroyAd();
        }
    }
}
