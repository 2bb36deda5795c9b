/*
 * Binds one listed app to each RecyclerView row: it loads the icon, shows the name, and passes the
 * app's id, package, version, name, icon path and download URL to an AppDownloadButton. It does
 * the same work as UserDoseAppListAdapter does for grid cells.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.common.StringUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.view.AppDownloadButton;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseAppListBean;

public class UserDoseMoreAppAdapter extends RVAdapter<UserDoseAppListBean.ListBean> {

    private Context context;

    public UserDoseMoreAppAdapter(Context context) {
        super(R.layout.layout_item_dose_more_app);
        this.context = context;
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, UserDoseAppListBean.ListBean item, int position) {
        ImageView appIconLogo = holder.itemView.findViewById(R.id.iv_app_icon);
        TextView appIconName = holder.itemView.findViewById(R.id.tv_app_name);
        AppDownloadButton adbtnAppBtn = holder.itemView.findViewById(R.id.ad_btn_down);

        // With no icon path the recycled ImageView is cleared. URLs
        // load remotely, and other paths load from assets.
        if (!StringUtils.isEmpty(item.getAppIconPath())){
            if (RegexUtils.isURL(item.getAppIconPath())){
                // Both loaders receive dp_13, converted to an int pixel value, as their last
                // argument.
                GlideUtils.with(context,item.getAppIconPath(),appIconLogo,(int)ResUtils.getDimens(R.dimen.dp_13));
            }else {
                GlideUtils.withAssets(context,item.getAppIconPath(),appIconLogo,(int) ResUtils.getDimens(R.dimen.dp_13));
            }
        }else {
            appIconLogo.setImageDrawable(null);
        }
        appIconName.setText(item.getAppName());

        // A version code that is not numeric becomes 0 instead of reaching Integer.parseInt. For
        // example, "12" gives 12 and "abc" gives 0.
        adbtnAppBtn.setAppInfo(item.getAppId(),
                item.getAppPackageName(),
                RegexUtils.isNumeric(item.getAppVersionCode()) ? Integer.parseInt(item.getAppVersionCode()) : 0,
                item.getAppName(),
                item.getAppIconPath(),
                item.getAppDownUrl(),
                0
        );
    }
}
