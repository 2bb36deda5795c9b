package com.hz.wzsdk.wzactivities.moneytree.ui;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.utils.WithdrawalFormatter;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.moneytree.entity.MoneyTreeDetailBean;

/**
 * The user's own money-tree rewards: time and amount.
 */
public class MoneyTreeUserHistoryAdapter extends RVAdapter<MoneyTreeDetailBean.HistoryBean> {

    public MoneyTreeUserHistoryAdapter() {
        super(R.layout.layout_item_user_history);
    }

    @Override
    protected void convert(ViewHolder holder, MoneyTreeDetailBean.HistoryBean item, int position) {
        holder.setText(R.id.tv_time, item.getCreateTime());
        holder.setText(R.id.tv_reward, "+" + WithdrawalFormatter.formatWithoutZeroDecimals(item.getReward()) + "元");
    }
}
