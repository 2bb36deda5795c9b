package com.hz.wzsdk.wzactivities.look.ui;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.look.entity.LookUserHistoryBean;

/**
 * The user's own look-look rewards: time and amount.
 */
public class LookLookUserHistoryAdapter extends RVAdapter<LookUserHistoryBean.UserHistoryBean> {

    public LookLookUserHistoryAdapter() {
        super(R.layout.layout_item_user_history);
    }

    @Override
    protected void convert(ViewHolder holder, LookUserHistoryBean.UserHistoryBean item, int position) {
        holder.setText(R.id.tv_time, item.getCreateTime());
        holder.setText(R.id.tv_reward, "+" + item.getReward() + "元");
    }
}
