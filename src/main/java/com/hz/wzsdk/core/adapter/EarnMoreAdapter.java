package com.hz.wzsdk.core.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.entity.EarnMoreBean;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;

public class EarnMoreAdapter extends AdRVAdapter<EarnMoreBean.EarnMoreBeanItem> {
    public EarnMoreAdapter(Activity activity) {
        super(activity, R.layout.item_earn_more);
    }

    @Override
    protected void convert(ViewHolder holder, EarnMoreBean.EarnMoreBeanItem item, int position) {
        ImageView iv_earn_more_item_icon = holder.getView(R.id.iv_earn_more_item_icon);
        GlideUtils.with(mContext, item.getIconPath(), iv_earn_more_item_icon);
        TextView tv_earn_more_item_title = holder.getView(R.id.tv_earn_more_item_title);
        tv_earn_more_item_title.setText(item.getFuncName() == null ? "" : String.valueOf(item.getFuncName()));
        TextView tv_earn_more_item_go = holder.getView(R.id.tv_earn_more_item_go);
        tv_earn_more_item_go.setText(item.getBtnText() == null ? "" : String.valueOf(item.getBtnText()));
    }
}
