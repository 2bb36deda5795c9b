package com.hz.wzsdk.ui.ui.adapter.earn;

import android.view.View;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.ui.R;

public class EarnSignTaskAdapter extends RVAdapter<SignListBean.SignCond> {
    public EarnSignTaskAdapter() {
        super(R.layout.item_earn_sign_task);
    }

    @Override
    protected void convert(ViewHolder holder, SignListBean.SignCond item, int position) {
        TextView tv_task_name = holder.getView(R.id.tv_task_name);
        tv_task_name.setText(item.getTitle() == null ? "" : String.valueOf(item.getTitle()));
        TextView tv_operate = holder.getView(R.id.tv_operate);
        tv_operate.setText(item.getBtnText() == null ? "" : String.valueOf(item.getBtnText()));
    }
}
