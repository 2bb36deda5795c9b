package com.hz.wzsdk.ui.ui.adapter.fission;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.CustomGradViewAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteRecommendListBean;

/** Grid of the products a user can promote (the checked one is shared). */
public class FissionsInviteRecommendAdapter extends CustomGradViewAdapter<MultiFissionInviteRecommendListBean.ListBean> {
    public FissionsInviteRecommendAdapter(Context context) {
        super(context, R.layout.item_fission_invite_recommend);
    }

    @Override
    protected void bindView(View convertView, MultiFissionInviteRecommendListBean.ListBean item, int position) {
        ImageView iv_app_icon = convertView.findViewById(R.id.iv_app_icon);
        GlideUtils.with(mContext, item.getAppIconPath(), iv_app_icon);
        TextView tv_app_name = convertView.findViewById(R.id.tv_app_name);
        tv_app_name.setText(item.getAppName() == null ? "" : String.valueOf(item.getAppName()));
        TextView tv_total_income = convertView.findViewById(R.id.tv_total_income);
        tv_total_income.setText(item.getTotalIncome() == null ? "" : String.valueOf(item.getTotalIncome()));
        convertView.setSelected(item.isCheck());
    }
}
