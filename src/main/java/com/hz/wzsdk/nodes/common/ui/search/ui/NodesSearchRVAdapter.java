/*
 * Binds search result entries to item_nodes_search rows, each showing a description, a name, an
 * icon and an AppDownloadButton. Rows whose product type is "0" are set up as app downloads
 * through setAppInfo; all others are set up as function entries through setSecondKillInfo. In both
 * branches a non-empty icon is loaded with GlideUtils.with when it matches a URL and with
 * withAssets otherwise.
 */
package com.hz.wzsdk.nodes.common.ui.search.ui;

import android.widget.ImageView;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.common.StringUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.view.AppDownloadButton;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.search.entry.NodesSearchBean;

public class NodesSearchRVAdapter extends RVAdapter<NodesSearchBean.ListBean> {

    public NodesSearchRVAdapter() {
        super(R.layout.item_nodes_search);
    }

    @Override
    protected void convert(ViewHolder holder, NodesSearchBean.ListBean item, int position) {
        // A null item returns early, so a recycled holder keeps whatever an earlier bind put in
        // its views.
        if (item == null) {
            return;
        }
        holder.setText(R.id.tv_content, item.getDescription());

        ImageView rivAppIcon = (ImageView) holder.getView(R.id.riv_app_icon);
        final AppDownloadButton adBtnDown = (AppDownloadButton) holder.getView(R.id.ad_btn_down);

        // Calling equals on the constant means a null product type falls through to the function
        // branch instead of throwing.
        if ("0".equals(item.getProductType())) {
            holder.setText(R.id.tv_app_name, item.getAppName());

            // A version code that is not numeric is passed to the button as 0, e.g. "12" gives 12
            // and "v2" gives 0.
            boolean b = RegexUtils.isNumeric(item.getAppVersionCode());
            adBtnDown.setAppInfo(
                    Integer.parseInt(item.getAppId()),
                    item.getPackageName(),
                    b ? Integer.parseInt(item.getAppVersionCode()) : 0,
                    item.getAppName(),
                    item.getAppIcon(),
                    item.getAppDownUrl(),
                    0);

            // An icon that matches a URL is loaded by GlideUtils.with, and any other value goes to
            // withAssets as an asset path. An empty icon clears the ImageView.
            if (!StringUtils.isEmpty(item.getAppIcon())) {
                boolean isUrl = RegexUtils.isURL(item.getAppIcon());
                if (isUrl) {
                    GlideUtils.with(
                            getContext(),
                            item.getAppIcon(),
                            rivAppIcon,
                            (int) ResUtils.getDimens(R.dimen.dp_10));
                } else {
                    GlideUtils.withAssets(
                            getContext(),
                            item.getAppIcon(),
                            rivAppIcon,
                            (int) ResUtils.getDimens(R.dimen.dp_10));
                }
            } else {
                rivAppIcon.setImageDrawable(null);
            }
        } else {
            // The function icon is first loaded with the dp_13 dimension; a non-empty icon is then
            // loaded again below with dp_10, and because the later request goes to the same
            // ImageView, it is the one that ends up shown. An empty icon keeps only this first
            // request.
            holder.setText(R.id.tv_app_name, item.getFuncName());
            GlideUtils.with(
                    mContext,
                    item.getFuncIcon(),
                    rivAppIcon,
                    (int) ResUtils.getDimens(R.dimen.dp_13));

            adBtnDown.setSecondKillInfo(item.getFuncOpt(), item.getFuncIcon(), item.getFuncName(), 0);
            if (!StringUtils.isEmpty(item.getFuncIcon())) {
                boolean isUrl = RegexUtils.isURL(item.getFuncIcon());
                if (isUrl) {
                    GlideUtils.with(
                            getContext(),
                            item.getFuncIcon(),
                            rivAppIcon,
                            (int) ResUtils.getDimens(R.dimen.dp_10));
                } else {
                    GlideUtils.withAssets(
                            getContext(),
                            item.getFuncIcon(),
                            rivAppIcon,
                            (int) ResUtils.getDimens(R.dimen.dp_10));
                }
            }
        }
    }
}
