/*
 * Fills one grid cell for a listed app: it loads the icon, shows the name, and passes the app's
 * id, package, version, name, icon path and download URL to an AppDownloadButton. It binds through
 * CustomGradViewAdapter's bindView and does the same work as UserDoseMoreAppAdapter does for
 * RecyclerView rows.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.common.StringUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.CustomGradViewAdapter;
import com.hz.wzsdk.core.ui.view.AppDownloadButton;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseAppListBean;

public class UserDoseAppListAdapter extends CustomGradViewAdapter<UserDoseAppListBean.ListBean> {
    private Context context;

    public UserDoseAppListAdapter(Context context) {
        super(context, R.layout.layout_item_dose_more_app);
        this.context = context;
    }

    @Override
    protected void bindView(View holder, UserDoseAppListBean.ListBean listBean, int pos) {
        ImageView appIconLogo = holder.findViewById(R.id.iv_app_icon);
        TextView appIconName = holder.findViewById(R.id.tv_app_name);
        AppDownloadButton adbtnAppBtn = holder.findViewById(R.id.ad_btn_down);

        // An empty icon path clears the recycled ImageView. A path that matches a URL is loaded
        // remotely, and anything else is treated as an asset path.
        if (!StringUtils.isEmpty(listBean.getAppIconPath())){
            if (RegexUtils.isURL(listBean.getAppIconPath())){
                // Both loaders receive dp_13, converted to an int pixel value, as their last
                // argument.
                GlideUtils.with(context,listBean.getAppIconPath(),appIconLogo,(int) ResUtils.getDimens(R.dimen.dp_13));
            }else {
                GlideUtils.withAssets(context,listBean.getAppIconPath(),appIconLogo,(int) ResUtils.getDimens(R.dimen.dp_13));
            }
        }else {
            appIconLogo.setImageDrawable(null);
        }
        appIconName.setText(listBean.getAppName());

        // A version code that is not numeric becomes 0 instead of reaching Integer.parseInt. For
        // example, "12" gives 12 and "abc" gives 0.
        adbtnAppBtn.setAppInfo(listBean.getAppId(),
                listBean.getAppPackageName(),
                RegexUtils.isNumeric(listBean.getAppVersionCode()) ? Integer.parseInt(listBean.getAppVersionCode()) : 0,
                listBean.getAppName(),
                listBean.getAppIconPath(),
                listBean.getAppDownUrl(),
                0
        );
    }
}
