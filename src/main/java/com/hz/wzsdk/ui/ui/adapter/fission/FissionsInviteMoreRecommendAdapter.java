package com.hz.wzsdk.ui.ui.adapter.fission;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteRecommendListBean;

public class FissionsInviteMoreRecommendAdapter extends RVAdapter<MultiFissionInviteRecommendListBean.ListBean> {
    public FissionsInviteMoreRecommendAdapter() {
        super(R.layout.item_fission_invite_more_recommend);
    }

    @Override
    protected void convert(ViewHolder holder, MultiFissionInviteRecommendListBean.ListBean item, int position) {
        ImageView iv_app_icon = holder.getView(R.id.iv_app_icon);
        GlideUtils.with(mContext, item.getAppIconPath(), iv_app_icon);
        TextView tv_app_name = holder.getView(R.id.tv_app_name);
        tv_app_name.setText(item.getAppName() == null ? "" : String.valueOf(item.getAppName()));
        TextView tv_total_income = holder.getView(R.id.tv_total_income);
        tv_total_income.setText(item.getTotalIncome() == null ? "" : String.valueOf(item.getTotalIncome()));
    }
}
