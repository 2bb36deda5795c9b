package com.hz.wzsdk.ui.ui.fragments.assets;

import com.hz.wzsdk.common.base.AutoInstantiate;

import android.os.Bundle;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ViewContracts;
import com.hz.wzsdk.ui.entity.assets.AmountDetailListBean;
import com.hz.wzsdk.ui.presenter.amount.AmountDetailPresenter;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;

/**
 * Income records: cash (type 0, "INCOME_DETAIL_CASH") or gold (type 1, "INCOME_DETAIL_GOLD").
 */
public class AssetsRecordFragment extends BaseRcvPagingFragment<AmountDetailListBean.AmountDetailBean>
        implements ViewContracts.Amount.AmountDetailView {

    private static final String KEY_TYPE = "type";
    /** currencyType of the server: 1 gold, 2 cash */
    private static final int CURRENCY_GOLD = 1;
    private static final int CURRENCY_CASH = 2;
    private static final int PAGE_SIZE = 15;

    @AutoInstantiate
    private AmountDetailPresenter presenter;

    public static AssetsRecordFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putInt(TITLE, type == 1 ? R.string.hzwz_text_gold_record : R.string.hzwz_text_cash_record);
        AssetsRecordFragment fragment = new AssetsRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getData() {
        int currency = getSupportArguments().getInt(KEY_TYPE, 0) == 1 ? CURRENCY_GOLD : CURRENCY_CASH;
        presenter.loadAmountDetailPage(PAGE_SIZE, page, 0, currency, 0);
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initAdapter() {
        mAdapter = new RVAdapter<AmountDetailListBean.AmountDetailBean>(R.layout.item_amount_detail) {
            @Override
            protected void convert(ViewHolder holder, AmountDetailListBean.AmountDetailBean item, int position) {
                holder.setText(R.id.tv_detail_title, item.getTitle());
                holder.setText(R.id.tv_detail_amount, item.getShowAmount());
                holder.setText(R.id.tv_detail_time, item.getCreateTime());
            }
        };
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onAmountDetailResult(AmountDetailListBean bean, boolean isEmpty) {
        getDataCallBack(bean, isEmpty);
    }
}
