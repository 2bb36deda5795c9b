package com.hz.wzsdk.labor.obrevel.ui;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.labor.R;
import com.hz.wzsdk.labor.obrevel.entity.ObreVelBean;

/**
 * The CPA tasks of the answer-earn page: logo, name, subtitle and reward per row.
 */
public class ObreVelAdapter extends AdRVAdapter<ObreVelBean> {

    public ObreVelAdapter(Activity context) {
        super(context, R.layout.layout_obrevel_item);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, ObreVelBean bean, int position) {
        ImageView icon = holder.itemView.findViewById(R.id.riv_app_icon);
        TextView name = holder.itemView.findViewById(R.id.tv_app_name);
        TextView brief = holder.itemView.findViewById(R.id.ctv_brief);
        TextView reward = holder.itemView.findViewById(R.id.tv_rewards);
        name.setText(bean.getApp_name());
        brief.setText(bean.getSubtitle());
        reward.setText(bean.getReward());
        GlideUtils.with(getContext(), bean.getApp_logo(), icon, (int) ResUtils.getDimens(R.dimen.dp_13));
    }
}
