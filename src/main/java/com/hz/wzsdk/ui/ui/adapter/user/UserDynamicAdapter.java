package com.hz.wzsdk.ui.ui.adapter.user;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.entity.assets.UserDynamicListBean;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.ui.R;

public class UserDynamicAdapter extends AdRVAdapter<UserDynamicListBean.UserDynamicBean> {
    public UserDynamicAdapter(Activity activity) {
        super(activity, R.layout.item_user_dynamic);
    }

    @Override
    protected void convert(ViewHolder holder, UserDynamicListBean.UserDynamicBean item, int position) {
        ImageView iv_avatar = holder.getView(R.id.iv_avatar);
        GlideUtils.with(mContext, item.getAvatar(), iv_avatar);
        TextView tv_dynamic_content = holder.getView(R.id.tv_dynamic_content);
        tv_dynamic_content.setText(item.getContent() == null ? "" : String.valueOf(item.getContent()));
        ImageView iv_app_icon = holder.getView(R.id.iv_app_icon);
        GlideUtils.with(mContext, item.getAppIcon(), iv_app_icon);
        TextView tv_app_name = holder.getView(R.id.tv_app_name);
        tv_app_name.setText(item.getAppName() == null ? "" : String.valueOf(item.getAppName()));
    }
}
