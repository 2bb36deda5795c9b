/*
 * Binds each PromoteBean to a ranked list row with a rank badge, description, icon, name and
 * AppDownloadButton. Entries with productType 0 are shown as installable apps through the app
 * fields; every other type is shown as a function entry through the func fields. The divider under
 * a row is hidden for the final item.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.common.StringUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.core.ui.view.AppDownloadButton;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.PromoteBean;

public class PromoteListAdapter extends RVAdapter<PromoteBean> {

    public PromoteListAdapter(Activity activity) {
        super(R.layout.layout_promote_list_item);
    }

    @Override
    protected void convert(ViewHolder holder, PromoteBean entity, int pos) {
        ShapeTextView tvNum = (ShapeTextView) holder.itemView.findViewById(R.id.tv_num);
        ImageView ivProductIcon = (ImageView) holder.itemView.findViewById(R.id.riv_app_icon);
        TextView tvProductName = (TextView) holder.itemView.findViewById(R.id.tv_app_name);
        TextView tvBrief = (TextView) holder.itemView.findViewById(R.id.tv_brief);
        AppDownloadButton adbBtnDown = (AppDownloadButton) holder.itemView.findViewById(R.id.ad_btn_down);
        View line = holder.itemView.findViewById(R.id.line);

        // pos is zero-based, so the first row shows "1" and the fifth shows "5".
        tvNum.setText(String.valueOf((pos + 1)));
        // Ranks 1 and 2 get white text on their own solid fills; every other rank uses
        // hzwz_color_ff7c24 text on the hzwz_color_17ff7c24 fill. Every branch sets both the text
        // colour and the fill, which matters because row views are reused for other positions.
        if (pos == 0) {
            tvNum.setTextColor(mContext.getResources().getColor(R.color.white));
            tvNum.getShapeDrawableBuilder()
                    .setSolidColor(mContext.getResources().getColor(R.color.hzwz_color_ff304e))
                    .intoBackground();
        } else if (pos == 1) {
            tvNum.setTextColor(mContext.getResources().getColor(R.color.white));
            tvNum.getShapeDrawableBuilder()
                    .setSolidColor(mContext.getResources().getColor(R.color.hzwz_color_ffc730))
                    .intoBackground();
        } else {
            tvNum.setTextColor(mContext.getResources().getColor(R.color.hzwz_color_ff7c24));
            tvNum.getShapeDrawableBuilder()
                    .setSolidColor(mContext.getResources().getColor(R.color.hzwz_color_17ff7c24))
                    .intoBackground();
        }

        tvBrief.setText(entity.getDescription());

        if (entity.getProductType() == 0) {
            // versionCode stays 0 unless the version string passes RegexUtils.isNumeric, so
            // parseInt only runs on strings that check accepts; a value such as "abc" is passed on
            // as 0.
            int versionCode = 0;
            if (RegexUtils.isNumeric(entity.getAppVersionCode()))
                versionCode = Integer.parseInt(entity.getAppVersionCode());
            adbBtnDown.setAppInfo(entity.getAppId(), entity.getPackageName(), versionCode,
                    entity.getAppName(), entity.getAppIcon(), entity.getAppDownUrl(), 0);

            // The icon is loaded only when the string is non-empty. Strings that RegexUtils.isURL
            // accepts go through GlideUtils.with, and anything else is treated as an asset path
            // via withAssets. Both calls receive the dp_10 dimension truncated to int.
            if (!StringUtils.isEmpty(entity.getAppIcon())) {
                if (RegexUtils.isURL(entity.getAppIcon())) {
                    GlideUtils.with(getContext(), entity.getAppIcon(), ivProductIcon, (int) ResUtils.getDimens(R.dimen.dp_10));
                } else {
                    GlideUtils.withAssets(getContext(), entity.getAppIcon(), ivProductIcon, (int) ResUtils.getDimens(R.dimen.dp_10));
                }
            }
            tvProductName.setText(entity.getAppName());
        } else {
            // Function entries configure the button with funcOpt, funcIcon and funcName instead of
            // app install data, and load their icon with the same URL-or-asset rule.
            adbBtnDown.setSecondKillInfo(entity.getFuncOpt(), entity.getFuncIcon(), entity.getFuncName(), 0);
            if (!StringUtils.isEmpty(entity.getFuncIcon())) {
                if (RegexUtils.isURL(entity.getFuncIcon())) {
                    GlideUtils.with(getContext(), entity.getFuncIcon(), ivProductIcon, (int) ResUtils.getDimens(R.dimen.dp_10));
                } else {
                    GlideUtils.withAssets(getContext(), entity.getFuncIcon(), ivProductIcon, (int) ResUtils.getDimens(R.dimen.dp_10));
                }
            }
            tvProductName.setText(entity.getFuncName());
        }

        // Compares against the current data size, so with 5 items only pos 4 hides its divider.
        line.setVisibility(pos == mData.size() - 1 ? View.GONE : View.VISIBLE);
    }
}
