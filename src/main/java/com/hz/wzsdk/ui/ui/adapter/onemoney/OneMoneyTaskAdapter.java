package com.hz.wzsdk.ui.ui.adapter.onemoney;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.onemoney.OneMoneyListBean;

public class OneMoneyTaskAdapter extends AdRVAdapter<OneMoneyListBean.OneMoneyTaskBean> {
    private final int type;

    public OneMoneyTaskAdapter(Activity activity, int type) {
        super(activity, R.layout.item_one_money_task);
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder holder, OneMoneyListBean.OneMoneyTaskBean item, int position) {
        ImageView iv_app_icon = holder.getView(R.id.iv_app_icon);
        GlideUtils.with(mContext, item.getAdIcon(), iv_app_icon);
        TextView tv_app_name = holder.getView(R.id.tv_app_name);
        tv_app_name.setText(item.getAdName() == null ? "" : String.valueOf(item.getAdName()));
        TextView tv_desc = holder.getView(R.id.tv_desc);
        tv_desc.setText(item.getDescription() == null ? "" : String.valueOf(item.getDescription()));
    }
}
