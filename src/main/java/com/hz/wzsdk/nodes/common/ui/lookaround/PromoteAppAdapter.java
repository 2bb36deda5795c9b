/*
 * Binds each PromoteBean into a grid cell built from layout_promote_app_item, choosing fields by
 * product type. Type 0 items show the app's name, icon and description, with an open or download
 * label depending on whether the package is installed. Every other type shows the function's name
 * and icon, a fixed label and a different button outline colour.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.sdk.core.utils.AppLauncher;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.core.ui.adapter.base.CustomGradViewAdapter;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.PromoteBean;

public class PromoteAppAdapter extends CustomGradViewAdapter<PromoteBean> {
    public PromoteAppAdapter(Context ctx) {
        super(ctx, R.layout.layout_promote_app_item);
    }

    @Override
    protected void bindView(View convertView, PromoteBean item, int position) {
        ImageView iv = convertView.findViewById(R.id.iv_program_icon);
        TextView tvProgramName = convertView.findViewById(R.id.tv_program_name);
        TextView tvProgramDesc = convertView.findViewById(R.id.tv_program_desc);
        ShapeTextView tvOpen = convertView.findViewById(R.id.tv_program_open);
        // Only 0 selects the app branch. Any other value takes the function branch.
        if (item.getProductType() == 0) {
            tvProgramName.setText(item.getAppName());
            GlideUtils.with(mContext, item.getAppIcon(), iv, DensityUtils2.dp2px(mContext, 10));
            tvProgramDesc.setText(item.getDescription());
            // Checked on every bind, so the label reflects the install state each time the cell is
            // redrawn.
            if (AppLauncher.isInstalled(item.getPackageName(), mContext)) {
                tvOpen.setText("打开");
            } else {
                tvOpen.setText("下载");
            }
            // Both branches set the label and the outline colour, so a reused cell never keeps the
            // other branch's styling.
            tvOpen.getShapeDrawableBuilder().setStrokeColor(mContext.getResources().getColor(R.color.hzwz_color_184bc2));
        } else {
            tvProgramName.setText(item.getFuncName());
            GlideUtils.with(mContext, item.getFuncIcon(), iv, DensityUtils2.dp2px(mContext, 10));
            tvProgramDesc.setText(item.getDescription());
            tvOpen.setText("秒开");
            tvOpen.getShapeDrawableBuilder().setStrokeColor(mContext.getResources().getColor(R.color.hzwz_color_ff6d24));
        }
    }
}
