package com.hz.wzsdk.ui.ui.adapter.exchange;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.assets.GoldExchangeRecordListBean;

public class GoldExchangeRecordAdapter extends AdRVAdapter<GoldExchangeRecordListBean.GoldExchangeRecordBean> {
    public GoldExchangeRecordAdapter(Activity activity) {
        super(activity, R.layout.item_gold_exchange_record);
    }

    @Override
    protected void convert(ViewHolder holder, GoldExchangeRecordListBean.GoldExchangeRecordBean item, int position) {
        TextView tv_record_gold = holder.getView(R.id.tv_record_gold);
        tv_record_gold.setText(String.valueOf(item.getGold()));
        TextView tv_record_amount = holder.getView(R.id.tv_record_amount);
        tv_record_amount.setText(item.getAmount() == null ? "" : String.valueOf(item.getAmount()));
        TextView tv_record_time = holder.getView(R.id.tv_record_time);
        tv_record_time.setText(item.getCreateTime() == null ? "" : String.valueOf(item.getCreateTime()));
    }
}
