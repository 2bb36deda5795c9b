package com.hz.wzsdk.labor.ywearn.ui;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.labor.R;
import com.hz.wzsdk.labor.ywearn.entity.YwEarnBean;

/**
 * The tasks of the experience-earn list: icon, name, description and reward (amount and unit).
 */
public class YwTaskAdapter extends AdRVAdapter<YwEarnBean> {

    public YwTaskAdapter(Activity context) {
        super(context, R.layout.layout_yw_task_item);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, YwEarnBean bean, int position) {
        ImageView icon = holder.itemView.findViewById(R.id.iv_yw_icon);
        TextView name = holder.itemView.findViewById(R.id.tv_yw_name);
        TextView desc = holder.itemView.findViewById(R.id.tv_yw_desc);
        TextView reward = holder.itemView.findViewById(R.id.tv_yw_reward);
        name.setText(bean.getAdName());
        desc.setText(bean.getTaskDescription());
        reward.setText("+" + bean.getUserCurrency() + (bean.getCurrencyName() == null ? "" : bean.getCurrencyName()));
        GlideUtils.with(getContext(), bean.getAppIcon(), icon, (int) ResUtils.getDimens(R.dimen.dp_13));
    }
}
