package com.hz.wzsdk.core.adapter;

import android.view.View;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.R;

public class FraudTipsAdapter extends RVAdapter<String> {
    public FraudTipsAdapter() {
        super(R.layout.item_fraud_tips);
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        TextView tv_fraud_tip = holder.getView(R.id.tv_fraud_tip);
        tv_fraud_tip.setText(item == null ? "" : String.valueOf(item));
    }
}
