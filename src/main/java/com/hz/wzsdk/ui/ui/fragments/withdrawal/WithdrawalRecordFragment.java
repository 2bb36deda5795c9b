package com.hz.wzsdk.ui.ui.fragments.withdrawal;

import com.hz.wzsdk.common.base.AutoInstantiate;

import android.os.Bundle;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.assets.WithdrawalRecordListBean;
import com.hz.wzsdk.ui.presenter.amount.WithdrawalRecordPresenter;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;
import com.hz.wzsdk.ui.view.amount.WithdrawalRecordView;

/**
 * The user's withdrawals, newest first, page by page ("WITHDRAWA_DETAIL").
 */
public class WithdrawalRecordFragment extends BaseRcvPagingFragment<WithdrawalRecordListBean.WithdrawalRecordBean>
        implements WithdrawalRecordView {

    @AutoInstantiate
    private WithdrawalRecordPresenter presenter;

    public WithdrawalRecordFragment() {
        Bundle args = new Bundle();
        args.putInt(TITLE, R.string.hzwz_text_withdrawal_record);
        setArguments(args);
    }

    @Override
    public void getData() {
        presenter.loadWithdrawalRecords(page);
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initAdapter() {
        mAdapter = new RVAdapter<WithdrawalRecordListBean.WithdrawalRecordBean>(R.layout.item_withdrawal_record) {
            @Override
            protected void convert(ViewHolder holder, WithdrawalRecordListBean.WithdrawalRecordBean item, int position) {
                holder.setText(R.id.tv_record_amount, item.getShowAmount());
                holder.setText(R.id.tv_record_status, item.getStatusDesc());
                holder.setText(R.id.tv_record_time, item.getCreateTime());
            }
        };
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onWithdrawalRecordResult(WithdrawalRecordListBean bean, boolean isEmpty) {
        getDataCallBack(bean, isEmpty);
    }
}
